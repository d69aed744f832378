/*
 * Runs the spot screen's showGuide when message 1003 arrives. Any other message is ignored.
 */
package com.android.dazhihui.cloud.activity;

import android.os.Handler;
import android.os.Message;

/**
 * onResume posts 1003 on a first run, so the guide is shown once the screen has its window.
 */
final class GuideHandler extends Handler {

	final SpotTradeActivity activity;

	GuideHandler(SpotTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1003) {
			SpotTradeActivity.showGuide(activity);
		}
	}
}
