/*
 * Reads HTTP response bodies into byte arrays. readUrl issues a GET with fixed timeouts and, only
 * on status 200, hands the input stream to readStream. readStream drains the stream while adding
 * each byte count to AppGlobals.lastStatusCode. Both return null on failure.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class StreamUtils {

	// 从服务器上传过来的数据读取出来
	public static byte[] readStream(HttpURLConnection conn, InputStream is) {
		byte[] data = null;
		int count = 0;
		// A null connection or stream returns null without reading.
		if (conn != null && is != null) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] mbuffer = new byte[2 * 1024];
				// Chunks of up to 2048 bytes; each count is added to AppGlobals.lastStatusCode.
				while ((count = is.read(mbuffer, 0, 2 * 1024)) != -1) {
					baos.write(mbuffer, 0, count);
					AppGlobals.lastStatusCode = AppGlobals.lastStatusCode
							+ count;
				}
				// An empty stream yields a zero-length array, not null.
				data = baos.toByteArray();
				baos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return data;
	}

	// 以GET方式读取url的内容，响应码不是200或出错时返回null
	public static byte[] readUrl(String url) {
		byte[] data = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(6000);
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				data = readStream(conn, is);
				is.close();
			}
			// Any status other than 200 skips reading and returns null.
			conn.disconnect();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return data;
	}

}
