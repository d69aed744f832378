/*
 * Locates and reads cached ad data under a .dzh_cache directory, on external storage when it is
 * mounted and in the app's data directory otherwise. cacheSubdir turns a navigation index into a
 * relative name such as JRTT/DATA_JSON. loadAdLinks and loadCachedPicture add a suffix to that
 * name, resolve it with findCachedFile, then parse or read the file. createCacheFile builds the
 * same kind of path and creates the file along with any missing parent directories.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.os.Environment;

import com.android.dazhihui.vo.AdvLinkVo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdCache {
	/**
	 * navIndex must be 0 to 6 or 302; otherwise link stays null and substring throws. Example:
	 * cacheSubdir(122, 1) keeps the text after the last underscore of BMP_JRTT and gives JRTT +
	 * separator + DATA_JSON. Any binaryType other than 122 gives DATA_BMP.
	 */
	public static String cacheSubdir(int binaryType, int navIndex) {
		String dataDir;
		if (binaryType == 122) {
			dataDir = "DATA_JSON";
		} else {
			dataDir = "DATA_BMP";
		}
		String link = null;
		if (navIndex == 0 || navIndex == 302) {
			link = "BMP_MAIN";
		} else if (navIndex == 1) {
			link = "BMP_JRTT";
		} else if (navIndex == 2) {
			link = "BMP_GDXW";
		} else if (navIndex == 3) {
			link = "BMP_ZWB";
		} else if (navIndex == 4) {
			link = "BMP_YJBG";
		} else if (navIndex == 5) {
			link = "BMP_JPZX";
		} else if (navIndex == 6) {
			link = "BMP_DETAIL";
		}
		return link.substring(link.lastIndexOf("_") + 1) + File.separator
				+ dataDir;
	}

	/**
	 * Returns null when the file does not exist. Expects a JSON array whose first object holds an
	 * int version and a data array of objects with index and href. A read or parse error is
	 * printed, and the vo filled so far is still returned.
	 */
	public static AdvLinkVo loadAdLinks(int navIndex, Context context) {
		AdvLinkVo vo = new AdvLinkVo();

		String filename = cacheSubdir(122, navIndex) + ".json";

		String adLinkFile = findCachedFile(filename, context);
		if (adLinkFile == null) {
			return null;
		}

		try {
			BufferedReader reader = new BufferedReader(new FileReader(new File(
					adLinkFile)));
			String line;
			StringBuffer buffer = new StringBuffer("");
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			String rawContent = buffer.toString().trim();
			JSONArray array = new JSONArray(rawContent);
			JSONObject firstObject = array.getJSONObject(0);

			vo.setVersion(firstObject.getInt("version"));

			JSONArray data = firstObject.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject jo = data.getJSONObject(i);
				vo.add(jo.getInt("index"), jo.getString("href"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return vo;
	}

	/**
	 * Example: navIndex 0 and id 7 look for MAIN/DATA_BMP_7.PIC. Returns null if that file is
	 * absent. On a read error, the bytes read so far are returned, which may be none.
	 */
	public static byte[] loadCachedPicture(int navIndex, int id, Context context) {
		String filename = cacheSubdir(211, navIndex) + "_" + id + ".PIC";
		String path = findCachedFile(filename, context);
		if (path == null) {
			return null;
		}

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = null;
        try {
        	in = new FileInputStream(path);
        	byte[] buffer = new byte[1024];
        	int len;
        	while ((len = in.read(buffer)) != -1){
        		out.write(buffer, 0, len);
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }finally{
        	if(in != null){
        		try {
					in.close();
				} catch (Exception e) {
				}
        	}
            
        }
        return out.toByteArray();
	}

	public static String findCachedFile(String name, Context context) {
		String path = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + ".dzh_cache" + File.separator + name;
		} else {
			path = "/data/data/" + context.getPackageName() + File.separator
					+ ".dzh_cache" + File.separator + name;
		}
		File cachedFile = new File(path);
		if (!cachedFile.exists()) {
			return null;
		} else {
			return path;
		}
	}

	/**
	 * Returns the path even when creating the file failed; an existing file is left untouched.
	 */
	public static String createCacheFile(String filename, Context context) {
		String path = null;
		if (Environment.getExternalStorageState().equals("mounted")) {
			path = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + ".dzh_cache" + File.separator + filename;
		} else {
			path = "/data/data/" + context.getPackageName() + File.separator
					+ ".dzh_cache" + File.separator + filename;
		}
		File file = new File(path);
		if (!file.exists()) {
			try {
				ensureDirectory(file.getParentFile());
				file.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return path;
	}

	/**
	 * Walks up until it finds an existing ancestor, then creates each missing directory on the way
	 * back down, outermost first.
	 */
	private static void ensureDirectory(File dir) {
		if (!dir.getParentFile().exists()) {
			ensureDirectory(dir.getParentFile());
		}
		dir.mkdir();
	}
}
