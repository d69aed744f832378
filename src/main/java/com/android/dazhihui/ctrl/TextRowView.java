/*
 * Draws a cell's text sub-item into the bounds the owner sets: a line of names, then one close
 * price per entry in the following lines until the bounds are full. The stored data is read only
 * when draw runs.
 */
package com.android.dazhihui.ctrl;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.NumberFormatter;

/**
 * Text sub-item of a StockTableCtrl cell: the item names on the first line, then one line per
 * entry with its close price. An entry is five ints (time, open, high, low, close), as the
 * stock-pond reply sends them.
 */
final class TextRowView {
    private Rect2 bounds;
    private String[] labels;
    private int[][] data;
    private int decimals;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    TextRowView() {
        this.paint.setTextSize(AppGlobals.nameFontSize);
    }

    void setBounds(Rect2 bounds) {
        this.bounds = bounds;
    }

    /**
     * times (one per name) are kept by the caller; only the names are shown.
     */
    void setLabels(String[] labels, int[] times) {
        this.labels = labels;
    }

    void setData(int[][] data, int decimals) {
        this.data = data;
        this.decimals = decimals;
    }

    void draw(Canvas canvas) {
        if (this.bounds == null) {
            return;
        }
        // Each line is the text size plus 2 px.
        float line = this.paint.getTextSize() + 2;
        // The first line is kept for the names even when there are none.
        float y = this.bounds.y + line;
        this.paint.setColor(-256);
        if (this.labels != null) {
            StringBuilder names = new StringBuilder();
            for (String label : this.labels) {
                names.append(label).append(' ');
            }
            canvas.drawText(names.toString(), this.bounds.x, y, this.paint);
        }
        this.paint.setColor(-1);
        // An entry is drawn only if its line still ends inside the bounds. Example: text size 20
        // gives 22 px lines; in 100 px the names sit at 22 and entries at 44, 66 and 88, then 110
        // would pass the bottom, so only three show.
        for (int i = 0; this.data != null && i < this.data.length && y + line <= this.bounds.y + this.bounds.height; i++) {
            y += line;
            // Index 4 is the close price, formatted with the stored decimals.
            canvas.drawText(NumberFormatter.formatPrice(this.data[i][4], this.decimals), this.bounds.x, y, this.paint);
        }
    }
}
