/*
 * Draws a row of text cells over a background bitmap on a chart view, each cell labelled from
 * AppGlobals.textHistory by one entry of the indexes array. Callers set the indexes, the selected
 * cell, the text offset, the cell width and the shown flag, and onDraw reads them all but draws
 * nothing while shown is false. The highlight flag is kept in the inherited enabled field, and
 * only when it is set does the selected cell get its marker bitmap.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;

public final class IndexTabBar extends BaseChartView {
    /**
     * Each entry is a position in AppGlobals.textHistory, and the array length is the number of
     * cells drawn.
     */
    private int[] indexes;
    private int selectedIndex;
    private int textOffsetY;
    private int cellWidth;
    private Paint textPaint;
    private boolean shown;

    public IndexTabBar(Context context) {
        super(context);
        this.textPaint = new Paint(1);
        this.textPaint.setTextSize(AppGlobals.infoFontSize);
    }

    @Override
    public final void setBounds(Rect2 bounds) {
        super.setBounds(bounds);
    }

    public final void setShown(boolean shown) {
        this.shown = shown;
    }

    public final void setIndexes(int[] indexes) {
        this.indexes = indexes;
    }

    public final Rect2 getLayout() {
        return this.bounds;
    }

    /**
     * Stores into the inherited enabled field, which onDraw reads to decide whether the selected
     * cell gets its marker bitmap.
     */
    public final void setHighlight(boolean highlight) {
        this.enabled = highlight;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final int[] getIndexes() {
        return this.indexes;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setOffsets(int textY, int cellWidth) {
        this.textOffsetY = textY;
        this.cellWidth = cellWidth;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.shown) {
            this.textPaint.setFakeBoldText(true);
            this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            BitmapLoader.drawBitmap(AppGlobals.bmpInfo, this.left, this.top, canvas);
            // When indexes is null or selectedIndex is outside it, only the background is drawn,
            // so an out-of-range selection hides every label.
            if (this.indexes != null && this.selectedIndex >= 0 && this.selectedIndex < this.indexes.length) {
                for (int i = 0; i < this.indexes.length; i++) {
                    if (this.enabled && i == this.selectedIndex) {
                        BitmapLoader.drawBitmap(AppGlobals.bmpError, this.left + (this.selectedIndex * this.cellWidth), this.top, canvas);
                    }
                    String textHistory = AppGlobals.textHistory.elementAt(this.indexes[i]);
                    this.textPaint.setColor(-1);
                    // Each label is centred in its cell: with left 0 and cellWidth 100, cell 2 is
                    // centred at 50 + 200 = 250.
                    BitmapLoader.drawText(textHistory, (this.left + (this.cellWidth / 2)) + (this.cellWidth * i), this.top + this.textOffsetY, Paint.Align.CENTER, canvas, this.textPaint);
                }
                // vertical separators between the cells
                BitmapLoader.sharedPaint.setColor(-7829368);
                int lineStartX;
                // Separators run from 2 pixels below top to 2 pixels above the bottom of the
                // background bitmap.
                int lineEndY = (this.top + AppGlobals.bmpInfo.getHeight()) - 2;
                if (this.indexes.length == 2) {
                    // Only two- or three-cell rows get separators, always including one at the
                    // right edge left + width. The inner x is measured from width minus left, so
                    // with left 10 and width 210 the middle line lands at 10 + (200 >> 1) = 110.
                    lineStartX = this.left + ((this.width - this.left) >> 1);
                    BitmapLoader.drawLine(lineStartX, this.top + 2, lineStartX, lineEndY, canvas);
                    BitmapLoader.drawLine(this.left + this.width, this.top + 2, this.left + this.width, lineEndY, canvas);
                }
                if (this.indexes.length == 3) {
                    lineStartX = this.left + ((this.width - this.left) / 3);
                    BitmapLoader.drawLine(lineStartX, this.top + 2, lineStartX, lineEndY, canvas);
                    lineStartX = this.left + (((this.width - this.left) * 2) / 3);
                    BitmapLoader.drawLine(lineStartX, this.top + 2, lineStartX, lineEndY, canvas);
                    BitmapLoader.drawLine(this.left + this.width, this.top + 2, this.left + this.width, lineEndY, canvas);
                }
            }
        }
    }
}
