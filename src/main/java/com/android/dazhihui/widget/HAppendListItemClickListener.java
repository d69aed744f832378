/*
 * Forwards an item click to the list's scroll listener as the clicked position. This happens only
 * while the list's state is 1000 and touch is enabled.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

final class HAppendListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HAppendList list;

	HAppendListItemClickListener(HAppendList appendList) {
		this.list = appendList;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (this.list.scrollListener != null && this.list.state == 1000
				&& this.list.touchEnabled) {
			OnIndexSelectedListener pickListener = this.list.scrollListener;
			HAppendList owner = this.list;
			pickListener.onIndexSelected(position);
		}

	}
}
