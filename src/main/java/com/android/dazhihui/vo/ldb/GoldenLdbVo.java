/*
 * Read-only holder of six text fields, exposed through getters and printed together by toString.
 */
package com.android.dazhihui.vo.ldb;

/**
 * All fields default to "", and no setters are declared. getGimgage returns gimage.
 */
public class GoldenLdbVo {
	private String id = "", title = "", data = "", gname = "", gimage = "",
			gintro = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getData() {
		return data;
	}

	public String getGname() {
		return gname;
	}

	public String getGimgage() {
		return gimage;
	}

	public String getGintro() {
		return gintro;
	}

	/**
	 * Each value follows its label directly, so an empty field prints as the bare label, and the
	 * line ends with a newline.
	 */
	public String toString() {
		return "id" + id + " |　 title" + title + " |data:" + data + " |gname:"
				+ gname + " |gimgage:" + gimage + " |gintro:" + gintro + "\n";
	}
}
