/*
 * Draws an intraday minute chart for one stock: a header with price, change, name and navigation
 * buttons, a price and average line over a volume strip, and in chart modes 2 and 3 an indicator
 * strip chosen by subMode. setQuoteData parses packets into priceData and finds writeOffset, the
 * slot where a later packet overlaps minutes already held. setMinuteData, setVolumeData,
 * setCompareData and setDetailData reuse that offset for their own arrays. setBounds and
 * setChartMode run layoutRects, whose geometry fields every draw helper reads. onDraw calls
 * computeRange and then the draw helpers, while the touch, drag and key handlers set selectedIndex
 * and highlightTimer for the crosshair and detail box.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.android.dazhihui.ActionCode;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.view.MinuteScreen;

import java.lang.reflect.Array;

/**
 * The geometry fields below are offsets from left, top, width and height, which the class reads
 * without declaring them, so they and windowsManager come from BaseChartView.
 */
public final class MinuteChartView extends BaseChartView {
  /**
   * Static, so every instance shares it; drawText and the cached detail box change its color,
   * alpha and style on each use.
   */
  private static Paint textPaint;
  /**
   * Height of the header band, set by layoutRects; every chart area starts below it.
   */
  private int titleHeight;
  /**
   * Read from the first byte of a quote packet; the value 1 means each row carries a fifth column
   * and the detail box shows its last two rows.
   */
  private int dataColumns;
  private String stockCode;
  private String stockName;
  /**
   * Hit rectangles for the two stock-switch buttons, rebuilt by layoutRects; onTouch shows them
   * pressed and onPress acts on them.
   */
  public Rect2 leftBtnArea;
  /**
   * Holds two frames; drawButton draws frame 1 while loaded is true and frame 0 otherwise.
   */
  public FrameSet leftBtnImage;
  public Rect2 rightBtnArea;
  public FrameSet rightBtnImage;
  /**
   * Non-null only after initLeftLayout; while it is set, layoutRects uses the wider panel
   * arrangement and onTouch sends taps inside it to showLevel2.
   */
  public Rect2 l2Area;
  private int tradeDate = 0;
  /**
   * Reference price: the header colors, the change text and the vertical scale in computeRange are
   * all measured against it.
   */
  private int preClose;
  /**
   * Set by initRightLayout or rebuilt by layoutRects; a tap inside it calls openKline.
   */
  public Rect2 klineArea;
  private int volumeHeight;
  
  /**
   * Number of per-minute slots in the buyData, volumeData and sellBuyData arrays; setQuoteData
   * replaces the default when marketMode is 2.
   */
  public int maxMinutes = 241;
  /**
   * Row count of the latest quote packet, clamped to maxMinutes and to the length of priceData.
   */
  private int minuteCount;
  /**
   * One row per minute: [0] time, [1] drawn price, [2] second line, [3] volume bar after fillGaps,
   * and [4] when dataColumns is 1. Rows past dataSize may be null.
   */
  private int[][] priceData;
  /**
   * Per-minute values for subMode 1, scaled by volumeToY against maxDiffVal and minDiffVal.
   */
  private int[] volumeData = null;
  /**
   * Rows for subMode 0: [0] is the value read from the packet and [1] its change from the previous
   * row of the same packet.
   */
  private int[][] buyData = null;
  /**
   * Rows for subMode 2 holding two series, scaled by diffToY against maxAmount and minAmount.
   */
  private int[][] sellBuyData = null;
  /**
   * Per-minute values drawn as bars from the price-area mid line when decimalMode is 0.
   */
  private int[] tickDiffs = null;
  /**
   * selectedTime names the minute whose position gets the star; lastSelectedTime lets
   * drawPriceLines move the star only when the time changes or forceRedraw is set.
   */
  private int selectedTime = 0;
  private int lastSelectedTime = 0;
  /**
   * Bounds passed through setRange; computeRange uses them only when decimalMode is not 0.
   */
  private int rangeMax;
  private int rangeMin;
  /**
   * Running extremes of the buyData changes; they start at 0, so the indicator range always
   * includes zero, and they only widen.
   */
  private int maxDiff = 0;
  private int minDiff = 0;
  /**
   * Number of filled rows in priceData; 0 means no quote packet has arrived yet and the next one
   * is written from slot 0.
   */
  private int dataSize = 0;
  /**
   * Selected minute, or -1 when nothing is selected.
   */
  private int selectedIndex = -1;
  /**
   * Vertical scale recomputed by computeRange on every draw before any line is drawn.
   */
  private int maxPrice = 0;
  private int minPrice = 0;
  private int maxVolume = 0;
  private int leftPanelWidth;
  private int rightPanelWidth;
  private byte decimalDigits;
  /**
   * Layout selector: 0, 2 and 4 put labels in a wide left margin; 1, 3 and 5 use a 2 px margin; 2
   * and 3 add the indicator strip; 6 draws only the header.
   */
  private int chartMode = 1;
  /**
   * Indicator choice within modes 2 and 3: 0 for buyData, 1 for volumeData, 2 for sellBuyData.
   */
  private int subMode = 1;
  /**
   * Header spacing values computed by layoutRects, initLeftLayout and initRightLayout and read
   * only by drawHeader.
   */
  private int l2Width;
  private int gapWidth;
  private int midX;
  /**
   * While true, price and volume labels in modes 1, 3 and 5 are aligned to the right edge of the
   * chart; onDraw clears it once the middle minute has data.
   */
  private boolean compactLabels = true;
  private int scale = 1;
  private boolean forceRedraw = false;
  private int autoHideDelay = 30;
  /**
   * With 0, the scale is a whole percentage around preClose, price labels drop their fraction,
   * large volume labels are shortened and tickDiffs bars are drawn.
   */
  private int decimalMode;
  private int totalDays;
  private int leftMargin;
  private int chartWidth;
  private int priceHeight;
  private int volumeTop;
  private int indicatorTop;
  private int indicatorHeight;
  /**
   * Only index 6 is read: it is the previous value used for the first minute's column 4 change in
   * the detail box.
   */
  private int[] prevClosePrices;
  /**
   * Shared by drawHeader, where it spaces the price, rate and change texts, and by the left-margin
   * detail box, where it spaces rows.
   */
  private int columnGap;
  /**
   * onPress sets it and onTouch and onDrag clear it; while it is true, each onDraw with a visible
   * selection lowers highlightTimer by one.
   */
  private boolean touchMoved;
  /**
   * Set to 35 by selectIndex; the crosshair and detail box show only while it is above 0.
   */
  private int highlightTimer;
  private int lastAction;
  private int volumeBarHeight;
  /**
   * X origin and width used to turn a touch x into a minute index in onTouch and onDrag.
   */
  private int chartLeft;
  private int chartSpan;
  /**
   * When non-zero, drawHeader shows this price instead of the last minute's price.
   */
  private int overridePrice;
  /**
   * Column 3 of each quote row as read, a running total; fillGaps sets priceData[j][3] to the
   * difference of successive entries.
   */
  private int[] avgPrices;
  /**
   * Set by setNotes and setColors; drawHeader draws notes[0] and notes[1] with noteColors[0] and
   * noteColors[1].
   */
  private String[] notes;
  private int[] noteColors;
  /**
   * Detail box for modes 1, 3 and 5, rendered once per selected index and redrawn from the bitmap
   * until the index changes.
   */
  Bitmap cacheBitmap;
  Canvas cacheCanvas;
  private Rect2 priceArea;
  /**
   * Set by drawPriceLines where the star bitmap goes; a tap inside it sends ACTION_INFO_STAR.
   */
  private Rect2 starArea;
  /**
   * Non-null only in modes 2 and 3; a tap inside it in mode 3 cycles the indicator.
   */
  private Rect2 indicatorArea;
  private String chartTitle = "(\u5206\u65f6\u56fe)";
  private int extraOffset = 0;
  /**
   * Slot where the latest quote packet starts, found by setQuoteData and reused by the other data
   * setters.
   */
  private int writeOffset = 0;
  /**
   * Seven row labels for the detail box; the last two are shown only when dataColumns is 1.
   */
  private String[] labels = {"\u65f6\u95f4", "\u73b0\u4ef7", "\u6da8\u5e45", "\u5747\u4ef7", "\u73b0\u91cf",
      "\u6301\u4ed3", "\u589e\u4ed3"};
  /**
   * Text and color for each detail row, parallel to labels and overwritten on each draw that shows
   * a selection.
   */
  private String[] values = {"", "", "", "", "", "", ""};
  private int[] valueColors = {-16777216, -16777216, -16777216, -16777216, -16777216, -16777216, -16777216};
  /**
   * Extremes of volumeData (DiffVal) and sellBuyData (Amount), widened as packets arrive.
   */
  private int maxDiffVal = 0;
  private int minDiffVal = 0;
  private int maxAmount = 0;
  private int minAmount = 0;
  /**
   * When false, onDraw draws no detail box.
   */
  public boolean enabled2 = true;
  /**
   * Header text paint; flag 1 is Paint.ANTI_ALIAS_FLAG.
   */
  Paint paint = new Paint(1);
  /**
   * Selected index the cached detail box was rendered for; -1 forces a new render.
   */
  int lastDrawnIndex = -1;
  
  static {
    textPaint = new Paint(1);
  }
  
  /**
   * Loads two scaled button bitmaps and mirrors them, so the right button is the left button
   * flipped; both FrameSets start unpressed.
   */
  public MinuteChartView(Context context) {
    super(context);
    Bitmap bitmap1 = BitmapLoader.loadScaledBitmap(context.getResources(), 2130837861, AppGlobals.layoutScale / AppGlobals.density, AppGlobals.layoutScale / AppGlobals.density);
    Bitmap bitmap2 = BitmapLoader.loadScaledBitmap(context.getResources(), 2130837863, AppGlobals.layoutScale / AppGlobals.density, AppGlobals.layoutScale / AppGlobals.density);
    Bitmap bitmap3 = BitmapLoader.mirrorBitmap(bitmap1);
    Bitmap bitmap4 = BitmapLoader.mirrorBitmap(bitmap2);
    this.leftBtnImage = new FrameSet(this, (byte)0);
    this.leftBtnImage.loaded = false;
    this.leftBtnImage.frames = new Bitmap[2];
    this.leftBtnImage.frames[0] = bitmap1;
    this.leftBtnImage.frames[1] = bitmap2;
    this.rightBtnImage = new FrameSet(this, (byte)0);
    this.rightBtnImage.loaded = false;
    this.rightBtnImage.frames = new Bitmap[2];
    this.rightBtnImage.frames[0] = bitmap3;
    this.rightBtnImage.frames[1] = bitmap4;
  }
  
  // Shortens a large number to five characters with the decimal point moved four or eight places.
  private static String formatVolume(String value) {
    value = value.trim();
    String str = value;
    int i = str.length();
    if (i < 10) {
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(str.substring(0, i - 4)).append(".").append(str.substring(i - 4, i));
      str = stringBuffer.toString();
      stringBuffer = new StringBuffer();
      stringBuffer.append(str.substring(0, 5));
      str = stringBuffer.toString();
      // A point left in the last place is dropped so no label ends with a bare point.
      if (str.charAt(4) == '.') {
        stringBuffer = new StringBuffer();
        stringBuffer.append(str.substring(0, 4));
        str = stringBuffer.toString();
      } 
      return str;
    } 
    StringBuffer stringBuffer1 = new StringBuffer();
    stringBuffer1.append(str.substring(0, i - 8)).append(".").append(str.substring(i - 8, i));
    String str1 = stringBuffer1.toString();
    StringBuffer stringBuffer2 = new StringBuffer();
    stringBuffer2.append(str1.substring(0, 5));
    str1 = stringBuffer2.toString();
    str = str1;
    if (str1.charAt(4) == '.') {
      stringBuffer2 = new StringBuffer();
      stringBuffer2.append(str1.substring(0, 4));
      str = stringBuffer2.toString();
    } 
    return str;
  }
  
