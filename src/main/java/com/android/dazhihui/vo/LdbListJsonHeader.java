/*
 * Holds list response header values whose meanings are given beside each field; there are only
 * getters and no code here assigns the fields, so they stay null unless set by other means.
 */
package com.android.dazhihui.vo;

public class LdbListJsonHeader {
	private String type; // 节点类型;
	private String keyName; // 节点名
	private String error; // 出错信息
	private String service;
	private String prev; // 当前页
	private String next; // 下一页页码
	/**
	 * Flags are kept as strings such as "0" or "1" and are never parsed to numbers here.
	 */
	private String stocktype; // 当前用户是否是该股的机构；0-散户，1-机构
	private String usertype; // 提问人信息；0-散户，1-机构
	private String stockcolor; // 股票颜色号： 0-平盘，1-翻红，2-翻绿
	private String usercolor; // 提问人信息 0-周二底色 1-周五底色 2-平常底色

	public String getError() {
		return error;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getNext() {
		return next;
	}

	public String getPrev() {
		return prev;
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
		return "error" + error + " |\u3000service" + service + " | type" + type + " |keyName:" + keyName + " |error:"
				+ error + " |prev:" + prev + " |next:" + next + " |stocktype:" + stocktype + " |usertype:" + usertype
				+ " |stockcolor:" + stockcolor + "\n";
	}

}
