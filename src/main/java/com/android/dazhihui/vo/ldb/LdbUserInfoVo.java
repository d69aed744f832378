/*
 * Holds seven user-info strings, all empty by default, with getters and no setters in this class.
 * toString prints every field on one line ending in a newline.
 */
package com.android.dazhihui.vo.ldb;

public class LdbUserInfoVo {
	private String id = "", username = "", odate = "", summary = "",
			imgUrl = "", title = "", type = "";

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getOdate() {
		return odate;
	}

	public String getSummary() {
		return summary;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String toString() {
		return "id" + id + " |　username" + username + " | odate" + odate
				+ " |summary:" + summary + " |imgUrl:" + imgUrl + " |title:"
				+ title + " |type:" + type + "\n";
	}
}
