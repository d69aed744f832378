/*
 * Forwards touch gestures on a view to a ScrollPollHandler: on each move or lift it posts a
 * message carrying the touched view, delayed by 5 ms.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class AdviserTouchListener implements View.OnTouchListener {
	final AdviserScreen screen;
	int touchMessage;
	Handler handler;
	int state;

	AdviserTouchListener(AdviserScreen screen) {
		this.screen = screen;
		this.touchMessage = message_touch;
		this.state = 0;
		this.handler = new ScrollPollHandler(this);
	}

	private static final int message_touch = -9983761;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.handler
					.sendMessageDelayed(handler.obtainMessage(touchMessage, v),
							5);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.handler
					.sendMessageDelayed(handler.obtainMessage(touchMessage, v),
							5);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
