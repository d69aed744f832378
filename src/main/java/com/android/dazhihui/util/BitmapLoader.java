/*
 * Static drawing, bitmap, text and parsing helpers for screens. The drawing methods all share
 * sharedPaint and change its colour and style as they go, so those settings carry over between
 * calls. Each method sets the style it needs, and a colour set by one overload stays for the next
 * call that passes none. The text helpers measure with the shared paint or with a fresh Paint of a
 * given size, and splitLines wraps text for a given width. The remaining helpers need no shared
 * state.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Drawing on a Canvas in the manner of MIDP Graphics: one shared Paint whose colour the caller
 * sets before each shape, rectangles given as x, y, width, height. Also bitmap loading and
 * scaling from resources, text measuring, number parsing and starting screens.
 */
public final class BitmapLoader {

    /** The Paint every drawing helper uses; callers set its colour (and text size) before drawing. */
    public static final Paint sharedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Subsampling InitScreen picks from the font size (2 for small fonts, 4 otherwise). */
    public static int sampleSize = 1;

    /** Restricts drawing to the rectangle. */
    public static void clipRect(int x, int y, int width, int height, Canvas canvas) {
        canvas.clipRect(x, y, x + width, y + height);
    }

    public static void drawBitmap(Bitmap bitmap, int x, int y, Canvas canvas) {
        canvas.drawBitmap(bitmap, x, y, null);
    }

    /** Draws the bitmap placed by a MIDP anchor (see NumberFormatter) at (x, y). */
    public static void drawBitmapAnchored(Bitmap bitmap, int x, int y, int anchor, Canvas canvas) {
        // Right (8) takes precedence over horizontal centre (1), and bottom (32) over vertical
        // centre (2). For example, a 40-pixel-wide bitmap at x=100 with anchor 8 is drawn from
        // x=60, and with anchor 1 from x=80.
        if ((anchor & 8) != 0) {
            x -= bitmap.getWidth();
        } else if ((anchor & 1) != 0) {
            x -= bitmap.getWidth() / 2;
        }
        if ((anchor & 32) != 0) {
            y -= bitmap.getHeight();
        } else if ((anchor & 2) != 0) {
            y -= bitmap.getHeight() / 2;
        }
        canvas.drawBitmap(bitmap, x, y, null);
    }

    /** A line in the colour of the shared paint; a line from a point to itself draws a dot. */
    public static void drawLine(float x1, float y1, float x2, float y2, Canvas canvas) {
        if (x1 == x2 && y1 == y2) {
            canvas.drawPoint(x1, y1, sharedPaint);
        } else {
            canvas.drawLine(x1, y1, x2, y2, sharedPaint);
        }
    }

    public static void drawLine(float x1, float y1, float x2, float y2, int color, Canvas canvas) {
        // The colour stays on sharedPaint after the call, so later calls that pass no colour draw
        // in it.
        sharedPaint.setColor(color);
        drawLine(x1, y1, x2, y2, canvas);
    }

