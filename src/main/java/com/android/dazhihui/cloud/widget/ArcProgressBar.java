/*
 * Draws a circular gauge made of a track arc of sweepRange degrees starting at startAngle, with
 * round dots at its ends. Over it sit a progress arc, a percentage in the centre and a fixed label
 * near the bottom. setProgress clamps the value to 0..100, picks the warning colour at 80 or more,
 * resets sweepOffset and posts message 1000 to ArcProgressBarHandler. onDraw renders from
 * sweepOffset, not from progress, so what appears depends on how that handler changes sweepOffset.
 * onMeasure keeps the view square and onSizeChanged sizes the arc from the width.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.util.BitmapLoader;

public class ArcProgressBar extends View {
    private int trackColor = -5090304;
    private int progressColor = -5183;
    private int normalColor = -5183;
    private int warnColor = -51712;
    private int startAngle;
    private int sweepRange;
    /**
     * Right and bottom edge of the arc's bounding box; it is 200 until onSizeChanged sets it to
     * the width minus the track stroke.
     */
    private int arcSize;
    private int valueTextSize;
    private int labelTextSize;
    /**
     * 弧线粗细
     */
    private int trackStrokeWidth;
    private int progressStrokeWidth;
    private int viewWidth;
    private int viewHeight;
    /**
     * Kept in 0..100 by setProgress; onDraw never reads it.
     */
    int progress = 0;
    /**
     * The value actually drawn: the progress arc spans sweepOffset * 3 degrees and the centre text
     * shows it cut to an int, so 100 fills the whole 300-degree track.
     */
    float sweepOffset = 0f;
    private Paint progressPaint = null;
    private Paint trackPaint = null;
    private Paint dotPaint = null;
    private Paint textPaint = new Paint(1);
    private RectF arcRect = null;
    private Handler handler=new ArcProgressBarHandler(this);

    public ArcProgressBar(Context context) {
        this(context, null);
        this.startAngle = 120;
        this.sweepRange = 300;
        this.arcSize = 200;
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.startAngle = 120;
        this.sweepRange = 300;
        this.arcSize = 200;
        Resources resources = context.getResources();
        this.valueTextSize = resources.getDimensionPixelSize(2131230912);
        this.labelTextSize = resources.getDimensionPixelSize(2131230904);
        this.trackStrokeWidth = resources.getDimensionPixelSize(2131230761);
        // The progress stroke copies the track width, so the progress arc covers the track
        // exactly.
        this.progressStrokeWidth = this.trackStrokeWidth;

        this.dotPaint = new Paint();
        this.dotPaint.setAntiAlias(true);
        this.dotPaint.setColor(this.trackColor);
        this.trackPaint = new Paint();
        this.trackPaint.setAntiAlias(true);
        this.trackPaint.setStyle(Paint.Style.STROKE);
        this.trackPaint.setStrokeWidth((float) this.trackStrokeWidth);
        this.trackPaint.setColor(this.trackColor);
        this.progressPaint = new Paint();
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.STROKE);
        this.progressPaint.setStrokeWidth((float) this.progressStrokeWidth);
        this.progressPaint.setColor(this.progressColor);
    }

    public final void setProgress(int i) {
        // sweepOffset goes back to 0, so the next draw shows an empty arc and 0% until it is
        // changed again.
        this.sweepOffset = 0.0f;
        if (i < 0) {
            i = 0;
        } else if (i > 100) {
            i = 100;
        }
        this.progress = i;
        // For example, 120 clamps to 100 and takes warnColor, while 79 keeps normalColor; onDraw
        // applies the colour to the paint.
        this.progressColor = this.progress >= 80 ? this.warnColor : this.normalColor;
        this.handler.sendMessage(this.handler.obtainMessage(1000));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int halfw = this.trackStrokeWidth / 2;
        // Rebuilt on every draw so it follows arcSize, and inset by half the stroke so the stroke
        // is not clipped at the top and left.
        this.arcRect = new RectF((float) halfw, (float) halfw, (float) this.arcSize, (float) this.arcSize);
        // Integer division: with arcSize 200 and halfw 5 the centre is 102 and the radius 97, and
        // the end dots are placed on that circle using cos and sin of the angle in radians.
        float centerX = (float) ((this.arcSize + halfw) / 2);
        float centerY = (float) ((this.arcSize + halfw) / 2);
        float rad = (float) ((this.arcSize - halfw) / 2);
        this.dotPaint.setColor(this.trackColor);
        float s_x = (float) (((double) centerX) + (((double) rad) * Math.cos((((double) this.startAngle) * 3.141592653589793d) / 180.0d)));
        float s_y = (float) (((double) centerY) + (((double) rad) * Math.sin((((double) this.startAngle) * 3.141592653589793d) / 180.0d)));
        canvas.drawCircle(s_x, s_y, (float) (this.trackStrokeWidth / 2), this.dotPaint);
        // The end dot sits at 180 - startAngle, which is where the track ends only because 120 +
        // 300 = 420 points the same way as 60 degrees.
        float e_x = (float) (((double) centerX) + (((double) rad) * Math.cos((((double) (180 - this.startAngle)) * 3.141592653589793d) / 180.0d)));
        float e_y = (float) (((double) centerY) + (((double) rad) * Math.sin((((double) (180 - this.startAngle)) * 3.141592653589793d) / 180.0d)));
        canvas.drawCircle(e_x, e_y, (float) (this.trackStrokeWidth / 2), this.dotPaint);
        canvas.drawArc(this.arcRect, (float) this.startAngle, (float) this.sweepRange, false, this.trackPaint);
        // Only when sweepOffset is positive is the start dot repainted in the progress colour and
        // a second dot drawn at startAngle + sweepOffset * 3, rounding both ends of the progress
        // arc.
        if (this.sweepOffset > 0.0f) {
            this.dotPaint.setColor(this.progressColor);
            canvas.drawCircle(s_x, s_y, (float) (this.progressStrokeWidth / 2), this.dotPaint);
            canvas.drawCircle((float) (((double) centerX) + (((double) rad) * Math.cos((((double) (((float) this.startAngle) + (this.sweepOffset * 3.0f))) * 3.141592653589793d) / 180.0d))), (float) (((double) centerY) + (((double) rad) * Math.sin((((double) (((float) this.startAngle) + (this.sweepOffset * 3.0f))) * 3.141592653589793d) / 180.0d))), (float) (this.trackStrokeWidth / 2), this.dotPaint);
        }
        this.progressPaint.setColor(this.progressColor);
        canvas.drawArc(this.arcRect, (float) this.startAngle, this.sweepOffset * 3.0f, false, this.progressPaint);
        this.textPaint.setColor(-6797311);
        this.textPaint.setTextSize((float) this.valueTextSize);
        // Text positions come from viewWidth and viewHeight, which stay 0 until onSizeChanged has
        // run.
        BitmapLoader.drawText(((int) this.sweepOffset) + "%", this.viewWidth / 2, (this.viewHeight / 2) - (this.valueTextSize / 2), Paint.Align.CENTER, canvas, this.textPaint);
        this.textPaint.setColor(-9818112);
        this.textPaint.setTextSize((float) this.labelTextSize);
        BitmapLoader.drawText("仓位", this.viewWidth / 2, (this.viewHeight - this.labelTextSize) - 6, Paint.Align.CENTER, canvas, this.textPaint);
    }

    /**
     * 测量宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthResult;
        int heightResult;
        // A side not fixed by the parent is capped at 315 px, and both sides then take the smaller
        // value; an exact width of 400 with an AT_MOST height of 500 gives 315 by 315.
        if (widthMode == MeasureSpec.EXACTLY) {
            widthResult = widthSize;
        } else {
            widthResult = Math.min(315, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            heightResult = heightSize;
        } else {
            heightResult = Math.min(315, heightSize);
        }
        if (widthResult < heightResult) {
            heightResult = widthResult;
        } else {
            widthResult = heightResult;
        }
        setMeasuredDimension(widthResult, heightResult);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // arcSize depends only on the width, which works because onMeasure makes the height equal
        // to it.
        this.arcSize = w - this.trackStrokeWidth;
    }
}
