/*
 * Draws a candlestick chart from integer price rows parsed out of binary packets, with a price
 * pane, an indicator pane below it and a label column on the left. setKlineData parses each batch
 * and then does one of three things: it replaces the held rows, prepends older history, or
 * refreshes the tail. It can then apply rights adjustment through adjustForRights, and it rebuilds
 * every indicator table from the merged rows. The companion setters parse extra series and line
 * them up with the bar rows, using prependData from the preceding setKlineData call. onDraw reads
 * the layout from setBounds and the view window (startIndex, visibleCount, candleWidth) to paint
 * the frame, header, scales, bars and the pane that chartType selects. The key, touch, drag and
 * release handlers move the cursor, zoom, scroll one bar at a time, cycle chartType or call back
 * into the owning KlineScreen, and the next onDraw shows the result.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Candlestick chart with a price pane over an indicator pane and a label column on the left.
 * chartType selects the indicator, and 100 shows only the header.
 */
public final class KlineChart extends BaseChartView {
   /**
    * labelPaint is static and shared by every chart. Colour and style set in drawBigDiff or
    * drawInfoPanel carry over to the next drawLabel call.
    */
   private static Paint labelPaint = new Paint(1);
   /**
    * periodTitle is static, so the latest updatePeriodTitle on any chart sets the title for all of
    * them.
    */
   public static String periodTitle = "\u65e5K\u7ebf";
   /**
    * Indicator pane in screen coordinates, built by setBounds and lying inside mainArea. onTouch
    * tests it before the price area, so a tap here cycles chartType instead of moving the cursor.
    */
   private Rect2 volumeArea;
   /**
    * Latest price in the same integer units as the rows. Both headers compare it with preClose to
    * pick the background, arrow, colour and change texts shown around it.
    */
   private int currentPrice;
   private int preClose;
   /**
    * Session high and low from setRange. Only drawHeader reads them, so they appear in the
    * portrait header's range row and nowhere else.
    */
   private int highPrice;
   private int lowPrice;
   private int layoutState;
   /**
    * True when the latest setKlineData batch began before the first held date. The companion
    * setters read it to choose between prepending their own series and keeping what they hold. It
    * must therefore still describe the batch they belong to when they run.
    */
   private boolean prependData;
   /**
    * Period code from setPeriod. updatePeriodTitle maps it to the shared periodTitle, and
    * setKlineData checks it before calling adjustForRights on a reset or a prepend.
    */
   private int period;
   private String stockCode;
   /**
    * Selects what onDraw puts in the indicator pane. 0 is volume, 1 MACD, 2 KDJ, 3 RSI, 4 BIAS, 5
    * CCI and 6 Williams. 7 is volume with Bollinger bands over the price pane and 8 is AMA. 9 to
    * 12 are the companion series, 13 is signal text, and 100 draws the header alone.
    */
   private int chartType;
   /**
    * When true, dateLabels holds Logger2.formatDate text instead of the plain date number. The
    * info panel and the bottom date labels then show that text.
    */
   private boolean useDateText;
   private String stockName;
   /**
    * Display mode 0 trims the decimals from the price scale labels and shortens long volume scale
    * labels in onDraw. Other values draw both in full.
    */
   private int displayMode;
   /**
    * Decimal places passed to NumberFormatter for every price text on the chart. Each setKlineData
    * call with data replaces it.
    */
   private int decimalDigits;
   /**
    * Each row is date, open, high, low, close, volume/10000, the second read value /100 and, in
    * dataMode 1 only, column 7. The drawing and indicator code uses columns 1 to 4 as open, high,
    * low and close.
    */
   private int[][] ohlcRows;
   /**
    * Full volume per row, kept parallel to ohlcRows. Every merge in setKlineData and every run of
    * adjustForRights rebuilds it together with the rows, so index i refers to the same bar in
    * both.
    */
   private long[] volumes;
   /**
    * Price averages per row, with one column per entry of maPeriods. computeMaTables leaves 0 in
    * rows that do not yet have a full window, and the drawing code skips those zeros.
    */
   private int[][] maValues;
   /**
    * Volume averages laid out like maValues but truncated instead of rounded. drawVolumeMa plots
    * them for chart types 0 and 7.
    */
   private long[][] volumeMa;
   /**
    * Width of the left column that holds the scale labels and the info panel. setBounds sets it to
    * five text widths plus 3 pixels.
    */
   private int labelWidth;
   /**
    * Pixels left for bar columns to the right of the label column. visibleCount is this width
    * divided by candleWidth.
    */
   private int chartWidth;
   /**
    * First byte of every kline packet. Value 1 adds column 7 to each row and switches the info
    * panel to the ten-row extended label set. Value 0 uses the nine-row set with the amount and
    * base-volume rows.
    */
   private int dataMode;
   /**
    * Height of the title bar, copied from AppGlobals.titleBarHeight. The portrait header fills
    * exactly this strip.
    */
   private int titleHeight;
   /**
    * Offset from top to the price pane. In portrait it is the title bar plus a legend row, and in
    * landscape a share of AppGlobals.layoutPercent.
    */
   private int tabHeight;
   /**
    * The pane sizes are set in setBounds and measured from top. The price pane starts at
    * tabHeight, and the indicator pane starts at indicatorTop, one pixel below the price pane.
    */
   private int priceHeight;
   private int indicatorTop;
   private int indicatorHeight;
   /**
    * Whole bar columns that fit in chartWidth at the current candleWidth. Any leftover partial
    * column stays empty.
    */
   private int visibleCount;
   /**
    * Data row drawn in the leftmost column. Scrolling and zooming keep it between 0 and max(0,
    * rows - visibleCount), and cursorIndex is counted from it.
    */
   private int startIndex;
   /**
    * Offset from a column's left edge to its wick, cursor line and line points. It is candleWidth
    * / 2 - 1, which gives 2 at the default width of 6.
    */
   private int candleOffset;
   /**
    * Row count of the latest reset or prepend batch. resetView and resetScroll scroll to it, and
    * setMainForceData sizes its arrays by it.
    */
   private int fetchedCount;
   /**
    * Header widths derived from AppGlobals.widthPercent in setBounds. The portrait header uses
    * leftPanelWidth and topBarWidth. The landscape header uses tabWidth, nameAreaWidth and
    * priceAreaWidth.
    */
   private int leftPanelWidth;
   private int topBarWidth;
   private int tabWidth;
   private int nameAreaWidth;
   private int priceAreaWidth;
   /**
    * Rights tables from setRightsData, read together by index in adjustForRights. Ratios are at
    * 10000 scale. They multiply prices and divide volumes, so a ratio of 5000 halves prices and
    * doubles volume.
    */
   private int[] rightsRatios;
   private int[] rightsCash;
   private int[] rightsDates;
   /**
    * One entry per row, set by adjustForRights. A 1 marks a bar dated exactly on a rights date,
    * and drawCandles draws a triangle for it on the pane divider.
    */
   private int[] rightsFlags;
   /**
    * Rights mode. 1 rescales bars before each rights date, 2 rescales bars on or after one, and
    * other values only flag the rights bars. drawCandles also uses it to pick the direction of the
    * marker triangle.
    */
   private int adjustMode;
   private int lastDate;
   /**
    * Set by onPress and cleared by onTouch and onDrag. It is true from a press until the next
    * touch or drag.
    */
   private boolean touchActive;
   /**
    * Unadjusted rows and volumes that adjustForRights copies from. Each setKlineData merge extends
    * them alongside ohlcRows, so a later mode change starts from unadjusted prices instead of
    * compounding factors.
    */
   private int[][] rawRows;
   private long[] rawVolumes;
   /**
    * Tables from computeAmaTable, computeWilliamsTable and computeBollTable, with one row per bar.
    * Rows before each table's first full window hold 0.
    */
   private int[][] amaValues;
   private int[][] williamsValues;
   private int[][] bollValues;
   private int touchY;
   private int touchX;
   /**
    * Hit boxes of the two scroll icons, placed by setBounds on the pane divider near the right
    * edge. onRelease acts on them, and onTouch takes no action inside them.
    */
   public Rect2 scrollLeftArea;
   public Rect2 scrollRightArea;
   /**
    * Areas of the two stock toggles. onTouch shows a toggle as pressed, and onPress switches the
    * stock and puts the normal frame back.
    */
   public Rect2 leftToggleArea;
   public Rect2 rightToggleArea;
   /**
    * Landscape tab areas. setBounds sets both to null in portrait and may leave the first one null
    * in landscape, so code that uses the first one checks for null.
    */
   public Rect2 firstTabArea;
   public Rect2 secondTabArea;
   /**
    * When true, setKlineData and the companion setters replace held data instead of merging with
    * it. resetView sets it.
    */
   public boolean forceRefresh;
   /**
    * True while a kline packet is being parsed. pageScroll also sets it when it asks for earlier
    * history, and it stays set until that answer arrives. pageScroll ignores input while it is
    * true.
    */
   public boolean readingData;
   /**
    * Draws remaining for the crosshair and info panel. moveCursor sets 35. moveCursor(-100), taps
    * outside the panes and drags off them set 0.
    */
   public int tooltipTimer;
   /**
    * Pixels per unit at 10000 scale for the main force pane. Every drawMainForce call recomputes
    * it from the visible bounds.
    */
   int mainForceScale;
   /**
    * Price and indicator panes together in screen coordinates. Taps and drags inside it move the
    * cursor or, over volumeArea, change chartType.
    */
   private Rect2 mainArea;
   /**
    * Anti-aliased paint for header and legend text. Callers change its size, typeface and bold
    * flag, so each one sets what it needs before drawing.
    */
   Paint paint = new Paint(1);
   private String chartTitle = "(\uff2b\u7ebf\u56fe)";
   /**
    * Periods of the four averages. Their order matches maColors and the columns of maValues and
    * volumeMa, so index i means the same average everywhere.
    */
   private int[] maPeriods = {5, 10, 20, 30};
   /**
    * Label texts for the info panel rows, one per value slot that drawInfoPanel fills.
    * extendedInfoLabels replaces this set when dataMode is 1.
    */
   String[] infoLabels = {"\u65f6", "\u5f00", "\u9ad8", "\u4f4e", "\u6536", "\u91cf", "\u989d", "\u5e45", "\u6362"};
   String[] extendedInfoLabels = {"\u65f6", "\u5f00", "\u9ad8", "\u4f4e", "\u6536", "\u91cf", "\u5e45", "\u6301", "\u589e",
         "\u589e\u91cf"};
   /**
    * Colours of the four average lines and legend values, one per maPeriods entry.
    */
   private int[] maColors = {-1, -256, -65281, -16711936};
   /**
    * Pixel width of one bar column. zoomIn and zoomOut step it by 2 between 2 and 10, and
    * resetView and resetScroll restore 6.
    */
   private int candleWidth = 6;
   /**
    * cursorIndex is a screen column counted from startIndex. -1 means no cursor, and -100 means
    * the cursor was hidden by a page scroll.
    */
   private int cursorIndex = -1;
   /**
    * Price bounds of the visible window. onDraw recomputes them on every draw before any helper
    * runs, and the helpers read them during that same draw.
    */
   private int maxPrice = 0;
   private int minPrice = 0;
   /**
    * Largest visible volume from the same pass, raised to at least 2. It scales the volume bars
    * and the volume averages.
    */
   private long maxVolume = 0L;
   /**
    * Date text per row, parallel to ohlcRows and merged with it in setKlineData.
    */
   private String[] dateLabels = null;
   private int reservedValue = 0;
   /**
    * Columns are short average, long average, DIFF, DEA and twice their difference, all filled by
    * computeMacdTable.
    */
   private int[][] macdValues = null;
   /**
    * Scale bounds rebuilt by each indicator draw over the visible rows and kept between the scan
    * and the scale labels.
    */
   private int macdMax = 0;
   private int macdMin = 0;
   private int[][] kdjValues = null;
   private int[][] rsiValues = null;
   private int[][] biasValues = null;
   private int biasMax = 0;
   private int biasMin = 0;
   private int[] cciValues = null;
   private int cciMax = 0;
   private int cciMin = 0;
   private int bigOrderMax = 0;
   private int bigOrderMin = 0;
   private int netFlowMax = 0;
   private int netFlowMin = 0;
   private int bigDiffMin = 0;
   private int bigDiffMax = 0;
   /**
    * Companion series indexed by bar, each with two or four rows. Only row 0 of bigOrderData and
    * netFlowData is filled. On a reset the setters pad the front with zeros so that index i lines
    * up with bar i.
    */
   private int[][] bigOrderData = null;
   private int[][] netFlowData = null;
   private int[][] bigDiffData = null;
   /**
    * Main force days and values indexed by bar and aligned like the other companion series. Values
    * are stored 5000 below the displayed level.
    */
   private int[] mainForceDays = null;
   /**
    * Number of main force values held. drawMainForce treats every step as 0 when it is 1 or less.
    */
   private int mainForceCount = 0;
   private int[] mainForceData = null;
   /**
    * Absolute steps between neighbouring values, filled by drawMainForce for the visible range.
    */
   private int[] mainForceDelta = null;
   private int mainForceMin = 0;
   private int mainForceMax = 0;
   /**
    * Largest visible step. drawMainForce uses it to widen both bounds so the step bars fit.
    */
   private int mainForceSpan = 0;
   /**
    * Five prices per signal row. Type 13 quotes columns 0 to 3 in its hint lines and column 4 in
    * the last line.
    */
   private int[][] signalPrices = null;
   /**
    * Three 0/1 flags per row, taken from the record's flag byte. Column 0 drives the buy and sell
    * icons and the first hint line, and column 1 drives the second line.
    */
   private int[][] signalFlags = null;
   /**
    * Slot 0 holds the first date of the oldest batch loaded. getDateCodes returns this vector
    * itself.
    */
   private Vector<Integer> dateCodes = new Vector<>();
   /**
    * Left offset of the indicator info row. It is 0 in portrait; in landscape it lies past the
    * room kept for periodTitle.
    */
   public int infoX = 0;
   /**
    * Reference volume from setBaseVolume for the last info row in dataMode 0. A value of 0 shows
    * "-" there.
    */
   private int baseVolume = 0;
   private int spareValue = 30;
   /**
    * Fill used to blank the companion panes and the signal pane before they are drawn.
    */
   private int backgroundColor = -16777216;
   /**
    * Text of the first landscape tab. It starts as a resource string, and adjustForRights replaces
    * it with the one that matches the mode.
    */
   private String titleHint;
   /**
    * Holders for the previous and next stock toggles. Each has a normal frame, a pressed frame and
    * a pressed flag.
    */
   private FrameHolder leftToggle;
   private FrameHolder rightToggle;

   /**
    * frames[0] is the normal image and frames[1] the pressed one. The right toggle uses mirrored
    * copies of the left bitmaps.
    */
   public KlineChart(Context context) {
      super(context);
      this.titleHint = context.getString(2131296378);
      // Both toggle bitmaps are scaled by the same factor on each axis, so they keep their aspect
      // ratio.
      Bitmap leftNormal = BitmapLoader.loadScaledBitmap(context.getResources(), 2130837861,
            AppGlobals.layoutScale / AppGlobals.density,
            AppGlobals.layoutScale / AppGlobals.density);
      Bitmap leftPressed = BitmapLoader.loadScaledBitmap(context.getResources(), 2130837863,
            AppGlobals.layoutScale / AppGlobals.density,
            AppGlobals.layoutScale / AppGlobals.density);
      Bitmap rightNormal = BitmapLoader.mirrorBitmap(leftNormal);
      Bitmap rightPressed = BitmapLoader.mirrorBitmap(leftPressed);
      this.leftToggle = new FrameHolder(this, (byte) 0);
      this.leftToggle.pressed = false;
      this.leftToggle.frames = new Bitmap[2];
      this.leftToggle.frames[0] = leftNormal;
      this.leftToggle.frames[1] = leftPressed;
      this.rightToggle = new FrameHolder(this, (byte) 0);
      this.rightToggle.pressed = false;
      this.rightToggle.frames = new Bitmap[2];
      this.rightToggle.frames[0] = rightNormal;
      this.rightToggle.frames[1] = rightPressed;
   }

   /**
    * Closes are multiplied by 10 before entering the averages, so every column is at ten times
    * price scale, and drawMacd divides by 1000 for display. Row 0 is read unconditionally, so
    * ohlcRows must hold at least one row.
    */
   private void computeMacdTable() {
      int[] dims = {this.ohlcRows.length, 5};
      this.macdValues = (int[][]) Array.newInstance(int.class, dims);
      // Row 0 seeds both averages with its own close, so DIFF, DEA and the histogram all start at
      // 0.
      this.macdValues[0][0] = this.ohlcRows[0][4] * 10;
      this.macdValues[0][1] = this.ohlcRows[0][4] * 10;
      this.macdValues[0][2] = this.macdValues[0][0] - this.macdValues[0][1];
      this.macdValues[0][3] = this.macdValues[0][2] * 10;
      this.macdValues[0][4] = this.macdValues[0][2] - this.macdValues[0][3];
      for (int i = 1; i < this.ohlcRows.length; i++) {
         // This step is an EMA with weight 2/13 on closes kept at ten times scale, paired with a
         // weight of 2/27 on the next line. Example: previous value 1000 and close 110 give (11000
         // + 2200)/13 = 1015 after integer division.
         int emaShort = (this.macdValues[i - 1][0] * 11 + this.ohlcRows[i][4] * 10 * 2) / 13;
         int emaLong = (this.macdValues[i - 1][1] * 25 + this.ohlcRows[i][4] * 10 * 2) / 27;
         int diff = emaShort - emaLong;
         // DEA smooths DIFF with weight 2/10. Each term is truncated separately, so small DIFF
         // values can round DEA toward zero.
         int dea = (this.macdValues[i - 1][3] * 8 + diff * 2) / 10;
         this.macdValues[i][0] = emaShort;
         this.macdValues[i][1] = emaLong;
         this.macdValues[i][2] = diff;
         this.macdValues[i][3] = dea;
         // The histogram is stored at twice (DIFF - DEA). drawMacd halves it only when finding the
         // scale, and draws it at full height.
         this.macdValues[i][4] = (diff - dea) * 2;
      }
   }

   /**
    * K, D and J are kept at 100 times scale, so the 5000 seed in row 0 stands for 50. Row 0 is
    * never recomputed.
    */
   private void computeKdjTable() {
      // Row 0 is filled unconditionally, so the table needs at least one row of data.
      int[] dims = {this.ohlcRows.length, 3};
      this.kdjValues = (int[][]) Array.newInstance(int.class, dims);
      this.kdjValues[0][0] = 5000;
      this.kdjValues[0][1] = 5000;
      this.kdjValues[0][2] = 5000;
      // high and low carry over between rows. The j == 0 step resets both from the current bar
      // before the window is scanned, so no value leaks from the previous row.
      int high = 0;
      int low = 0;
      for (int i = 1; i < this.ohlcRows.length; i++) {
         // The window covers the current bar and up to 8 earlier ones. Near the start, the i - j
         // >= 0 test shortens it to the bars that exist.
         for (int j = 0; j < 9; j++) {
            if (j == 0) {
               low = this.ohlcRows[i - j][3];
               high = this.ohlcRows[i - j][2];
            }
            if (i - j >= 0) {
               if (low > this.ohlcRows[i - j][3]) {
                  low = this.ohlcRows[i - j][3];
               }
               if (high < this.ohlcRows[i - j][2]) {
                  high = this.ohlcRows[i - j][2];
               }
            }
         }
         int rise = this.ohlcRows[i][4] - low;
         int range = high - low;
         // A flat window would divide by zero. Forcing the range to 1 makes RSV 0 in that case.
         if (range == 0) {
            range = 1;
         }
         // RSV is (close - low) / (high - low) at 10000 scale. Example: high 120, low 100, close
         // 115 gives 7500. With the previous K and D at 5000, K = 2500 + 3333 = 5833, D = 3333 +
         // 1944 = 5277, and J = 3*5833 - 2*5277 = 6945.
         int rsv = rise * 10000 / range;
         // K is two thirds of the old K plus one third of RSV, each truncated, so K moves a third
         // of the way toward RSV on each bar. D follows K the same way on the next line.
         int previousK = this.kdjValues[i - 1][0] * 2 / 3;
         int kValue = rsv / 3 + previousK;
         int dValue = this.kdjValues[i - 1][1] * 2 / 3 + kValue / 3;
         this.kdjValues[i][0] = kValue;
         this.kdjValues[i][1] = dValue;
         // J is not bounded to 0..10000, which is why drawKdj clamps it to the pane and leaves K
         // and D unclamped.
         this.kdjValues[i][2] = kValue * 3 - dValue * 2;
      }
   }

   /**
    * The rise and fall sums are rebuilt from scratch for each row with one backward walk over up
    * to 24 changes. That costs about 24 steps per row.
    */
   private void computeRsiTable() {
      int up6 = 0;
      int up12 = 0;
      int up24 = 0;
      int down6 = 0;
      int down12 = 0;
      int down24 = 0;
      int[] dims = {this.ohlcRows.length, 3};
      this.rsiValues = (int[][]) Array.newInstance(int.class, dims);
      this.rsiValues[0][0] = 0;
      this.rsiValues[0][1] = 0;
      this.rsiValues[0][2] = 0;
      for (int i = 1; i < this.ohlcRows.length; i++) {
         int down = 0;
         int up = 0;
         // RSI here uses plain sums of rises and falls over the last 6, 12 and 24 changes, not
         // smoothed averages. A zero change goes to the down branch but adds nothing. Near the
         // start, the i - j > 0 test uses every change there is.
         for (int j = 0; j < 24 && i - j > 0; j++) {
            int change = this.ohlcRows[i - j][4] - this.ohlcRows[i - j - 1][4];
            if (change > 0) {
               up += change;
            } else {
               down += change;
            }
            // up and down keep growing during the walk, so the 6 and 12 snapshots hold the sums of
            // the first 6 or 12 changes reached, or of all changes near the start. Example: at row
            // 3 all three windows hold the same three changes.
            if (j < 6) {
               down6 = Math.abs(down);
               up6 = up;
            }
            if (j < 12) {
               down12 = Math.abs(down);
               up12 = up;
            }
            if (j < 24) {
               down24 = Math.abs(down);
               up24 = up;
            }
         }
         if (up6 + down6 == 0) {
            this.rsiValues[i][0] = 0;
         } else {
            // Values are on a 0..1000 scale. Example: rises totalling 5 and falls totalling 1 give
            // 5*1000/6 = 833. With no movement in the window the value is 0.
            this.rsiValues[i][0] = up6 * 1000 / (up6 + down6);
         }
         if (up12 + down12 == 0) {
            this.rsiValues[i][1] = 0;
         } else {
            this.rsiValues[i][1] = up12 * 1000 / (up12 + down12);
         }
         if (up24 + down24 == 0) {
            this.rsiValues[i][2] = 0;
         } else {
            this.rsiValues[i][2] = up24 * 1000 / (up24 + down24);
         }
      }
   }

   /**
    * Each row walks back over up to 24 closes, capturing the 6 and 12 bar averages on the way, and
    * compares the current close with each.
    */
   private void computeBiasTable() {
      int[] dims = {this.ohlcRows.length, 3};
      this.biasValues = (int[][]) Array.newInstance(int.class, dims);
      this.biasValues[0][0] = 0;
      this.biasValues[0][1] = 0;
      this.biasValues[0][2] = 0;
      // These carry over between rows, but for every row from 1 on the j == 0 step reassigns all
      // three, so no stale average is used.
      int average24 = 0;
      int average12 = 0;
      int average6 = 0;
      for (int i = 1; i < this.ohlcRows.length; i++) {
         int close = this.ohlcRows[i][4];
         int sum = 0;
         // The i - j > 0 bound keeps row 0's close out of every average.
         for (int j = 0; j < 24 && i - j > 0; j++) {
            sum += this.ohlcRows[i - j][4];
            if (j < 6) {
               average6 = sum / (j + 1);
            }
            if (j < 12) {
               average12 = sum / (j + 1);
            }
            if (j < 24) {
               average24 = sum / (j + 1);
            }
         }
         // BIAS is the distance of the close from its average in tenths of a percent. Example:
         // close 105 with a 6-bar average of 100 gives 50.
         this.biasValues[i][0] = (close - average6) * 1000 / average6;
         this.biasValues[i][1] = (close - average12) * 1000 / average12;
         this.biasValues[i][2] = (close - average24) * 1000 / average24;
      }
   }

