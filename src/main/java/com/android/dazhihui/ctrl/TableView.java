/*
 * Draws one page of query results as a grid and turns the screen's key and touch events into
 * scrolling, selection and page requests. The screen sets titles and column keys, then supplies a
 * page through setData or showEmpty; onDraw then paints the title line, the visible rows from
 * firstRow and a hint below them. Keys, drags and swipes move selectedRow, firstRow, columnOffset
 * and dragY, and going past either end of the page goes through turnPage to the screen. The null
 * or empty state of rows separates loading from no records.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.NumberFormatter;

/**
 * The result grid of the trade query screens: a line of column titles over one page of rows, each
 * cell in the colour the screen gives it. The first column stays put while the others scroll
 * sideways. The screen loads one page at a time: when the user goes past the first row the table
 * sets pageAction 2, past the last row (only while hasMore is set) 3, and calls the screen's
 * canExit, which requests that page and puts a new table in place of this one.
 * Until setData or showEmpty the table shows that it is loading.
 */
public class TableView extends View {
    private static final int HEADER_COLOR = 0xFF1C2A44;
    private static final int TITLE_COLOR = 0xFFB4C8E6;
    private static final int LINE_COLOR = 0xFF303030;
    private static final int SELECTED_COLOR = 0xFF24406C;
    private static final int HINT_COLOR = 0xFF989898;
    private static final int CELL_COLOR = 0xFFFFFFFF;
    private static final int PADDING = 6;

    /**
     * The page the user asked for: 2 the one before (on the first page, a reload), 3 the one after.
     * It stays set until the key is released or the next touch, so a held key turns one page.
     */
    public int pageAction = 0;

    private final WindowsManager owner;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textSize;
    /**
     * Height of one text line plus PADDING above and below; the title line uses the same height.
     * Example: ascent -20 and descent 5 give 25 + 12 = 37.
     */
    private final int rowHeight;
    private String[] titles = new String[0];
    private String[] columnKeys;
    /** null until the first page arrives; no rows after showEmpty. */
    private String[][] rows;
    /**
     * May be null or shorter than the rows; drawColumn then falls back to CELL_COLOR.
     */
    private int[][] colors;
    private int[] columnWidths = new int[0];
    private boolean hasMore;
    /**
     * An index into rows, not into the visible lines.
     */
    private int selectedRow = 0;
    private int firstRow = 0;
    /**
     * Pixels the columns after the first are scrolled left, kept between 0 and maxColumnOffset.
     */
    private int columnOffset = 0;
    /**
     * Set only by onTouchDown, so moves and releases without a prior down are ignored.
     */
    private boolean pressed;
    private int lastX;
    private int lastY;
    /** Pixels dragged vertically not yet turned into rows; beyond the first or last row it is overscroll. */
    private int dragY;

    public TableView(Context context) {
        super(context);
        // The context must be the screen that shows the table, which gets the page requests.
        this.owner = (WindowsManager) context;
        this.textSize = AppGlobals.fontRow;
        this.textPaint.setTextSize(this.textSize);
        Paint.FontMetrics metrics = this.textPaint.getFontMetrics();
        this.rowHeight = (int) Math.ceil(metrics.descent - metrics.ascent) + PADDING * 2;
    }

    public final void setHeaders(String[] titles) {
        this.titles = titles;
        // Widths are counted per title, so cells beyond the last title are neither measured nor
        // drawn.
        measureColumns();
    }

    /** The field ids of the columns; columns of coded fields show the text of their code. */
    public final void setColumnKeys(String[] keys) {
        this.columnKeys = keys;
    }

    /**
     * One page of rows, each cell drawn in colors[row][column]. Null data is a page without rows.
     * Cells of coded fields are replaced by their text in the caller's array.
     */
    public final void setData(String[][] data, int[][] colors) {
        // A null page becomes an empty array, so rows is non-null afterwards and onDraw shows the
        // no-records hint instead of the loading one.
        this.rows = data == null ? new String[0][] : data;
        this.colors = colors;
        if (this.columnKeys != null) {
            for (String[] row : this.rows) {
                // Both bounds are checked, so short rows and surplus keys are skipped.
                for (int j = 0; j < this.columnKeys.length && j < row.length; j++) {
                    row[j] = formatField(this.columnKeys[j], row[j]);
                }
            }
        }
        // A new page starts at its first row, shown at the top.
        this.selectedRow = 0;
        this.firstRow = 0;
        measureColumns();
        postInvalidate();
    }

