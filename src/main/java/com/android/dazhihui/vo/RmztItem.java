/*
 * Holds one hot-topic entry: decodeFromJson fills the name, code, ydpj, url and stock list using
 * optString, so missing keys give empty strings. mLzgName and mZf are filled only through their
 * setters.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * 热门主题-数据项
 * 
 */
public class RmztItem {
	private String mName;
	private String mCode;
	private String mYdpj;
	/**
	 * Starts as "" so these getters return empty text, not null, before the setters run.
	 */
	private String mLzgName = "";
	private String mZf = "";
	private String mUrl;
	private String[] mStocks;

	public void decodeFromJson(JSONObject json) {
		mName = json.optString("sname");
		mCode = json.optString("scode");
		mYdpj = json.optString("ydpj");
		mUrl = json.optString("url");
		// Splits on commas; a missing or empty "stocks" value gives a one-element array holding
		// "".
		mStocks = json.optString("stocks").split(",");
	}

	public String getCode() {
		return mCode;
	}

	public String getLzgName() {
		return mLzgName;
	}

	public String getName() {
		return mName;
	}

	public String[] getStocks() {
		return mStocks;
	}

	public String getUrl() {
		return mUrl;
	}

	public String getYdpj() {
		return mYdpj;
	}

	public String getZf() {
		return mZf;
	}

	public void setLzgName(String lzgname) {
		mLzgName = lzgname;
	}

	public void setZf(String zf) {
		mZf = zf;
	}
}
