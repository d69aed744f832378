/*
 * Holds the sizes and directory that ImageCache builds on. The memory size has a fixed default
 * until configure scales it to the device, and that must happen before the cache is created to
 * take effect.
 */
package com.android.dazhihui.image;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;

/**
 * Cache parameters for one directory: where the disk side keeps its files, how much of the
 * memory cache it may fill and how large the directory may grow.
 */
public final class ImageConfig {

	/** The cache directory, named dir under the app's cache dir. */
	final File diskDir;
	/** Memory cache size in kilobytes; 5 MB until configure sets it from the device. */
	int memorySize = 5 * 1024;
	/** Bytes the directory keeps after a flush. */
	final long diskSize = 10 * 1024 * 1024;

	public ImageConfig(Context context, String dir) {
		diskDir = new File(context.getCacheDir(), dir);
	}

	/**
	 * 内存缓存取应用可用内存的四分之一
	 */
	public void configure(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Memory class in megabytes times 1024 gives kilobytes, and a quarter of that is kept. A
		// memory class of 64 gives 64 * 1024 / 4 = 16384 KB.
		memorySize = manager.getMemoryClass() * 1024 / 4;
	}

}
