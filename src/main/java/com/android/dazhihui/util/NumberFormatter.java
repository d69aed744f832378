/*
 * Turns the protocol's scaled integers into display text and colours, and draws anchored text.
 * Most formatters end in formatPrice, which splits a scaled integer into a whole part and a
 * zero-padded fraction. The percentage helpers first work out hundredths and then format them with
 * 2 decimals. setTextSize and every draw go through BitmapLoader.sharedPaint, so a colour or size
 * set by one call stays for the next draw. fontHeight and charWidth match only the size
 * setTextSize last set, not a size set by the six-argument drawString.
 */
package com.android.dazhihui.util;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Locale;

/**
 * Text for the numbers of the quote protocol, their colours, and anchored text drawing.
 *
 * <p>Prices arrive as integers scaled by 10 to the power of the decimals the reply gives, so
 * 1234 with 2 decimals is 12.34. Percentages are worked out in hundredths of a percent and shown
 * with two decimals.
 *
 * <p>Packed volumes and amounts: some replies send a volume or an amount as one 32-bit int that
 * {@link #unpackLong(int)} widens. The sign is that of the int; the magnitude m is the int without
 * its sign. Bit 30 of m marks a multiplier: below 0x40000000 m is the value itself, from
 * 0x40000000 up the value is (m - 0x40000000) * 10000. A sender writes values whose magnitude is
 * below 0x40000000 as they are, and larger ones as 0x40000000 + magnitude / 10000, negated for a
 * negative value.
 *
 * <p>Drawing anchors follow the MIDP Graphics constants: HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8,
 * TOP 16, BOTTOM 32, BASELINE 64 (0 means TOP | LEFT). Text is drawn with
 * {@link BitmapLoader#sharedPaint} in the colour and size last set on it.
 */
public final class NumberFormatter {

    /**
     * Table colours: opaque red for a rise, green for a fall, white for no change.
     */
    private static final int UP_COLOR = 0xFFFF0000;
    private static final int DOWN_COLOR = 0xFF00FF00;
    private static final int FLAT_COLOR = 0xFFFFFFFF;

    /**
     * Darker variants that trendColor uses for the price header.
     */
    private static final int TREND_UP_COLOR = 0xFFDD0000;
    private static final int TREND_DOWN_COLOR = 0xFF00AA00;
    private static final int TREND_FLAT_COLOR = 0xFF989898;

    /**
     * The bit-30 flag and the multiplier of the packed format that unpackLong reads.
     */
    private static final int PACK_MARK = 0x40000000;
    private static final int PACK_MULTIPLIER = 10000;

    /** Text size in pixels of the shared paint as {@link #setTextSize} last set it. */
    public static int textSize;
    /** Height in pixels of one line of text at {@link #textSize}. */
    public static int fontHeight;
    /** Width in pixels of one Chinese character at {@link #textSize}. */
    public static int charWidth;

    static {
        // Runs when the class loads, so fontHeight and charWidth hold values before any caller
        // sets a size.
        setTextSize(14);
    }

    /**
     * Sets the text size of the shared paint and works out {@link #fontHeight} and
     * {@link #charWidth} for it.
     */
    public static void setTextSize(int size) {
        textSize = size;
        Paint paint = BitmapLoader.sharedPaint;
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The line height is the span from ascent (negative, above the baseline) to descent; ceil
        // rounds a partial pixel up so that stacked lines don't overlap.
        fontHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // The measured width of one Chinese character becomes the width unit for Chinese text.
        charWidth = (int) Math.ceil(paint.measureText("\u56fd"));
    }

    /** A scaled integer as a decimal with exactly that many digits: (-1234, 2) gives "-12.34". */
    public static String formatPrice(long value, int decimals) {
        // With no fraction part the value is returned as it is: (1234, 0) gives "1234", and a
        // negative decimal count behaves the same.
        if (decimals <= 0) {
            return String.valueOf(value);
        }
        long scale = pow10(decimals);
        // The sign is handled apart so that % and / work on a non-negative number: -1234 with
        // scale 100 gives magnitude 1234, whole part 12 and fraction 34.
        long magnitude = Math.abs(value);
        StringBuilder fraction = new StringBuilder(String.valueOf(magnitude % scale));
        // Left-pads the fraction to the decimal count: (5, 2) gives fraction "5", padded to "05",
        // so the result is "0.05".
        while (fraction.length() < decimals) {
            fraction.insert(0, '0');
        }
        // The sign is prefixed separately because the whole part can be 0: (-5, 2) gives "-" + "0"
        // + "." + "05" = "-0.05".
        return (value < 0 ? "-" : "") + magnitude / scale + "." + fraction;
    }

