/*
 * Watches the page load progress and closes the loading dialog when it reaches 100.
 */
package com.android.dazhihui.cloud.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Closes the loading dialog GeneralWebViewClient opened once the page has fully loaded. Being a
 * WebChromeClient, it also lets the page's scripts show their alert dialogs.
 */
final class GeneralWebChromeClient extends WebChromeClient {

	final GeneralWebActivity activity;

	GeneralWebChromeClient(GeneralWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		// Only a progress of 100 closes the dialog; intermediate values leave it showing.
		if (newProgress == 100) {
			activity.dismissProgress();
		}
	}
}
