/*
 * Handles the content-mode buttons in the news detail popup: it stores the mode, re-renders any
 * loaded news with it and closes the popup.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.melnero.ydzq.R;

final class NewsDetailOptionClickListener implements View.OnClickListener {
    final NewsDetailInfo detailInfo;

    NewsDetailOptionClickListener(NewsDetailInfo newsDetailInfo) {
        this.detailInfo = newsDetailInfo;
    }

    @Override
    public final void onClick(View view) {
        // The gold, robot and simple buttons set mode 1, 2 and 3; any other id leaves contentType
        // as it was but still re-renders and dismisses.
        switch (view.getId()) {
            case R.id.btn_gold /*2131493745*/:
                this.detailInfo.contentType = 1;
                break;
            case R.id.btn_robot /*2131493746*/:
                this.detailInfo.contentType = 2;
                break;
            case R.id.btn_simple /*2131493747*/:
                this.detailInfo.contentType = 3;
                break;
        }
        // Before the content has loaded, only the mode is stored, for use by a later showNews
        // call.
        if (this.detailInfo.newsContent != null) {
            this.detailInfo.showNews(this.detailInfo.newsContent);
        }
        if (this.detailInfo.sharePopup != null) {
            this.detailInfo.sharePopup.dismiss();
        }
    }
}
