/*
 * Holds a list of JSONObData entries plus an integer version through plain getters and setters; no
 * parsing happens here.
 */
package com.android.dazhihui.vo;

import java.util.List;

public class JSONData {
	List<JSONObData> list;
	private int version;
	public List<JSONObData> getList() {
		return list;
	}
	public int getVersion() {
		return version;
	}
	public void setList(List<JSONObData> list) {
		this.list = list;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
}
