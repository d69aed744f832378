/*
 * Logs each progress callback from the web view and forwards the value to the shared web
 * controller.
 */
package com.android.dazhihui.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

/**
 * Passes WebView load progress, from 0 to 100, to AppGlobals.webController.
 */
final class InitWebChromeClient extends WebChromeClient {
    final InitScreen screen;

    InitWebChromeClient(InitScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger2.log("progress= " + newProgress);
        // AppGlobals.webController must be set before loading starts, or this call fails.
        AppGlobals.webController.setProgress(newProgress);
    }
}
