/*
 * Handles taps on the message-warning list, choosing the action by which adapter the list
 * currently shows. Current warnings open the add-warning screen for the tapped quote. History
 * entries open a stock's minute screen or a news page, depending on the message type. News entries
 * open their url in the browser screen. Each position indexes the same collection the matching
 * adapter reads.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.NotificationHelper;
import com.android.dazhihui.util.WarnMessage;

final class WarnItemClickListener implements AdapterView.OnItemClickListener {
	final MessageWarnScreen screen;

	WarnItemClickListener(final MessageWarnScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/* 当前提示 */
		if ((screen.listView).getAdapter() == screen.warnAdapter) {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 8002);
			bundle.putString("name", AppGlobals.quoteList.get(position).getName());
			bundle.putString("code", AppGlobals.quoteList.get(position).getCode());
			// currentQuote holds the tapped quote when AddWarningScreen starts.
			AppGlobals.currentQuote = AppGlobals.quoteList.get(position);
			screen.openScreenWithExtras(AddWarningScreen.class, bundle);
		}
		/* 历史记录 */
		else if ((screen.listView).getAdapter() == screen.historyAdapter) {
			int type = ((WarnMessage) screen.historyMessages.get(position)).getType();
			if (type == 0) {
				// Type 0 makes the tapped code the only entry of stockCodeList, at index 0, before
				// MinuteScreen opens.
				AppGlobals.selectedStockIndex = 0;
				AppGlobals.stockCodeList = new String[] { ((WarnMessage) screen.historyMessages.get(position))
						.getCode(), };
				Bundle bundle = new Bundle();
				bundle.putString("code", ((WarnMessage) screen.historyMessages.get(position)).getCode());
				bundle.putString("name", ((WarnMessage) screen.historyMessages.get(position)).getName());
				screen.openScreenWithExtras(MinuteScreen.class,
						bundle);
				MinuteScreen.reserved();
				NotificationHelper.lastAlertText = null;
			} else if (type == 1) {
				String code = ((WarnMessage) screen.historyMessages.get(position)).getCode();
				// The code is split after two characters into two path segments; a code "SH600000"
				// yields .../stock/SH/600000/index_gaoduan.html. Codes shorter than two characters
				// throw here.
				String url = "http://news.stock.example/wap/news/stock/"
						+ code.substring(0, 2) + "/"
						+ code.substring(2, code.length())
						+ "/index_gaoduan.html";
				Bundle bundle = new Bundle();
				bundle.putString("nexturl", url);
				bundle.putString("names", ((WarnMessage) screen.historyMessages.get(position)).getName());
				screen.openScreenWithExtras(BrowserScreen.class, bundle);
			}
			// Runs for any history tap, whatever its type, when mode plus state is positive.
			if (AppGlobals.mode + AppGlobals.state > 0) {
				NotificationHelper dataManager = AppGlobals
						.getDataManager(screen);
				dataManager.clearAlerts();
				dataManager.cancelMine();
				dataManager.cancelAlert();
			}
		}
		/* 信息功能 */
		else if ((screen.listView).getAdapter() == screen.newsAdapter) {
			if (((WarnNewsItem) screen.newsItems.get(position)).status == 1) {
				Bundle bundles = new Bundle();
				bundles.putString("nexturl", ((WarnNewsItem) screen.newsItems.get(position)).url);
				bundles.putString("names", "示例财经");
				screen.openScreenWithExtras(BrowserScreen.class,
						bundles);
			}
		}
	}
}
