/*
 * Forwards a WebView's load progress, which WebChromeClient reports from 0 to 100, straight into
 * the host WebPanel's progressBar.
 */
package com.android.dazhihui.ctrl;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient
  extends WebChromeClient
{
  final WebPanel host;
  
  WebProgressClient(WebPanel webPanel)
  {
    host = webPanel;
  }
  
  @Override
  public final void onProgressChanged(WebView view, int newProgress)
  {
    host.progressBar.setProgress(newProgress);
  }
}
