/*
 * Receives the outcome of a stock search on the given Looper's thread. For what == 1 it shows the
 * screen's stockNames and stockExtras in the list, and it hides the progress indicator for every
 * message.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 搜索结果处理Handler */
final class SearchResultHandler extends Handler {

	final SearchStockWarnScreen screen;

	/** 构造器 */
	public SearchResultHandler(SearchStockWarnScreen screen, Looper looper) {
		super(looper);
		this.screen = screen;
	}

	/** 处理消息 */
	@Override
	public final void handleMessage(Message msg) {
		// The search that onTimer started is over: rows can be picked again.
		screen.searchable = true;
		if (msg.what == 1) {
			// The adapter is built and bound to listView only on the first result; later results
			// just swap its lists.
			if (screen.resultAdapter == null) {
				screen.resultAdapter = new StockNameAdapter(screen,
						screen.stockNames, screen.stockExtras);
				screen.listView.setAdapter(screen.resultAdapter);
			} else {
				screen.resultAdapter.updateData(screen.stockNames,
						screen.stockExtras);
			}
			screen.dismissProgress();
		} else {
			screen.dismissProgress();
		}
	}
}
