/*
 * Draws a label's characters one per line down the middle of a background image stretched to fit
 * them. setLabel measures the text at 14 dp, works out the stacked height and stretches the
 * remindtitle bitmap to that height plus padding. onLayout records the view's size, and onDraw
 * uses both to place the image and each character.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

public class LeftImageView extends View {
    private Bitmap icon;
    private Bitmap scaledIcon;
    private Context context;
    private String text;
    private Paint iconPaint;
    private Paint textPaint;
    private RectF bounds;
    private Paint.FontMetrics fontMetrics;
    private int textColor;
    private int textSize;
    /**
     * Height of the stacked characters: textHeight for each character plus spacing between them.
     */
    private int contentLength;
    private int padding;
    private int spacing;
    /**
     * Pixel height of the whole label's text bounds at textSize; 0 for an empty label.
     */
    private int textHeight;

    public LeftImageView(Context context) {
        this(context, null);
    }

    public LeftImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        text = "";
        iconPaint = new Paint();
        textPaint = new Paint();
        icon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.remindtitle);
    }

    public final void setLabel(String str, int i) {
        int height;
        if (str == null) {
            str = "";
        }
        // The text size is 14 dp, converted to pixels with AppGlobals.density.
        int i2 = (int) (AppGlobals.density * 14.0f);
        if (str == null) {
            height = 0;
        } else if (str.length() == 0) {
            height = 0;
        } else {
            Paint paint = new Paint(1);
            paint.setTextSize((float) i2);
            Rect rect = new Rect();
            paint.getTextBounds(str, 0, str.length(), rect);
            // The height comes from the bounds of the whole string, so every character gets the
            // same row height.
            height = rect.height();
        }
        this.textHeight = height;
        this.text = str;
        this.textSize = i2;
        this.textColor = i;
        // A two-character label gets a full textHeight gap, so textHeight 20 gives contentLength
        // 60 and an image 78 px tall. Other labels use 2 px gaps, so three characters at height 20
        // give 64 and an image 82 px tall.
        if (this.text.length() == 2) {
            this.spacing = this.textHeight;
            this.contentLength = this.textHeight * 3;
        } else {
            this.spacing = 2;
            this.contentLength = (this.textHeight * this.text.length()) + (this.spacing * (this.text.length() - 1));
        }
        this.padding = 9;
        if (this.icon != null) {
            // Only the height is stretched; the width stays that of the source bitmap, with
            // filtering off.
            this.scaledIcon = Bitmap.createScaledBitmap(this.icon, this.icon.getWidth(), (this.padding * 2) + this.contentLength, false);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (this.scaledIcon != null) {
            // The image is centred horizontally, with the offset clamped to 0 when the image is
            // wider than the view.
            float width = (this.bounds.width() - ((float) this.scaledIcon.getWidth())) / 2.0f;
            if (width <= 0.0f) {
                width = 0.0f;
            }
            canvas.drawBitmap(this.scaledIcon, width, 0.0f, this.iconPaint);
        }
        if (!(this.bounds == null || this.textPaint == null)) {
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setTextSize((float) this.textSize);
            this.textPaint.setColor(this.textColor);
            this.fontMetrics = this.textPaint.getFontMetrics();
            // One character per line, stacked vertically
            for (int i = 0; i < this.text.length(); i++) {
                // The baseline is the padded row top minus the font ascent, which is negative, so
                // each glyph sits inside its row. x is nudged 1 px left of centre and y 2 px up.
                canvas.drawText(String.valueOf(this.text.charAt(i)), (this.bounds.left + (this.bounds.width() / 2.0f)) - 1.0f, ((float) this.padding) + this.bounds.top + ((float) ((this.textHeight + this.spacing) * i)) - this.fontMetrics.ascent - 2.0f, this.textPaint);
            }
        }
        canvas.restore();
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // bounds uses local coordinates from 0,0, sized to the new layout.
        this.bounds = new RectF(0.0f, 0.0f, (float) (i3 - i), (float) (i4 - i2));
        super.onLayout(z, i, i2, i3, i4);
    }
}
