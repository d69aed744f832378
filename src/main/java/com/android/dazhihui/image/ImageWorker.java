/*
 * Fills ImageLoader's processBitmap. It reads the whole image over the network into memory, reads
 * its bounds, picks a power-of-two subsample and decodes once more at that scale.
 */
package com.android.dazhihui.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.dazhihui.net.StreamUtils;

/**
 * Loads images from their URLs and decodes them subsampled to about the requested size.
 */
public final class ImageWorker extends ImageLoader {

	private final int width;
	private final int height;

	public ImageWorker(Context context, int width, int height) {
		super(context);
		this.width = width;
		this.height = height;
	}

	/**
	 * 下载图片，按2的幂缩小解码，宽高都不小于要求的大小
	 */
	@Override
	protected final Bitmap processBitmap(Object data) {
		byte[] bytes = StreamUtils.readUrl(String.valueOf(data));
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// Only outWidth and outHeight are filled on this pass; no pixels are decoded.
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
		int sampleSize = 1;
		// Example: a 1000×800 image asked for at 200×150. It halves to 500×400, then to 250×200,
		// but 125 is below 200, so sampleSize is 4 and the decoded bitmap is 250×200.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

}
