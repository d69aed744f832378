/*
 * WebView client for the news detail page that keeps every link out of the WebView itself. Links
 * starting with one string resource start a dial intent when they equal a second resource; every
 * other link is handed to Logger2.openUrl along with the page's converted original URL.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.net.UrlUtil;
import com.android.dazhihui.util.Logger2;
import com.melnero.ydzq.R;

final class NewsDetailWebViewClient extends WebViewClient {
    final NewsDetailInfo detailInfo;

    NewsDetailWebViewClient(NewsDetailInfo newsDetailInfo) {
        this.detailInfo = newsDetailInfo;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String sName = this.detailInfo.getString(R.string.xgxq);
        String sPreUrl = this.detailInfo.getString(R.string.xgxq_previous_url);
        // A link with the prefix that does not equal sPreUrl is dropped without action.
        if (url.startsWith(sName)) {
            if (url.equals(sPreUrl)) {
                this.detailInfo.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(url)));
            }
        } else {
            Logger2.openUrl(this.detailInfo, null, url, UrlUtil.convert(view.getOriginalUrl()));
        }
        // Returning true for every URL means the WebView never navigates on its own.
        return true;
    }
}
