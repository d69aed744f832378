/*
 * Draws a panel of up to three summary blocks, stacked vertically when orientationMode is 0 and
 * side by side otherwise. Each block is a bordered cell with two small text lines, one bold value
 * and four captioned fields, and optional text or chart sub-views can sit in the same three slots.
 * The constructor fixes all geometry once from AppGlobals sizes, and setData supplies the row
 * strings and colors that onDraw and drawRowText read, trimming them to fit. Before addItem places
 * a sub-view into slot idx, callers must run setItemTypes, setItemStyles, setItemValues, setItems
 * and the capacity setters. Touch and key input update selectedRow and mode, which callers read
 * through getSelectedRow, getSelectedItem and the public mode field.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;

public final class StockTableCtrl extends BaseChartView {
    /**
     * Text sub-views filled by addItem in simpleCount order; the array length comes from
     * setSimpleCapacity, capped at 3.
     */
    private TextRowView[] simpleItems;
    /**
     * Chart sub-views filled by addItem in chartCount order; the array length comes from
     * setChartCapacity, also capped at 3.
     */
    private ChartRowView[] chartItems;
    private int[][] itemColors;
    private int touchX;
    private int touchY;
    /**
     * Index into rows set by onTouch; getSelectedItem indexes rows with it directly.
     */
    private int selectedRow = 0;
    /**
     * Set to 0 by every onKey, to 2 by showDetail and to 3 by confirmSelection; callers read the
     * field directly.
     */
    public int mode = 0;
    /**
     * Last key code passed to onKey while rows exist; onReset sets it back to 0.
     */
    private int pendingAction = 0;
    private Paint boldPaint = new Paint(1);
    private Paint subPaint = new Paint(1);
    private Paint smallPaint = new Paint(1);
    private boolean tradable;
    private int[] itemTypes;
    private int[] itemIcons;
    private String[][] itemLabels;
    /**
     * One array per block, each needing at least seven entries at indices 0 to 6, all drawn by
     * drawRowText; colors must cover the same indices.
     */
    private String[][] rows = null;
    private int[][] colors = null;
    private int leftWidth;
    private int blockWidth;
    private int rowHeight;
    private int topY;
    private int rowTwoY;
    private int rowThreeY;
    private int rowFourY;
    private int contentX;
    private int contentRight;
    /**
     * A quarter of the cell height after the border, so three separators split a cell into four
     * bands for the captioned fields; for example rowHeight 100 gives (100 - 3) / 4 = 24.
     */
    private int lineGap;
    private int labelX;
    /**
     * Slot origins used by addItem: the y positions of three stacked slots in orientationMode 0,
     * or the x positions of three columns otherwise.
     */
    private int[] columnX;
    private int columnWidth;
    private int columnHeight;
    private int[] itemValues;
    private int simpleCount;
    private int chartCount;

    public StockTableCtrl(Context ctx) {
        super(ctx);
        super.setBounds(AppGlobals.rectTop);
        // In orientationMode 0 three rows of height rowHeight are stacked, with widths scaled from
        // widthPercent; for example widthPercent 250 gives leftWidth 310 and blockWidth 490.
        if (windowsManager.orientationMode == 0) {
            this.leftWidth = (AppGlobals.widthPercent * 124) / 100;
            this.blockWidth = (AppGlobals.widthPercent * 196) / 100;
            this.rowHeight = (AppGlobals.heightPercent * 100) / 100;
            this.topY = this.top;
            this.rowTwoY = this.topY + this.rowHeight;
            this.rowThreeY = this.rowTwoY + this.rowHeight;
            this.rowFourY = this.rowThreeY + this.rowHeight;
            this.contentX = (this.left + this.leftWidth) + 1;
            // The left text area spans four bold-font sizes minus 5 from contentX; drawCell draws
            // the cell's vertical separator at contentRight.
            this.contentRight = (this.contentX + (AppGlobals.dialogType * 4)) - 5;
            this.lineGap = (this.rowHeight - 3) / 4;
            this.labelX = this.left + 2;
            this.columnX = new int[3];
            // Slots start 2 pixels below top and step by rowHeight, lining up with the cells drawn
            // by onDraw.
            this.columnX[0] = this.top + 2;
            this.columnX[1] = this.columnX[0] + this.rowHeight;
            this.columnX[2] = this.columnX[1] + this.rowHeight;
            this.columnWidth = this.leftWidth - 3;
            this.columnHeight = this.rowHeight - 3;
        } else {
            // Otherwise three columns of blockWidth sit side by side under a header band of height
            // rowHeight, and slot content fills the height that remains below it.
            this.leftWidth = (AppGlobals.fontSizeLandscape * 75) / 100;
            this.blockWidth = (AppGlobals.fontSizeLandscape * 160) / 100;
            this.rowHeight = (AppGlobals.layoutPercent * 85) / 100;
            this.lineGap = (this.rowHeight - 3) / 4;
            this.topY = this.top;
            this.rowTwoY = this.topY + this.rowHeight;
            this.contentX = this.left + this.leftWidth;
            this.contentRight = this.left + this.leftWidth;
            // In this orientation labelX holds a y coordinate, two pixels below the header band,
            // which addItem uses as the top of each slot.
            this.labelX = this.rowTwoY + 2;
            this.columnX = new int[3];
            this.columnX[0] = this.left;
            this.columnX[1] = this.left + this.blockWidth;
            this.columnX[2] = this.columnX[1] + this.blockWidth;
            this.columnWidth = this.blockWidth;
            this.columnHeight = (this.height - this.rowHeight) - 3;
        }
        this.boldPaint.setTextSize(AppGlobals.dialogType);
        this.boldPaint.setFakeBoldText(true);
        this.subPaint.setTextSize(AppGlobals.textWidthLimit);
        this.smallPaint.setTextSize(AppGlobals.nameFontSize);
        this.simpleCount = 0;
    }

    /**
     * Fields 0 and 1 are stacked and centered over the left text area using their measured width,
     * and field 2 is drawn bold, centered near the bottom. Fields 3 to 6 go in the right area, one
     * per lineGap band, each after a fixed caption. Captions take colors[row][3] or
     * colors[row][4], fields 5 and 6 take their own colors, and the layout is chosen by
     * orientationMode.
     */
    private void drawRowText(Canvas canvas, int row, int x, int y) {
        if (windowsManager.orientationMode == 0) {
            // The offset is half the leftover width; for example a 100-pixel area holding
            // 60-pixel-wide text starts the text 20 pixels in.
            int textX = x + (((this.contentRight - this.contentX) - BitmapLoader.measureText(this.rows[row][0], AppGlobals.textWidthLimit)) >> 1);
            this.subPaint.setColor(this.colors[row][0]);
            BitmapLoader.drawText(this.rows[row][0], textX, y + 8, Paint.Align.LEFT, canvas, this.subPaint);
            this.subPaint.setColor(this.colors[row][1]);
            BitmapLoader.drawText(this.rows[row][1], textX, (y + 8) + AppGlobals.textWidthLimit, Paint.Align.LEFT, canvas, this.subPaint);
            int centerX = this.contentX + ((this.contentRight - this.contentX) >> 1);
            this.boldPaint.setColor(this.colors[row][2]);
            BitmapLoader.drawText(this.rows[row][2], centerX, (y + this.rowHeight) - AppGlobals.dialogType - 8, Paint.Align.CENTER, canvas, this.boldPaint);
            int x2 = this.contentRight + 1;
            // The first band's baseline is one lineGap down less the font size; each value starts
            // three font widths plus one pixel right of its caption.
            int rowY = (y + this.lineGap) - AppGlobals.infoFontSize;
            int labelX = (AppGlobals.infoFontSize * 3) + 1;
            this.smallPaint.setColor(this.colors[row][3]);
            BitmapLoader.drawText("时    间", x2, rowY, Paint.Align.LEFT, canvas, this.smallPaint);
            BitmapLoader.drawText(this.rows[row][3], labelX + x2, rowY, Paint.Align.LEFT, canvas, this.smallPaint);
            int rowY2 = rowY + this.lineGap;
            this.smallPaint.setColor(this.colors[row][4]);
            BitmapLoader.drawText("进入价", x2, rowY2, Paint.Align.LEFT, canvas, this.smallPaint);
            BitmapLoader.drawText(this.rows[row][4], labelX + x2, rowY2, Paint.Align.LEFT, canvas, this.smallPaint);
            int rowY3 = rowY2 + this.lineGap;
            this.smallPaint.setColor(this.colors[row][4]);
            BitmapLoader.drawText("涨    幅", x2, rowY3, Paint.Align.LEFT, canvas, this.smallPaint);
            this.smallPaint.setColor(this.colors[row][5]);
            BitmapLoader.drawText(this.rows[row][5], labelX + x2, rowY3, Paint.Align.LEFT, canvas, this.smallPaint);
            int rowY4 = rowY3 + this.lineGap;
            this.smallPaint.setColor(this.colors[row][4]);
            BitmapLoader.drawText("收    益", x2, rowY4, Paint.Align.LEFT, canvas, this.smallPaint);
            this.smallPaint.setColor(this.colors[row][6]);
            BitmapLoader.drawText(this.rows[row][6], labelX + x2, rowY4, Paint.Align.LEFT, canvas, this.smallPaint);
            return;
        }
        // Here the left text area is leftWidth wide starting at x, and the small font size used
        // for spacing is nameFontSize.
        int textX2 = x + ((this.leftWidth - BitmapLoader.measureText(this.rows[row][0], AppGlobals.textWidthLimit)) >> 1);
        this.subPaint.setColor(this.colors[row][0]);
        BitmapLoader.drawText(this.rows[row][0], textX2, y + 6, Paint.Align.LEFT, canvas, this.subPaint);
        this.subPaint.setColor(this.colors[row][1]);
        BitmapLoader.drawText(this.rows[row][1], textX2, (y + 6) + AppGlobals.textWidthLimit, Paint.Align.LEFT, canvas, this.subPaint);
        int centerX2 = x + (this.leftWidth >> 1);
        this.boldPaint.setColor(this.colors[row][2]);
        BitmapLoader.drawText(this.rows[row][2], centerX2, (y + this.rowHeight) - AppGlobals.dialogType - 1, Paint.Align.CENTER, canvas, this.boldPaint);
        int x3 = (this.leftWidth + x) + 1;
        int rowY5 = (y + this.lineGap) - AppGlobals.nameFontSize;
        int labelX2 = (AppGlobals.nameFontSize * 3) + 1;
        this.smallPaint.setColor(this.colors[row][3]);
        BitmapLoader.drawText("时    间", x3, rowY5, Paint.Align.LEFT, canvas, this.smallPaint);
        BitmapLoader.drawText(this.rows[row][3], labelX2 + x3, rowY5, Paint.Align.LEFT, canvas, this.smallPaint);
        int rowY6 = rowY5 + this.lineGap;
        this.smallPaint.setColor(this.colors[row][4]);
        BitmapLoader.drawText("进入价", x3, rowY6, Paint.Align.LEFT, canvas, this.smallPaint);
        BitmapLoader.drawText(this.rows[row][4], labelX2 + x3, rowY6, Paint.Align.LEFT, canvas, this.smallPaint);
        int rowY7 = rowY6 + this.lineGap;
        this.smallPaint.setColor(this.colors[row][4]);
        BitmapLoader.drawText("涨    幅", x3, rowY7, Paint.Align.LEFT, canvas, this.smallPaint);
        this.smallPaint.setColor(this.colors[row][5]);
        BitmapLoader.drawText(this.rows[row][5], labelX2 + x3, rowY7, Paint.Align.LEFT, canvas, this.smallPaint);
        int rowY8 = rowY7 + this.lineGap;
        this.smallPaint.setColor(this.colors[row][4]);
        BitmapLoader.drawText("收    益", x3, rowY8, Paint.Align.LEFT, canvas, this.smallPaint);
        this.smallPaint.setColor(this.colors[row][6]);
        BitmapLoader.drawText(this.rows[row][6], labelX2 + x3, rowY8, Paint.Align.LEFT, canvas, this.smallPaint);
    }

    /**
     * Draws a gray border, then a vertical separator at the right edge of the text area. To its
     * right go three horizontal lines lineGap apart, giving the four bands that drawRowText fills.
     */
    private void drawCell(Canvas canvas, int x, int y, int width, int height) {
        BitmapLoader.sharedPaint.setColor(-7829368);
        BitmapLoader.sharedPaint.setColor(-7829368);
        BitmapLoader.drawRect(x, y, width, height, canvas);
        int x2 = this.contentRight;
        // In orientationMode 1 the separator follows the cell's own x because the columns move; in
        // mode 0 every cell shares contentRight.
        if (windowsManager.orientationMode == 1) {
            x2 = x + this.leftWidth;
        }
        BitmapLoader.drawLine(x2, y, x2, y + height, canvas);
        int y2 = y + this.lineGap;
        BitmapLoader.drawLine(x2, y2, x + width, y2, canvas);
        int y3 = y2 + this.lineGap;
        BitmapLoader.drawLine(x2, y3, x + width, y3, canvas);
        BitmapLoader.drawLine(x2, y3 + this.lineGap, x + width, y3 + this.lineGap, canvas);
    }

    @Override
    public final void onReset() {
        this.pendingAction = 0;
    }

    /**
     * Only acts once setData has supplied rows; mode is reset to 0 first, so a key other than 19
     * or 20 clears an earlier detail or confirm request.
     */
    @Override
    public final void onKey(int state) {
        if (this.rows != null) {
            this.pendingAction = state;
            this.mode = 0;
            switch (this.pendingAction) {
                case 19:
                    showDetail();
                    return;
                case 20:
                    confirmSelection();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onTouch(int x, int y) {
        // Touches outside bounds are ignored. Inside, the row comes from the touch offset divided
        // by the row or column size; for example rowHeight 100 and a touch 250 below bounds.y
        // select row 2.
        if (bounds.contains(x, y)) {
            this.touchX = x;
            this.touchY = y;
            if (this.rows != null) {
                if (windowsManager.orientationMode == 0) {
                    this.selectedRow = (this.touchY - bounds.y) / this.rowHeight;
                } else {
                    this.selectedRow = this.touchX / this.blockWidth;
                }
                if (this.selectedRow < 0) {
                    this.selectedRow = 0;
                }
                if (this.selectedRow > this.rows.length) {
                    this.selectedRow = this.rows.length;
                }
            }
        }
    }

    /**
     * Builds one sub-view for slot idx and appends it to the chart or text array according to
     * itemTypes[idx]; idx above 2 is ignored. It reads itemTypes, itemIcons, itemValues,
     * itemLabels and itemColors at idx, so their setters and the matching capacity setter must run
     * first. Calls beyond the array's capacity throw ArrayIndexOutOfBoundsException.
     */
    public final void addItem(int idx, int[][] data, int count) {
        if (idx <= 2) {
            if (this.itemTypes[idx] == 1) {
                this.chartItems[this.chartCount] = new ChartRowView();
                this.chartItems[this.chartCount].setStyle(this.itemIcons[idx]);
                this.chartItems[this.chartCount].setValue(this.itemValues[idx]);
                this.chartItems[this.chartCount].setLabels(this.itemLabels[idx], this.itemColors[idx]);
                this.chartItems[this.chartCount].setData(data, count);
                // Stacked slots sit at x labelX and y columnX[idx]; side-by-side slots swap these
                // roles.
                if (windowsManager.orientationMode == 0) {
                    this.chartItems[this.chartCount].setBounds(new Rect2(this.labelX, this.columnX[idx], this.columnWidth, this.columnHeight));
                } else {
                    this.chartItems[this.chartCount].setBounds(new Rect2(this.columnX[idx], this.labelX, this.columnWidth, this.columnHeight));
                }
                this.chartCount++;
                return;
            }
            this.simpleItems[this.simpleCount] = new TextRowView();
            if (windowsManager.orientationMode == 0) {
                this.simpleItems[this.simpleCount].setBounds(new Rect2(this.labelX, this.columnX[idx], this.columnWidth, this.columnHeight));
            } else {
                this.simpleItems[this.simpleCount].setBounds(new Rect2(this.columnX[idx], this.labelX, this.columnWidth, this.columnHeight));
            }
            this.simpleItems[this.simpleCount].setLabels(this.itemLabels[idx], this.itemColors[idx]);
            this.simpleItems[this.simpleCount].setData(data, count);
            this.simpleCount++;
        }
    }

    public final void setTradable(boolean tradable2) {
        this.tradable = tradable2;
    }

    public final void setItemValues(int[] values) {
        this.itemValues = values;
    }

    public final void setItems(String[][] labels, int[][] colors2) {
        this.itemColors = colors2;
        this.itemLabels = labels;
    }

    /**
     * Resets only the fill counters; earlier sub-views stay in their arrays, and onDraw keeps
     * drawing each non-null entry until addItem overwrites that position.
     */
    public final void clearItems() {
        this.chartCount = 0;
        this.simpleCount = 0;
    }

    /**
     * Stores the caller's arrays and edits them in place. Field 0 of each row is cut one character
     * at a time until its measured width fits contentRight - contentX or it is down to 4
     * characters.
     */
    public final void setData(String[][] values, int[][] colors2) {
        this.rows = values;
        this.colors = colors2;
        int width = this.contentRight - this.contentX;
        for (int i = 0; i < this.rows.length; i++) {
            while (BitmapLoader.measureText(this.rows[i][0]) > width && this.rows[i][0].length() > 4) {
                this.rows[i][0] = this.rows[i][0].substring(0, this.rows[i][0].length() - 1);
            }
            // Strip the two-letter market prefix from the code
            if (this.rows[i][1].length() > 2) {
                String tmp = this.rows[i][1].substring(0, 2);
                // Only these nine prefixes are removed, and only from strings longer than 2
                // characters; for example an 8-character field starting with SZ becomes 6
                // characters, while any other prefix stays.
                if (tmp.equals("SZ") || tmp.equals("SH") || tmp.equals("BI") || tmp.equals("SC") || tmp.equals("DC") || tmp.equals("ZC") || tmp.equals("SF") || tmp.equals("SG") || tmp.equals("FE")) {
                    this.rows[i][1] = this.rows[i][1].substring(2, this.rows[i][1].length());
                }
            }
        }
        // Only the text sub-view counter restarts at 0, so later addItem calls refill text views
        // from the first position; chartCount is left unchanged.
        this.simpleCount = 0;
    }

    public final void setSimpleCapacity(int limit) {
        // One view per slot at most; for example limit 5 yields length 3 and limit 0 yields an
        // empty array.
        this.simpleItems = new TextRowView[(limit > 3 ? 3 : limit)];
    }

    public final void setItemTypes(int[] types) {
        this.itemTypes = types;
    }

    /**
     * Enters mode 3 only when rows exist and setTradable(true) was called; otherwise mode is left
     * unchanged.
     */
    public final void confirmSelection() {
        if (this.rows != null && this.tradable) {
            this.mode = 3;
            windowsManager.canExit();
        }
    }

    public final void setChartCapacity(int limit) {
        this.chartItems = new ChartRowView[(limit > 3 ? 3 : limit)];
    }

    public final void setItemStyles(int[] styles) {
        this.itemIcons = styles;
    }

    @Override
    public final void onPress(int x, int y) {
    }

    @Override
    public final void onDrag(int x, int y) {
    }

    /**
     * A release inside bounds calls windowsManager.prepareData; onPress and onDrag do nothing.
     */
    @Override
    public final void onRelease(int x, int y) {
        if (bounds.contains(x, y)) {
            windowsManager.prepareData();
        }
    }

    /**
     * Enters mode 2 only when rows exist.
     */
    public final void showDetail() {
        if (this.rows != null) {
            this.mode = 2;
            windowsManager.canExit();
        }
    }

    public final int getSelectedRow() {
        return this.selectedRow;
    }

    /**
     * Without data this returns a one-element array whose entry is null; otherwise it returns the
     * selected row array itself.
     */
    public final String[] getSelectedItem() {
        return this.rows == null ? new String[1] : this.rows[this.selectedRow];
    }

    /**
     * Layers are drawn in order: first the three empty cells, then the text of every entry in
     * rows, then the text and chart sub-views on top.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        int x = this.contentX;
        int y = this.topY + 2;
        if (windowsManager.orientationMode == 0) {
            drawCell(canvas, x, y, this.blockWidth - 3, this.rowHeight - 3);
            int y2 = y + this.rowHeight;
            drawCell(canvas, x, y2, this.blockWidth - 3, this.rowHeight - 3);
            drawCell(canvas, x, y2 + this.rowHeight, this.blockWidth - 3, this.rowHeight - 3);
        } else {
            int x2 = this.left;
            drawCell(canvas, x2, y, this.blockWidth, this.rowHeight - 3);
            int x3 = x2 + this.blockWidth;
            drawCell(canvas, x3, y, this.blockWidth, this.rowHeight - 3);
            drawCell(canvas, x3 + this.blockWidth, y, this.blockWidth, this.rowHeight - 3);
        }
        if (this.rows != null) {
            for (int i = 0; i < this.rows.length; i++) {
                if (windowsManager.orientationMode == 0) {
                    // Row i is placed rowHeight * i below topY in stacked mode and blockWidth * i
                    // right of left otherwise.
                    drawRowText(canvas, i, this.contentX, this.topY + 4 + (this.rowHeight * i));
                } else {
                    drawRowText(canvas, i, this.left + (this.blockWidth * i), this.topY);
                }
            }
        }
        if (this.simpleItems != null) {
            for (int i2 = 0; i2 < this.simpleItems.length; i2++) {
                if (this.simpleItems[i2] != null) {
                    this.simpleItems[i2].draw(canvas);
                }
            }
        }
        if (this.chartItems != null) {
            for (int i3 = 0; i3 < this.chartItems.length; i3++) {
                if (this.chartItems[i3] != null) {
                    this.chartItems[i3].draw(canvas);
                }
            }
        }
    }
}
