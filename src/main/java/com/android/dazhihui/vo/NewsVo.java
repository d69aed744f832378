/*
 * Holds one news item parsed from JSON, either from raw text or from a JSONObject, with the text
 * form parsed and handed to the object form. Getters return the stored fields, with getTime
 * trimming the time for display and getUrl also setting isShow.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class NewsVo {
	private String content;
	private String title;
	private String time;
	private String url;
	private String date;
	private String id;
	private int type = 0;
	private boolean isShow = false;
	private int mGroupIndex;

	public void decode(String str) {
		// Text of two characters or fewer, such as "{}", is skipped, and any parse error is
		// swallowed, so the fields keep their earlier values.
		if (str != null && str.length() > 2) {
			try {
				JSONObject json = new JSONObject(str);
				decode(json);
			} catch (Exception e) {
			}
		}
	}

	public void decode(JSONObject json) {
		if (json == null)
			return;
		// getString throws on a missing key, so a missing summary, title, otime or url ends
		// decoding there; fields assigned before it keep their new values and later ones keep old
		// values.
		try {
			// 内容简介
			content = json.getString("summary");
			// 标题
			title = json.getString("title");
			time = json.getString("otime");
			url = json.getString("url");
			date = json.optString("odate");
			id = json.optString("id");
			// optString yields "" for a missing key
			if (id != null && id.length() > 0) {
				id = id.trim();
			} else {
				// When id is empty, countid is used instead, and that value is not trimmed.
				id = json.optString("countid");
			}
		} catch (Exception e) {

		}
	}

	public String getContent() {
		return content;
	}

	public String getFormatTimeString() {
		// An unset date or time appears as "null" in the joined text.
		return date + " " + time;
	}

	public String getId() {
		return id;
	}

	public String getTime() {
		String result;
		// Drops the first 5 characters and keeps at most 11 more, so a 20-character time yields
		// characters 5 to 15; time must be non-null.
		if (time.length() > 5) {
			result = time.substring(5);
			if (result.length() > 11) {
				result = result.substring(0, 11);
			}
		} else {
			result = time;
		}
		return result;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		// Reading the URL also sets isShow as a side effect.
		isShow = true;
		return url;
	}

	public boolean hasShowd() {
		return false;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getmGroupIndex() {
		return mGroupIndex;
	}

	public void setmGroupIndex(int mGroupIndex) {
		this.mGroupIndex = mGroupIndex;
	}
}
