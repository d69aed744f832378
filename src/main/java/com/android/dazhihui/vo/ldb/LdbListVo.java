/*
 * Holds one list entry's text fields, two int type codes, and two untyped values, re and stock.
 * Only stock has a setter in this class. toString prints re through its own toString and leaves
 * out type, gtype and stock.
 */
package com.android.dazhihui.vo.ldb;

public class LdbListVo {
	private String id = "", content = "", date = "", uid = "", uname = "";
	private int type, gtype;
	private Object re,stock;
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
	public Object getRe() {
		return re;
	}
	public Object getStock() {
		return stock;
	}
	public void setStock(Object stock) {
		this.stock = stock;
	}
	public String toString() {
		return "id" + id + " |　 content" + content + " |re:" + re + " |date:" + date
				+ " |uid:" + uid + " |uname:" + uname + "\n";
	}

}
