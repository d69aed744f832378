package com.android.dazhihui.view;

/**
 * One news entry. Only entries with status 1 open their url when tapped. The message lists
 * (3001/312) fill id, type, title and content.
 */
public final class WarnNewsItem {
	int id;
	String title;
	String content;
	String url;
	int type;
	int status;
}
