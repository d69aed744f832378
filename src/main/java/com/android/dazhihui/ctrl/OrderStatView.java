/*
 * Draws a statistics panel of buy and sell orders: order counts, four size tiers per side, a
 * two-sided pie and institutional trade counts. Callers push data through the setters. setCounts
 * derives the pie sweep angles and the per-row table values from the amounts array, and onDraw
 * only reads what those setters left behind. setTotal has to run before setCounts, because the
 * table values are scaled from total at that moment. setBounds has to run before drawing so that
 * row height, pie size and legend spacing exist, and onDraw picks one of two layouts from
 * windowsManager.orientationMode.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

/**
 * The amounts array is read by fixed index: 2, 1, 0 and 10 are the buy tiers from the extra-large
 * to the small tier, and 5, 4, 3 and 11 the matching sell tiers. Entries 6 and 7 are the
 * institutional counts of the first layout and 8 and 9 those of the second, so an array passed in
 * needs at least twelve entries.
 */
public final class OrderStatView extends BaseChartView {
    private String buyText = "";
    /**
     * Buy tier colours in pie and legend order; entry 0 also colours every buy text in the first
     * layout.
     */
    private int[] buyColors = {-59368, -4046782, -8574165, -6994379};
    private int buyCount = 0;
    private int[] extraCounts = new int[14];
    /**
     * Side of each square legend swatch, equal to the text size once setBounds has run.
     */
    private int legendBox = 0;
    /**
     * Vertical step between the four legend rows beside the pie.
     */
    private int legendSpacing;
    /**
     * Pie diameter in pixels, also used as the height the legend rows are spread over.
     */
    private int pieSize = 0;
    /**
     * Height of one table row in the first layout, the text size plus 4 pixels.
     */
    private int rowHeight;
    /**
     * Tier labels drawn beside each legend swatch, indexed the same way as the colour arrays.
     */
    private String[] sizeLabels = {"\u7279", "\u5927", "\u4e2d", "\u5c0f"};
    private String sellText = "";
    /**
     * Sell tier colours in pie and legend order; entry 0 also colours every sell text in the first
     * layout.
     */
    private int[] sellColors = {-16711936, -16334272, -16214510, -15439610};
    private int sellCount = 0;
    /**
     * Eight slice angles in degrees, buy tiers in 0 to 3 and sell tiers in 4 to 7; it stays null
     * until setCounts runs.
     */
    private float[] sweepAngles;
    private int total = 0;
    /**
     * Starts as sixteen zeros so the view can draw before data arrives; setCounts replaces it with
     * the caller's array.
     */
    private int[] amounts = new int[16];
    /**
     * Table values, even indices for the buy column and odd for the sell column, with rows going
     * extra-large, large, medium, small.
     */
    private int[] rowValues = new int[8];

    public OrderStatView(Context context) {
        super(context);
    }

    /**
     * Scales a tier share onto total, where a count of 10000 maps to the whole total; the long
     * multiply keeps count times total from overflowing int. Example: total 8000 and count 2500
     * give 2500 * 8000 / 10000 = 2000, and any remainder is dropped.
     */
    private static int proportionOf(long total, int count) {
        return (int) (((long) count) * total / 10000);
    }

    /**
     * Stores the sell order count and per-order text that onDraw shows in the right half of the
     * header row.
     */
    public final void setSellInfo(int count, String text) {
        this.sellCount = count;
        this.sellText = text;
    }

