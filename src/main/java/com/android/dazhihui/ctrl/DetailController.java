/*
 * Draws the detail panel that sits beside the intraday chart and turns taps on it into page
 * switches. Callers push ready-made strings and color arrays in through the setters: quote values,
 * depth levels, order queues, trade rows and order statistics. The futures and stock texts can
 * instead be built by fillLeftRightTexts; nothing is fetched here. onDraw picks one drawing path
 * from displayMode, screenType, splitLayout and tabIndex, and each draw method reads only the
 * fields its setter filled. setBounds must run before drawing, because it derives the title
 * height, row heights and depth column width, and it clears the tab hit area that the tab bar
 * drawers rebuild and onTouch reads.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.MinuteScreen;

/**
 * 分时界面的明细面板，显示内容包括：
 * 1. 盘口行情（今开、涨跌、成交额等）
 * 2. 五档买卖盘
 * 3. 分时成交明细
 * 4. 买一卖一挂单队列
 * 5. 大单动向统计
 * 6. 期货及指数的行情数据
 */
public final class DetailController extends BaseChartView {
    // 买卖档显示相关变量
    private String[] buyTexts;
    /**
     * Sell-side depth strings, read in pairs. Index i*2 is drawn in sellColors[i] and index i*2+1
     * is right-aligned in a fixed color, so the array needs twice as many entries as sellColors.
     * drawDepthNotes also reads index 19, which needs at least ten rows. buyTexts is laid out the
     * same way, and drawDepthNotes reads its index 1.
     */
    private String[] sellTexts;
    /**
     * One color per depth row. A null array makes the matching drawDepth method return early.
     * drawSellDepth sizes the rows of both sides from buyColors.length, so both arrays are
     * expected together, as setDepthLevels sets them.
     */
    private int[] buyColors;
    private int[] sellColors;
    /**
     * Summary of the sell-one order queue. Index 0 is drawn beside the level marker. Index 1 is
     * the total order count: it is parsed as an integer to decide whether trailing dots are shown,
     * and it is the divisor of the per-order average.
     */
    private String[] sellQueueHeader;
    /**
     * Individual entries of the sell-one queue, laid out cell by cell in a grid by drawDepthNotes;
     * entries past the grid capacity are replaced by dots. buyQueueHeader and buyQueue play the
     * same roles for buy one.
     */
    private String[] sellQueue;
    private String[] buyQueueHeader;
    private String[] buyQueue;

    // 布局相关参数
    private int titleHeight = 0; // 标题行高
    /**
     * Recomputed in setBounds so that the quote rows and their separator gaps fill the panel
     * height; this starting value applies only before the first setBounds.
     */
    private int quoteRowHeight = NumberFormatter.fontHeight + 2; // 行情行高
    private int statsRowHeight = NumberFormatter.fontHeight + 2; // 统计面板行高
    private int orderRowHeight = NumberFormatter.fontHeight + 2; // 大单统计行高
    /**
     * Chooses the drawing family in onDraw. 0 draws the index quote block; 7, 8 and 17 draw the
     * futures and stock statistics; any other value draws the tabbed stock detail. The constructor
     * sets it to 1.
     */
    private int displayMode = 0; // 显示模式
    /**
     * Selected page. In the tabbed path 0 shows the level bars, 1 the depth with order queues, 2
     * the quote block, 3 the trade list and 5 the order statistics. In the futures path 0 and 1
     * pick the futures or stock page.
     */
    private int tabIndex = 0; // 当前标签页索引
    /**
     * Values 2 and 8 switch onDraw and onTouch to the two-tab bar instead of the three-tab bar.
     */
    private int screenType = 0; // 界面类型
    /**
     * Thirteen quote strings with matching quoteColors. The drawers index up to 12 without length
     * checks, and while quoteTexts is null the whole tabbed path draws only the frame.
     */
    private String[] quoteTexts = null;
    private int[] quoteColors = null;
    /**
     * Level strings, two per row and so twice the length of levelColors. The first half of
     * levelColors colors the sell rows and the second half the buy rows.
     */
    private String[] levelTexts = null;
    private int[] levelColors = null;
    private int levelGap = 0; // 档位间距
    /**
     * Trade rows, each holding a time at index 0, a price at 1 and a volume at 2, colored by
     * tradePriceColors and tradeVolumeColors at the same row index. drawTradeList can overwrite a
     * row's time cell.
     */
    private String[][] tradeRows = null;
    private int[] tradePriceColors = null;
    private int[] tradeVolumeColors = null;
    /**
     * Fourteen statistic strings drawn by drawOrderStats at the right edge, in the same row order
     * as its labels.
     */
    private String[] orderStats = null;
    /**
     * Integer parameters read by fillLeftRightTexts. Index 1 is passed to the price formatters as
     * the decimal count, 7 (or 3 when 7 is zero) is the base price, and 4 to 6 feed further rows.
     * While this is null, fillLeftRightTexts does nothing.
     */
    private int[] priceParams = null;
    /**
     * Fifteen strings and colors for the futures page; rightTexts and rightColors hold the stock
     * page. fillLeftRightTexts fills them, and drawLeftValues and drawRightValues draw them.
     */
    public String[] leftTexts = null;
    public int[] leftColors = null;
    public String[] rightTexts = null;
    public int[] rightColors = null;
    /**
     * When set, the tabbed path shows a single tab, page 0 shows the quote block, and
     * drawTradeList starts its list one third down the body.
     */
    private boolean splitLayout = false; // 是否分割布局
    private boolean expanded = false;
    /**
     * Vertical space per depth row beyond its text. drawSellDepth computes it and drawBuyDepth
     * reuses it, so the sell side must be drawn first in each frame.
     */
    private int depthRowGap = 0;
    /**
     * Width of the depth column, set by setBounds from AppGlobals percentages. The depth rules,
     * the depth text and the queue areas are all positioned from it.
     */
    private int depthColumnWidth = 0;
    /**
     * Gap between queue rows. drawDepthNotes resets it to 1 and widens it each time it lays out a
     * queue, so its value only describes the last queue drawn.
     */
    private int queueRowGap = 1;
    /**
     * Vertical offset applied to the frame, the depth text and the queues; setBounds resets it to
     * zero.
     */
    private int topOffset = 0;
    /**
     * Labels of the three-tab bar; onTouch divides the width by this length to find the tapped
     * column.
     */
    private String[] fullTabs = {"\u76d8", "\u8be6", "\u660e"};
    /**
     * The single label shown in split layout.
     */
    private String[] splitTabs = {"\u8be6"};
    /**
     * Labels of the two-tab bar used when screenType is 2 or 8.
     */
    private String[] detailTabs = {"\u8be6", "\u660e"};
    /**
     * Level ordinals. Index 0 labels the first level of each side, so a side can show at most five
     * rows.
     */
    private String[] levelNumbers = {"\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u4e94"};
    /**
     * Anti-aliased paint (flag 1) for the text drawn through BitmapLoader.drawText. Its color is
     * set again before each group of strings, because every drawer shares it.
     */
    private Paint labelPaint = new Paint(1);
    /**
     * Background drawn behind the selected tab; the constructor loads it from a resource id.
     */
    private Drawable tabBackground = null;
    /**
     * Hit area of the tab bar, read by onTouch. While it is null, a tap anywhere cycles to the
     * next page.
     */
    private Rect2 tabArea = null;
    /**
     * One color per order-size class, used for both the label and its count in drawOrderStats; the
     * buy array matches the sell array class by class.
     */
    private int[] sellOrderColors = {-16711936, -16334272, -16214510, -15439610};
    private int[] buyOrderColors = {-59368, -4046782, -8574165, -6994379};

    // 构造函数
    public DetailController(Context paramContext) {
        super(paramContext);
        // Starts on page 0 in display mode 1 and sizes the label paint from
        // AppGlobals.detailTextSize before the first draw.
        this.tabIndex = 0;
        this.displayMode = 1;
        this.labelPaint.setTextSize(AppGlobals.detailTextSize);
        this.tabBackground = BitmapLoader.loadDrawable(this.windowsManager.getResources(), 2130837993);
    }

