/*
 * Downloads one image over HTTP on its own thread, saves the bytes to a cache file and then
 * reports the link and list position to a StatusListener. The version value only selects the cache
 * subdirectory, and index keeps files for different positions apart.
 */
package com.android.dazhihui.service;

import android.content.Context;

import com.android.dazhihui.callback.StatusListener;
import com.android.dazhihui.util.AdCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageDownloadThread extends Thread {
	private String url;
	// 下载成功的监听器
	private StatusListener listener;
	private int version;
	// 下载数组的下标
	private int index;
	// 上下文
	private Context context;
	private String href;

	/**
	 * @param url
	 *            下载请求的url地址
	 */
	public ImageDownloadThread(String url, String href, int version, int index,
			Context context, StatusListener listener) {
		this.version = version;
		this.url = url;
		this.index = index;
		this.context = context;
		this.listener = listener;
		this.href = href;
	}

	// byte 数组的读取
	private static byte[] readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			bout.write(buffer, 0, len);
		}
		bout.close();
		inputStream.close();

		return bout.toByteArray();
	}

	@Override
	public final void run() {
		try {
			String path = url;
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setReadTimeout(6000);
			byte[] data = null;
			// Only a 200 response leaves data non-null; any other code skips both the save and the
			// callback.
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				data = readStream(inputStream);
				inputStream.close();
			}
			if (data != null) {
				// The name joins the subdirectory, the index and ".PIC"; for example, index 2
				// gives "<subdir>_2.PIC".
				String acFile = AdCache.createCacheFile(
						AdCache.cacheSubdir(211, version) + "_" + index
								+ ".PIC",
						context);
				try {
					// 得到此文件的输出流
					FileOutputStream fout = new FileOutputStream(new File(
							acFile));
					fout.write(data);
					fout.flush();
					fout.close();

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The listener is still called when writing the file failed, because that
				// exception is caught above.
				if (listener != null) {
					// 调用回调函数
					listener.onStatus(href, index);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
