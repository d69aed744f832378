/*
 * Renders a quote header (name, price, change, and two labelled values) from an inflated layout
 * whose views are fed by five parallel text, color, style and flag rows. setFieldData swaps in new
 * texts and colors, restyles each view and picks the trend background from the sign of the change
 * text. onLayout records the width of the info column, and the next onMeasure uses it to shrink
 * the two label rows' font until they fit side by side. That shrink runs at most once per
 * instance, and its new size is kept in the style rows so later data updates keep it.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.melnero.ydzq.R;

public class ChartHeadField extends LinearLayout {
    private LinearLayout bottomLayout;
    private LinearLayout columnLayout;
    private TextView amountLabel;
    /**
     * Zero until the first layout pass with changed bounds; while it is zero, onMeasure skips the
     * font shrink.
     */
    private int availableWidth;
    private TextView changeView;
    private ImageView leftIcon;
    private DzhTextView priceView;
    private ImageView rightIcon;
    WindowsManager host;
    private TextView nameView;
    private LinearLayout headerRow;
    private boolean showing = true;
    private ImageView trendIcon;
    private LinearLayout trendLayout;
    private TextView volumeLabel;
    private int extraWidth = 0;
    /**
     * Set after the one-time label font shrink so the measuring loop never runs again for this
     * instance.
     */
    private boolean sizeAdjusted;
    /**
     * Row index maps to a view: 0 name, 1 change, 2 price, 3 amount label, 4 volume label;
     * fieldColors, fieldStyles and fieldFlags follow the same rows and column counts.
     */
    private String[][] fieldTexts;
    private int[][] fieldColors;
    private int[][] fieldStyles;
    private int[][] fieldFlags;
    private int textSize = 0;
    private int gap = 0;
    private Resources resources;

    public ChartHeadField(Context context) {
        this(context, null);
    }

    public ChartHeadField(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.availableWidth = 0;
        this.host = (WindowsManager) context;
        this.resources = context.getResources();
        LinearLayout linearLayout = (LinearLayout) this.host.inflateLayout(2130903064);
        this.nameView = (TextView) linearLayout.findViewById(R.id.head_name);
        this.priceView = (DzhTextView) linearLayout.findViewById(R.id.head_price);
        this.amountLabel = (TextView) linearLayout.findViewById(R.id.head_label_price);
        this.volumeLabel = (TextView) linearLayout.findViewById(R.id.head_label_volume);
        this.changeView = (TextView) linearLayout.findViewById(R.id.head_updown);
        this.leftIcon = (ImageView) linearLayout.findViewById(R.id.head_left_icon);
        this.rightIcon = (ImageView) linearLayout.findViewById(R.id.head_right_icon);
        this.trendLayout = (LinearLayout) linearLayout.findViewById(R.id.head_trend);
        this.headerRow = (LinearLayout) linearLayout.findViewById(R.id.head_header);
        this.columnLayout = (LinearLayout) linearLayout.findViewById(R.id.head_info);
        this.bottomLayout = (LinearLayout) linearLayout.findViewById(R.id.bottomlayout);
        OnClickListener chartHeadClickListener = new ChartHeadClickListener(this);
        // Both side icons share one listener that receives this header.
        this.leftIcon.setOnClickListener(chartHeadClickListener);
        this.rightIcon.setOnClickListener(chartHeadClickListener);
        this.trendIcon = (ImageView) linearLayout.findViewById(R.id.head_trend_icon);
        // Initial placeholders: each value starts as "-", and rows 3 and 4 prefix their value with
        // a string resource followed by a colon.
        this.fieldTexts = new String[][]{new String[]{"-"}, new String[]{"-", "-"}, new String[]{"-"}, new String[]{this.resources.getString(2131296362) + ":", "-"}, new String[]{this.resources.getString(2131296363) + ":", "-"}};
        this.fieldColors = new int[][]{new int[]{-1}, new int[]{-1, -1}, new int[]{-1}, new int[]{-1, -1}, new int[]{-1, -1}};
        this.fieldStyles = new int[][]{new int[]{AppGlobals.priceFontSize}, new int[]{AppGlobals.infoFontSize, AppGlobals.infoFontSize}, new int[]{AppGlobals.infoFontSize}, new int[]{AppGlobals.nameFontSize, AppGlobals.nameFontSize}, new int[]{AppGlobals.nameFontSize, AppGlobals.nameFontSize}};
        this.fieldFlags = new int[][]{new int[]{1}, new int[]{1, 1}, new int[]{0}, new int[]{0, 0}, new int[]{0, 0}};
        // Called before the first text is applied to the price view.
        this.priceView.enableFitToWidth();
        Logger2.applyTextStyle(this.nameView, this.fieldTexts[0], this.fieldColors[0], this.fieldStyles[0], this.fieldFlags[0]);
        Logger2.applyTextStyle(this.priceView, this.fieldTexts[2], this.fieldColors[2], this.fieldStyles[2], this.fieldFlags[2]);
        Logger2.applyTextStyle(this.amountLabel, this.fieldTexts[3], this.fieldColors[3], this.fieldStyles[3], this.fieldFlags[3]);
        Logger2.applyTextStyle(this.volumeLabel, this.fieldTexts[4], this.fieldColors[4], this.fieldStyles[4], this.fieldFlags[4]);
        Logger2.applyTextStyle(this.changeView, this.fieldTexts[1], this.fieldColors[1], this.fieldStyles[1], this.fieldFlags[1]);
        addView(linearLayout);
    }

    /**
     * Callers must pass both arrays with the same five-row shape as the initial fields; only
     * strArr is null-checked, and a null strArr leaves everything unchanged. iArr replaces the
     * colors wholesale, while styles and flags keep their current values, including any size set
     * by onMeasure.
     */
    public final void setFieldData(String[][] strArr, int[][] iArr) {
        if (strArr != null) {
            this.fieldTexts = strArr;
            this.fieldColors = iArr;
            Resources resources = this.resources;
            Logger2.applyTextStyle(this.nameView, strArr[0], this.fieldColors[0], this.fieldStyles[0], this.fieldFlags[0]);
            resources = this.resources;
            Logger2.applyTextStyle(this.priceView, strArr[2], this.fieldColors[2], this.fieldStyles[2], this.fieldFlags[2]);
            resources = this.resources;
            Logger2.applyTextStyle(this.amountLabel, strArr[3], this.fieldColors[3], this.fieldStyles[3], this.fieldFlags[3]);
            resources = this.resources;
            Logger2.applyTextStyle(this.volumeLabel, strArr[4], this.fieldColors[4], this.fieldStyles[4], this.fieldFlags[4]);
            resources = this.resources;
            Logger2.applyTextStyle(this.changeView, strArr[1], this.fieldColors[1], this.fieldStyles[1], this.fieldFlags[1]);
            // The first entry of the change row decides the trend look: "+0.52" picks the first
            // background and icon, "-0.52" the second pair. Any other start picks the third
            // background and leaves the trend icon as it was.
            if (this.fieldTexts[1][0].startsWith("+")) {
                this.trendLayout.setBackgroundResource(2130838057);
                this.trendIcon.setImageResource(2130837959);
            } else if (this.fieldTexts[1][0].startsWith("-")) {
                this.trendLayout.setBackgroundResource(2130838058);
                this.trendIcon.setImageResource(2130837960);
            } else {
                this.trendLayout.setBackgroundResource(2130838059);
            }
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Runs only when the bounds changed. If the header row and change view, with their
        // paddings, are at least as tall as the trend block, both lose their padding. Example: 20
        // + 18 + 4 + 2 + 2 = 46 against a 44-pixel block clears all padding.
        if (z && this.trendLayout != null) {
            int height = this.trendLayout.getHeight();
            if (this.headerRow.getHeight() + this.changeView.getHeight() + this.headerRow.getPaddingTop() + this.changeView.getPaddingTop() + this.changeView.getPaddingBottom() >= height) {
                this.changeView.setPadding(0, 0, 0, 0);
                this.headerRow.setPadding(0, 0, 0, 0);
            }
            // Recording this width arms the one-time label fit in the next onMeasure.
            this.availableWidth = this.columnLayout.getWidth();
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        getChildAt(0).measure(i, i2);
        // Needs a completed layout first, because availableWidth is only set in onLayout.
        if (this.availableWidth > 0 && !this.sizeAdjusted) {
            this.textSize = (int) this.amountLabel.getTextSize();
            int amountWidth = BitmapLoader.measureText(this.amountLabel.getText().toString(), this.textSize);
            int volumeWidth = BitmapLoader.measureText(this.volumeLabel.getText().toString(), this.textSize);
            // Shrink the text until both labels fit side by side
            while (volumeWidth + amountWidth + 4 > this.availableWidth) {
                this.textSize -= 2;
                amountWidth = BitmapLoader.measureText(this.amountLabel.getText().toString(), this.textSize);
                volumeWidth = BitmapLoader.measureText(this.volumeLabel.getText().toString(), this.textSize);
            }
            // The fitted size goes into both columns of rows 3 and 4, so setFieldData reapplies it
            // instead of the original name font size.
            this.fieldStyles[3][0] = this.textSize;
            this.fieldStyles[3][1] = this.textSize;
            this.fieldStyles[4][0] = this.textSize;
            this.fieldStyles[4][1] = this.textSize;
            Resources resources = this.resources;
            Logger2.applyTextStyle(this.amountLabel, this.fieldTexts[3], this.fieldColors[3], this.fieldStyles[3], this.fieldFlags[3]);
            resources = this.resources;
            Logger2.applyTextStyle(this.volumeLabel, this.fieldTexts[4], this.fieldColors[4], this.fieldStyles[4], this.fieldFlags[4]);
            this.sizeAdjusted = true;
        }
    }
}