   /**
    * Unlike the other tables, row 0 is computed too, because each window includes the current bar.
    * With a single bar the deviation is 0 and the value stays 0.
    */
   private void computeCciTable() {
      this.cciValues = new int[this.ohlcRows.length];
      int meanDeviation = 0;
      int average = 0;
      for (int i = 0; i < this.ohlcRows.length; i++) {
         int sum = 0;
         // This averages close over up to 14 bars, fewer near the start. The next loop measures
         // the mean absolute deviation of close from that average.
         for (int j = 0; j < 14 && i - j >= 0; j++) {
            sum += this.ohlcRows[i - j][4];
            average = sum / (j + 1);
         }
         int deviationSum = 0;
         for (int j = 0; j < 14 && i - j >= 0; j++) {
            deviationSum += Math.abs(average - this.ohlcRows[i - j][4]);
            meanDeviation = deviationSum / (j + 1);
         }
         // The typical price is the truncated mean of high, low and close. The average and the
         // deviation use close alone.
         int typicalPrice = (this.ohlcRows[i][2] + this.ohlcRows[i][3] + this.ohlcRows[i][4]) / 3;
         this.cciValues[i] = 0;
         if (meanDeviation != 0) {
            // 2000/3 is 1/0.015 multiplied by 10, so values are CCI at ten times scale. Example:
            // typical price 103, average 100 and mean deviation 2 give 6000/3/2 = 1000. A zero
            // deviation leaves the value at 0.
            this.cciValues[i] = (typicalPrice - average) * 2000 / 3 / meanDeviation;
         }
      }
   }

   /**
    * Maps 0..max onto the indicator pane with 0 on its bottom row. The result is relative to top.
    * Example: indicatorTop 276, height 107, max 2000 and value 500 give 276 + 106 - 26 = 356. max
    * must not be 0, which onDraw ensures by raising maxVolume to at least 2.
    */
   private int toPixelY(long value, long max) {
      return this.indicatorTop + this.indicatorHeight - 1 - (int) ((this.indicatorHeight - 1) * value / max);
   }

