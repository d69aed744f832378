/*
 * Click handler that opens the share popup of the NewsDetailInfo screen it holds.
 */
package com.android.dazhihui.view;

import android.view.View;

final class NewsDetailClickListener implements View.OnClickListener {
    final NewsDetailInfo detailInfo;

    NewsDetailClickListener(NewsDetailInfo newsDetailInfo) {
        this.detailInfo = newsDetailInfo;
    }

    @Override
    public final void onClick(View v) {
        NewsDetailInfo.showSharePopup(this.detailInfo);
    }
}
