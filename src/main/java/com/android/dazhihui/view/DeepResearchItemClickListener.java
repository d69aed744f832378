/*
 * When a row is clicked, hands the dialog adapter's current items and the clicked position to the
 * screen, which opens that entry.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.YxBangVo;

import java.util.List;

final class DeepResearchItemClickListener implements AdapterView.OnItemClickListener {
    DeepResearchItemClickListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        List<YxBangVo> items;
        // Does nothing while the screen has no dialog adapter or the adapter holds no item list.
        // The position is passed on unchanged.
        if (this.screen.dialogAdapter != null && (items = this.screen.dialogAdapter.getItems()) != null) {
            this.screen.openYxBangItem(items, n);
        }
    }

    final DeepResearch screen;
}
