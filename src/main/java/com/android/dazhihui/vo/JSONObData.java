/*
 * A plain holder with no checks: index is 0 and url is null until they are set.
 */
package com.android.dazhihui.vo;

/**
 * One downloaded advert image: its position in the advert list and the link it opens.
 */
public class JSONObData {
	private int index;
	private String url;

	public int getIndex() {
		return index;
	}

	public String getUrl() {
		return url;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
