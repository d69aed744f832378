/*
 * Opens MinuteScreen for a tapped hot stock, passing its code and name under the keys code and
 * name, the same keys MainIndexFragment uses for its index boards.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.HotStockItem;

final class TopicStockClickListener implements AdapterView.OnItemClickListener {
    final TopicDetailActivity activity;

    TopicStockClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes hotStocks directly, matching TopicStockAdapter's first five rows.
        HotStockItem item = (HotStockItem) activity.hotStocks.get(position);
        String name = item.getName();
        String code = item.getCode();
        Bundle extras = new Bundle();
        extras.putString("code", code);
        extras.putString("name", name);
        activity.openScreenWithExtras(MinuteScreen.class, extras);
    }
}
