package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.UpKeyListener;

final class DeepResearchPositionClickListener implements UpKeyListener {
    DeepResearchPositionClickListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onClick(View view, int n) {
        int index = this.screen.indicator.getSelectedIndex();
        // Opens row n of the page at the indicator's selected index, but only when that index is
        // below getViewLength and the page has a list.
        if (this.screen.pinoList != null && this.screen.pinoList.getViewLength() > index && this.screen.pinoList.getPino(index).getmList() != null) {
            this.screen.openPinoItem(this.screen.pinoList.getPino(index).getmList(), n);
        }
    }

    final DeepResearch screen;
}
