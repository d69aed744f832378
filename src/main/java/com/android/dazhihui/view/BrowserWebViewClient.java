/*
 * Drives the in-app browser. Page start and finish switch the screen's control view on and off,
 * and a finished page gets click handlers injected by script. Every navigation is intercepted and
 * its URL is first stored as the screen's nextUrl. The URL is then either consumed (prefix URLs,
 * where one exact URL becomes a phone dial) or reported and handed to Logger2.openUrl.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.net.UrlUtil;
import com.android.dazhihui.util.Logger2;

final class BrowserWebViewClient extends WebViewClient {
   BrowserWebViewClient(BrowserScreen paramBrowserScreen, String paramString1, String paramString2) {
      this.screen = paramBrowserScreen;
      this.urlPrefix = paramString1;
      this.dialUrl = paramString2;
   }

   @Override
   public final void onPageFinished(WebView view, String url) {
      Logger2.log("end ");
      this.screen.ctrlView.stop();
      // Each script looks up an element by id and attaches a click handler that calls a method on
      // the page's click object. On a page without that id, the script fails only inside the page.
      view.loadUrl("javascript:(function(){document.getElementById('nm').onclick=function(){window.click.nmOnClick();}})()");
      view.loadUrl("javascript:(function(){document.getElementById('cn').onclick=function(){window.click.cnOnClick();}})()");
   }

   @Override
   public final void onPageStarted(WebView view, String url, Bitmap favicon) {
      Logger2.log("start ");
      this.screen.ctrlView.start();
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      this.screen.nextUrl = url;
      // Every URL that starts with the prefix returns true, so the WebView does not load it. Only
      // an exact match of dialUrl opens the dialer, and other prefix URLs are dropped.
      if(url.startsWith(this.urlPrefix)) {
         if(url.equals(this.dialUrl)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            this.screen.startActivity(intent);
         }

         return true;
      } else {
         boolean handled;
         BrowserScreen.reportUrlCode(url);

         // Other URLs are reported and passed to Logger2.openUrl, together with the converted
         // original URL.
         String converted = UrlUtil.convert(view.getOriginalUrl());
         BrowserScreen activity = this.screen;
         Logger2.openUrl(activity, this.screen.webView, url, converted);
         // This branch also returns true, so neither branch lets the WebView follow a link itself.
         handled = true;
         return handled;
      }
   }

   final BrowserScreen screen;
   final String dialUrl;
   final String urlPrefix;
}
