/*
 * Handler tied to a MinuteScreen; each message is passed to the base Handler.handleMessage, which
 * acts on none.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

final class MinuteHandler extends Handler {

	final MinuteScreen screen;

	MinuteHandler(MinuteScreen screen) {
		this.screen = screen;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
