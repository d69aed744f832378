/*
 * Holds one reply's text fields, which are empty strings by default, and two int type codes that
 * default to 0. toString prints the text fields but not the two types.
 */
package com.android.dazhihui.vo.ldb;

public class LdbListReVo {

	private String id = "",content = "", date = "",uid = "", 
					uname = "";
	private int type, gtype;
	public String getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
	public int getGtype() {
		return gtype;
	}
	public int getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	public String getDate() {
		return date;
	}
	public String toString() {
		return "id"+id+" |　 content"+content+" |date:" +date+ " |uid:" +uid+" |uname:"+uname+"\n";	
	}
}
