/*
 * Downloads a list of advert images in parallel and saves a JSON manifest of their links once
 * every download has reported back. run starts one ImageDownloadThread per advert, and each
 * successful thread calls onStatus. onStatus adds an entry and counts it. When the count equals
 * the advert list size and a listener is set, the manifest is written and AdvertCallbackRunnable
 * is posted to the Handler, so the listener is called on the Handler's thread.
 */
package com.android.dazhihui.service;

import android.content.Context;
import android.os.Handler;

import com.android.dazhihui.callback.ProgressListener;
import com.android.dazhihui.callback.StatusListener;
import com.android.dazhihui.util.AdCache;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.JSONData;
import com.android.dazhihui.vo.JSONObData;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告轮播图缓存
 */
public final class AdvertLoader extends Thread implements StatusListener {
	private List<AdverPice> adverts;
	/**
	 * Number of onStatus calls so far; completion is detected when it equals adverts.size().
	 */
	private int loadedCount;

	// 上下文
	private Context context;
	// 进度回调函数
	ProgressListener listener;

	// 广告类型
	int adType;
	// 发送进度回调
	private Handler handler = new Handler();

	private JSONData data;
	/**
	 * Entries arrive in completion order, not advert order, so each one carries its own index.
	 */
	private List<JSONObData> items;

	/**
	 * @param adverts
	 *            下载的url集合
	 * @param version
	 *            版本(更新判断用的关键字)
	 * @param context
	 *            上下文
	 * @param listener
	 *            监听
	 */
	public AdvertLoader(Context context, List<AdverPice> adverts, int version,
			int adType, ProgressListener listener) {
		this.context = context;
		this.adverts = adverts;
		this.adType = adType;
		loadedCount = 0;
		this.listener = listener;
		data = new JSONData();
		data.setVersion(version);
		items = new ArrayList<JSONObData>();
	}

	/**
	 * 启动下载线程
	 */
	public final void startLoading() {
		start();
	}

	/**
	 * 回调函数(保存url为json到磁盘中)
	 */
	@Override
	public final synchronized void onStatus(String href, int index) {
		// Synchronized because several download threads call this at once, and the add and
		// increment must not interleave.
		JSONObData jsonData = new JSONObData();
		jsonData.setIndex(index);
		jsonData.setUrl(href);
		items.add(jsonData);
		loadedCount++;
		// 如果此刻已经下载完成并且回调不是空
		if (loadedCount == adverts.size() && listener != null) {
			data.setList(items);
			// 缓存资讯到文件
			JSONArray jsonarray = new JSONArray();
			// The manifest is a one-element array holding length, version and a data list of
			// index/href pairs; for example, two adverts give length 2 and two data entries.
			JSONObject jsonObject = new JSONObject();
			try {
				// 往jsonObject中put一些信息
				jsonObject.put("length", loadedCount);
				jsonObject.put("version", data.getVersion());
				// 往jsonArray中put一些信息
				JSONArray jsonarray2 = new JSONArray();
				for (int i = 0; i < items.size(); i++) {
					JSONObject jsonObject2 = new JSONObject();
					jsonObject2.put("index", items.get(i).getIndex());
					jsonObject2.put("href", items.get(i).getUrl());
					jsonarray2.put(jsonObject2);
				}
				jsonObject.putOpt("data", jsonarray2);
				jsonarray.put(jsonObject);
				String jsonStr = jsonarray.toString().trim();

				// The file name is built by AdCache.cacheSubdir from the ad type plus a .json
				// suffix, so each ad type gets its own manifest.
				String acFile = AdCache.createCacheFile(AdCache
						.cacheSubdir(122, adType)
						+ ".json", context);
				try {
					// Writes text to a character-output stream
					FileWriter fout = new FileWriter(new File(acFile));
					fout.write(jsonStr);
					fout.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// 调用回调函数
			handler.post(new AdvertCallbackRunnable(this));
		}
	}

	@Override
	public final void run() {
		// A null or empty list starts no threads, so onStatus and the listener are never reached.
		if (adverts == null || adverts.size() == 0) {
			return;
		}
		for (int i = 0; i < adverts.size(); i++) {
			AdverPice advert = adverts.get(i);
			new ImageDownloadThread(advert.getAdvInfoUrl(),
					advert.getAdvHrefUrl(), adType, i, context, this).start();
		}
	}
}
