package com.android.dazhihui.net;

import com.android.dazhihui.AppGlobals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class StreamUtils {

	// 从服务器上传过来的数据读取出来
	public static byte[] readStream(HttpURLConnection conn, InputStream is) {
		byte[] data = null;
		int count = 0;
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
				data = baos.toByteArray();
				baos.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return data;
	}

}
