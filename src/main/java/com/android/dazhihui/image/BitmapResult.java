/*
 * Pairs a decoded bitmap with a source code, so the UI-thread step can treat a newly made image
 * apart from a cached one. Both fields are final.
 */
package com.android.dazhihui.image;

import android.graphics.Bitmap;

/**
 * A bitmap a BitmapWorkerTask produced and where it came from: type 0 when processBitmap made it
 * (it fades in), 1 when it was read from the disk cache.
 */
final class BitmapResult {

	private final Bitmap bitmap;
	private final int type;

	BitmapResult(Bitmap bitmap, int type) {
		this.bitmap = bitmap;
		this.type = type;
	}

	public final Bitmap getBitmap() {
		return bitmap;
	}

	public final int getType() {
		return type;
	}

}