  /**
   * Fills the chart background below the header, draws solid separators for the volume strip, the
   * left margin and the price mid line, then dotted guides every 3 px.
   */
  private void drawGrid(Canvas canvas) {
    int top = this.top;
    BitmapLoader.sharedPaint.setColor(-10000537);
    BitmapLoader.fillRect(this.left + 1, this.titleHeight + top + 2, this.left + this.width - 2, this.height - this.titleHeight - 2, canvas);
    BitmapLoader.sharedPaint.setColor(-10000537);
    BitmapLoader.drawLine(this.left + 1, this.volumeTop + top + 2, this.left + this.width - 2, this.volumeTop + top + 2, canvas);
    BitmapLoader.drawLine(this.left + this.leftMargin - 1, this.titleHeight + top, this.left + this.leftMargin - 1, this.volumeTop + top + this.volumeHeight, canvas);
    BitmapLoader.drawLine(this.left + this.leftMargin, this.titleHeight + top + this.priceHeight / 2, this.left + this.width - 2, this.titleHeight + top + this.priceHeight / 2, canvas);
    if (this.chartMode == 3 || this.chartMode == 2) {
      // Separator above the indicator strip's label row; indicatorTop already includes top, so top
      // is not added here.
      BitmapLoader.drawLine(this.left + this.leftMargin + 1, this.indicatorTop + 1 - NumberFormatter.fontHeight, this.left + this.width - 2, this.indicatorTop + 1 - NumberFormatter.fontHeight, canvas);
    } 
    // Dotted rows at a quarter, a half and three quarters of the price area, the middle of the
    // volume strip and the middle of the indicator strip; the last entry already holds top through
    // indicatorTop.
    int[] dottedRows = {this.titleHeight + top + this.priceHeight / 4, this.titleHeight + top + this.priceHeight / 2,
        this.titleHeight + top + this.priceHeight * 3 / 4, this.volumeTop + top + this.volumeHeight / 2,
        this.indicatorTop + (this.indicatorHeight - NumberFormatter.fontHeight) / 2};
    for (int row = 0; row < dottedRows.length; row++) {
      int y = dottedRows[row];
      for (int x = this.left + this.leftMargin + 1; x < this.width - 1; x += 3)
        BitmapLoader.drawLine(x, y, x, y, canvas); 
    } 
    int chartX = this.left + this.leftMargin;
    // Vertical dotted line halfway across the chart, drawn in two runs, one over the price area
    // and one over the volume and indicator strips.
    int midLineX = this.chartWidth / 2 + chartX;
    for (int y = this.titleHeight + top + 1; y <= this.titleHeight + top + this.priceHeight + this.indicatorHeight; y += 3)
      BitmapLoader.drawLine(midLineX, y, midLineX, y, canvas); 
    for (int y = this.volumeTop + top + 1; y <= this.volumeTop + top + this.volumeHeight + this.indicatorHeight + NumberFormatter.fontHeight; y += 3)
      BitmapLoader.drawLine(midLineX, y, midLineX, y, canvas); 
  }
  
  /**
   * Writes five labels from max down to min in quarter steps, e.g. max 1100 and min 900 give 1100,
   * 1050, 1000, 950 and 900; negative values are skipped.
   */
  private void drawYAxisLabels(Canvas canvas, int max, int min, int digits) {
    for (int row = 0; row < 5; row++) {
      int value = max - (max - min) * row / 4;
      if (value >= 0) {
        int base = this.titleHeight + 2;
        // Labels spread over the price height less one font height and 4 px, so the bottom label
        // stays inside the area.
        int y = (this.priceHeight - NumberFormatter.fontHeight - 4) * row / 4 + base;
        String str = NumberFormatter.formatPrice(value, digits);
        if (this.decimalMode == 0)
          str = str.substring(0, str.length() - digits - 1); 
        // The top two, the middle and the bottom two labels each get a different color.
        if (row < 2) {
          BitmapLoader.sharedPaint.setColor(-65536);
        } else if (row == 2) {
          BitmapLoader.sharedPaint.setColor(-1);
        } else {
          BitmapLoader.sharedPaint.setColor(-16711936);
        } 
        // Left-margin modes put labels at the margin's edge; narrow modes put them at the chart's
        // right edge while compactLabels is set, or just inside the left edge after that.
        if (this.chartMode == 0 || this.chartMode == 2 || this.chartMode == 4) {
          NumberFormatter.drawString(canvas, str, this.left + this.leftMargin - 3, y + this.top, 24);
        } else if (this.chartMode == 1 || this.chartMode == 3 || this.chartMode == 5) {
          if (this.compactLabels) {
            NumberFormatter.drawString(canvas, str, this.left + this.leftMargin + this.chartWidth - 3, y + this.top, 24);
          } else {
            NumberFormatter.drawString(canvas, str, this.left + this.leftMargin + 2, y + this.top, 20);
          } 
        } 
      } 
    } 
  }
  
  private static void drawButton(Canvas canvas, FrameSet frameSet, int x, int y) {
    Bitmap bitmap;
    if (frameSet.loaded) {
      bitmap = frameSet.frames[1];
    } else {
      bitmap = frameSet.frames[0];
    } 
    BitmapLoader.drawBitmap(bitmap, x, y, canvas);
  }
  
  // The anchor flags shift the text left (8), centre it (1), lift it a line (0x20) or half a line (2).
  private static void drawText(Canvas canvas, String text, int x, int y, int anchor) {
    int textWidth = BitmapLoader.measureText(text);
    if ((anchor & 0x8) != 0) {
      x -= textWidth;
    } else if ((anchor & 0x1) != 0) {
      x -= textWidth / 2;
    } 
    if ((anchor & 0x20) != 0) {
      y -= NumberFormatter.fontHeight;
    } else if ((anchor & 0x2) != 0) {
      y -= NumberFormatter.fontHeight / 2;
    } 
    if (text == null)
      text = "--"; 
    textPaint.setTextSize(NumberFormatter.textSize);
    textPaint.setTextAlign(Paint.Align.LEFT);
    canvas.drawText(text, x, y + 12, textPaint);
  }
  
  /**
   * Uses the starArea set by drawPriceLines; onDraw calls this first, so the star sits where the
   * previous frame placed it.
   */
  private void drawHighlight(Canvas canvas) {
    if (this.starArea != null) {
      int x = this.starArea.x;
      int y = this.starArea.y;
      BitmapLoader.drawBitmap(AppGlobals.bmpStock, x, y, canvas);
    } 
  }
  
  /**
   * Needs a running timer and a filled selected row; draws a vertical line through all strips at
   * the selected minute and a horizontal line at its price, clipped to the view.
   */
  private void drawSelection(Canvas canvas) {
    if (this.highlightTimer > 0 && this.selectedIndex != -1 && this.priceData[this.selectedIndex] != null) {
      canvas.save();
      BitmapLoader.clipRect(this.left, this.top, this.width, this.height, canvas);
      int x = this.leftMargin + this.chartWidth * this.selectedIndex / this.priceData.length;
      BitmapLoader.drawLine(this.left + x, this.top + this.titleHeight + 2, x + this.left, this.top + this.volumeTop + this.volumeHeight - 1 + this.indicatorHeight + NumberFormatter.fontHeight, -4625664, canvas);
      int y = toY(this.priceData[this.selectedIndex][1] - this.minPrice, this.maxPrice - this.minPrice);
      BitmapLoader.drawLine(this.left + 1, this.top + y + 2, this.left + this.width - 2, y + this.top + 2, -4625664, canvas);
      canvas.restore();
    } 
  }
  
  /**
   * Writes maxVolume at the top of the volume strip and half of it in the middle. With decimalMode
   * 0, a value of seven or more digits is shortened by formatVolume and given a suffix for four or
   * eight places, e.g. 3000000 shows as "300.0" plus the first suffix.
   */
  private void drawVolumeAxis(Canvas canvas) {
    int maxVolume = this.maxVolume;
    BitmapLoader.sharedPaint.setColor(-256);
    for (int row = 0; row < 2; row++) {
      int base = this.volumeTop + 2;
      int y = (this.volumeHeight - NumberFormatter.fontHeight) * row / 2 + base;
      String str = String.valueOf((2 - row) * maxVolume / 2);
      if (this.decimalMode == 0 && str.length() >= 7) {
        if (str.length() < 10) {
          str = formatVolume(str) + "万";
        } else {
          str = formatVolume(str) + "亿";
        } 
      } 
      if (this.chartMode == 0 || this.chartMode == 2 || this.chartMode == 4) {
        NumberFormatter.drawString(canvas, str, this.left + this.leftMargin - 3, y + this.top, 24);
      } else if (this.chartMode == 1 || this.chartMode == 3 || this.chartMode == 5) {
        if (this.compactLabels) {
          NumberFormatter.drawString(canvas, str, this.left + this.leftMargin + this.chartWidth - 3, y + this.top, 24);
        } else {
          NumberFormatter.drawString(canvas, str, this.left + this.leftMargin + 2, y + this.top, 20);
        } 
      } 
    } 
    // In modes 1, 3 and 5 the price labels are left out while a selection is highlighted.
    if (this.highlightTimer <= 0 || this.chartMode != 1 && this.chartMode != 3 && this.chartMode != 5)
      drawYAxisLabels(canvas, this.maxPrice, this.minPrice, this.decimalDigits); 
  }
  
