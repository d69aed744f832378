/*
 * Opens MinuteScreen for a tapped row of the hot-topic detail list, using the row position as the
 * index into screen.stockItems.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.JrzgzItem;

final class HotTopicItemClickListener implements AdapterView.OnItemClickListener {
    final HotTopicDetailScreen screen;

    HotTopicItemClickListener(HotTopicDetailScreen hotTopicDetailScreen) {
        this.screen = hotTopicDetailScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // The cast requires each entry of stockItems to be a JrzgzItem, and which must be a valid
        // index into that list.
        JrzgzItem vo = (JrzgzItem) this.screen.stockItems.get(which);
        String name = vo.getStockName();
        String code = vo.getStockCode();
        Bundle b = new Bundle();
        b.putString("code", code);
        b.putString("name", name);
        // Passes only code and name to MinuteScreen.
        this.screen.openScreenWithExtras(MinuteScreen.class, b);
    }
}
