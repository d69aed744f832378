/*
 * Deferred refresh of the append list. After the data is notified, the new mode is reported to the
 * page listener, and the list is rebuilt and redrawn with the header parked above and the footer
 * below the visible area. The selection is moved when requested. Finally itemCount takes the
 * adapter's count, which the next run compares against to find newly appended rows.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class LayoutRunnable implements Runnable {
	final HAppendList list;
	final int refreshMode;
	final boolean resetSelection;
	final int refreshType;

	LayoutRunnable(HAppendList appendList, int mode, boolean reset, int type) {
		this.list = appendList;
		this.refreshMode = mode;
		this.resetSelection = reset;
		this.refreshType = type;
	}

	public final void run() {
		this.list.notifyDataChanged();
		if (this.list.appendListener != null) {
			// Mode 2100 is reported only when a header exists. Any other mode, or 2100 without a
			// header, is reported only if a footer exists.
			if (this.refreshMode == 2100 && this.list.headerView != null) {
				OnPageChangeListener listener = this.list.appendListener;
				HAppendList owner = this.list;
				View header = this.list.headerView;
				listener.onPageStateChanged(this.refreshMode);
			} else if (this.list.footerView != null) {
				OnPageChangeListener listener = this.list.appendListener;
				HAppendList owner = this.list;
				View footer = this.list.footerView;
				listener.onPageStateChanged(this.refreshMode);
			}
		}

		this.list.initList();
		this.list.invalidate();
		this.list.showIndicators();
		this.list.requestLayout();
		if (this.list.headerView != null) {
			// Shifting by minus its height moves the header just above the top edge.
			this.list.headerView.offsetTopAndBottom(-this.list.headerHeight);
		}

		if (this.list.footerView != null) {
			this.list.footerView.offsetTopAndBottom(this.list.listHeight + this.list.footerHeight);
		}

		// Moves the list view back so its top sits at 0.
		this.list.listView.offsetTopAndBottom(-this.list.listView.getTop());
		if (this.resetSelection) {
			// For type 3000 outside mode 2100, the first new row is kept in view. When rows were
			// added, it is placed one row above the bottom: listHeight 800 and row height 60 give
			// a top of 740.
			if (this.refreshType == 3000 && this.refreshMode != 2100) {
				if (this.list.listView.getAdapter() != null) {
					int offset = HAppendList.getRowHeight(this.list);
					if (this.list.listView.getAdapter().getCount() > this.list.itemCount) {
						this.list.listView.setSelectionFromTop(this.list.itemCount,
								this.list.listHeight - offset);
					} else {
						this.list.listView.setSelection(this.list.itemCount);
					}
				}
			} else {
				this.list.listView.setSelection(0);
			}
		}

		if (this.list.listView.getAdapter() != null) {
			// This has to come after the selection step, which still needs the old count.
			this.list.itemCount = this.list.listView.getAdapter().getCount();
		}

		this.list.postInvalidate();
	}
}
