/*
 * Stores seven request parameters, from type and content through ptype, exactly as passed to the
 * constructor; the class has no getters or setters.
 */
package com.android.dazhihui.vo;

public class LdbRequestVo extends FieldBase {
	private String type;
	private String content;
	private String mac;
	private String uname;
	private String ruid;
	private String client;
	private String ptype;

	public LdbRequestVo(String type, String content, String mac, String uname, String ruid, String client, String ptype) {
		this.type = type;
		this.content = content;
		this.mac = mac;
		this.uname = uname;
		this.ruid = ruid;
		this.client = client;
		this.ptype = ptype;
	}
}
