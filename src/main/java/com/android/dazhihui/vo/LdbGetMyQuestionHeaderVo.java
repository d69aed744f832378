/*
 * Holds header values of a question list response as strings, including paging ids and type and
 * color flags. Every field starts empty, and the class has no setter or constructor that assigns
 * them, so each getter returns "" unless a field is set by other means.
 */
package com.android.dazhihui.vo;

public class LdbGetMyQuestionHeaderVo{
	private String service = "";
	private String type = "";
	private String keyName = "";
	private String error = "";
	private String currPage = "";
	private String fromId = "";
	private String toId = "";
	private String stocktype = "";
	private String usertype = "";
	private String stockcolor = "";
	private String usercolor = "";

	public String getCurrPage() {
		return currPage;
	}

	public String getError() {
		return error;
	}

	public String getFromId() {
		return fromId;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getService() {
		return service;
	}

	public String getStockcolor() {
		return stockcolor;
	}

	public String getStocktype() {
		return stocktype;
	}

	public String getToId() {
		return toId;
	}

	public String getType() {
		return type;
	}

	public String getUsercolor() {
		return usercolor;
	}

	public String getUsertype() {
		return usertype;
	}

	@Override
	public String toString() {
		return "service: " + service + "  |type" + type + "  |keyName"
				+ keyName + "  |error" + error + "  |currPage" + currPage
				+ "  |fromId" + fromId + "  |toId" + toId + "  |stocktype"
				+ stocktype + "  |usertype" + usertype + "  |stockcolor"
				+ stockcolor + "  |usercolor" + usercolor;
	}
}
