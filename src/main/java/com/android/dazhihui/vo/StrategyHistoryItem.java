/*
 * Maps one JSON record of a strategy's stock history (entry and exit times, cumulative change,
 * operation type) onto fields read through getters.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * 名称：根据json格式返回的数据
 * 属性：[{"id":"4","sname":"智慧生态","scode":"02003","otime":"2013-09-03","type":4,"intime":"2014-05-04","ljzf":"2.75%"},
 */
public class StrategyHistoryItem {
	private String mId;
	private String mIntime; //入选时间
	private String mLjzf;   //累计涨跌
	private String mOtime;  // 出选时间
	private String mScode;  // 股票代码
	private String mSname;  // 股票名称
	private int mType;      // 调仓操作

	/**
	 * Missing keys do not throw: optString yields an empty string and optInt yields 0, so a
	 * partial record still decodes.
	 */
	public void decodeFromJson(JSONObject ob) {
		this.mId = ob.optString("id");
		this.mSname = ob.optString("sname");
		this.mScode = ob.optString("scode");
		this.mOtime = ob.optString("otime");
		this.mType = ob.optInt("type");
		this.mIntime = ob.optString("intime");
		this.mLjzf = ob.optString("ljzf");
	}

	public String getId() {
		return mId;
	}

	public String getIntime() {
		return mIntime;
	}

	public String getLjzf() {
		return mLjzf;
	}

	public String getOtime() {
		return mOtime;
	}

	public String getScode() {
		return mScode;
	}

	public String getSname() {
		return mSname;
	}

	public int getType() {
		return mType;
	}

}
