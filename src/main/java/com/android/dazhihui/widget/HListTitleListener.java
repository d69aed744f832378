/*
 * Marker implementation that only holds its HListTitle; it adds no behaviour of its own.
 */
package com.android.dazhihui.widget;

import com.android.dazhihui.adapter.EmptyMarker;

final class HListTitleListener implements EmptyMarker {

	final HListTitle title;

	HListTitleListener(HListTitle hListTitle) {
		this.title = hListTitle;
	}
}
