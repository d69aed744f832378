/*
 * Immutable holder of one alert entry, read through getters. type has no setter and nothing in the
 * class assigns it, so getType always returns the int default 0.
 */
package com.android.dazhihui.util;

/**
 * One triggered alert of the history list (3001/302): id, stock name and code, and the label
 * shown for it. The 302 record carries no kind, so every history entry has type 0 (a price
 * alert, opened on the minute chart).
 */
public class WarnMessage {
	private final int id;
	private final String name;
	private final String code;
	private final String label;
	private int type;

	public WarnMessage(int id, String name, String code, String label) {
		this.id = id;
		this.name = name;
		this.code = code;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

	public int getType() {
		return type;
	}
}