   /**
    * Takes a string of digits of at least 4 characters. Under 10 digits a point goes 4 places from
    * the end, otherwise 8 places. Only the first 5 characters are kept, minus a trailing point.
    * Example: "1234567" gives "123.4", "12345678" gives "1234" and "1234567890" gives "12.34".
    * Callers append the unit character that matches the branch.
    */
   private static String shortenVolume(String value) {
      String trimmed = value.trim();
      int length = trimmed.length();
      String result;
      if (length < 10) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(trimmed.substring(0, length - 4)).append(".").append(trimmed.substring(length - 4, length));
         String withPoint = buffer.toString();
         StringBuffer head = new StringBuffer();
         // The shortest input, 4 digits, gives a 5-character string after the point is inserted,
         // so this cut fits. Example: "1234" becomes ".1234" and then ".123".
         head.append(withPoint.substring(0, 5));
         String headText = head.toString();
         if (headText.charAt(4) == '.') {
            head = new StringBuffer();
            head.append(headText.substring(0, 4));
         }
         result = head.toString();
      } else {
         StringBuffer buffer = new StringBuffer();
         buffer.append(trimmed.substring(0, length - 8)).append(".").append(trimmed.substring(length - 8, length));
         String withPoint = buffer.toString();
         StringBuffer head = new StringBuffer();
         head.append(withPoint.substring(0, 5));
         String headText = head.toString();
         if (headText.charAt(4) == '.') {
            head = new StringBuffer();
            head.append(headText.substring(0, 4));
         }
         result = head.toString();
      }
      return result;
   }

   /**
    * Shows the four price averages for the cursor bar, or the last bar when there is no cursor. In
    * landscape it first draws the whole header strip with name, price, toggles and tabs.
    */
   private void drawMaLegend(Canvas canvas) {
      // Nothing is drawn until computeMaTables has run, and this test also guards the landscape
      // header drawn in this method.
      if (this.maValues != null) {
         int index = this.maValues.length - 1;
         // Both -1 and -100 mean no cursor, so the legend falls back to the last row. A cursor
         // past the table is clamped to the last row as well.
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            index = this.cursorIndex + this.startIndex;
            if (index > this.maValues.length - 1) {
               index = this.maValues.length - 1;
            }
         }
         int textY;
         int columnWidth;
         int textX;
         // Portrait places the legend in the row between the title bar and the price pane, across
         // the full width. Landscape places it just below the tab strip, starting right of the
         // label column.
         if (this.windowsManager.orientationMode == 0) {
            columnWidth = this.width / 4;
            textY = this.top + this.titleHeight + 5;
            textX = this.left + 2;
            AppGlobals.headerBackground.setBounds(this.left, this.top + this.titleHeight, this.left + this.width,
                  this.top + this.tabHeight - 2);
            AppGlobals.headerBackground.draw(canvas);
         } else {
            textY = this.top + this.tabHeight + 2;
            textX = this.labelWidth + 2;
            columnWidth = this.chartWidth / 4;
            AppGlobals.headerBackground.draw(canvas);
            int priceColor = NumberFormatter.trendColor(this.currentPrice, this.preClose);
            this.paint.setColor(-1);
            this.paint.setFakeBoldText(true);
            this.paint.setTypeface(Typeface.DEFAULT_BOLD);
            String code = Logger2.getDisplayCode(this.stockCode);
            String name = this.stockName;
            // A trailing "(" is stripped from the name before it is measured or drawn.
            if (name.endsWith("(")) {
               name = name.substring(0, name.length() - 1);
            }
            boolean isHongKong;
            // A code starting with "HK" keeps the full name and hides the code. Other names longer
            // than 7 characters also hide the code, and shorter names show both name and code.
            if (this.stockCode.startsWith("HK")) {
               isHongKong = true;
            } else if (name.length() > 7) {
               // Names over 7 characters are cut to fit between the toggles and shown without the
               // code.
               int maxNameWidth = this.rightToggleArea.x - this.leftToggleArea.x - this.leftToggleArea.width;
               boolean truncated = false;
               while (BitmapLoader.measureText(name, AppGlobals.nameFontSize) > maxNameWidth) {
                  name = name.substring(0, name.length() - 1);
                  truncated = true;
               }
               if (truncated) {
                  name = name.substring(0, name.length() - 1) + "..";
                  isHongKong = false;
                  code = "";
               } else {
                  isHongKong = false;
                  code = "";
               }
            } else {
               isHongKong = false;
            }
            String priceText = NumberFormatter.formatPrice(this.currentPrice, this.decimalDigits);
            String rateText = NumberFormatter.formatChangePercent(this.currentPrice, this.preClose);
            String changeText = NumberFormatter.formatChange(this.currentPrice, this.preClose, this.decimalDigits);
            int rateWidth = BitmapLoader.measureText(rateText, AppGlobals.infoFontSize);
            int changeWidth = BitmapLoader.measureText(changeText, AppGlobals.infoFontSize);
            int codeWidth = BitmapLoader.measureText(code, AppGlobals.nameFontSize);
            int nameWidth = BitmapLoader.measureText(name, AppGlobals.nameFontSize);
            if (isHongKong) {
               codeWidth = 0;
            }
            // Both toggles are centred vertically in the tab strip using the left bitmap's height,
            // which the mirrored right bitmap shares.
            int iconHeight = this.leftToggle.frames[0].getHeight();
            int iconY = this.tabHeight - iconHeight >> 1;
            drawToggle(canvas, this.leftToggle, this.leftToggleArea.x, this.top + iconY);
            drawToggle(canvas, this.rightToggle, this.rightToggleArea.x, iconY + this.top);
            BitmapLoader.sharedPaint.setColor(-7829368);
            if (this.firstTabArea != null) {
               BitmapLoader.drawLine(this.firstTabArea.x, this.top, this.firstTabArea.x, this.top + this.tabHeight - 2,
                     canvas);
            }
            BitmapLoader.drawLine(this.secondTabArea.x, this.top, this.secondTabArea.x, this.top + this.tabHeight - 2,
                  canvas);
            // The price is measured at the price font size, while rate and change use the info
            // font size. This matches the sizes they are drawn with below.
            int priceWidth = BitmapLoader.measureText(priceText, AppGlobals.priceFontSize);
            // Leftover width is split into 3 gaps around name and code, or 2 when the code is
            // omitted. The price row uses 4 gaps around its three texts.
            int nameSlots = isHongKong ? 2 : 3;
            int priceGap = (this.priceAreaWidth - rateWidth - changeWidth - priceWidth) / 4;
            int nameGap = (this.nameAreaWidth - codeWidth - nameWidth) / nameSlots;
            // The name starts one gap right of the left toggle, and the code follows the name
            // after another gap.
            int nameX = this.leftToggleArea.x + this.leftToggleArea.width + nameGap;
            this.paint.setColor(-1);
            this.paint.setTextSize(AppGlobals.nameFontSize);
            BitmapLoader.drawText(name, nameX, this.top + (this.tabHeight - AppGlobals.nameFontSize >> 1),
                  Paint.Align.LEFT, canvas, this.paint);
            if (!isHongKong) {
               BitmapLoader.drawText(code, nameX + (nameWidth + nameGap),
                     (this.tabHeight - AppGlobals.nameFontSize >> 1) + this.top, Paint.Align.LEFT, canvas, this.paint);
            }
            // The price row starts one gap right of the right toggle, and rate and change follow
            // with the same gap.
            int priceX = this.rightToggleArea.x + this.rightToggleArea.width + priceGap;
            this.paint.setTextSize(AppGlobals.priceFontSize);
            this.paint.setColor(priceColor);
            BitmapLoader.drawText(priceText, priceX, (this.tabHeight - AppGlobals.priceFontSize >> 1) + this.top,
                  Paint.Align.LEFT, canvas, this.paint);
            this.paint.setTextSize(AppGlobals.infoFontSize);
            int rateX = priceX + (priceWidth + priceGap);
            BitmapLoader.drawText(rateText, rateX, (this.tabHeight - AppGlobals.infoFontSize >> 1) + this.top,
                  Paint.Align.LEFT, canvas, this.paint);
            BitmapLoader.drawText(changeText, rateX + (rateWidth + priceGap),
                  (this.tabHeight - AppGlobals.infoFontSize >> 1) + this.top, Paint.Align.LEFT, canvas, this.paint);
            this.paint.setTextSize(AppGlobals.infoFontSize);
            this.paint.setColor(-1);
            WindowsManager manager = this.windowsManager;
            KlineScreen.getSourceScreen();
            if (this.firstTabArea != null) {
               BitmapLoader.drawText(this.titleHint,
                     this.firstTabArea.x + (this.tabWidth - AppGlobals.infoFontSize * this.titleHint.length() >> 1),
                     this.top + (this.tabHeight - AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas, this.paint);
            }
            BitmapLoader.drawText("\u5206\u65f6", this.secondTabArea.x + (this.tabWidth - AppGlobals.infoFontSize * 2 >> 1),
                  this.top + (this.tabHeight - AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas, this.paint);
         }
         StringBuffer sample = new StringBuffer().append(
               this.maPeriods[1] + ":" + NumberFormatter.formatPrice(this.maValues[index][1], this.decimalDigits));
         this.paint.setTypeface(Typeface.DEFAULT);
         this.paint.setFakeBoldText(false);
         this.paint.setTextSize(NumberFormatter.textSize);
         // The 10-period sample sets the font for all four columns. If it does not fit a quarter
         // of the width, every column uses the smaller font.
         if (BitmapLoader.measureText(sample.toString(), NumberFormatter.textSize) >= columnWidth) {
            this.paint.setTextSize(AppGlobals.nameFontSize);
         }
         // Each legend column is a quarter of the available width. It holds the period label in a
         // fixed colour, then the value in its line's colour right after the label's measured
         // width.
         for (int i = 0; i < 4; i++) {
            StringBuffer label = new StringBuffer();
            label.append(this.maPeriods[i] + ":");
            this.paint.setColor(-5395027);
            BitmapLoader.drawText(label.toString(), columnWidth * i + textX, textY, Paint.Align.LEFT, canvas, this.paint);
            // Measured with this.paint so the value follows the label at whichever size was chosen
            // above.
            int labelTextWidth = BitmapLoader.measureText(label.toString(), this.paint);
            StringBuffer value = new StringBuffer().append(
                  NumberFormatter.formatPrice(this.maValues[index][i], this.decimalDigits));
            this.paint.setColor(this.maColors[i]);
            BitmapLoader.drawText(value.toString(), labelTextWidth + (columnWidth * i + textX), textY, Paint.Align.LEFT,
                  canvas, this.paint);
         }
      }
   }

   /**
    * Draws the pressed frame while the holder is pressed and the normal frame otherwise, at the
    * given position.
    */
   private static void drawToggle(Canvas canvas, FrameHolder toggle, int x, int y) {
      if (toggle.pressed) {
         BitmapLoader.drawBitmap(toggle.frames[1], x, y, canvas);
      } else {
         BitmapLoader.drawBitmap(toggle.frames[0], x, y, canvas);
      }
   }

   /**
    * Anchor bits: 8 makes x the right edge, 1 centres on x, 0x20 makes y the bottom and 2 centres
    * on y. 20 and 24 leave y as the top. A null text is drawn as "--".
    */
   private static void drawLabel(Canvas canvas, String text, int x, int y, int anchor) {
      int textWidth = BitmapLoader.measureText(text);
      if ((anchor & 8) != 0) {
         x -= textWidth;
      } else if ((anchor & 1) != 0) {
         x -= textWidth / 2;
      }
      if ((anchor & 0x20) != 0) {
         y -= NumberFormatter.fontHeight;
      } else if ((anchor & 2) != 0) {
         y -= NumberFormatter.fontHeight / 2;
      }
      String shown = text == null ? "--" : text;
      // Size and alignment are set on every call, but the colour is whatever the caller last set
      // on the shared labelPaint.
      labelPaint.setTextSize(NumberFormatter.textSize);
      labelPaint.setTextAlign(Paint.Align.LEFT);
      // drawText places the baseline at y, so the fixed 12-pixel shift lets callers pass y as the
      // text's upper edge.
      canvas.drawText(shown, x, y + 12, labelPaint);
   }

   /**
    * Draws the visible bars plus, for types 0 and 7, their volume bars and the rights markers.
    * Rising bars get an outline and falling bars a filled body.
    */
   private void drawCandles(Canvas canvas) {
      // The clip starts at the top of the price pane, so bars and volume bars cannot spill into
      // the header strip.
      canvas.save();
      int priceTop = this.top + this.tabHeight;
      BitmapLoader.clipRect(this.left, priceTop, this.width, this.height, canvas);
      // end is one past the last visible row, limited by the row count, so a short series stops at
      // its last bar.
      int end = this.visibleCount + this.startIndex > this.ohlcRows.length ? this.ohlcRows.length
            : this.visibleCount + this.startIndex;
      for (int i = this.startIndex; i < end; i++) {
         // Bar i sits (i - startIndex) columns right of the label column, and offsetX is that
         // column's left edge relative to left. Example: startIndex 100, bar 105, width 6 and
         // labelWidth 63 give offsetX 93.
         int offsetX = this.labelWidth + (i - this.startIndex) * this.candleWidth;
         boolean rising = this.ohlcRows[i][1] < this.ohlcRows[i][4];
         // When a bar opens and closes at the same price, its colour comes from the close compared
         // with the previous close.
         if (i > 0 && this.ohlcRows[i][1] == this.ohlcRows[i][4]) {
            if (this.ohlcRows[i][4] < this.ohlcRows[i - 1][4]) {
               rising = false;
            } else {
               rising = true;
            }
         }
         int candleColor;
         if (rising) {
            candleColor = -65536;
         } else {
            candleColor = -16711681;
         }
         int volumeColor;
         boolean volumeUp;
         // Volume colour follows the close against the previous close. The first row compares
         // against preClose.
         if (i > 0 && this.ohlcRows[i][4] < this.ohlcRows[i - 1][4]) {
            volumeColor = -16711681;
            volumeUp = false;
         } else if (i == 0 && this.ohlcRows[i][4] < this.preClose) {
            volumeColor = -16711681;
            volumeUp = false;
         } else {
            volumeColor = -65536;
            volumeUp = true;
         }
         BitmapLoader.sharedPaint.setColor(candleColor);
         BitmapLoader.sharedPaint.setColor(candleColor);
         // priceY holds pane offsets for open, high, low and close in that order, since j 0 to 3
         // reads columns 1 to 4. All of them use the visible price range, so the highest visible
         // high maps next to the pane top.
         int[] priceY = new int[4];
         for (int j = 0; j < 4; j++) {
            priceY[j] = toPixelPrice(this.ohlcRows[i][j + 1] - this.minPrice, this.maxPrice - this.minPrice);
         }
         // volumeY is the top of this bar's volume bar in the indicator pane, relative to top.
         int volumeY = toPixelY(this.volumes[i], this.maxVolume);
         // The wick is drawn as two segments, open to low and high to close, along the column's
         // centre line. A bar whose open is 0 gets no wick.
         if (this.ohlcRows[i][1] != 0) {
            BitmapLoader.drawLine(this.left + offsetX + this.candleOffset, this.top + priceY[0],
                  this.left + offsetX + this.candleOffset, this.top + priceY[2], canvas);
            BitmapLoader.drawLine(this.left + offsetX + this.candleOffset, this.top + priceY[1],
                  this.left + offsetX + this.candleOffset, this.top + priceY[3], canvas);
         }
         if (rising) {
            if (this.ohlcRows[i][1] == 0) {
               canvas.restore();
               return;
            }
            // Bars at least 3 pixels wide keep a 1-pixel gap on each side. Narrower ones are
            // forced to 1 pixel.
            int bodyWidth = this.candleWidth - 2;
            if (bodyWidth <= 0) {
               bodyWidth = 1;
            }
            // For a rising bar priceY[3] is the close, the body's upper edge, and the height runs
            // down to the open. Bars narrower than 3 pixels get a 1-pixel body.
            BitmapLoader.drawRect(this.left + offsetX, this.top + priceY[3], bodyWidth, priceY[0] - priceY[3],
                  candleColor, canvas);
            if (this.chartType == 13) {
               if (this.signalFlags == null || i >= this.signalFlags.length) {
                  // With type 13 and no flag for this row, continue also skips the rights marker
                  // below.
                  continue;
               }
               int previousFlag;
               if (i > 0) {
                  previousFlag = this.signalFlags[i - 1][0];
               } else {
                  previousFlag = -1;
               }
               // A buy icon marks a flag change from 0 to 1 and a sell icon a change from 1 to 0.
               // Row 0 has no predecessor, so it is never marked.
               if (this.signalFlags[i][0] == 1 && previousFlag == 0) {
                  // The buy icon is anchored at the body's lower edge, the open, and the sell icon
                  // at its upper edge, the close.
                  BitmapLoader.drawBitmapAnchored(AppGlobals.buyIcon, this.left + offsetX + (bodyWidth >> 1),
                        this.top + priceY[3] + priceY[0] - priceY[3], 17, canvas);
               } else if (this.signalFlags[i][0] == 0 && previousFlag == 1) {
                  BitmapLoader.drawBitmapAnchored(AppGlobals.sellIcon, this.left + offsetX + (bodyWidth >> 1),
                        this.top + priceY[3], 33, canvas);
               }
            }
         } else {
            if (this.ohlcRows[i][1] == 0) {
               canvas.restore();
               return;
            }
            // A falling body runs from the open down to the close and is one pixel wider and
            // taller than a rising body. Its buy icon sits at the close and its sell icon at the
            // open.
            BitmapLoader.fillRect(this.left + offsetX, this.top + priceY[0], this.candleWidth - 1,
                  priceY[3] - priceY[0] + 1, candleColor, canvas);
            if (this.chartType == 13) {
               if (this.signalFlags == null || i >= this.signalFlags.length) {
                  continue;
               }
               int previousFlag;
               if (i > 0) {
                  previousFlag = this.signalFlags[i - 1][0];
               } else {
                  previousFlag = -1;
               }
               if (this.signalFlags[i][0] == 1 && previousFlag == 0) {
                  BitmapLoader.drawBitmapAnchored(AppGlobals.buyIcon, this.left + offsetX + (this.candleWidth - 1 >> 1),
                        this.top + priceY[0] + priceY[3] - priceY[0] + 1, 17, canvas);
               } else if (this.signalFlags[i][0] == 0 && previousFlag == 1) {
                  BitmapLoader.drawBitmapAnchored(AppGlobals.sellIcon, this.left + offsetX + (this.candleWidth - 1 >> 1),
                        this.top + priceY[0], 33, canvas);
               }
            }
         }
         // Volume bars run from volumeY down to the indicator pane's bottom row. Their style
         // follows volumeUp the same way the body style follows rising.
         if (volumeUp) {
            int barWidth = this.candleWidth - 2;
            if (barWidth <= 0) {
               barWidth = 1;
            }
            if (this.chartType == 0 || this.chartType == 7) {
               BitmapLoader.drawRect(this.left + offsetX, this.top + volumeY, barWidth,
                     this.indicatorTop + this.indicatorHeight - 1 - volumeY, volumeColor, canvas);
            }
         } else if (this.chartType == 0 || this.chartType == 7) {
            BitmapLoader.fillRect(this.left + offsetX, this.top + volumeY, this.candleWidth - 1,
                  this.indicatorTop + this.indicatorHeight - 1 - volumeY + 1, volumeColor, canvas);
         }
         // rightsFlags is set only by adjustForRights, so markers appear once rights data has been
         // applied. The length check covers rows added later by a tail refresh.
         if (this.rightsFlags != null && i < this.rightsFlags.length && this.rightsFlags[i] == 1) {
            // Example: candleWidth 6 gives markSize 8 and puts the marker's centre x 2 pixels
            // right of the column's left edge. The triangle's base is 8 pixels wide.
            int markSize = this.candleWidth + 2;
            int markX = this.left + offsetX + (markSize >> 1) - 2;
            int markY = this.top + this.indicatorTop;
            // The marker sits on the pane divider. Mode 0 draws an upward triangle, mode 1 one
            // pointing left, and other modes one pointing right.
            if (this.adjustMode == 0) {
               BitmapLoader.sharedPaint.setColor(-8947849);
               BitmapLoader.fillTriangle(markX, markY - markSize, markX - (markSize >> 1), markY, (markSize >> 1) + markX,
                     markY, canvas);
            } else if (this.adjustMode == 1) {
               BitmapLoader.sharedPaint.setColor(-65281);
               BitmapLoader.fillTriangle(markX - (markSize >> 1), markY - (markSize >> 1), markX + (markSize >> 1),
                     markY - markSize, markX + (markSize >> 1), markY, canvas);
            } else {
               BitmapLoader.sharedPaint.setColor(-65281);
               BitmapLoader.fillTriangle(markX + (markSize >> 1), markY - (markSize >> 1), markX - (markSize >> 1),
                     markY - markSize, markX - (markSize >> 1), markY, canvas);
            }
         }
      }
      canvas.restore();
   }

   /**
    * Skipped for types 13 and 7; type 7 shows Bollinger bands instead. Each line needs at least
    * one full period of rows.
    */
   private void drawPriceMa(Canvas canvas) {
      if (this.chartType != 13 && this.chartType != 7 && this.maValues != null) {
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.tabHeight, this.width, this.priceHeight, canvas);
         // Each of the four averages is drawn as its own polyline in its own colour, one segment
         // per row.
         for (int i = 0; i < this.maColors.length; i++) {
            if (this.ohlcRows.length >= this.maPeriods[i]) {
               BitmapLoader.sharedPaint.setColor(this.maColors[i]);
               // Lines start no earlier than row period-1, the first row that has an average. The
               // first segment has zero length.
               int index = Math.max(this.startIndex, this.maPeriods[i] - 1);
               int columnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
               int lastX = this.candleOffset + columnX;
               int lastY = this.top + toPixelPrice(this.maValues[index][i] - this.minPrice, this.maxPrice - this.minPrice);
               // Segments run to the end of the data, not just the visible end. The clip set above
               // keeps them inside the price pane.
               while (index < this.ohlcRows.length) {
                  int nextColumnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
                  int nextX = this.candleOffset + nextColumnX;
                  int nextY = this.top
                        + toPixelPrice(this.maValues[index][i] - this.minPrice, this.maxPrice - this.minPrice);
                  // Zero averages, which mark rows without a full window, produce no segment but
                  // still move the starting point forward.
                  if (this.maValues[index][i] > 0) {
                     BitmapLoader.drawLine(lastX, lastY, nextX, nextY, canvas);
                  }
                  lastX = nextX;
                  index++;
                  lastY = nextY;
               }
            }
         }
         canvas.restore();
      }
   }

   /**
    * Same walk as drawPriceMa, over the volume averages scaled by maxVolume.
    */
   private void drawVolumeMa(Canvas canvas) {
      // Clipped to the indicator pane right of the label column, so lines that run past the
      // visible end are cut off there.
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      for (int i = 0; i < this.maColors.length; i++) {
         if (this.ohlcRows.length >= this.maPeriods[i]) {
            BitmapLoader.sharedPaint.setColor(this.maColors[i]);
            int index = Math.max(this.startIndex, this.maPeriods[i] - 1);
            int columnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
            int lastX = this.candleOffset + columnX;
            int lastY = this.top + toPixelY(this.volumeMa[index][i], this.maxVolume);
            while (index < this.ohlcRows.length) {
               int nextColumnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
               int nextX = this.candleOffset + nextColumnX;
               int nextY = this.top + toPixelY(this.volumeMa[index][i], this.maxVolume);
               if (this.volumeMa[index][i] > 0L) {
                  BitmapLoader.drawLine(lastX, lastY, nextX, nextY, canvas);
               }
               lastX = nextX;
               index++;
               lastY = nextY;
            }
         }
      }
      canvas.restore();
   }

   private void drawMacd(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      // Both bounds start at 0, so the scale always includes zero, and range equals max - min.
      this.macdMax = 0;
      this.macdMin = 0;
      for (int i = this.startIndex; i < this.macdValues.length - 1; i++) {
         this.macdMax = Math.max(Math.max(Math.max(this.macdValues[i][2], this.macdValues[i][3]),
               this.macdValues[i][4] / 2), this.macdMax);
         this.macdMin = Math.min(Math.min(Math.min(this.macdValues[i][2], this.macdValues[i][3]),
               this.macdValues[i][4] / 2), this.macdMin);
      }
      int range = Math.abs(this.macdMax) + Math.abs(this.macdMin);
      // A view where every value is zero restores the canvas and draws no lines, labels or info
      // row.
      if (range == 0) {
         canvas.restore();
      } else {
         int zeroOffset;
         if (this.macdMin < 0) {
            // zeroOffset is the zero line's distance from the pane top. Example: height 100, max
            // 300, min -100 give 100 - 25 = 75, and a DIFF of 200 is drawn 75 - 50 = 25 pixels
            // down.
            zeroOffset = this.indicatorHeight - this.indicatorHeight * Math.abs(this.macdMin) / range;
         } else {
            zeroOffset = 0;
         }
         // Lines join each row to the next, so the last row only gets its histogram bar.
         for (int i = this.startIndex; i < this.macdValues.length; i++) {
            int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
            int x2 = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth + this.candleOffset;
            if (i < this.macdValues.length - 1) {
               BitmapLoader.sharedPaint.setColor(-1);
               BitmapLoader.drawLine(x1,
                     this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.macdValues[i][2] / range, x2,
                     this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.macdValues[i + 1][2] / range,
                     canvas);
               BitmapLoader.sharedPaint.setColor(-256);
               BitmapLoader.drawLine(x1,
                     this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.macdValues[i][3] / range, x2,
                     this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.macdValues[i + 1][3] / range,
                     canvas);
            }
            // Histogram bars start on the zero line and rise for positive values or fall for
            // negative ones, with the colour chosen by sign.
            int zeroY = this.top + this.indicatorTop + zeroOffset;
            if (this.macdValues[i][4] > 0) {
               BitmapLoader.sharedPaint.setColor(-44462);
            } else {
               BitmapLoader.sharedPaint.setColor(-11337729);
            }
            BitmapLoader.drawLine(x1, zeroY, x1, zeroY - this.indicatorHeight * this.macdValues[i][4] / range, canvas);
         }
         canvas.restore();
         canvas.save();
         // Blanking the label column in the indicator pane hides the volume scale that onDraw
         // wrote there before these labels.
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, -16777216, canvas);
         BitmapLoader.sharedPaint.setColor(-256);
         int topY = this.top + this.indicatorTop + 2;
         // The scale column shows the maximum at the top, the minimum at the bottom and their
         // midpoint in the middle, each divided by 1000 and shown with two decimals.
         NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.macdMax / 1000.0F, 2),
               this.left + this.labelWidth - 3, topY, 24);
         int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.macdMin / 1000.0F, 2),
               this.left + this.labelWidth - 3, bottomY, 40);
         int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
         NumberFormatter.drawString(canvas,
               NumberFormatter.formatFloat((this.macdMax + this.macdMin) / 2 / 1000.0F, 2),
               this.left + this.labelWidth - 3, middleY, 24);
         canvas.restore();
         // The info row shares its line with onDraw's bottom date labels, which is why those are
         // drawn only for type 0 or when there is no cursor.
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            int index = this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            int infoLeft = this.left + this.infoX;
            BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, -16777216, canvas);
            BitmapLoader.sharedPaint.setColor(-256);
            NumberFormatter.drawString(canvas, "DIFF: ", infoLeft, infoY, 20);
            int diffX = infoLeft + BitmapLoader.measureText("DIFF:: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.macdValues[index][2] / 1000.0F, 2), diffX,
                  infoY, 20);
            // The DEA label starts five text widths after the start of the DIFF value, whatever
            // the length of that value.
            int deaLabelX = diffX + NumberFormatter.textSize * 5;
            NumberFormatter.drawString(canvas, "DEA: ", deaLabelX, infoY, 20);
            int deaX = deaLabelX + BitmapLoader.measureText("DEA:: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.macdValues[index][3] / 1000.0F, 2), deaX,
                  infoY, 20);
         }
      }
   }

   /**
    * Row 0 has no previous close, so its colours compare against its own open.
    */
   private int priceColor(int row, int column) {
      return row == 0 ? NumberFormatter.upDownColor(this.ohlcRows[row][column], this.ohlcRows[row][1])
            : NumberFormatter.upDownColor(this.ohlcRows[row][column], this.ohlcRows[row - 1][4]);
   }

   /**
    * K, D and J use the fixed 0..10000 scale, so the axis labels are constants and not derived
    * from the data.
    */
   private void drawKdj(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      // Each pass draws the K, D and J segments from row i to row i+1 in three colours.
      for (int i = this.startIndex; i < this.kdjValues.length - 1; i++) {
         int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
         int nextColumnX = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth;
         int x2 = this.candleOffset + nextColumnX;
         BitmapLoader.drawLine(x1,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.kdjValues[i][0] / 10000, x2,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.kdjValues[i + 1][0] / 10000,
               -1, canvas);
         BitmapLoader.drawLine(x1,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.kdjValues[i][1] / 10000, x2,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.kdjValues[i + 1][1] / 10000,
               -256, canvas);
         // Only J is clamped, since it alone can leave 0..10000.
         int y1 = this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.kdjValues[i][2] / 10000;
         if (this.kdjValues[i][2] > 10000) {
            y1 = this.top + this.indicatorTop + 1;
         } else if (this.kdjValues[i][2] < 0) {
            y1 = this.top + this.indicatorTop + this.indicatorHeight - 1;
         }
         int y2 = this.top + this.indicatorTop + this.indicatorHeight
               - this.indicatorHeight * this.kdjValues[i + 1][2] / 10000;
         if (this.kdjValues[i + 1][2] > 10000) {
            y2 = this.top + this.indicatorTop + 1;
         } else if (this.kdjValues[i + 1][2] < 0) {
            y2 = this.top + this.indicatorTop + this.indicatorHeight - 1;
         }
         BitmapLoader.drawLine(x1, y1, x2, y2, -65281, canvas);
      }
      canvas.restore();
      canvas.save();
      BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
            this.indicatorHeight, canvas);
      BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
            this.indicatorHeight, -16777216, canvas);
      BitmapLoader.sharedPaint.setColor(-174);
      int topY = this.top + this.indicatorTop + 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(1000, 1), this.left + this.labelWidth - 3, topY, 24);
      int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(0, 1), this.left + this.labelWidth - 3, bottomY, 40);
      int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(500, 1), this.left + this.labelWidth - 3, middleY, 24);
      canvas.restore();
      // The info row shows K, D and J for the cursor bar, divided by 100 with one decimal. Without
      // a cursor the row stays as onDraw left it.
      if (this.cursorIndex != -1 && this.cursorIndex != -100) {
         int index = this.cursorIndex + this.startIndex;
         int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
         int infoLeft = this.left + this.infoX;
         BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, -16777216, canvas);
         BitmapLoader.sharedPaint.setColor(-3355583);
         NumberFormatter.drawString(canvas, "K: ", infoLeft, infoY, 20);
         int kX = infoLeft + BitmapLoader.measureText("K:: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.kdjValues[index][0] / 100.0F, 1), kX, infoY, 20);
         // Each value gets four text widths before the next label starts.
         int dLabelX = kX + NumberFormatter.textSize * 4;
         NumberFormatter.drawString(canvas, "D: ", dLabelX, infoY, 20);
         int dX = dLabelX + BitmapLoader.measureText("D:: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.kdjValues[index][1] / 100.0F, 1), dX, infoY, 20);
         int jLabelX = dX + NumberFormatter.textSize * 4;
         NumberFormatter.drawString(canvas, "J: ", jLabelX, infoY, 20);
         int jX = jLabelX + BitmapLoader.measureText("J: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatFloat(this.kdjValues[index][2] / 100.0F, 1), jX, infoY, 20);
      }
   }

   /**
    * value is the offset above minPrice and range is maxPrice - minPrice; onDraw keeps range at
    * least 4. The result is clamped at the top only. Example: tabHeight 60 and priceHeight 215
    * give 221 for value 100 of range 400, and 61 instead of 60 for the full range.
    */
   private int toPixelPrice(int value, int range) {
      int y = this.tabHeight + this.priceHeight - 1 - (this.priceHeight - 1) * value / range;
      return y < this.tabHeight + 1 ? this.tabHeight + 1 : y;
   }

   /**
    * RSI uses 0..1000 with the third line clamped like KDJ's J. The axis labels are constants.
    */
   private void drawRsi(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      // Same walk as drawKdj, over the three RSI lines at 0..1000 scale.
      for (int i = this.startIndex; i < this.rsiValues.length - 1; i++) {
         int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
         int nextColumnX = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth;
         int x2 = this.candleOffset + nextColumnX;
         BitmapLoader.drawLine(x1,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.rsiValues[i][0] / 1000, x2,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.rsiValues[i + 1][0] / 1000,
               -1, canvas);
         BitmapLoader.drawLine(x1,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.rsiValues[i][1] / 1000, x2,
               this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.rsiValues[i + 1][1] / 1000,
               -256, canvas);
         int y1 = this.top + this.indicatorTop + this.indicatorHeight - this.indicatorHeight * this.rsiValues[i][2] / 1000;
         if (this.rsiValues[i][2] > 1000) {
            y1 = this.top + this.indicatorTop + 1;
         } else if (this.rsiValues[i][2] < 0) {
            y1 = this.top + this.indicatorTop + this.indicatorHeight - 1;
         }
         int y2 = this.top + this.indicatorTop + this.indicatorHeight
               - this.indicatorHeight * this.rsiValues[i + 1][2] / 1000;
         if (this.rsiValues[i + 1][2] > 1000) {
            y2 = this.top + this.indicatorTop + 1;
         } else if (this.rsiValues[i + 1][2] < 0) {
            y2 = this.top + this.indicatorTop + this.indicatorHeight - 1;
         }
         BitmapLoader.drawLine(x1, y1, x2, y2, -65281, canvas);
      }
      canvas.restore();
      canvas.save();
      BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
            this.indicatorHeight, canvas);
      BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
            this.indicatorHeight, -16777216, canvas);
      BitmapLoader.sharedPaint.setColor(-174);
      int topY = this.top + this.indicatorTop + 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(1000, 1), this.left + this.labelWidth - 3, topY, 24);
      int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(0, 1), this.left + this.labelWidth - 3, bottomY, 40);
      int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(500, 1), this.left + this.labelWidth - 3, middleY, 24);
      canvas.restore();
      if (this.cursorIndex != -1 && this.cursorIndex != -100) {
         int index = this.cursorIndex + this.startIndex;
         int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
         int infoLeft = this.left + this.infoX;
         BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, -16777216, canvas);
         BitmapLoader.sharedPaint.setColor(-3355583);
         NumberFormatter.drawString(canvas, "RSI1: ", infoLeft, infoY, 20);
         int firstX = infoLeft + BitmapLoader.measureText("RSI1:: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.rsiValues[index][0], 1), firstX, infoY, 20);
         // The three values are three text widths apart and are written through formatPrice with
         // one digit.
         int secondLabelX = firstX + NumberFormatter.textSize * 3;
         NumberFormatter.drawString(canvas, "RSI2: ", secondLabelX, infoY, 20);
         int secondX = secondLabelX + BitmapLoader.measureText("RSI2:: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.rsiValues[index][1], 1), secondX, infoY, 20);
         int thirdLabelX = secondX + NumberFormatter.textSize * 3;
         NumberFormatter.drawString(canvas, "RSI3: ", thirdLabelX, infoY, 20);
         int thirdX = thirdLabelX + BitmapLoader.measureText("RSI3: ");
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.rsiValues[index][2], 1), thirdX, infoY, 20);
      }
   }

   /**
    * Scaled like drawMacd, with both bounds starting at 0. An all-zero view draws nothing.
    */
   private void drawBias(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      this.biasMax = 0;
      this.biasMin = 0;
      for (int i = this.startIndex; i < this.biasValues.length - 1; i++) {
         this.biasMax = Math.max(Math.max(Math.max(this.biasValues[i][0], this.biasValues[i][1]), this.biasValues[i][2]),
               this.biasMax);
         this.biasMin = Math.min(Math.min(Math.min(this.biasValues[i][0], this.biasValues[i][1]), this.biasValues[i][2]),
               this.biasMin);
      }
      int range = Math.abs(this.biasMax) + Math.abs(this.biasMin);
      if (range == 0) {
         canvas.restore();
      } else {
         int zeroOffset;
         if (this.biasMin < 0) {
            zeroOffset = this.indicatorHeight - this.indicatorHeight * Math.abs(this.biasMin) / range;
         } else {
            zeroOffset = 0;
         }
         // The three BIAS lines share one scale, so their relative positions match their values.
         for (int i = this.startIndex; i < this.biasValues.length - 1; i++) {
            int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
            int nextColumnX = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth;
            int x2 = this.candleOffset + nextColumnX;
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i][0] / range, x2,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i + 1][0] / range, -1,
                  canvas);
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i][1] / range, x2,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i + 1][1] / range, -256,
                  canvas);
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i][2] / range, x2,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.biasValues[i + 1][2] / range,
                  -65281, canvas);
         }
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, -16777216, canvas);
         BitmapLoader.sharedPaint.setColor(-174);
         int topY = this.top + this.indicatorTop + 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.biasMax, 1), this.left + this.labelWidth - 3,
               topY, 24);
         int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.biasMin, 1), this.left + this.labelWidth - 3,
               bottomY, 40);
         int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice((this.biasMax + this.biasMin) / 2, 1),
               this.left + this.labelWidth - 3, middleY, 24);
         canvas.restore();
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            int index = this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            int infoLeft = this.left + this.infoX;
            BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, -16777216, canvas);
            BitmapLoader.sharedPaint.setColor(-3355583);
            NumberFormatter.drawString(canvas, "BIAS1: ", infoLeft, infoY, 20);
            int firstX = infoLeft + BitmapLoader.measureText("BIAS1:: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.biasValues[index][0], 1), firstX, infoY, 20);
            int secondLabelX = firstX + NumberFormatter.textSize * 3;
            NumberFormatter.drawString(canvas, "BIAS2: ", secondLabelX, infoY, 20);
            int secondX = secondLabelX + BitmapLoader.measureText("BIAS2:: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.biasValues[index][1], 1), secondX, infoY, 20);
            int thirdLabelX = secondX + NumberFormatter.textSize * 3;
            NumberFormatter.drawString(canvas, "BIAS3: ", thirdLabelX, infoY, 20);
            int thirdX = thirdLabelX + BitmapLoader.measureText("BIAS3:: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.biasValues[index][2], 1), thirdX, infoY, 20);
         }
      }
   }

   /**
    * Scaled like drawBias for the single CCI line.
    */
   private void drawCci(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      this.cciMax = 0;
      this.cciMin = 0;
      // The single CCI series is scanned from the visible start to the last row but one, with both
      // bounds starting at 0.
      for (int i = this.startIndex; i < this.cciValues.length - 1; i++) {
         this.cciMax = Math.max(this.cciValues[i], this.cciMax);
         this.cciMin = Math.min(this.cciValues[i], this.cciMin);
      }
      int range = Math.abs(this.cciMax) + Math.abs(this.cciMin);
      if (range == 0) {
         canvas.restore();
      } else {
         int zeroOffset;
         if (this.cciMin < 0) {
            zeroOffset = this.indicatorHeight - this.indicatorHeight * Math.abs(this.cciMin) / range;
         } else {
            zeroOffset = 0;
         }
         for (int i = this.startIndex; i < this.cciValues.length - 1; i++) {
            int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
            int nextColumnX = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth;
            int x2 = this.candleOffset + nextColumnX;
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.cciValues[i] / range, x2,
                  this.top + this.indicatorTop + zeroOffset - this.indicatorHeight * this.cciValues[i + 1] / range, -1,
                  canvas);
         }
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, -16777216, canvas);
         BitmapLoader.sharedPaint.setColor(-174);
         int topY = this.top + this.indicatorTop + 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.cciMax, 1), this.left + this.labelWidth - 3,
               topY, 24);
         int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.cciMin, 1), this.left + this.labelWidth - 3,
               bottomY, 40);
         int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice((this.cciMax + this.cciMin) / 2, 1),
               this.left + this.labelWidth - 3, middleY, 24);
         canvas.restore();
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            int index = this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            int infoLeft = this.left + this.infoX;
            BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, -16777216, canvas);
            BitmapLoader.sharedPaint.setColor(-3355583);
            NumberFormatter.drawString(canvas, "CCI: ", infoLeft, infoY, 20);
            int valueX = BitmapLoader.measureText("CCI:: ") + infoLeft;
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.cciValues[index], 1), valueX, infoY, 20);
         }
      }
   }

   /**
    * visibleCount and candleOffset follow the current candle width. The start index places bar
    * count-1 at the right edge. Example: chartWidth 300 and width 6 give 50 visible bars, offset
    * 2, and start 100 for count 150.
    */
   private void scrollToIndex(int count) {
      this.visibleCount = this.chartWidth / this.candleWidth;
      this.candleOffset = this.candleWidth / 2 - 1;
      if (this.ohlcRows != null) {
         // Without rows only the width fields change, and startIndex keeps its value.
         this.startIndex = Math.max(0, count - this.visibleCount);
      }
   }

   /**
    * Draws row 0 of bigOrderData as bars around a zero line. Positive bars rise from the line in
    * one colour, and negative bars hang below it in another.
    */
   private void drawBigOrder(Canvas canvas) {
      if (this.bigOrderData != null) {
         this.bigOrderMin = 0;
         this.bigOrderMax = 0;
         // The scale covers startIndex to the end of the series, not just the visible columns.
         // Both bounds start at 0, so zero always lies inside it.
         for (int i = this.startIndex; i < this.bigOrderData[0].length; i++) {
            this.bigOrderMax = Math.max(this.bigOrderData[0][i], this.bigOrderMax);
            this.bigOrderMin = Math.min(this.bigOrderData[0][i], this.bigOrderMin);
         }
         int chartLeft = this.left + this.labelWidth;
         int chartTop = this.top + this.indicatorTop + 2;
         int areaWidth = this.chartWidth;
         int areaHeight = this.indicatorHeight - 2;
         int total = this.bigOrderMax + Math.abs(this.bigOrderMin);
         // A zero total is replaced by 1 only for the split below. The bar heights divide by
         // bigOrderMax and check it separately.
         int divisor = total == 0 ? 1 : total;
         // The zero line sits at max/(max+|min|) of the area. Example: areaHeight 98, max 300, min
         // -100 put it 73 pixels down.
         int zeroOffset = areaHeight * this.bigOrderMax / divisor;
         // The zero line is kept at least 12 pixels from the top so the "0.00" label beside it
         // stays inside the pane.
         if (zeroOffset < 12) {
            zeroOffset = 12;
         }
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         // The label column is blanked with the background colour before the single zero label is
         // written beside the zero line.
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(-65536);
         NumberFormatter.drawString(canvas, "0.00", this.left + this.labelWidth - 3, chartTop + zeroOffset, 24);
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         if (this.bigOrderData != null && this.bigOrderData.length != 0) {
            for (int i = this.startIndex; i < this.bigOrderData[0].length; i++) {
               int column = i - this.startIndex;
               // Bars start at the column's left edge with no candleOffset and are two pixels
               // narrower than the column. Columns beyond chartWidth fall outside the clip.
               int barX = this.candleWidth * column;
               int barHeight;
               if (this.bigOrderMax != 0) {
                  // Bars of both signs use the same pixels-per-unit as the positive side. In the
                  // example, 300 gives 73 pixels and -100 gives 24. Every bar is at least 1 pixel
                  // high.
                  barHeight = Math.abs(this.bigOrderData[0][i]) * zeroOffset / this.bigOrderMax;
               } else {
                  barHeight = 0;
               }
               if (barHeight <= 0) {
                  barHeight = 1;
               }
               // Zero counts as positive, so a zero value gets a 1-pixel bar just above the line.
               if (this.bigOrderData[0][i] >= 0) {
                  BitmapLoader.sharedPaint.setColor(-65536);
                  BitmapLoader.drawRect(chartLeft + barX, chartTop + zeroOffset - barHeight, this.candleWidth - 2,
                        barHeight, canvas);
                  BitmapLoader.fillRect(barX + chartLeft, chartTop + zeroOffset - barHeight, this.candleWidth - 2,
                        barHeight, canvas);
               } else {
                  BitmapLoader.sharedPaint.setColor(-11337729);
                  BitmapLoader.drawRect(chartLeft + barX, chartTop + zeroOffset, this.candleWidth - 2, barHeight,
                        canvas);
                  BitmapLoader.fillRect(barX + chartLeft, chartTop + zeroOffset, this.candleWidth - 2, barHeight, canvas);
               }
            }
            // Without a cursor the info line shows the last bar. The try below absorbs an index
            // past the end of the series.
            int index = this.cursorIndex < 0 ? this.ohlcRows.length - 1 : this.cursorIndex + this.startIndex;
            canvas.restore();
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            // The info text starts 10 pixels left of the middle of the chart width.
            int infoLeft = this.left + this.labelWidth + this.chartWidth / 2 - 10;
            NumberFormatter.drawString(canvas, "\u5927\u5355\u52a8\u5411:", infoLeft, infoY, 24);
            int valueX = infoLeft + (NumberFormatter.textSize * 3 + 7);
            try {
               NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.bigOrderData[0][index], 3), valueX,
                     infoY, 24);
            } catch (Exception ignored) {
            }
         } else {
            canvas.restore();
         }
      }
   }

   public static int getRequestCount() {
      return 150;
   }

   /**
    * Rebuilds ohlcRows and volumes from rawRows and rawVolumes for the given mode. It also marks
    * rows that fall on a rights date in rightsFlags and sets the matching title hint. Nothing
    * happens without rights dates. When date text is in use, only adjustMode changes.
    */
   private void adjustForRights(int mode) {
      if (this.rightsDates != null && this.rightsDates.length != 0) {
         this.adjustMode = mode;
         if (!this.useDateText) {
            int[] dims = {this.rawRows.length, 8};
            int[][] rows = (int[][]) Array.newInstance(int.class, dims);
            // The adjusted copy has 8 columns like the parsed rows, and its volume array has the
            // length of rawVolumes.
            long[] adjustedVolumes = new long[this.rawVolumes.length];
            // rows is a copy of each raw row, so the adjustments below never reach rawRows in
            // modes 1 and 2.
            for (int i = 0; i < this.rawRows.length; i++) {
               if (i < adjustedVolumes.length) {
                  adjustedVolumes[i] = this.rawVolumes[i];
               }
               // Each row copies as many columns as row 0 of rawRows has.
               for (int j = 0; j < this.rawRows[0].length; j++) {
                  rows[i][j] = this.rawRows[i][j];
               }
            }
            // flags is parallel to rows. Rows that do not fall on a rights date keep 0.
            int[] flags = new int[rows.length];
            for (int i = 0; i < rows.length; i++) {
               int date = rows[i][0];
               // In mode 1, bars dated before a rights date take that date's factor. Bars before
               // the first date use entry 0, and bars between dates j-1 and j use entry j. Bars on
               // or after the last rights date stay raw. The interval tests assume rightsDates is
               // ascending.
               if (mode == 1) {
                  this.titleHint = this.windowsManager.getString(2131296376);
                  // The row whose date equals lastDate is neither adjusted nor flagged in mode 1.
                  // lastDate is the last row of the very first load.
                  if (date != this.lastDate) {
                     // In mode 1 a row dated exactly on a rights date is flagged but fails both
                     // strict interval tests, so it keeps its raw prices.
                     for (int j = 0; j < this.rightsDates.length; j++) {
                        if (date == this.rightsDates[j]) {
                           flags[i] = 1;
                           Logger2.log("t=" + date);
                        }
                        if (j == 0 && date < this.rightsDates[j]) {
                           // Adjusted price = (price * ratio + cash * 100) / 10000, so a ratio of
                           // 10000 with no cash leaves the price unchanged. Example: open 1000,
                           // ratio 5000, cash 10 gives 5001000/10000 = 500, and volume 2000
                           // becomes 2000*10000/5000 = 4000.
                           rows[i][1] = (rows[i][1] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][2] = (rows[i][2] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][3] = (rows[i][3] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][4] = (rows[i][4] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           // Volume is divided by the same ratio that multiplies the prices, so
                           // price times volume stays close to its raw value.
                           adjustedVolumes[i] = adjustedVolumes[i] * 10000L / this.rightsRatios[j];
                        } else if (j > 0 && date > this.rightsDates[j - 1] && date < this.rightsDates[j]) {
                           rows[i][1] = (rows[i][1] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][2] = (rows[i][2] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][3] = (rows[i][3] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           rows[i][4] = (rows[i][4] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                           adjustedVolumes[i] = adjustedVolumes[i] * 10000L / this.rightsRatios[j];
                        }
                     }
                  }
               } else if (mode == 2) {
                  this.titleHint = this.windowsManager.getString(2131296377);
                  for (int j = 0; j < this.rightsDates.length; j++) {
                     if (date == this.rightsDates[j]) {
                        flags[i] = 1;
                        Logger2.log("t=" + date);
                     }
                     // Mode 2 gives each bar the factor of the latest rights date on or before it.
                     // With two dates, a bar between them takes entry 0, a bar on or after the
                     // second takes entry 1, and a bar before the first stays raw.
                     if (j == this.rightsDates.length - 1 && date >= this.rightsDates[j]) {
                        rows[i][1] = (rows[i][1] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][2] = (rows[i][2] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][3] = (rows[i][3] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][4] = (rows[i][4] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        adjustedVolumes[i] = adjustedVolumes[i] * 10000L / this.rightsRatios[j];
                     } else if (j < this.rightsDates.length - 1 && date >= this.rightsDates[j]
                           && date < this.rightsDates[j + 1]) {
                        rows[i][1] = (rows[i][1] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][2] = (rows[i][2] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][3] = (rows[i][3] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        rows[i][4] = (rows[i][4] * this.rightsRatios[j] + this.rightsCash[j] * 100) / 10000;
                        adjustedVolumes[i] = adjustedVolumes[i] * 10000L / this.rightsRatios[j];
                     }
                  }
               } else {
                  // Modes other than 1 and 2 only flag rows that fall on rights dates. Prices and
                  // volumes are left as copied.
                  for (int j = 0; j < this.rightsDates.length; j++) {
                     if (date == this.rightsDates[j]) {
                        flags[i] = 1;
                        Logger2.log("t=" + date);
                     }
                  }
                  // The title hint is written once per row but is the same on every pass, because
                  // mode does not change inside the loop.
                  this.titleHint = this.windowsManager.getString(2131296378);
               }
            }
            // Mode 0 puts back the unadjusted data. arraycopy copies row references, so ohlcRows
            // and rawRows then share the same row arrays, and an in-place edit such as the high
            // fix-up in onDraw reaches both.
            if (mode == 0) {
               this.ohlcRows = new int[this.rawRows.length][];
               System.arraycopy(this.rawRows, 0, this.ohlcRows, 0, this.rawRows.length);
               this.volumes = new long[this.rawVolumes.length];
               System.arraycopy(this.rawVolumes, 0, this.volumes, 0, this.rawVolumes.length);
            } else {
               this.ohlcRows = rows;
               this.volumes = adjustedVolumes;
            }
            this.rightsFlags = flags;
         }
      }
   }

   /**
    * Same layout, scaling and info line as drawBigOrder, for the net flow series.
    */
   private void drawNetFlow(Canvas canvas) {
      if (this.netFlowData != null) {
         this.netFlowMin = 0;
         this.netFlowMax = 0;
         for (int i = this.startIndex; i < this.netFlowData[0].length; i++) {
            this.netFlowMax = Math.max(this.netFlowData[0][i], this.netFlowMax);
            this.netFlowMin = Math.min(this.netFlowData[0][i], this.netFlowMin);
         }
         int chartLeft = this.left + this.labelWidth;
         int chartTop = this.top + this.indicatorTop + 2;
         int areaWidth = this.chartWidth;
         int areaHeight = this.indicatorHeight - 2;
         int total = this.netFlowMax + Math.abs(this.netFlowMin);
         int divisor = total == 0 ? 1 : total;
         int zeroOffset = areaHeight * this.netFlowMax / divisor;
         if (zeroOffset < 12) {
            zeroOffset = 12;
         }
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(-65536);
         NumberFormatter.drawString(canvas, "0.00", this.left + this.labelWidth - 3, chartTop + zeroOffset, 24);
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         if (this.netFlowData != null && this.netFlowData.length != 0) {
            for (int i = this.startIndex; i < this.netFlowData[0].length; i++) {
               int column = i - this.startIndex;
               int barX = this.candleWidth * column;
               int barHeight;
               if (this.netFlowMax != 0) {
                  barHeight = Math.abs(this.netFlowData[0][i]) * zeroOffset / this.netFlowMax;
               } else {
                  barHeight = 0;
               }
               if (barHeight <= 0) {
                  barHeight = 1;
               }
               if (this.netFlowData[0][i] >= 0) {
                  BitmapLoader.sharedPaint.setColor(-65536);
                  BitmapLoader.drawRect(chartLeft + barX, chartTop + zeroOffset - barHeight, this.candleWidth - 2,
                        barHeight, canvas);
                  BitmapLoader.fillRect(barX + chartLeft, chartTop + zeroOffset - barHeight, this.candleWidth - 2,
                        barHeight, canvas);
               } else {
                  BitmapLoader.sharedPaint.setColor(-11337729);
                  BitmapLoader.drawRect(chartLeft + barX, chartTop + zeroOffset, this.candleWidth - 2, barHeight,
                        canvas);
                  BitmapLoader.fillRect(barX + chartLeft, chartTop + zeroOffset, this.candleWidth - 2, barHeight, canvas);
               }
            }
            canvas.restore();
            int index = this.cursorIndex < 0 ? this.ohlcRows.length - 1 : this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            int infoLeft = this.left + this.labelWidth + this.chartWidth / 2 - 10;
            NumberFormatter.drawString(canvas, "\u6da8\u8dcc\u52a8\u56e0:", infoLeft, infoY, 24);
            int valueX = infoLeft + (NumberFormatter.textSize * 3 + 7);
            try {
               NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.netFlowData[0][index], 3), valueX,
                     infoY, 24);
            } catch (Exception ignored) {
            }
         } else {
            canvas.restore();
         }
      }
   }

   /**
    * index is a screen column, not a data index. Moving past the last visible column scrolls one
    * bar right if more data exists, and moving before column 0 scrolls one bar left. -100 hides
    * the crosshair by zeroing the timer. Other values show it for 35 draws.
    */
   private void moveCursor(int index) {
      // An empty chart ignores cursor moves entirely, including the -100 hide request.
      if (this.ohlcRows != null && this.ohlcRows.length != 0) {
         int maxStart = Math.max(0, this.ohlcRows.length - this.visibleCount);
         // lastVisible equals min(visibleCount, rows) - 1. Example: 150 rows with 50 visible give
         // maxStart 100 and lastVisible 49, and 30 rows give 29.
         int lastVisible = this.ohlcRows.length - maxStart - 1;
         if (index == -100) {
            this.tooltipTimer = 0;
         } else {
            // Stepping past the last column scrolls one bar while newer rows remain. Either way
            // the cursor stays on the last column.
            if (index > lastVisible) {
               if (this.startIndex + this.visibleCount < this.ohlcRows.length) {
                  this.startIndex++;
                  index = lastVisible;
               } else {
                  index = lastVisible;
               }
            } else if (index < 0) {
               // Stepping before column 0 scrolls one bar toward older rows when possible, and the
               // cursor stays on column 0.
               if (this.startIndex > 0) {
                  this.startIndex--;
               }
               index = 0;
            }
            this.tooltipTimer = 35;
         }
         this.cursorIndex = index;
      }
   }

   /**
    * Draws each value as a band. The band's centre is the value's height around a zero line, and
    * its thickness is twice the row-1 byte. Positive values thicken upward and negative values
    * downward.
    */
   private void drawBigDiff(Canvas canvas) {
      if (this.bigDiffData != null && this.bigDiffData.length != 0) {
         this.bigDiffMin = 0;
         this.bigDiffMax = 0;
         int thicknessMax = 0;
         int thicknessMin = 0;
         // The scan covers startIndex to the end of the series, as in drawBigOrder.
         for (int i = this.startIndex; i < this.bigDiffData[0].length; i++) {
            this.bigDiffMax = Math.max(this.bigDiffData[0][i], this.bigDiffMax);
            this.bigDiffMin = Math.min(this.bigDiffData[0][i], this.bigDiffMin);
            thicknessMax = Math.max(this.bigDiffData[1][i], thicknessMax);
            thicknessMin = Math.min(this.bigDiffData[1][i], thicknessMin);
         }
         // The upper bound is never negative, and a series of all zeros gets a max of 1, so the
         // split below never divides by zero.
         this.bigDiffMax = this.bigDiffMax < 0 ? 0 : this.bigDiffMax;
         canvas.save();
         int chartLeft = this.left + this.labelWidth;
         int chartTop = this.top + this.indicatorTop + 2;
         int areaWidth = this.chartWidth;
         int areaHeight = this.indicatorHeight - 2;
         if (this.bigDiffMax == 0 && this.bigDiffMin == 0) {
            this.bigDiffMax = 1;
         }
         // The pane is split at the zero line in proportion to max and min. Example: areaHeight
         // 98, max 300, min -100 give upperHeight 73 and lowerHeight 25. A value of 150 then lands
         // 73 - 36 = 37 pixels down, and -50 lands 12 + 73 = 85.
         int upperHeight = this.bigDiffMax * areaHeight / (this.bigDiffMax + Math.abs(this.bigDiffMin));
         int lowerHeight = areaHeight - upperHeight;
         int zeroY = chartTop + upperHeight;
         int zeroLabelY = zeroY > this.indicatorTop + this.indicatorHeight - NumberFormatter.fontHeight
               ? this.indicatorTop + this.indicatorHeight - NumberFormatter.fontHeight : zeroY;
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(-65536);
         NumberFormatter.drawString(canvas, "0.00", this.left + this.labelWidth - 3, zeroLabelY, 24);
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(this.backgroundColor);
         BitmapLoader.fillRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(-4194304);
         // A line across the chart marks the zero level at the split between the upper and lower
         // heights.
         BitmapLoader.drawLine(chartLeft, chartTop + upperHeight, areaWidth + chartLeft, chartTop + upperHeight, canvas);
         int nextX = 0;
         int nextY = 0;
         int nextTopY = 0;
         int previousY = 0;
         int previousTopY = 0;
         int previousX = 0;
         int length = this.bigDiffData[0].length;
         // Band points sit at the centre of each column.
         int halfWidth = this.candleWidth >> 1;
         // Each value is drawn as its own filled path, so neighbouring values of different sign
         // get different colours.
         for (int i = this.startIndex; i < length; i++) {
            int x = (i - this.startIndex) * this.candleWidth + chartLeft + halfWidth;
            int offsetY = 0;
            int thickness = 0;
            if (this.bigDiffData[0][i] > 0) {
               try {
                  offsetY = upperHeight - this.bigDiffData[0][i] * upperHeight / this.bigDiffMax;
                  thickness = this.bigDiffData[1][i] * 2;
               } catch (Exception ignored) {
               }
            } else {
               // bigDiffMin is 0 when no value is negative, so the division can throw for a value
               // of 0. The catch leaves offset and thickness at 0.
               try {
                  offsetY = Math.abs(this.bigDiffData[0][i]) * lowerHeight / Math.abs(this.bigDiffMin) + upperHeight;
                  thickness = 0 - this.bigDiffData[1][i] * 2;
               } catch (Exception ignored) {
               }
            }
            int y = chartTop + offsetY;
            int topY = y - thickness;
            boolean hasNext;
            // The last value has no next point and row 0 has no previous point. The shorter paths
            // below handle those ends.
            if (i + 1 >= this.bigDiffData[0].length) {
               hasNext = false;
            } else {
               hasNext = true;
            }
            if (hasNext) {
               nextX = (i + 1 - this.startIndex) * this.candleWidth + chartLeft + halfWidth;
               int nextOffsetY = 0;
               int nextThickness = 0;
               if (this.bigDiffData[0][i + 1] > 0) {
                  try {
                     nextOffsetY = upperHeight - this.bigDiffData[0][i + 1] * upperHeight / this.bigDiffMax;
                     nextThickness = this.bigDiffData[1][i + 1] * 2;
                  } catch (Exception ignored) {
                  }
               } else {
                  try {
                     nextOffsetY = Math.abs(this.bigDiffData[0][i + 1]) * lowerHeight / Math.abs(this.bigDiffMin)
                           + upperHeight;
                     nextThickness = 0 - this.bigDiffData[1][i + 1] * 2;
                  } catch (Exception ignored) {
                  }
               }
               nextY = nextOffsetY + chartTop;
               nextTopY = nextY - nextThickness;
            }
            boolean hasPrevious;
            if (i - 1 < 0) {
               hasPrevious = false;
            } else {
               hasPrevious = true;
            }
            if (hasPrevious) {
               previousX = (i - 1 - this.startIndex) * this.candleWidth + chartLeft + halfWidth;
               int previousOffsetY = 0;
               int previousThickness;
               if (this.bigDiffData[0][i - 1] > 0) {
                  previousThickness = 0;
                  try {
                     previousOffsetY = upperHeight - this.bigDiffData[0][i - 1] * upperHeight / this.bigDiffMax;
                     previousThickness = this.bigDiffData[1][i - 1] * 2;
                  } catch (Exception ignored) {
                  }
               } else {
                  previousThickness = 0;
                  try {
                     previousOffsetY = Math.abs(this.bigDiffData[0][i - 1]) * lowerHeight / Math.abs(this.bigDiffMin)
                           + upperHeight;
                     previousThickness = 0 - this.bigDiffData[1][i - 1] * 2;
                  } catch (Exception ignored) {
                  }
               }
               previousY = previousOffsetY + chartTop;
               previousTopY = previousY - previousThickness;
               // A neighbour before startIndex would sit left of the chart, so its x is clamped to
               // the chart's left edge.
               if (previousX < chartLeft) {
                  previousX = chartLeft;
               }
            }
            // Each band reaches halfway to its neighbours, so adjacent bands meet at shared
            // midpoints.
            int previousMidY = y + previousY >> 1;
            int previousMidX = x + previousX >> 1;
            int previousMidTopY = topY + previousTopY >> 1;
            int nextMidY = y + nextY >> 1;
            int nextMidX = nextX + x >> 1;
            int nextMidTopY = topY + nextTopY >> 1;
            Path path = new Path();
            // With both neighbours the band is a six-point shape. It runs from the previous
            // midpoint through this point to the next midpoint along the lower edge, then back
            // along the upper edge.
            if (hasNext && hasPrevious) {
               path.moveTo(previousMidX, previousMidY);
               path.lineTo(x, y);
               path.lineTo(nextMidX, nextMidY);
               path.lineTo(nextMidX, nextMidTopY);
               path.lineTo(x, topY);
               path.lineTo(previousMidX, previousMidTopY);
               path.lineTo(previousMidX, previousMidY);
            } else if (hasNext) {
               // Row 0 has no predecessor, so its band starts at its own point and reaches half
               // way to the next one.
               path.moveTo(x, y);
               path.lineTo(nextMidX, nextMidY);
               path.lineTo(nextMidX, nextMidTopY);
               path.lineTo(x, topY);
               path.lineTo(x, y);
            } else if (hasPrevious) {
               path.moveTo(nextMidX, nextMidY);
               path.lineTo(nextX, nextY);
               path.lineTo(nextX, nextTopY);
               path.lineTo(nextMidX, nextMidTopY);
               path.lineTo(nextMidX, nextMidY);
            }
            // The colour follows the sign of the value, and negative values use the second colour.
            int color = -65536;
            if (this.bigDiffData[0][i] < 0) {
               color = -16711936;
            }
            labelPaint.setColor(color);
            labelPaint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, labelPaint);
         }
         canvas.restore();
         int index = this.cursorIndex < 0 ? this.ohlcRows.length - 1 : this.cursorIndex + this.startIndex;
         int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
         int infoLeft = this.left + this.labelWidth + this.chartWidth / 2 - 10;
         NumberFormatter.drawString(canvas, "\u5927\u5355\u5dee\u5206: ", infoLeft, infoY, 24);
         int valueX = infoLeft + (NumberFormatter.textSize * 3 + 7);
         try {
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.bigDiffData[0][index], 3), valueX, infoY,
                  24);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Values are stored 5000 below what is shown; labels and the info line add 5000 back. The whole
    * routine runs inside one try, so any exception abandons the rest of the pane.
    */
   private void drawMainForce(Canvas canvas) {
      if (this.mainForceData != null) {
         try {
            int end;
            // end is one past the last visible row, limited by the series length.
            if (this.visibleCount + this.startIndex > this.mainForceData.length) {
               end = this.mainForceData.length;
            } else {
               end = this.visibleCount + this.startIndex;
            }
            // The max starts at -5000 and the min at 0, so after the 5000 shift the top bound is
            // at least 0 and the bottom bound at most 5000.
            this.mainForceMax = -5000;
            this.mainForceMin = 0;
            // One pass over the visible rows finds the raw bounds and stores each step into
            // mainForceDelta at the index of the earlier row.
            for (int i = this.startIndex; i < end; i++) {
               this.mainForceMax = Math.max(this.mainForceData[i], this.mainForceMax);
               this.mainForceMin = Math.min(this.mainForceData[i], this.mainForceMin);
               if (i > 0) {
                  this.mainForceDelta[i - 1] = Math.abs(this.mainForceData[i] - this.mainForceData[i - 1]);
                  if (i >= this.startIndex && i < end - 1) {
                     this.mainForceSpan = Math.max(this.mainForceDelta[i - 1], this.mainForceSpan);
                  }
               } else {
                  this.mainForceDelta[0] = 0;
                  this.mainForceSpan = 0;
               }
            }
            this.mainForceMin += 5000;
            this.mainForceMax += 5000;
            // The bounds are widened by the largest step between visible bars, so the change bars
            // drawn on each point stay inside the pane.
            this.mainForceMin -= this.mainForceSpan;
            this.mainForceMax += this.mainForceSpan;
            // A zero range is forced to 1 so the scale division cannot fail.
            int range = this.mainForceMax - this.mainForceMin == 0 ? 1 : this.mainForceMax - this.mainForceMin;
            // mainForceScale is pixels per unit at 10000 scale. Example: indicatorHeight 102 and a
            // range of 300 give 100*10000/300 = 3333. A value 150 above the bottom bound then sits
            // 150*3333/10000 = 49 pixels above baseY.
            this.mainForceScale = (this.indicatorHeight - 2) * 10000 / range;
            // The plot starts 2 pixels right of the label column and 2 pixels below the pane top.
            int chartLeft = this.left + this.labelWidth + 2;
            int chartTop = this.top + this.indicatorTop + 2;
            int areaHeight = this.indicatorHeight - 2;
            canvas.save();
            BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
                  this.indicatorHeight, canvas);
            BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
                  this.indicatorHeight, this.backgroundColor, canvas);
            BitmapLoader.sharedPaint.setColor(-65536);
            NumberFormatter.drawString(canvas, "" + NumberFormatter.formatPrice(this.mainForceMax, 2),
                  this.left + this.labelWidth - 3, chartTop, 24);
            NumberFormatter.drawString(canvas,
                  "" + NumberFormatter.formatPrice((this.mainForceMax + this.mainForceMin) / 2, 2),
                  this.left + this.labelWidth - 3, areaHeight / 2 + chartTop, 10);
            NumberFormatter.drawString(canvas, "" + NumberFormatter.formatPrice(this.mainForceMin, 2),
                  this.left + this.labelWidth - 3, chartTop + areaHeight, 40);
            canvas.restore();
            // After the labels are drawn, a view whose bounds both ended at 5000 has its lower
            // bound moved to 0 for the plot.
            if (this.mainForceMax == 5000 && this.mainForceMin == 5000) {
               this.mainForceMin = 0;
            }
            // baseY is the plot's bottom row. Values are drawn upward from it by their distance
            // above the lower bound.
            int baseY = this.top + this.indicatorTop + areaHeight;
            canvas.save();
            BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width, this.indicatorHeight, canvas);
            BitmapLoader.sharedPaint.setColor(this.backgroundColor);
            BitmapLoader.fillRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
                  this.indicatorHeight, canvas);
            for (int i = this.startIndex; i < end; i++) {
               int x = (i - this.startIndex) * this.candleWidth + chartLeft;
               int nextX = chartLeft + (i - this.startIndex + 1) * this.candleWidth;
               // The line joins each visible value to the next, so the last visible row has no
               // segment.
               if (i < end - 1) {
                  BitmapLoader.drawLine(x,
                        baseY - (this.mainForceData[i] - this.mainForceMin + 5000) * this.mainForceScale / 10000, nextX,
                        baseY - (this.mainForceData[i + 1] - this.mainForceMin + 5000) * this.mainForceScale / 10000,
                        -683264, canvas);
               }
               int change;
               // Row 0 and a series with a single value have no step, so their bars shrink to 1
               // pixel.
               if (i == 0) {
                  change = 0;
               } else if (this.mainForceCount > 1) {
                  change = this.mainForceData[i] - this.mainForceData[i - 1];
               } else {
                  change = 0;
               }
               int magnitude = Math.abs(change);
               int offset = this.candleOffset;
               int barWidth;
               // The bar width grows with the size of the step. With candleOffset 2, steps under
               // 50, 50..99, 100..199 and 200 or more give widths 1, 2, 3 and 4. A width of 1 is
               // drawn as a line.
               if (magnitude >= 0 && magnitude < 50) {
                  barWidth = offset / 2;
               } else {
                  barWidth = 0;
               }
               if (magnitude >= 50 && magnitude < 100) {
                  barWidth = offset;
               }
               if (magnitude >= 100 && magnitude < 200) {
                  barWidth = offset * 3 / 2;
               }
               if (magnitude >= 200) {
                  barWidth = offset * 2;
               }
               if (barWidth <= 0) {
                  barWidth = 1;
               }
               // The bar runs from this bar's value to the value plus its change. Falls are drawn
               // downward from valueY and rises upward from changeY.
               int changeY = baseY - (this.mainForceData[i] + change - this.mainForceMin + 5000) * this.mainForceScale / 10000;
               int valueY = baseY - (this.mainForceData[i] - this.mainForceMin + 5000) * this.mainForceScale / 10000;
               int barHeight = Math.abs(valueY - changeY);
               if (barHeight == 0) {
                  barHeight = 1;
               }
               if (change <= 0) {
                  if (barWidth > 1) {
                     BitmapLoader.fillRect(x - barWidth / 2, valueY, barWidth, barHeight, -16711681, canvas);
                  } else {
                     BitmapLoader.drawLine(x, valueY, x, changeY, -16711681, canvas);
                  }
               } else if (barWidth > 1) {
                  BitmapLoader.fillRect(x - barWidth / 2, changeY, barWidth, barHeight, -65536, canvas);
               } else {
                  BitmapLoader.drawLine(x, changeY, x, valueY, -65536, canvas);
               }
            }
            canvas.restore();
            // The info line uses the cursor bar, or the last row when there is no cursor.
            int index = this.cursorIndex < 0 ? this.ohlcRows.length - 1 : this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
            int infoLeft = this.left + this.labelWidth + this.chartWidth / 2 - 10;
            BitmapLoader.sharedPaint.setColor(-16777216);
            NumberFormatter.drawString(canvas, "\u4e3b\u529b\u8d44\u91d1: ", infoLeft, infoY, 24);
            // The value is placed after the width of a fixed sample label, not after the width of
            // the label actually drawn.
            int valueX = infoLeft + BitmapLoader.measureText("SUPL: ");
            BitmapLoader.sharedPaint.setColor(-1);
            int[] days = this.mainForceDays;
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.mainForceData[index] + 5000, 2), valueX,
                  infoY, 24);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * minValue starts at Integer.MAX_VALUE so that the first value sets it.
    */
   private void drawAma(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      int maxValue = 0;
      int minValue = Integer.MAX_VALUE;
      for (int i = this.startIndex; i < this.amaValues.length - 1; i++) {
         if (maxValue < this.amaValues[i][0]) {
            maxValue = this.amaValues[i][0];
         }
         if (maxValue < this.amaValues[i][1]) {
            maxValue = this.amaValues[i][1];
         }
         if (minValue > this.amaValues[i][0]) {
            minValue = this.amaValues[i][0];
         }
         if (minValue > this.amaValues[i][1]) {
            minValue = this.amaValues[i][1];
         }
      }
      // range is forced to 1 so a flat or empty view cannot divide by zero.
      int range = maxValue - minValue;
      if (range == 0) {
         range = 1;
      }
      // Rows are walked from startIndex to the end of the table, and the clip cuts lines past the
      // visible area.
      for (int i = this.startIndex; i < this.amaValues.length - 1; i++) {
         int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
         int x2 = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth + this.candleOffset;
         // DDD is drawn only from row 50 and AMA from row 60, the first rows computeAmaTable
         // fills.
         if (i >= 50) {
            BitmapLoader.sharedPaint.setColor(-1);
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.amaValues[i][0] - minValue) / range,
                  x2, this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.amaValues[i + 1][0] - minValue) / range,
                  canvas);
            if (i >= 60) {
               BitmapLoader.sharedPaint.setColor(-256);
               BitmapLoader.drawLine(x1,
                     this.top + this.indicatorTop + this.indicatorHeight
                           - this.indicatorHeight * (this.amaValues[i][1] - minValue) / range,
                     x2, this.top + this.indicatorTop + this.indicatorHeight
                           - this.indicatorHeight * (this.amaValues[i + 1][1] - minValue) / range,
                     canvas);
            }
         }
      }
      canvas.restore();
      canvas.save();
      BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
            this.indicatorHeight, canvas);
      BitmapLoader.sharedPaint.setColor(-16777216);
      BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
            this.indicatorHeight, canvas);
      BitmapLoader.sharedPaint.setARGB(255, 255, 255, 82);
      int topY = this.top + this.indicatorTop + 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(maxValue, 2), this.left + this.labelWidth - 3,
            topY, 24);
      int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(minValue, 2), this.left + this.labelWidth - 3,
            bottomY, 40);
      int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
      NumberFormatter.drawString(canvas, NumberFormatter.formatPrice((minValue + maxValue) / 2, 2),
            this.left + this.labelWidth - 3, middleY, 10);
      canvas.restore();
      if (this.cursorIndex != -1 && this.cursorIndex != -100) {
         int index = this.cursorIndex + this.startIndex;
         // This row starts 2 pixels below the pane, where most other indicators use 5.
         int infoY = this.top + this.indicatorTop + this.indicatorHeight + 2;
         int infoLeft = this.left + this.infoX;
         // The index check keeps a cursor past the end of the table from reading beyond it.
         if (index < this.amaValues.length) {
            BitmapLoader.sharedPaint.setColor(-16777216);
            BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, canvas);
            NumberFormatter.drawString(canvas, "DDD: ", infoLeft, AppGlobals.priceFontSize / 2 + infoY, 6);
            int dddX = infoLeft + BitmapLoader.measureText("DDD: ");
            NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.amaValues[index][0], 2), dddX,
                  AppGlobals.priceFontSize / 2 + infoY, 6);
            int amaLabelX = dddX + NumberFormatter.textSize * 7;
            NumberFormatter.drawColoredString(canvas, "AMA: ", amaLabelX, infoY + AppGlobals.priceFontSize / 2,
                  -3355583, 6);
            int amaX = amaLabelX + BitmapLoader.measureText("AMA: ");
            NumberFormatter.drawColoredString(canvas, NumberFormatter.formatPrice(this.amaValues[index][1], 2), amaX,
                  infoY + AppGlobals.priceFontSize / 2, -3355583, 6);
         }
      }
   }

   /**
    * Plots both Williams columns scaled to the minimum and maximum of the visible rows, with a
    * scale column and an info row like drawAma.
    */
   private void drawWilliams(Canvas canvas) {
      canvas.save();
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight, canvas);
      int maxValue = 0;
      int minValue = Integer.MAX_VALUE;
      for (int i = this.startIndex; i < this.williamsValues.length - 1; i++) {
         if (maxValue < this.williamsValues[i][0]) {
            maxValue = this.williamsValues[i][0];
         }
         if (maxValue < this.williamsValues[i][1]) {
            maxValue = this.williamsValues[i][1];
         }
         if (minValue > this.williamsValues[i][0]) {
            minValue = this.williamsValues[i][0];
         }
         if (minValue > this.williamsValues[i][1]) {
            minValue = this.williamsValues[i][1];
         }
      }
      int range = maxValue - minValue;
      // A flat view would divide by zero in the y mapping, so nothing is drawn.
      if (range == 0) {
         canvas.restore();
      } else {
         // Unlike drawAma there are no row limits, so the zero rows before each window are plotted
         // too.
         for (int i = this.startIndex; i < this.williamsValues.length - 1; i++) {
            int x1 = this.left + this.labelWidth + (i - this.startIndex) * this.candleWidth + this.candleOffset;
            int x2 = this.left + this.labelWidth + (i + 1 - this.startIndex) * this.candleWidth + this.candleOffset;
            BitmapLoader.sharedPaint.setColor(-1);
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.williamsValues[i][0] - minValue) / range,
                  x2, this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.williamsValues[i + 1][0] - minValue) / range,
                  canvas);
            BitmapLoader.sharedPaint.setColor(-256);
            BitmapLoader.drawLine(x1,
                  this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.williamsValues[i][1] - minValue) / range,
                  x2, this.top + this.indicatorTop + this.indicatorHeight
                        - this.indicatorHeight * (this.williamsValues[i + 1][1] - minValue) / range,
                  canvas);
         }
         canvas.restore();
         canvas.save();
         BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width - this.chartWidth - 2,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setColor(-16777216);
         BitmapLoader.fillRect(this.left + 1, this.top + this.indicatorTop, this.width - this.chartWidth - 1,
               this.indicatorHeight, canvas);
         BitmapLoader.sharedPaint.setARGB(255, 255, 255, 82);
         int topY = this.top + this.indicatorTop + 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(maxValue, 2), this.left + this.labelWidth - 3,
               topY, 24);
         int bottomY = this.top + this.indicatorTop + this.indicatorHeight - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(minValue, 2), this.left + this.labelWidth - 3,
               bottomY, 40);
         int middleY = this.top + this.indicatorTop + this.indicatorHeight / 2 - 2;
         NumberFormatter.drawString(canvas, NumberFormatter.formatPrice((minValue + maxValue) / 2, 2),
               this.left + this.labelWidth - 3, middleY, 10);
         canvas.restore();
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            int index = this.cursorIndex + this.startIndex;
            int infoY = this.top + this.indicatorTop + this.indicatorHeight + 2;
            int infoLeft = this.left + this.infoX;
            if (index < this.williamsValues.length) {
               BitmapLoader.sharedPaint.setColor(-16777216);
               BitmapLoader.fillRect(infoLeft, infoY, this.width, AppGlobals.priceFontSize, canvas);
               NumberFormatter.drawString(canvas, "WR1: ", infoLeft, AppGlobals.priceFontSize / 2 + infoY, 6);
               int firstX = infoLeft + BitmapLoader.measureText("WR1: ");
               NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.williamsValues[index][0], 2), firstX,
                     AppGlobals.priceFontSize / 2 + infoY, 6);
               int secondLabelX = firstX + NumberFormatter.textSize * 7;
               BitmapLoader.sharedPaint.setARGB(255, 204, 204, 65);
               NumberFormatter.drawString(canvas, "WR2: ", secondLabelX, AppGlobals.priceFontSize / 2 + infoY, 6);
               int secondX = secondLabelX + BitmapLoader.measureText("WR2: ");
               NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.williamsValues[index][1], 2),
                     secondX, infoY + AppGlobals.priceFontSize / 2, 6);
            }
         }
      }
   }

   /**
    * Draws the middle, upper and lower bands over the price pane in three colours, clipped to the
    * chart part of that pane.
    */
   private void drawBoll(Canvas canvas) {
      canvas.save();
      int[] colors = {-1, -256, -65281};
      BitmapLoader.clipRect(this.left + this.labelWidth, this.top + this.tabHeight, this.chartWidth, this.priceHeight,
            canvas);
      for (int i = 0; i < colors.length; i++) {
         // Bands need at least 26 rows, matching the window of computeBollTable.
         if (this.ohlcRows.length >= 26) {
            BitmapLoader.sharedPaint.setColor(colors[i]);
            // Row 26 is the first row computeBollTable fills.
            int index = Math.max(this.startIndex, 26);
            // This check stops a table of 26 rows or fewer from being read.
            if (index < this.bollValues.length && index >= 0) {
               int columnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
               int lastX = this.candleOffset + columnX;
               // The bands are at ten times scale, so the price bounds are scaled the same way.
               int lastY = this.top + toPixelPrice(this.bollValues[index][i] - this.minPrice * 10,
                     this.maxPrice * 10 - this.minPrice * 10);
               while (index < this.bollValues.length) {
                  int nextColumnX = this.left + this.labelWidth + (index - this.startIndex) * this.candleWidth;
                  int nextX = this.candleOffset + nextColumnX;
                  int nextY = this.top + toPixelPrice(this.bollValues[index][i] - this.minPrice * 10,
                        this.maxPrice * 10 - this.minPrice * 10);
                  if (this.bollValues[index][i] > 0) {
                     BitmapLoader.drawLine(lastX, lastY, nextX, nextY, canvas);
                  }
                  index++;
                  lastY = nextY;
                  lastX = nextX;
               }
            }
         }
      }
      canvas.restore();
      if (this.cursorIndex != -1 && this.cursorIndex != -100) {
         int infoLeft = this.left + this.infoX;
         int infoY = this.top + this.indicatorTop + this.indicatorHeight + 5;
         BitmapLoader.sharedPaint.setColor(-16777216);
         // The area below the indicator pane is blanked before the three band values are written.
         BitmapLoader.fillRect(infoLeft, infoY, this.width, this.height - (this.indicatorTop + this.indicatorHeight),
               canvas);
         String[] labels = {"MID: ", "UPP: ", "LOW: "};
         StringBuffer sample = new StringBuffer().append(labels[0])
               .append(NumberFormatter.formatPrice(this.bollValues[this.cursorIndex + this.startIndex][0], 3));
         this.paint.setTypeface(Typeface.DEFAULT);
         this.paint.setFakeBoldText(false);
         this.paint.setTextSize(NumberFormatter.textSize);
         // Each text gets a third of the chart width less 15. If the middle-band sample does not
         // fit, all three use the smaller font.
         if (BitmapLoader.measureText(sample.toString(), NumberFormatter.textSize) >= this.chartWidth / 3 - 15) {
            this.paint.setTextSize(AppGlobals.nameFontSize);
         }
         for (int i = 0; i < 3; i++) {
            StringBuffer text = new StringBuffer();
            this.paint.setColor(colors[i]);
            text.append(labels[i]);
            text.append(NumberFormatter.formatPrice(this.bollValues[this.cursorIndex + this.startIndex][i], 3));
            BitmapLoader.drawText(text.toString(), infoLeft,
                  (AppGlobals.priceFontSize - 2 - NumberFormatter.fontHeight >> 1) + infoY, Paint.Align.LEFT, canvas,
                  this.paint);
            // infoLeft moves by each text's measured width plus 10, so the three texts sit side by
            // side.
            infoLeft = BitmapLoader.measureText(text.toString(), (int) this.paint.getTextSize()) + 10 + infoLeft;
         }
      }
   }

   /**
    * Drawn only in orientation 0. Landscape draws its header in drawMaLegend.
    */
   private void drawHeader(Canvas canvas) {
      if (this.windowsManager.orientationMode == 0) {
         // Only codes starting with "HK" hide the code in this header.
         boolean isHongKong = this.stockCode != null && this.stockCode.startsWith("HK");
         int price;
         // A current price of 0 falls back to preClose, so the header shows no change.
         if (this.currentPrice == 0) {
            price = this.preClose;
         } else {
            price = this.currentPrice;
         }
         int priceColor = NumberFormatter.trendColor(price, this.preClose);
         int headerTop = this.top;
         int iconWidth = this.leftToggle.frames[0].getWidth();
         int iconHeight = this.leftToggle.frames[0].getHeight();
         canvas.save();
         // The clip and the header background span the full screen width and the title bar height.
         BitmapLoader.clipRect(this.left, this.top, AppGlobals.screenWidth, this.titleHeight, canvas);
         AppGlobals.headerBackground.setBounds(this.left, this.top, this.left + AppGlobals.screenWidth,
               this.top + this.titleHeight);
         AppGlobals.headerBackground.draw(canvas);
         this.paint.setColor(-1);
         this.paint.setFakeBoldText(true);
         this.paint.setTypeface(Typeface.DEFAULT_BOLD);
         this.paint.setTextSize(AppGlobals.priceFontSize);
         String priceText = NumberFormatter.formatPrice(price, this.decimalDigits);
         String rateText = NumberFormatter.formatChangePercent(price, this.preClose);
         String changeText = NumberFormatter.formatChange(price, this.preClose, this.decimalDigits);
         int rateWidth = BitmapLoader.measureText(rateText, AppGlobals.infoFontSize);
         int changeWidth = BitmapLoader.measureText(changeText, AppGlobals.infoFontSize);
         // The background is chosen by the exact colour trendColor returned. Any value other than
         // these two uses the down background.
         if (priceColor == -6776680) {
            AppGlobals.flatPriceBackground.draw(canvas);
         } else if (priceColor == -2293760) {
            AppGlobals.upPriceBackground.draw(canvas);
         } else {
            AppGlobals.downPriceBackground.draw(canvas);
         }
         // Half of the space left after the arrow, a 6-pixel gap and the price text goes on each
         // side, which centres the arrow and price as a group in the left panel.
         int priceGap = (this.leftPanelWidth - AppGlobals.upArrow.getWidth() - 6
               - BitmapLoader.measureText(priceText, this.paint)) / 2;
         // An up arrow shows above preClose and a down arrow below it. An equal or zero price gets
         // no arrow.
         if (price > this.preClose) {
            BitmapLoader.drawBitmap(AppGlobals.upArrow, this.left + 3 + priceGap,
                  headerTop + 4 - (AppGlobals.upArrow.getHeight() - AppGlobals.priceFontSize >> 1), canvas);
         } else if (price != this.preClose && price != 0) {
            BitmapLoader.drawBitmap(AppGlobals.downArrow, this.left + 3 + priceGap,
                  headerTop + 4 - (AppGlobals.upArrow.getHeight() - AppGlobals.priceFontSize >> 1), canvas);
         }
         BitmapLoader.drawText(priceText, this.left + priceGap + 6 + AppGlobals.downArrow.getWidth(), headerTop + 4,
               Paint.Align.LEFT, canvas, this.paint);
         this.paint.setTextSize(AppGlobals.infoFontSize);
         this.paint.setColor(-1);
         // Rate and change share the left panel with three equal gaps around them.
         int changeGap = (this.leftPanelWidth - rateWidth - changeWidth) / 3;
         int rateX = this.left + 3 + changeGap;
         BitmapLoader.drawText(rateText, rateX, headerTop + 4 + AppGlobals.priceFontSize + 8, Paint.Align.LEFT, canvas,
               this.paint);
         BitmapLoader.drawText(changeText, rateX + (rateWidth + changeGap), headerTop + 4 + AppGlobals.priceFontSize + 8,
               Paint.Align.LEFT, canvas, this.paint);
         this.paint.setFakeBoldText(false);
         this.paint.setTypeface(Typeface.DEFAULT);
         // nameY centres the toggle icons in the title bar, and single-line names use the same
         // offset.
         int nameY = this.titleHeight - iconHeight >> 1;
         // innerWidth is the top bar less the two toggle icons.
         int innerWidth = this.topBarWidth - iconWidth * 2;
         String code = Logger2.getDisplayCode(this.stockCode);
         String name = this.stockName;
         if (name.endsWith("(")) {
            name = name.substring(0, name.length() - 1);
         }
         boolean twoLines;
         // Names over 5 characters go on two lines with the code in parentheses underneath.
         // Shorter names get the code appended. Names whose code starts with "HK" are shown
         // without the code.
         if (!isHongKong) {
            if (name.length() > 5) {
               boolean truncated = false;
               // Characters are dropped until the name fits, then one more so ".." fits in its
               // place.
               while (BitmapLoader.measureText(name, this.paint) > innerWidth) {
                  name = name.substring(0, name.length() - 1);
                  truncated = true;
               }
               if (truncated) {
                  name = name.substring(0, name.length() - 1) + "..";
               }
               nameY = (this.titleHeight - iconHeight) / 3;
               code = "(" + code + ")";
               twoLines = true;
            } else {
               name = name + "(" + code + ")";
               twoLines = false;
            }
         } else {
            twoLines = false;
         }
         // The name is centred in innerWidth less 8 and starts right of the left toggle.
         int nameGap = (innerWidth - 8 - BitmapLoader.measureText(name, this.paint)) / 2;
         int nameX = this.left + this.leftPanelWidth + 4 + iconWidth + nameGap;
         BitmapLoader.drawText(name, nameX, headerTop + nameY - (AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas,
               this.paint);
         if (twoLines) {
            this.paint.setTextSize(AppGlobals.smallFontSize);
            int codeGap = (innerWidth - 8 - BitmapLoader.measureText(code, this.paint)) / 2;
            BitmapLoader.drawText(code, this.left + this.leftPanelWidth + 4 + iconWidth + codeGap,
                  headerTop + nameY + 3 + ((int) this.paint.getTextSize() >> 1), Paint.Align.LEFT, canvas, this.paint);
         }
         String highText = NumberFormatter.formatPrice(this.highPrice, this.decimalDigits);
         String lowText = NumberFormatter.formatPrice(this.lowPrice, this.decimalDigits);
         int highColor = NumberFormatter.trendColor(this.highPrice, this.preClose);
         int lowColor = NumberFormatter.trendColor(this.lowPrice, this.preClose);
         // If the high label and value fill half of innerWidth less 16, both range texts use the
         // small font.
         if (BitmapLoader.measureText("\u6700\u9ad8:" + highText, AppGlobals.nameFontSize) >= innerWidth - 16 >> 1) {
            this.paint.setTextSize(AppGlobals.smallFontSize);
         } else {
            this.paint.setTextSize(AppGlobals.nameFontSize);
         }
         // A single-line header puts the range row one icon height below the name. A two-line
         // header measures it up from the bottom of the title bar.
         int rangeY = headerTop + nameY + iconHeight - ((int) this.paint.getTextSize() >> 1);
         if (twoLines) {
            rangeY = this.titleHeight + headerTop - nameY - ((int) this.paint.getTextSize() >> 1);
         }
         // The high label starts 2 pixels right of the left toggle, and the low value is
         // right-aligned 2 pixels before the right toggle.
         int highLabelX = nameX - (nameGap - 2);
         this.paint.setColor(-1);
         BitmapLoader.drawText("\u6700\u9ad8:", highLabelX, rangeY, Paint.Align.LEFT, canvas, this.paint);
         int highX = highLabelX + (BitmapLoader.measureText("\u6700\u9ad8:", this.paint) + 2);
         this.paint.setColor(highColor);
         BitmapLoader.drawText(highText, highX, rangeY, Paint.Align.LEFT, canvas, this.paint);
         int lowX = this.rightToggleArea.x - 2;
         this.paint.setColor(lowColor);
         BitmapLoader.drawText(lowText, lowX, rangeY, Paint.Align.RIGHT, canvas, this.paint);
         int lowLabelX = lowX - (BitmapLoader.measureText(lowText, this.paint) + 4);
         this.paint.setColor(-1);
         BitmapLoader.drawText("\u6700\u4f4e:", lowLabelX, rangeY, Paint.Align.RIGHT, canvas, this.paint);
         if (this.leftToggleArea != null && this.rightToggleArea != null) {
            drawToggle(canvas, this.leftToggle, this.leftToggleArea.x, headerTop + nameY);
            drawToggle(canvas, this.rightToggle, this.rightToggleArea.x, headerTop + nameY);
            canvas.restore();
         }
      }
   }

   /**
    * Lists the cursor bar's fields down the label column while tooltipTimer runs. dataMode 1 uses
    * the extended label set.
    */
   private void drawInfoPanel(Canvas canvas) {
      if (this.tooltipTimer > 0 && this.maValues != null) {
         // Nine rows normally, and ten in dataMode 1.
         int count = this.infoLabels.length;
         String[] labels = this.infoLabels;
         if (this.dataMode == 1) {
            count = this.extendedInfoLabels.length;
            labels = this.extendedInfoLabels;
         }
         String[] values = new String[count];
         int[] colors = new int[count];
         if (this.cursorIndex != -1 && this.cursorIndex != -100) {
            int index = this.cursorIndex + this.startIndex;
            // A cursor past the table is clamped to the last row. An index outside ohlcRows leaves
            // the panel undrawn.
            if (index > this.maValues.length - 1) {
               index = this.maValues.length - 1;
            }
            if (index >= 0 && index < this.ohlcRows.length) {
               values[0] = String.valueOf(this.ohlcRows[index][0]);
               // The first two digits of the date are dropped. With date text, the first five
               // characters of the label are dropped.
               values[0] = values[0].substring(2, values[0].length());
               if (this.useDateText) {
                  values[0] = this.dateLabels[index];
                  values[0] = values[0].substring(5, values[0].length());
               }
               values[1] = NumberFormatter.formatPrice(this.ohlcRows[index][1], this.decimalDigits);
               values[2] = NumberFormatter.formatPrice(this.ohlcRows[index][2], this.decimalDigits);
               values[3] = NumberFormatter.formatPrice(this.ohlcRows[index][3], this.decimalDigits);
               values[4] = NumberFormatter.formatPrice(this.ohlcRows[index][4], this.decimalDigits);
               values[5] = String.valueOf(this.volumes[index]);
               colors[0] = -1;
               colors[1] = priceColor(index, 1);
               colors[2] = priceColor(index, 2);
               colors[3] = priceColor(index, 3);
               colors[4] = priceColor(index, 4);
               colors[5] = -256;
               if (this.dataMode == 0) {
                  if (this.ohlcRows[index][6] == 0) {
                     values[6] = "-";
                  } else {
                     // Six zeros are appended, so any nonzero value becomes at least seven
                     // characters long and takes the shortened path below.
                     values[6] = String.valueOf(this.ohlcRows[index][6]) + "000000";
                  }
                  colors[6] = -16711681;
                  if (index > 0) {
                     // This row is the percent change of close against the previous close. Row 0
                     // has no previous close and shows nothing.
                     values[7] = NumberFormatter.formatChangePercent(this.ohlcRows[index][4], this.ohlcRows[index - 1][4]);
                     colors[7] = NumberFormatter.upDownColor(this.ohlcRows[index][4], this.ohlcRows[index - 1][4]);
                  } else {
                     values[7] = "";
                     colors[7] = 0;
                  }
                  if (this.baseVolume != 0) {
                     if (!this.stockCode.equals("SH000001") && !this.stockCode.equals("SZ399001")) {
                        // The first argument is offset by baseVolume, so its difference from the
                        // second argument is the bar's volume. These two codes always show "-".
                        values[8] = NumberFormatter.formatChangePercent((int) this.volumes[index] + this.baseVolume,
                              this.baseVolume);
                     } else {
                        values[8] = "-";
                     }
                     colors[8] = -1;
                  } else {
                     values[8] = "-";
                     colors[8] = -1;
                  }
               } else {
                  // dataMode 1 shows the change in close, column 7, its change from the previous
                  // row and the change in volume.
                  if (index > 0) {
                     values[6] = NumberFormatter.formatChange(this.ohlcRows[index][4], this.ohlcRows[index - 1][4],
                           this.decimalDigits);
                     colors[6] = NumberFormatter.upDownColor(this.ohlcRows[index][4], this.ohlcRows[index - 1][4]);
                  } else {
                     values[6] = "";
                     colors[6] = 0;
                  }
                  // Column 7 is filled only in dataMode 1 rows, which is the only mode that
                  // reaches here.
                  values[7] = String.valueOf(this.ohlcRows[index][7]);
                  colors[7] = -1;
                  int holdingChange;
                  if (index == 0) {
                     holdingChange = 0;
                  } else {
                     holdingChange = this.ohlcRows[index][7] - this.ohlcRows[index - 1][7];
                  }
                  values[8] = String.valueOf(holdingChange);
                  colors[8] = NumberFormatter.upDownColor(holdingChange);
                  long volumeChange;
                  if (index == 0) {
                     volumeChange = 0L;
                  } else {
                     long currentVolume = this.volumes[index];
                     long[] allVolumes = this.volumes;
                     // The index is stepped back only for this last read, and the method does not
                     // use it afterwards.
                     index--;
                     volumeChange = currentVolume - allVolumes[index];
                  }
                  values[9] = String.valueOf(volumeChange);
                  colors[9] = NumberFormatter.upDownColor((int) volumeChange);
               }
               // The panel runs from below the tab strip to above the bottom text row.
               int panelHeight = this.height - this.tabHeight - 2 - NumberFormatter.fontHeight - 5;
               // Spare height is shared evenly among count+1 gaps. Example: a 200-pixel panel,
               // font height 12 and 9 rows give (200-108)/10 = 9.
               int rowGap = (panelHeight - NumberFormatter.fontHeight * values.length) / (values.length + 1);
               BitmapLoader.fillRect(this.left + 1, this.top + this.tabHeight + 1, this.labelWidth - 2, panelHeight,
                     -16777216, canvas);
               // The first row sits one gap below the panel top, and each row moves down by the
               // font height plus one gap.
               int rowY = this.top + this.tabHeight + 1 + rowGap;
               for (int i = 0; i < values.length; i++) {
                  // Row 5, and row 6 in dataMode 0, can hold long digit strings. Seven or more
                  // digits are shortened with a unit character.
                  if (i != 5 && (i != 6 || this.dataMode != 0)) {
                     labelPaint.setColor(-1);
                     drawLabel(canvas, labels[i], this.left + 1, rowY + 1, 20);
                     labelPaint.setColor(colors[i]);
                     drawLabel(canvas, values[i], this.left + this.labelWidth - 2, rowY + 1, 24);
                     rowY += NumberFormatter.fontHeight + rowGap;
                  } else {
                     labelPaint.setColor(-1);
                     drawLabel(canvas, labels[i], this.left + 1, rowY + 1, 20);
                     if (values[i].length() < 7) {
                        labelPaint.setColor(colors[i]);
                        drawLabel(canvas, values[i], this.left + this.labelWidth - 1, rowY + 1, 24);
                     } else if (values[i].length() < 10) {
                        labelPaint.setColor(-1);
                        drawLabel(canvas, "\u4e07", this.labelWidth - 2 - NumberFormatter.fontHeight - this.left,
                              rowY + 1 - 2, 20);
                        labelPaint.setColor(colors[i]);
                        drawLabel(canvas, shortenVolume(values[i]),
                              this.labelWidth - 2 - NumberFormatter.fontHeight - this.left, rowY + 1, 24);
                     } else {
                        labelPaint.setColor(-1);
                        drawLabel(canvas, "\u4ebf", this.labelWidth - 2 - NumberFormatter.fontHeight - this.left,
                              rowY + 1 - 2, 20);
                        labelPaint.setColor(colors[i]);
                        drawLabel(canvas, shortenVolume(values[i]),
                              this.labelWidth - 2 - NumberFormatter.fontHeight - this.left, rowY + 1, 24);
                     }
                     rowY += NumberFormatter.fontHeight + rowGap;
                  }
               }
               // The timer counts down one per draw only while a press is active. At 0 the panel
               // and crosshair disappear.
               if (this.touchActive) {
                  this.tooltipTimer--;
               }
               if (this.tooltipTimer < 0) {
                  this.tooltipTimer = 0;
               }
            }
         } else {
            this.tooltipTimer = 0;
         }
      }
   }

   public static void prepare() {
   }

   /**
    * Period codes 1 to 5 and 7 to 9 each have a title. Any other code keeps the previous title.
    */
   private void updatePeriodTitle() {
      switch (this.period) {
         case 1:
            periodTitle = "1\u5206\u949f\u7ebf";
            break;
         case 2:
            periodTitle = "5\u5206\u949f\u7ebf";
            break;
         case 3:
            periodTitle = "15\u5206\u949f\u7ebf";
            break;
         case 4:
            periodTitle = "30\u5206\u949f\u7ebf";
            break;
         case 5:
            periodTitle = "60\u5206\u949f\u7ebf";
            break;
         case 7:
            periodTitle = "\u65e5K\u7ebf";
            break;
         case 8:
            periodTitle = "\u5468K\u7ebf";
            break;
         case 9:
            periodTitle = "\u6708K\u7ebf";
            break;
         default:
            break;
      }
   }

   /**
    * Both tables use rolling sums. Each step adds the newest value and removes the one that left
    * the window, so each row costs constant time.
    */
   private void computeMaTables() {
      int[] dims = {this.ohlcRows.length, this.maPeriods.length};
      this.maValues = (int[][]) Array.newInstance(int.class, dims);
      for (int i = 0; i < this.maPeriods.length; i++) {
         int sum = 0;
         for (int j = 0; j < this.ohlcRows.length; j++) {
            if (j >= this.maPeriods[i]) {
               sum -= this.ohlcRows[j - this.maPeriods[i]][4];
            }
            sum += this.ohlcRows[j][4];
            // Rows before the first full window keep 0. drawPriceMa starts each line at period-1
            // and skips values that are not positive.
            if (j >= this.maPeriods[i] - 1) {
               // j is at least period-1 here, so the divisor below always equals the full period.
               int[] row = this.maValues[j];
               // Example: period 5 with sum 1003 gives scaled 2006, remainder 6 and average 201. A
               // sum of 1001 gives 2002 and stays at 200.
               int scaled = sum * 10 / Math.min(j + 1, this.maPeriods[i]);
               int remainder = scaled % 10;
               int average = scaled / 10;
               // round up when the dropped digit is above 5
               if (remainder > 5) {
                  average++;
               }
               row[i] = average;
            }
         }
      }
      int[] volumeDims = {this.ohlcRows.length, this.maPeriods.length};
      // The volume loop mirrors the price loop with long sums.
      this.volumeMa = (long[][]) Array.newInstance(long.class, volumeDims);
      for (int i = 0; i < this.maPeriods.length; i++) {
         long sum = 0L;
         for (int j = 0; j < this.ohlcRows.length; j++) {
            if (j >= this.maPeriods[i]) {
               sum -= this.volumes[j - this.maPeriods[i]];
            }
            sum += this.volumes[j];
            if (j >= this.maPeriods[i] - 1) {
               // Volume averages are truncated and not rounded like the price averages. Rows
               // before the first full window stay 0.
               this.volumeMa[j][i] = sum / Math.min(j + 1, this.maPeriods[i]);
            }
         }
      }
   }

   private void computeAmaTable() {
      int[] dims = {this.ohlcRows.length, 2};
      this.amaValues = (int[][]) Array.newInstance(int.class, dims);
      // Column 0 is the 10-bar mean of close minus the 50-bar mean, starting at row 50. Column 1
      // is the 10-bar mean of column 0, starting at row 60. Earlier rows are 0, and drawAma uses
      // the same 50 and 60 limits.
      for (int i = 0; i < this.ohlcRows.length; i++) {
         int shortAverage;
         if (i < 50) {
            shortAverage = 0;
         } else {
            int sum = 0;
            // The 10-bar window ends at i, so row 50 reads rows 41 to 50.
            for (int j = i - 10 + 1; j <= i; j++) {
               sum += this.ohlcRows[j][4];
            }
            shortAverage = sum / 10;
         }
         int longAverage;
         if (i < 50) {
            longAverage = 0;
         } else {
            int sum = 0;
            for (int j = i - 50 + 1; j <= i; j++) {
               sum += this.ohlcRows[j][4];
            }
            longAverage = sum / 50;
         }
         int difference = shortAverage - longAverage;
         this.amaValues[i][0] = difference;
         if (i < 60) {
            this.amaValues[i][1] = 0;
         } else {
            int sum = 0;
            // Reads column 0 of rows i-9 to i, which this loop has already filled. Example: row 60
            // averages column 0 of rows 51 to 60.
            for (int j = i - 10 + 1; j <= i; j++) {
               sum += this.amaValues[j][0];
            }
            this.amaValues[i][1] = sum / 10;
         }
      }
   }

   /**
    * Column 0 uses a 14-bar window from row 14 on, and column 1 a 28-bar window from row 28 on.
    */
   private void computeWilliamsTable() {
      int[] dims = {this.ohlcRows.length, 2};
      this.williamsValues = (int[][]) Array.newInstance(int.class, dims);
      for (int i = 0; i < this.ohlcRows.length; i++) {
         if (i < 14) {
            this.williamsValues[i][0] = 0;
         } else {
            // The seeds of 100000 and 0 act as "no low yet" and "no high yet" only while prices
            // stay between them.
            int low = 100000;
            int high = 0;
            for (int j = i - 14 + 1; j <= i; j++) {
               if (high < this.ohlcRows[j][2]) {
                  high = this.ohlcRows[j][2];
               }
               if (low > this.ohlcRows[j][3]) {
                  low = this.ohlcRows[j][3];
               }
            }
            // Williams %R is kept at 10000 scale. Example: high 120, low 100, close 105 gives
            // 15*10000/20 = 7500. A flat window divides by zero, and callers catch the exception,
            // so later rows keep 0.
            this.williamsValues[i][0] = (high - this.ohlcRows[i][4]) * 10000 / (high - low);
         }
         // The 28-bar line repeats the 14-bar scan with the longer window.
         if (i < 28) {
            this.williamsValues[i][1] = 0;
         } else {
            int low = 100000;
            int high = 0;
            for (int j = i - 28 + 1; j <= i; j++) {
               if (high < this.ohlcRows[j][2]) {
                  high = this.ohlcRows[j][2];
               }
               if (low > this.ohlcRows[j][3]) {
                  low = this.ohlcRows[j][3];
               }
            }
            this.williamsValues[i][1] = (high - this.ohlcRows[i][4]) * 10000 / (high - low);
         }
      }
   }

   private void computeBollTable() {
      int[] dims = {this.ohlcRows.length, 3};
      this.bollValues = (int[][]) Array.newInstance(int.class, dims);
      // The zero-fill loop needs at least 26 rows. With fewer it throws an index exception, and
      // every caller wraps this call in try/catch. Because the new table is assigned first, a
      // throw leaves it partly filled with zeros.
      for (int i = 0; i < 26; i++) {
         this.bollValues[i][0] = 0;
         this.bollValues[i][1] = 0;
         this.bollValues[i][2] = 0;
      }
      for (int i = 26; i < this.ohlcRows.length; i++) {
         long sum = 0L;
         // The window is the 26 closes ending at i, summed as a long.
         for (int j = i - 26 + 1; j <= i; j++) {
            sum += (long) this.ohlcRows[j][4];
         }
         // Bollinger values are kept at ten times price scale. middle is the 26-bar mean of close
         // times 10, and drawBoll and onDraw compare them against minPrice*10 and maxPrice*10.
         int middle = (int) (sum * 10L / 26L);
         long squares = 0L;
         for (int j = i - 26 + 1; j <= i; j++) {
            squares += (long) ((this.ohlcRows[j][4] * 10 - middle) * (this.ohlcRows[j][4] * 10 - middle));
         }
         boolean positive = squares > 0L;
         // squares is a sum of squared deviations in the times-10 units. Multiplying by 100 before
         // the square root makes the result ten times the standard deviation. Example: closes
         // alternating 100 and 102 give mid 1010, squares 2600, 2600*100/26 = 10000, root 100.
         int deviation = (int) Math.sqrt(Math.abs(squares) * 100L / 26L);
         if (!positive) {
            deviation *= -1;
         }
         // deviation*2/10 is two standard deviations in the times-10 units. Continuing the
         // example, 100*2/10 = 20 gives upper 1030 and lower 990, that is 103.0 and 99.0.
         int upper = deviation * 2 / 10 + middle;
         int lower = middle - deviation * 2 / 10;
         this.bollValues[i][0] = middle;
         this.bollValues[i][1] = upper;
         this.bollValues[i][2] = lower;
      }
   }

   /**
    * 19 to 23 are the Android D-pad up, down, left, right and centre key codes.
    */
   @Override
   public final void onKey(int keyCode) {
      // Keys are ignored until rows are loaded.
      if (this.ohlcRows != null) {
         if (keyCode == 21) {
            moveCursor(this.cursorIndex - 1);
         } else if (keyCode == 22) {
            moveCursor(this.cursorIndex + 1);
         } else if (keyCode == 19) {
            zoomIn();
         } else if (keyCode == 20) {
            zoomOut();
         } else if (keyCode == 23) {
            // The centre key finishes the source screen and then this chart's window manager.
            KlineScreen.getSourceScreen().finish();
            this.windowsManager.finish();
         }
      }
   }

   @Override
   public final void onTouch(int x, int y) {
      // A touch clears touchActive, so the info panel timer stops counting until the next press.
      this.touchActive = false;
      // Type 100 is header-only, so only the stock toggles respond.
      if (this.chartType == 100) {
         if (this.leftToggleArea != null && this.leftToggleArea.contains(x, y)) {
            this.leftToggle.pressed = true;
         } else if (this.rightToggleArea != null && this.rightToggleArea.contains(x, y)) {
            this.rightToggle.pressed = true;
         }
      } else {
         // The touch point is stored before any area is tested.
         this.touchY = y;
         this.touchX = x;
         // Touches on the scroll icons take no action here, because onRelease handles them.
         if (!this.scrollLeftArea.contains(x, y) && !this.scrollRightArea.contains(x, y)) {
            // Tab and toggle areas are tested before the panes, so they take priority where they
            // overlap.
            if (this.firstTabArea != null && this.firstTabArea.contains(x, y)) {
               ((KlineScreen) this.windowsManager).showAdjustDialog();
            } else if (this.secondTabArea != null && this.secondTabArea.contains(x, y)) {
               ((KlineScreen) this.windowsManager).openMinuteScreen();
            } else if (this.leftToggleArea != null && this.leftToggleArea.contains(x, y)) {
               this.leftToggle.pressed = true;
            } else if (this.rightToggleArea != null && this.rightToggleArea.contains(x, y)) {
               this.rightToggle.pressed = true;
            } else if (this.mainArea.contains(x, y)) {
               // volumeArea lies inside mainArea, so its test has to come first.
               if (this.volumeArea.contains(x, y)) {
                  if (this.chartType <= 8) {
                     // Types 0 to 8 cycle as (type+1) mod 9, so 8 wraps to 0. Their panel tab is
                     // type+5.
                     this.chartType = ++this.chartType % 9;
                     if (((KlineScreen) this.windowsManager).getSelectedFlag() != 3) {
                        ((KlineScreen) this.windowsManager).setPanelMode(1);
                     }
                     ((KlineScreen) this.windowsManager).setTitleMode(this.chartType);
                     ((KlineScreen) this.windowsManager).loadPanelTab(this.chartType + 5);
                  } else if (this.chartType >= 9) {
                     // Types 9 and up cycle to 13 and wrap to 9. Codes accepted by
                     // isRestrictedCode wrap after 11.
                     int nextType = this.chartType + 1;
                     if (Logger2.isMainIndex(this.stockCode)) {
                        if (nextType > 11) {
                           nextType = 9;
                        }
                     } else if (nextType > 13) {
                        nextType = 9;
                     }
                     if (((KlineScreen) this.windowsManager).getSelectedFlag() != 2) {
                        ((KlineScreen) this.windowsManager).setPanelMode(2);
                     }
                     ((KlineScreen) this.windowsManager).setTitleMode(nextType - 9);
                     ((KlineScreen) this.windowsManager).loadPanelTab(nextType - 9);
                     this.chartType = nextType;
                  }
               } else {
                  // A tap in the price area moves the cursor to the tapped column.
                  moveCursor((x - this.labelWidth) / this.candleWidth);
               }
            } else {
               // A touch outside every area hides both the panel and the cursor.
               this.tooltipTimer = 0;
               this.cursorIndex = -1;
            }
         }
      }
   }

   /**
    * These arrays are read by index together, so they must be the same length. adjustForRights
    * uses them on the next load or reload.
    */
   public final void setRightsData(int mode, int[] dates, int[] ratios, int[] cash) {
      // adjustMode is stored here as well, so the marker shape follows it before the next load.
      this.adjustMode = mode;
      this.rightsDates = dates;
      this.rightsRatios = ratios;
      this.rightsCash = cash;
   }

   /**
    * Recomputes the layout from the bounds. Example: height 400, tabHeight 60 and font height 12
    * give priceHeight 215, indicatorTop 276 and indicatorHeight 107.
    */
   @Override
   public final void setBounds(Rect2 rect) {
      super.setBounds(rect);
      this.layoutState = 0;
      // With textSize 12 the label column is 63 pixels wide.
      this.labelWidth = NumberFormatter.textSize * 5 + 3;
      // One pixel is left for the frame's right edge.
      this.chartWidth = this.width - this.labelWidth - 1;
      this.titleHeight = AppGlobals.titleBarHeight;
      if (this.windowsManager.orientationMode == 0) {
         // Portrait adds a 6-pixel gap and one text row below the title bar for the legend.
         this.tabHeight = this.titleHeight + 6 + NumberFormatter.fontHeight;
      } else {
         // Landscape uses 36 percent of layoutPercent for the tab strip.
         this.tabHeight = AppGlobals.layoutPercent * 36 / 100;
      }
      // The price pane gets two thirds of the height left after the tab strip and the bottom text
      // row. The indicator pane gets the rest.
      this.priceHeight = (this.height - this.tabHeight - NumberFormatter.fontHeight - 5) * 2 / 3;
      this.indicatorTop = this.tabHeight + this.priceHeight + 1;
      this.indicatorHeight = this.height - this.indicatorTop - NumberFormatter.fontHeight - 5;
      // mainArea spans from the top of the price pane to the bottom of the indicator pane.
      this.mainArea = new Rect2(this.left + this.labelWidth, this.top + this.tabHeight, this.chartWidth,
            this.indicatorTop + this.indicatorHeight - this.tabHeight);
      this.volumeArea = new Rect2(this.left + this.labelWidth, this.top + this.indicatorTop, this.chartWidth,
            this.indicatorHeight);
      // The scroll icons are centred vertically on the pane divider.
      int arrowY = this.top + this.indicatorTop - AppGlobals.scrollLeftIcon.getHeight() / 2;
      // The right icon touches the right edge, and the left icon sits 6 pixels to its left.
      int rightArrowX = this.width - AppGlobals.scrollRightIcon.getWidth();
      int leftArrowX = rightArrowX - AppGlobals.scrollLeftIcon.getWidth() - 6;
      this.scrollLeftArea = new Rect2(leftArrowX, arrowY, AppGlobals.scrollLeftIcon.getWidth(),
            AppGlobals.scrollLeftIcon.getHeight());
      this.scrollRightArea = new Rect2(rightArrowX, arrowY, AppGlobals.scrollRightIcon.getWidth(),
            AppGlobals.scrollRightIcon.getHeight());
      // Portrait header: a left price panel of 120 percent of widthPercent and a top bar of 200
      // percent.
      this.leftPanelWidth = AppGlobals.widthPercent * 120 / 100;
      this.topBarWidth = AppGlobals.widthPercent * 200 / 100;
      int iconWidth = this.leftToggle.frames[0].getWidth();
      if (this.windowsManager.orientationMode == 0) {
         // In portrait the toggles sit at the two ends of the top bar, inset 4 pixels, and span
         // the title bar height.
         this.leftToggleArea = new Rect2(this.left + this.leftPanelWidth + 4, this.top, iconWidth, this.titleHeight);
         this.rightToggleArea = new Rect2(this.left + this.leftPanelWidth + this.topBarWidth - 4 - iconWidth, this.top,
               iconWidth, this.titleHeight);
         this.firstTabArea = null;
         this.secondTabArea = null;
         // The three price backgrounds share one rectangle in the left panel, and drawHeader picks
         // which one to paint.
         AppGlobals.flatPriceBackground.setBounds(this.left, this.top + 1, this.left + this.leftPanelWidth,
               this.top + this.titleHeight - 2);
         AppGlobals.downPriceBackground.setBounds(this.left, this.top + 1, this.left + this.leftPanelWidth,
               this.top + this.titleHeight - 2);
         AppGlobals.upPriceBackground.setBounds(this.left, this.top + 1, this.left + this.leftPanelWidth,
               this.top + this.titleHeight - 2);
         this.infoX = 0;
      } else {
         // Landscape header: half the span for the name and toggles, half for the price texts,
         // then the tabs.
         int headerSpan = AppGlobals.widthPercent * 230 / 100;
         this.tabWidth = AppGlobals.widthPercent * 45 / 100;
         // The name area leaves 4 pixels and two icon widths for the toggles.
         this.nameAreaWidth = (headerSpan >> 1) - 4 - (iconWidth << 1);
         this.priceAreaWidth = headerSpan >> 1;
         this.leftToggleArea = new Rect2(this.left + 2, this.top, iconWidth, this.tabHeight);
         // The right toggle sits after the name area, so the name lies between the two toggles.
         this.rightToggleArea = new Rect2(this.left + 2 + this.nameAreaWidth + iconWidth, this.top, iconWidth,
               this.tabHeight);
         int firstTabX = headerSpan + this.left;
         int tabTop = this.top;
         int tabBarHeight = this.tabHeight;
         int secondTabX = firstTabX + this.tabWidth;
         WindowsManager manager = this.windowsManager;
         // The source screen must be a MinuteScreen here.
         MinuteScreen screen = (MinuteScreen) KlineScreen.getSourceScreen();
         // The first tab exists only for some screens. When it is absent firstTabArea stays null,
         // and callers check for that.
         if (!screen.isHkThrough() && !screen.isFundType()) {
            this.firstTabArea = new Rect2(firstTabX, tabTop, this.tabWidth, tabBarHeight);
         }
         this.secondTabArea = new Rect2(secondTabX, tabTop, this.tabWidth, tabBarHeight);
         // The header background spans the screen width and the height of the tab strip.
         AppGlobals.headerBackground.setBounds(this.left, this.top, this.left + AppGlobals.screenWidth,
               this.top + this.tabHeight);
         // The landscape info line starts after room for a period title, because onDraw draws
         // periodTitle at the left of that line.
         this.infoX = BitmapLoader.measureText("60\u5206\u949f\u7ebf", NumberFormatter.fontHeight) + 10;
      }
      // This resets the chart type and date-text mode, so setChartType and setUseDateText must
      // come after setBounds.
      this.chartType = 0;
      this.useDateText = false;
   }

   /**
    * Both headers call methods on the name, so this must run before the first draw.
    */
   public final void setCodeAndName(String code, String name) {
      this.stockCode = code;
      this.stockName = name;
   }

   public final void setUseDateText(boolean useDateText) {
      this.useDateText = useDateText;
   }

   /**
    * Companion series must arrive after setKlineData for the same batch, because merging depends
    * on its prependData and padding on ohlcRows.length. Only row 0 of the 4-row table is filled.
    */
   public final void setBigOrderData(byte[] data) {
      if (data != null) {
         PacketReader reader = new PacketReader(data);
         // A count of 0 or less leaves the held series unchanged.
         int count = reader.readShort();
         if (count > 0) {
            int[] days = new int[count];
            int[] dims = {4, count};
            int[][] values = (int[][]) Array.newInstance(int.class, dims);
            for (int i = 0; i < count; i++) {
               // Each record is a date followed by a value, and only the value is stored in the
               // table.
               days[i] = reader.readInt();
               Logger2.log("ddx day[" + i + "] = " + days[i]);
               values[0][i] = reader.readInt();
            }
            // When a table already exists and no refresh is forced, a batch that is not a prepend
            // is dropped and the existing values stay.
            if (this.bigOrderData != null && !this.forceRefresh) {
               if (this.bigOrderData != null && this.prependData) {
                  int length = this.bigOrderData[0].length;
                  int[] mergedDims = {4, length + count};
                  int[][] merged = (int[][]) Array.newInstance(int.class, mergedDims);
                  for (int i = 0; i < merged.length; i++) {
                     System.arraycopy(values[i], 0, merged[i], 0, count);
                     // New values go first and held values follow, matching the row order of a
                     // setKlineData prepend.
                     System.arraycopy(this.bigOrderData[i], 0, merged[i], count, length);
                  }
                  this.bigOrderData = merged;
               }
            } else if (this.ohlcRows.length > count) {
               // On a first load or a forced refresh, a shorter series is right-aligned to
               // ohlcRows with leading zeros. Example: 150 rows and 120 values give 30 zeros, then
               // the values at indexes 30 to 149.
               int[] fullDims = {4, this.ohlcRows.length};
               int[][] padded = (int[][]) Array.newInstance(int.class, fullDims);
               int padLength = this.ohlcRows.length - count;
               int[] padDims = {4, padLength};
               int[][] padding = (int[][]) Array.newInstance(int.class, padDims);
               for (int i = 0; i < padded.length; i++) {
                  System.arraycopy(padding[i], 0, padded[i], 0, padLength);
                  System.arraycopy(values[i], 0, padded[i], padLength, count);
               }
               this.bigOrderData = padded;
            } else {
               // A series at least as long as ohlcRows is stored as read.
               this.bigOrderData = values;
            }
         }
      }
   }

   /**
    * The packet is a mode byte and a row count. Each row then holds the date, open, high, low and
    * close, two packed values, and one more int in dataMode 1. Empty or null data only updates
    * adjustMode and clears readingData.
    */
   public final void setKlineData(byte[] data, int digits, int mode) {
      this.adjustMode = mode;
      if (data != null && data.length > 0) {
         Logger2.log("set data begin");
         this.readingData = true;
         PacketReader reader = new PacketReader(data);
         this.decimalDigits = digits;
         this.dataMode = reader.readByte();
         int count = reader.readShort();
         // Cleared before parsing, so only a batch whose first date is older than the held first
         // row can set it.
         this.prependData = false;
         if (count > 0) {
            // Every row has 8 columns, and column 7 stays 0 unless dataMode is 1.
            int[] dims = {count, 8};
            int[][] rows = (int[][]) Array.newInstance(int.class, dims);
            long[] rowVolumes = new long[count];
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
               rows[i][0] = reader.readInt();
               // The first date of a batch decides how it merges. An older first date means
               // earlier history is being prepended. Otherwise the batch refreshes the tail of
               // what is already held.
               if (i == 0 && this.ohlcRows != null) {
                  Logger2.log(rows[i][0] + "------" + this.ohlcRows[0][0]);
                  if (rows[i][0] >= this.ohlcRows[0][0]) {
                     Logger2.log("all ready have this data");
                     this.prependData = false;
                  } else {
                     Logger2.log("add data on head");
                     this.prependData = true;
                  }
               }
               // Slot 0 of dateCodes always holds the first date of the oldest batch loaded, and
               // it is rewritten on every prepend.
               if (i == 0 && (this.prependData || this.ohlcRows == null)) {
                  if (this.dateCodes.size() <= 0) {
                     this.dateCodes.add(new Integer(rows[i][0]));
                  } else {
                     this.dateCodes.set(0, new Integer(rows[i][0]));
                  }
               } else if (this.ohlcRows == null && i == count - 1) {
                  // On a first load lastDate takes the last row's date. With a single-row batch
                  // the i == 0 branch wins and lastDate is not set.
                  this.lastDate = rows[i][0];
               }
               // The plain date number is the default label, replaced by formatted text when
               // useDateText is set.
               labels[i] = Integer.toString(rows[i][0]);
               Logger2.log("day[" + i + "]=" + labels[i]);
               if (this.useDateText) {
                  labels[i] = Logger2.formatDate(rows[i][0]);
               }
               rows[i][1] = reader.readInt();
               rows[i][2] = reader.readInt();
               rows[i][3] = reader.readInt();
               rows[i][4] = reader.readInt();
               // The full volume goes to rowVolumes, while the row keeps volume/10000 in column 5
               // and the second value /100 in column 6. Column 7 is read only in dataMode 1.
               rowVolumes[i] = NumberFormatter.unpackLong(reader.readInt());
               rows[i][5] = (int) (rowVolumes[i] / 10000L);
               rows[i][6] = (int) (NumberFormatter.unpackLong(reader.readInt()) / 100L);
               if (this.dataMode == 1) {
                  rows[i][7] = reader.readInt();
               }
            }
            // Existing data is merged unless forceRefresh is set, in which case the batch replaces
            // everything in the reset branch below.
            if (this.ohlcRows != null && !this.forceRefresh) {
               if (this.ohlcRows == null || !this.prependData) {
                  Logger2.log("refresh");
                  int firstDate = rows[0][0];
                  int length = this.ohlcRows.length;
                  // keep is the index of the held row whose date equals the batch's first date,
                  // searched from the end.
                  int keep = this.ohlcRows.length - 1;
                  // find where the refreshed rows start; keep everything if the date is not present
                  while (true) {
                     if (keep < 0) {
                        keep = length;
                        break;
                     }
                     if (this.ohlcRows[keep][0] == firstDate) {
                        break;
                     }
                     keep--;
                  }
                  // Example: 150 held rows and a 3-row batch whose first date matches row 148 keep
                  // rows 0..147 and give 151 rows. If the date is not found, all 150 are kept and
                  // the whole batch is appended.
                  int[][] mergedRows = new int[keep + count][];
                  // Held rows before keep survive, and from keep on the batch replaces them.
                  System.arraycopy(this.ohlcRows, 0, mergedRows, 0, keep);
                  System.arraycopy(rows, 0, mergedRows, keep, count);
                  long[] mergedVolumes = new long[keep + count];
                  System.arraycopy(this.volumes, 0, mergedVolumes, 0, keep);
                  System.arraycopy(rowVolumes, 0, mergedVolumes, keep, count);
                  int[][] mergedRawRows = new int[keep + count][];
                  // ohlcRows and rawRows both receive the same new row arrays. This path does not
                  // call adjustForRights, so the new tail is shown as read.
                  System.arraycopy(this.rawRows, 0, mergedRawRows, 0, keep);
                  System.arraycopy(rows, 0, mergedRawRows, keep, count);
                  long[] mergedRawVolumes = new long[keep + count];
                  System.arraycopy(this.rawVolumes, 0, mergedRawVolumes, 0, keep);
                  System.arraycopy(rowVolumes, 0, mergedRawVolumes, keep, count);
                  String[] mergedLabels = new String[keep + count];
                  System.arraycopy(this.dateLabels, 0, mergedLabels, 0, keep);
                  System.arraycopy(labels, 0, mergedLabels, keep, count);
                  this.ohlcRows = mergedRows;
                  this.volumes = mergedVolumes;
                  this.dateLabels = mergedLabels;
                  this.rawRows = mergedRawRows;
                  this.rawVolumes = mergedRawVolumes;
               } else {
                  // Prepending shifts every old row right by count. fetchedCount records the batch
                  // size for setMainForceData, and the companion setters use prependData to
                  // prepend their series the same way.
                  Logger2.log("isAddData");
                  this.fetchedCount = count;
                  int length = this.ohlcRows.length;
                  int[][] mergedRows = new int[length + count][];
                  System.arraycopy(rows, 0, mergedRows, 0, count);
                  System.arraycopy(this.ohlcRows, 0, mergedRows, count, length);
                  long[] mergedVolumes = new long[length + count];
                  System.arraycopy(rowVolumes, 0, mergedVolumes, 0, count);
                  System.arraycopy(this.volumes, 0, mergedVolumes, count, length);
                  String[] mergedLabels = new String[length + count];
                  System.arraycopy(labels, 0, mergedLabels, 0, count);
                  System.arraycopy(this.dateLabels, 0, mergedLabels, count, length);
                  int rawLength = this.rawRows.length;
                  int[][] mergedRawRows = new int[rawLength + count][];
                  System.arraycopy(rows, 0, mergedRawRows, 0, count);
                  System.arraycopy(this.rawRows, 0, mergedRawRows, count, rawLength);
                  long[] mergedRawVolumes = new long[rawLength + count];
                  System.arraycopy(rowVolumes, 0, mergedRawVolumes, 0, count);
                  System.arraycopy(this.rawVolumes, 0, mergedRawVolumes, count, rawLength);
                  this.ohlcRows = mergedRows;
                  this.volumes = mergedVolumes;
                  this.dateLabels = mergedLabels;
                  this.rawRows = mergedRawRows;
                  this.rawVolumes = mergedRawVolumes;
                  // Rights adjustment is applied only for period 7, which updatePeriodTitle maps
                  // to one of the daily-type titles.
                  if (this.period == 7) {
                     adjustForRights(mode);
                  }
                  // Scrolling to count puts the newly prepended rows in view, ending just before
                  // the bar that used to be first.
                  scrollToIndex(count);
               }
            } else {
               // A first load or a forced refresh replaces everything. rawRows and rawVolumes are
               // the same arrays as ohlcRows and volumes until adjustForRights builds adjusted
               // copies.
               Logger2.log("isReset");
               this.fetchedCount = count;
               this.ohlcRows = rows;
               this.volumes = rowVolumes;
               this.dateLabels = labels;
               this.rawRows = rows;
               this.rawVolumes = rowVolumes;
               if (this.period == 7) {
                  adjustForRights(mode);
               }
               scrollToIndex(count);
            }
            // All three paths rebuild these tables from the rows they left.
            try {
               // The three calls are wrapped separately, so an exception in one, such as
               // computeBollTable with fewer than 26 rows, does not stop the others.
               computeBollTable();
            } catch (Exception ignored) {
            }
            try {
               computeWilliamsTable();
            } catch (Exception ignored) {
            }
            try {
               computeAmaTable();
            } catch (Exception ignored) {
            }
            // computeMaTables runs only when the batch had rows, and it is not wrapped.
            computeMaTables();
         }
         // These indicator tables are rebuilt from the merged ohlcRows after every call with data,
         // whichever merge path ran.
         computeMacdTable();
         computeKdjTable();
         computeRsiTable();
         computeBiasTable();
         computeCciTable();
         updatePeriodTitle();
         // pageScroll refuses to scroll while readingData is true. After requestEarlierData, it
         // stays true until the answer arrives here.
         this.readingData = false;
         Logger2.log("set data end");
      } else {
         this.readingData = false;
      }
   }

   /**
    * Screen y of the price pane's top edge.
    */
   public final int getPriceTop() {
      return this.top + this.tabHeight;
   }

   public final void setDisplayMode(int mode) {
      this.displayMode = mode;
   }

   @Override
   public final void onPress(int x, int y) {
      // Acts on the toggle under the press and clears the pressed look that onTouch set.
      this.touchActive = true;
      if (this.leftToggleArea != null && this.leftToggleArea.contains(x, y)) {
         ((KlineScreen) this.windowsManager).switchStockInList(1);
         this.leftToggle.pressed = false;
      } else if (this.rightToggleArea != null && this.rightToggleArea.contains(x, y)) {
         ((KlineScreen) this.windowsManager).switchStockInList(0);
         this.rightToggle.pressed = false;
      }
   }

   /**
    * Same layout and merge rules as setBigOrderData.
    */
   public final void setNetFlowData(byte[] data) {
      if (data != null) {
         PacketReader reader = new PacketReader(data);
         int count = reader.readShort();
         if (count > 0) {
            int[] days = new int[count];
            int[] dims = {4, count};
            int[][] values = (int[][]) Array.newInstance(int.class, dims);
            for (int i = 0; i < count; i++) {
               days[i] = reader.readInt();
               values[0][i] = reader.readInt();
            }
            if (this.netFlowData != null && !this.forceRefresh) {
               if (this.netFlowData != null && this.prependData) {
                  int length = this.netFlowData[0].length;
                  int[] mergedDims = {4, length + count};
                  int[][] merged = (int[][]) Array.newInstance(int.class, mergedDims);
                  for (int i = 0; i < merged.length; i++) {
                     System.arraycopy(values[i], 0, merged[i], 0, count);
                     System.arraycopy(this.netFlowData[i], 0, merged[i], count, length);
                  }
                  this.netFlowData = merged;
               }
            } else if (this.ohlcRows.length > count) {
               int[] fullDims = {4, this.ohlcRows.length};
               int[][] padded = (int[][]) Array.newInstance(int.class, fullDims);
               int padLength = this.ohlcRows.length - count;
               int[] padDims = {4, padLength};
               int[][] padding = (int[][]) Array.newInstance(int.class, padDims);
               for (int i = 0; i < padded.length; i++) {
                  System.arraycopy(padding[i], 0, padded[i], 0, padLength);
                  System.arraycopy(values[i], 0, padded[i], padLength, count);
               }
               this.netFlowData = padded;
            } else {
               this.netFlowData = values;
            }
         }
      }
   }

   public final int getPriceHeight() {
      return this.priceHeight;
   }

   /**
    * preClose is the reference for the header colours, the change texts and the volume colour of
    * the first row.
    */
   public final void setPreClose(int preClose) {
      this.preClose = preClose;
   }

   @Override
   public final void onDrag(int x, int y) {
      // A drag clears touchActive in the same way a touch does.
      this.touchActive = false;
      if (this.chartType != 100 && this.bounds.contains(x, y)) {
         if (this.mainArea.contains(x, y)) {
            // The column is (x - labelWidth) / candleWidth. Example: labelWidth 63, candleWidth 6
            // and x 123 give column 10.
            moveCursor((x - this.labelWidth) / this.candleWidth);
         } else {
            this.tooltipTimer = 0;
         }
      }
   }

   /**
    * Row 0 holds the signed value and row 1 a per-bar thickness byte used by drawBigDiff. Merging
    * and padding follow setBigOrderData.
    */
   public final void setBigDiffData(byte[] data) {
      if (data != null) {
         PacketReader reader = new PacketReader(data);
         int count = reader.readShort();
         if (count > 0) {
            int[] days = new int[count];
            int[] dims = {2, count};
            int[][] values = (int[][]) Array.newInstance(int.class, dims);
            for (int i = 0; i < count; i++) {
               days[i] = reader.readInt();
               Logger2.log("ddz day[" + i + "] = " + days[i]);
               values[0][i] = reader.readInt();
               // The thickness byte is read with each value. drawBigDiff doubles it and gives it
               // the sign of the value.
               values[1][i] = reader.readByte();
            }
            if (this.bigDiffData != null && !this.forceRefresh) {
               if (this.bigDiffData != null && this.prependData) {
                  int length = this.bigDiffData[0].length;
                  int[] mergedDims = {2, length + count};
                  int[][] merged = (int[][]) Array.newInstance(int.class, mergedDims);
                  for (int i = 0; i < merged.length; i++) {
                     System.arraycopy(values[i], 0, merged[i], 0, count);
                     System.arraycopy(this.bigDiffData[i], 0, merged[i], count, length);
                  }
                  this.bigDiffData = merged;
               }
            } else if (this.ohlcRows.length > count) {
               int[] fullDims = {2, this.ohlcRows.length};
               int[][] padded = (int[][]) Array.newInstance(int.class, fullDims);
               int padLength = this.ohlcRows.length - count;
               int[] padDims = {2, padLength};
               int[][] padding = (int[][]) Array.newInstance(int.class, padDims);
               for (int i = 0; i < padded.length; i++) {
                  System.arraycopy(padding[i], 0, padded[i], 0, padLength);
                  System.arraycopy(values[i], 0, padded[i], padLength, count);
               }
               this.bigDiffData = padded;
            } else {
               this.bigDiffData = values;
            }
         }
      }
   }

   public final Rect2 getScrollLeftArea() {
      return this.scrollLeftArea;
   }

   public final void setCurrentPrice(int price) {
      this.currentPrice = price;
   }

   /**
    * The left icon steps toward older bars and the right icon toward newer ones.
    */
   @Override
   public final void onRelease(int x, int y) {
      if (this.scrollLeftArea.contains(x, y)) {
         pageScroll(6);
      } else if (this.scrollRightArea.contains(x, y)) {
         pageScroll(5);
      }
   }

   /**
    * Arrays are sized by fetchedCount from the last setKlineData, not by count. Slots past count
    * stay 0, so this must follow the matching setKlineData call.
    */
   public final void setMainForceData(byte[] data) {
      if (data != null) {
         PacketReader reader = new PacketReader(data);
         int count = reader.readShort();
         if (count > 0) {
            int[] days = new int[this.fetchedCount];
            int[] values = new int[this.fetchedCount];
            // The bounds and the span are reset for every batch that has values.
            this.mainForceMax = 0;
            this.mainForceMin = 0;
            this.mainForceSpan = 0;
            int[] deltas;
            // deltas holds one entry per gap between bars, so with a single value it is given one
            // slot.
            if (count > 1) {
               deltas = new int[this.fetchedCount - 1];
            } else {
               deltas = new int[1];
            }
            // At most fetchedCount records are read, and slots past count stay 0.
            for (int i = 0; i < this.fetchedCount; i++) {
               if (i < count) {
                  days[i] = reader.readInt();
                  Logger2.log("supl day[" + i + "] = " + days[i]);
                  values[i] = reader.readInt();
               } else {
                  values[i] = 0;
               }
            }
            if (this.mainForceData != null && !this.forceRefresh) {
               // A prepend puts the new values, days and deltas in front of the held ones.
               if (this.mainForceData != null && this.prependData) {
                  int length = this.mainForceData.length;
                  int[] mergedValues = new int[values.length + length];
                  System.arraycopy(values, 0, mergedValues, 0, values.length);
                  System.arraycopy(this.mainForceData, 0, mergedValues, values.length, length);
                  int daysLength = this.mainForceDays.length;
                  int[] mergedDays = new int[days.length + daysLength];
                  System.arraycopy(days, 0, mergedDays, 0, days.length);
                  System.arraycopy(this.mainForceDays, 0, mergedDays, days.length, daysLength);
                  int deltaLength = this.mainForceDelta.length;
                  int[] mergedDeltas = new int[deltas.length + deltaLength];
                  System.arraycopy(deltas, 0, mergedDeltas, 0, deltas.length);
                  System.arraycopy(this.mainForceDelta, 0, mergedDeltas, deltas.length, deltaLength);
                  this.mainForceDays = mergedDays;
                  this.mainForceData = mergedValues;
                  this.mainForceDelta = mergedDeltas;
                  // The count grows by the number of values read, not by the padded length.
                  this.mainForceCount += count;
               }
            } else {
               if (this.ohlcRows.length > count) {
                  int[] paddedDays = new int[this.ohlcRows.length];
                  int padLength = this.ohlcRows.length - count;
                  int[] padding = new int[padLength];
                  // One zero array supplies the leading padding for both days and values.
                  System.arraycopy(padding, 0, paddedDays, 0, padLength);
                  System.arraycopy(days, 0, paddedDays, padLength, count);
                  this.mainForceDays = paddedDays;
                  int[] paddedValues = new int[this.ohlcRows.length];
                  System.arraycopy(padding, 0, paddedValues, 0, padLength);
                  System.arraycopy(values, 0, paddedValues, padLength, count);
                  this.mainForceData = paddedValues;
                  // After padding, mainForceCount equals the bar count. drawMainForce uses a count
                  // of 1 or less to treat every bar's change as 0.
                  this.mainForceCount = this.ohlcRows.length;
               } else {
                  // A series at least as long as the rows is stored as read, with its own count.
                  this.mainForceDays = days;
                  this.mainForceData = values;
                  this.mainForceCount = count;
               }
               this.mainForceDelta = deltas;
            }
         }
      }
   }

   public final Rect2 getScrollRightArea() {
      return this.scrollRightArea;
   }

   /**
    * Takes effect at the next setKlineData or reloadIndicators call, since both call
    * updatePeriodTitle.
    */
   public final void setPeriod(int period) {
      this.period = period;
   }

   /**
    * These values only feed the range row of the portrait header.
    */
   public final void setRange(int high, int low) {
      this.highPrice = high;
      this.lowPrice = low;
   }

   /**
    * Each record has a flag byte followed by four ints and one value. Bit 1 goes to column 0, bit
    * 2 to column 1 and bit 4 to column 2. Unlike the other series this one is not left-padded, so
    * drawing code checks i against signalFlags.length.
    */
   public final void setSignalData(byte[] data) {
      if (data != null) {
         int[] priceDims = new int[2];
         int[] flagDims = new int[2];
         PacketReader reader = new PacketReader(data);
         int count = reader.readShort();
         flagDims[0] = count;
         flagDims[1] = 3;
         priceDims[0] = count;
         priceDims[1] = 5;
         int[][] flags = (int[][]) Array.newInstance(int.class, flagDims);
         int[][] prices = (int[][]) Array.newInstance(int.class, priceDims);
         Logger2.log("count = " + count);
         for (int i = 0; i < count; i++) {
            // Only the low three bits of the flag byte are used.
            int bits = reader.readByte();
            flags[i][0] = (bits & 1) != 0 ? 1 : 0;
            flags[i][1] = (bits & 2) != 0 ? 1 : 0;
            flags[i][2] = (bits & 4) != 0 ? 1 : 0;
            prices[i][0] = reader.readInt();
            prices[i][1] = reader.readInt();
            prices[i][2] = reader.readInt();
            prices[i][3] = reader.readInt();
            prices[i][4] = reader.readInt();
         }
         if (this.signalFlags != null && !this.forceRefresh) {
            if (this.signalFlags != null && this.prependData) {
               int length = this.signalFlags.length;
               int[] mergedFlagDims = {flags.length + length, 3};
               int[][] mergedFlags = (int[][]) Array.newInstance(int.class, mergedFlagDims);
               System.arraycopy(flags, 0, mergedFlags, 0, flags.length);
               System.arraycopy(this.signalFlags, 0, mergedFlags, flags.length, length);
               int pricesLength = this.signalPrices.length;
               int[] mergedPriceDims = {prices.length + pricesLength, 5};
               int[][] mergedPrices = (int[][]) Array.newInstance(int.class, mergedPriceDims);
               System.arraycopy(prices, 0, mergedPrices, 0, prices.length);
               System.arraycopy(this.signalPrices, 0, mergedPrices, prices.length, pricesLength);
               this.signalFlags = mergedFlags;
               this.signalPrices = mergedPrices;
            }
         } else {
            this.signalFlags = flags;
            this.signalPrices = prices;
         }
      }
   }

   public final int getChartType() {
      return this.chartType;
   }

   public final void setChartType(int chartType) {
      this.chartType = chartType;
   }

   /**
    * Returns the live vector, so slot 0 changes on later prepends.
    */
   public final Vector<Integer> getDateCodes() {
      return this.dateCodes;
   }

   /**
    * A base volume of 0 shows "-" in the last info row in dataMode 0.
    */
   public final void setBaseVolume(int baseVolume) {
      this.baseVolume = baseVolume;
   }

   /**
    * Besides resetting zoom and scroll, this makes the next data calls replace the held data
    * rather than merge it.
    */
   public final void resetView() {
      this.candleWidth = 6;
      scrollToIndex(this.fetchedCount);
      this.forceRefresh = true;
   }

   /**
    * Applies rights for the given mode again, then rebuilds every table in the same order
    * setKlineData uses, with the same three calls wrapped.
    */
   public final void reloadIndicators(int mode) {
      adjustForRights(mode);
      computeMaTables();
      try {
         computeBollTable();
      } catch (Exception ignored) {
      }
      try {
         computeWilliamsTable();
      } catch (Exception ignored) {
      }
      try {
         computeAmaTable();
      } catch (Exception ignored) {
      }
      computeMacdTable();
      computeKdjTable();
      computeRsiTable();
      computeBiasTable();
      computeCciTable();
      updatePeriodTitle();
   }

   public final void resetScroll() {
      // Works like resetView but leaves forceRefresh alone, so later loads still merge.
      this.candleWidth = 6;
      scrollToIndex(this.fetchedCount);
   }

   /**
    * Direction 5 steps one bar toward newer data and 6 one bar toward older data. At the oldest
    * bar it asks the screen for earlier history and blocks further scrolling until setKlineData
    * clears readingData. -100 marks the cursor as hidden.
    */
   public final void pageScroll(int direction) {
      if (!this.readingData && this.ohlcRows != null) {
         // Any scroll hides the cursor until the next cursor move.
         this.cursorIndex = -100;
         Logger2.log("offset = " + this.startIndex);
         if (direction == 5) {
            if (this.startIndex + this.visibleCount < this.ohlcRows.length) {
               this.startIndex++;
            }
         } else if (direction == 6) {
            if (this.startIndex > 0) {
               this.startIndex--;
            } else {
               this.readingData = true;
               ((KlineScreen) this.windowsManager).requestEarlierData();
            }
         }
      } else {
         Logger2.log("isReadData = " + this.readingData);
      }
   }

   public final boolean isEmpty() {
      return this.ohlcRows == null;
   }

   public final int getTooltipTimer() {
      return this.tooltipTimer;
   }

   /**
    * Clearing the rows makes isEmpty true and hides the cursor. Other tables keep their values
    * until the next load.
    */
   public final void clearData() {
      this.ohlcRows = null;
      this.cursorIndex = -1;
   }

   /**
    * Zooming keeps the right edge fixed by shifting the start by the change in visible count.
    * Example: chartWidth 300 with width 6 to 8 changes visible bars from 50 to 37 and the start
    * from 100 to 113, so the view still ends at 150.
    */
   public final void zoomIn() {
      int oldVisibleCount = this.visibleCount;
      int oldStartIndex = this.startIndex;
      this.cursorIndex = -1;
      // From the reset width of 6, zooming in steps to 8 and then 10.
      if (this.candleWidth < 9) {
         this.candleWidth += 2;
      }
      this.visibleCount = this.chartWidth / this.candleWidth;
      this.candleOffset = this.candleWidth / 2 - 1;
      // The start moves by the drop in visible bars, which keeps the right edge in place.
      this.startIndex = oldVisibleCount - this.visibleCount + oldStartIndex;
      // The clamp keeps the window inside the data after the width change.
      int maxStart = Math.max(0, this.ohlcRows.length - this.visibleCount);
      if (this.startIndex < 0) {
         this.startIndex = 0;
      } else if (this.startIndex > maxStart) {
         this.startIndex = maxStart;
      }
   }

   public final void zoomOut() {
      int oldVisibleCount = this.visibleCount;
      int oldStartIndex = this.startIndex;
      this.cursorIndex = -1;
      // From the reset width of 6, zooming out steps to 4 and then 2.
      if (this.candleWidth > 3) {
         this.candleWidth -= 2;
      }
      this.visibleCount = this.chartWidth / this.candleWidth;
      this.candleOffset = this.candleWidth / 2 - 1;
      // Example: chartWidth 300 with the width going from 6 to 4 changes the visible bars from 50
      // to 75 and the start from 100 to 75. The view still ends at 150.
      this.startIndex = oldVisibleCount - this.visibleCount + oldStartIndex;
      int maxStart = Math.max(0, this.ohlcRows.length - this.visibleCount);
      if (this.startIndex < 0) {
         this.startIndex = 0;
      } else if (this.startIndex > maxStart) {
         this.startIndex = maxStart;
      }
   }

   /**
    * Paints frame, grid and header, then, if data is present, the scales, bars, indicator pane,
    * crosshair, info panel and scroll icons in that order. Later steps overwrite parts of earlier
    * ones.
    */
   @Override
   public final void onDraw(Canvas canvas) {
      canvas.save();
      // The clip covers this chart's bounds for the whole draw and is restored at the end.
      BitmapLoader.clipRect(this.left, this.top, this.width, this.height, canvas);
      BitmapLoader.fillRect(this.left, this.top, this.width, this.height, -16777216, canvas);
      // Type 100 paints the cleared background and the header, and nothing else.
      if (this.chartType == 100) {
         drawHeader(canvas);
      } else {
         BitmapLoader.fillRect(this.left, this.top, this.width, this.height, -16777216, canvas);
         // The frame encloses both panes, starting one pixel above the price pane.
         BitmapLoader.drawRect(this.left, this.top + this.tabHeight - 1, this.width - 1,
               this.priceHeight + 2 + this.indicatorHeight, -10000537, canvas);
         BitmapLoader.sharedPaint.setColor(-10000537);
         // This line divides the price pane from the indicator pane.
         BitmapLoader.drawLine(this.left, this.top + this.indicatorTop - 1, this.left + this.width - 1,
               this.top + this.indicatorTop - 1, canvas);
         // This line separates the label column from the bars.
         BitmapLoader.drawLine(this.left + this.labelWidth - 1, this.top + this.tabHeight, this.left + this.labelWidth - 1,
               this.top + this.indicatorTop + this.indicatorHeight, canvas);
         // Three lines split the price pane into quarters, and one halves the indicator pane.
         int[] gridLines = {this.top + this.tabHeight + this.priceHeight / 4, this.top + this.tabHeight + this.priceHeight / 2,
               this.top + this.tabHeight + this.priceHeight * 3 / 4, this.top + this.indicatorTop + this.indicatorHeight / 2};
         for (int i = 0; i < gridLines.length; i++) {
            int lineY = gridLines[i];
            // dotted grid line
            for (int x = this.left + this.labelWidth + 1; x < this.width - 1; x += 3) {
               BitmapLoader.drawLine(x, lineY, x, lineY, canvas);
            }
         }
         drawHeader(canvas);
         // Without rows only the frame, grid and header are drawn.
         if (this.ohlcRows == null) {
            canvas.restore();
         } else {
            // The bounds are reset so the scan below starts from the first visible row.
            this.maxPrice = Integer.MIN_VALUE;
            this.minPrice = Integer.MAX_VALUE;
            this.maxVolume = 0L;
            int end = this.visibleCount + this.startIndex > this.ohlcRows.length ? this.ohlcRows.length
                  : this.visibleCount + this.startIndex;
            for (int i = this.startIndex; i < end; i++) {
               if (this.ohlcRows[i][2] > this.maxPrice) {
                  this.maxPrice = this.ohlcRows[i][2];
               }
               if (this.ohlcRows[i][3] < this.minPrice) {
                  this.minPrice = this.ohlcRows[i][3];
               }
               // A high of 0 is replaced by the close after the max was taken, so the fix-up
               // counts from the next draw on. It edits the shared row, so rawRows changes too.
               if (this.ohlcRows[i][2] == 0) {
                  this.ohlcRows[i][2] = this.ohlcRows[i][4];
               }
               if (this.volumes[i] > this.maxVolume) {
                  this.maxVolume = this.volumes[i];
               }
               // For Bollinger view the price range is widened to the bands. They are at ten times
               // scale, and zero bands are ignored for the low.
               if (this.chartType == 7 && this.bollValues != null && i < this.bollValues.length) {
                  for (int j = 0; j < 3; j++) {
                     if (this.maxPrice < this.bollValues[i][j] / 10) {
                        this.maxPrice = this.bollValues[i][j] / 10;
                     }
                     if (this.minPrice > this.bollValues[i][j] / 10 && this.bollValues[i][j] != 0) {
                        this.minPrice = this.bollValues[i][j] / 10;
                     }
                  }
               }
            }
            // A spread under 4 is widened so toPixelPrice never divides by zero and the five
            // labels stay distinct.
            if (this.maxPrice - this.minPrice < 4) {
               this.minPrice = this.maxPrice - 4;
            }
            // A maximum volume of at least 2 keeps the half-scale label nonzero and toPixelY from
            // dividing by zero.
            if (this.maxVolume < 2L) {
               this.maxVolume = 2L;
            }
            int high = this.maxPrice;
            int low = this.minPrice;
            int digits = this.decimalDigits;
            // Five evenly spaced labels run down the price pane. Example: max 120 and min 100 give
            // 120, 115, 110, 105 and 100. Negative values are skipped.
            for (int i = 0; i < 5; i++) {
               int value = high - (high - low) * i / 4;
               if (value >= 0) {
                  int labelY = this.tabHeight + 2 + (this.priceHeight - NumberFormatter.fontHeight - 4) * i / 4;
                  String text = NumberFormatter.formatPrice(value, digits);
                  if (this.displayMode == 0) {
                     // Display mode 0 cuts the decimal part. Example: "12.34" with 2 digits
                     // becomes "12".
                     text = text.substring(0, text.length() - digits - 1);
                  }
                  NumberFormatter.drawColoredString(canvas, text, this.left + this.labelWidth - 3, labelY + this.top,
                        -65536, 24);
               }
            }
            // Two volume labels: the maximum at the top of the indicator pane and half of it at
            // the middle. Example: 12345 gives 12345 and 6172.
            long volumeTop = this.maxVolume;
            for (int i = 0; i < 2; i++) {
               int labelY = this.indicatorTop + 2 + (this.indicatorHeight - NumberFormatter.fontHeight) * i / 2;
               String text = String.valueOf((2 - i) * volumeTop / 2L);
               if (this.displayMode == 0 && text.length() >= 7) {
                  if (text.length() < 10) {
                     text = shortenVolume(text) + "\u4e07";
                  } else {
                     text = shortenVolume(text) + "\u4ebf";
                  }
               }
               NumberFormatter.drawColoredString(canvas, text, this.left + this.labelWidth - 3, this.top + labelY, -65536,
                     24);
            }
            // Order matters here. The legend and bars come first, then the averages, date line,
            // indicator pane, crosshair and info panel, each painting over what came before.
            drawMaLegend(canvas);
            drawCandles(canvas);
            drawPriceMa(canvas);
            canvas.save();
            BitmapLoader.clipRect(this.left, this.top, this.width, this.height, canvas);
            if (this.windowsManager.orientationMode == 0) {
               // The date labels share their line with the indicator info row, so they show only
               // for type 0 or when there is no cursor.
               if (this.chartType == 0 || this.cursorIndex < 0) {
                  BitmapLoader.sharedPaint.setColor(-2236963);
                  // substring(4) drops the first four digits of the date number, and the rest gets
                  // a slash after two digits. An eight-digit value shows its fifth and sixth
                  // digits, a slash and its last two.
                  String firstDay = String.valueOf(this.ohlcRows[this.startIndex][0]).substring(4);
                  String firstText = firstDay.substring(0, 2) + "/" + firstDay.substring(2);
                  NumberFormatter.drawString(canvas,
                        this.useDateText ? Logger2.formatDate(this.ohlcRows[this.startIndex][0]) : firstText,
                        this.left + this.labelWidth, this.top + this.indicatorTop + this.indicatorHeight + 5, 17);
                  // The right label uses the last data row, not the last visible one.
                  String lastDay = String.valueOf(this.ohlcRows[this.ohlcRows.length - 1][0]).substring(4);
                  String lastText = lastDay.substring(0, 2) + "/" + lastDay.substring(2);
                  NumberFormatter.drawString(canvas,
                        this.useDateText ? Logger2.formatDate(this.ohlcRows[this.ohlcRows.length - 1][0]) : lastText,
                        this.left + this.width - 2, this.top + this.indicatorTop + this.indicatorHeight + 5, 24);
               }
            } else {
               // Landscape shows periodTitle at the left of this line instead of dates, which is
               // why setBounds sets infoX past it.
               NumberFormatter.drawColoredString(canvas, periodTitle, this.left + 1,
                     this.top + this.indicatorTop + this.indicatorHeight + 5, -814843, 20);
            }
            canvas.restore();
            if (this.chartType == 0) {
               drawVolumeMa(canvas);
            } else if (this.chartType == 1) {
               drawMacd(canvas);
            } else if (this.chartType == 2) {
               drawKdj(canvas);
            } else if (this.chartType == 3) {
               drawRsi(canvas);
            } else if (this.chartType == 4) {
               drawBias(canvas);
            } else if (this.chartType == 5) {
               drawCci(canvas);
            } else if (this.chartType == 9) {
               drawBigOrder(canvas);
            } else if (this.chartType == 10) {
               drawNetFlow(canvas);
            } else if (this.chartType == 11) {
               drawBigDiff(canvas);
            } else if (this.chartType == 12) {
               drawMainForce(canvas);
            } else if (this.chartType == 6) {
               drawWilliams(canvas);
            } else if (this.chartType == 8) {
               drawAma(canvas);
            } else if (this.chartType == 7) {
               drawVolumeMa(canvas);
               drawBoll(canvas);
            }
            // The vertical line marks the cursor column and the horizontal line that bar's close.
            if (this.tooltipTimer > 0 && this.maValues != null && this.cursorIndex != -1 && this.cursorIndex != -100) {
               // cursorX is the centre of the cursor column, relative to left.
               int cursorX = this.labelWidth + this.cursorIndex * this.candleWidth + this.candleOffset;
               BitmapLoader.drawLine(this.left + cursorX, this.top + this.tabHeight + 1, cursorX + this.left,
                     this.top + this.indicatorTop + this.indicatorHeight - 1, -4625664, canvas);
               int index = this.cursorIndex + this.startIndex;
               if (index > this.maValues.length - 1) {
                  index = this.maValues.length - 1;
               }
               if (index >= 0 && index < this.ohlcRows.length) {
                  // closeY maps the bar's close the same way the candles do.
                  int closeY = toPixelPrice(this.ohlcRows[index][4] - this.minPrice, this.maxPrice - this.minPrice);
                  BitmapLoader.drawLine(this.left + 1, this.top + closeY, this.left + this.width - 3,
                        closeY + this.top, -4625664, canvas);
               }
            }
            // The info panel is drawn after the crosshair, over the label column.
            drawInfoPanel(canvas);
            // Type 13 replaces the indicator pane with signal text for the cursor bar.
            if (this.chartType == 13) {
               int index;
               if (this.cursorIndex < 0) {
                  index = this.ohlcRows.length - 1;
               } else {
                  index = this.cursorIndex + this.startIndex;
               }
               canvas.save();
               BitmapLoader.clipRect(this.left, this.top + this.indicatorTop, this.width, this.indicatorHeight, canvas);
               BitmapLoader.sharedPaint.setColor(this.backgroundColor);
               BitmapLoader.fillRect(this.left, this.top + this.indicatorTop, this.width, this.indicatorHeight, canvas);
               int textX = this.left + 2;
               try {
                  // The signal text is indexed by the bar under the cursor, or by the last row
                  // when no cursor is set. Indexes past signalFlags or signalPrices throw and are
                  // swallowed here, leaving the blanked pane empty.
                  int lineY = this.top + this.indicatorTop + 2;
                  NumberFormatter.drawString(canvas, "\u4e70\u5356\u70b9: ", textX, lineY, 20);
                  int stateX = BitmapLoader.measureText("\u4e70\u5356\u70b9: ") + textX;
                  // Column 0 of the flags picks between two hint lines, which quote signalPrices
                  // columns 0 and 1.
                  if (this.signalFlags[index][0] == 1) {
                     int hintX;
                     // One of two state texts is chosen by whether the previous flag had the
                     // opposite value. Row 0 counts as having no previous flag.
                     if ((index > 0 ? this.signalFlags[index - 1][0] : -1) == 0) {
                        NumberFormatter.drawString(canvas, "\u4e70\u70b9", stateX, lineY, 20);
                        hintX = BitmapLoader.measureText("\u4e70\u70b9") + stateX;
                     } else {
                        NumberFormatter.drawString(canvas, "\u6301\u80a1", stateX, lineY, 20);
                        hintX = BitmapLoader.measureText("\u6301\u80a1") + stateX;
                     }
                     NumberFormatter.drawString(canvas, ",\u660e\u65e5\u6536\u76d8\u4ef7<", hintX, lineY, 20);
                     int priceX = hintX + BitmapLoader.measureText(",\u660e\u65e5\u6536\u76d8\u4ef7<");
                     BitmapLoader.sharedPaint.setColor(-256);
                     NumberFormatter.drawString(canvas,
                           NumberFormatter.formatPrice(this.signalPrices[index][0], this.decimalDigits), priceX, lineY, 20);
                     // The closing text is placed after the width of a fixed sample price, so its
                     // position does not depend on the length of the value.
                     NumberFormatter.drawString(canvas, "\u51fa\u73b0\u5356\u70b9",
                           priceX + BitmapLoader.measureText("100.00"), lineY, 20);
                  } else {
                     int hintX;
                     if ((index > 0 ? this.signalFlags[index - 1][0] : -1) == 1) {
                        NumberFormatter.drawString(canvas, "\u5356\u70b9", stateX, lineY, 20);
                        hintX = BitmapLoader.measureText("\u5356\u70b9") + stateX;
                     } else {
                        NumberFormatter.drawString(canvas, "\u6301\u5e01", stateX, lineY, 20);
                        hintX = BitmapLoader.measureText("\u6301\u5e01") + stateX;
                     }
                     NumberFormatter.drawString(canvas, ",\u82e5\u660e\u65e5\u6536\u76d8\u4ef7>", hintX, lineY, 20);
                     int priceX = hintX + BitmapLoader.measureText(",\u82e5\u660e\u65e5\u6536\u76d8\u4ef7>");
                     BitmapLoader.sharedPaint.setColor(-256);
                     NumberFormatter.drawString(canvas,
                           NumberFormatter.formatPrice(this.signalPrices[index][1], this.decimalDigits), priceX, lineY, 20);
                     NumberFormatter.drawString(canvas, "\u51fa\u73b0\u4e70\u70b9",
                           priceX + BitmapLoader.measureText("100.00"), lineY, 20);
                  }
                  int trendX = this.left + 2;
                  // Each line sits one text row plus 5 pixels below the previous one.
                  int trendY = lineY + (NumberFormatter.fontHeight + 5);
                  NumberFormatter.drawString(canvas, "\u77ed\u7ebf: ", trendX, trendY, 20);
                  int directionX = trendX + BitmapLoader.measureText("\u77ed\u7ebf: ");
                  if (this.signalFlags[index][1] == 1) {
                     NumberFormatter.drawString(canvas, "\u5411\u4e0a", directionX, trendY, 20);
                     int hintX = directionX + BitmapLoader.measureText("\u5411\u4e0a");
                     NumberFormatter.drawString(canvas, ",\u660e\u65e5\u6536\u76d8\u4ef7<", hintX, trendY, 20);
                     int priceX = hintX + BitmapLoader.measureText(",\u660e\u65e5\u6536\u76d8\u4ef7<");
                     BitmapLoader.sharedPaint.setColor(-256);
                     NumberFormatter.drawString(canvas,
                           NumberFormatter.formatPrice(this.signalPrices[index][2], this.decimalDigits), priceX, trendY, 20);
                     NumberFormatter.drawString(canvas, "\u51fa\u73b0\u5356\u51fa\u673a\u4f1a",
                           priceX + BitmapLoader.measureText("100.00"), trendY, 20);
                  } else {
                     NumberFormatter.drawString(canvas, "\u5411\u4e0b", directionX, trendY, 20);
                     int hintX = directionX + BitmapLoader.measureText("\u5411\u4e0b");
                     NumberFormatter.drawString(canvas, ",\u82e5\u660e\u65e5\u6536\u76d8\u4ef7>", hintX, trendY, 20);
                     int priceX = hintX + BitmapLoader.measureText(",\u82e5\u660e\u65e5\u6536\u76d8\u4ef7>");
                     BitmapLoader.sharedPaint.setColor(-256);
                     NumberFormatter.drawString(canvas,
                           NumberFormatter.formatPrice(this.signalPrices[index][3], this.decimalDigits), priceX, trendY, 20);
                     NumberFormatter.drawString(canvas, "\u51fa\u73b0\u4e70\u5165\u673a\u4f1a",
                           priceX + BitmapLoader.measureText("100.00"), trendY, 20);
                  }
                  int energyX = this.left + 2;
                  int energyY = trendY + (NumberFormatter.fontHeight + 5);
                  NumberFormatter.drawString(canvas,
                        "\u80fd\u91cf\u7ea7\u522b: " + NumberFormatter.formatPrice(this.signalPrices[index][4], 2)
                              + "\u7ea7", energyX, energyY, 20);
               } catch (Exception ignored) {
               }
               canvas.restore();
            }
            // The scroll icons are drawn last, so nothing covers them.
            canvas.save();
            BitmapLoader.clipRect(this.scrollRightArea.x, this.scrollRightArea.y, this.scrollRightArea.width,
                  this.scrollRightArea.height, canvas);
            BitmapLoader.drawBitmap(AppGlobals.scrollRightIcon, this.scrollRightArea.x, this.scrollRightArea.y, canvas);
            canvas.restore();
            canvas.save();
            BitmapLoader.clipRect(this.scrollLeftArea.x, this.scrollLeftArea.y, this.scrollLeftArea.width,
                  this.scrollLeftArea.height, canvas);
            BitmapLoader.drawBitmap(AppGlobals.scrollLeftIcon, this.scrollLeftArea.x, this.scrollLeftArea.y, canvas);
            canvas.restore();
            // This restore closes the save made at the start of onDraw.
            canvas.restore();
            // The base class draws after the chart, and only when rows are present and the type is
            // not 100.
            super.onDraw(canvas);
         }
      }
   }

   /**
    * Each getter returns the held array itself, so any change a caller makes reaches the chart's
    * data.
    */
   public final int[][] getBigOrderData() {
      return this.bigOrderData;
   }

   public final int[][] getNetFlowData() {
      return this.netFlowData;
   }

   public final int[][] getBigDiffData() {
      return this.bigDiffData;
   }

   public final int[] getMainForceData() {
      return this.mainForceData;
   }

   public final int[][] getSignalPrices() {
      return this.signalPrices;
   }
}
