/*
 * A holder filled by decode from one JSON item; every getter returns null before decode runs, and
 * each decode overwrites all three fields.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * One stock of a morning post's topic (909 reply data items {scode, sname, summary}).
 */
public class MorningPostTopicVo {
	private String scode;
	private String sname;
	private String summary;

	/**
	 * A missing key leaves "" in its field.
	 */
	public void decode(JSONObject json) {
		scode = json.optString("scode");
		sname = json.optString("sname");
		summary = json.optString("summary");
	}

	public String getScode() {
		return scode;
	}

	public String getSname() {
		return sname;
	}

	public String getSummary() {
		return summary;
	}
}
