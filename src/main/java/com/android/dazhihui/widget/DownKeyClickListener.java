/*
 * Click listener that reports which key of an OnePaino_Down was pressed, through that view's
 * listener.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class DownKeyClickListener implements View.OnClickListener {
	final OnePaino_Down down;
	/**
	 * Fixed at construction, so each key needs its own listener instance.
	 */
	final int index;

	DownKeyClickListener(OnePaino_Down down, int index) {
		this.down = down;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		// A missing listener makes the click a no-op.
		if (this.down.listener != null)
			this.down.listener.onClick(this.down, this.index);
	}
}
