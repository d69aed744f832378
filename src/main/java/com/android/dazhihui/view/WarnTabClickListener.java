/*
 * Switches the message-warning screen between its three tabs and opens the stock search from the
 * add button. Each tab sets the list's adapter, disables its own tab button while enabling the
 * other two, sets the title bar state and requests that tab's data.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

final class WarnTabClickListener implements View.OnClickListener {
	final MessageWarnScreen screen;

	WarnTabClickListener(final MessageWarnScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.message_warn_add_button:
			screen.openScreen(SearchStockWarnScreen.class);
			break;
		// News tab: tabButton3 is its button, and the add-more row is hidden.
		case R.id.message_warn_button_news:
			screen.listView.setAdapter(this.screen.newsAdapter);
			screen.titleBar.setButtonState(10);
			screen.tabButton2.setEnabled(true);
			screen.tabButton1.setEnabled(true);
			screen.tabButton3.setEnabled(false);
			MessageWarnScreen.requestNewMessages();
			screen.addMoreView.setVisibility(View.GONE);
			break;
		// Current tab: title bar state 9 in delete mode, else 7. A null quoteList triggers
		// sendWarningSync; any loaded list, empty or not, shows addMoreView.
		case R.id.message_warn_button_current:
			screen.emptyView.setVisibility(View.GONE);
			screen.listView.setAdapter(screen.warnAdapter);
			if (screen.warnAdapter.deleteMode) {
				screen.titleBar.setButtonState(9);
			} else {
				screen.titleBar.setButtonState(7);
			}
			screen.tabButton2.setEnabled(false);
			screen.tabButton1.setEnabled(true);
			screen.tabButton3.setEnabled(true);
			if (AppGlobals.quoteList == null) {
				MessageWarnScreen.sendWarningSync();
			} else if (AppGlobals.quoteList.size() == 0) {
				screen.addMoreView.setVisibility(View.VISIBLE);
			} else {
				screen.addMoreView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.message_warn_button_history:
			screen.listView.setAdapter(this.screen.historyAdapter);
			screen.titleBar.setButtonState(10);
			screen.tabButton2.setEnabled(true);
			screen.tabButton1.setEnabled(false);
			screen.tabButton3.setEnabled(true);
			screen.requestHistory();
			screen.addMoreView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
