/*
 * Holds a header's error code, sequence id, data type and function id, with getters only. toString
 * formats them as one line ending in a newline.
 */
package com.android.dazhihui.vo.ldb;

public class LdbMyAskHeaderVo {
	private String datatype;
	private int error;
	private String funcid;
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

	public String getSeqid() {
		return seqid;
	}

	public String toString() {
		return "error" + error + " |　seqid" + seqid + " | datatype" + datatype
				+ " |funcid:" + funcid + "\n";
	}
}
