/*
 * Handles a tap on a search row's add button, adding that row's topic code through Logger2 and, on
 * success, saving and redrawing the list.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.TopicItem;

/**
 * Refreshes the list only when Logger2.addTopic returns true for the row's code.
 */
final class AddFavoriteListener implements View.OnClickListener {
    final TopicSearchAdapter adapter;
    /**
     * Row index fixed when getView bound the button; it is looked up in filteredItems only at
     * click time.
     */
    final int position;

    AddFavoriteListener(TopicSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (Logger2.addTopic(((TopicItem) adapter.activity.filteredItems.get(position)).getCode())) {
            Logger2.saveTopics();
            adapter.notifyDataSetChanged();
        }
    }
}
