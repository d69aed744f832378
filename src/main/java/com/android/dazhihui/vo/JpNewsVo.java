/*
 * decode parses one page and keeps its paging URLs, so a caller can compare URLs against them to
 * tell whether a previous or next page exists. currentUrl is only stored and returned here.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a news tab (905): [{"header":{"first","last","pre","next"},"data":[NewsVo...]}].
 * The header holds the URLs of the first, last, previous and next pages; currentUrl is the page
 * last requested, set by the caller.
 */
public class JpNewsVo {
	/**
	 * The list is replaced on each decode and never edited here, so a list handed out earlier
	 * keeps its items.
	 */
	private List<NewsVo> dataList = new ArrayList<NewsVo>();
	private String currentUrl;
	private String firstUrl;
	private String lastUrl;
	private String preUrl;
	private String nextUrl;

	/**
	 * Each decode replaces the list with the page's items. A missing header keeps the previous
	 * paging URLs; text that does not parse is printed and leaves everything unchanged.
	 */
	public void decode(String json) {
		try {
			JSONObject page = new JSONArray(json).getJSONObject(0);
			// isNull is true both for a missing header and for an explicit null.
			if (!page.isNull("header")) {
				JSONObject header = page.getJSONObject("header");
				firstUrl = header.optString("first");
				lastUrl = header.optString("last");
				preUrl = header.optString("pre");
				nextUrl = header.optString("next");
			}
			// Built apart and assigned only at the end, so an item that is not an object throws
			// before dataList changes.
			List<NewsVo> items = new ArrayList<NewsVo>();
			// optJSONArray gives null for a missing or non-array value, which yields an empty
			// page.
			JSONArray data = page.optJSONArray("data");
			if (data != null) {
				for (int i = 0; i < data.length(); i++) {
					NewsVo item = new NewsVo();
					item.decode(data.getJSONObject(i));
					items.add(item);
				}
			}
			dataList = items;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<NewsVo> getDataList() {
		return dataList;
	}

	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public String getNextUrl() {
		return nextUrl;
	}

	public String getPreUrl() {
		return preUrl;
	}

	/**
	 * True when url is the first page's URL; false for null or before any header was decoded.
	 */
	public boolean isFirst(String url) {
		return url != null && url.equals(firstUrl);
	}

	public boolean isLast(String url) {
		// Works as isFirst does, but against the last page's URL.
		return url != null && url.equals(lastUrl);
	}
}