    /** A float rounded to that many decimals: (12.345f, 2) gives "12.35". */
    public static String formatFloat(float value, int decimals) {
        // Locale.US keeps the decimal separator a dot whatever the device locale; a negative
        // decimal count is treated as 0.
        return String.format(Locale.US, "%." + Math.max(decimals, 0) + "f", value);
    }

    /** A value in hundredths shown with two decimals: 1234 gives "12.34". */
    public static String formatPercent(long hundredths) {
        return formatPrice(hundredths, 2);
    }

    /** value - base with the price decimals, with "+" on a rise: (1250, 1200, 2) gives "+0.50". */
    public static String formatChange(long value, long base, int decimals) {
        long change = value - base;
        // Zero and a fall get no "+"; a fall already carries "-" from formatPrice: (1150, 1200, 2)
        // gives "-0.50".
        return (change > 0 ? "+" : "") + formatPrice(change, decimals);
    }

    /**
     * A change in hundredths of a percent (as {@link #computeChange} gives) with two decimals and
     * "+" on a rise; Integer.MIN_VALUE, the mark for "no change known", gives "-".
     */
    public static String formatChange(long hundredths) {
        if (hundredths == Integer.MIN_VALUE) {
            return "-";
        }
        return (hundredths > 0 ? "+" : "") + formatPrice(hundredths, 2);
    }

