/*
 * A holder filled by decode from one JSON item; the getters return null until decode runs, and
 * each decode overwrites all five fields. star is kept as text, so parsing it into a number is
 * left to the reader.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * One morning post of the 907/908 lists: the data items {title, url, imgurl, star, topical}.
 * star is a decimal rating such as "3.5".
 */
public class MorningPostVo {
	private String title;
	private String url;
	private String imgurl;
	private String star;
	private String topical;

	/**
	 * A missing key leaves "" in its field.
	 */
	public void decode(JSONObject json) {
		title = json.optString("title");
		url = json.optString("url");
		imgurl = json.optString("imgurl");
		star = json.optString("star");
		topical = json.optString("topical");
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getStar() {
		return star;
	}

	public String getTitle() {
		return title;
	}

	public String getTopical() {
		return topical;
	}

	public String getUrl() {
		return url;
	}
}
