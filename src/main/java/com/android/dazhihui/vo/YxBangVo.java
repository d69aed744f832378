/*
 * Plain holder for five strings (jrj, sy, code, name and time). Each is null until its setter
 * runs, and its getter returns it unchanged.
 */
package com.android.dazhihui.vo;

public class YxBangVo {

	private String jrj;
	private String sy;
	private String code;
	private String name;
	private String time;

	public String getCode() {
		return code;
	}

	public String getJrj() {
		return jrj;
	}

	public String getName() {
		return name;
	}

	public String getSy() {
		return sy;
	}

	public String getTime() {
		return time;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setJrj(String jrj) {
		this.jrj = jrj;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSy(String sy) {
		this.sy = sy;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
