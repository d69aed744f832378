/*
 * Passes item long presses to the list's long-press handler, under the same state-1000 and
 * touch-enabled check used for clicks. The handler's result decides whether the press is consumed,
 * and false is returned when no handler runs.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

final class HAppendListItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final HAppendList list;

	HAppendListItemLongClickListener(HAppendList appendList) {
		this.list = appendList;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean handled;
		if (this.list.stateHandler != null && this.list.state == 1000
				&& this.list.touchEnabled) {
			OnItemLongPressListener longPressListener = this.list.stateHandler;
			HAppendList owner = this.list;
			handled = longPressListener.onItemLongPress();
		} else {
			handled = false;
		}

		return handled;
	}
}
