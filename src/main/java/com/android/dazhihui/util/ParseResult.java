/*
 * Mutable result holder; every field starts at zero or the empty string.
 */
package com.android.dazhihui.util;

public final class ParseResult {
	public int flag = 0;
	public int total = 0;
	public int code = 0;
	public String message = "";
}
