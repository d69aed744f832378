/*
 * Puts a PullDownView back at rest: hides header and footer, moves them off screen and the content
 * back to the top, then resets labels, arrow and state, and redraws.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.melnero.ydzq.R;

final class PullDownResetTask implements Runnable {
	final PullDownView pullDownView;

	PullDownResetTask(PullDownView pullDownView) {
		this.pullDownView = pullDownView;
	}

	@Override
	public final void run() {
		// Children are read by position, so the view must hold header, content and footer in that
		// order.
		View headerView = this.pullDownView.getChildAt(0);
		View contentView = this.pullDownView.getChildAt(1);
		View footerView = this.pullDownView.getChildAt(2);
		headerView.findViewById(R.id.pullIcon).setVisibility(0);
		headerView.findViewById(R.id.loadingIcon).setVisibility(8);
		headerView.setVisibility(8);
		footerView.findViewById(R.id.pullIcon).setVisibility(0);
		footerView.findViewById(R.id.loadingIcon).setVisibility(8);
		footerView.setVisibility(8);
		// move header above the top edge and footer below the bottom edge again
		headerView.offsetTopAndBottom(-headerView.getTop() - this.pullDownView.headerOffset);
		contentView.offsetTopAndBottom(-contentView.getTop());
		footerView.offsetTopAndBottom(
				this.pullDownView.viewHeight - footerView.getBottom() + this.pullDownView.headerOffset);
		this.pullDownView.pullText.setText(2131296855);
		this.pullDownView.releaseText.setText(2131296856);
		this.pullDownView.updatePullArrow();
		this.pullDownView.initState();
		this.pullDownView.invalidate();
	}
}
