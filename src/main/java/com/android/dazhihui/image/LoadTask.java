/*
 * Background step that opens the disk side of the cache, so that directory work stays off the UI
 * thread.
 */
package com.android.dazhihui.image;

import android.os.AsyncTask;

/**
 * Opens the disk side of the loader's cache off the UI thread. The loader starts it with 1, the
 * only request there is; tasks reading the disk wait until it has run.
 */
final class LoadTask extends AsyncTask<Integer, Void, Void> {

	private final ImageLoader loader;

	LoadTask(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	protected final Void doInBackground(Integer... params) {
		ImageCache cache = loader.cache;
		// With no cache, BitmapWorkerTask skips the disk step itself, so no task is left waiting.
		if (cache != null) {
			cache.initDiskCache();
		}
		return null;
	}

}
