/*
 * Handles clicks inside a StockAnalysisLayout. One fixed section opens the K-line view. Other
 * views are mapped by id offset into the layout's parallel market, code and name arrays, and the
 * matching StockRegionListScreen is opened.
 */
package com.android.dazhihui.widget;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.StockRegionListScreen;

public final class StockAnalysisClickListener implements View.OnClickListener {
    final StockAnalysisLayout layout;

    public StockAnalysisClickListener(StockAnalysisLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        int clickId = view.getId();
        switch (clickId) {
            case R.id.stock_analysis_bs_section:
                ((MinuteScreen) this.layout.windowsManager).openKlineWithRefresh();
                return;
            default:
                // Child views are expected to have ids of baseId plus their array position. For
                // example, with baseId 100, id 102 selects entry 2.
                int clickPos = clickId - this.layout.baseId;
                // Ids outside the array range, and an empty or null marketTypes, are ignored
                // silently. stockCodes and stockNames are assumed to be at least as long as
                // marketTypes.
                if (!(this.layout.marketTypes == null || this.layout.marketTypes.length == 0 || clickPos < 0 || clickPos >= this.layout.marketTypes.length)) {
                    // The selected market type is stored globally before opening the screen, and
                    // it also feeds the screen id. For example, market type 3 gives a screenId of
                    // 4503.
                    AppGlobals.loadedCount = this.layout.marketTypes[clickPos];
                    String code = this.layout.stockCodes[clickPos];
                    String name = this.layout.stockNames[clickPos];
                    Bundle extras = new Bundle();
                    extras.putInt("screenId", AppGlobals.loadedCount + 4500);
                    extras.putString("name", name);
                    extras.putString("code", code);
                    this.layout.windowsManager.openScreenWithExtras(StockRegionListScreen.class, extras);
                    return;
                }
                return;
        }
    }
}