    /** The outline of the rectangle. */
    public static void drawRect(int x, int y, int width, int height, Canvas canvas) {
        // The style is set on every call because the fill helpers leave the shared paint in FILL.
        sharedPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, sharedPaint);
    }

    public static void drawRect(int x, int y, int width, int height, int color, Canvas canvas) {
        sharedPaint.setColor(color);
        drawRect(x, y, width, height, canvas);
    }

    public static void fillRect(int x, int y, int width, int height, Canvas canvas) {
        sharedPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, sharedPaint);
    }

    public static void fillRect(int x, int y, int width, int height, int color, Canvas canvas) {
        sharedPaint.setColor(color);
        fillRect(x, y, width, height, canvas);
    }

    /** Fills the oval inside the rectangle. */
    public static void fillDot(int x, int y, int width, int height, Canvas canvas) {
        sharedPaint.setStyle(Paint.Style.FILL);
        canvas.drawOval(new RectF(x, y, x + width, y + height), sharedPaint);
    }

    public static void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, Canvas canvas) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.close();
        sharedPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, sharedPaint);
    }

    /** Draws text whose top is at y, aligned on x as the Align says. */
    public static void drawText(String text, int x, int y, Paint.Align align, Canvas canvas, Paint paint) {
        paint.setTextAlign(align);
        // canvas.drawText puts the baseline at its y, and ascent() is negative. Subtracting it
        // lowers the baseline so the top of the text sits at y: with an ascent of -12 and y=20 the
        // baseline is at 32.
        canvas.drawText(text, x, y - paint.ascent(), paint);
        // Alignment is reset to LEFT so that later text drawn with the same paint is not aligned
        // by this call.
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** As {@link #drawText(String, int, int, Paint.Align, Canvas, Paint)} with the shared paint. */
    public static void drawText(String text, int x, int y, Paint.Align align, Canvas canvas) {
        // FILL is needed because a preceding drawRect leaves the shared paint in STROKE, which
        // would draw outlined glyphs.
        sharedPaint.setStyle(Paint.Style.FILL);
        drawText(text, x, y, align, canvas, sharedPaint);
    }

    /** Width in pixels of the text in the shared paint at its current size. */
    public static int measureText(String text) {
        return measureText(text, sharedPaint);
    }

    public static int measureText(String text, Paint paint) {
        // Rounded up so the width is never under-reported: 10.2 pixels gives 11.
        return (int) Math.ceil(paint.measureText(text));
    }

    /** Width in pixels of the text at the given text size. */
    public static int measureText(String text, float size) {
        // A fresh Paint leaves the size of sharedPaint untouched.
        Paint paint = new Paint();
        paint.setTextSize(size);
        return measureText(text, paint);
    }

    /** Height in pixels of a line of the text at the given text size. */
    public static int getTextHeight(String text, float size) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the difference is the full line height: an ascent of -11.1 and a
        // descent of 2.9 give 14.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    /** Breaks the text into lines no wider than width in the paint; "\n" also ends a line. */
    public static List<String> splitLines(String text, int width, Paint paint) {
        List<String> lines = new ArrayList<String>();
        if (text == null) {
            return lines;
        }
        // The limit of -1 keeps trailing empty pieces, so "a\n" yields "a" and "". The do-while
        // adds at least one line per paragraph, so an empty paragraph gives an empty line.
        for (String paragraph : text.split("\n", -1)) {
            int start = 0;
            do {
                // breakText measures forward from start and returns how many characters fit within
                // width.
                int count = paint.breakText(paragraph, start, paragraph.length(), true, width, null);
                // When even one character is wider than width, breakText returns 0. Taking one
                // character anyway keeps start advancing so the loop always ends.
                if (count <= 0) {
                    count = Math.min(1, paragraph.length() - start);
                }
                lines.add(paragraph.substring(start, start + count));
                start += count;
            } while (start < paragraph.length());
        }
        return lines;
    }

    public static Bitmap loadBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /** The resource bitmap scaled by scaleX across and scaleY down. */
    public static Bitmap loadScaledBitmap(Resources resources, int id, float scaleX, float scaleY) {
        return scaleBitmap(loadBitmap(resources, id), scaleX, scaleY);
    }

    /** The bitmap scaled by scaleX across and scaleY down, each side at least 1 pixel. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        // Rounding and then a minimum of 1 keeps tiny scales from giving a zero side, which
        // createScaledBitmap rejects. For example, 50 pixels at scale 0.01 becomes 1, and 30 at
        // 0.5 becomes 15.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scaleX));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scaleY));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap flipped left to right. */
    public static Bitmap mirrorBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Flipping the x axis puts the image at negative x, but createBitmap fits the result into
        // a new bitmap of the same size.
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap flipped top to bottom, e.g. the up arrow from the down arrow. */
    public static Bitmap derive(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Drawable loadDrawable(Resources resources, int id) {
        return resources.getDrawable(id);
    }

    /** The integer in the text, or 0 when it holds none. */
    public static int parseInt(String text) {
        try {
            // A null text throws a NullPointerException, which is a RuntimeException, so null also
            // yields 0. So does "12.5", which Integer.parseInt rejects.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The number in the text, or 0 when it holds none. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The value in a DecimalFormat pattern, e.g. (1.255, "0.00") gives "1.26". */
    public static String formatDouble(double value, String pattern) {
        // The pattern is parsed on every call, and the default locale's symbols apply, so the
        // decimal separator can differ by device locale.
        return new DecimalFormat(pattern).format(value);
    }

    public static void startScreen(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }

    /** The "keytime" value of page URLs: the current minute as yyyyMMddHHmm, so caches renew each minute. */
    public static String currentTimeKey() {
        // A new SimpleDateFormat per call means no formatter state is shared between threads.
        // Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
    }
}
