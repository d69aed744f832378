/*
 * Reads a cached JSON text file back as one string. The file comes from a hidden cache folder on
 * external storage when that storage is mounted, and otherwise from under the app's data
 * directory. readCache is static and needs no singleton instance.
 */
package com.android.dazhihui.service;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public final class CacheManager {
	private boolean loaded;

	private static CacheManager instance;

	private CacheManager() {
		loaded = false;
	}

	public static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public static String readCache(Context context, String cacheName) {
		if (cacheName == null || cacheName.length() < 0)
			return null;

		String acFile = null;
		boolean sdCardFound = false;
		// A cache name such as "ads" becomes the hidden file name ".ads.json".
		acFile = "." + cacheName + ".json";
		sdCardFound = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// 尝试查找sd card路径
		if (sdCardFound) {
			acFile = Environment.getExternalStorageDirectory()
					.getPath() + File.separator + ".dzh_cache"
					+ File.separator + acFile;
		} else {
			acFile = "/data/data/" + context.getPackageName() + File.separator
					+ ".dzh_cache" + File.separator + acFile;
		}

		if (acFile == null) {
			return null;
		}

		File file = new File(acFile);
		if (!file.exists()) {
			return null;
		}

		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(
					file));
			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";

			// Lines are joined without their line breaks and the result is trimmed; a missing file
			// or any read error yields null.
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
			}
			return stringBuffer.toString().trim();
		} catch (Exception e) {
			return null;
		}
	}

}
