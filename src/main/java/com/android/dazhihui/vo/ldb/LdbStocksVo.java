/*
 * Holds a stock name and code, both empty strings by default, with getters only.
 */
package com.android.dazhihui.vo.ldb;

public class LdbStocksVo{

	private String sname = "", scode = "";

	public String getScode() {
		return scode;
	}

	public String getSname() {
		return sname;
	}

	public String toString() {
		return "sname" + sname + " |　scode" + scode + "\n";
	}
}