    /**
     * Resets left and top to 0 so every drawing coordinate is relative to this view, then derives
     * the layout sizes from the shared text size and scale.
     */
    @Override
    public final void setBounds(Rect2 r) {
        super.setBounds(r);
        this.top = 0;
        this.left = 0;
        this.rowHeight = NumberFormatter.textSize + 4;
        // The pie diameter scales with AppGlobals.wideScale from a base of 192 pixels.
        this.pieSize = (int) (192.0f * AppGlobals.wideScale);
        this.legendBox = NumberFormatter.textSize;
        // Splits the pie height left over after four swatches into three gaps, clamps a negative
        // result to 0, then adds one text height. Example: pieSize 192 and textSize 20 give (192 -
        // 80) / 3 = 37, then 37 + 20 = 57.
        this.legendSpacing = (this.pieSize - (this.legendBox * 4)) / 3;
        if (this.legendSpacing < 0) {
            this.legendSpacing = 0;
        }
        this.legendSpacing += NumberFormatter.textSize;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it show in the
     * legends and second layout on the next draw, but angles and rows stay as computed here. Reads
     * total as it is now, so setTotal must be called first.
     */
    public final void setCounts(int[] counts) {
        this.amounts = counts;
        this.sweepAngles = new float[8];
        // Each tier share becomes degrees of a half circle: integer division by 100, then 1.8
        // degrees per unit, so 10000 maps to 180. Example: 2599 / 100 = 25 and 25 * 1.8 = 45
        // degrees; the dropped 99 is what the loop below makes up.
        this.sweepAngles[0] = ((float) (this.amounts[2] / 100)) * 1.8f;
        this.sweepAngles[1] = ((float) (this.amounts[1] / 100)) * 1.8f;
        this.sweepAngles[2] = ((float) (this.amounts[0] / 100)) * 1.8f;
        this.sweepAngles[3] = ((float) (this.amounts[10] / 100)) * 1.8f;
        // The last non-empty slice takes whatever is left of the half circle
        for (int i = 3; i >= 0; i--) {
            // Example: buy angles 45, 90, 27 and 16.2 become 45, 90, 27 and 180 - 162 = 18, so the
            // drawn buy slices meet at the bottom of the circle. Zero entries before it subtract
            // nothing, and if all four are zero nothing changes.
            if (this.sweepAngles[i] > 0.0f) {
                float first = 180.0f;
                for (int j = i - 1; j >= 0; j--) {
                    first -= this.sweepAngles[j];
                }
                this.sweepAngles[i] = first;
                break;
            }
        }
        this.sweepAngles[4] = ((float) (this.amounts[5] / 100)) * 1.8f;
        this.sweepAngles[5] = ((float) (this.amounts[4] / 100)) * 1.8f;
        this.sweepAngles[6] = ((float) (this.amounts[3] / 100)) * 1.8f;
        this.sweepAngles[7] = ((float) (this.amounts[11] / 100)) * 1.8f;
        // Same adjustment for the sell half; the inner loop stops at index 4 so buy angles are
        // never subtracted.
        for (int i2 = 7; i2 >= 4; i2--) {
            if (this.sweepAngles[i2] > 0.0f) {
                float first2 = 180.0f;
                for (int j2 = i2 - 1; j2 >= 4; j2--) {
                    first2 -= this.sweepAngles[j2];
                }
                this.sweepAngles[i2] = first2;
                break;
            }
        }
        // The small tier is not scaled but takes total minus the other three, so each column sums
        // to total despite truncation in proportionOf. Example: total 1000 with shares 3333, 3333
        // and 3333 gives 333 each and 1000 - 999 = 1 for the small row.
        this.rowValues[0] = proportionOf((long) this.total, this.amounts[2]);
        this.rowValues[2] = proportionOf((long) this.total, this.amounts[1]);
        this.rowValues[4] = proportionOf((long) this.total, this.amounts[0]);
        this.rowValues[6] = ((this.total - this.rowValues[0]) - this.rowValues[2]) - this.rowValues[4];
        this.rowValues[1] = proportionOf((long) this.total, this.amounts[5]);
        this.rowValues[3] = proportionOf((long) this.total, this.amounts[4]);
        this.rowValues[5] = proportionOf((long) this.total, this.amounts[3]);
        this.rowValues[7] = ((this.total - this.rowValues[1]) - this.rowValues[3]) - this.rowValues[5];
        // Logs the eight tier shares in slice order, then the total.
        Logger2.log("=== " + this.amounts[2] + " " + this.amounts[1] + " " + this.amounts[0] + " " + this.amounts[10] + " " + this.amounts[5] + " " + this.amounts[4] + " " + this.amounts[3] + " " + this.amounts[11]);
        Logger2.log("======" + this.total);
    }

    /**
     * Only stored here; the table reflects it only when setCounts runs afterwards.
     */
    public final void setTotal(int total2) {
        this.total = total2;
    }

    /**
     * Stores the buy order count and per-order text that onDraw shows in the left half of the
     * header row.
     */
    public final void setBuyInfo(int count, String text) {
        this.buyCount = count;
        this.buyText = text;
    }

    public final void setExtraCounts(int[] extras) {
        this.extraCounts = extras;
    }

    /**
     * With orientationMode 0 it draws, top to bottom, a header row of order counts, a four-row
     * tier table split into buy and sell halves, the pie with legends on both sides, and an
     * institutional row. Any other mode draws an eight-row list placed from screen metrics. Both
     * branches wrap their work in canvas.save and canvas.restore so the clip does not outlast this
     * call.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (windowsManager.orientationMode == 0) {
            // y2 is the top of the institutional row: five rows (header plus four tiers), 8 pixels
            // of padding around the pie, and the pie itself.
            int y2 = ((this.rowHeight * 5) + 8) + this.pieSize + this.top;
            canvas.save();
            BitmapLoader.clipRect(this.left, this.top, this.width, this.height + 1, canvas);
            BitmapLoader.sharedPaint.setColor(-65536);
            // Red-set backgrounds for the header row, the four-row table body and the
            // institutional row, in that order.
            BitmapLoader.fillRect(this.left, this.top + 1, this.width - 1, this.rowHeight + 1, canvas);
            BitmapLoader.fillRect(this.left, this.top + this.rowHeight, this.width - 1, this.rowHeight * 4, canvas);
            BitmapLoader.fillRect(this.left, y2, this.width - 1, this.rowHeight, canvas);
            // Column guides at a quarter, half and three quarters of the width; the half line also
            // splits the header, while the quarter lines start below it.
            int x = this.width / 4;
            int w = x * 2;
            int xt = x * 3;
            BitmapLoader.sharedPaint.setColor(-65536);
            BitmapLoader.drawLine(this.left + x, this.top + this.rowHeight, this.left + x, this.top + (this.rowHeight * 5), canvas);
            BitmapLoader.drawLine(this.left + w, this.top, this.left + w, this.top + (this.rowHeight * 5), canvas);
            BitmapLoader.drawLine(this.left + xt, this.top + this.rowHeight, this.left + xt, this.top + (this.rowHeight * 5), canvas);
            BitmapLoader.drawLine(this.left + x, y2, this.left + x, this.rowHeight + y2, canvas);
            BitmapLoader.drawLine(this.left + w, y2, this.left + w, this.rowHeight + y2, canvas);
            BitmapLoader.drawLine(this.left + xt, y2, this.left + xt, this.rowHeight + y2, canvas);
            // Zero-length lines every 3 pixels leave dotted separators between the four table
            // rows.
            for (int i = this.left + 1; i < (this.left + this.width) - 1; i += 3) {
                BitmapLoader.drawLine(i, this.top + (this.rowHeight * 2), i, this.top + (this.rowHeight * 2), canvas);
            }
            for (int i2 = this.left + 1; i2 < (this.left + this.width) - 1; i2 += 3) {
                BitmapLoader.drawLine(i2, this.top + (this.rowHeight * 3), i2, this.top + (this.rowHeight * 3), canvas);
            }
            for (int i3 = this.left + 1; i3 < (this.left + this.width) - 1; i3 += 3) {
                BitmapLoader.drawLine(i3, this.top + (this.rowHeight * 4), i3, this.top + (this.rowHeight * 4), canvas);
            }
            // Text starts 2 pixels below the top of the header row; each later row adds one
            // rowHeight.
            int y3 = this.top + 2;
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            String cs = "共" + this.buyCount + "单";
            String ss = this.buyText + "手/单";
            String sellCs = "共" + this.sellCount + "单";
            String sellSs = this.sellText + "手/单";
            // Combined widths of each half's two header strings, compared below with the room in
            // one half column, x * 2 minus 9 pixels.
            int lsc = BitmapLoader.measureText(cs, NumberFormatter.textSize) + BitmapLoader.measureText(ss, NumberFormatter.textSize);
            int lss = BitmapLoader.measureText(sellCs, NumberFormatter.textSize) + BitmapLoader.measureText(sellSs, NumberFormatter.textSize);
            // When either half is too wide, both halves shrink their font by the same lineAdvance
            // so they stay matched. The base step is the buy overflow over one character width,
            // rounded down, and one more is added when the larger side's overflow ratio exceeds
            // it. Example: room 200, buy 230, sell 180, character 20: 30 / 20 rounds to 1, and 1.5
            // > 1 raises it to 2, so text uses textSize - 2.
            if (lsc > ((x * 2) - 9) || lss > ((x * 2) - 9)) {
                int overflow = lsc - ((x * 2) - 9);
                int lineAdvance = (overflow < 0 ? 0 : overflow) / BitmapLoader.measureText("共", NumberFormatter.textSize);
                if (lsc > lss) {
                    if ((((float) (lsc - ((x * 2) - 9))) * 1.0f) / ((float) BitmapLoader.measureText("共", NumberFormatter.textSize)) > ((float) lineAdvance)) {
                        lineAdvance++;
                    }
                } else if ((((float) (lss - ((x * 2) - 9))) * 1.0f) / ((float) BitmapLoader.measureText("共", NumberFormatter.textSize)) > ((float) lineAdvance)) {
                    lineAdvance++;
                }
                NumberFormatter.drawString(canvas, cs, this.left + 4, y3, 20, NumberFormatter.textSize - lineAdvance);
                NumberFormatter.drawString(canvas, ss, (this.left + w) - 5, y3, 24, NumberFormatter.textSize - lineAdvance);
                BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
                NumberFormatter.drawString(canvas, sellCs, this.left + 4 + (x * 2), y3, 20, NumberFormatter.textSize - lineAdvance);
                NumberFormatter.drawString(canvas, sellSs, (this.left + this.width) - 6, y3, 24, NumberFormatter.textSize - lineAdvance);
            } else {
                NumberFormatter.drawString(canvas, cs, this.left + 4, y3, 20);
                NumberFormatter.drawString(canvas, ss, (this.left + w) - 5, y3, 24);
                BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
                NumberFormatter.drawString(canvas, sellCs, this.left + 4 + (x * 2), y3, 20);
                NumberFormatter.drawString(canvas, sellSs, (this.left + this.width) - 6, y3, 24);
            }
            int y4 = y3 + this.rowHeight;
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            // Labels are offset into the first and third quarter by the quarter width minus four
            // or three character widths, halved; values go at the middle of the second and fourth
            // quarter.
            NumberFormatter.drawString(canvas, "特大买单", this.left + 1 + ((x - (NumberFormatter.textSize * 4)) / 2), y4, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[0]), this.left + x + ((w - x) / 2), y4, 17);
            BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
            NumberFormatter.drawString(canvas, "特大卖单", this.left + 1 + (x * 2) + ((x - (NumberFormatter.textSize * 4)) / 2), y4, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[1]), this.left + xt + ((w - x) / 2), y4, 17);
            int y5 = y4 + this.rowHeight;
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            NumberFormatter.drawString(canvas, "大买单", this.left + 1 + ((x - (NumberFormatter.textSize * 3)) / 2), y5, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[2]), this.left + x + ((w - x) / 2), y5, 17);
            BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
            NumberFormatter.drawString(canvas, "大卖单", this.left + 1 + (x * 2) + ((x - (NumberFormatter.textSize * 3)) / 2), y5, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[3]), this.left + xt + ((w - x) / 2), y5, 17);
            int y6 = y5 + this.rowHeight;
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            NumberFormatter.drawString(canvas, "中买单", this.left + 1 + ((x - (NumberFormatter.textSize * 3)) / 2), y6, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[4]), this.left + x + ((w - x) / 2), y6, 17);
            BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
            NumberFormatter.drawString(canvas, "中卖单", this.left + 1 + (x * 2) + ((x - (NumberFormatter.textSize * 3)) / 2), y6, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[5]), this.left + xt + ((w - x) / 2), y6, 17);
            int y7 = y6 + this.rowHeight;
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            NumberFormatter.drawString(canvas, "小买单", this.left + 1 + ((x - (NumberFormatter.textSize * 3)) / 2), y7, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[6]), this.left + x + ((w - x) / 2), y7, 17);
            BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
            NumberFormatter.drawString(canvas, "小卖单", this.left + 1 + (x * 2) + ((x - (NumberFormatter.textSize * 3)) / 2), y7, 20);
            NumberFormatter.drawString(canvas, String.valueOf(this.rowValues[7]), this.left + xt + ((w - x) / 2), y7, 17);
            // y8 is the pie's top edge, 4 pixels below the last table row; cx centres the pie, and
            // tx is the room left of it minus 4 pixels, used as the legend width.
            int y8 = y7 + this.rowHeight + 4;
            int cx = (this.width - this.pieSize) >> 1;
            int x0 = this.left + cx;
            int tx = cx - 4;
            // While sweepAngles is null the pie is skipped, but the legends below still draw from
            // amounts.
            if (this.sweepAngles != null) {
                // Android measures arc angles clockwise from 3 o'clock, so 270 is the top. Buy
                // slices use negative sweeps and run counterclockwise down the left half, each
                // starting where the last ended; a tier whose amount is not positive draws nothing
                // and leaves the start unchanged.
                float st = 270.0f;
                float sa = 0.0f;
                BitmapLoader.sharedPaint.setStyle(Paint.Style.FILL);
                RectF rectf = new RectF((float) x0, (float) y8, (float) (x0 + this.pieSize), (float) (this.pieSize + y8));
                if (this.amounts[2] > 0) {
                    sa = 0.0f - this.sweepAngles[0];
                    BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
                    canvas.drawArc(rectf, 270.0f, sa, true, BitmapLoader.sharedPaint);
                    st = 270.0f + sa;
                }
                if (this.amounts[1] > 0) {
                    sa = 0.0f - this.sweepAngles[1];
                    BitmapLoader.sharedPaint.setColor(this.buyColors[1]);
                    canvas.drawArc(rectf, st, sa, true, BitmapLoader.sharedPaint);
                    st += sa;
                }
                if (this.amounts[0] > 0) {
                    sa = 0.0f - this.sweepAngles[2];
                    BitmapLoader.sharedPaint.setColor(this.buyColors[2]);
                    canvas.drawArc(rectf, st, sa, true, BitmapLoader.sharedPaint);
                    st += sa;
                }
                if (this.amounts[10] > 0) {
                    sa = 0.0f - this.sweepAngles[3];
                    BitmapLoader.sharedPaint.setColor(this.buyColors[3]);
                    canvas.drawArc(rectf, st, sa, true, BitmapLoader.sharedPaint);
                }
                // Sell slices start from the same top point, written as -90 degrees, and sweep
                // clockwise down the right half.
                float st2 = -90.0f;
                if (this.amounts[5] > 0) {
                    st2 = -90.0f + this.sweepAngles[4];
                    BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
                    canvas.drawArc(rectf, -90.0f, this.sweepAngles[4], true, BitmapLoader.sharedPaint);
                }
                if (this.amounts[4] > 0) {
                    BitmapLoader.sharedPaint.setColor(this.sellColors[1]);
                    canvas.drawArc(rectf, st2, this.sweepAngles[5], true, BitmapLoader.sharedPaint);
                    st2 += this.sweepAngles[5];
                }
                if (this.amounts[3] > 0) {
                    BitmapLoader.sharedPaint.setColor(this.sellColors[2]);
                    canvas.drawArc(rectf, st2, this.sweepAngles[6], true, BitmapLoader.sharedPaint);
                    st2 += this.sweepAngles[6];
                }
                if (this.amounts[11] > 0) {
                    BitmapLoader.sharedPaint.setColor(this.sellColors[3]);
                    canvas.drawArc(rectf, st2, this.sweepAngles[7], true, BitmapLoader.sharedPaint);
                }
            }
            // The left legend's values are right-aligned at mx1 + tx, the pie's left edge. mx2
            // lands 4 pixels past the pie's right edge when width minus pieSize is even, and the
            // right legend's values end at the view's right edge.
            int mx1 = this.left + 4;
            int mx2 = this.width - tx;
            // The smaller text size is set on the shared paint and stays in effect for the legend
            // texts below; canvas.restore does not undo paint settings.
            BitmapLoader.sharedPaint.setTextSize((float) (NumberFormatter.textSize - 3));
            BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
            BitmapLoader.fillRect(mx1, y8, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[0], this.legendBox + mx1 + 2, y8, Paint.Align.LEFT, canvas);
            // Legends show the raw tier shares through formatVolume, not the scaled rowValues of
            // the table.
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[2]), mx1 + tx, y8, Paint.Align.RIGHT, canvas);
            int y9 = y8 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.buyColors[1]);
            BitmapLoader.fillRect(mx1, y9, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[1], this.legendBox + mx1 + 2, y9, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[1]), mx1 + tx, y9, Paint.Align.RIGHT, canvas);
            int y10 = y9 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.buyColors[2]);
            BitmapLoader.fillRect(mx1, y10, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[2], this.legendBox + mx1 + 2, y10, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[0]), mx1 + tx, y10, Paint.Align.RIGHT, canvas);
            int y11 = y10 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.buyColors[3]);
            BitmapLoader.fillRect(mx1, y11, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[3], this.legendBox + mx1 + 2, y11, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[10]), mx1 + tx, y11, Paint.Align.RIGHT, canvas);
            BitmapLoader.sharedPaint.setColor(this.sellColors[0]);
            BitmapLoader.fillRect(mx2, y8, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[0], this.legendBox + mx2 + 2, y8, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[5]), mx2 + tx, y8, Paint.Align.RIGHT, canvas);
            int y12 = y8 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.sellColors[1]);
            BitmapLoader.fillRect(mx2, y12, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[1], this.legendBox + mx2 + 2, y12, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[4]), mx2 + tx, y12, Paint.Align.RIGHT, canvas);
            int y13 = y12 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.sellColors[2]);
            BitmapLoader.fillRect(mx2, y13, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[2], this.legendBox + mx2 + 2, y13, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[3]), mx2 + tx, y13, Paint.Align.RIGHT, canvas);
            int y14 = y13 + this.legendSpacing;
            BitmapLoader.sharedPaint.setColor(this.sellColors[3]);
            BitmapLoader.fillRect(mx2, y14, this.legendBox, this.legendBox, canvas);
            BitmapLoader.drawText(this.sizeLabels[3], this.legendBox + mx2 + 2, y14, Paint.Align.LEFT, canvas);
            BitmapLoader.drawText(NumberFormatter.formatVolume(this.amounts[11]), mx2 + tx, y14, Paint.Align.RIGHT, canvas);
            // y15 puts the institutional text 4 pixels below the pie, which is 2 pixels inside the
            // row background drawn at y2.
            int y15 = this.pieSize + 4 + y8;
            BitmapLoader.sharedPaint.setColor(-44460);
            NumberFormatter.drawString(canvas, "机构吃货", this.left + 1 + ((x - (NumberFormatter.textSize * 4)) / 2), y15, 20);
            StringBuffer sb = new StringBuffer();
            // A zero count shows as two dashes; otherwise the count is followed by its unit
            // suffix.
            if (this.amounts[6] == 0) {
                sb.append("--");
            } else {
                sb.append(this.amounts[6]).append("笔");
            }
            NumberFormatter.drawString(canvas, sb.toString(), this.left + x + ((w - x) / 2), y15, 17);
            BitmapLoader.sharedPaint.setColor(-11337902);
            NumberFormatter.drawString(canvas, "机构吐货", this.left + 1 + (x * 2) + ((x - (NumberFormatter.textSize * 4)) / 2), y15, 20);
            StringBuffer sb2 = new StringBuffer();
            if (this.amounts[7] == 0) {
                sb2.append("--");
            } else {
                sb2.append(this.amounts[7]).append("笔");
            }
            NumberFormatter.drawString(canvas, sb2.toString(), this.left + xt + ((w - x) / 2), y15, 17);
            canvas.restore();
            // Returns so that the second layout below runs only for other orientation modes.
            return;
        }
        // The area starts below the height of AppGlobals.bmpPressed plus 32 percent of
        // layoutPercent, spans half the screen width less one pixel, reaches the screen bottom,
        // and is cut into eight equal rows.
        int bmpHeight = AppGlobals.bmpPressed.getHeight();
        int top2 = (AppGlobals.layoutPercent * 32) / 100 + bmpHeight;
        int width2 = (AppGlobals.screenWidth >> 1) - 1;
        int height2 = ((AppGlobals.screenHeight - AppGlobals.bmpPressed.getHeight()) - ((AppGlobals.layoutPercent * 32) / 100)) - 0;
        int row = height2 / 8;
        canvas.save();
        BitmapLoader.clipRect(1, top2, width2, height2, canvas);
        BitmapLoader.sharedPaint.setColor(-65536);
        BitmapLoader.fillRect(1, top2, width2 - 1, height2, canvas);
        int x2 = width2 / 2;
        BitmapLoader.sharedPaint.setColor(-65536);
        // A vertical line at half width separates labels from values, and a solid line at half
        // height separates the four buy rows from the four sell rows.
        BitmapLoader.drawLine(x2 + 1, top2, x2 + 1, top2 + top2 + height2, canvas);
        int y16 = height2 / 2;
        BitmapLoader.drawLine(1, y16 + top2, width2 + 1, y16 + top2, canvas);
        // Dotted separators go after rows 1, 2, 3, 5, 6 and 7; the boundary after row 4 is the
        // solid line above.
        for (int i4 = 1 + 1; i4 < (width2 + 1) - 1; i4 += 3) {
            BitmapLoader.drawLine(i4, top2 + row, i4, top2 + row, canvas);
        }
        for (int i5 = 1 + 1; i5 < (width2 + 1) - 1; i5 += 3) {
            BitmapLoader.drawLine(i5, (row * 2) + top2, i5, (row * 2) + top2, canvas);
        }
        for (int i6 = 1 + 1; i6 < (width2 + 1) - 1; i6 += 3) {
            BitmapLoader.drawLine(i6, (row * 3) + top2, i6, (row * 3) + top2, canvas);
        }
        for (int i7 = 1 + 1; i7 < (width2 + 1) - 1; i7 += 3) {
            BitmapLoader.drawLine(i7, (row * 5) + top2, i7, (row * 5) + top2, canvas);
        }
        for (int i8 = 1 + 1; i8 < (width2 + 1) - 1; i8 += 3) {
            BitmapLoader.drawLine(i8, (row * 6) + top2, i8, (row * 6) + top2, canvas);
        }
        for (int i9 = 1 + 1; i9 < (width2 + 1) - 1; i9 += 3) {
            BitmapLoader.drawLine(i9, (row * 7) + top2, i9, (row * 7) + top2, canvas);
        }
        // Each row puts its label at a quarter of the width and its value at three quarters,
        // starting 6 pixels below the area top; each row sets its own colour.
        int y17 = top2 + 6;
        BitmapLoader.sharedPaint.setColor(-65536);
        NumberFormatter.drawString(canvas, "特大买单", (width2 / 4) + 1, y17, 17);
        // Values come straight from amounts through formatVolume, and the institutional rows read
        // entries 8 and 9 instead of the 6 and 7 used by the first layout.
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[2]), ((width2 * 3) / 4) + 1, y17, 17);
        int y18 = y17 + row;
        BitmapLoader.sharedPaint.setColor(-113084);
        NumberFormatter.drawString(canvas, "大买单", (width2 / 4) + 1, y18, 17);
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[1]), ((width2 * 3) / 4) + 1, y18, 17);
        int y19 = y18 + row;
        BitmapLoader.sharedPaint.setColor(-96375);
        NumberFormatter.drawString(canvas, "中买单", ((width2 * 1) / 4) + 1, y19, 17);
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[0]), ((width2 * 3) / 4) + 1, y19, 17);
        int y20 = y19 + row;
        BitmapLoader.sharedPaint.setColor(-44460);
        NumberFormatter.drawString(canvas, "机构吃货", (width2 / 4) + 1, y20, 17);
        StringBuffer sb3 = new StringBuffer();
        if (this.amounts[8] == 0) {
            sb3.append("--");
        } else {
            sb3.append(this.amounts[8]).append("笔");
        }
        NumberFormatter.drawString(canvas, sb3.toString(), ((width2 * 3) / 4) + 1, y20, 17);
        int y21 = y20 + row;
        BitmapLoader.sharedPaint.setColor(-16711936);
        NumberFormatter.drawString(canvas, "特大卖单", (width2 / 4) + 1, y21, 17);
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[5]), ((width2 * 3) / 4) + 1, y21, 17);
        int y22 = y21 + row;
        BitmapLoader.sharedPaint.setColor(-12386490);
        NumberFormatter.drawString(canvas, "大卖单", (width2 / 4) + 1, y22, 17);
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[4]), ((width2 * 3) / 4) + 1, y22, 17);
        int y23 = y22 + row;
        BitmapLoader.sharedPaint.setColor(-7733623);
        NumberFormatter.drawString(canvas, "中卖单", (width2 / 4) + 1, y23, 17);
        NumberFormatter.drawString(canvas, NumberFormatter.formatVolume(this.amounts[3]), ((width2 * 3) / 4) + 1, y23, 17);
        int y24 = y23 + row;
        BitmapLoader.sharedPaint.setColor(-11337902);
        NumberFormatter.drawString(canvas, "机构吐货", (width2 / 4) + 1, y24, 17);
        StringBuffer sb4 = new StringBuffer();
        if (this.amounts[9] == 0) {
            sb4.append("--");
        } else {
            sb4.append(this.amounts[9]).append("笔");
        }
        NumberFormatter.drawString(canvas, sb4.toString(), ((width2 * 3) / 4) + 1, y24, 17);
        canvas.restore();
    }
}
