/*
 * Switches InformationScreen to the tapped tab. It records the tab as currentTab and logs the
 * event. It then picks one of three displays by tab name and URL: the new-issue list, a WebView
 * page, or the appendable news list. Finally it sets the title and dismisses sharePopup.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Logger2;

final class InformationTabClickListener implements AdapterView.OnItemClickListener{
    final InformationScreen screen;

    InformationTabClickListener(InformationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        screen.currentTab = position;
        Logger2.logEvent("", screen.screenIds[position]);
        // When tabUrls is null, only currentTab and the logged event change.
        if (null != screen.tabUrls && (screen.tabUrls.length  >= position)) {
            // For the "新股发行" tab, the URL is saved as pending and passed to loadXgfxList. The
            // loading container stays visible while both the WebView and the list are hidden.
            if (screen.tabNames[position].equals("新股发行")) {
                screen.hasPendingUrl = true;
                screen.pendingUrl = screen.tabUrls[position];
                screen.loadXgfxList(screen.tabUrls[position]);
                screen.webView.setVisibility(View.GONE);
                screen.appendList.setVisibility(View.GONE);
                screen.loadingContainer.setVisibility(View.VISIBLE);
            } else {
                screen.hasPendingUrl = false;
                // URLs ending in "html" load straight into the WebView. Any other URL is fetched
                // through loadNewsContent and shown in appendList.
                if (screen.tabUrls[position].endsWith("html")) {
                    screen.webView.setVisibility(View.VISIBLE);
                    screen.appendList.setVisibility(View.GONE);
                    screen.loadingContainer.setVisibility(View.GONE);
                    screen.webView.loadUrl(screen.tabUrls[position]);
                } else {
                    //请求新数据
                    screen.loadNewsContent(screen.tabUrls[position]);
                    screen.appendList.setVisibility(View.VISIBLE);
                    screen.webView.setVisibility(View.GONE);
                    screen.loadingContainer.setVisibility(View.GONE);
                }
            }
            // The title and popup are updated in every branch of the name check.
            screen.titleText4.setText(screen.tabNames[position]);
            screen.sharePopup.dismiss();
        }

    }

}
