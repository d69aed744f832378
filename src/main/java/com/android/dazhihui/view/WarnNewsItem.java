package com.android.dazhihui.view;

/**
 * One news entry. Only entries with status 1 open their url when tapped.
 */
public final class WarnNewsItem {
	String title;
	String url;
	int type;
	int status;
}
