/*
 * Holds one stock entry: name, code, qdsj and content come from JSON, while price, zf and zp start
 * empty and are filled only through their setters.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class JrzgzItem {
	private String mStockName;
	private String mQdsj;
	private String mStockCode;
	private String mContent;
	private String mPrice;
	private String mZf;
	private String mZp;

	public JrzgzItem() {
		mPrice = "";
		mZf = "";
		mZp = "";
	}

	public void decodeFromJson(JSONObject obj) {
		mStockName = obj.optString("stockname");
		mStockCode = obj.optString("stockcode");
		mQdsj = obj.optString("qdsj");
		mContent = obj.optString("content", "");
		// When content is missing or empty the url value is used instead, and with neither present
		// mContent ends up as an empty string.
		if(mContent.equals("")){
			mContent = obj.optString("url", "");
		}
	}

	public String getContent() {
		return mContent;
	}

	public String getPrice() {
		return mPrice;
	}

	public String getQdsj() {
		return mQdsj;
	}

	public String getStockCode() {
		return mStockCode;
	}

	public String getStockName() {
		return mStockName;
	}

	public String getZf() {
		return mZf;
	}

	public String getZp() {
		return mZp;
	}

	public void setPrice(String price) {
		mPrice = price;
	}

	public void setZf(String zf) {
		mZf = zf;
	}

	public void setZp(String zp) {
		mZp = zp;
	}
}
