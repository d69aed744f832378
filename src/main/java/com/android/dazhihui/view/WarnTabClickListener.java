package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.GlobalData;
import com.melnero.ydzq.R;

/**
 * Handles the add button and the news, current and history tabs.
 */
final class WarnTabClickListener implements View.OnClickListener {
	final MessageWarnScreen screen;

	WarnTabClickListener(final MessageWarnScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(View view) {
		// Each tab swaps the list adapter and enables the history, current and delete buttons to
		// match.
		switch (view.getId()) {
		case R.id.message_warn_add_button:
			screen.openScreen(SearchStockWarnScreen.class);
			break;
		case R.id.message_warn_button_news:
			screen.messageList.setAdapter(this.screen.infoAdapter);
			screen.titleBar.setTitleType(10);
			screen.historyButton.setEnabled(true);
			screen.currentButton.setEnabled(true);
			screen.deleteButton.setEnabled(false);
			MessageWarnScreen.requestNewMessages();
			screen.footerView.setVisibility(View.GONE);
			break;
		case R.id.message_warn_button_current:
			screen.tipView.setVisibility(View.GONE);
			screen.messageList.setAdapter(screen.currentAdapter);
			// The title type follows whether the current list is in delete mode.
			if (screen.currentAdapter.deleteMode) {
				screen.titleBar.setTitleType(9);
			} else {
				screen.titleBar.setTitleType(7);
			}
			screen.historyButton.setEnabled(false);
			screen.currentButton.setEnabled(true);
			screen.deleteButton.setEnabled(true);
			// A null quoteList means nothing has been loaded yet, so loading is started. Otherwise
			// the footer shows whether or not the list is empty.
			if (GlobalData.quoteList == null) {
				MessageWarnScreen.loadMessages();
			} else if (GlobalData.quoteList.size() == 0) {
				screen.footerView.setVisibility(View.VISIBLE);
			} else {
				screen.footerView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.message_warn_button_history:
			screen.messageList.setAdapter(this.screen.historyAdapter);
			screen.titleBar.setTitleType(10);
			screen.historyButton.setEnabled(true);
			screen.currentButton.setEnabled(false);
			screen.deleteButton.setEnabled(true);
			screen.requestHistory();
			screen.footerView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
