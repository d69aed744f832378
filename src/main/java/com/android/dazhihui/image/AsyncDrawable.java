/*
 * Shows a bitmap as a drawable while holding only a weak reference to a BitmapWorkerTask, which
 * getBitmapWorkerTask returns, or null once that task has been collected.
 */
package com.android.dazhihui.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

final class AsyncDrawable extends BitmapDrawable {
	
	private final WeakReference<BitmapWorkerTask> taskRef;
	
	public AsyncDrawable(Resources res, Bitmap bitmap,BitmapWorkerTask task) {
		super(res, bitmap);
		taskRef = new WeakReference<BitmapWorkerTask>(task);
	}
	
	public final BitmapWorkerTask getBitmapWorkerTask() {
		return taskRef.get();
	}

}
