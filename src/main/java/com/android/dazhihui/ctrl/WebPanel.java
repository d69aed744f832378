/*
 * Wraps a caller-supplied WebView as a page panel. The constructor enables JavaScript and zoom,
 * starts loading the URL, and attaches a page client, given localized loading and timeout strings,
 * and a chrome client; both receive this panel. setLayout later sizes and positions the view from
 * a Rect2.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.callback.Listeners;
import com.melnero.ydzq.R;

public final class WebPanel {
    ProgressBar2 progressBar;

    WebView webView;
    WindowsManager windowsManager;
    private Rect2 layout;

    public WebPanel(Context context, WebView webView,
                    ProgressBar2 callback, String url) {
        this.webView = webView;
        // The context must be a WindowsManager; any other Context makes this cast throw
        // ClassCastException.
        this.windowsManager = (WindowsManager)context;
        this.progressBar = callback;
        String loading = this.windowsManager.getString(R.string.loading);
        String error = this.windowsManager.getString(R.string.connect_timeout);
        this.webView.setScrollBarStyle(33554432);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.loadUrl(url);
        this.webView.setWebViewClient(new WebPageClient(this, loading, error));
        // Older WebViews let a page reach the app through a bridge's getClass; from API 21 it is blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            this.webView.addJavascriptInterface(new Listeners(), "click");
        }
        this.webView.setWebChromeClient(new WebProgressClient(this));
    }

    public final void setLayout(Rect2 bounds) {
        this.layout = bounds;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bounds.width, bounds.height);
        this.webView.setLayoutParams(layoutParams);
        // The margins offset the view's top-left corner to bounds.x and bounds.y, and this mutates
        // the same params object already attached above.
        layoutParams.setMargins(bounds.x, bounds.y, 0, 0);
    }
}
