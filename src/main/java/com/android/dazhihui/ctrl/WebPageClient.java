/*
 * Connects a WebView's load callbacks to a WebPanel. A page start posts loadingText through the
 * panel's windowsManager, and a finish or an error stops the panel's progress bar. The panel and
 * both texts are fixed at construction.
 */
package com.android.dazhihui.ctrl;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Tells the user a page is loading, stops the panel's progress bar when it is done, and shows the
 * error text in place of a page that could not be loaded.
 */
final class WebPageClient extends WebViewClient {
	final WebPanel panel;
	final String loadingText;
	final String errorText;

	WebPageClient(WebPanel panel, String loadingText, String errorText) {
		this.panel = panel;
		this.loadingText = loadingText;
		this.errorText = errorText;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		panel.windowsManager.showMessage(loadingText);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		panel.progressBar.stop();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		panel.progressBar.stop();
		// The error text is loaded as UTF-8 HTML with a null base URL into the same view,
		// replacing the failed page.
		view.loadDataWithBaseURL(null, errorText, "text/html", "utf-8", null);
	}
}
