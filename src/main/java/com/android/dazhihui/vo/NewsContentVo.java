/*
 * decode fills the title, the time and the renderings from one article object, and getContent maps
 * a content type to the matching rendering.
 */
package com.android.dazhihui.vo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One news article (903): the first element of the reply array,
 * {"title", "otime", "content":[gold, robot, simple]}, where content holds the article's HTML in
 * the three renderings NewsDetailInfo switches between (content types 1, 2 and 3).
 */
public class NewsContentVo {
	private String title;
	private String time;
	/**
	 * Starts empty so getContent before any decode returns "".
	 */
	private String[] contents = new String[0];

	/**
	 * A missing key leaves "" in its field, and a missing content array leaves no renderings.
	 */
	public void decode(JSONObject json) {
		title = json.optString("title");
		time = json.optString("otime");
		JSONArray array = json.optJSONArray("content");
		// contents is replaced only when the array is present.
		if (array != null) {
			contents = new String[array.length()];
			for (int i = 0; i < contents.length; i++) {
				contents[i] = array.optString(i);
			}
		}
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	/**
	 * type is 1 (gold), 2 (robot) or 3 (simple); a rendering the article lacks gives "".
	 */
	public String getContent(int type) {
		// Example: with two renderings, type 2 gives contents[1] and type 3 gives "".
		if (type < 1 || type > contents.length) {
			return "";
		}
		return contents[type - 1];
	}
}
