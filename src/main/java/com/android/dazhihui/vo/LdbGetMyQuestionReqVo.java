/*
 * Carries the parameters of a my-questions request as strings; the constructor turns the int
 * arguments into decimal text, e.g. currPage 3 becomes "3", and stores mac, fromId and toId as
 * given.
 */
package com.android.dazhihui.vo;

public class LdbGetMyQuestionReqVo extends FieldBase {
	private String type = "";
	private String mac = "";
	private String currPage = "";
	private String nextPage = "";
	private String pageSize = "";
	private String fromId = "";
	private String toId = "";

	public LdbGetMyQuestionReqVo(int type, String mac, int currPage, int nextPage, int pageSize, String fromId,
			String toId) {
		this.type = String.valueOf(type);
		this.mac = mac;
		this.currPage = String.valueOf(currPage);
		this.nextPage = String.valueOf(nextPage);
		this.pageSize = String.valueOf(pageSize);
		this.fromId = fromId;
		this.toId = toId;
	}
}