    private static String formatField(String key, String value) {
        // Only these five field ids are converted; any other key returns the value unchanged, and
        // key must not be null.
        if (key.equals("1026")) {
            return TradeRequest.formatField1026(value);
        } else if (key.equals("1028")) {
            return TradeRequest.formatField1028(value);
        } else if (key.equals("1214")) {
            return TradeRequest.formatField1214(value);
        } else if (key.equals("1193")) {
            return TradeRequest.formatField1193(value);
        } else if (key.equals("1021")) {
            return TradeRequest.formatField1021(value);
        }
        return value;
    }

    /** The query found no records. */
    public final void showEmpty() {
        setData(null, null);
    }

    /** Whether a page follows this one; only then does going past the last row turn the page. */
    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        postInvalidate();
    }

    public final String[][] getRows() {
        return this.rows;
    }

    public final int getSelectedRow() {
        return this.selectedRow;
    }

    /** Each column is as wide as its widest text; draw spreads what is left of the view width. */
    private void measureColumns() {
        this.columnWidths = new int[this.titles.length];
        for (int j = 0; j < this.titles.length; j++) {
            // Example: a title 40 px wide over cells up to 70 px wide gives a column width of 70 +
            // 12 = 82.
            int width = BitmapLoader.measureText(this.titles[j], this.textPaint);
            if (this.rows != null) {
                for (String[] row : this.rows) {
                    if (j < row.length && row[j] != null) {
                        width = Math.max(width, BitmapLoader.measureText(row[j], this.textPaint));
                    }
                }
            }
            this.columnWidths[j] = width + PADDING * 2;
        }
    }

    private int visibleRows() {
        // The title line is taken off first; the minimum of 1 keeps paging and selection working
        // while the height is still 0. Example: height 400 and rowHeight 37 give 363 / 37 = 9
        // rows.
        return Math.max(1, (getHeight() - this.rowHeight) / this.rowHeight);
    }

    private int maxColumnOffset() {
        int total = 0;
        for (int width : this.columnWidths) {
            total += width;
        }
        // The first column is counted too; example: columns totalling 500 px in a 360 px view can
        // scroll 140 px, and columns that fit can't scroll.
        return Math.max(0, total - getWidth());
    }

    private void turnPage(int action) {
        this.pageAction = action;
        this.owner.canExit();
    }

    /** Moves the selection one row, turning the page past either end; left and right scroll the columns. */
    public final void onKeyPressed(int keyCode) {
        // Ignored while a page request is pending, so a held key turns only one page;
        // onKeyReleased or the next touch clears it.
        if (this.rows == null || this.pageAction != 0) {
            return;
        }
        switch (keyCode) {
            // 19 to 22 are Android's D-pad up, down, left and right key codes.
            case 19:
                if (this.selectedRow > 0) {
                    select(this.selectedRow - 1);
                } else {
                    // Up on the first row always asks for the page before, with no check of
                    // hasMore.
                    turnPage(2);
                }
                break;
            case 20:
                if (this.selectedRow < this.rows.length - 1) {
                    select(this.selectedRow + 1);
                } else if (this.hasMore) {
                    turnPage(3);
                }
                break;
            case 21:
                // Left and right move the columns by two row heights, clamped to the scroll range.
                this.columnOffset = Math.max(0, this.columnOffset - this.rowHeight * 2);
                break;
            case 22:
                this.columnOffset = Math.min(maxColumnOffset(), this.columnOffset + this.rowHeight * 2);
                break;
            default:
                // Other keys return without a redraw.
                return;
        }
        postInvalidate();
    }

    public final void onKeyReleased() {
        this.pageAction = 0;
    }

    /** Selects the row and scrolls it into view. */
    private void select(int row) {
        this.selectedRow = row;
        // Example: with firstRow 0 and 9 visible rows, selecting row 9 makes firstRow 1 so the row
        // shows at the bottom.
        if (row < this.firstRow) {
            this.firstRow = row;
        } else if (row >= this.firstRow + visibleRows()) {
            this.firstRow = row - visibleRows() + 1;
        }
    }

    /** The points the screen passes are below AppGlobals.contentTop; this gives the view's own. */
    private int[] toLocal(int x, int y) {
        int[] origin = new int[2];
        getLocationInWindow(origin);
        // The screen's y is counted from AppGlobals.contentTop, so it is added back before the
        // view's window position is taken off.
        return new int[] {x - origin[0], y + AppGlobals.contentTop - origin[1]};
    }

    /** Selects the row under the point; points on the titles or below the rows change nothing. */
    public final void selectAt(int x, int y) {
        int localY = toLocal(x, y)[1];
        // Points on the title line select nothing.
        if (this.rows == null || localY < this.rowHeight) {
            return;
        }
        // Example: localY 100 with rowHeight 37 gives (100 - 37) / 37 = 1, the second shown row.
        int row = this.firstRow + (localY - this.rowHeight) / this.rowHeight;
        // Points on blank space below the last row change nothing.
        if (row < this.rows.length && row < this.firstRow + visibleRows()) {
            this.selectedRow = row;
            postInvalidate();
        }
    }

    public final void onTouchDown(int x, int y) {
        int[] point = toLocal(x, y);
        this.pressed = true;
        // A new touch clears any pending page request, so this gesture can turn a page again.
        this.pageAction = 0;
        this.lastX = point[0];
        this.lastY = point[1];
        this.dragY = 0;
        // Takes the raw point because selectAt converts it itself.
        selectAt(x, y);
    }

    /** Dragging scrolls the rows a whole row at a time and the columns by the pixel. */
    public final void onTouchMove(int x, int y) {
        if (!this.pressed || this.rows == null) {
            return;
        }
        int[] point = toLocal(x, y);
        // Moving the finger left raises the offset, clamped to the scroll range.
        this.columnOffset = Math.max(0, Math.min(maxColumnOffset(), this.columnOffset + this.lastX - point[0]));
        // Moving the finger up makes dragY positive, which brings later rows into view.
        this.dragY += this.lastY - point[1];
        this.lastX = point[0];
        this.lastY = point[1];
        // The firstRow that puts the last row at the bottom of the view.
        int lastFirst = Math.max(0, this.rows.length - visibleRows());
        // Only whole rows are taken off dragY; at either end the rest keeps growing as overscroll
        // for onTouchUp.
        while (this.dragY >= this.rowHeight && this.firstRow < lastFirst) {
            this.firstRow++;
            this.dragY -= this.rowHeight;
        }
        while (this.dragY <= -this.rowHeight && this.firstRow > 0) {
            this.firstRow--;
            this.dragY += this.rowHeight;
        }
        postInvalidate();
    }

    /** A drag of two rows past the first row asks for the page before, past the last the page after. */
    public final void onTouchUp(int x, int y) {
        boolean wasPressed = this.pressed;
        this.pressed = false;
        if (!wasPressed || this.rows == null) {
            return;
        }
        // Example: with rowHeight 37, an upward overscroll of dragY -80 passes -74 and asks for
        // the page before; the page after also needs hasMore.
        if (this.dragY <= -this.rowHeight * 2) {
            turnPage(2);
        } else if (this.dragY >= this.rowHeight * 2 && this.hasMore) {
            turnPage(3);
        }
    }

    /** A swipe up: the rows below, or the next page once the last row shows. */
    public final void scrollUp() {
        if (this.rows == null) {
            return;
        }
        int lastFirst = Math.max(0, this.rows.length - visibleRows());
        if (this.firstRow < lastFirst) {
            // Moves one screen down, capped at lastFirst. Example: 30 rows with 9 visible give
            // lastFirst 21, so firstRow 18 becomes 21.
            this.firstRow = Math.min(lastFirst, this.firstRow + visibleRows());
            // A selection scrolled off the top moves to the first shown row.
            this.selectedRow = Math.max(this.selectedRow, this.firstRow);
            postInvalidate();
        } else if (this.hasMore) {
            turnPage(3);
        }
    }

    /** A swipe down: the rows above, or the page before once the first row shows. */
    public final void scrollDown() {
        if (this.rows == null) {
            return;
        }
        if (this.firstRow > 0) {
            this.firstRow = Math.max(0, this.firstRow - visibleRows());
            // A selection scrolled off the bottom moves to the last shown row.
            this.selectedRow = Math.min(this.selectedRow, this.firstRow + visibleRows() - 1);
            postInvalidate();
        } else {
            // At the top a swipe down always asks for the page before.
            turnPage(2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        BitmapLoader.sharedPaint.setTextSize(this.textSize);
        BitmapLoader.fillRect(0, 0, width, this.rowHeight, HEADER_COLOR, canvas);
        // Columns share out the width the text leaves.
        int spare = 0;
        // Spare width is shared out only when every column fits; example: width 360, total 300 and
        // 4 columns give 15 px more each, and the remainder of the division stays unused.
        if (this.columnWidths.length > 0 && maxColumnOffset() == 0) {
            int total = 0;
            for (int w : this.columnWidths) {
                total += w;
            }
            spare = (width - total) / this.columnWidths.length;
        }
        // End index, exclusive; with no page yet no rows are drawn.
        int lastRow = this.rows == null ? 0 : Math.min(this.rows.length, this.firstRow + visibleRows());
        for (int i = this.firstRow; i < lastRow; i++) {
            // Row i is drawn one line below the title line, counted from firstRow.
            int y = this.rowHeight * (i - this.firstRow + 1);
            if (i == this.selectedRow) {
                BitmapLoader.fillRect(0, y, width, this.rowHeight, SELECTED_COLOR, canvas);
            }
            BitmapLoader.drawLine(0, y + this.rowHeight - 1, width, y + this.rowHeight - 1, LINE_COLOR, canvas);
        }
        // The first column stays fixed; the others are shifted by columnOffset and clipped to the
        // area right of it, then the first column is drawn last over them.
        int firstWidth = this.columnWidths.length > 0 ? this.columnWidths[0] + spare : 0;
        int x = firstWidth - this.columnOffset;
        canvas.save();
        BitmapLoader.clipRect(firstWidth, 0, width - firstWidth, height, canvas);
        for (int j = 1; j < this.columnWidths.length; j++) {
            int columnWidth = this.columnWidths[j] + spare;
            // Cells are right-aligned at the column's right edge minus PADDING; the first column
            // is left-aligned.
            drawColumn(canvas, j, x + columnWidth - PADDING, 24, lastRow);
            x += columnWidth;
        }
        canvas.restore();
        if (this.columnWidths.length > 0) {
            drawColumn(canvas, 0, PADDING, 20, lastRow);
        }
        // Just below the last drawn row, where the hint goes.
        int y = this.rowHeight * (lastRow - this.firstRow + 1);
        BitmapLoader.drawLine(0, this.rowHeight - 1, width, this.rowHeight - 1, LINE_COLOR, canvas);
        if (this.rows == null) {
            NumberFormatter.drawColoredString(canvas, "载入中...", width / 2, y + PADDING, HINT_COLOR, 17);
        } else if (this.rows.length == 0) {
            NumberFormatter.drawColoredString(canvas, "- 无记录 -", width / 2, y + PADDING, HINT_COLOR, 17);
        } else if (this.hasMore && lastRow == this.rows.length) {
            // Shown only once the last row of the page is on screen and a page follows.
            NumberFormatter.drawColoredString(canvas, "上拉加载更多", width / 2, y + PADDING, HINT_COLOR, 17);
        }
    }

    /** Draws the title and the shown cells of a column, anchored at x (20 left, 24 right). */
    private void drawColumn(Canvas canvas, int column, int x, int anchor, int lastRow) {
        NumberFormatter.drawColoredString(canvas, this.titles[column], x, PADDING, TITLE_COLOR, anchor);
        for (int i = this.firstRow; i < lastRow; i++) {
            int y = this.rowHeight * (i - this.firstRow + 1);
            int color = CELL_COLOR;
            if (this.colors != null && i < this.colors.length && column < this.colors[i].length) {
                color = this.colors[i][column];
            }
            // A row shorter than the titles passes null for the missing cells.
            String text = column < this.rows[i].length ? this.rows[i][column] : null;
            NumberFormatter.drawColoredString(canvas, text, x, y + PADDING, color, anchor);
        }
    }
}
