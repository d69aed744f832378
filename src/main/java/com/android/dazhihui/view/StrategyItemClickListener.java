/*
 * Opens MinuteScreen for a tapped strategy result, passing the item's scode as code and its sname
 * as name. The tapped position indexes the screen's strategyValue data list directly, so that list
 * must be the one the rows show.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.StrategyItem;

final class StrategyItemClickListener implements AdapterView.OnItemClickListener {

    final StrategyAnalysisScreen screen;

    StrategyItemClickListener(StrategyAnalysisScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        StrategyItem item = (StrategyItem) this.screen.strategyValue.getDatas()
                .get(position);
        bundle.putString("code", item.getScode());
        bundle.putString("name", item.getSname());
        this.screen.openScreenWithExtras(MinuteScreen.class, bundle);
    }
}
