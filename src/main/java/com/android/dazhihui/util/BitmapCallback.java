/*
 * One-method listener that gets a loaded image back together with the URL it came from.
 */
package com.android.dazhihui.util;

import android.graphics.Bitmap;

/**
 * Told on the main thread when {@link ImageLoader} has loaded the image of url; bitmap is null when
 * the URL gave no image.
 */
public interface BitmapCallback {

    void onImageLoaded(Bitmap bitmap, String url);
}
