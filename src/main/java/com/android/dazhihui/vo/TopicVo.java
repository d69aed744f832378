/*
 * Carries five strings (type, mac, user, stock and content) that the constructor sets once, with
 * no accessors in this class.
 */
package com.android.dazhihui.vo;

public class TopicVo extends FieldBase {

	private String type = "";
	private String mac = "";
	private String user = "";
	private String stock = "";
	private String content = "";

	public TopicVo(String type, String mac, String user, String stock, String content) {
		this.type = type;
		this.mac = mac;
		this.user = user;
		this.stock = stock;
		this.content = content;
	}
}
