/*
 * Adapter observer for the horizontal list. A data change flags the list for relayout under the
 * list's lock, while invalidation resets it. Both then redraw and request layout.
 */
package com.android.dazhihui.widget;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView view;

	HorizontalListDataObserver(HorizontalListView listView) {
		this.view = listView;
	}

	public final void onChanged() {
		synchronized (this.view) {
			this.view.needsRelayout = true;
		}

		this.view.invalidate();
		this.view.requestLayout();
	}

	public final void onInvalidated() {
		this.view.reset();
		this.view.invalidate();
		this.view.requestLayout();
	}
}
