/*
 * Click listener whose result depends on the global cmccVip flag: either it sends an order-status
 * request through the SampleView's windows manager, or it shows a dialog.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class SampleClickListener implements View.OnClickListener {
	final SampleView sampleView;

	SampleClickListener(SampleView sampleView) {
		this.sampleView = sampleView;
	}

	@Override
	public final void onClick(View view) {
		// Only the exact value 1 takes the request path. Any other value shows dialog 1000.
		if (AppGlobals.cmccVip == 1) {
			this.sampleView.windowsManager.sendOrderStatusRequest();
		} else {
			this.sampleView.windowsManager.showDialog(1000);
		}
	}
}
