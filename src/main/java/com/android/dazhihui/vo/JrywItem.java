/*
 * Holds one list entry with id, title, summary, publish time, source, image and url, filled from a
 * JSON object by decodeFromJson and read back through getters.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class JrywItem {
	private String mId;// id
	private String mSummary;// 摘要
	private String mTitle;// 标题
	private String mOtime;// 发布时间
	private String mSource;// 来源
	private String mImg;// 图片
	private String mUrl;

	public JrywItem() {
	}

	/**
	 * optString yields an empty string for a missing key, so after this call no field is null;
	 * before it every field is null.
	 */
	public void decodeFromJson(JSONObject obj) {
		mId = obj.optString("id");
		mSummary = obj.optString("summary");
		mTitle = obj.optString("title");
		mOtime = obj.optString("otime");
		mSource = obj.optString("source");
		mImg = obj.optString("img");
		mUrl = obj.optString("url");
	}

	public String getId() {
		return mId;
	}

	public String getImg() {
		return mImg;
	}

	public String getOtime() {
		return mOtime;
	}

	public String getSource() {
		return mSource;
	}

	public String getSummary() {
		return mSummary;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getUrl() {
		return mUrl;
	}
}