  /**
   * Draws the average and price lines, volume bars, optional tick bars and the active indicator,
   * carrying each previous point forward to join segments. Rows 0 to dataSize-1 are non-null
   * because setQuoteData writes them contiguously from slot 0.
   */
  private void drawPriceLines(Canvas canvas) {
    if (this.priceData != null && this.priceData[0] != null) {
      int prevX = this.leftMargin;
      int prevPriceY = toY(this.priceData[0][1] - this.minPrice, this.maxPrice - this.minPrice);
      int prevAvgY = toY(this.priceData[0][2] - this.minPrice, this.maxPrice - this.minPrice);
      int prevY1 = 0;
      int prevY2 = 0;
      // Seeds the previous indicator points from row 0 so the first line segment starts at a real
      // value.
      if (this.chartMode == 3 || this.chartMode == 2) {
        switch (this.subMode) {
          case 0:
            if (this.buyData != null)
              prevY1 = priceToY(this.buyData[0][0]); 
            break;
          case 2:
            if (this.sellBuyData != null) {
              prevY1 = diffToY(this.sellBuyData[0][0]);
              prevY2 = diffToY(this.sellBuyData[0][1]);
            } 
            break;
          default:
            break;
        } 
      } 
      int index = 0;
      while (index < this.dataSize) {
        // X is scaled by the full slot count, not dataSize, so a partial day fills only part of
        // the width; e.g. chartWidth 482 with 241 slots puts index 120 at leftMargin + 239.
        int x = this.leftMargin + (this.chartWidth - 2) * index / this.priceData.length;
        int priceY = toY(this.priceData[index][1] - this.minPrice, this.maxPrice - this.minPrice);
        int avgY = toY(this.priceData[index][2] - this.minPrice, this.maxPrice - this.minPrice);
        int volume = this.priceData[index][3];
        int maxVolume = this.maxVolume;
        // Bar height is volume over maxVolume, which computeRange keeps at 2 or more, so this
        // never divides by zero.
        int volumeY = this.volumeTop + this.volumeHeight + 1 - volume * (this.volumeHeight - 1) / maxVolume;
        BitmapLoader.drawLine(this.left + prevX, prevAvgY + this.top + 2, this.left + x, this.top + avgY + 2, -4145152, canvas);
        BitmapLoader.drawLine(this.left + prevX, this.top + prevPriceY + 2, this.left + x, this.top + priceY + 2, -1, canvas);
        if (this.decimalMode == 0 && this.tickDiffs != null && this.tickDiffs.length > 0 && index < this.tickDiffs.length) {
          int diff = this.tickDiffs[index];
          // A tick value of 120 reaches a quarter of the price height less 2 px above or below the
          // mid line; negative values get the second color.
          int tickY = this.top + this.titleHeight + (this.priceHeight >> 1) - diff * ((this.priceHeight >> 2) - 2) / 120;
          int tickColor = -43948;
          if (this.tickDiffs[index] < 0)
            tickColor = -11206657; 
          BitmapLoader.drawLine(this.left + x, tickY, this.left + x, this.top + this.titleHeight + this.priceHeight / 2, tickColor, canvas);
        } 
        // The star moves when selectedTime has changed, or when forceRedraw is set and a time is
        // chosen, at the row with that time or at the last row.
        if ((this.lastSelectedTime != this.selectedTime || this.selectedTime != 0 && this.forceRedraw) && (this.priceData[index][0] == this.selectedTime || index == this.dataSize - 1)) {
          this.lastSelectedTime = this.selectedTime;
          int starSize = AppGlobals.bmpStock.getWidth();
          int starX = this.left + prevX - starSize / 2;
          // Keeps the star inside the chart horizontally: no further right than half its width
          // past the right edge and no further left than the margin.
          if (starX > this.left + this.width - starSize / 2) {
            starX = this.left + this.width - starSize / 2;
          } else if (starX < this.left + this.leftMargin) {
            starX = this.left + this.leftMargin;
          } 
          this.starArea = new Rect2(starX, this.top + this.titleHeight + this.priceHeight / 2 - (starSize >> 1), starSize + 10, starSize + 10);
          this.forceRedraw = false;
        } 
        // Only bars whose top falls inside the volume strip are drawn, clipped to that strip.
        if (volumeY >= 0 && this.top + volumeY <= this.top + this.volumeTop + this.volumeHeight) {
          canvas.save();
          BitmapLoader.clipRect(0, this.volumeTop + 2, AppGlobals.screenWidth, this.volumeTop + this.volumeHeight, canvas);
          BitmapLoader.drawLine(this.left + x, this.top + volumeY, this.left + x, this.top + this.volumeTop + this.volumeHeight - 1, -256, canvas);
          canvas.restore();
        } 
        int nextY1 = prevY1;
        int nextY2 = prevY2;
        if (this.chartMode == 3 || this.chartMode == 2) {
          switch (this.subMode) {
            case 0:
              if (this.buyData != null) {
                // subMode 0 draws each buyData change as a bar from the zero line, in one color
                // for rises and another for falls.
                nextY1 = priceToY(this.buyData[index][0]);
                if (this.buyData[index][1] >= 0) {
                  BitmapLoader.sharedPaint.setColor(-65536);
                } else {
                  BitmapLoader.sharedPaint.setColor(-11337729);
                } 
                BitmapLoader.drawLine(this.left + x, priceToY(0), this.left + x, priceToY(this.buyData[index][1]), canvas);
              } 
              break;
            case 1:
              if (this.volumeData != null) {
                int barY = volumeToY(this.volumeData[index]);
                if (this.volumeData[index] >= 0) {
                  BitmapLoader.sharedPaint.setColor(-65536);
                } else {
                  BitmapLoader.sharedPaint.setColor(-11337729);
                } 
                BitmapLoader.drawLine(this.left + x, volumeToY(0), this.left + x, barY, canvas);
              } 
              break;
            case 2:
              if (this.sellBuyData != null) {
                // subMode 2 draws the two sellBuyData series as lines from the previous minute's
                // points.
                nextY1 = diffToY(this.sellBuyData[index][0]);
                BitmapLoader.sharedPaint.setColor(-65536);
                BitmapLoader.drawLine(this.left + prevX, prevY1, this.left + x, nextY1, canvas);
                nextY2 = diffToY(this.sellBuyData[index][1]);
                BitmapLoader.sharedPaint.setColor(-16711936);
                BitmapLoader.drawLine(this.left + prevX, prevY2, this.left + x, nextY2, canvas);
              } 
              break;
            default:
              break;
          } 
        } 
        index++;
        prevY2 = nextY2;
        prevY1 = nextY1;
        prevPriceY = priceY;
        prevX = x;
        prevAvgY = avgY;
      } 
    } 
  }
  
  /**
   * Maps a value in 0..range to y, with 0 at the bottom of the price area and range at its top.
   * E.g. priceHeight 201, range 200, value 100 gives offset 100 and y = titleHeight + 101.
   * Negative values and overshoot are clamped to the area.
   */
  private int toY(int value, int range) {
    int clamped = value < 0 ? 0 : value;
    int offset = (this.priceHeight - 1) * clamped / range;
    return (this.priceHeight - offset > 0 ? this.priceHeight - offset : 0) + this.titleHeight;
  }
  
