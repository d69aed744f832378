/*
 * Opens NewsDetailInfo for a tapped news row, passing the NewsVo's url under the key url.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.NewsVo;

final class TopicNewsClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailActivity activity;

    TopicNewsClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle extras = new Bundle();
        // The position indexes newsItems directly, matching TopicNewsAdapter, whose rows are the
        // first ten items in order.
        extras.putString("url", ((NewsVo) activity.newsItems.get(position)).getUrl());
        activity.openScreenWithExtras(NewsDetailInfo.class, extras);
    }
}
