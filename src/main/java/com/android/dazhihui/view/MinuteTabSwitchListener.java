/*
 * Reacts to tab changes in group 3 of the minute screen's news menu: each of positions 0 to 3 logs
 * its own event id, switches the news list to a data type, records the position in
 * screen.menuPosition for later clicks and scrolls the second list to the top. Other groups and
 * positions are ignored.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.IndexChangeListener;

final class MinuteTabSwitchListener implements IndexChangeListener {
	final MinuteScreen screen;

	MinuteTabSwitchListener(MinuteScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onIndexChanged(int group, int position) {
		switch (group) {
		case 3: {
			switch (position) {
			// Tab order maps to types 101, 104, 103, 102, which is not numeric order.
			case 0:
				Logger2.logEvent("", 3043);
				screen.customStockListener
						.setDataType(101);
				screen.menuPosition = 0;
				if (screen.secondListView != null) {
					screen.secondListView.setSelection(0);
				}

				break;
			case 1:
				Logger2.logEvent("", 3044);
				screen.customStockListener
						.setDataType(104);
				screen.menuPosition = 1;
				if (screen.secondListView != null) {
					screen.secondListView.setSelection(0);
				}

				break;
			case 2:
				Logger2.logEvent("", 3045);
				screen.customStockListener
						.setDataType(103);
				screen.menuPosition = 2;
				if (screen.secondListView != null) {
					screen.secondListView.setSelection(0);
				}

				break;
			case 3:
				Logger2.logEvent("", 3046);
				screen.customStockListener
						.setDataType(102);
				screen.menuPosition = 3;
				if (screen.secondListView != null) {
					screen.secondListView.setSelection(0);
				}

				break;
			}
		}
			break;
		default:
			break;
		}
	}
}
