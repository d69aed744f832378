/*
 * Decodes a detail response whose first array element carries a header and a data array. The
 * header holds ydpj and two summary strings, and each data entry becomes a JrzgzItem. Each section
 * is skipped when absent or null, and the items accumulate in mContent, which the constructor
 * creates.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JrzgzDetailVo {
	private String mYdpj;
	private String mTopSummary;
	private String mNextSummary;
	private ArrayList<JrzgzItem> mContent;

	public JrzgzDetailVo() {
		mContent = new ArrayList<JrzgzItem>();
	}

	public void decode(String data) {
		try {
			JSONArray jArray = new JSONArray(data);
			JSONObject obj = jArray.getJSONObject(0);
			if (!obj.isNull("header")) {
				JSONObject header = obj.getJSONObject("header");
				mYdpj = header.optString("ydpj");
				// Header keys are case-sensitive: TopSummary and NextTopSummary, unlike the
				// lowercase ydpj.
				mTopSummary = header.optString("TopSummary");
				mNextSummary = header.optString("NextTopSummary");
			}
			if (!obj.isNull("data")) {
				JSONArray jsonArray = obj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JrzgzItem item = new JrzgzItem();
					item.decodeFromJson(jsonArray.getJSONObject(i));
					mContent.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<JrzgzItem> getContent() {
		return mContent;
	}

	public String getNextSummary() {
		return mNextSummary;
	}

	public String getTopSummary() {
		return mTopSummary;
	}

	public String getYdpj() {
		return mYdpj;
	}
}
