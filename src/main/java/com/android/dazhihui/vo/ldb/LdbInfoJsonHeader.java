/*
 * Holds an error code and an islive flag, both 0 until set. toString formats them as one line
 * ending in a newline.
 */
package com.android.dazhihui.vo.ldb;

public class LdbInfoJsonHeader {
	private int error, islive;

	public int getError() {
		return error;
	}

	public int getIslive() {
		return islive;
	}

	public void setError(int error) {
		this.error = error;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

	public String toString() {
		return "error" + error + " |　islive" + islive + "\n";
	}
}
