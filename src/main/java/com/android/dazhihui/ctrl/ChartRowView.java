/*
 * Draws a cell's chart sub-item into the bounds the owner sets: a line of names, then a grey base
 * line through the middle of the remaining area and a polyline of price points around it. The
 * vertical scale is derived on each draw from the points shown, so setData, setValue and setStyle
 * only store values for the next draw.
 */
package com.android.dazhihui.ctrl;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;

/**
 * Chart sub-item of a StockTableCtrl cell: the item names, then the day's price line against the
 * base price (a grey line across the middle). A point is two ints (time, price); setStyle gives
 * how many points are filled in.
 */
final class ChartRowView {
    private Rect2 bounds;
    private String[] labels;
    private int[][] data;
    /**
     * Caps how many data points are drawn; the points drawn are the smaller of this and the data
     * length.
     */
    private int pointCount;
    private int basePrice;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ChartRowView() {
        this.paint.setTextSize(AppGlobals.nameFontSize);
    }

    void setBounds(Rect2 bounds) {
        this.bounds = bounds;
    }

    void setStyle(int pointCount) {
        this.pointCount = pointCount;
    }

    void setValue(int basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * times (one per name) are kept by the caller; only the names are shown.
     */
    void setLabels(String[] labels, int[] times) {
        this.labels = labels;
    }

    /**
     * decimals is not needed to draw the line.
     */
    void setData(int[][] data, int decimals) {
        this.data = data;
    }

    void draw(Canvas canvas) {
        if (this.bounds == null) {
            return;
        }
        float top = this.bounds.y;
        if (this.labels != null && this.labels.length > 0) {
            // The names take one text line plus 2 px, which shrinks the chart area below them.
            top += this.paint.getTextSize() + 2;
            this.paint.setColor(-256);
            StringBuilder names = new StringBuilder();
            for (String label : this.labels) {
                names.append(label).append(' ');
            }
            canvas.drawText(names.toString(), this.bounds.x, top, this.paint);
        }
        // Example: bounds y 0, height 100 and a names line ending at 20 give middle 60 and half
        // 40.
        float middle = (top + this.bounds.y + this.bounds.height) / 2;
        float half = (this.bounds.y + this.bounds.height - top) / 2;
        this.paint.setColor(0xFF808080);
        canvas.drawLine(this.bounds.x, middle, this.bounds.x + this.bounds.width, middle, this.paint);
        int count = this.data == null ? 0 : Math.min(this.pointCount, this.data.length);
        // The largest move from the base price fills half the height.
        long range = 1;
        for (int i = 0; i < count; i++) {
            // Example: base 1000 with prices 990 and 1020 gives range 20, so 1020 draws at 60 -
            // 20*40/20 = 20, the top of the area, and 990 at 80.
            range = Math.max(range, Math.abs((long) this.data[i][1] - this.basePrice));
        }
        this.paint.setColor(-1);
        // Points are spread evenly over the full width, e.g. 5 points on 100 px are 25 px apart;
        // with fewer than two points no segment is drawn.
        float step = count > 1 ? (float) this.bounds.width / (count - 1) : 0;
        for (int i = 1; i < count; i++) {
            canvas.drawLine(this.bounds.x + (i - 1) * step, middle - (this.data[i - 1][1] - this.basePrice) * half / range,
                    this.bounds.x + i * step, middle - (this.data[i][1] - this.basePrice) * half / range, this.paint);
        }
    }
}