    /** The change from base to value in hundredths of a percent: (10250, 10000) gives 250. */
    public static int computeChange(long value, long base) {
        // A base of 0 gives 0 rather than dividing by zero, so formatChange would show "0.00";
        // formatChangePercent checks base itself so that it shows "-" instead.
        if (base == 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision, and the division truncates toward zero:
        // (1250, 1200) gives 50 * 10000 / 1200 = 416, shown as "+4.16".
        return (int) ((value - base) * 10000L / base);
    }

    /**
     * The change from base to value in percent, two decimals, "+" on a rise and no "%" sign:
     * (1250, 1200) gives "+4.16". A base of 0 gives "-".
     */
    public static String formatChangePercent(long value, long base) {
        if (base == 0) {
            return "-";
        }
        return formatChange(computeChange(value, base));
    }

    /** part as a percentage of whole, two decimals, no sign: (30, 120) gives "25.00"; whole 0 gives "-". */
    public static String formatRatio(long part, long whole) {
        if (whole == 0) {
            return "-";
        }
        // (30, 120): 30 * 10000 / 120 = 2500, formatted with 2 decimals as "25.00".
        return formatPrice(part * 10000L / whole, 2);
    }

    /** value / base in ten-thousandths, the key the tables sort a column by; base 0 gives 0. */
    public static long toSortValue(long value, long base) {
        if (base == 0) {
            return 0;
        }
        // Same scaling as formatRatio without the text: (3, 4) gives 7500.
        return value * 10000L / base;
    }

    /**
     * A volume or amount in whole digits, in the unit it came in (callers add 万 or 手 where the
     * unit is one); from 10^8 up it is shortened to 亿 with two decimals: 123456789 gives "1.23亿".
     */
    public static String formatVolume(long value) {
        // Below 10^8 in magnitude the digits are shown in full.
        if (Math.abs(value) < 100000000L) {
            return String.valueOf(value);
        }
        // Dividing by 10^6 leaves hundredths of 10^8, truncated: 123456789 / 1000000 = 123, which
        // prints as "1.23" before the unit.
        return formatPrice(value / 1000000L, 2) + "\u4ebf";
    }

    /** An order-queue quantity in shares as lots of unit shares; a unit of 0 or less leaves it as is. */
    public static String formatQuantity(long shares, int unit) {
        // Integer division drops any partial lot: (1050, 100) gives "10".
        return String.valueOf(unit > 0 ? shares / unit : shares);
    }

    /** A time of day: HHMM gives "HH:MM", HHMMSS (above 9999) gives "HH:MM:SS". */
    public static String formatTime(int time) {
        // Any value above 9999 is taken as HHMMSS: 93005 gives "09:30:05", while 930 gives
        // "09:30".
        if (time > 9999) {
            return twoDigits(time / 10000) + ":" + twoDigits(time / 100 % 100) + ":" + twoDigits(time % 100);
        }
        return twoDigits(time / 100) + ":" + twoDigits(time % 100);
    }

    /** "yyyy-MM-dd HH:mm:ss" from its parts. */
    public static String formatDateTime(int year, int month, int day, int hour, int minute, int second) {
        return year + "-" + twoDigits(month) + "-" + twoDigits(day) + " " + twoDigits(hour) + ":"
                + twoDigits(minute) + ":" + twoDigits(second);
    }

    /** The maximum whole number of units: the decimal text amount divided by the decimal text unit. */
    public static int computeMaxVolume(String amount, String unit) {
        // Both texts are parsed by BitmapLoader.parseDouble; a unit that parses to 0 returns 0
        // instead of dividing by zero.
        double divisor = BitmapLoader.parseDouble(unit);
        if (divisor == 0) {
            return 0;
        }
        // The cast truncates toward zero: "1000" over "300" gives 3.
        return (int) (BitmapLoader.parseDouble(amount) / divisor);
    }

    /** Widens a packed volume or amount int (see the class comment) to its long value. */
    public static long unpackLong(int packed) {
        // The int is widened before Math.abs so that Integer.MIN_VALUE gets magnitude 2^31 instead
        // of staying negative.
        long magnitude = Math.abs((long) packed);
        // 12345 stays 12345, and 0x40000005 gives 5 * 10000 = 50000.
        long value = magnitude < PACK_MARK ? magnitude : (magnitude - PACK_MARK) * PACK_MULTIPLIER;
        return packed < 0 ? -value : value;
    }

    /** Table colour of value against base: red above, green below, white equal. */
    public static int upDownColor(long value, long base) {
        if (value > base) {
            return UP_COLOR;
        }
        return value < base ? DOWN_COLOR : FLAT_COLOR;
    }

    /** Table colour of a signed value: red above 0, green below, white at 0. */
    public static int upDownColor(long value) {
        return upDownColor(value, 0);
    }

    /** Colour of the price header: dark red above base, green below, grey equal. */
    public static int trendColor(long value, long base) {
        if (value > base) {
            return TREND_UP_COLOR;
        }
        return value < base ? TREND_DOWN_COLOR : TREND_FLAT_COLOR;
    }

    /**
     * Draws text in the shared paint at its current text size, placed by the anchor at (x, y);
     * null text draws "--".
     */
    public static void drawString(Canvas canvas, String text, int x, int y, int anchor) {
        if (text == null) {
            text = "--";
        }
        Paint paint = BitmapLoader.sharedPaint;
        // Fill style and left alignment are set on every call so that settings left on the shared
        // paint don't shift the text; the anchor arithmetic below assumes left-aligned drawing.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        float width = paint.measureText(text);
        float left = x;
        // RIGHT wins over HCENTER, and with neither flag x is the left edge: for a width of 40 at
        // x 100, RIGHT draws from 60 and HCENTER from 80.
        if ((anchor & 8) != 0) {
            left -= width;
        } else if ((anchor & 1) != 0) {
            left -= width / 2;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float baseline;
        // drawText takes a baseline y, so each vertical anchor is converted to one. BASELINE uses
        // y as it is, BOTTOM lifts it by descent, and VCENTER puts the midpoint between ascent and
        // descent at y. TOP, which anchor 0 also gives, lowers it by -ascent.
        if ((anchor & 64) != 0) {
            baseline = y;
        } else if ((anchor & 32) != 0) {
            baseline = y - metrics.descent;
        } else if ((anchor & 2) != 0) {
            baseline = y - (metrics.ascent + metrics.descent) / 2;
        } else {
            baseline = y - metrics.ascent;
        }
        canvas.drawText(text, left, baseline, paint);
    }

    /** Sets the text size on the shared paint (it stays set), then draws as the five-argument form. */
    public static void drawString(Canvas canvas, String text, int x, int y, int anchor, int size) {
        // textSize, fontHeight and charWidth are not updated here, so they no longer match the
        // paint after this call.
        BitmapLoader.sharedPaint.setTextSize(size);
        drawString(canvas, text, x, y, anchor);
    }

    /** Sets the colour on the shared paint, then draws as {@link #drawString(Canvas, String, int, int, int)}. */
    public static void drawColoredString(Canvas canvas, String text, int x, int y, int color, int anchor) {
        BitmapLoader.sharedPaint.setColor(color);
        drawString(canvas, text, x, y, anchor);
    }

    /**
     * Exact power of ten by repeated long multiplication: 2 gives 100.
     */
    private static long pow10(int digits) {
        long result = 1;
        for (int i = 0; i < digits; i++) {
            result *= 10;
        }
        return result;
    }

    private static String twoDigits(int value) {
        // Pads 0 to 9 with a leading zero: 7 gives "07".
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
