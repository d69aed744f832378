/*
 * Runs one image load for one ImageView in the background. It waits while the loader is paused,
 * tries the disk cache, falls back to processBitmap and writes the result back to the cache. On
 * the UI thread it hands the result to ImageLoader.setImageBitmap. The loader's lock, pauseWork
 * and exitTasksEarly are shared by every task, and the view is held weakly.
 */
package com.android.dazhihui.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one image for an ImageView: from the disk cache, else through the loader's processBitmap,
 * then stores it in the cache and shows it if the view is still bound to this task.
 */
final class BitmapWorkerTask extends ImageAsyncTask<Object, Void, BitmapResult> {

	private final ImageLoader loader;
	private final WeakReference<ImageView> imageViewRef;
	/** The data being loaded; loadImage compares it to keep a task for the same image. */
	Object data;

	BitmapWorkerTask(ImageLoader loader, ImageView imageView) {
		this.loader = loader;
		imageViewRef = new WeakReference<ImageView>(imageView);
	}

	/**
	 * 取消任务，正在执行的线程会被中断
	 */
	final void cancel() {
		cancel(true);
	}

	@Override
	protected final BitmapResult doInBackground(Object... params) {
		data = params[0];
		// The key is the data's string form, so two data objects with equal strings share one
		// cache entry.
		final String key = String.valueOf(data);
		synchronized (loader.lock) {
			// Loops until pauseWork is cleared or the task is cancelled, checking again after
			// every wake. onCancelled's notifyAll is what wakes a cancelled task, and an interrupt
			// only restarts the wait.
			while (loader.pauseWork && !isCancelled()) {
				try {
					loader.lock.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		ImageCache cache = loader.cache;
		Bitmap bitmap = null;
		int type = 1;
		// Cancellation, a rebound view and exitTasksEarly are checked before each costly step, so
		// an abandoned task skips disk and network work.
		if (cache != null && !isCancelled() && getAttachedImageView() != null && !loader.exitTasksEarly) {
			bitmap = cache.getFromDisk(key);
		}
		if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !loader.exitTasksEarly) {
			bitmap = loader.processBitmap(data);
			type = 0;
		}
		if (bitmap == null) {
			return null;
		}
		if (cache != null) {
			cache.put(key, bitmap);
		}
		return new BitmapResult(bitmap, type);
	}

	@Override
	protected final void onPostExecute(BitmapResult result) {
		if (isCancelled() || loader.exitTasksEarly) {
			return;
		}
		ImageView imageView = getAttachedImageView();
		if (result != null && imageView != null) {
			ImageLoader.setImageBitmap(loader, imageView, result);
		}
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
		synchronized (loader.lock) {
			loader.lock.notifyAll();
		}
	}

	/**
	 * The view, while it still shows this task's placeholder; null once it was rebound or collected.
	 */
	private ImageView getAttachedImageView() {
		ImageView imageView = imageViewRef.get();
		if (this == ImageLoader.getBitmapWorkerTask(imageView)) {
			return imageView;
		}
		return null;
	}

}
