/*
 * Each instance keeps the warning id it was built with. A click replaces the screen's messageIds
 * with a one-element array of that id and shows dialog 102.
 */
package com.android.dazhihui.view;

import android.view.View;

final class WarnDeleteClickListener implements View.OnClickListener {
	final WarnListAdapter adapter;
	final int warnId;

	WarnDeleteClickListener(final WarnListAdapter adapter, final int warnId) {
		this.adapter = adapter;
		this.warnId = warnId;
	}

	@Override
	public final void onClick(View view) {
		// The id must be stored before dialog 102 is shown.
		adapter.screen.messageIds = new int[] { warnId };
		adapter.screen.showDialog(102);
	}
}
