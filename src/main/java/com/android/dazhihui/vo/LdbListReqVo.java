/*
 * Carries list request parameters as strings, converting type, page number and page size from int,
 * e.g. pageCurr 1 becomes "1".
 */
package com.android.dazhihui.vo;

public class LdbListReqVo extends FieldBase {
	private String type = "";
	private String func = "";
	private String page = "";
	private String size = "";

	public LdbListReqVo(int type, String func, int pageCurr, int pageSize) {
		this.type = String.valueOf(type);
		this.func = func;
		this.page = String.valueOf(pageCurr);
		this.size = String.valueOf(pageSize);
	}
}
