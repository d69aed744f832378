/*
 * Forwards a click on an advert view to the listener stored on the AdverView, passing that
 * AdverView as the source.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class AdverClickListener implements View.OnClickListener {
	final AdverView adverView;

	AdverClickListener(AdverView adverView) {
		this.adverView = adverView;
	}

	@Override
	public final void onClick(View view) {
		// A missing listener makes the click a no-op.
		if (this.adverView.listener != null)
			this.adverView.listener.onClick(this.adverView);
	}
}
