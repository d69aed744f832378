/*
 * Renders the activity's decor view into a new ARGB_8888 bitmap. A view that has not been laid out
 * has a width or height of 0, so each side is kept at least 1 pixel, because Bitmap.createBitmap
 * rejects sizes of zero.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public final class ScreenCapture {

    /** A picture of what the activity's window shows, at the window's size. */
    public static Bitmap capture(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
