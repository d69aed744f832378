/*
 * Caches the label TextView of one popup row so that getView skips findViewById on reuse.
 */
package com.android.dazhihui;

import android.widget.TextView;

final class PopupItemHolder {
	TextView label;
	final PopupListAdapter owner;

	private PopupItemHolder(PopupListAdapter popuplistadapter) {
		owner = popuplistadapter;
	}

	PopupItemHolder(PopupListAdapter popuplistadapter, byte byte0) {
		this(popuplistadapter);
	}
}