  /**
   * Draws the header in one of two arrangements chosen by orientationMode; any exception is
   * swallowed, and the finally block restores the canvas to its save count, so early returns and
   * failures leave the canvas as they found it.
   */
  private void drawHeader(Canvas canvas) {
    int saveCount = canvas.getSaveCount();
    try {
      int price;
      // Price source, in order: overridePrice if non-zero, otherwise the last filled row,
      // otherwise preClose when there is no data.
      if (this.priceData != null && this.dataSize <= this.priceData.length && this.priceData[0] != null || this.overridePrice != 0) {
        if (this.overridePrice != 0) {
          price = this.overridePrice;
        } else {
          price = this.priceData[this.dataSize - 1][1];
        } 
      } else {
        price = this.preClose;
      } 
      int priceColor = NumberFormatter.trendColor(price, this.preClose);
      int headerTop = this.top;
      // Mode 3 draws the header higher by the icon rectangle's height, matching the clip set in
      // onDraw and the bounds from layoutRects.
      if (this.chartMode == 3) {
        headerTop = this.top - AppGlobals.rectIcon.height;
        canvas.save();
        BitmapLoader.clipRect(this.left, headerTop, AppGlobals.screenWidth, this.titleHeight, canvas);
        AppGlobals.headerBackground.draw(canvas);
      } else {
        canvas.save();
        BitmapLoader.clipRect(this.left, this.top, AppGlobals.screenWidth, this.titleHeight, canvas);
        AppGlobals.headerBackground.draw(canvas);
      } 
      this.paint.setColor(-1);
      this.paint.setTextSize(AppGlobals.priceFontSize);
      String priceText = NumberFormatter.formatPrice(price, this.decimalDigits);
      String rateText = NumberFormatter.formatChangePercent(price, this.preClose);
      String changeText = NumberFormatter.formatChange(price, this.preClose, this.decimalDigits);
      int rateWidth = BitmapLoader.measureText(rateText, AppGlobals.infoFontSize);
      int changeWidth = BitmapLoader.measureText(changeText, AppGlobals.infoFontSize);
      boolean isHongKong = this.stockCode.startsWith("HK");
      if (this.windowsManager.orientationMode == 0) {
        this.paint.setFakeBoldText(true);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The background behind the price follows the trend color: one for unchanged, one for up
        // and one for down.
        if (priceColor == -6776680) {
          AppGlobals.flatPriceBackground.draw(canvas);
        } else if (priceColor == -2293760) {
          AppGlobals.upPriceBackground.draw(canvas);
        } else {
          AppGlobals.downPriceBackground.draw(canvas);
        } 
        // Centres the arrow plus price within the left panel; the arrow is drawn only when the
        // price differs from preClose.
        int priceOffset = (this.leftPanelWidth - AppGlobals.upArrow.getWidth() - 6 - BitmapLoader.measureText(priceText, this.paint)) / 2;
        if (price > this.preClose) {
          BitmapLoader.drawBitmap(AppGlobals.upArrow, this.left + 3 + priceOffset,
              headerTop + 4 - (AppGlobals.upArrow.getHeight() - AppGlobals.priceFontSize >> 1), canvas);
        } else if (price != this.preClose) {
          BitmapLoader.drawBitmap(AppGlobals.downArrow, this.left + 3 + priceOffset,
              headerTop + 4 - (AppGlobals.upArrow.getHeight() - AppGlobals.priceFontSize >> 1), canvas);
        } 
        BitmapLoader.drawText(priceText, priceOffset + this.left + 6 + AppGlobals.downArrow.getWidth(), headerTop + 4,
            Paint.Align.LEFT, canvas, this.paint);
        this.paint.setTextSize(AppGlobals.infoFontSize);
        this.paint.setColor(-1);
        // Rate and change share the left panel with three equal gaps.
        int spacing = (this.leftPanelWidth - rateWidth - changeWidth) / 3;
        int rateX = this.left + 3 + spacing;
        BitmapLoader.drawText(rateText, rateX, headerTop + 4 + AppGlobals.priceFontSize + 8, Paint.Align.LEFT, canvas, this.paint);
        BitmapLoader.drawText(changeText, rateX + (rateWidth + spacing), headerTop + 4 + AppGlobals.priceFontSize + 8,
            Paint.Align.LEFT, canvas, this.paint);
        this.paint.setFakeBoldText(false);
        this.paint.setTypeface(Typeface.DEFAULT);
        int btnHeight = this.leftBtnImage.frames[0].getHeight();
        int btnWidth = this.leftBtnImage.frames[0].getWidth();
        int btnTop = this.titleHeight - btnHeight >> 1;
        int nameSpace = this.rightPanelWidth - btnWidth * 2;
        String code = Logger2.getDisplayCode(this.stockCode);
        String name = this.stockName;
        // A trailing "(" on the name is removed before measuring.
        if (name.endsWith("("))
          name = name.substring(0, name.length() - 1); 
        // Long names get the code on a second line.
        boolean twoLines;
        if (!isHongKong) {
          // A non-HK name longer than five characters is shortened one character at a time until
          // it fits, and if cut, its last kept character is replaced by "..". The code then moves
          // to a second line and the buttons move up to a third of the header.
          if (name.length() > 5) {
            boolean truncated = false;
            while (BitmapLoader.measureText(name, this.paint) > nameSpace) {
              name = name.substring(0, name.length() - 1);
              truncated = true;
            } 
            if (truncated)
              name = name.substring(0, name.length() - 1) + ".."; 
            btnTop = (this.titleHeight - btnHeight) / 3;
            code = "(" + code + ")";
            twoLines = true;
          } else {
            // Short names carry the code in brackets on the same line.
            name = name + "(" + code + ")";
            twoLines = false;
          } 
        } else {
          twoLines = false;
        } 
        // Centres the name in the space between the two buttons.
        int nameOffset = (nameSpace - 8 - BitmapLoader.measureText(name, this.paint)) / 2;
        int nameX = this.left + this.leftPanelWidth + 4 + btnWidth + nameOffset;
        BitmapLoader.drawText(name, nameX, headerTop + btnTop - (AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas,
            this.paint);
        if (twoLines) {
          this.paint.setTextSize(AppGlobals.smallFontSize);
          int codeOffset = (nameSpace - 8 - BitmapLoader.measureText(code, this.paint)) / 2;
          BitmapLoader.drawText(code, this.left + this.leftPanelWidth + 4 + btnWidth + codeOffset,
              headerTop + btnTop + 3 + ((int) this.paint.getTextSize() >> 1), Paint.Align.LEFT, canvas, this.paint);
        } 
        // Without notes the method returns here, before the buttons are drawn.
        if (this.notes == null)
          return; 
        // Switches to the small font when the first note's label and value take half or more of
        // the name space less 16 px.
        if (BitmapLoader.measureText("\u6700\u9ad8:" + this.notes[0], AppGlobals.nameFontSize) >= nameSpace - 16 >> 1) {
          this.paint.setTextSize(AppGlobals.smallFontSize);
        } else {
          this.paint.setTextSize(AppGlobals.nameFontSize);
        } 
        int noteY = headerTop + btnTop + btnHeight - ((int) this.paint.getTextSize() >> 1);
        // With two name lines, the notes move to the bottom of the header.
        if (twoLines)
          noteY = this.titleHeight + headerTop - btnTop - ((int) this.paint.getTextSize() >> 1); 
        // The first note starts near where the name's centred block begins; the second is
        // right-aligned just left of the right button, with its label placed before it.
        int highLabelX = nameX - (nameOffset - 2);
        this.paint.setColor(-1);
        BitmapLoader.drawText("\u6700\u9ad8:", highLabelX, noteY, Paint.Align.LEFT, canvas, this.paint);
        int highX = highLabelX + (BitmapLoader.measureText("\u6700\u9ad8:", this.paint) + 2);
        this.paint.setColor(this.noteColors[0]);
        BitmapLoader.drawText(this.notes[0], highX, noteY, Paint.Align.LEFT, canvas, this.paint);
        int lowX = this.rightBtnArea.x - 2;
        this.paint.setColor(this.noteColors[1]);
        BitmapLoader.drawText(this.notes[1], lowX, noteY, Paint.Align.RIGHT, canvas, this.paint);
        int lowLabelX = lowX - (BitmapLoader.measureText(this.notes[1], this.paint) + 4);
        this.paint.setColor(-1);
        BitmapLoader.drawText("\u6700\u4f4e:", lowLabelX, noteY, Paint.Align.RIGHT, canvas, this.paint);
        if (this.leftBtnArea == null || this.rightBtnArea == null)
          return; 
        drawButton(canvas, this.leftBtnImage, this.leftBtnArea.x, headerTop + btnTop);
        drawButton(canvas, this.rightBtnImage, this.rightBtnArea.x, headerTop + btnTop);
      } else {
        // Single-row arrangement: buttons, name and code, then price, rate and change, then the L2
        // and K-line labels at the right.
        int btnHeight = this.leftBtnImage.frames[0].getHeight();
        this.paint.setFakeBoldText(true);
        this.paint.setTypeface(Typeface.DEFAULT_BOLD);
        if (this.leftBtnArea == null || this.rightBtnArea == null)
          return; 
        int btnTop = this.titleHeight - btnHeight >> 1;
        drawButton(canvas, this.leftBtnImage, this.leftBtnArea.x, this.top + btnTop);
        drawButton(canvas, this.rightBtnImage, this.rightBtnArea.x, btnTop + this.top);
        BitmapLoader.sharedPaint.setColor(-7829368);
        if (this.l2Area != null)
          BitmapLoader.drawLine(this.l2Area.x, this.top + 2, this.l2Area.x, this.top + this.titleHeight, canvas); 
        BitmapLoader.drawLine(this.klineArea.x, this.top + 2, this.klineArea.x, this.top + this.titleHeight, canvas);
        String code = Logger2.getDisplayCode(this.stockCode);
        String name = this.stockName;
        if (name.endsWith("("))
          name = name.substring(0, name.length() - 1); 
        // In this arrangement a non-HK name longer than seven characters drops the code entirely
        // and is shortened to fit between the buttons.
        if (!isHongKong && name.length() > 7) {
          code = "";
          boolean truncated = false;
          int nameSpace = this.rightBtnArea.x - this.leftBtnArea.x - this.leftBtnArea.width;
          while (BitmapLoader.measureText(name, AppGlobals.nameFontSize) > nameSpace) {
            name = name.substring(0, name.length() - 1);
            truncated = true;
          } 
          if (truncated) {
            name = name.substring(0, name.length() - 1) + "..";
            code = "";
          } 
        } 
        int priceWidth = BitmapLoader.measureText(priceText, AppGlobals.priceFontSize);
        int codeWidth = BitmapLoader.measureText(code, AppGlobals.nameFontSize);
        int nameWidth = BitmapLoader.measureText(name, AppGlobals.nameFontSize);
        int codeSpace = isHongKong ? 0 : codeWidth;
        int parts = isHongKong ? 2 : 3;
        // Price, rate and change sit in the space up to midX with four equal gaps; nameGap splits
        // the space between the buttons into two parts for HK names and three otherwise.
        this.columnGap = (this.midX - rateWidth - changeWidth - priceWidth) / 4;
        int nameGap = (this.gapWidth - codeSpace - nameWidth) / parts;
        int nameX = this.leftBtnArea.x + this.leftBtnArea.width + nameGap;
        this.paint.setColor(-1);
        this.paint.setTextSize(AppGlobals.nameFontSize);
        BitmapLoader.drawText(name, nameX, this.top + (this.titleHeight - AppGlobals.nameFontSize >> 1), Paint.Align.LEFT,
            canvas, this.paint);
        if (!isHongKong) {
          BitmapLoader.drawText(code, nameX + (nameWidth + nameGap), (this.titleHeight - AppGlobals.nameFontSize >> 1) + this.top,
              Paint.Align.LEFT, canvas, this.paint);
        } 
        int priceX = this.rightBtnArea.x + this.rightBtnArea.width + this.columnGap;
        this.paint.setTextSize(AppGlobals.priceFontSize);
        this.paint.setColor(priceColor);
        BitmapLoader.drawText(priceText, priceX, this.top + (this.titleHeight - AppGlobals.priceFontSize >> 1), Paint.Align.LEFT,
            canvas, this.paint);
        this.paint.setTextSize(AppGlobals.infoFontSize);
        int rateX = priceX + (this.columnGap + priceWidth);
        BitmapLoader.drawText(rateText, rateX, (this.titleHeight - AppGlobals.infoFontSize >> 1) + this.top, Paint.Align.LEFT,
            canvas, this.paint);
        int changeX = rateX + (this.columnGap + rateWidth);
        BitmapLoader.drawText(changeText, changeX, (this.titleHeight - AppGlobals.infoFontSize >> 1) + this.top,
            Paint.Align.LEFT, canvas, this.paint);
        if (this.l2Area != null) {
          this.paint.setColor(-65536);
          BitmapLoader.drawText("L2\u6307\u6807", this.l2Area.x + (this.rightPanelWidth - AppGlobals.infoFontSize * 3 >> 1),
              this.top + (this.titleHeight - AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas, this.paint);
        } 
        this.paint.setColor(-1);
        BitmapLoader.drawText("K\u7ebf", this.klineArea.x + (this.rightPanelWidth - AppGlobals.infoFontSize * 2 >> 1),
            this.top + (this.titleHeight - AppGlobals.infoFontSize >> 1), Paint.Align.LEFT, canvas, this.paint);
      } 
    } catch (Exception exception) {
    } finally {
      canvas.restoreToCount(saveCount);
    }
  }
  
  /**
   * Only modes 2 and 3 reach the drawing; the scale extremes are written only in mode 2, whose
   * labels sit in the left margin.
   */
  private void drawVolumeText(Canvas canvas) {
    if (this.chartMode != 3 && this.chartMode != 2)
      return; 
    BitmapLoader.sharedPaint.setColor(-65536);
    String maxText = "";
    String minText = "";
    switch (this.subMode) {
      case 0:
        maxText = NumberFormatter.formatPrice(this.maxDiff, 3);
        minText = NumberFormatter.formatPrice(this.minDiff, 3);
        break;
      case 1:
        maxText = String.valueOf(this.maxDiffVal);
        minText = String.valueOf(this.minDiffVal);
        break;
      case 2:
        maxText = String.valueOf(this.maxAmount);
        minText = String.valueOf(this.minAmount);
        break;
      default:
        break;
    } 
    // Mode 3 falls through here because of the early return, so only mode 2 draws the extremes.
    if (this.chartMode == 0 || this.chartMode == 2 || this.chartMode == 4) {
      NumberFormatter.drawString(canvas, maxText, this.left + this.leftMargin - 3, this.indicatorTop + 2 - NumberFormatter.fontHeight, 24);
      NumberFormatter.drawString(canvas, minText, this.left + this.leftMargin - 3, this.indicatorTop + this.indicatorHeight - 2, 40);
    } 
    switch (this.subMode) {
      case 0:
        NumberFormatter.drawString(canvas, "大单动向", this.left + this.leftMargin, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        NumberFormatter.drawString(canvas, "累积", this.left + this.leftMargin + this.chartWidth - 2 - NumberFormatter.fontHeight * 3, this.indicatorTop + 2 - NumberFormatter.fontHeight, 24);
        // Shows the value of the last filled row when nothing is selected, or of the selected row
        // otherwise.
        if (this.buyData != null && this.buyData.length != 0) {
          if (this.selectedIndex == -1) {
            BitmapLoader.sharedPaint.setColor(-1);
            NumberFormatter.drawString(canvas, ":" + NumberFormatter.formatPrice(this.buyData[this.dataSize - 1][1], 3), this.left + this.leftMargin + NumberFormatter.fontHeight * 4, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
            BitmapLoader.sharedPaint.setColor(-256);
            NumberFormatter.drawString(canvas, ":" + NumberFormatter.formatPrice(this.buyData[this.dataSize - 1][0], 3), this.left + this.leftMargin + this.chartWidth - 2, this.indicatorTop + 2 - NumberFormatter.fontHeight, 24);
          } else {
            BitmapLoader.sharedPaint.setColor(-1);
            NumberFormatter.drawString(canvas, ":" + NumberFormatter.formatPrice(this.buyData[this.selectedIndex][1], 3), this.left + this.leftMargin + NumberFormatter.fontHeight * 4, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
            BitmapLoader.sharedPaint.setColor(-256);
            NumberFormatter.drawString(canvas, ":" + NumberFormatter.formatPrice(this.buyData[this.selectedIndex][0], 3), this.left + this.leftMargin + this.chartWidth - 2, this.indicatorTop + 2 - NumberFormatter.fontHeight, 24);
          } 
        } 
        return;
      case 2:
        NumberFormatter.drawString(canvas, "总买", this.left + this.leftMargin + this.chartWidth / 2, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        NumberFormatter.drawString(canvas, "总卖", this.left + this.leftMargin, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        if (this.sellBuyData == null || this.sellBuyData.length == 0)
          return; 
        // The sell value follows its label, offset by the label's width plus 2 px.
        int labelWidth = BitmapLoader.measureText("总卖", NumberFormatter.fontHeight) + 2;
        if (this.selectedIndex == -1) {
          BitmapLoader.sharedPaint.setColor(-65536);
          NumberFormatter.drawString(canvas, ":" + this.sellBuyData[this.dataSize - 1][0], this.left + this.leftMargin + this.chartWidth / 2 + NumberFormatter.fontHeight * 2, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
          BitmapLoader.sharedPaint.setColor(-16711936);
          NumberFormatter.drawString(canvas, ":" + this.sellBuyData[this.dataSize - 1][1], labelWidth + (this.left + this.leftMargin), this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        } else {
          BitmapLoader.sharedPaint.setColor(-65536);
          NumberFormatter.drawString(canvas, ":" + this.sellBuyData[this.selectedIndex][0], this.left + this.leftMargin + this.chartWidth / 2 + NumberFormatter.fontHeight * 2, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
          BitmapLoader.sharedPaint.setColor(-16711936);
          NumberFormatter.drawString(canvas, ":" + this.sellBuyData[this.selectedIndex][1], labelWidth + (this.left + this.leftMargin), this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        } 
        return;
      case 1:
        NumberFormatter.drawString(canvas, "单数差", this.left + this.leftMargin, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        if (this.volumeData == null || this.volumeData.length == 0)
          return; 
        if (this.selectedIndex == -1) {
          BitmapLoader.sharedPaint.setColor(-1);
          NumberFormatter.drawString(canvas, ":" + this.volumeData[this.dataSize - 1], this.left + this.leftMargin + NumberFormatter.fontHeight * 3, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        } else {
          BitmapLoader.sharedPaint.setColor(-1);
          NumberFormatter.drawString(canvas, ":" + this.volumeData[this.selectedIndex], this.left + this.leftMargin + NumberFormatter.fontHeight * 3, this.indicatorTop + 2 - NumberFormatter.fontHeight, 20);
        } 
        return;
      default:
        return;
    } 
  }
  
  /**
   * Maps a buyData change onto the indicator strip with maxDiff at the top and minDiff at the
   * bottom. E.g. maxDiff 300 and minDiff -100 give range 400, so 0 sits three quarters down and
   * -100 at the bottom; a zero range is treated as 1.
   */
  private int priceToY(int value) {
    int total = this.maxDiff + Math.abs(this.minDiff);
    int range = total == 0 ? 1 : total;
    int offset = value < 0 ? Math.abs(value) + this.maxDiff : this.maxDiff - value;
    int base = this.indicatorTop;
    return offset * this.indicatorHeight / range + base;
  }
  
  /**
   * Same mapping as priceToY for volumeData against maxDiffVal and minDiffVal, inset 2 px at top
   * and bottom.
   */
  private int volumeToY(int value) {
    int total = this.maxDiffVal + Math.abs(this.minDiffVal);
    int range = total == 0 ? 1 : total;
    int offset = value < 0 ? Math.abs(value) + this.maxDiffVal : this.maxDiffVal - value;
    int base = this.indicatorTop;
    return offset * (this.indicatorHeight - 4) / range + base + 2;
  }
  
  public static void preload() {}
  
  /**
   * Linear mapping for sellBuyData: minAmount at the bottom of the indicator strip and maxAmount
   * at its top, with a zero range treated as 1.
   */
  private int diffToY(int value) {
    int total = this.maxAmount - this.minAmount;
    int range = total == 0 ? 1 : total;
    int offset = value - this.minAmount;
    return this.indicatorTop + this.indicatorHeight - offset * this.indicatorHeight / range;
  }
  
  /**
   * Computes every area from the mode and the bounds, then the header panels, then the header
   * background bounds. forceRedraw is set so the star is placed again on the next draw.
   */
  private void layoutRects() {
    this.forceRedraw = true;
    if (this.chartMode == 0 || this.chartMode == 2 || this.chartMode == 4) {
      // Wide-margin modes: a header scaled by layoutPercent and a left margin five text widths
      // wide for labels.
      this.titleHeight = AppGlobals.layoutPercent * 36 / 100;
      this.leftMargin = NumberFormatter.textSize * 5;
      this.chartWidth = this.width - this.leftMargin;
      this.chartSpan = this.chartWidth;
      this.chartLeft = this.leftMargin;
      if (this.chartMode == 0 || this.chartMode == 4) {
        // E.g. height 300 and titleHeight 30 give priceHeight 176, volumeTop 207 and volumeHeight
        // 92. volumeTop is relative to top, while indicatorTop below includes top.
        this.priceHeight = (this.height - this.titleHeight - 5) * 2 / 3;
        this.volumeTop = this.titleHeight + this.priceHeight + 1;
        this.volumeHeight = this.height - this.volumeTop - 1;
        this.priceArea = new Rect2(this.left + this.leftMargin, this.top + this.titleHeight, this.chartWidth, this.volumeTop + this.volumeHeight - this.titleHeight);
        this.indicatorArea = null;
      } else {
        // With an indicator, the price area takes half the remaining height plus 2, the volume
        // strip half of that, and the indicator the rest below a label row of one font height.
        this.priceHeight = (this.height - this.titleHeight - 5) * 1 / 2 + 2;
        this.volumeTop = this.titleHeight + this.priceHeight + 1;
        this.volumeHeight = this.priceHeight / 2;
        this.indicatorTop = this.top + this.titleHeight + this.priceHeight + this.volumeHeight + 1 + NumberFormatter.fontHeight;
        this.indicatorHeight = this.height - this.volumeTop - this.volumeHeight - NumberFormatter.fontHeight;
        this.priceArea = new Rect2(this.left + this.leftMargin, this.top + this.titleHeight, this.chartWidth, this.indicatorTop + this.indicatorHeight - this.titleHeight);
        this.indicatorArea = new Rect2(this.left + this.leftMargin, this.indicatorTop, this.chartWidth, this.indicatorHeight);
      } 
      int btnWidth = this.leftBtnImage.frames[0].getWidth();
      int panelWidth = AppGlobals.widthPercent * 230 / 100;
      this.l2Width = AppGlobals.widthPercent * 45 / 100;
      this.gapWidth = (panelWidth >> 1) - 4 - (btnWidth << 1);
      this.midX = panelWidth >> 1;
      this.leftBtnArea = new Rect2(this.left + 2, this.top, btnWidth, this.titleHeight);
      this.rightBtnArea = new Rect2(this.left + 2 + btnWidth + this.gapWidth, this.top, btnWidth, this.titleHeight);
    } else if (this.chartMode == 1 || this.chartMode == 3 || this.chartMode == 5) {
      // Narrow modes use a row-height header and a 2 px margin, and clear l2Area and klineArea, so
      // the default panel widths apply below.
      this.titleHeight = AppGlobals.rowHeight;
      this.leftMargin = 2;
      this.chartWidth = this.width - this.leftMargin;
      this.chartSpan = this.chartWidth;
      this.chartLeft = this.left;
      if (this.chartMode == 1 || this.chartMode == 5) {
        this.priceHeight = (this.height - this.titleHeight - 5) * 2 / 3;
        this.volumeTop = this.titleHeight + this.priceHeight + 1;
        this.volumeHeight = this.height - this.volumeTop - 1;
        this.priceArea = new Rect2(this.chartLeft, this.top + this.titleHeight, this.width, this.volumeTop + this.volumeHeight - this.titleHeight);
        this.indicatorArea = null;
      } else {
        this.priceHeight = (this.height - this.titleHeight - 5) * 1 / 2 + 2;
        this.volumeTop = this.titleHeight + this.priceHeight + 1;
        this.volumeHeight = this.priceHeight / 2;
        this.indicatorTop = this.top + this.titleHeight + this.priceHeight + this.volumeHeight + 1 + NumberFormatter.fontHeight;
        this.indicatorHeight = this.height - this.volumeTop - this.volumeHeight - NumberFormatter.fontHeight;
        this.priceArea = new Rect2(this.left + this.leftMargin, this.top + this.titleHeight, this.chartWidth, this.indicatorTop + this.indicatorHeight - this.titleHeight);
        this.indicatorArea = new Rect2(this.left + this.leftMargin, this.indicatorTop, this.chartWidth, this.indicatorHeight);
        this.volumeBarHeight = (this.height - this.titleHeight - 5) * 2 / 3;
      } 
      this.leftPanelWidth = AppGlobals.widthPercent * 120 / 100;
      this.rightPanelWidth = AppGlobals.widthPercent * 200 / 100;
      int i = this.top;
      if (this.chartMode == 3)
        i = this.top - AppGlobals.rectIcon.height; 
      int j = this.leftBtnImage.frames[0].getWidth();
      this.leftBtnArea = new Rect2(this.left + this.leftPanelWidth + 4, i, j, this.titleHeight);
      this.rightBtnArea = new Rect2(this.left + this.leftPanelWidth + this.rightPanelWidth - 4 - j, i, j, this.titleHeight);
      this.l2Area = null;
      this.klineArea = null;
    } else if (this.chartMode == 6) {
      int i = this.top;
      int j = this.leftBtnImage.frames[0].getWidth();
      this.leftBtnArea = new Rect2(this.left + this.leftPanelWidth + 4, i, j, this.titleHeight);
      this.rightBtnArea = new Rect2(this.left + this.leftPanelWidth + this.rightPanelWidth - 4 - j, i, j, this.titleHeight);
    } 
    // Panel widths follow which extra areas exist: with L2 the left panel narrows to make room for
    // the L2 and K-line cells, with only K-line it widens, otherwise the default widths apply.
    if (this.l2Area != null) {
      this.leftPanelWidth = AppGlobals.widthPercent * 230 / 100;
      this.rightPanelWidth = AppGlobals.widthPercent * 45 / 100;
      this.l2Width = AppGlobals.widthPercent * 45 / 100;
      int j = this.leftBtnImage.frames[0].getWidth();
      this.gapWidth = (this.leftPanelWidth >> 1) - 4 - (j << 1);
      this.midX = this.leftPanelWidth >> 1;
      int i = this.left + this.leftPanelWidth;
      int k = this.top;
      int m = this.titleHeight;
      int n = this.rightPanelWidth + i;
      this.l2Area = new Rect2(i, k, this.rightPanelWidth, m);
      this.klineArea = new Rect2(n, k, this.l2Width, m);
    } else if (this.klineArea != null) {
      this.leftPanelWidth = AppGlobals.widthPercent * 275 / 100;
      this.rightPanelWidth = AppGlobals.widthPercent * 45 / 100;
      this.l2Width = 0;
      int i = this.leftBtnImage.frames[0].getWidth();
      int j = AppGlobals.widthPercent * 230 / 100;
      this.gapWidth = (j >> 1) - 4 - (i << 1);
      this.midX = this.leftPanelWidth - (j >> 1);
      j = this.top;
      this.klineArea = new Rect2(this.left + this.leftPanelWidth, j, this.rightPanelWidth, this.titleHeight);
    } else {
      this.leftPanelWidth = AppGlobals.widthPercent * 120 / 100;
      this.rightPanelWidth = AppGlobals.widthPercent * 200 / 100;
    } 
    int i = this.top;
    if (this.chartMode == 3)
      i = this.top - AppGlobals.rectIcon.height; 
    // The price backgrounds are only used by the orientationMode 0 header, so only then do they
    // get bounds.
    if (this.windowsManager.orientationMode == 0) {
      AppGlobals.flatPriceBackground.setBounds(this.left, i + 1, this.left + this.leftPanelWidth, i + this.titleHeight - 2);
      AppGlobals.downPriceBackground.setBounds(this.left, i + 1, this.left + this.leftPanelWidth, i + this.titleHeight - 2);
      AppGlobals.upPriceBackground.setBounds(this.left, i + 1, this.left + this.leftPanelWidth, i + this.titleHeight - 2);
    } 
    AppGlobals.headerBackground.setBounds(this.left, i, AppGlobals.screenWidth, i + this.titleHeight);
  }
  
  // Fills missing prices and cumulative values from neighbouring minutes, then derives the per-minute volume.
  private void fillGaps() {
    int j = 1;
    try {
      for (; j < this.priceData.length - 1; j++) {
        if (this.priceData[j] != null) {
          if (this.priceData[j][1] == 0)
            this.priceData[j][1] = this.priceData[j - 1][1]; 
          if (this.priceData[j][2] == 0)
            this.priceData[j][2] = this.priceData[j - 1][2]; 
          if (this.avgPrices[j] == 0)
            this.avgPrices[j] = this.avgPrices[j - 1]; 
        } 
      } 
    } catch (Exception exception) {}
    try {
      for (j = this.priceData.length - 1; j >= 0; j--) {
        if (this.priceData[j] != null) {
          if (this.priceData[j][1] == 0)
            this.priceData[j][1] = this.priceData[j + 1][1]; 
          if (this.priceData[j][2] == 0)
            this.priceData[j][2] = this.priceData[j + 1][2]; 
          if (this.avgPrices[j] == 0)
            this.avgPrices[j] = this.avgPrices[j + 1]; 
        } 
      } 
    } catch (Exception exception) {}
    if (this.priceData[0][1] == 0) {
      this.priceData[0][1] = this.preClose;
      this.priceData[0][2] = this.preClose;
    } 
    // Turns column 3 into per-minute volume from successive running totals, e.g. totals 1000, 1500
    // and 1800 give 500 and 300; row 0 keeps the value as read.
    for (j = this.priceData.length - 1; j > 0; j--) {
      try {
        if (this.priceData[j][1] == 0)
          this.priceData[j][1] = this.preClose; 
        if (this.priceData[j][2] == 0)
          this.priceData[j][2] = this.preClose; 
        this.priceData[j][3] = this.avgPrices[j] - this.avgPrices[j - 1];
      } catch (Exception exception) {}
    } 
    this.priceData[0][3] = this.priceData[0][3];
  }
  
  /**
   * Finds the extremes of price and second line over filled rows, then replaces them with a scale
   * centred on preClose so preClose always lies on the middle grid line.
   */
  private void computeRange() {
    if (this.priceData != null) {
      int j;
      this.maxPrice = Integer.MIN_VALUE;
      this.minPrice = Integer.MAX_VALUE;
      this.maxVolume = Integer.MIN_VALUE;
      int i;
      for (i = 0; i < this.dataSize; i++) {
        if (this.priceData[i] == null)
          continue; 
        if (this.priceData[i][1] > this.maxPrice)
          this.maxPrice = this.priceData[i][1]; 
        if (this.priceData[i][1] < this.minPrice)
          this.minPrice = this.priceData[i][1]; 
        if (this.priceData[i][2] > this.maxPrice)
          this.maxPrice = this.priceData[i][2]; 
        if (this.priceData[i][2] < this.minPrice)
          this.minPrice = this.priceData[i][2]; 
        if (this.priceData[i][3] <= this.maxVolume)
          continue; 
        this.maxVolume = this.priceData[i][3];
      } 
      // Rounds the largest move up to whole percents plus one: preClose 1000, max 1030 and min 990
      // give 30, then 4%, so the scale runs 960 to 1040. A preClose of 0 falls back to 0 to 2.
      if (this.decimalMode == 0) {
        i = Math.max(Math.abs(this.maxPrice - this.preClose), Math.abs(this.minPrice - this.preClose));
        j = this.preClose;
        if (j == 0) {
          this.maxPrice = 2;
          this.minPrice = 0;
        } else {
          i = i * 100 / j + 1;
          this.maxPrice = j * i / 100 + j;
          this.minPrice = j - i * j / 100;
        } 
      } else {
        // Uses the setRange bounds and takes the larger distance from preClose, at least 2, on
        // both sides: 1050 and 980 around 1000 give 950 to 1050.
        this.maxPrice = this.rangeMax;
        this.minPrice = this.rangeMin;
        i = Math.max(Math.abs(this.maxPrice - this.preClose), Math.abs(this.minPrice - this.preClose));
        j = i;
        if (i < 2)
          j = 2; 
        this.maxPrice = this.preClose + j;
        this.minPrice = this.preClose - j;
      } 
      // The floor of 2 keeps the volume bar division in drawPriceLines away from zero.
      if (this.maxVolume < 2)
        this.maxVolume = 2; 
    } 
  }
  
  @Override
  public final void onReset() {
    this.lastAction = 0;
  }
  
  /**
   * Key codes 21 and 22 are the d-pad left and right keys; they move the selection one minute,
   * with left stopping at 0 and right clamped by selectIndex.
   */
  @Override
  public final void onKey(int keyCode) {
    if (this.chartMode != 6) {
      this.lastAction = keyCode;
      switch (this.lastAction) {
        case 21: {
          int previous = this.selectedIndex - 1;
          selectIndex(previous < 0 ? 0 : previous);
          break;
        }
        case 22:
          selectIndex(this.selectedIndex + 1);
          break;
        default:
          break;
      } 
    } 
  }
  
  @Override
  public final void onTouch(int x, int y) {
    this.touchMoved = false;
    if (this.chartMode == 6) {
      if (this.leftBtnArea != null && this.leftBtnArea.contains(x, y)) {
        this.leftBtnImage.loaded = true;
      } else if (this.rightBtnArea != null && this.rightBtnArea.contains(x, y)) {
        this.rightBtnImage.loaded = true;
      } 
    } else if (this.l2Area != null && this.l2Area.contains(x, y)) {
      if (Logger2.isMinuteScreen(this.windowsManager))
        ((MinuteScreen)this.windowsManager).showLevel2(); 
    } else if (this.klineArea != null && this.klineArea.contains(x, y)) {
      ((MinuteScreen)this.windowsManager).openKline();
    } else if (this.leftBtnArea != null && this.leftBtnArea.contains(x, y)) {
      this.leftBtnImage.loaded = true;
    } else if (this.rightBtnArea != null && this.rightBtnArea.contains(x, y)) {
      this.rightBtnImage.loaded = true;
    } else if (this.starArea != null && this.starArea.contains(x, y)) {
      this.windowsManager.onEventReceived(ActionCode.ACTION_INFO_STAR);
    } else if (this.chartMode == 3 && this.indicatorArea != null && this.indicatorArea.contains(x, y)) {
      // subMode keeps growing here; only the wrapped value is handed to switchSubView.
      int nextSubMode = ++this.subMode % 3;
      ((MinuteScreen)this.windowsManager).switchSubView(nextSubMode);
    } else if (this.priceArea.contains(x, y)) {
      // E.g. chartLeft 0, chartSpan 480 and 241 slots map x 240 to index 120.
      int index = (x - this.chartLeft) * this.priceData.length / this.chartSpan;
      selectIndex(index >= 0 ? index : 0);
    } 
  }
  
  public final void setColors(int highColor, int lowColor, int color3, int color4) {
    this.noteColors = new int[4];
    this.noteColors[0] = highColor;
    this.noteColors[1] = lowColor;
    this.noteColors[2] = color3;
    this.noteColors[3] = color4;
  }
  
  @Override
  public final void setBounds(Rect2 area) {
    super.setBounds(area);
    layoutRects();
  }
  
  public final void setStock(String code, String name) {
    this.stockCode = code;
    this.stockName = name;
  }
  
  public final void setNotes(String high, String low, String note3, String note4) {
    this.notes = new String[4];
    this.notes[0] = high;
    this.notes[1] = low;
    this.notes[2] = note3;
    this.notes[3] = note4;
  }
  
  public final void setLeftPressed(boolean pressed) {
    this.leftBtnImage.loaded = pressed;
  }
  
  /**
   * Each value goes into column 0 of a new row; column 1 gets the change from the previous value
   * of the same packet, so the first row of each packet keeps 0 there. E.g. 100, 130 and 90 give
   * changes 30 and -40.
   */
  public final void setMinuteData(byte[] data) {
    PacketReader packetReader = new PacketReader(data);
    // The first packet writes from slot 0. Later packets write from the offset found by
    // setQuoteData. The count read from the packet is clamped to between 0 and the room left in
    // maxMinutes slots.
    int offset = this.buyData == null ? 0 : this.writeOffset;
    int[][] arrayOfInt = new int[boundedCount(packetReader.readInt(), this.maxMinutes - offset)][2];
    for (int i = 0; i < arrayOfInt.length; i++)
      arrayOfInt[i][0] = packetReader.readInt24(); 
    int count = arrayOfInt.length;
    if (count > 0)
      if (this.buyData == null) {
        int[] arrayOfInt1 = new int[2];
        arrayOfInt1[0] = this.maxMinutes;
        arrayOfInt1[1] = 2;
        this.buyData = (int[][])Array.newInstance(int.class, arrayOfInt1);
        // Copies row references, so the packet's row arrays become the slots of buyData from
        // offset on.
        System.arraycopy(arrayOfInt, 0, this.buyData, 0, count);
      } else {
        System.arraycopy(arrayOfInt, 0, this.buyData, this.writeOffset, count);
      }  
    for (int i = 1; i < arrayOfInt.length; i++) {
      this.buyData[offset + i][1] = arrayOfInt[i][0] - arrayOfInt[i - 1][0];
      this.maxDiff = Math.max(this.maxDiff, this.buyData[offset + i][1]);
      this.minDiff = Math.min(this.minDiff, this.buyData[offset + i][1]);
    } 
  }
  
  /**
   * Parses a header of column flag, two skipped bytes, trade date and row count, then the rows.
   * The first packet fills priceData from slot 0; a later one overwrites from the last slot with
   * the same time as its first row.
   */
  public final void setQuoteData(byte[] data, byte digits) {
    try {
      int row = 0;
      Logger2.log("setData_New");
      PacketReader packetReader = new PacketReader(data);
      this.decimalDigits = digits;
      this.dataColumns = packetReader.readByte();
      packetReader.readByte();
      packetReader.readByte();
      this.tradeDate = packetReader.readInt();
      this.minuteCount = packetReader.readInt();
      // The trade date is also stored in AppGlobals.retryTimes.
      AppGlobals.retryTimes = this.tradeDate;
      if (AppGlobals.marketMode == 2) {
        // Count the minutes of all trading sessions; a session may run past midnight.
        int interval = packetReader.readByte();
        int sessionCount = packetReader.readInt();
        int total = 0;
        for (int session = 0; session < sessionCount; session++) {
          int start = packetReader.readInt();
          int end = packetReader.readInt();
          // Times are HHMM. 0930 to 1130 gives 0 + 2*60 = 120 minutes; 2100 to 0230 crosses
          // midnight and gives 60 + 2*60 + 150 = 330. Each span is divided by the interval byte.
          int startHour = start / 100;
          int endHour = end / 100;
          int startMinute = start % 100;
          int endMinute = end % 100;
          total = (startHour <= endHour ? endMinute - startMinute + (endHour - startHour) * 60
              : 60 - startMinute + (23 - startHour) * 60 + (endMinute + endHour * 60)) / interval + total;
        } 
        // A negative total falls back to 241; the extra slot added next holds the opening minute.
        if (total < 0)
          total = 241; 
        total++;
        this.maxMinutes = total;
        this.minuteCount = this.minuteCount > this.maxMinutes ? this.maxMinutes : this.minuteCount;
        // priceData is reallocated only when the slot count changes.
        if (this.priceData == null || this.priceData.length != this.maxMinutes)
          allocate(this.maxMinutes); 
      } 
      if (this.priceData != null && this.minuteCount > this.priceData.length)
        this.minuteCount = this.priceData.length; 
      int[][] arrayOfInt;
      if (this.dataColumns == 1) {
        arrayOfInt = new int[this.minuteCount][5];
      } else {
        arrayOfInt = new int[this.minuteCount][4];
      } 
      try {
        for (; row < arrayOfInt.length; row++) {
          // Column 3 is read before column 2, so the wire order is time, price, running total,
          // second line.
          arrayOfInt[row][0] = packetReader.readIntLE();
          arrayOfInt[row][1] = packetReader.readIntLE();
          arrayOfInt[row][3] = packetReader.readIntLE();
          arrayOfInt[row][2] = packetReader.readIntLE();
          if (this.dataColumns == 1)
            arrayOfInt[row][4] = packetReader.readIntLE(); 
          // The first packet fills avgPrices from slot 0. A later packet is written from
          // writeOffset once that is found below.
          if (this.dataSize == 0) {
            this.avgPrices[row] = arrayOfInt[row][3];
          } 
        } 
      } catch (Exception exception) {
        // A read failure stops the loop but keeps the rows read so far; later rows stay zero.
        exception.printStackTrace();
      } 
      int i = arrayOfInt.length;
      Log.d("MinuteChart", "count=" + i);
      if (i > 0) {
        if (this.dataSize == 0) {
          System.arraycopy(arrayOfInt, 0, this.priceData, 0, i);
          this.dataSize = i;
          fillGaps();
          return;
        } 
        int j = arrayOfInt[0][0];
        this.writeOffset = this.dataSize;
        // Searches back for the last row whose time equals the new first time; without a match the
        // packet is appended at dataSize. E.g. dataSize 100 and a match at 98 with five rows gives
        // dataSize 103.
        for (int k = this.dataSize - 1; k >= 0; k--) {
          if (this.priceData[k][0] == j) {
            this.writeOffset = k;
            break;
          } 
        } 
        System.arraycopy(arrayOfInt, 0, this.priceData, this.writeOffset, i);
        for (int k = 0; k < i; k++)
          this.avgPrices[this.writeOffset + k] = arrayOfInt[k][3]; 
        this.dataSize = this.writeOffset + i;
        fillGaps();
      } 
    } catch (Exception exception) {}
  }
  
  public final void setPrevClosePrices(int[] prices) {
    this.prevClosePrices = prices;
  }
  
  /**
   * priceData and avgPrices must exist before setQuoteData writes rows, unless marketMode 2
   * allocates them there.
   */
  public final void allocate(int size) {
    this.priceData = new int[size][];
    this.avgPrices = new int[size];
  }
  
  @Override
  public final void onPress(int x, int y) {
    this.touchMoved = true;
    if (this.leftBtnArea != null && this.leftBtnArea.contains(x, y)) {
      ((MinuteScreen)this.windowsManager).switchStock(1);
      this.leftBtnImage.loaded = false;
    } else if (this.rightBtnArea != null && this.rightBtnArea.contains(x, y)) {
      ((MinuteScreen)this.windowsManager).switchStock(0);
      this.rightBtnImage.loaded = false;
    } 
  }
  
  public final void setRightPressed(boolean pressed) {
    this.rightBtnImage.loaded = pressed;
  }
  
  public final void setVolumeData(byte[] data) {
    PacketReader packetReader = new PacketReader(data);
    // The first packet starts at slot 0; later ones start at the writeOffset from the last
    // setQuoteData, and the count is clamped to the slots left.
    int offset = this.volumeData == null ? 0 : this.writeOffset;
    int[] counts = new int[boundedCount(packetReader.readInt(), this.maxMinutes - offset)];
    for (int i = 0; i < counts.length; i++) {
      counts[i] = packetReader.readInt24();
      this.maxDiffVal = Math.max(this.maxDiffVal, counts[i]);
      this.minDiffVal = Math.min(this.minDiffVal, counts[i]);
    } 
    int count = counts.length;
    if (count > 0) {
      if (this.volumeData == null) {
        this.volumeData = new int[this.maxMinutes];
        System.arraycopy(counts, 0, this.volumeData, 0, count);
        return;
      } 
      System.arraycopy(counts, 0, this.volumeData, this.writeOffset, count);
    } 
  }
  
  /**
   * The first non-empty array is kept as given. A later one builds an array as long as both
   * together, keeps the old values, and writes the new ones from writeOffset.
   */
  public final void setDetailData(int[] diffs) {
    if (this.tickDiffs == null || this.tickDiffs.length == 0) {
      this.tickDiffs = diffs;
    } else if (diffs != null && diffs.length > 0) {
      int[] merged = new int[this.tickDiffs.length + diffs.length];
      System.arraycopy(this.tickDiffs, 0, merged, 0, this.tickDiffs.length);
      System.arraycopy(diffs, 0, merged, this.writeOffset, diffs.length);
      this.tickDiffs = merged;
    } 
  }
  
  /**
   * Returns a 2 x 7 array, row 0 the value strings and row 1 the colors as Integer, or null when
   * nothing is selected or the slot is empty. A time of 0 shows dashes in the first five values;
   * values 5 and 6 keep what onDraw last stored.
   */
  public final Object[][] getDetailRows() {
    Object[][] rows = null;
    if (this.selectedIndex != -1) {
      if (this.priceData[this.selectedIndex] == null) {
        rows = null;
      } else {
        if (this.priceData[this.selectedIndex][0] == 0) {
          this.values[0] = "-";
          this.values[1] = "-";
          this.values[2] = "-";
          this.values[3] = "-";
          this.values[4] = "-";
          this.valueColors[0] = -1;
          this.valueColors[1] = -1;
          this.valueColors[2] = -1;
          this.valueColors[3] = -1;
          this.valueColors[4] = -1;
        } else {
          this.values[0] = NumberFormatter.formatTime(this.priceData[this.selectedIndex][0]);
          this.values[1] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][1], this.decimalDigits);
          this.values[2] = NumberFormatter.formatChangePercent(this.priceData[this.selectedIndex][1], this.preClose);
          this.values[3] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][2], this.decimalDigits);
          this.values[4] = String.valueOf(this.priceData[this.selectedIndex][3]);
          this.valueColors[0] = -1;
          this.valueColors[1] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][1], this.preClose);
          this.valueColors[2] = this.valueColors[1];
          this.valueColors[3] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][2], this.preClose);
          this.valueColors[4] = -256;
        } 
        int[] arrayOfInt = {2, this.values.length};
        rows = (Object[][])Array.newInstance(Object.class, arrayOfInt);
        for (int i = 0; i < this.values.length; i++)
          rows[0][i] = this.values[i]; 
        for (int j = 0; j < this.valueColors.length; j++)
          rows[1][j] = Integer.valueOf(this.valueColors[j]); 
      } 
    } 
    return rows;
  }
  
  public final int getMinuteCount() {
    return this.minuteCount;
  }
  
  public final void setDecimalMode(int mode) {
    this.decimalMode = mode;
  }
  
  @Override
  public final void onDrag(int x, int y) {
    // Clearing touchMoved keeps the highlight from counting down while the finger moves.
    this.touchMoved = false;
    if (this.chartMode != 6 && this.priceArea.contains(x, y)) {
      int index = (x - this.chartLeft) * this.priceData.length / this.chartSpan;
      selectIndex(index >= 0 ? index : 0);
    } 
  }
  
  /**
   * Clamps a packet count to 0..capacity: 300 with 141 slots left gives 141, and a negative count
   * gives 0.
   */
  private static int boundedCount(int count, int capacity) {
    return Math.max(0, Math.min(count, capacity));
  }
  
  /**
   * Reads two little-endian values per row and widens maxAmount and minAmount with them; rows are
   * stored from slot 0 on the first packet and from writeOffset afterwards.
   */
  public final void setCompareData(byte[] data) {
    PacketReader packetReader = new PacketReader(data);
    int offset = this.sellBuyData == null ? 0 : this.writeOffset;
    int[][] arrayOfInt = new int[boundedCount(packetReader.readInt(), this.maxMinutes - offset)][2];
    for (int row = 0; row < arrayOfInt.length; row++) {
      int i = packetReader.readIntLE();
      int j = packetReader.readIntLE();
      arrayOfInt[row][0] = i;
      arrayOfInt[row][1] = j;
      this.maxAmount = Math.max(this.maxAmount, arrayOfInt[row][0]);
      this.maxAmount = Math.max(this.maxAmount, arrayOfInt[row][1]);
      // The first row of the first packet seeds minAmount from its first value instead of
      // comparing with the initial 0, so the range need not include zero.
      if (row == 0 && this.sellBuyData == null) {
        this.minAmount = arrayOfInt[row][0];
      } else {
        this.minAmount = Math.min(this.minAmount, arrayOfInt[row][0]);
        this.minAmount = Math.min(this.minAmount, arrayOfInt[row][1]);
      } 
    } 
    int k = arrayOfInt.length;
    if (k > 0)
      if (this.sellBuyData == null) {
        int[] arrayOfInt1 = new int[2];
        arrayOfInt1[0] = this.maxMinutes;
        arrayOfInt1[1] = 2;
        this.sellBuyData = (int[][])Array.newInstance(int.class, arrayOfInt1);
        System.arraycopy(arrayOfInt, 0, this.sellBuyData, 0, k);
      } else {
        System.arraycopy(arrayOfInt, 0, this.sellBuyData, this.writeOffset, k);
      }  
  }
  
  public final int getTotalDays() {
    return this.totalDays;
  }
  
  /**
   * The new mode is stored first, because layoutRects branches on it.
   */
  public final void setChartMode(int mode) {
    this.chartMode = mode;
    layoutRects();
  }
  
  /**
   * Sets the K-line-only header arrangement; layoutRects keeps this klineArea in wide-margin modes
   * and rebuilds these widths from it.
   */
  public final void initRightLayout() {
    int i = this.leftBtnImage.frames[0].getWidth();
    this.leftPanelWidth = AppGlobals.widthPercent * 275 / 100;
    this.rightPanelWidth = AppGlobals.widthPercent * 45 / 100;
    this.l2Width = 0;
    int j = AppGlobals.widthPercent * 230 / 100;
    this.gapWidth = (j >> 1) - 4 - (i << 1);
    this.midX = this.leftPanelWidth - (j >> 1);
    i = this.top;
    this.klineArea = new Rect2(this.left + this.leftPanelWidth, i, this.rightPanelWidth, this.titleHeight);
  }
  
  public final void setSubMode(int mode) {
    this.subMode = mode;
  }
  
  public final void setRange(int max, int min) {
    this.rangeMax = max;
    this.rangeMin = min;
  }
  
  /**
   * Sets the L2 arrangement; once l2Area exists, each layoutRects call recomputes these widths and
   * rebuilds both header cells.
   */
  public final void initLeftLayout() {
    int i = this.leftBtnImage.frames[0].getWidth();
    this.leftPanelWidth = AppGlobals.widthPercent * 230 / 100;
    this.rightPanelWidth = AppGlobals.widthPercent * 45 / 100;
    this.l2Width = AppGlobals.widthPercent * 45 / 100;
    this.gapWidth = (this.leftPanelWidth >> 1) - 4 - (i << 1);
    this.midX = this.leftPanelWidth >> 1;
    i = this.left + this.leftPanelWidth;
    int j = this.top;
    int k = this.titleHeight;
    this.l2Area = new Rect2(i, j, this.l2Width, k);
  }
  
  public final void setTotalDays(int days) {
    this.totalDays = days;
  }
  
  public final int getTradeDate() {
    return this.tradeDate;
  }
  
  public final void setPreClose(int price) {
    this.preClose = price;
  }
  
  public final int getChartMode() {
    return this.chartMode;
  }
  
  public final void setOverridePrice(int price) {
    this.overridePrice = price;
  }
  
  /**
   * Does nothing before data arrives; clamps to the last filled row, and a negative index leaves
   * nothing highlighted.
   */
  public final void selectIndex(int index) {
    if (this.dataSize != 0) {
      if (index >= this.dataSize - 1)
        index = this.dataSize - 1; 
      this.selectedIndex = index;
      if (index >= 0) {
        this.highlightTimer = 35;
      } else {
        this.highlightTimer = 0;
      } 
    } 
  }
  
  public final int[][] getBuyData() {
    return this.buyData;
  }
  
  public final void setSelectedTime(int time) {
    this.selectedTime = time;
  }
  
  public final int[] getVolumeData() {
    return this.volumeData;
  }
  
  public final int[][] getSellData() {
    return this.sellBuyData;
  }
  
  /**
   * Y where the header ends and the chart begins.
   */
  public final int getChartBottom() {
    return this.top + this.titleHeight;
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    BitmapLoader.sharedPaint.setTextSize(AppGlobals.priceFontSize);
    canvas.save();
    if (this.chartMode == 0) {
      BitmapLoader.clipRect(this.left, this.top - 15, this.width + 20, this.height + 15, canvas);
    } else if (this.chartMode == 3) {
      BitmapLoader.clipRect(this.left, this.top - AppGlobals.rectIcon.height, AppGlobals.screenWidth, this.height + AppGlobals.rectIcon.height, canvas);
    } else {
      BitmapLoader.clipRect(this.left, this.top, AppGlobals.screenWidth, this.height, canvas);
    } 
    if (this.chartMode == 6) {
      drawHeader(canvas);
      canvas.restore();
    } else {
      if (this.chartMode == 0 || this.chartMode == 2 || this.chartMode == 4) {
        drawGrid(canvas);
        drawHighlight(canvas);
        drawHeader(canvas);
        if (this.dataSize == 0) {
          canvas.restore();
          return;
        } 
        // computeRange must run before drawPriceLines because the line and label helpers read
        // maxPrice, minPrice and maxVolume.
        computeRange();
        drawPriceLines(canvas);
        drawVolumeAxis(canvas);
        drawVolumeText(canvas);
        drawSelection(canvas);
        // Left-margin modes draw the detail box over the price labels, in the margin column, with
        // each label on one line and its value under it.
        if (this.enabled2 && this.highlightTimer > 0 && this.selectedIndex != -1 && this.priceData[this.selectedIndex] != null) {
          if (this.priceData[this.selectedIndex][0] == 0) {
            this.values[0] = "-";
            this.values[1] = "-";
            this.values[2] = "-";
            this.values[3] = "-";
            this.values[4] = "-";
            this.valueColors[0] = -1;
            this.valueColors[1] = -1;
            this.valueColors[2] = -1;
            this.valueColors[3] = -1;
            this.valueColors[4] = -1;
            if (this.dataColumns == 1) {
              this.values[5] = "-";
              this.valueColors[5] = -1;
              this.values[6] = "-";
              this.valueColors[6] = -1;
            } 
          } else {
            this.values[0] = NumberFormatter.formatTime(this.priceData[this.selectedIndex][0]);
            this.values[1] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][1], this.decimalDigits);
            this.values[2] = NumberFormatter.formatChangePercent(this.priceData[this.selectedIndex][1], this.preClose);
            this.values[3] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][2], this.decimalDigits);
            this.values[4] = String.valueOf(this.priceData[this.selectedIndex][3]);
            this.valueColors[0] = -1;
            this.valueColors[1] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][1], this.preClose);
            this.valueColors[2] = this.valueColors[1];
            this.valueColors[3] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][2], this.preClose);
            this.valueColors[4] = -256;
            if (this.dataColumns == 1) {
              this.values[5] = String.valueOf(this.priceData[this.selectedIndex][4]);
              this.valueColors[5] = -1;
              int change;
              if (this.selectedIndex == 0) {
                // The first minute's change in column 4 uses prevClosePrices[6] as the previous
                // value.
                change = this.priceData[this.selectedIndex][4] - this.prevClosePrices[6];
              } else {
                change = this.priceData[this.selectedIndex][4] - this.priceData[this.selectedIndex - 1][4];
              } 
              this.values[6] = String.valueOf(change);
              this.valueColors[6] = NumberFormatter.upDownColor(change);
            } 
          } 
          int rows = this.labels.length - 2;
          if (this.dataColumns == 1)
            rows = this.labels.length; 
          int boxHeight = (this.height - this.titleHeight - 5) * 2 / 3;
          if (boxHeight <= this.volumeTop - this.top)
            boxHeight = this.volumeTop - this.top; 
          // Spreads the rows evenly over the box height, e.g. height 176, five rows and textSize
          // 12 give gap (176 - 120) / 11 = 5; when no room is left the gap is 0 and the box grows
          // to fit the text.
          this.columnGap = (boxHeight - rows * 2 * NumberFormatter.textSize) / (rows * 2 + 1);
          if (this.columnGap <= 0) {
            this.columnGap = 0;
            boxHeight = (NumberFormatter.fontHeight + this.columnGap) * rows * 2 + 2;
          } 
          int y = this.top + this.titleHeight + 2 + this.columnGap;
          BitmapLoader.sharedPaint.setColor(-16777216);
          int boxLeft = this.left + 1;
          int boxTop = this.top + this.titleHeight + 1;
          int boxWidth = this.leftMargin - 2;
          boxHeight -= 2;
          BitmapLoader.fillRect(boxLeft, boxTop, boxWidth, boxHeight, canvas);
          for (int row = 0; row < rows; row++) {
            textPaint.setColor(-1);
            drawText(canvas, this.labels[row], this.left + 2, y, 20);
            int valueY = y + (NumberFormatter.fontHeight + this.columnGap);
            textPaint.setColor(this.valueColors[row]);
            drawText(canvas, this.values[row], this.leftMargin - 4, valueY, 24);
            y = valueY + (NumberFormatter.fontHeight + this.columnGap);
          } 
          // The highlight counts down only after a press and stops at 0, when the next draw hides
          // the box.
          if (this.touchMoved)
            this.highlightTimer--; 
          if (this.highlightTimer < 0)
            this.highlightTimer = 0; 
        } 
      } else if (this.chartMode == 1 || this.chartMode == 3 || this.chartMode == 5) {
        drawGrid(canvas);
        drawHighlight(canvas);
        drawHeader(canvas);
        if (this.dataSize == 0) {
          canvas.restore();
          return;
        } 
        // Once the middle minute has data, labels move to the left edge, away from the newer half
        // of the day.
        if (this.priceData[this.priceData.length / 2] != null)
          this.compactLabels = false; 
        computeRange();
        drawPriceLines(canvas);
        drawVolumeAxis(canvas);
        drawVolumeText(canvas);
        drawSelection(canvas);
        if (this.enabled2 && this.highlightTimer > 0) {
          if (this.selectedIndex != -1) {
            if (this.priceData[this.selectedIndex] != null) {
              this.values[0] = NumberFormatter.formatTime(this.priceData[this.selectedIndex][0]);
              this.values[1] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][1], this.decimalDigits);
              this.values[2] = NumberFormatter.formatChangePercent(this.priceData[this.selectedIndex][1], this.preClose);
              this.values[3] = NumberFormatter.formatPrice(this.priceData[this.selectedIndex][2], this.decimalDigits);
              this.values[4] = String.valueOf(this.priceData[this.selectedIndex][3]);
              this.valueColors[0] = -1;
              this.valueColors[1] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][1], this.preClose);
              this.valueColors[2] = this.valueColors[1];
              this.valueColors[3] = NumberFormatter.upDownColor(this.priceData[this.selectedIndex][2], this.preClose);
              this.valueColors[4] = -256;
              int rows = this.labels.length - 2;
              if (this.dataColumns == 1) {
                this.values[5] = String.valueOf(this.priceData[this.selectedIndex][4]);
                this.valueColors[5] = -1;
                int change;
                if (this.selectedIndex == 0) {
                  change = this.priceData[this.selectedIndex][4] - this.prevClosePrices[6];
                } else {
                  change = this.priceData[this.selectedIndex][4] - this.priceData[this.selectedIndex - 1][4];
                } 
                this.values[6] = String.valueOf(change);
                this.valueColors[6] = NumberFormatter.upDownColor(change);
                rows = this.labels.length;
              } 
              // The detail box goes to the side away from the selected point.
              int boxX;
              // A selection right of the middle puts the box at the left edge, otherwise at the
              // right edge.
              if (this.chartWidth * this.selectedIndex / this.priceData.length + 1 > this.chartWidth / 2) {
                boxX = this.leftMargin;
              } else {
                boxX = this.width - NumberFormatter.textSize * 6;
              } 
              int boxY = this.top + this.titleHeight + 5;
              int boxHeight = (NumberFormatter.fontHeight * 2 + 2) * rows + 4;
              // The box is rendered to a bitmap only when the selected index changes; later frames
              // redraw that bitmap.
              if (this.selectedIndex != this.lastDrawnIndex) {
                this.cacheBitmap = Bitmap.createBitmap(NumberFormatter.textSize * 6 - 1, boxHeight + 2, Bitmap.Config.ARGB_8888);
                this.cacheCanvas = new Canvas(this.cacheBitmap);
                this.lastDrawnIndex = this.selectedIndex;
                textPaint.setColor(-16777216);
                textPaint.setAlpha(160);
                textPaint.setStyle(Paint.Style.FILL);
                this.cacheCanvas.drawRect(0.0F, 1.0F, NumberFormatter.textSize * 6 + boxX - 2, boxY + boxHeight + 1, textPaint);
                textPaint.setAlpha(255);
                textPaint.setColor(-6250336);
                textPaint.setStyle(Paint.Style.STROKE);
                this.cacheCanvas.drawRect(0.0F, 0.0F, NumberFormatter.textSize * 6 + 0 - 1, boxHeight + 2, textPaint);
                int y = (int)(2.0F * AppGlobals.density) + NumberFormatter.textSize >> 1;
                for (int row = 0; row < rows; row++) {
                  textPaint.setColor(-1);
                  drawText(this.cacheCanvas, this.labels[row], 2, y + 1, 20);
                  int valueY = y + NumberFormatter.fontHeight;
                  textPaint.setColor(this.valueColors[row]);
                  drawText(this.cacheCanvas, this.values[row], NumberFormatter.textSize * 5 - 3, valueY + 1, 24);
                  y = valueY + (NumberFormatter.fontHeight + 2);
                } 
              } 
              if (this.cacheBitmap != null)
                BitmapLoader.drawBitmap(this.cacheBitmap, boxX, boxY - 1, canvas); 
              if (this.touchMoved)
                this.highlightTimer--; 
              if (this.highlightTimer < 0)
                this.highlightTimer = 0; 
            } 
          } else {
            // With no selection the cached box is dropped so the next selection renders a fresh
            // one.
            if (this.cacheBitmap != null)
              this.cacheBitmap = null; 
            if (this.cacheCanvas != null)
              this.cacheCanvas = null; 
            this.lastDrawnIndex = -1;
          } 
        } 
      } 
      canvas.restore();
    } 
  }
}
