/*
 * Two-level bitmap cache of one ImageConfig. getInstance keeps a single instance per
 * FragmentManager in a retained fragment. The disk side starts closed: initDiskCache must run once
 * before getFromDisk returns, and every disk read, write, trim and close runs under diskLock.
 * BitmapWorkerTask reads the disk and calls put. flush trims the directory oldest first, and close
 * or destroy flush before closing the disk side.
 */
package com.android.dazhihui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.android.dazhihui.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Memory and disk cache of the bitmaps of one ImageConfig. The memory side is an LruCache that a
 * retained Fragment keeps across configuration changes; the disk side is one PNG file per key
 * (named by the key's MD5) in the config's directory, trimmed to the config's size on flush.
 */
public final class ImageCache {

	private static final String TAG = "ImageCache";

	private final ImageConfig config;
	private final LruCache<String, Bitmap> memoryCache;
	/**
	 * Guards diskStarting and diskDir and serializes all file access, so a write never overlaps a
	 * read or a trim.
	 */
	private final Object diskLock = new Object();
	/** True until initDiskCache has run; disk reads wait for it. */
	private boolean diskStarting = true;
	/** The open cache directory; null when it could not be made or after close. */
	private File diskDir;

	private ImageCache(ImageConfig config) {
		this.config = config;
		memoryCache = new MemoryCache(config.memorySize);
	}

	/**
	 * The cache kept by the FragmentManager's retained fragment, made from config the first time.
	 */
	public static ImageCache getInstance(FragmentManager fm, ImageConfig config) {
		// The fragment is found by the same TAG it is added under, so a call after the activity is
		// recreated gets the retained one. commitAllowingStateLoss lets the add go through even
		// after state was saved.
		RetainFragment fragment = (RetainFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RetainFragment();
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
		}
		// A retained cache is returned as it is, so a different config passed on a later call is
		// ignored.
		if (fragment.cache == null) {
			fragment.cache = new ImageCache(config);
		}
		return fragment.cache;
	}

	/**
	 * 打开磁盘缓存目录，并唤醒等待磁盘缓存的任务
	 */
	final void initDiskCache() {
		synchronized (diskLock) {
			File dir = config.diskDir;
			// A directory that neither exists nor can be made leaves diskDir null. Every disk read
			// is then a miss and every disk write does nothing.
			diskDir = dir.isDirectory() || dir.mkdirs() ? dir : null;
			diskStarting = false;
			diskLock.notifyAll();
		}
	}

	/** The bitmap in memory for the key, or null. */
	public final Bitmap get(String key) {
		return memoryCache.get(key);
	}

	/** The bitmap stored on disk for the key, or null; waits until the disk cache is open. */
	final Bitmap getFromDisk(String key) {
		synchronized (diskLock) {
			// A loop rather than a single wait, so a wake-up that comes before initDiskCache goes
			// back to waiting.
			while (diskStarting) {
				try {
					diskLock.wait();
				} catch (InterruptedException e) {
				}
			}
			if (diskDir == null) {
				return null;
			}
			File file = new File(diskDir, Md5Util.md5(key));
			// A file that fails to decode gives null, which the caller treats as a miss and then
			// loads the image anew.
			return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		}
	}

	/** Keeps the bitmap in memory, and on disk unless a file for the key is there already. */
	final void put(String key, Bitmap bitmap) {
		// Memory is updated even when the disk side is closed or the file already exists, so
		// memory always holds the latest bitmap for a key.
		memoryCache.put(key, bitmap);
		synchronized (diskLock) {
			if (diskDir == null) {
				return;
			}
			File file = new File(diskDir, Md5Util.md5(key));
			// An existing file is never rewritten, so a key keeps its first bitmap on disk.
			if (file.exists()) {
				return;
			}
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					// PNG is lossless, so the quality of 100 has no effect. The finally block
					// closes the stream even if compress throws.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 磁盘缓存超过配置大小时，先删除最早写入的文件
	 */
	public final void flush() {
		synchronized (diskLock) {
			File[] files = diskDir == null ? null : diskDir.listFiles();
			if (files == null) {
				return;
			}
			// Example with diskSize at 10 MB: files of 4, 4 and 5 MB, oldest first, total 13 MB.
			// Deleting the oldest leaves 9 MB, which ends the loop.
			long total = 0;
			for (File file : files) {
				total += file.length();
			}
			Arrays.sort(files, new OldestFirst());
			for (int i = 0; i < files.length && total > config.diskSize; i++) {
				total -= files[i].length();
				files[i].delete();
			}
		}
	}

	/** Empties the memory cache and deletes the files of the disk cache. */
	public final void clear() {
		// Only the files are deleted and diskDir stays set, so later puts write to the same
		// directory again.
		memoryCache.evictAll();
		synchronized (diskLock) {
			File[] files = diskDir == null ? null : diskDir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				file.delete();
			}
		}
	}

	/** Flushes and closes the disk cache; the next initDiskCache opens it again. */
	public final void close() {
		flush();
		synchronized (diskLock) {
			// With diskDir null, reads and writes do nothing. diskStarting stays false, so
			// getFromDisk returns at once instead of waiting.
			diskDir = null;
		}
	}

	/** Closes the disk cache and lets go of the bitmaps in memory. */
	public final void destroy() {
		close();
		// close runs first, so the disk is trimmed before memory is emptied.
		memoryCache.evictAll();
	}

	/** Sized in kilobytes of bitmap data. */
	private static final class MemoryCache extends LruCache<String, Bitmap> {

		MemoryCache(int kilobytes) {
			super(kilobytes);
		}

		@Override
		protected final int sizeOf(String key, Bitmap bitmap) {
			// Row bytes times rows, in whole kilobytes and never below 1. A 100×100 ARGB_8888
			// bitmap has 400 bytes per row, 40000 bytes in all, and counts as 39.
			return Math.max(1, bitmap.getRowBytes() * bitmap.getHeight() / 1024);
		}
	}

	private static final class OldestFirst implements Comparator<File> {

		@Override
		public final int compare(File a, File b) {
			long diff = a.lastModified() - b.lastModified();
			// The sign of the difference is returned rather than the difference cast to int, which
			// would overflow for timestamps far apart.
			return diff < 0 ? -1 : diff > 0 ? 1 : 0;
		}
	}

	/**
	 * Holds the cache while its activity is recreated after a configuration change.
	 */
	public static final class RetainFragment extends Fragment {

		ImageCache cache;

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setRetainInstance(true);
		}
	}

}
