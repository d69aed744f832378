/*
 * Sends a web page's JavaScript alerts to toasts and its load progress to the browser screen's
 * control view.
 */
package com.android.dazhihui.view;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.dazhihui.util.Logger2;

final class BrowserChromeClient extends WebChromeClient {
   BrowserChromeClient(BrowserScreen paramBrowserScreen) {
      this.screen = paramBrowserScreen;
   }

   @Override
   public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      // Duration 1 is Toast.LENGTH_LONG, and the alert text appears as a toast instead of a modal
      // dialog.
      Toast.makeText(this.screen.getApplicationContext(), message, 1).show();
      // Cancelling the result completes the alert so the page script resumes. Returning true tells
      // the WebView the alert is handled, so it shows no dialog of its own.
      result.cancel();
      return true;
   }

   @Override
   public final void onProgressChanged(WebView view, int progress) {
      Logger2.log("progress= " + progress);
      // Progress runs from 0 to 100. postInvalidate requests a redraw and may be called from a
      // thread other than the UI thread.
      this.screen.ctrlView.setProgress(progress);
      this.screen.ctrlView.postInvalidate();
   }

   final BrowserScreen screen;
}
