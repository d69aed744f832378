/*
 * Opens the phone login screen instead of loading URLs that end in /26. Shows the loading dialog
 * each time a page starts.
 */
package com.android.dazhihui.cloud.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.view.UserPhoneLoginScreen;

/**
 * Links stay in this WebView, except those ending in /26, which ask for a login as on the course
 * pages. A loading dialog is shown while a page loads.
 */
final class GeneralWebViewClient extends WebViewClient {

	final GeneralWebActivity activity;

	GeneralWebViewClient(GeneralWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.endsWith("/26")) {
			activity.openScreen(UserPhoneLoginScreen.class);
			// Returning true stops the WebView from loading the URL; returning false lets it load
			// in place.
			return true;
		}
		return false;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Works together with GeneralWebChromeClient, which closes this dialog at full progress.
		activity.showLoadingDialog();
		super.onPageStarted(view, url, favicon);
	}
}
