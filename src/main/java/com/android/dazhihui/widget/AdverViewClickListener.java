/*
 * Click handler that steps the advert view back to its previous item, hides it, and then calls
 * onPrevious on the listener if one is set.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class AdverViewClickListener implements android.view.View.OnClickListener {
	final AdverView view;

	AdverViewClickListener(AdverView adverView) {
		this.view = adverView;
	}

	public final void onClick(View clicked) {
		this.view.showPrevious();
		this.view.hide();
		if (this.view.listener != null) {
			this.view.listener.onPrevious();
		}

	}
}
