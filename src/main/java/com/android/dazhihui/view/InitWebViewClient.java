/*
 * Ties InitScreen's WebView page loading to AppGlobals.webController. The controller's start is
 * called when a page begins loading and its stop when the page finishes, and each event is logged
 * as well.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

final class InitWebViewClient extends WebViewClient {
    final InitScreen screen;

    InitWebViewClient(InitScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.log("end ");
        AppGlobals.webController.stop();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger2.log("start ");
        AppGlobals.webController.start();
    }
}
