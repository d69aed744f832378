/*
 * Plain holder of four strings that are set and read through matching accessors, with no parsing,
 * checking or formatting.
 */
package com.android.dazhihui.vo;

public class NewsXgfxVo {
	private String gpmc;
	private String ldate;
	private String oipsdate;
	private String url;

	public String getGpmc() {
		return gpmc;
	}

	public String getLdate() {
		return ldate;
	}

	public String getOipsdate() {
		return oipsdate;
	}

	public String getUrl() {
		return url;
	}

	public void setGpmc(String gpmc) {
		this.gpmc = gpmc;
	}

	public void setLdate(String ldate) {
		this.ldate = ldate;
	}

	public void setOipsdate(String oipsdate) {
		this.oipsdate = oipsdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
