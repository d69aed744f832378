/*
 * Dispatches on msg.what. While a close or settle time is still ahead, case 1000 reschedules
 * itself every second and shows the time left to the nearer one. Once both times have passed, it
 * shows the trading-closed text, stops the loop and schedules a single 1001 to fetch new expiries.
 */
package com.android.dazhihui.cloud.activity;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.trade.protocol.TradeResponse;

/**
 * Timed work of the option screen: 1000 is one second of the countdown to the chosen expiry,
 * 1001 asks once again for the expiries when the chosen one has passed, 1002 refreshes the
 * holdings two minutes after the funds, and 1003 shows the first-run guide.
 */
final class TradeHandler extends Handler {

	final OptionTradeActivity activity;
	/** Set once the chosen expiry has passed, so the expiries are asked for again only once. */
	private boolean closed;

	TradeHandler(OptionTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			TradeResponse times = activity.stopTimeResult;
			if (times == null || times.getRowCount() == 0) {
				return;
			}
			// Each expiry answer starts a countdown; only one is kept running.
			removeMessages(1000);
			String closeTime = times.getString(activity.stopTimeRow, "3629");
			String settleTime = times.getString(activity.stopTimeRow, "3447");
			// The close time (3629) is counted down first, then the settle time (3447). Both use
			// the activity's timeDiff.
			if (OptionTradeActivity.secondsUntil(closeTime, activity.timeDiff) > 0) {
				activity.timeStatusView.setText("关闭时间" + OptionTradeActivity.formatRemaining(closeTime, activity.timeDiff));
			} else if (OptionTradeActivity.secondsUntil(settleTime, activity.timeDiff) > 0) {
				activity.timeStatusView.setText("执行时间" + OptionTradeActivity.formatRemaining(settleTime, activity.timeDiff));
			} else {
				activity.timeStatusView.setText("当前交易截止");
				if (!closed) {
					closed = true;
					sendMessageDelayed(obtainMessage(1001), 1000);
				}
				return;
			}
			// Cleared while time remains, so that a later expiry can trigger its own refetch.
			closed = false;
			sendMessageDelayed(obtainMessage(1000), 1000);
			break;
		case 1001:
			activity.queryRebateRate();
			break;
		case 1002:
			activity.queryHoldings();
			break;
		case 1003:
			OptionTradeActivity.showGuide(activity);
			break;
		}
	}
}
