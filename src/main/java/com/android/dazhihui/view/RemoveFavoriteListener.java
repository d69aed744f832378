package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.TopicItem;

/**
 * Unlike the add listener, this always refreshes after Logger2.removeTopic, so button visibility is
 * recomputed from cachedLines.
 */
final class RemoveFavoriteListener implements View.OnClickListener {
    final TopicSearchAdapter adapter;
    final int position;

    RemoveFavoriteListener(TopicSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Logger2.removeTopic(((TopicItem) adapter.activity.filteredItems.get(position)).getCode());
        adapter.notifyDataSetChanged();
    }
}
