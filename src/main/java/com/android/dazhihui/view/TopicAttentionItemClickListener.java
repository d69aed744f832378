/*
 * Handles taps on the topic attention list, looking up the tapped ZtgzItem in the activity's
 * visibleItems by position and passing data to the next screen through a Bundle.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.ZtgzItem;

/**
 * Opens a screen for a tapped topic. Which screen depends on AppGlobals.cmccVip.
 */
final class TopicAttentionItemClickListener implements AdapterView.OnItemClickListener {
    final TopicAttentionActivity activity;

    TopicAttentionItemClickListener(TopicAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only a cmccVip value of exactly 1 opens the topic detail with its name, stock list and
        // news link; any other value, including 0, opens WonderCaseScreen with functionid 3 and no
        // topic data.
        if (AppGlobals.cmccVip == 1) {
            Bundle topicExtras = new Bundle();
            topicExtras.putString("TOPIC_NAME", ((ZtgzItem) activity.visibleItems.get(position)).getName());
            topicExtras.putStringArray("TOPIC_STOCKS", ((ZtgzItem) activity.visibleItems.get(position)).getStocks());
            topicExtras.putString("TOPIC_URL", ((ZtgzItem) activity.visibleItems.get(position)).getNewsUrl());
            activity.openScreenWithExtras(TopicDetailActivity.class, topicExtras);
        } else {
            Bundle caseExtras = new Bundle();
            caseExtras.putInt("functionid", 3);
            activity.openScreenWithExtras(WonderCaseScreen.class, caseExtras);
        }
    }
}
