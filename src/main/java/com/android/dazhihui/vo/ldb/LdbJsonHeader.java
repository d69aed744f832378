/*
 * Holds a response header's error code, sequence id, data type, function id and an untyped page
 * value, with getters only. toString prints all five, and page is printed through its own
 * toString.
 */
package com.android.dazhihui.vo.ldb;

public class LdbJsonHeader {
	private String datatype;
	private int error;
	private String funcid;
	private Object page;
	private String seqid;

	public String getDatatype() {
		return datatype;
	}

	public int getError() {
		return error;
	}

	public String getFuncid() {
		return funcid;
	}

	public Object getPage() {
		return page;
	}

	public String getSeqid() {
		return seqid;
	}

	public String toString() {
		return "error" + error + " |　seqid" + seqid + " | datatype" + datatype
				+ " |funcid:" + funcid + " |page:" + page + "\n";
	}
}