    /**
     * 计算每笔平均手数，保留一位小数
     */
    private static String formatAverage(String s1, String s2) {
        // Returns the dash when either input is the dash or the count is zero, which also keeps
        // the division below from dividing by zero. Any other text must parse as an integer, or
        // parseInt throws.
        if (s1.equals("-") || s2.equals("-") || s2.equals("0")) {
            return "-";
        }
        // Works in tenths: multiplying by ten before the integer division keeps one decimal digit.
        // 1500 over 12 gives 1250, printed as 125; 300 over 12 gives 250, printed as 25.0; 3 over
        // 12 gives 2, printed as 0.2.
        int i = Integer.parseInt(s1) * 10 / Integer.parseInt(s2);
        // Above 999 tenths the decimal is dropped, so large averages keep a narrow width.
        if (i > 999) {
            return String.valueOf(i / 10);
        }
        if (i > 9) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(i / 10).append(".").append(i % 10);
            return stringBuffer.toString();
        }
        // From 0 to 9 tenths the value is below one, so it gets a leading zero.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("0.").append(i);
        return stringBuffer.toString();
    }

    /**
     * 绘制标签页
     */
    private void drawTabBar(Canvas canvas) {
        // Pages 1 and 5 draw no tab bar. Clearing the hit area makes onTouch treat every tap on
        // those pages as a page cycle.
        if (this.tabIndex == 1 || this.tabIndex == 5) {
            this.tabArea = null;
            return;
        }
        // The hit area is built from the bounds current at the first draw after the bounds were
        // set, and kept until the bounds change or a panel without tabs clears it.
        if (this.tabArea == null) {
            this.tabArea = new Rect2(this.left, this.top, this.width,
                    this.titleHeight);
        }
        // Split layout draws only the single split tab, centred across the full width, with no
        // highlight.
        if (this.splitLayout) {
            int n = 0;
            while (n < this.splitTabs.length) {
                if ((n * this.width + this.left) + 1 < this.left) {
                    int leftPos = this.left;
                }
                NumberFormatter.drawColoredString(canvas, this.splitTabs[n], (this.width * n
                        + this.left)
                        + this.width / 2, (this.top + this.titleHeight) - 1, -1, 33);
                n++;
            }
        } else {
            int n = 0;
            while (n < this.fullTabs.length) {
                // Left edge of tab n, one pixel inside its third of the width, and never left of
                // the panel.
                int width = (this.left + this.width / 3 * n) + 1;
                if (width < this.left) {
                    width = this.left;
                }
                // Tab 0 is highlighted on page 0, and tab n on page n + 1. So tab 1 marks page 2
                // and tab 2 marks page 3, the same mapping onTouch uses.
                if (n == 0 && this.tabIndex == 0 || n > 0 && n == this.tabIndex - 1) {
                    this.tabBackground.setBounds(new Rect(width, this.top + 1, width
                            + this.width / this.fullTabs.length, (this.top + 1)
                            + this.titleHeight - 2));
                    this.tabBackground.draw(canvas);
                }
                // The label's x is the middle of the tab's third: left + width/3*n + width/6.
                NumberFormatter.drawColoredString(canvas, this.fullTabs[n], (this.width / 3 * n
                        + this.left)
                        + this.width / 6, (this.top + this.titleHeight) - 1, -1, 33);
                n++;
            }
        }
        // A rule under the title row closes the tab bar whenever tabs were drawn.
        BitmapLoader.drawLine(this.left, this.top + this.titleHeight, (this.left
                + this.width) - 2, this.top + this.titleHeight, -10000537, canvas);
    }

    /**
     * 绘制自选股明细标签
     */
    private void drawDetailTabBar(Canvas canvas) {
        // Only page 5 hides the two-tab bar here. Page 1 keeps it, because in this path page 1 is
        // the trade list rather than the depth page.
        if (this.tabIndex == 5) {
            this.tabArea = null;
            return;
        }
        if (this.tabArea == null) {
            this.tabArea = new Rect2(this.left, this.top, this.width,
                    this.titleHeight);
        }
        int n = 0;
        while (n < this.detailTabs.length) {
            // Each of the two tabs takes half the width, shifted one pixel right. The highlight
            // sits behind the tab whose index equals tabIndex, so pages 0 and 1 map directly to
            // the two tabs.
            int n2 = this.left + this.width / 2 * n + 1;
            if (n2 < this.left) {
                n2 = this.left;
            }
            if (n == this.tabIndex) {
                this.tabBackground.setBounds(new Rect(n2, this.top + 1, n2
                        + this.width / this.detailTabs.length, (this.top + 1)
                        + this.titleHeight - 2));
                this.tabBackground.draw(canvas);
            }
            // The label is centred at a quarter of the width inside its half.
            NumberFormatter
                    .drawColoredString(
                            canvas,
                            this.detailTabs[n],
                            (this.width / 2 * n +
                                    this.left)
                                    + this.width / 4,
                            (this.top + this.titleHeight) - 1, -1, 33);
            n++;
        }
        BitmapLoader.drawLine(this.left, this.top + this.titleHeight, (this.left
                + this.width) - 2, this.top + this.titleHeight, -10000537, canvas);
    }

    /**
     * 绘制行情字符标签，横屏单列显示，竖屏两列显示
     */
    private void drawQuoteLabels(Canvas canvas) {

        int offset;
        int y;
        // Landscape stacks thirteen labels in one column, in groups of six, four and three,
        // separated by dotted rules. This step sequence must match drawQuoteValues and the row
        // height setBounds derives.
        if (this.windowsManager.orientationMode == 0) {
            // offset starts at one row gap (the space quoteRowHeight leaves above a font-height
            // line) and grows by one row per label.
            offset = this.quoteRowHeight - NumberFormatter.fontHeight;
            y = this.top + this.titleHeight;

            this.labelPaint.setColor(-1);
            BitmapLoader.drawText("\u4eca\u5f00", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            BitmapLoader.drawText("\u5747\u4ef7", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            BitmapLoader.drawText("\u6da8\u8dcc", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            BitmapLoader.drawText("\u6da8\u5e45", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            BitmapLoader.drawText("\u603b\u624b", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            BitmapLoader.drawText("\u73b0\u624b", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);

            // From here each step checks the running offset against the panel height and stops
            // once rows no longer fit, so a short panel shows only the leading rows.
            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }

            BitmapLoader.sharedPaint.setColor(-10000537);
            // Dotted rule: a single point every three pixels across the width, in the color just
            // set on the shared paint.
            for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
                BitmapLoader.drawLine(x, y + offset, x, y + offset,
                        canvas);
            }

            // After a rule only the extra gap is added, so the next label sits one gap below the
            // dots.
            offset += this.quoteRowHeight - NumberFormatter.fontHeight;
            if (offset > this.height) {
                return;
            }
            // 换手、量比
            BitmapLoader.drawText("\u6362\u624b", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }
            BitmapLoader.drawText("\u91cf\u6bd4", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }
            BitmapLoader.drawText("\u5185\u76d8", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }
            BitmapLoader.drawText("\u5916\u76d8", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);

            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }

            BitmapLoader.sharedPaint.setColor(-10000537);
            for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
                BitmapLoader.drawLine(x, y + offset, x, y + offset,
                        canvas);
            }
            offset += this.quoteRowHeight - NumberFormatter.fontHeight;
            if (offset > this.height) {
                return;
            }

            BitmapLoader.drawText("\u6700\u9ad8", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);
            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }
            BitmapLoader.drawText("\u6700\u4f4e", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);

            offset += this.quoteRowHeight;
            if (offset > this.height) {
                return;
            }
            BitmapLoader.drawText("\u6628\u6536", this.left + 1, y + offset,
                    Paint.Align.LEFT, canvas, this.labelPaint);

            return;
        }
        // Portrait uses two columns split by a vertical dotted line at the middle, with seven rows
        // in groups of two, two and three. The last row has only a left label.
        BitmapLoader.sharedPaint.setColor(-10000537);
        y = this.top + this.titleHeight + 1;
        while (y < (this.top + this.height) - 2) {
            BitmapLoader.drawLine((this.left + (this.width >> 1)), y,
                    (this.left + (this.width >> 1)), y,
                    canvas);
            y += 3;
        }
        // Each row draws a left label at the panel edge and a right label one pixel past the
        // middle.
        offset = this.quoteRowHeight - NumberFormatter.fontHeight;
        y = this.top + this.titleHeight;

        NumberFormatter.drawString(canvas, "\u6700\u65b0", this.left + 1, y
                + offset, 20);
        NumberFormatter
                .drawString(canvas, "\u6da8\u8dcc",
                        (this.left + (this.width >> 1))
                                + 1, y + offset, 20);
        offset += this.quoteRowHeight;
        NumberFormatter.drawString(canvas, "\u5747\u4ef7", this.left + 1, y
                + offset, 20);
        NumberFormatter.drawString(canvas, "\u6da8\u5e45",
                (this.left + (this.width >> 1)) + 1, y + offset,
                20);
        // Only the two leading rows are drawn without a height check; the rule and later rows stop
        // as soon as the offset passes the height.
        offset += this.quoteRowHeight;
        if (offset > this.height) {
            return;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, y + offset, x, y + offset,
                    canvas);
        }
        offset += this.quoteRowHeight - NumberFormatter.fontHeight;
        if (offset > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u603b\u624b", this.left + 1, y
                + offset, 20);
        NumberFormatter
                .drawString(canvas, "\u6362\u624b",
                        (this.left + (this.width >> 1))
                                + 1, y + offset, 20);
        offset += this.quoteRowHeight;
        NumberFormatter.drawString(canvas, "\u73b0\u624b", this.left + 1, y
                + offset, 20);
        NumberFormatter.drawString(canvas, "\u91cf\u6bd4",
                (this.left + (this.width >> 1)) + 1, y + offset,
                20);
        offset += this.quoteRowHeight;
        // The last five labels are drawn only when both the second rule and the row after it fit.
        // There is no check per row after that, so these rows depend on setBounds having sized
        // rows for the full layout.
        if (offset <= this.height) {
            BitmapLoader.sharedPaint.setColor(-10000537);
            for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
                BitmapLoader.drawLine(x, y + offset, x, y + offset,
                        canvas);
            }
            offset += this.quoteRowHeight - NumberFormatter.fontHeight;
            if (offset <= this.height) {
                NumberFormatter.drawString(canvas, "\u5185\u76d8", this.left + 1, y
                        + offset, 20);
                NumberFormatter.drawString(canvas, "\u6700\u9ad8", (this.left + (this.width >> 1)) + 1, y + offset, 20);

                offset += this.quoteRowHeight;
                NumberFormatter.drawString(canvas, "\u5916\u76d8", this.left + 1, y + offset, 20);
                NumberFormatter.drawString(canvas, "\u6700\u4f4e", (this.left + (this.width >> 1)) + 1, y + offset, 20);

                offset += this.quoteRowHeight;
                NumberFormatter.drawString(canvas, "\u6628\u6536", this.left + 1, y + offset, 20);
            }
        }
    }

    /**
     * 绘制五档买卖盘，分割布局时只显示买一卖一
     */
    private void drawBidAskBars(Canvas canvas) {
        // Nothing is drawn until setLevelData has supplied colors.
        if (this.levelColors == null) {
            return;
        }
        // save, clip and restore keep the level text inside the panel; the clip ends at restore.
        canvas.save();
        BitmapLoader.clipRect(this.left, this.top, this.width,
                this.height, canvas);
        int x = this.left + 4;
        if (this.splitLayout) {
            // Split layout fits four text lines into the first third of the body: gap = (third -
            // four font heights) / 4, and margin centres what is left after three gaps. Height
            // 318, title 18 and font 12 give a third of 100, a gap of (100 - 48) / 4 = 13 and a
            // margin of (52 - 39) / 2 = 6.
            this.levelGap = ((this.height - this.titleHeight) / 3 - (NumberFormatter.fontHeight * 4)) / 4;
            int margin = (((this.height - this.titleHeight) / 3 - (NumberFormatter.fontHeight * 4))
                    - (this.levelGap * 3)) / 2;
            // A margin that is not positive is forced to 1, so the first line never starts on the
            // title rule.
            if (margin <= 0) {
                margin = 1;
            }

            this.labelPaint.setColor(-4144960);
            // Only the first level of each side is shown. With ten colors the sell side uses texts
            // 8 and 9, colored by levelColors[4] (the last sell row). The buy side uses texts 10
            // and 11, colored by levelColors[5] (the first buy row).
            BitmapLoader.drawText("\u5356" + this.levelNumbers[0], x, this.top + this.titleHeight
                    + margin, Paint.Align.LEFT, canvas, this.labelPaint);
            BitmapLoader.drawText("" + this.levelTexts[this.levelColors.length - 1],
                    ((this.left + this.width) - 10), this.top + this.titleHeight
                            + (this.levelGap + NumberFormatter.fontHeight) + margin, Paint.Align.RIGHT,
                    canvas, this.labelPaint);
            this.labelPaint.setColor(this.levelColors[(this.levelColors.length / 2) - 1]);
            BitmapLoader.drawText(this.levelTexts[this.levelColors.length - 2], ((this.left + this.width) - 10),
                    this.top + this.titleHeight + margin, Paint.Align.RIGHT,
                    canvas, this.labelPaint);
            this.labelPaint.setColor(-4144960);
            // The ordinal index works out to 0 for any length, so the buy label uses the same
            // first ordinal as the sell label. The buy lines are lifted 8 pixels.
            BitmapLoader.drawText("\u4e70"
                            + this.levelNumbers[((this.levelColors.length / 2) - (this.levelColors.length / 2)) + 1 - 1], x,
                    (this.top + this.titleHeight) + (this.levelGap + NumberFormatter.fontHeight)
                            * 2 + margin - 8, Paint.Align.LEFT, canvas, this.labelPaint);
            BitmapLoader.drawText("" + this.levelTexts[this.levelColors.length / 2 * 2 + 1],
                    ((this.left + this.width) - 10), (this.top + this.titleHeight)
                            + (this.levelGap + NumberFormatter.fontHeight) * 3 + margin - 8,
                    Paint.Align.RIGHT, canvas, this.labelPaint);
            this.labelPaint.setColor(this.levelColors[this.levelColors.length / 2]);
            BitmapLoader.drawText(this.levelTexts[this.levelColors.length / 2 * 2], ((this.left + this.width) - 10),
                    (this.top + this.titleHeight) + (this.levelGap + NumberFormatter.fontHeight)
                            * 2 + margin - 8, Paint.Align.RIGHT, canvas, this.labelPaint);
        } else {
            // Full layout gives each side half the body and spreads five rows with four gaps in
            // it. For a half of 150 and font 12: gap (150 - 60) / 5 = 18, margin (90 - 72) / 2 =
            // 9.
            this.levelGap = ((this.height - this.titleHeight) / 2 - (NumberFormatter.fontHeight * 5)) / 5;
            int margin = (((this.height - this.titleHeight) / 2 - (NumberFormatter.fontHeight * 5))
                    - (this.levelGap * 4)) / 2;
            if (margin <= 0) {
                margin = 1;
            }
            int i = 0;
            // Sell rows run from the farthest level at the top down to the first level, so row i
            // gets ordinal half - i - 1.
            while (i < this.levelColors.length / 2) {
                int rowY = (this.top + this.titleHeight)
                        + (this.levelGap + NumberFormatter.fontHeight) * i + margin;
                this.labelPaint.setColor(-4144960);
                BitmapLoader.drawText("\u5356" + this.levelNumbers[(this.levelColors.length / 2) - i - 1], x,
                        rowY, Paint.Align.LEFT, canvas, this.labelPaint);
                BitmapLoader.drawText("" + this.levelTexts[(i * 2) + 1], (this.left + this.width) - 4,
                        rowY, Paint.Align.RIGHT, canvas, this.labelPaint);
                this.labelPaint.setColor(this.levelColors[i]);
                // The colored text starts two character widths right of the ordinal; the paired
                // text is right-aligned 4 pixels from the edge.
                BitmapLoader.drawText(this.levelTexts[i * 2], NumberFormatter.charWidth * 2 + x + 2,
                        rowY, Paint.Align.LEFT, canvas, this.labelPaint);

                i++;
            }

            // Buy rows start at the panel's middle and count ordinals up from the first level. The
            // row offset subtracts 5, so the first buy row lines up with the middle only when each
            // side has five rows.
            i = this.levelColors.length / 2;
            while (i < this.levelColors.length) {
                int rowY = (this.top + this.titleHeight + (this.height / 2))
                        + (this.levelGap + NumberFormatter.fontHeight) * (i - 5) + margin - 8;
                this.labelPaint.setColor(-4144960);
                BitmapLoader.drawText("\u4e70"
                                + this.levelNumbers[((i - (this.levelColors.length / 2)) + 1) - 1], x,
                        rowY, Paint.Align.LEFT, canvas, this.labelPaint);
                BitmapLoader.drawText("" + this.levelTexts[(i * 2) + 1], (this.left + this.width) - 4,
                        rowY, Paint.Align.RIGHT, canvas, this.labelPaint);
                this.labelPaint.setColor(this.levelColors[i]);
                BitmapLoader.drawText(this.levelTexts[i * 2], NumberFormatter.charWidth * 2 + x + 2,
                        rowY, Paint.Align.LEFT, canvas, this.labelPaint);

                i++;
            }
        }
        canvas.restore();
    }

    /**
     * 绘制卖盘五档价格和相应数量
     */
    private void drawSellDepth(Canvas canvas) {
        // Returns early until setDepthLevels has supplied sell colors.
        if (this.sellColors == null) {
            return;
        }
        canvas.save();
        BitmapLoader.clipRect(this.left, this.top, this.width,
                this.height, canvas);

        // Landscape puts the sell side in the upper half of the depth column at the right edge,
        // with a vertical rule after the side label.
        if (this.windowsManager.orientationMode == 0) {
            int x = (this.left + this.width) - this.depthColumnWidth;
            int y = this.top + 2 + this.topOffset;
            int columnWidth = this.depthColumnWidth;
            int halfHeight = (this.height - 2) / 2;
            // Rows share the upper half: depthRowGap = (half - rows * fontHeight - 4) / rows.
            // Height 302, five rows and font 12 give a half of 150 and a gap of (150 - 60 - 4) / 5
            // = 17. drawBuyDepth reuses this value.
            this.depthRowGap = (halfHeight - this.buyColors.length * NumberFormatter.fontHeight - 4)
                    / this.buyColors.length;
            BitmapLoader.sharedPaint.setColor(-10000537);
            BitmapLoader.sharedPaint.setColor(-10000537);

            BitmapLoader.drawLine(x + 2 + NumberFormatter.charWidth, y,
                    x + 2 + NumberFormatter.charWidth, y + halfHeight - 1, canvas);

            // The two characters of the side label are stacked vertically. labelGap splits what
            // remains of the half after four font heights into five parts, and the first character
            // sits two font heights plus one gap down.
            int labelGap = (halfHeight - NumberFormatter.fontHeight * 4) / 5;
            int labelY = NumberFormatter.fontHeight * 2 + labelGap;
            NumberFormatter.drawString(canvas, "\u5356", x + 1, y + labelY, 20);
            NumberFormatter.drawString(canvas, "\u76d8", x + 1,
                    labelGap * 2 + NumberFormatter.fontHeight + labelY + y, 20);
            int numberX = x + 4 + NumberFormatter.charWidth * 2;
            // Ordinals count down from the row count, so the top row shows the largest number and
            // the last row, next to the buy side, shows 1.
            for (int i = 0; i < this.sellColors.length; i++) {
                // Each row starts half a gap into its slot and moves down by one gap plus one font
                // height per row.
                int rowY = this.depthRowGap * i + y + this.depthRowGap / 2;
                this.labelPaint.setColor(-4144960);
                BitmapLoader.drawText("" + (this.sellColors.length - i), numberX,
                        rowY + NumberFormatter.fontHeight * i, Paint.Align.RIGHT, canvas, this.labelPaint);
                BitmapLoader.drawText("" + this.sellTexts[i * 2 + 1], x + columnWidth - 4,
                        NumberFormatter.fontHeight * i + rowY, Paint.Align.RIGHT, canvas, this.labelPaint);
                this.labelPaint.setColor(this.sellColors[i]);
                BitmapLoader.drawText(this.sellTexts[i * 2], NumberFormatter.charWidth + numberX - 6,
                        NumberFormatter.fontHeight * i + rowY, Paint.Align.LEFT, canvas, this.labelPaint);
            }
        } else {
            // Portrait puts the sell side just left of the middle, under a header line. The gap
            // reserves rows + 1 font heights to make room for that header.
            int x = this.left + this.width / 2 - this.depthColumnWidth;
            int y = this.top + 3 + this.topOffset;
            int columnWidth = this.depthColumnWidth;
            this.depthRowGap = (this.height - 2 - (this.buyColors.length + 1) * NumberFormatter.fontHeight - 4)
                    / this.buyColors.length;
            int lineHeight = NumberFormatter.fontHeight;
            int lineHeight2 = NumberFormatter.fontHeight;

            NumberFormatter.drawString(canvas, "\u5356\u76d8", this.width >> 2, y, 17);
            // Rows start one font height plus two pixels below the header.
            int rowsY = y + (NumberFormatter.fontHeight + 2);
            int numberX = x + 1 + NumberFormatter.charWidth;
            for (int i = 0; i < this.sellColors.length; i++) {
                // Rows are spaced by one gap plus one font height, with no half-gap lead-in as in
                // landscape.
                int rowY = this.depthRowGap * i + rowsY + NumberFormatter.fontHeight * i;
                BitmapLoader.sharedPaint.setColor(-4144960);
                NumberFormatter.drawString(canvas, "" + (this.sellColors.length - i), numberX, rowY, 24);
                NumberFormatter.drawString(canvas, "" + this.sellTexts[i * 2 + 1], x + columnWidth - 4, rowY, 24);
                // Each row's color is put on the shared paint before its colored text is drawn;
                // the ordinal and paired text use a fixed color.
                BitmapLoader.sharedPaint.setColor(this.sellColors[i]);
                NumberFormatter.drawString(canvas, this.sellTexts[i * 2], NumberFormatter.charWidth + numberX - 6,
                        rowY, 20);
            }
        }
        canvas.restore();
    }

    /**
     * 绘制买盘五档价格和相应数量
     */
    private void drawBuyDepth(Canvas canvas) {
        // Returns early until setDepthLevels has supplied buy colors.
        if (this.buyColors == null) {
            return;
        }
        canvas.save();
        BitmapLoader.clipRect(this.left, this.top, this.width,
                this.height, canvas);

        if (this.windowsManager.orientationMode == 0) {
            // 横屏绘制
            int halfHeight = (this.height - 2) / 2;
            int x = (this.left + this.width) - this.depthColumnWidth;
            int y = this.top + halfHeight + 3 + this.topOffset;
            int columnWidth = this.depthColumnWidth;
            int labelGap = (halfHeight - NumberFormatter.fontHeight * 4) / 5;
            int labelY = NumberFormatter.fontHeight * 2 + labelGap;

            NumberFormatter.drawString(canvas, "\u4e70", x + 1, y + labelY, 20);
            NumberFormatter.drawString(canvas, "\u76d8", x + 1,
                    labelGap * 2 + NumberFormatter.fontHeight + labelY + y, 20);

            int numberX = x + 4 + NumberFormatter.fontHeight * 2;
            // Ordinals count up from 1 at the top, so level one sits right under sell level one
            // across the half line. depthRowGap comes from the drawSellDepth call that precedes
            // this one.
            for (int i = 0; i < this.buyColors.length; i++) {
                int rowY = this.depthRowGap * i + y + this.depthRowGap / 2;
                this.labelPaint.setColor(-4144960);
                BitmapLoader.drawText("" + (i + 1), numberX, rowY + NumberFormatter.fontHeight * i,
                        Paint.Align.RIGHT, canvas, this.labelPaint);
                BitmapLoader.drawText("" + this.buyTexts[i * 2 + 1], x + columnWidth - 4,
                        NumberFormatter.fontHeight * i + rowY, Paint.Align.RIGHT, canvas, this.labelPaint);
                this.labelPaint.setColor(this.buyColors[i]);
                BitmapLoader.drawText(this.buyTexts[i * 2], NumberFormatter.charWidth + numberX - 6,
                        NumberFormatter.fontHeight * i + rowY, Paint.Align.LEFT, canvas, this.labelPaint);
            }
        } else {
            // Portrait puts the buy side just right of the middle, mirroring the sell side. It
            // reuses the depthRowGap that drawSellDepth computed.
            int panelHeight = this.height;
            int x = this.left + this.width / 2;
            int y = this.top + 3 + this.topOffset;
            int columnWidth = this.depthColumnWidth;
            int lineHeight = NumberFormatter.fontHeight;
            int lineHeight2 = NumberFormatter.fontHeight;

            NumberFormatter.drawString(canvas, "\u4e70\u76d8", (this.width >> 2) * 3, y, 17);
            int rowsY = y + (NumberFormatter.fontHeight + 2);
            int numberX = x + 1 + NumberFormatter.fontHeight;
            for (int i = 0; i < this.buyColors.length; i++) {
                int rowY = this.depthRowGap * i + rowsY + NumberFormatter.fontHeight * i;
                BitmapLoader.sharedPaint.setColor(-4144960);
                NumberFormatter.drawString(canvas, "" + (i + 1), numberX, rowY, 24);
                NumberFormatter.drawString(canvas, "" + this.buyTexts[i * 2 + 1], x + columnWidth - 4, rowY, 24);
                BitmapLoader.sharedPaint.setColor(this.buyColors[i]);
                NumberFormatter.drawString(canvas, this.buyTexts[i * 2], NumberFormatter.charWidth + numberX - 6,
                        rowY, 20);
            }
        }
        canvas.restore();
    }

    /**
     * 绘制买一卖一的挂单队列，包括挂单总笔数和每笔平均手数
     */
    private void drawDepthNotes(Canvas canvas) {
        // All queue drawing is clipped to the panel, measured from the top offset down.
        int baseY = this.top + this.topOffset;
        canvas.save();
        BitmapLoader.clipRect(this.left, baseY, this.width, this.height, canvas);
        BitmapLoader.sharedPaint.setColor(-14277082);
        if (this.windowsManager.orientationMode == 0) {
            // 横屏：卖一在上半部分，买一在下半部分
            int areaWidth = this.width - this.depthColumnWidth;
            int areaHeight = this.height - 2;
            int startX = this.left;
            int sellTitleX = areaWidth / 2 + startX;
            // Each title is centred horizontally and set partway down its half. >> binds after the
            // subtraction, so this is (half - textSize) / 2.
            int sellTitleY = baseY + (areaHeight / 2 - AppGlobals.titleTextSize >> 1);
            // A new paint is made on each call for the bold title text, so the shared paints keep
            // their settings.
            Paint paint = new Paint(1);
            paint.setTextSize(AppGlobals.titleTextSize);
            paint.setColor(-14079703);
            paint.setFakeBoldText(true);
            BitmapLoader.drawText("\u5356 \u4e00", sellTitleX, sellTitleY, Paint.Align.CENTER, canvas, paint);
            int startX2 = this.left;
            int buyTitleX = areaWidth / 2 + startX2;
            int middleY = areaHeight / 2 + baseY;
            BitmapLoader.drawText("\u4e70 \u4e00", buyTitleX, (areaHeight / 2 - AppGlobals.titleTextSize >> 1) + middleY,
                    Paint.Align.CENTER, canvas, paint);
            BitmapLoader.sharedPaint.setColor(-10000537);
            BitmapLoader.drawLine(this.left, areaHeight / 2 + baseY, this.left + areaWidth - 2,
                    areaHeight / 2 + baseY, canvas);
            // Only a non-null header draws the sell queue; the header row, the average row and the
            // cells all depend on it.
            if (this.sellQueueHeader != null) {
                this.queueRowGap = 1;
                // Fits rows rows with rows + 1 gaps into the half by widening the gap until it no
                // longer fits, then stepping back one. For a half of 100 and font 12: rows = 100 /
                // 13 = 7, the gap settles at 2 (100 - 16 - 84 = 0) and the margin is 0.
                int rows = areaHeight / 2 / (this.queueRowGap + NumberFormatter.fontHeight);
                while (areaHeight / 2 - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows >= 0) {
                    this.queueRowGap++;
                }
                this.queueRowGap--;
                int margin = (areaHeight / 2 - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows) / 2;
                int gap = this.queueRowGap;
                int rowStep = NumberFormatter.fontHeight + gap;
                // The marker square and the "1" use sellColors[9], the sell-one row color, which
                // needs ten sell rows.
                BitmapLoader.sharedPaint.setColor(this.sellColors[9]);
                // The header row sits one row step above the middle rule; the cells grow upward
                // from there.
                NumberFormatter.drawString(canvas, "1", this.left + 6, areaHeight / 2 + baseY - rowStep + 2, 20);
                BitmapLoader.sharedPaint.setColor(this.sellColors[9]);
                BitmapLoader.fillRect(this.left + 3,
                        areaHeight / 2 + baseY - rowStep + NumberFormatter.fontHeight / 2 - 7,
                        NumberFormatter.fontHeight + 1, NumberFormatter.fontHeight + 1, canvas);
                NumberFormatter.drawString(canvas, this.sellQueueHeader[0], this.left + NumberFormatter.charWidth + 4,
                        areaHeight / 2 + baseY - rowStep + 2, 20);
                BitmapLoader.sharedPaint.setColor(-174);
                // sellTexts[19], the paired text of the last sell row, is centred on priceX by
                // shifting it left by half its length in characters.
                int priceX = this.left + (areaWidth - NumberFormatter.charWidth * 6 - NumberFormatter.fontHeight) / 2
                        + NumberFormatter.charWidth * 5;
                NumberFormatter.drawString(canvas, this.sellTexts[19],
                        priceX - this.sellTexts[19].length() * NumberFormatter.charWidth / 2,
                        areaHeight / 2 + baseY - rowStep + 2, 20);
                BitmapLoader.sharedPaint.setColor(-7697782);
                NumberFormatter.drawString(canvas, this.sellQueueHeader[1],
                        this.left + areaWidth - 6 - NumberFormatter.fontHeight,
                        areaHeight / 2 + baseY - rowStep + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - 3 - NumberFormatter.fontHeight,
                        areaHeight / 2 + baseY - rowStep + 2, 20);
                // The per-order average divides sellTexts[19] by the header's order count. It sits
                // in the top row of the half, rows row steps plus the margin above the middle.
                NumberFormatter.drawString(canvas, formatAverage(this.sellTexts[19], this.sellQueueHeader[1]),
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 4 - NumberFormatter.charWidth,
                        areaHeight / 2 + baseY - rows * rowStep - margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u624b",
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 2 - NumberFormatter.charWidth,
                        areaHeight / 2 + baseY - rows * rowStep - margin, 20);
                NumberFormatter.drawString(canvas, "/", this.left + areaWidth - NumberFormatter.fontHeight - 3,
                        areaHeight / 2 + baseY - rows * rowStep - margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - NumberFormatter.fontHeight - 2,
                        areaHeight / 2 + baseY - rows * rowStep - margin, 20);
                // The grid has rows - 1 usable rows (the header takes one) and as many columns as
                // cells three characters wide fit.
                if (this.sellQueue != null) {
                    // Example: area width 150 and character width 8 give 6 columns; with 7 rows
                    // the capacity is 36 cells.
                    int columns = areaWidth / (NumberFormatter.charWidth * 3);
                    for (int index = 0; index < (rows - 1) * columns; index++) {
                        // When the queue runs out before the grid fills but the header count is
                        // larger than the index, one cell of dots marks the remaining orders. The
                        // loop stops either way.
                        if (index >= this.sellQueue.length) {
                            if (Integer.parseInt(this.sellQueueHeader[1]) > index) {
                                NumberFormatter.drawString(canvas, "...",
                                        this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                        baseY - margin + areaHeight / 2 + 2 - (index / columns % rows + 2) * rowStep, 24);
                            }
                            break;
                        }
                        BitmapLoader.sharedPaint.setColor(-16711936);
                        // When the queue nearly fills the grid (length at least capacity - 1), the
                        // last three cells are held back: the first shows dots and the other two
                        // stay empty. With capacity 36 and 40 entries, cells 0 to 32 show entries
                        // and cell 33 shows dots.
                        if (this.sellQueue.length >= (rows - 1) * columns - 1 && index >= (rows - 1) * columns - 3) {
                            if (index == (rows - 1) * columns - 3) {
                                NumberFormatter.drawString(canvas, "...",
                                        this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                        baseY - margin + areaHeight / 2 + 2 - (index / columns % rows + 2) * rowStep, 24);
                            }
                        } else {
                            // Cell x is the end of column index % columns, less 5; cell y climbs
                            // one row step per grid row above the header.
                            NumberFormatter.drawString(canvas, this.sellQueue[index],
                                    this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                    baseY - margin + areaHeight / 2 + 2 - (index / columns % rows + 2) * rowStep, 24);
                        }
                    }
                }
            }
            // The buy half repeats the same fit below the middle rule. The header row sits one gap
            // under the rule, the cells grow downward and the average row sits at the bottom.
            if (this.buyQueueHeader != null) {
                this.queueRowGap = 1;
                int rows = areaHeight / 2 / (this.queueRowGap + NumberFormatter.fontHeight);
                while (areaHeight / 2 - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows >= 0) {
                    this.queueRowGap++;
                }
                this.queueRowGap--;
                int margin = (areaHeight / 2 - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows) / 2;
                int gap = this.queueRowGap;
                int rowStep = NumberFormatter.fontHeight + gap;
                // The marker uses buyColors[0], the first buy row. The average below divides
                // buyTexts[1], that row's paired text, by the buy order count.
                BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
                NumberFormatter.drawString(canvas, "1", this.left + 6, areaHeight / 2 + baseY + this.queueRowGap + 2, 20);
                BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
                BitmapLoader.fillRect(this.left + 3,
                        areaHeight / 2 + baseY - 7 + this.queueRowGap + NumberFormatter.fontHeight / 2,
                        NumberFormatter.fontHeight + 1, NumberFormatter.fontHeight + 1, canvas);
                NumberFormatter.drawString(canvas, this.buyQueueHeader[0], this.left + NumberFormatter.charWidth + 4,
                        areaHeight / 2 + baseY + this.queueRowGap + 2, 20);
                BitmapLoader.sharedPaint.setColor(-174);
                int priceX = this.left + (areaWidth - NumberFormatter.charWidth * 6 - NumberFormatter.fontHeight) / 2
                        + NumberFormatter.charWidth * 5;
                NumberFormatter.drawString(canvas, this.buyTexts[1],
                        priceX - this.buyTexts[1].length() * NumberFormatter.charWidth / 2,
                        areaHeight / 2 + baseY + this.queueRowGap + 2, 20);
                BitmapLoader.sharedPaint.setColor(-7697782);
                NumberFormatter.drawString(canvas, this.buyQueueHeader[1],
                        this.left + areaWidth - 6 - NumberFormatter.fontHeight,
                        areaHeight / 2 + baseY + this.queueRowGap + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - 3 - NumberFormatter.fontHeight,
                        areaHeight / 2 + baseY + this.queueRowGap + 2, 20);
                // The average row sits rows - 1 row steps plus the margin below the middle, at the
                // bottom of the buy half.
                NumberFormatter.drawString(canvas, formatAverage(this.buyTexts[1], this.buyQueueHeader[1]),
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 4 - NumberFormatter.charWidth,
                        areaHeight / 2 + baseY + (rows - 1) * rowStep + margin + 5, 24);
                NumberFormatter.drawString(canvas, "\u624b",
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 2 - NumberFormatter.charWidth,
                        areaHeight / 2 + baseY + (rows - 1) * rowStep + margin + 3, 20);
                NumberFormatter.drawString(canvas, "/", this.left + areaWidth - NumberFormatter.fontHeight - 3,
                        areaHeight / 2 + baseY + (rows - 1) * rowStep + margin + 5, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - NumberFormatter.fontHeight - 2,
                        areaHeight / 2 + baseY + (rows - 1) * rowStep + margin + 3, 20);
                if (this.buyQueue != null) {
                    int columns = areaWidth / (NumberFormatter.charWidth * 3);
                    for (int index = 0; index < (rows - 1) * columns; index++) {
                        // Same stopping rule as the sell side: dots only while the header count
                        // exceeds the index, then the loop ends.
                        if (index >= this.buyQueue.length) {
                            if (Integer.parseInt(this.buyQueueHeader[1]) > index) {
                                int dotsX0 = this.left - 5;
                                int column = index % columns + 1;
                                int dotsX = areaWidth / columns * column + dotsX0;
                                int dotsBaseY = margin + baseY + areaHeight / 2 + 2;
                                NumberFormatter.drawString(canvas, "...", dotsX,
                                        (index / columns % rows + 1) * rowStep + dotsBaseY + 3, 24);
                            }
                            break;
                        }
                        BitmapLoader.sharedPaint.setColor(-44462);
                        if (this.buyQueue.length >= (rows - 1) * columns - 1 && index >= (rows - 1) * columns - 3) {
                            if (index == (rows - 1) * columns - 3) {
                                NumberFormatter.drawString(canvas, "...",
                                        this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                        baseY + margin + areaHeight / 2 + 2 + (index / columns % rows + 1) * rowStep + 3, 24);
                            }
                        } else {
                            // Cell y drops one row step per grid row below the header, plus three
                            // pixels.
                            NumberFormatter.drawString(canvas, this.buyQueue[index],
                                    this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                    baseY + margin + areaHeight / 2 + 2 + (index / columns % rows + 1) * rowStep + 3, 24);
                        }
                    }
                }
            }
        } else {
            // 竖屏：卖一在左半部分，买一在右半部分
            int areaWidth = this.width / 2 - this.depthColumnWidth;
            // Portrait gives each queue half the width less the depth column, and the full height
            // less one title line. The sell queue is on the left; the buy queue starts past the
            // middle plus the depth column.
            int areaHeight = this.height - 2 - NumberFormatter.fontHeight;
            int startX = this.left;
            int sellTitleX = areaWidth / 2 + startX;
            // Both titles share this y: partway down the area, using the same precedence as
            // landscape.
            int titleY = baseY + (areaHeight - AppGlobals.titleTextSize >> 1);
            Paint paint = new Paint(1);
            paint.setTextSize(AppGlobals.titleTextSize);
            paint.setColor(-14079703);
            paint.setFakeBoldText(true);
            BitmapLoader.drawText("\u5356 \u4e00", sellTitleX, titleY, Paint.Align.CENTER, canvas, paint);
            // The buy title is centred in the right area: the sell title's x plus the area width
            // plus two depth column widths.
            BitmapLoader.drawText("\u4e70 \u4e00", this.depthColumnWidth * 2 + sellTitleX + areaWidth, titleY,
                    Paint.Align.CENTER, canvas, paint);
            if (this.sellQueueHeader != null) {
                this.queueRowGap = 1;
                int rows = areaHeight / (this.queueRowGap + NumberFormatter.fontHeight);
                // Rows start below a title line of one font height plus two pixels, and both
                // queues run top to bottom.
                int rowTop = this.top + this.topOffset + NumberFormatter.fontHeight + 2;
                // Same gap fit as landscape, now over the whole area height instead of half of it.
                while (areaHeight - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows >= 0) {
                    this.queueRowGap++;
                }
                this.queueRowGap--;
                int margin = (areaHeight - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows) / 2;
                int gap = this.queueRowGap;
                int rowStep = NumberFormatter.fontHeight + gap;
                BitmapLoader.sharedPaint.setColor(this.sellColors[9]);
                NumberFormatter.drawString(canvas, "1", this.left + 6, this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(this.sellColors[9]);
                BitmapLoader.fillRect(this.left + 3, rowTop - 7 + this.queueRowGap + NumberFormatter.fontHeight / 2,
                        NumberFormatter.fontHeight + 1, NumberFormatter.fontHeight + 1, canvas);
                NumberFormatter.drawString(canvas, this.sellQueueHeader[0], this.left + NumberFormatter.charWidth + 5,
                        this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(-174);
                // The paired text starts after the marker, the header text and two and a half
                // characters, rather than being centred as in landscape.
                int priceX = this.left + NumberFormatter.charWidth + 5 + NumberFormatter.charWidth * 2
                        + NumberFormatter.charWidth / 2;
                NumberFormatter.drawString(canvas, this.sellTexts[19], priceX, this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(-7697782);
                NumberFormatter.drawString(canvas, this.sellQueueHeader[1],
                        this.left + areaWidth - 6 - NumberFormatter.fontHeight, this.queueRowGap + rowTop + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - 3 - NumberFormatter.fontHeight,
                        this.queueRowGap + rowTop + 2, 20);
                // The average row sits at the bottom, rows - 1 row steps plus the margin below
                // rowTop.
                NumberFormatter.drawString(canvas, formatAverage(this.sellTexts[19], this.sellQueueHeader[1]),
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 4 - NumberFormatter.charWidth,
                        (rows - 1) * rowStep + rowTop + margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u624b",
                        this.left + areaWidth - NumberFormatter.fontHeight * 2 - 2 - NumberFormatter.charWidth,
                        (rows - 1) * rowStep + rowTop + margin, 20);
                NumberFormatter.drawString(canvas, "/", this.left + areaWidth - NumberFormatter.fontHeight - 3,
                        (rows - 1) * rowStep + rowTop + margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", this.left + areaWidth - NumberFormatter.fontHeight - 2,
                        (rows - 1) * rowStep + rowTop + margin, 20);
                if (this.sellQueue != null) {
                    // Same cell capacity and dots rules as landscape; the grid grows downward from
                    // the header.
                    int columns = areaWidth / (NumberFormatter.charWidth * 3);
                    for (int index = 0; index < (rows - 1) * columns; index++) {
                        if (index >= this.sellQueue.length) {
                            if (Integer.parseInt(this.sellQueueHeader[1]) > index) {
                                NumberFormatter.drawString(canvas, "...",
                                        this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                        (index / columns % rows + 1) * rowStep + (rowTop + margin + 2), 24);
                            }
                            break;
                        }
                        BitmapLoader.sharedPaint.setColor(-16711936);
                        if (this.sellQueue.length >= (rows - 1) * columns - 1 && index >= (rows - 1) * columns - 3) {
                            if (index == (rows - 1) * columns - 3) {
                                NumberFormatter.drawString(canvas, "...",
                                        this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                        rowTop + margin + 2 + (index / columns % rows + 1) * rowStep, 24);
                            }
                        } else {
                            NumberFormatter.drawString(canvas, this.sellQueue[index],
                                    this.left - 5 + (index % columns + 1) * (areaWidth / columns),
                                    rowTop + margin + 2 + (index / columns % rows + 1) * rowStep, 24);
                        }
                    }
                }
            }
            if (this.buyQueueHeader != null) {
                // buyX is the left edge of the right area: the middle plus one depth column.
                int halfX = this.left + this.width / 2;
                int buyX = this.depthColumnWidth + halfX;
                this.queueRowGap = 1;
                int rows = areaHeight / (this.queueRowGap + NumberFormatter.fontHeight);
                int rowTop = this.top + this.topOffset + NumberFormatter.fontHeight + 2;
                while (areaHeight - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows >= 0) {
                    this.queueRowGap++;
                }
                this.queueRowGap--;
                int margin = (areaHeight - this.queueRowGap * (rows + 1) - NumberFormatter.fontHeight * rows) / 2;
                int gap = this.queueRowGap;
                int rowStep = NumberFormatter.fontHeight + gap;
                // Header, marker and average mirror the sell side, offset by buyX and using
                // buyColors[0] and buyTexts[1].
                BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
                NumberFormatter.drawString(canvas, "1", buyX + 6, this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(this.buyColors[0]);
                BitmapLoader.fillRect(buyX + 3, rowTop - 7 + this.queueRowGap + NumberFormatter.fontHeight / 2,
                        NumberFormatter.fontHeight + 1, NumberFormatter.fontHeight + 1, canvas);
                NumberFormatter.drawString(canvas, this.buyQueueHeader[0], NumberFormatter.charWidth + buyX + 5,
                        this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(-174);
                int priceX = NumberFormatter.charWidth + buyX + 5 + NumberFormatter.charWidth * 2
                        + NumberFormatter.charWidth / 2;
                NumberFormatter.drawString(canvas, this.buyTexts[1], priceX, this.queueRowGap + rowTop + 2, 20);
                BitmapLoader.sharedPaint.setColor(-7697782);
                NumberFormatter.drawString(canvas, this.buyQueueHeader[1],
                        buyX + areaWidth - 6 - NumberFormatter.fontHeight, this.queueRowGap + rowTop + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", buyX + areaWidth - 3 - NumberFormatter.fontHeight,
                        this.queueRowGap + rowTop + 2, 20);
                NumberFormatter.drawString(canvas, formatAverage(this.buyTexts[1], this.buyQueueHeader[1]),
                        buyX + areaWidth - NumberFormatter.fontHeight * 2 - 4 - NumberFormatter.charWidth,
                        (rows - 1) * rowStep + rowTop + margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u624b",
                        buyX + areaWidth - NumberFormatter.fontHeight * 2 - 2 - NumberFormatter.charWidth,
                        (rows - 1) * rowStep + rowTop + margin, 20);
                NumberFormatter.drawString(canvas, "/", buyX + areaWidth - NumberFormatter.fontHeight - 3,
                        (rows - 1) * rowStep + rowTop + margin + 2, 24);
                NumberFormatter.drawString(canvas, "\u7b14", buyX + areaWidth - NumberFormatter.fontHeight - 2,
                        (rows - 1) * rowStep + rowTop + margin, 20);
                if (this.buyQueue != null) {
                    int columns = areaWidth / (NumberFormatter.charWidth * 3);
                    for (int index = 0; index < (rows - 1) * columns; index++) {
                        if (index >= this.buyQueue.length) {
                            if (Integer.parseInt(this.buyQueueHeader[1]) > index) {
                                buyX -= 5;
                                int column = index % columns + 1;
                                NumberFormatter.drawString(canvas, "...", buyX + areaWidth / columns * column,
                                        (index / columns % rows + 1) * rowStep + (rowTop + margin + 2), 24);
                            }
                            break;
                        }
                        BitmapLoader.sharedPaint.setColor(-44462);
                        // The same reserved last three cells apply when the buy queue nearly fills
                        // its grid.
                        if (this.buyQueue.length >= (rows - 1) * columns - 1 && index >= (rows - 1) * columns - 3) {
                            if (index == (rows - 1) * columns - 3) {
                                NumberFormatter.drawString(canvas, "...",
                                        buyX - 5 + (index % columns + 1) * (areaWidth / columns),
                                        rowTop + margin + 2 + (index / columns % rows + 1) * rowStep, 24);
                            }
                        } else {
                            NumberFormatter.drawString(canvas, this.buyQueue[index],
                                    buyX - 5 + (index % columns + 1) * (areaWidth / columns),
                                    rowTop + margin + 2 + (index / columns % rows + 1) * rowStep, 24);
                        }
                    }
                }
            }
        }
        // Ends the clip that started at the top of this method.
        canvas.restore();
    }

    /**
     * 绘制行情数值
     */
    private void drawQuoteValues(Canvas canvas) {
        int e;
        int y;
        int i;
        // Draws nothing until setQuoteValues has supplied texts. It follows the same row steps as
        // drawQuoteLabels, so each value lands on its label's line.
        if (this.quoteTexts != null) {
            // Landscape right-aligns indices 0 to 12 four pixels from the edge, in groups of six,
            // four and three.
            if (this.windowsManager.orientationMode == 0) {
                e = this.top + this.titleHeight;
                y = this.quoteRowHeight - NumberFormatter.fontHeight;
                i = 0;
                while (i < 6) {
                    this.labelPaint.setColor(this.quoteColors[i]);
                    BitmapLoader.drawText(this.quoteTexts[i], (this.left + this.width) - 4, e
                            + y, Paint.Align.RIGHT, canvas, this.labelPaint);
                    y += this.quoteRowHeight;
                    i++;
                }
                // The extra gap matches the rule step in drawQuoteLabels. Unlike the labels, the
                // values are drawn without height checks.
                y += this.quoteRowHeight - NumberFormatter.fontHeight;

                i = 6;
                while (i < 10) {
                    this.labelPaint.setColor(this.quoteColors[i]);
                    BitmapLoader.drawText(this.quoteTexts[i], (this.left + this.width) - 4, e
                            + y, Paint.Align.RIGHT, canvas, this.labelPaint);
                    y += this.quoteRowHeight;
                    i++;
                }
                y += this.quoteRowHeight - NumberFormatter.fontHeight;

                i = 10;
                while (i < 13) {
                    this.labelPaint.setColor(this.quoteColors[i]);
                    BitmapLoader.drawText(this.quoteTexts[i], (this.left + this.width) - 4, e
                            + y, Paint.Align.RIGHT, canvas, this.labelPaint);
                    y += this.quoteRowHeight;
                    i++;
                }
                return;
            } else {
                // Portrait pairs index i in the left column with i + 2 in the right. The rows show
                // 0/2 and 1/3, then 4/6 and 5/7, then 8/10 and 9/11, and 12 alone at the end.
                e = this.top + this.titleHeight;
                y = this.quoteRowHeight - NumberFormatter.fontHeight;
                i = 0;
                while (i < 2) {
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i]);
                    // Left-column values end two pixels before the middle, right-column values two
                    // pixels before the edge. Each color is put on the shared paint just before
                    // its string.
                    NumberFormatter.drawString(canvas, this.quoteTexts[i],
                            (this.left + (this.width >> 1)) - 2, e + y, 24);
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i + 2]);
                    NumberFormatter.drawString(canvas, this.quoteTexts[i + 2],
                            (this.left + this.width) - 2, e + y, 24);
                    y += this.quoteRowHeight;
                    i++;
                }
                y += this.quoteRowHeight - NumberFormatter.fontHeight;

                i = 4;
                while (i < 6) {
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i]);
                    NumberFormatter.drawString(canvas, this.quoteTexts[i],
                            (this.left + (this.width >> 1)) - 2, e + y, 24);
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i + 2]);
                    NumberFormatter.drawString(canvas, this.quoteTexts[i + 2],
                            (this.left + this.width) - 2, e + y, 24);
                    y += this.quoteRowHeight;
                    i++;
                }
                y += this.quoteRowHeight - NumberFormatter.fontHeight;

                i = 8;
                while (i < 10) {
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i]);
                    NumberFormatter.drawString(canvas, this.quoteTexts[i],
                            (this.left + (this.width >> 1)) - 2, e + y, 24);
                    BitmapLoader.sharedPaint.setColor(this.quoteColors[i + 2]);
                    NumberFormatter.drawString(canvas, this.quoteTexts[i + 2],
                            (this.left + this.width) - 2, e + y, 24);
                    y += this.quoteRowHeight;
                    i++;
                }
                BitmapLoader.sharedPaint.setColor(this.quoteColors[12]);
                NumberFormatter.drawString(canvas, this.quoteTexts[12],
                        (this.left + (this.width >> 1)) - 2, e + y, 24);
                return;
            }
        }
    }

    /**
     * 绘制成交明细列表 显示成交时间、价格和数量
     */
    private void drawTradeList(Canvas canvas) {
        int y;
        // In split layout the list starts one third of the way down the body; otherwise it starts
        // right under the title row.
        if (this.splitLayout) {
            y = ((this.top + ((this.height - this.titleHeight) / 3)) + this.titleHeight);
        } else {
            y = this.top + this.titleHeight;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        // Header line with three column headings at the left, the centre and the right edge.
        NumberFormatter.drawString(canvas, "\u65f6",
                ((this.left + 1) + NumberFormatter.fontHeight), y + 2, 20);
        NumberFormatter.drawString(canvas, "\u4ef7",
                this.left + 1 + (this.width / 2), y + 2, 17);
        NumberFormatter.drawString(canvas, "\u91cf",
                (this.left + this.width) - 1, y + 2, 24);
        // The header takes one font height plus four pixels down to its rule; the first row starts
        // three pixels below the rule.
        int lineOffset = NumberFormatter.fontHeight + 2 + 2;
        canvas.drawLine(this.left + 1, y + lineOffset, (this.left + this.width) - 2, y + lineOffset,
                BitmapLoader.sharedPaint);
        int offset = lineOffset + 3;
        // Without rows only the header is drawn.
        if (this.tradeRows == null || this.tradeRows.length == 0) {
            return;
        }
        // count is the height left for rows, count2 the number of rows that fit at a minimum pitch
        // of fontHeight + 7, and count3 the widest gap between them that still fits. Height 300,
        // title 18 and font 12 give an offset of 19, a count of 263, 13 rows and a gap of 8.
        int count = (this.height - offset) - this.titleHeight;
        int count2 = count / (NumberFormatter.fontHeight + 7);
        int count3 = 7;
        int count4 = this.tradeRows.length;
        while ((count - ((count2 - 1) * count3)) - (NumberFormatter.fontHeight * count2) >= 0) {
            count3++;
        }
        count3--;
        int startIndex;
        // Shows the newest rows: with 30 rows and room for 13 the list starts at index 17; with
        // fewer rows than room it starts at 0.
        if (count4 - count2 > 0) {
            startIndex = count4 - count2;
        } else {
            startIndex = 0;
        }
        // 向前查找带完整时间的记录，用于首行显示
        int i = startIndex;
        // Walks back from the first visible row while the time cells are shorter than four
        // characters.
        while (this.tradeRows[i][0].length() < 4 && --i >= 0) {
        }
        // Only a time longer than four characters is copied into the first visible row. The write
        // goes into the caller's array, so later frames see that row with the longer time.
        if (this.tradeRows[i][0].length() > 4) {
            this.tradeRows[startIndex][0] = this.tradeRows[i][0];
        }

        i = startIndex;
        while (i < count2 + startIndex) {
            if (i < this.tradeRows.length) {
                // Short time cells are drawn in another color and indented one character; longer
                // times start at the left edge.
                if (this.tradeRows[i][0].length() < 4) {
                    this.labelPaint.setColor(-256);

                    BitmapLoader.drawText(this.tradeRows[i][0], (this.left + 2)
                            + (1 * NumberFormatter.charWidth), y + offset, Paint.Align.LEFT, canvas, this.labelPaint);
                } else {
                    this.labelPaint.setColor(-4144960);
                    BitmapLoader.drawText(this.tradeRows[i][0], this.left + 2, y + offset, Paint.Align.LEFT, canvas,
                            this.labelPaint);
                }

                this.labelPaint.setColor(this.tradePriceColors[i]);
                // The price column starts three text sizes from the left, using
                // AppGlobals.detailTextSize as the width unit.
                BitmapLoader.drawText(this.tradeRows[i][1], this.left + 2 + (AppGlobals.detailTextSize * 3), y + offset,
                        Paint.Align.LEFT, canvas, this.labelPaint);

                this.labelPaint.setColor(this.tradeVolumeColors[i]);
                BitmapLoader.drawText(this.tradeRows[i][2], (this.left + this.width) - 4, y + offset,
                        Paint.Align.RIGHT, canvas, this.labelPaint);
                // Each drawn row moves down by the font height plus the fitted gap; indices past
                // the end of the array draw nothing.
                offset = NumberFormatter.fontHeight + count3 + offset;
            }

            i++;
        }
    }

    /**
     * 绘制买卖统计 显示总卖、均价及大单动向等统计数据
     */
    private void drawOrderStats(Canvas canvas) {
        // Lays out fourteen labels in groups of two, two, two and eight with dotted rules between
        // them. Drawing starts at the panel top, not below a title row, since page 5 shows no tab
        // bar.
        int y = this.orderRowHeight - NumberFormatter.fontHeight;
        NumberFormatter.drawString(canvas, "\u603b\u5356", this.left + 1, this.top
                + y, 20);
        y += this.orderRowHeight;

        NumberFormatter.drawString(canvas, "\u5747\u4ef7", this.left + 1, this.top + y, 20);
        y += this.orderRowHeight;
        BitmapLoader.sharedPaint.setColor(-65536);
        BitmapLoader.sharedPaint.setColor(-10000537);

        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }

        y += this.orderRowHeight - NumberFormatter.fontHeight;
        NumberFormatter.drawString(canvas, "\u603b\u4e70", this.left + 1, this.top + y, 20);
        y += this.orderRowHeight;

        NumberFormatter.drawString(canvas, "\u5747\u4ef7", this.left + 1, this.top + y, 20);
        y += this.orderRowHeight;

        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }

        y += this.orderRowHeight - NumberFormatter.fontHeight;
        NumberFormatter.drawString(canvas, "\u5927\u5355\u52a8\u5411", this.left + 1,
                this.top + y, 20);
        y += this.orderRowHeight;

        NumberFormatter.drawString(canvas, "\u5355\u6570\u5dee", this.left + 1, this.top
                + y, 20);
        y += this.orderRowHeight;

        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }

        // The last group starts half a font height lower than a plain gap would place it. Its
        // labels alternate buy and sell by size class, each in its class color.
        y += this.orderRowHeight - (NumberFormatter.fontHeight >> 1);
        NumberFormatter.drawColoredString(canvas, "\u7279\u5927\u4e70\u5355", this.left
                + 1, this.top + y, buyOrderColors[0], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u7279\u5927\u5356\u5355", this.left + 1, this.top + y,
                sellOrderColors[0], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u5927\u4e70\u5355", this.left
                + 1, this.top + y, buyOrderColors[1], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u5927\u5356\u5355", this.left + 1, this.top + y,
                sellOrderColors[1], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u4e2d\u4e70\u5355", this.left
                + 1, this.top + y, buyOrderColors[2], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u4e2d\u5356\u5355", this.left + 1, this.top + y,
                sellOrderColors[2], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u5c0f\u4e70\u5355", this.left
                + 1, this.top + y, buyOrderColors[3], 20);
        y += this.orderRowHeight;
        NumberFormatter.drawColoredString(canvas, "\u5c0f\u5356\u5355", this.left + 1, this.top + y,
                sellOrderColors[3], 20);

        // Values are drawn only after setOrderStats. Their y steps replay the label steps, so each
        // value lands on its label's line.
        if (this.orderStats != null) {
            y = this.orderRowHeight - NumberFormatter.fontHeight;
            BitmapLoader.sharedPaint.setColor(-256);
            NumberFormatter.drawString(canvas, this.orderStats[0], (this.left
                    + this.width) - 4, this.top + y, 24);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(-11337902);
            NumberFormatter.drawString(canvas, this.orderStats[1], (this.left
                    + this.width) - 4, this.top + y, 24);
            // Adds one row plus the extra rule gap to step over the rule between groups.
            y += this.orderRowHeight + (this.orderRowHeight - NumberFormatter.fontHeight);
            BitmapLoader.sharedPaint.setColor(-256);
            NumberFormatter.drawString(canvas, this.orderStats[2], (this.left
                    + this.width) - 4, this.top + y, 24);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(-44460);
            NumberFormatter.drawString(canvas, this.orderStats[3], (this.left
                    + this.width) - 4, this.top + y, 24);
            y += this.orderRowHeight + (this.orderRowHeight - NumberFormatter.fontHeight);
            BitmapLoader.sharedPaint.setColor(-1);
            NumberFormatter.drawString(canvas, this.orderStats[4], (this.left
                    + this.width) - 4, this.top + y, 24);
            y += this.orderRowHeight;
            NumberFormatter.drawString(canvas, this.orderStats[5], (this.left
                    + this.width) - 4, this.top + y, 24);
            // Replays the larger step into the last group: one row plus a gap and half a font
            // height.
            y += this.orderRowHeight + (this.orderRowHeight - (NumberFormatter.fontHeight >> 1));
            BitmapLoader.sharedPaint.setColor(buyOrderColors[0]);
            // The eight count values end one font height plus six pixels from the edge, leaving
            // room for the unit character drawn after each in the same class color.
            NumberFormatter.drawString(canvas, this.orderStats[6], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            // (fontHeight - fontHeight) / 2 is zero, so the unit character uses the value's y.
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(sellOrderColors[0]);
            NumberFormatter.drawString(canvas, this.orderStats[7], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(buyOrderColors[1]);
            NumberFormatter.drawString(canvas, this.orderStats[8], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(sellOrderColors[1]);
            NumberFormatter.drawString(canvas, this.orderStats[9], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(buyOrderColors[2]);
            NumberFormatter.drawString(canvas, this.orderStats[10], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(sellOrderColors[2]);
            NumberFormatter.drawString(canvas, this.orderStats[11], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(buyOrderColors[3]);
            NumberFormatter.drawString(canvas, this.orderStats[12], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
            y += this.orderRowHeight;
            BitmapLoader.sharedPaint.setColor(sellOrderColors[3]);
            NumberFormatter.drawString(canvas, this.orderStats[13], ((this.left + this.width) - 6)
                    - NumberFormatter.fontHeight, this.top + y, 24);
            NumberFormatter.drawString(canvas, "\u7b14",
                    ((this.left + this.width) - 4) - NumberFormatter.fontHeight,
                    (this.top + y) - (NumberFormatter.fontHeight - NumberFormatter.fontHeight) / 2, 20);
        }
    }

    /**
     * 绘制期货行情标签
     */
    private void drawTradeStats(Canvas canvas) {
        // Labels for the futures page: four rows, a rule, five rows, a rule and four rows, the
        // same steps drawLeftValues uses. Rows are measured from the panel top on the statistics
        // row height.
        int y = this.statsRowHeight - NumberFormatter.fontHeight;

        NumberFormatter.drawString(canvas, "\u5356\u51fa", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u4e70\u5165", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u6700\u65b0", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u6da8\u5e45", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        // From here each step compares the offset with the panel height and stops once rows would
        // fall outside.
        if (y > this.height) {
            return;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        BitmapLoader.sharedPaint.setColor(-10000537);
        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }

        y += this.statsRowHeight - NumberFormatter.fontHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6da8\u8dcc", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u5747\u4ef7", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u603b\u624b", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u73b0\u624b", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6301\u4ed3", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }
        y += this.statsRowHeight - NumberFormatter.fontHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u589e\u4ed3", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u65e5\u589e", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u7ed3\u7b97", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u524d\u7ed3", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }

    }

    /**
     * 绘制期货行情数值
     */
    private void drawLeftValues(Canvas canvas) {
        int y;
        int i;
        if (this.leftTexts == null) {
            return;
        }
        y = this.statsRowHeight - NumberFormatter.fontHeight;
        // The first six indices cover four rows. Indices 0 and 1 each draw a pair (texts 0/1 and
        // 2/3) on one line, 2 and 3 draw nothing, and 4 and 5 draw texts 4 and 5 alone.
        for (i = 0; i < 6; i++) {
            if (i < 2) {
                BitmapLoader.sharedPaint.setColor(this.leftColors[i * 2]);
                // The first text of a pair ends two characters left of the second, which ends four
                // pixels from the edge.
                NumberFormatter.drawString(canvas, this.leftTexts[i * 2],
                        ((this.left + this.width) - 4) - (NumberFormatter.charWidth * 2),
                        this.top + y, 24);
                BitmapLoader.sharedPaint.setColor(this.leftColors[(i * 2) + 1]);
                NumberFormatter.drawString(canvas, this.leftTexts[(i * 2) + 1],
                        (this.left + this.width) - 4, this.top + y, 24);
                y += this.statsRowHeight;
            } else if (i >= 4) {
                BitmapLoader.sharedPaint.setColor(this.leftColors[i]);
                NumberFormatter.drawString(canvas, this.leftTexts[i], (this.left
                                + this.width) - 4,
                        this.top + y, 24);
                y += this.statsRowHeight;
            }
        }
        // The extra gap matches the rule step in drawTradeStats. The values are drawn without
        // height checks.
        y += this.statsRowHeight - NumberFormatter.fontHeight;

        // Texts 6 to 10 fill the five middle rows, and 11 to 14 the last four.
        for (i = 6; i < 11; i++) {
            BitmapLoader.sharedPaint.setColor(this.leftColors[i]);
            NumberFormatter.drawString(canvas, this.leftTexts[i], (this.left + this.width) - 4,
                    this.top + y, 24);
            y += this.statsRowHeight;
        }
        y += this.statsRowHeight - NumberFormatter.fontHeight;

        for (i = 11; i < 15; i++) {
            BitmapLoader.sharedPaint.setColor(this.leftColors[i]);
            NumberFormatter.drawString(canvas, this.leftTexts[i], (this.left + this.width) - 4,
                    this.top + y, 24);
            y += this.statsRowHeight;
        }

    }

    /**
     * 绘制股票行情标签
     */
    private void drawMarketStats(Canvas canvas) {
        // Labels for the stock page, in the same four, five and four layout as drawTradeStats with
        // the same height checks; drawRightValues fills the values.
        int y = this.statsRowHeight - NumberFormatter.fontHeight;

        NumberFormatter.drawString(canvas, "\u5356\u51fa", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u4e70\u5165", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u6700\u65b0", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        NumberFormatter.drawString(canvas, "\u6da8\u5e45", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        BitmapLoader.sharedPaint.setColor(-10000537);
        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }
        y += this.statsRowHeight - NumberFormatter.fontHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6700\u9ad8", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6700\u4f4e", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6628\u6536", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u632f\u5e45", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u91cf\u6bd4", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        BitmapLoader.sharedPaint.setColor(-10000537);
        for (int x = this.left + 1; x < (this.left + this.width) - 1; x += 3) {
            BitmapLoader.drawLine(x, this.top + y, x, this.top + y, canvas);
        }

        y += this.statsRowHeight - NumberFormatter.fontHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u5185\u76d8", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u5916\u76d8", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u6da8\u505c", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
        NumberFormatter.drawString(canvas, "\u8dcc\u505c", this.left + 1, this.top + y, 20);
        y += this.statsRowHeight;
        if (y > this.height) {
            return;
        }
    }

    /**
     * 绘制股票行情数值
     */
    private void drawRightValues(Canvas canvas) {
        int y;
        int i;
        if (this.rightTexts == null) {
            return;
        }
        // Same row walk as drawLeftValues over the stock texts: pairs 0/1 and 2/3, then 4 and 5,
        // then 6 to 10 and 11 to 14.
        y = this.statsRowHeight - NumberFormatter.fontHeight;
        for (i = 0; i < 6; i++) {
            if (i < 2) {
                BitmapLoader.sharedPaint.setColor(this.rightColors[i * 2]);
                NumberFormatter.drawString(canvas, this.rightTexts[i * 2],
                        ((this.left + this.width) - 4) - (NumberFormatter.charWidth * 2),
                        this.top + y, 24);
                BitmapLoader.sharedPaint.setColor(this.rightColors[(i * 2) + 1]);
                NumberFormatter.drawString(canvas, this.rightTexts[(i * 2) + 1],
                        (this.left + this.width) - 4, this.top + y, 24);
                y += this.statsRowHeight;
            } else if (i >= 4) {
                BitmapLoader.sharedPaint.setColor(this.rightColors[i]);
                NumberFormatter.drawString(canvas, this.rightTexts[i], (this.left
                                + this.width) - 4,
                        this.top + y, 24);
                y += this.statsRowHeight;
            }
        }
        y += this.statsRowHeight - NumberFormatter.fontHeight;

        for (i = 6; i < 11; i++) {
            BitmapLoader.sharedPaint.setColor(this.rightColors[i]);
            NumberFormatter.drawString(canvas, this.rightTexts[i], (this.left + this.width) - 4,
                    this.top + y, 24);
            y += this.statsRowHeight;
        }
        y += this.statsRowHeight - NumberFormatter.fontHeight;

        for (i = 11; i < 15; i++) {
            BitmapLoader.sharedPaint.setColor(this.rightColors[i]);
            NumberFormatter.drawString(canvas, this.rightTexts[i], (this.left + this.width) - 4,
                    this.top + y, 24);
            y += this.statsRowHeight;
        }
    }

    /**
     * 处理点击事件：点在标签栏上时切换标签页，否则切换到下一面板
     */
    @Override
    public final void onTouch(int x, int y) {
        // The default page 3 covers the third tab and any column past it.
        int tabIndex = 3;
        // A tap inside the tab bar selects a tab. Anywhere else, including while no tab bar is
        // drawn, MinuteScreen cycles to the next tab and the panel switches to the index it
        // reports.
        if (this.tabArea != null && this.tabArea.contains(x, y)) {
            // Outside screen types 2 and 8 the three-tab bar is in use; the casts throw if the
            // window manager is not a MinuteScreen.
            if (this.screenType != 2 && this.screenType != 8) {
                int tabWidth = this.width / this.fullTabs.length;
                // Column 0 selects page 0, column 1 page 2, and column 2 or more page 3, matching
                // the highlight rule in drawTabBar. Width 300 gives 100-pixel tabs, and a tap at
                // left + 150 falls in column 1, which selects page 2.
                int column = (x - this.left) / tabWidth;
                if (column == 1) {
                    tabIndex = 2;
                } else if (column != 2 && column <= 3) {
                    tabIndex = column;
                }
                ((MinuteScreen) this.windowsManager).setSelectedIndex(tabIndex);
                ((MinuteScreen) this.windowsManager).switchPanel(tabIndex);
            } else {
                // The two-tab bar maps columns straight to pages 0 and 1, clamping taps past the
                // last tab to the last one.
                int tabWidth = this.width / this.detailTabs.length;
                int column = (x - this.left) / tabWidth;
                if (column >= this.detailTabs.length) {
                    column = this.detailTabs.length - 1;
                }
                ((MinuteScreen) this.windowsManager).setSelectedIndex(column);
                ((MinuteScreen) this.windowsManager).switchPanel(column);
            }
        } else {
            ((MinuteScreen) this.windowsManager).cycleTab();
            // Reads back the index after cycling, so the panel follows whatever MinuteScreen
            // chose.
            int currentTab = ((MinuteScreen) this.windowsManager).getTabIndex();
            ((MinuteScreen) this.windowsManager).switchPanel(currentTab);
        }
    }

    @Override
    public final void setBounds(Rect2 bounds) {
        // The sizes below are derived from this.bounds.height after the superclass call.
        super.setBounds(bounds);
        // The title row is one font height plus six pixels; the tab bars and the quote layout hang
        // below it.
        this.titleHeight = NumberFormatter.fontHeight + 6;

        if (this.windowsManager.orientationMode == 0) {
            // Landscape quote rows: after the title and thirteen font heights, the rest of the
            // height is split into sixteen gaps (one per row, one leading gap and two rule gaps).
            // Height 400, title 18 and font 12 give (400 - 18 - 156) / 16 = 14, so rows are 26
            // pixels.
            this.quoteRowHeight = (((this.bounds.height - this.titleHeight) - (NumberFormatter.fontHeight * 13)) / 16)
                    + NumberFormatter.fontHeight;
            this.depthColumnWidth = (AppGlobals.widthPercent * 130) / 100;
        } else {
            // Portrait quote rows: seven lines and ten gaps. The same example gives (400 - 18 -
            // 84) / 10 = 29, so rows are 41 pixels.
            this.quoteRowHeight = (((this.bounds.height - this.titleHeight) - (NumberFormatter.fontHeight * 7)) / 10)
                    + NumberFormatter.fontHeight;
            this.depthColumnWidth = (AppGlobals.layoutPercent * 105) / 100;
        }
        // Order statistics: fourteen lines over eighteen gaps, with no title row subtracted.
        // Height 400 gives (400 - 168) / 18 = 12, so rows are 24 pixels.
        this.orderRowHeight = ((this.bounds.height - (NumberFormatter.fontHeight * 14)) / 18)
                + NumberFormatter.fontHeight;
        // Futures, stock and index statistics: thirteen lines over sixteen gaps. Height 400 gives
        // (400 - 156) / 16 = 15, so rows are 27 pixels.
        this.statsRowHeight = ((this.bounds.height - (NumberFormatter.fontHeight * 13)) / 16)
                + NumberFormatter.fontHeight;
        this.topOffset = 0;
        // Dropping the hit area makes the next tab bar draw rebuild it from the new bounds.
        this.tabArea = null;
    }

    public final void setSplitLayout(boolean n) {
        this.splitLayout = n;
    }

    public final void setPriceParams(int[] fm) {
        this.priceParams = fm;
    }

    /**
     * 根据行情数据和档位数据生成期货(左)与股票(右)的显示文本及颜色
     *
     * @param values 行情数据
     * @param levels 档位价量数据
     */
    public final void fillLeftRightTexts(int[] values, int[] levels) {
        // Needs setPriceParams first; without it all four arrays are left as they were.
        if (this.priceParams == null) {
            return;
        }

        // The four arrays are replaced by new ones on every call rather than updated in place.
        this.leftTexts = new String[15];
        this.rightTexts = new String[15];
        this.leftColors = new int[15];
        this.rightColors = new int[15];

        int price = values[0];

        int basePrice;
        // The base for colors and change figures is priceParams[7], or priceParams[3] when [7] is
        // zero.
        if (this.priceParams[7] == 0) {
            basePrice = this.priceParams[3];
        } else {
            basePrice = this.priceParams[7];
        }

        // Texts 4 and 5 are shared by both pages: values[0] formatted as a price, and its change
        // percent against the base. Both take the color from comparing values[0] with the base.
        this.rightTexts[4] = this.leftTexts[4] = NumberFormatter.formatPrice(price, this.priceParams[1]);
        this.rightColors[4] = this.leftColors[4] = NumberFormatter.upDownColor(price, basePrice);

        this.rightTexts[5] = this.leftTexts[5] = NumberFormatter.formatChangePercent(price, basePrice);
        this.rightColors[5] = this.leftColors[5] = this.leftColors[4];

        // Index 6 differs per page: the futures page shows the change against the base, the stock
        // page values[2] as a price.
        this.leftTexts[6] = NumberFormatter.formatChange(price, basePrice, this.priceParams[1]);
        this.leftColors[6] = this.leftColors[5];

        this.rightTexts[6] = NumberFormatter.formatPrice(values[2], this.priceParams[1]);
        this.rightColors[6] = NumberFormatter.upDownColor(values[2], basePrice);

        // Stock texts 6 and 7 format values[2] and values[3], each colored against the base; text
        // 8 formats priceParams[3].
        this.rightTexts[7] = NumberFormatter.formatPrice(values[3], this.priceParams[1]);
        this.rightColors[7] = NumberFormatter.upDownColor(values[3], basePrice);

        this.rightTexts[8] = NumberFormatter.formatPrice(this.priceParams[3], this.priceParams[1]);
        this.rightColors[8] = -1;
        // Stock text 9 is the ratio of values[2] - values[3] to the base.
        this.rightTexts[9] = NumberFormatter.formatRatio(values[2]
                - values[3], basePrice);
        this.rightColors[9] = -1;

        this.leftTexts[8] = String.valueOf(values[4]);
        this.leftColors[8] = -174;

        this.rightTexts[11] = String.valueOf(values[6]);
        this.rightColors[11] = -16711936;

        // Stock text 12 is values[4] - values[6], shown next to values[6] in text 11.
        int outerVolume = values[4] - values[6];
        this.rightTexts[12] = String.valueOf(outerVolume);
        this.rightColors[12] = -65536;

        this.leftTexts[9] = String.valueOf(values[7]);
        this.leftColors[9] = -174;

        this.leftTexts[7] = NumberFormatter.formatPrice(values[8], this.priceParams[1]);
        this.leftColors[7] = -1;

        // values[9] to values[11] feed futures texts 13, 10 and 11.
        int settlement = values[9];
        int openInterest = values[10];
        int interestChange = values[11];

        this.leftTexts[13] = NumberFormatter.formatPrice(settlement, this.priceParams[1]);
        this.leftColors[13] = -1;
        this.leftTexts[10] = NumberFormatter.formatVolume(openInterest);
        this.leftColors[10] = -1;

        this.leftTexts[11] = NumberFormatter.formatVolume(interestChange);
        this.leftColors[11] = -1;

        // Futures text 12 is the change of openInterest against priceParams[6], formatted with
        // zero decimals.
        this.leftTexts[12] = NumberFormatter.formatChange(openInterest, this.priceParams[6], 0);
        this.leftColors[12] = -1;
        // Stock text 10 formats values[12] with two decimals.
        this.rightTexts[10] = NumberFormatter.formatPrice(values[12], 2);
        this.rightColors[10] = -1;

        // 档位数据前半部分为卖盘，后半部分为买盘
        int levelCount = levels.length >> 2;
        // A quarter of levels' length is the row count per side, since each side holds
        // price/volume pairs. The last sell pair is the first sell level and the next pair the
        // first buy level. Twenty entries give 5 rows, sell one at levels[8] and [9], buy one at
        // levels[10] and [11].
        int sellOne = levelCount - 1;
        this.rightTexts[0] = this.leftTexts[0] = NumberFormatter.formatPrice(levels[sellOne * 2], this.priceParams[1]);
        this.leftColors[0] = this.rightColors[0] = NumberFormatter.upDownColor(levels[sellOne * 2], basePrice);
        this.rightTexts[1] = this.leftTexts[1] = String.valueOf(levels[sellOne * 2 + 1]);
        this.rightColors[1] = -256;
        this.leftColors[1] = -256;

        this.rightTexts[2] = this.leftTexts[2] = NumberFormatter.formatPrice(levels[levelCount * 2], this.priceParams[1]);
        this.leftColors[2] = this.rightColors[2] = NumberFormatter.upDownColor(levels[levelCount * 2], basePrice);
        this.rightTexts[3] = this.leftTexts[3] = String.valueOf(levels[levelCount * 2 + 1]);
        this.rightColors[3] = -256;
        this.leftColors[3] = -256;

        // Futures text 14 and stock texts 13 and 14 come straight from priceParams 7, 4 and 5.
        this.leftTexts[14] = NumberFormatter.formatPrice(this.priceParams[7], this.priceParams[1]);
        this.leftColors[14] = -1;
        this.rightTexts[13] = NumberFormatter.formatPrice(this.priceParams[4], this.priceParams[1]);
        this.rightColors[13] = -65536;
        this.rightTexts[14] = NumberFormatter.formatPrice(this.priceParams[5], this.priceParams[1]);
        this.rightColors[14] = -16711936;
    }

    public final void setOrderStats(String[] A2) {
        this.orderStats = A2;
    }

    public final void setQuoteValues(String[] variableNames, int[] t2) {
        this.quoteTexts = variableNames;
        this.quoteColors = t2;
    }

    /**
     * 设置买卖档位数据
     */
    public final void setDepthLevels(String[] sabuyTexts, int[] sabuyColors,
                                     String[] saSellTexts, int[] saSellColor) {
        // The arrays are stored by reference and read on every draw, so the caller must not
        // shorten them while they are on screen.
        this.buyTexts = sabuyTexts;
        this.buyColors = sabuyColors;
        this.sellTexts = saSellTexts;
        this.sellColors = saSellColor;
    }

    /**
     * 设置买一卖一挂单队列
     *
     * @param sellHeader 卖一挂单概要(价格、总笔数)
     * @param sellNotes  卖一挂单明细
     * @param buyHeader  买一挂单概要(价格、总笔数)
     * @param buyNotes   买一挂单明细
     */
    public final void setNoteLists(String[] sellHeader, String[] sellNotes,
                                   String[] buyHeader, String[] buyNotes) {
        // Stored by reference; a null header hides that side's queue, and a null entry list leaves
        // only its header and average rows.
        this.sellQueueHeader = sellHeader;
        this.sellQueue = sellNotes;
        this.buyQueueHeader = buyHeader;
        this.buyQueue = buyNotes;
    }

    public final void setTradeRows(String[][] symbols, int[] t2, int[] l2) {
        // The three arrays are indexed by the same row number, so the color arrays must be at
        // least as long as the row array.
        this.tradeRows = symbols;
        this.tradePriceColors = t2;
        this.tradeVolumeColors = l2;
    }

    public final int getTabIndex() {
        return this.tabIndex;
    }

    public final void setDisplayMode(int n) {
        this.displayMode = n;
    }

    @Override
    public final void onDrag(int x, int y) {
    }

    public final void setLevelData(String[] strArrays, int[] numbers) {
        // A null color array is ignored and the previous level data stays.
        if (numbers == null) {
            return;
        }
        this.levelTexts = strArrays;
        this.levelColors = numbers;
        // Starting gap that spreads one side's rows over the whole height. drawBidAskBars
        // recomputes levelGap on every draw, so this value lasts only until the next draw.
        this.levelGap = (this.height - (this.levelColors.length / 2 * NumberFormatter.fontHeight))
                / (this.levelColors.length / 2 + 1);
    }

    public final void setTabIndex(int n) {
        this.tabIndex = n;
    }

    @Override
    public final void onPress(int x, int y) {
    }

    public final void setScreenType(int M) {
        this.screenType = M;
    }

    /**
     * 重写绘制方法
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A panel without height shows only what the superclass drew.
        if (this.height <= 0) {
            return;
        }

        // The frame text size is set on the shared paint every frame, since the drawers below
        // share it.
        BitmapLoader.sharedPaint.setTextSize(AppGlobals.frameTextSize);

        // 绘制边框
        BitmapLoader.drawRect(this.left, this.top + this.topOffset, this.width - 2,
                (this.height - 1) - this.topOffset, -10000537, canvas);
        // Mode 0 draws the index quote block, and only on page 0 once quote texts are present.
        if (this.displayMode == 0) {
            // ========== 模式0：指数行情显示 ==========
            if (this.quoteTexts != null && this.tabIndex == 0) {
                this.labelPaint.setColor(-1);

                // Index labels: six rows, a rule, four rows, a rule and three rows, on the
                // statistics row height from the panel top. Each step after the sixth row stops
                // when the offset passes the height.
                int y1 = this.statsRowHeight - NumberFormatter.fontHeight;

                BitmapLoader.drawText("\u4eca\u5f00", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                y1 += this.statsRowHeight;
                BitmapLoader.drawText("\u6da8\u8dcc", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                y1 += this.statsRowHeight;
                BitmapLoader.drawText("\u6da8\u5e45", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                y1 += this.statsRowHeight;
                BitmapLoader.drawText("\u6210\u4ea4\u989d", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                y1 += this.statsRowHeight;
                BitmapLoader.drawText("\u6700\u9ad8", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                y1 += this.statsRowHeight;
                BitmapLoader.drawText("\u6700\u4f4e", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);

                y1 += this.statsRowHeight;
                if (y1 <= this.height) {
                    // 绘制第一条分隔线
                    BitmapLoader.sharedPaint.setColor(-10000537);
                    BitmapLoader.sharedPaint.setColor(-10000537);
                    for (int x = this.left + 1; x < this.left + this.width - 1; x += 3) {
                        BitmapLoader.drawLine(x, this.top + y1, x, this.top + y1, canvas);
                    }

                    y1 += this.statsRowHeight - NumberFormatter.fontHeight;
                    if (y1 <= this.height) {
                        BitmapLoader.drawText("\u603b\u5e02\u503c", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                        y1 += this.statsRowHeight;
                        if (y1 <= this.height) {
                            BitmapLoader.drawText("\u6d41\u901a\u5e02", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                            y1 += this.statsRowHeight;
                            if (y1 <= this.height) {
                                BitmapLoader.drawText("\u5747\u4ef7", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                y1 += this.statsRowHeight;
                                if (y1 <= this.height) {
                                    BitmapLoader.drawText("\u52a0\u6743\u5747\u4ef7", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                    y1 += this.statsRowHeight;
                                    if (y1 <= this.height) {
                                        // 绘制第二条分隔线
                                        BitmapLoader.sharedPaint.setColor(-10000537);
                                        for (int x = this.left + 1; x < this.left + this.width - 1; x += 3) {
                                            BitmapLoader.drawLine(x, this.top + y1, x, this.top + y1, canvas);
                                        }

                                        y1 += this.statsRowHeight - NumberFormatter.fontHeight;
                                        if (y1 <= this.height) {
                                            BitmapLoader.drawText("\u4e0a\u6da8", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                            // The unit character at the right end of each of the
                                            // last three rows is why their values are shifted left
                                            // by one font height.
                                            BitmapLoader.drawText("\u5bb6", this.left + this.width - NumberFormatter.fontHeight - 2, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                            y1 += this.statsRowHeight;
                                            if (y1 <= this.height) {
                                                BitmapLoader.drawText("\u5e73\u76d8", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                                BitmapLoader.drawText("\u5bb6", this.left + this.width - NumberFormatter.fontHeight - 2, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                                y1 += this.statsRowHeight;
                                                if (y1 <= this.height) {
                                                    BitmapLoader.drawText("\u4e0b\u8dcc", this.left + 1, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                                    BitmapLoader.drawText("\u5bb6", this.left + this.width - NumberFormatter.fontHeight - 2, this.top + y1, Paint.Align.LEFT, canvas, this.labelPaint);
                                                    int rowHeight = this.statsRowHeight;
                                                    int panelHeight = this.height;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Values replay the label steps: indices 0 to 5, 6 to 9 and 10 to 12,
                // right-aligned.
                if (this.quoteTexts != null) {
                    int y2 = this.statsRowHeight - NumberFormatter.fontHeight;

                    for (int i = 0; i < 6; ++i) {
                        this.labelPaint.setColor(this.quoteColors[i]);
                        if (i == 3) {
                            // 成交额以万为单位，超过七位时换算为亿
                            if (this.quoteTexts[i].length() >= 7) {
                                // Index 3 shows an amount with one unit suffix; at seven or more
                                // digits it switches to the larger unit.
                                StringBuilder builder = new StringBuilder();
                                String amount = this.quoteTexts[i];
                                int length = amount.length();
                                StringBuffer buffer = new StringBuffer(amount);
                                // Dropping the last four digits divides by ten thousand. While
                                // fewer than six digits remain, the digits that follow, up to the
                                // sixth, are appended after a point. 1234567 becomes 123.456 and
                                // 123456789 becomes 12345.6; ten or more digits keep no decimals.
                                buffer.delete(length - 4, length);
                                int length1 = buffer.length();
                                if (length1 < 6) {
                                    buffer.append(".");
                                    buffer.append(amount.substring(length1, 6));
                                }
                                BitmapLoader.drawText(builder.append(buffer.toString()).append("\u4ebf").toString(),
                                        this.left + this.width - 4, this.top + y2, Paint.Align.RIGHT, canvas, this.labelPaint);
                            } else {
                                BitmapLoader.drawText(this.quoteTexts[i] + "\u4e07", this.left + this.width - 4,
                                        this.top + y2, Paint.Align.RIGHT, canvas, this.labelPaint);
                            }
                        } else {
                            BitmapLoader.drawText(this.quoteTexts[i], this.left + this.width - 4, this.top + y2,
                                    Paint.Align.RIGHT, canvas, this.labelPaint);
                        }

                        y2 += this.statsRowHeight;
                    }

                    // 第一个分割线之后的数据
                    y2 += this.statsRowHeight - NumberFormatter.fontHeight;

                    // Values drawn after the first rule, on the same extra gap as the labels.
                    for (int i = 6; i < 10; ++i) {
                        this.labelPaint.setColor(this.quoteColors[i]);
                        BitmapLoader.drawText(this.quoteTexts[i], this.left + this.width - 4, this.top + y2,
                                Paint.Align.RIGHT, canvas, this.labelPaint);
                        y2 += this.statsRowHeight;
                    }

                    // 第二个分割线之后的数据
                    y2 += this.statsRowHeight - NumberFormatter.fontHeight;

                    // Shifted left by one font height so the unit character drawn in the label
                    // pass stays clear.
                    for (int i = 10; i < 13; ++i) {
                        this.labelPaint.setColor(this.quoteColors[i]);
                        BitmapLoader.drawText(this.quoteTexts[i], this.left + this.width - NumberFormatter.fontHeight - 4,
                                this.top + y2, Paint.Align.RIGHT, canvas, this.labelPaint);
                        y2 += this.statsRowHeight;
                    }
                }
            }
        } else if (this.displayMode != 7 && this.displayMode != 8 && this.displayMode != 17) {
            if (this.quoteTexts != null) {
                // screenType 8, or screenType 2 outside split layout, uses the two-tab bar. There
                // page 0 is the quote block, pages 1 and 3 the trade list and page 5 the order
                // statistics.
                if ((this.screenType == 2 && !this.splitLayout) || this.screenType == 8) {
                    switch (this.tabIndex) {
                        case 0:
                            this.drawQuoteLabels(canvas);
                            this.drawQuoteValues(canvas);
                            break;
                        case 1:
                            this.drawTradeList(canvas);
                            break;
                        case 3:
                            this.drawTradeList(canvas);
                            break;
                        case 5:
                            this.drawOrderStats(canvas);
                            break;
                        default:
                            break;
                    }

                    // The tab bar is drawn last, after the page content.
                    this.drawDetailTabBar(canvas);
                } else {
                    switch (this.tabIndex) {
                        case 0:
                            // In split layout page 0 shows the quote block instead of the level
                            // bars.
                            if (this.splitLayout) {
                                this.drawQuoteLabels(canvas);
                                this.drawQuoteValues(canvas);
                                break;
                            }
                            // 绘制分割线
                            if (this.splitLayout) {
                                canvas.drawLine(this.left + 1,
                                        this.top + this.titleHeight + ((this.height - this.titleHeight) / 3),
                                        (this.left + this.width) - 2,
                                        this.top + this.titleHeight + ((this.height - this.titleHeight) / 3),
                                        BitmapLoader.sharedPaint);
                            } else {
                                // Full layout draws a rule halfway down the body, between the sell
                                // and buy level groups.
                                canvas.drawLine(this.left + 1,
                                        this.top + this.titleHeight + ((this.height - this.titleHeight) / 2),
                                        (this.left + this.width) - 2,
                                        this.top + this.titleHeight + ((this.height - this.titleHeight) / 2),
                                        BitmapLoader.sharedPaint);
                            }
                            this.drawBidAskBars(canvas);
                            break;
                        case 1: {
                            // Page 1 draws the depth frame rules inside a clip, then the sell
                            // side, the buy side and the queues. drawSellDepth must come before
                            // drawBuyDepth because it sets depthRowGap.
                            canvas.save();
                            BitmapLoader.clipRect(this.left, this.top, this.width,
                                    this.height, canvas);

                            BitmapLoader.sharedPaint.setColor(-10000537);
                            // Landscape: two vertical rules bound the depth column and its ordinal
                            // strip, a horizontal rule splits sell from buy, and two shorter rules
                            // across the queue area frame the header rows just above and below the
                            // middle.
                            if (this.windowsManager.orientationMode == 0) {
                                // 横屏买卖盘分割线
                                BitmapLoader.drawLine(this.left + this.width - this.depthColumnWidth + 2
                                                + NumberFormatter.fontHeight, this.top + this.topOffset,
                                        this.left + this.width - this.depthColumnWidth + 2
                                                + NumberFormatter.fontHeight, this.top + this.height - 1, canvas);
                                BitmapLoader.drawLine(this.left + this.width - this.depthColumnWidth,
                                        this.top + this.topOffset,
                                        this.left + this.width - this.depthColumnWidth,
                                        this.top + this.height - 1, canvas);
                                BitmapLoader.drawLine(this.left + 1,
                                        this.top + this.height / 2 + this.topOffset,
                                        this.left + this.width - 2,
                                        this.top + this.height / 2 + this.topOffset, canvas);
                                BitmapLoader.drawLine(this.left + 1,
                                        this.top + this.height / 2 - NumberFormatter.fontHeight - 2 + this.topOffset,
                                        this.left + this.width - this.depthColumnWidth,
                                        this.top + this.height / 2 - NumberFormatter.fontHeight - 2 + this.topOffset,
                                        canvas);
                                BitmapLoader.drawLine(this.left + 1,
                                        this.top + this.height / 2 + NumberFormatter.fontHeight + 3 + this.topOffset,
                                        this.left + this.width - this.depthColumnWidth,
                                        this.top + this.height / 2 + NumberFormatter.fontHeight + 3 + this.topOffset,
                                        canvas);
                            } else {
                                // 竖屏买卖盘分割线
                                BitmapLoader.drawLine(this.left + this.width / 2, this.top + this.topOffset,
                                        this.left + this.width / 2, this.top + this.height - 1, canvas);
                                // Portrait: along with the middle rule, rules one depth column
                                // either side of the middle, a rule under the header line, and
                                // short rules under the queue header rows on both sides.
                                BitmapLoader.drawLine(this.left + this.width / 2 - this.depthColumnWidth,
                                        this.top + this.topOffset + 2 + NumberFormatter.fontHeight,
                                        this.left + this.width / 2 - this.depthColumnWidth,
                                        this.top + this.height - 1, canvas);
                                BitmapLoader.drawLine(this.left + this.width / 2 + this.depthColumnWidth,
                                        this.top + this.topOffset + 2 + NumberFormatter.fontHeight,
                                        this.left + this.width / 2 + this.depthColumnWidth,
                                        this.top + this.height - 1, canvas);
                                BitmapLoader.drawLine(this.left + 1,
                                        this.top + this.topOffset + 2 + NumberFormatter.fontHeight,
                                        this.left + this.width - 2,
                                        this.top + this.topOffset + 2 + NumberFormatter.fontHeight, canvas);
                                BitmapLoader.drawLine(this.left + 1,
                                        this.top + this.topOffset + (NumberFormatter.fontHeight + 2) * 2,
                                        this.left + this.width / 2 - this.depthColumnWidth,
                                        this.top + this.topOffset + (NumberFormatter.fontHeight + 2) * 2, canvas);
                                BitmapLoader.drawLine(this.left + this.width / 2 + this.depthColumnWidth,
                                        this.top + this.topOffset + (NumberFormatter.fontHeight + 2) * 2,
                                        this.left + this.width - 2,
                                        this.top + this.topOffset + (NumberFormatter.fontHeight + 2) * 2, canvas);
                            }
                            canvas.restore();

                            // Order matters: depth sides first for depthRowGap, then the queues,
                            // which read the same depth texts and colors.
                            this.drawSellDepth(canvas);
                            this.drawBuyDepth(canvas);
                            this.drawDepthNotes(canvas);
                            break;
                        }
                        case 2:
                            this.drawQuoteLabels(canvas);
                            this.drawQuoteValues(canvas);
                            break;
                        case 3:
                            this.drawTradeList(canvas);
                            break;
                        case 5:
                            this.drawOrderStats(canvas);
                            break;
                        default:
                            break;
                    }

                    // Pages 1 and 5 leave the hit area cleared, so taps there cycle pages.
                    this.drawTabBar(canvas);
                }
            }
        } else {
            // ========== 模式7、8、17：期货及股票行情 ==========
            switch (this.tabIndex) {
                // Page 0 shows the futures statistics and page 1 the stock statistics; other pages
                // draw only the frame. These pages do not depend on quoteTexts.
                case 0:
                    this.drawTradeStats(canvas);
                    this.drawLeftValues(canvas);
                    break;
                case 1:
                    this.drawMarketStats(canvas);
                    this.drawRightValues(canvas);
                    break;
                default:
                    break;
            }
        }
    }
}
