/*
 * Draws an intraday price chart as a View: a 14-row grid, a price curve with a gradient fill, up
 * to six price labels, up to five time labels with the current date, a dashed current-price line
 * with a badge, and bitmap markers at chosen times. loadPointData or loadIntervalData decode
 * packets into dataPoints rows, merge them at the first matching time and fill in zero prices.
 * onDraw then plots only the newest hourSpan*60/intervalMinutes+1 points, scaled between the
 * lowest and highest value, with currentPrice included. onSizeChanged must run before drawing to
 * set the layout fields, and each draw keeps a one-second TrendLineHandler refresh running.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

import java.lang.reflect.Array;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TimeZone;

public class TrendLine extends View {
    /**
     * Highest column-1 value among the visible points, widened to include currentPrice; recomputed
     * on every onDraw.
     */
    private int maxPrice;
    /**
     * Lowest such value; every price is plotted as its offset above this baseline.
     */
    private int minPrice;
    private int peakValue;

    private int spareValue;
    /**
     * Text size in pixels from the TextSize22 dimension, applied to both the static textPaint and
     * BitmapLoader.sharedPaint.
     */
    private int textSize;
    private int viewWidth;
    private int viewHeight;

    /**
     * Right edge of the plot: view width minus the width of "000.00000" minus 8. Price labels and
     * the badge sit to its right.
     */
    private int plotWidth;
    private int leftMargin;
    private int topMargin;
    private int gridOriginX;
    private int initialWidth;
    private int displayWidth;
    private static Paint textPaint;
    /**
     * Slots for one trading day; 241 until loadIntervalData recomputes it from the session times.
     */
    public int dayPointCount;
    /**
     * Number of leading dataPoints rows that hold loaded data. When it is 0, the next load copies
     * from index 0 instead of merging.
     */
    private int validCount;
    private boolean firstLoad;
    /**
     * Row where the last merge started: the newest row whose time equals the packet's first time,
     * or validCount when no row matches.
     */
    private int insertIndex;

    /**
     * Minutes per data point. With hourSpan it sets the visible window, e.g. 4 hours at 1 minute
     * gives 240 intervals and 241 points.
     */
    private int intervalMinutes = 1;
    private int hourSpan = 4;

    /**
     * One row per time slot, null until loaded. Column 0 is the time key and column 1 the plotted
     * price. Columns 2 and 3 hold packet values, and column 4 exists only when dataFormat is 1.
     */
    private int[][] dataPoints;
    private int totalPoints = 0;

    /**
     * Point count of the last packet; in interval mode it is capped at dayPointCount.
     */
    private int pointCount;
    /**
     * Packet format byte; the value 1 adds a fifth int per point.
     */
    private int dataFormat;

    private Path fillPath;
    private Paint fillPaint;
    Path linePath;
    private int offsetX;
    private int offsetY;
    /**
     * Plot height, 10 of the view's 14 rows.
     */
    private float plotHeight;
    /**
     * Top of the plot, 2 rows below the top of the view.
     */
    private float topOffset;
    private float bottomBound;
    private int extraValues[];
    /**
     * Value written into prices that are still zero after the forward and backward fills.
     */
    private int defaultValue;
    /**
     * When 0, axis labels are cut to their whole part.
     */
    private int hideDecimals;
    /**
     * Decimal digits of the integer prices; markers multiply their float values by 10 to this
     * power to match them.
     */
    private byte precisionDigits;
    /**
     * Session start hours, end hours, start minutes and end minutes, one entry per session of the
     * last interval packet; reset clears them.
     */
    private int[] startHours;
    private int[] endHours;
    private int[] startMinutes;
    private int[] endMinutes;
    /**
     * Latest price, drawn as the dashed line and joined to the end of the curve; it also widens
     * the min/max range.
     */
    private int currentPrice = 0;
    /**
     * currentPrice as of the previous draw, compared against the new price to pick the rise or
     * fall badge.
     */
    private int lastPosition = 0;

    private WindowManager windowManager;
    protected DisplayMetrics displayMetrics = null;
    /**
     * Height of the ingot06 bitmap, used to centre all three marker bitmaps.
     */
    private int markerHeight;
    private Bitmap markerBitmapTwo;
    private Bitmap markerBitmapZero;
    private Bitmap markerBitmapOne;
    /**
     * Drives the once-per-second redraw. It is created in the constructor, so it uses the looper
     * of the thread that built the view.
     */
    Handler refreshHandler;
    /**
     * Marker price by time key. It must contain every key of markerTypes, because drawMarkers
     * unboxes the value it looks up.
     */
    private HashMap<Integer, Float> markerValues;
    public TrendLine(Context context)
    {
        this(context, null, 0);
    }

    public TrendLine(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    private float verticalPadding;
    /**
     * Marker type by time key: 0, 1 and 2 each select a bitmap, and any other type draws nothing.
     */
    private HashMap<Integer, Integer> markerTypes;
    private int lineIndex;
    /**
     * Badge behind the current price when the price fell since the last draw.
     */
    private NinePatch fallPatch;
    /**
     * Badge used when the price rose; it is also the starting choice.
     */
    private NinePatch risePatch;
    /**
     * Badge used at the previous draw, kept when the price is unchanged.
     */
    private NinePatch currentPatch;


    public TrendLine(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        this.maxPrice = 0;
        this.minPrice = 0;
        this.peakValue = 0;
        this.spareValue = 0;
        this.textSize = 0;
        // Equals the default window, 4*60/1 + 1, and the 241 rows that reset allocates.
        this.dayPointCount = 241;
        this.validCount = 0;
        this.firstLoad = true;
        this.insertIndex = 0;
        this.fillPaint = new Paint(1);
        this.refreshHandler = new TrendLineHandler(this);
        this.windowManager = (WindowManager)context.getSystemService("window");
        this.displayMetrics = new DisplayMetrics();
        this.windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        final Resources resources = context.getResources();
        this.textSize = resources.getDimensionPixelSize(R.dimen.TextSize22);
        // textPaint is static, so this size applies to every TrendLine instance.
        TrendLine.textPaint.setTextSize((float)this.textSize);
        // Badges are nine-patches so they stretch to the rectangle given in drawCurrentPriceLine.
        final Bitmap fallBitmap = BitmapLoader.loadBitmap(resources, R.drawable.minute_ninepatch_red);
        this.fallPatch = new NinePatch(fallBitmap, fallBitmap.getNinePatchChunk(), null);
        final Bitmap riseBitmap = BitmapLoader.loadBitmap(resources, R.drawable.minute_ninepatch_gray);
        this.risePatch = new NinePatch(riseBitmap, riseBitmap.getNinePatchChunk(), null);
        this.currentPatch = this.risePatch;
        this.markerBitmapTwo = BitmapLoader.loadBitmap(resources, R.drawable.ingot06);
        this.markerBitmapZero = BitmapLoader.loadBitmap(resources, R.drawable.ingot02);
        this.markerBitmapOne = BitmapLoader.loadBitmap(resources, R.drawable.ingot05);
        this.markerHeight = this.markerBitmapTwo.getHeight();
    }

    /**
     * Draws a marker bitmap at each visible point whose time is a markerTypes key. The bitmap goes
     * at that point's x and at the y of its markerValues price. It first maps point index to time,
     * checking each visible point against every key.
     */
    private void drawMarkers(final Canvas canvas) {
        if (this.markerTypes == null || this.dataPoints == null || this.dataPoints[0] == null) {
            return;
        }
        // Slot count across the plot width, the same as span in onDraw, e.g. 4*60/1 = 240.
        final int scaledValue = this.hourSpan * 60 / this.intervalMinutes;
        final int startIndex = this.getStartIndex();
        final int startOffset = this.getStartOffset();
        HashMap<Integer, Integer> map;
        if (this.dataPoints == null || this.markerTypes == null) {
            map = null;
        }
        else {
            // index of the data point -> time of that point, for every time that carries a marker
            map = new HashMap<Integer, Integer>();
            for (int i = startIndex; i < this.validCount; ++i) {
                for (final Integer time : this.markerTypes.keySet()) {
                    if (this.dataPoints[i] != null && this.dataPoints[i][0] == time) {
                        map.put(i, time);
                    }
                }
            }
        }
        if (map != null) {
            int scale = 1;
            // scale = 10^precisionDigits, e.g. 2 digits gives 100, so a marker at 12.5 becomes
            // 1250 before minPrice is subtracted.
            for (int j = 0; j < this.precisionDigits; ++j) {
                scale *= 10;
            }
            for (final Integer index : map.keySet()) {
                final int markerPrice = (int)(this.markerValues.get(map.get(index)) * scale) - this.minPrice;
                // Uses the same x formula as the curve, e.g. leftMargin 1, plotWidth 606 and slot
                // 120 of 240 give 1 + 600*120/240 = 301.
                final int scaledValue1 = (this.leftMargin + (this.plotWidth - 6) * (index - startIndex + startOffset) / scaledValue);
                final float verticalPriceY = this.getVerticalPriceY(markerPrice, this.maxPrice - this.minPrice);
                switch (this.markerTypes.get(map.get(index))) {
                    case 0: {
                        // Subtracts half of markerHeight on both axes to centre the bitmap, and
                        // adds the curve's 2 px downward shift.
                        BitmapLoader.drawBitmap(this.markerBitmapZero, scaledValue1 + 0 - this.markerHeight / 2, (int)(0.0f + verticalPriceY + 2.0f - this.markerHeight / 2), canvas);
                        continue;
                    }
                    case 1: {
                        BitmapLoader.drawBitmap(this.markerBitmapOne, scaledValue1 + 0 - this.markerHeight / 2, (int)(0.0f + verticalPriceY + 2.0f - this.markerHeight / 2), canvas);
                        continue;
                    }
                    case 2: {
                        BitmapLoader.drawBitmap(this.markerBitmapTwo, scaledValue1 + 0 - this.markerHeight / 2, (int)(0.0f + verticalPriceY + 2.0f - this.markerHeight / 2), canvas);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Draws up to six price labels right of the plot, evenly spaced from max at the top to min at
     * the bottom; integer division picks the values.
     */
    private void drawAxisLabels(final Canvas canvas, final int max, final int min, final int digits) {
        for (int i = 0; i < 6; ++i) {
            // e.g. max 1100 and min 1000 give 1100, 1080, 1060, 1040, 1020 and 1000.
            final int value = max - (max - min) * i / 5;
            if (value >= 0) {
                // Centres the text on the i-th fifth of the plot height.
                final int y = (int)(this.topOffset + this.plotHeight * i / 5.0f - this.textSize / 2);
                String label = NumberFormatter.formatPrice(value, digits);
                if (this.hideDecimals == 0) {
                    // Drops the last digits+1 characters, e.g. with digits 2 a label like 11.00
                    // becomes 11.
                    label = label.substring(0, label.length() - digits - 1);
                }
                BitmapLoader.sharedPaint.setColor(-5131855);
                NumberFormatter.drawString(canvas, label, this.plotWidth + 4, y, 20, this.textSize);
            }
        }
    }

    /**
     * Maps an offset above minPrice in 0..range to a y pixel. 0 lands at the bottom (topOffset +
     * plotHeight) and range at topOffset + 1. Negative values clamp to the bottom and anything
     * past the top clamps to topOffset. E.g. plotHeight 201, range 100, value 50 -> topOffset +
     * 101. A range of 0 maps every value to the bottom.
     */
    private float getVerticalPriceY(final int value, final int range) {
        float clamped = value;
        if (value < 0) {
            clamped = 0.0f;
        }
        final float scaled = (range == 0) ? 0.0f : clamped * (this.plotHeight - 1.0f) / range;
        float y = this.plotHeight - scaled;
        if (y <= 0.0f) {
            y = 0.0f;
        }
        return y + this.topOffset;
    }

    /**
     * Draws a dashed horizontal line at currentPrice and a badge with the price text at the right
     * edge. It then records the price for the next call's rise/fall test.
     */
    private void drawCurrentPriceLine(final Canvas canvas) {
        // Linear from maxPrice at topOffset to minPrice at topOffset + plotHeight. Unlike
        // getVerticalPriceY, it uses the full height and does no clamping. A range of 0 maps to the
        // bottom.
        final int y = (this.maxPrice == this.minPrice) ? (int)(this.topOffset + this.plotHeight)
                : (int)((float)(this.maxPrice - this.currentPrice) / (this.maxPrice - this.minPrice) * this.plotHeight + this.topOffset);
        BitmapLoader.sharedPaint.setColor(-16286796);
        // Dashes are 5 px long, one every 8 px, from leftMargin+1 up to plotWidth-1.
        for (int i = this.leftMargin + 1; i < this.plotWidth - 1; i += 8) {
            BitmapLoader.drawLine(i, y, i + 5, y, canvas);
        }
        NinePatch currentPatch;
        // Equal prices keep the previous badge. The first draw compares against lastPosition 0,
        // from reset or the field default.
        if (this.currentPrice > this.lastPosition) {
            currentPatch = this.risePatch;
        }
        else if (this.currentPrice < this.lastPosition) {
            currentPatch = this.fallPatch;
        }
        else {
            currentPatch = this.currentPatch;
        }
        // The badge spans from plotWidth to 2 px short of the view's right edge. It is 2*textSize
        // tall and centred on the line.
        final RectF rectF = new RectF((float)this.plotWidth, (float)(y - this.textSize), (float)(this.viewWidth - 2), (float)(y + this.textSize));
        (this.currentPatch = currentPatch).draw(canvas, rectF);
        BitmapLoader.sharedPaint.setColor(-1);
        NumberFormatter.drawString(canvas, NumberFormatter.formatPrice(this.currentPrice, this.precisionDigits), this.plotWidth + 6, y, 6, this.textSize);
        // The badge therefore changes only when a later draw sees the price move in the other
        // direction.
        this.lastPosition = this.currentPrice;
    }

    /**
     * Draws the current time and date on the plot's bottom edge. It then draws up to five point
     * times along the bottom, newest at the right and oldest at the left.
     */
    private void drawTimeLabels(final Canvas canvas) {
        // 12/14 of the view height, the plot's bottom edge, e.g. 700 px gives 600.
        final int dateY = (int)(this.viewHeight - this.viewHeight * 2 / 14.0f);
        TrendLine.textPaint.setTextSize((float)this.textSize);
        TrendLine.textPaint.setColor(-5393998);
        final String[] dateTexts = new String[2];
        // The trailing space in the pattern keeps a separator: substring(11) is the time plus that
        // space, and substring(0, 11) is the date plus a space.
        final String format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ").format(new Date(System.currentTimeMillis()));
        dateTexts[0] = format.substring(11) + "GMT+08";
        final Calendar instance = Calendar.getInstance();
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Field 7 is Calendar.DAY_OF_WEEK, read in GMT+8, where 1 is Sunday through 7 is Saturday;
        // each case puts that day's name before the date.
        switch (instance.get(7)) {
            default: {
                dateTexts[1] = format.substring(0, 11);
                break;
            }
            case 1: {
                dateTexts[1] = "\u5468\u65e5" + format.substring(0, 11);
                break;
            }
            case 2: {
                dateTexts[1] = "\u5468\u4e00" + format.substring(0, 11);
                break;
            }
            case 3: {
                dateTexts[1] = "\u5468\u4e8c" + format.substring(0, 11);
                break;
            }
            case 4: {
                dateTexts[1] = "\u5468\u4e09" + format.substring(0, 11);
                break;
            }
            case 5: {
                dateTexts[1] = "\u5468\u56db" + format.substring(0, 11);
                break;
            }
            case 6: {
                dateTexts[1] = "\u5468\u4e94" + format.substring(0, 11);
                break;
            }
            case 7: {
                dateTexts[1] = "\u5468\u516d" + format.substring(0, 11);
                break;
            }
        }
        // The time ends at the plot's centre and the date starts 10 px to the right of it.
        BitmapLoader.drawText(dateTexts[0], this.leftMargin + this.plotWidth / 2, dateY, Paint.Align.RIGHT, canvas, TrendLine.textPaint);
        BitmapLoader.drawText(dateTexts[1], this.leftMargin + this.plotWidth / 2 + 10, dateY, Paint.Align.LEFT, canvas, TrendLine.textPaint);
        final int viewHeight = this.viewHeight;
        final String[] timeLabels = this.getTimeLabels();
        // Five labels leave four gaps, e.g. plotWidth 600 spaces them 150 px apart.
        final int labelSpacing = this.plotWidth / (timeLabels.length - 1);
        for (int i = 0; i < timeLabels.length; ++i) {
            if (timeLabels[i] != null) {
                Paint.Align align;
                // Label 4 lands near the left edge (about x = -2), so it is left-aligned to stay
                // on screen; the other labels are centred on their x.
                if (i == timeLabels.length - 1) {
                    align = Paint.Align.LEFT;
                }
                else {
                    align = Paint.Align.CENTER;
                }
                BitmapLoader.drawText(timeLabels[i], this.plotWidth - labelSpacing * i - 2, viewHeight - this.textSize, align, canvas, TrendLine.textPaint);
            }
        }
    }

    /**
     * Replaces zero prices in columns 1 and 2: first with the previous row's value, then with the
     * next row's value while walking backward, and finally with defaultValue. Each of the first
     * two passes sits inside one try, so an exception stops that pass at the failing row. The last
     * pass catches per row, so a null row is skipped and the pass goes on.
     */
    private void fillMissingData() {
        int i = 1;
        try {
            // Stops before the last row. A copied value carries forward through a run of zeros,
            // e.g. 5, 0, 0 becomes 5, 5, 5.
            while (i < this.dataPoints.length - 1) {
                if (this.dataPoints[i] != null) {
                    if (this.dataPoints[i][1] == 0) {
                        this.dataPoints[i][1] = this.dataPoints[i - 1][1];
                    }
                    if (this.dataPoints[i][2] == 0) {
                        this.dataPoints[i][2] = this.dataPoints[i - 1][2];
                    }
                }
                ++i;
            }
        }
        catch (Exception ex) {}
        try {
            // Walks from the end, so a zero just before a filled row takes that row's value, and
            // runs of zeros fill from the right.
            for (int j = this.dataPoints.length - 1; j >= 0; --j) {
                if (this.dataPoints[j] != null) {
                    if (this.dataPoints[j][1] == 0) {
                        this.dataPoints[j][1] = this.dataPoints[j + 1][1];
                    }
                    if (this.dataPoints[j][2] == 0) {
                        this.dataPoints[j][2] = this.dataPoints[j + 1][2];
                    }
                }
            }
        }
        catch (Exception ex2) {}
        // Row 0 has no previous row, so a zero price there sets both columns to defaultValue.
        if (this.dataPoints[0][1] == 0) {
            this.dataPoints[0][1] = this.defaultValue;
            this.dataPoints[0][2] = this.defaultValue;
        }
        for (int k = this.dataPoints.length - 1; k > 0; --k) {
            try {
                if (this.dataPoints[k][1] == 0) {
                    this.dataPoints[k][1] = this.defaultValue;
                }
                if (this.dataPoints[k][2] == 0) {
                    this.dataPoints[k][2] = this.defaultValue;
                }
            }
            catch (Exception ex3) {}
        }
        this.dataPoints[0][3] = this.dataPoints[0][3];
    }

    /**
     * First row of the visible window, which holds the newest span points, where span =
     * hourSpan*60/intervalMinutes + 1. With span 241, validCount 300 gives 59, and 241 or fewer
     * loaded points give 0.
     */
    private int getStartIndex() {
        final int span = this.hourSpan * 60 / this.intervalMinutes + 1;
        if (this.validCount > span) {
            return this.validCount - span;
        }
        return 0;
    }

    /**
     * Empty slots left of the first point, so the newest point lands on the right edge. e.g.
     * validCount 100 with span 241 gives 141, which places index 99 at slot 240.
     */
    private int getStartOffset() {
        final int span = this.hourSpan * 60 / this.intervalMinutes + 1;
        if (this.validCount > span) {
            return 0;
        }
        return span - this.validCount;
    }

    // Turns a packed date/time into hour and two-digit minute, e.g. 9:05 -> 905
    private static int parseEncodedTime(final int encoded) {
        // Minute is bits 0-5 and hour is bits 6-10, e.g. 581 = 9<<6 | 5 gives hour 9 and minute 5.
        final int minute = encoded & 0x3F;
        final int hour = encoded >>> 6 & 0x1F;
        final int day = encoded >>> 11 & 0x1F;
        final int month = encoded >>> 16 & 0xF;
        final int year = encoded >>> 20 & 0xFFF;
        final int fallback = 0;
        final StringBuffer sb = new StringBuffer(String.valueOf(hour));
        sb.append(Logger2.padTwoDigits(minute));
        final String text = sb.toString();
        int result = fallback;
        try {
            result = Integer.parseInt(text);
            return result;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Returns five slots holding the time of the newest point and of every step-th point before
     * it. step is a quarter of the window, e.g. 4*15/1 = 60 points. Slots stay null once the index
     * would go negative, when fewer points exist than labels, or after an exception such as a null
     * row.
     */
    private String[] getTimeLabels() {
        final String[] labels = new String[5];
        final int startIndex = this.getStartIndex();
        final int step = this.hourSpan * 15 / this.intervalMinutes;
        try {
            for (int i = 0; i < labels.length && i < this.validCount; ++i) {
                final int index = this.validCount - 1 - i * step;
                if (index < 0) {
                    return labels;
                }
                labels[i] = NumberFormatter.formatTime(this.dataPoints[index][0]);
            }
            return labels;
        }
        catch (Exception ex) {
            return labels;
        }
    }
    /**
     * Total count from the last interval packet's header; it is 0 after reset and loadPointData
     * does not set it.
     */
    public final int getTotalPoints() {
        return this.totalPoints;
    }

    /**
     * Replaces the rows with size null entries but leaves validCount unchanged; reset pairs this
     * call with validCount 0.
     */
    public final void allocateData(final int size) {
        this.dataPoints = new int[size][];
    }

    public final void setOffset(final int offsetX, final int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Keys are time values as stored in column 0, and a visible point gets a marker when its time
     * equals a key.
     */
    public final void setMarkers(final HashMap<Integer, Integer> markerTypes, final HashMap<Integer, Float> markerValues) {
        this.markerTypes = markerTypes;
        this.markerValues = markerValues;
    }

    /**
     * Decodes a packet made of a format byte, a short count and seven little-endian ints per
     * point, eight when the format is 1. Per point it reads a packed time, skips three ints, reads
     * column 1 and column 3, skips one, and reads column 4 if present. Column 2 stays 0 and
     * fillMissingData fills it. dataPoints must already be allocated, and unlike loadIntervalData
     * nothing here catches a failure.
     */
    public final void loadPointData(final byte[] data, final byte precisionDigits) {
        final PacketReader packetReader = new PacketReader(data);
        this.precisionDigits = precisionDigits;
        this.dataFormat = packetReader.readByte();
        // A negative count is treated as zero, which leaves the chart unchanged.
        final int pointCount = Math.max(0, packetReader.readShort());
        this.pointCount = pointCount;
        this.pointCount = pointCount;
        int[][] points;
        if (this.dataFormat == 1) {
            points = (int[][])Array.newInstance(Integer.TYPE, new int[] { this.pointCount, 5 });
        }
        else {
            points = (int[][])Array.newInstance(Integer.TYPE, new int[] { this.pointCount, 4 });
        }
        if (pointCount > 0) {
            for (int i = 0; i < pointCount; ++i) {
                points[i][0] = parseEncodedTime(packetReader.readIntLE());
                packetReader.readIntLE();
                packetReader.readIntLE();
                packetReader.readIntLE();
                points[i][1] = packetReader.readIntLE();
                points[i][3] = packetReader.readIntLE();
                packetReader.readIntLE();
                if (this.dataFormat == 1) {
                    points[i][4] = packetReader.readIntLE();
                }
            }
            final int length = points.length;
            if (length > 0) {
                if (this.validCount == 0) {
                    // Only the first dataPoints.length points fit, e.g. 300 points into 241 rows
                    // keeps the first 241.
                    final int copyCount = Math.min(length, this.dataPoints.length);
                    System.arraycopy(points, 0, this.dataPoints, 0, copyCount);
                    this.validCount = copyCount;
                    this.fillMissingData();
                    return;
                }
                // new points replace the existing ones from the first matching time onward
                final int firstTime = points[0][0];
                // When no row matches the time, the new points are appended after the last valid
                // row.
                this.insertIndex = this.validCount;
                // Searching from the newest row means the latest row with that time wins.
                for (int j = this.validCount - 1; j >= 0; --j) {
                    if (this.dataPoints[j][0] == firstTime) {
                        this.insertIndex = j;
                        break;
                    }
                }
                // Rows after the copied ones leave the valid range, e.g. validCount 200, a match
                // at 150 and 10 points give validCount 160. The copy is also bounded by free rows,
                // e.g. 20 points at row 230 of 241 copy only 11.
                final int copyCount = Math.max(0, Math.min(pointCount, this.dataPoints.length - this.insertIndex));
                System.arraycopy(points, 0, this.dataPoints, this.insertIndex, copyCount);
                this.validCount = this.insertIndex + copyCount;
                this.fillMissingData();
            }
        }
    }

    public final void setExtraValues(final int[] extraValues) {
        this.extraValues = extraValues;
    }

    public final int getPointCount() {
        return this.pointCount;
    }

    public final void setDecimalPlaces(final int hideDecimals) {
        this.hideDecimals = hideDecimals;
    }

    /**
     * Decodes an interval packet and merges it the same way as loadPointData. The header is a
     * format byte, two skipped bytes, a short total and a short point count. When
     * AppGlobals.gridCount is 2 it also carries an interval byte and the trading sessions, which
     * resize dataPoints to one day's slots. Each point is four little-endian ints, read into
     * columns 0, 1, 3 and 2 in that order, plus column 4 for format 1.
     */
    public final void loadIntervalData(final byte[] data, final byte precisionDigits) {
        // Any failure, such as a short packet or unallocated dataPoints, is swallowed by the catch
        // at the end. Fields set before the failure keep their new values.
        try {
            final PacketReader packetReader = new PacketReader(data);
            this.precisionDigits = precisionDigits;
            this.dataFormat = packetReader.readByte();
            packetReader.readByte();
            packetReader.readByte();
            final int totalPoints = packetReader.readShort();
            this.totalPoints = totalPoints;
            this.pointCount = packetReader.readShort();
            // The total is also published to AppGlobals.retryTimes.
            AppGlobals.retryTimes = totalPoints;
            if (AppGlobals.gridCount == 2) {
                this.intervalMinutes = packetReader.readByte();
                final int sessionCount = packetReader.readShort();
                this.startHours = new int[sessionCount];
                this.endHours = new int[sessionCount];
                this.startMinutes = new int[sessionCount];
                this.endMinutes = new int[sessionCount];
                int dayPointCount = 0;
                // each trading session is given as start and end time in HHMM form
                for (int i = 0; i < sessionCount; ++i) {
                    final int start = packetReader.readShort();
                    final int end = packetReader.readShort();
                    this.startHours[i] = start / 100;
                    this.endHours[i] = end / 100;
                    this.startMinutes[i] = start % 100;
                    this.endMinutes[i] = end % 100;
                    int hours = 0;
                    // Same-day session: its length in minutes divided by the interval, e.g.
                    // 0930-1130 at 1 minute adds 120.
                    if (this.startHours[i] <= this.endHours[i]) {
                        hours = end / 100 - start / 100;
                        dayPointCount += (hours * 60 + (end % 100 - start % 100)) / this.intervalMinutes;
                    }
                    else {
                        // Session past midnight: minutes up to 24:00 plus minutes after it, e.g.
                        // 2100-0230 adds 180 + 150 = 330.
                        dayPointCount += ((23 - start / 100) * 60 + 60 - start % 100 + (end / 100 * 60 + end % 100)) / this.intervalMinutes;
                    }
                }
                int dayPointCount2;
                // A negative total falls back to 241 before the +1 is added.
                if (dayPointCount < 0) {
                    dayPointCount2 = 241;
                }
                else {
                    dayPointCount2 = dayPointCount;
                }
                // n intervals need n+1 points, e.g. two 120-minute sessions give 241.
                this.dayPointCount = dayPointCount2 + 1;
                int dayPointCount3;
                // The packet's point count is capped at one day's slots.
                if (this.pointCount > this.dayPointCount) {
                    dayPointCount3 = this.dayPointCount;
                }
                else {
                    dayPointCount3 = this.pointCount;
                }
                this.pointCount = dayPointCount3;
                // Reallocation discards the loaded rows but keeps validCount.
                if (this.dataPoints == null || this.dataPoints.length != this.dayPointCount) {
                    this.allocateData(this.dayPointCount);
                }
            }
            int[][] points;
            if (this.dataFormat == 1) {
                points = (int[][])Array.newInstance(Integer.TYPE, new int[] { this.pointCount, 5 });
            }
            else {
                points = (int[][])Array.newInstance(Integer.TYPE, new int[] { this.pointCount, 4 });
            }
            for (int j = 0; j < points.length; ++j) {
                // Column 0 keeps the raw int here; loadPointData instead converts a packed time
                // with parseEncodedTime.
                points[j][0] = packetReader.readIntLE();
                points[j][1] = packetReader.readIntLE();
                points[j][3] = packetReader.readIntLE();
                points[j][2] = packetReader.readIntLE();
                if (this.dataFormat == 1) {
                    points[j][4] = packetReader.readIntLE();
                }
            }
            final int length = points.length;
            if (length > 0) {
                if (this.validCount == 0) {
                    final int copyCount = Math.min(length, this.dataPoints.length);
                    System.arraycopy(points, 0, this.dataPoints, 0, copyCount);
                    this.validCount = copyCount;
                    this.fillMissingData();
                    return;
                }
                // Same merge as loadPointData: replace rows from the newest matching time onward,
                // bounded by the free rows.
                final int firstTime = points[0][0];
                this.insertIndex = this.validCount;
                for (int k = this.validCount - 1; k >= 0; --k) {
                    if (this.dataPoints[k][0] == firstTime) {
                        this.insertIndex = k;
                        break;
                    }
                }
                final int copyCount = Math.max(0, Math.min(length, this.dataPoints.length - this.insertIndex));
                System.arraycopy(points, 0, this.dataPoints, this.insertIndex, copyCount);
                this.validCount = this.insertIndex + copyCount;
                this.fillMissingData();
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Empties the chart into 241 null rows and clears the sessions, prices, totals and
     * markerTypes. intervalMinutes, hourSpan, dayPointCount and markerValues keep their values.
     */
    public final void reset() {
        this.validCount = 0;
        this.totalPoints = 0;
        this.allocateData(241);
        this.insertIndex = 0;
        this.startHours = null;
        this.endHours = null;
        this.startMinutes = null;
        this.endMinutes = null;
        this.currentPrice = 0;
        this.lastPosition = 0;
        this.markerTypes = null;
    }

    public final void setLineIndex(final int lineIndex) {
        this.lineIndex = lineIndex;
    }

    public final void setDefaultValue(final int defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * postInvalidate lets this be called from a non-UI thread; the new price shows on the next
     * draw.
     */
    public final void setCurrentPrice(final int currentPrice) {
        this.currentPrice = currentPrice;
        this.postInvalidate();
    }

    /**
     * hourSpan*60 must be at least intervalMinutes; otherwise the window slot count is 0 and
     * onDraw divides by it.
     */
    public final void setHourSpan(final int hourSpan) {
        this.hourSpan = hourSpan;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        BitmapLoader.sharedPaint.setTextSize((float)this.textSize);
        TrendLine.textPaint.setTextSize((float)this.textSize);
        canvas.save();

        BitmapLoader.sharedPaint.setColor(-1381654);
        // Draws horizontal lines at each of the 14 row boundaries, from gridOriginX to plotWidth.
        final float rowHeight = this.viewHeight / 14.0f;
        for (int i = 1; i <= 14; ++i) {
            BitmapLoader.drawLine(this.gridOriginX, i * rowHeight, this.plotWidth, i * rowHeight, canvas);
        }
        // Seven vertical lines split the plot width into eight columns.
        final int columnWidth = this.plotWidth / 8;
        for (int j = 1; j < 8; ++j) {
            BitmapLoader.drawLine(columnWidth * j, this.topMargin, columnWidth * j, this.viewHeight, canvas);
        }
        // The grid is drawn even when nothing is loaded; everything else needs at least one valid
        // row.
        if (this.validCount == 0) {
            return;
        }
        if (this.dataPoints[this.dataPoints.length / 2] != null) {
            this.firstLoad = false;
        }
        if (this.dataPoints != null) {
            // Min and max cover only the visible window and skip null rows.
            this.maxPrice = Integer.MIN_VALUE;
            this.minPrice = Integer.MAX_VALUE;
            this.peakValue = Integer.MIN_VALUE;
            for (int k = this.getStartIndex(); k < this.validCount; ++k) {
                if (this.dataPoints[k] != null) {
                    if (this.dataPoints[k][1] > this.maxPrice) {
                        this.maxPrice = this.dataPoints[k][1];
                    }
                    if (this.dataPoints[k][1] < this.minPrice) {
                        this.minPrice = this.dataPoints[k][1];
                    }
                }
            }
            // Widening the range to currentPrice keeps the dashed line inside the plot.
            this.maxPrice = ((this.currentPrice > this.maxPrice) ? this.currentPrice : this.maxPrice);
            this.minPrice = ((this.currentPrice < this.minPrice) ? this.currentPrice : this.minPrice);
        }
        if (this.dataPoints != null && this.dataPoints[0] != null) {
            // Slots 0..span are spread across plotWidth-6 px, and with the start offset the newest
            // point sits at slot span.
            final int span = this.hourSpan * 60 / this.intervalMinutes;
            final int startIndex = this.getStartIndex();
            final int startOffset = this.getStartOffset();
            final float startY = this.getVerticalPriceY(this.dataPoints[startIndex][1] - this.minPrice, this.maxPrice - this.minPrice);
            final int startX = this.leftMargin + (this.plotWidth - 6) * startOffset / span;
            if (this.linePath == null) {
                this.linePath = new Path();
            }
            else {
                this.linePath.reset();
            }
            if (this.fillPath == null) {
                this.fillPath = new Path();
            }
            else {
                this.fillPath.reset();
            }
            // The gradient runs vertically from the plot's bottom to its top, anchored at the
            // first point's x.
            final LinearGradient shader = new LinearGradient((float)startX, (float)(this.topOffset + this.plotHeight), (float)startX, (float)this.topOffset, 16777215, -286821876, Shader.TileMode.MIRROR);
            this.fillPaint.setShader((Shader)shader);
            // The fill starts on the bottom edge below the first point and rises to it.
            this.fillPath.moveTo((float)startX, this.topOffset + this.plotHeight);
            this.fillPath.lineTo((float)(0 + startX), 0.0f + startY);
            for (int index = startIndex; index < this.validCount; ++index) {
                final int x = this.leftMargin + (this.plotWidth - 6) * (index - startIndex + startOffset) / span;
                final float y = this.getVerticalPriceY(this.dataPoints[index][1] - this.minPrice, this.maxPrice - this.minPrice);
                // The path starts with moveTo at the first point of the window.
                if (index == startIndex) {
                    this.linePath.moveTo((float)(0 + x), 0.0f + (y + 2.0f));
                }
                else {
                    this.linePath.lineTo((float)(0 + x), 0.0f + (y + 2.0f));
                }
                this.fillPath.lineTo((float)(0 + x), 0.0f + (y + 2.0f));
            }
            final float currentY = this.getVerticalPriceY(this.currentPrice - this.minPrice, this.maxPrice - this.minPrice);
            // The curve ends at the right edge at currentPrice's height, so the newest segment
            // leads to the live price.
            this.linePath.lineTo((float)(0 + this.leftMargin + this.plotWidth), 0.0f + (currentY + 2.0f));
            this.fillPath.lineTo((float)(0 + this.leftMargin + this.plotWidth), 0.0f + (currentY + 2.0f));
            BitmapLoader.sharedPaint.setAntiAlias(true);
            BitmapLoader.sharedPaint.setStyle(Paint.Style.STROKE);
            BitmapLoader.sharedPaint.setColor(-1609204);
            BitmapLoader.sharedPaint.setStrokeWidth(2.0f);
            canvas.drawPath(this.linePath, BitmapLoader.sharedPaint);
            BitmapLoader.sharedPaint.setColor(-4145152);
            // Dropping to the bottom right corner and closing the path gives the area under the
            // curve.
            this.fillPath.lineTo((float)(0 + this.leftMargin + this.plotWidth), (float)(this.topOffset + this.plotHeight));
            this.fillPath.close();
            canvas.drawPath(this.fillPath, this.fillPaint);
        }
        // Labels, the price line and the markers draw over the curve, and the markers come last so
        // they sit above the badge line.
        this.drawAxisLabels(canvas, this.maxPrice, this.minPrice, this.precisionDigits);
        this.drawTimeLabels(canvas);
        this.drawCurrentPriceLine(canvas);
        this.drawMarkers(canvas);

        canvas.restore();
        // Only one refresh message is queued at a time. TrendLineHandler re-posts it, so this only
        // restarts the loop when nothing is pending.
        if (!this.refreshHandler.hasMessages(1000)) {
            this.refreshHandler.sendMessageDelayed(this.refreshHandler.obtainMessage(1000), 1000L);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        View.MeasureSpec.getMode(widthMeasureSpec);
        final int size = View.MeasureSpec.getSize(widthMeasureSpec);
        final int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int height = heightSize;
        // 1073741824 is MeasureSpec.EXACTLY. For any other mode the height is capped at 60% of the
        // screen height, e.g. a 1920 px screen allows at most 1152.
        if (mode != 1073741824) {
            height = Math.min((int)(this.displayMetrics.heightPixels * 0.6), heightSize);
        }
        this.setMeasuredDimension(size, height);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        // Lays the chart out on a 14-row grid: the plot starts at row 2 and is 10 rows tall,
        // leaving the last two rows for the date and times. e.g. height 700 gives rows of 50,
        // topOffset 100 and a plot bottom at 600.
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        // Reserves room right of the plot for a price label as wide as "000.00000".
        final int labelWidth = BitmapLoader.measureText("000.00000", this.textSize);
        final float rowHeight = this.viewHeight / 14.0f;
        this.plotWidth = this.viewWidth - labelWidth - 8;
        this.leftMargin = 1;
        this.topMargin = 0;
        this.displayWidth = (this.initialWidth = this.plotWidth);
        this.gridOriginX = 0;
        this.topOffset = rowHeight * 2.0f;
        this.plotHeight = 10.0f * rowHeight;
        this.bottomBound = this.topOffset + this.plotHeight + 1.0f;
        this.verticalPadding = rowHeight * 2.0f;
    }

    static {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and every instance shares this paint.
        TrendLine.textPaint = new Paint(1);
    }
}
