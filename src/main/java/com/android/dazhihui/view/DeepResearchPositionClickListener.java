/*
 * On a click at position n, opens that entry from the list of the page currently selected in the
 * screen's pager indicator.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.UpKeyListener;

final class DeepResearchPositionClickListener implements UpKeyListener {
    DeepResearchPositionClickListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onClick(View view, int n) {
        int index = this.screen.pagerIndicator.getSelectedIndex();
        // Skipped when there is no control, the page index is not below getViewLength, or that
        // page has no list. With 3 views, index 2 opens and index 3 is skipped.
        if (this.screen.gpcControl != null && this.screen.gpcControl.getViewLength() > index && this.screen.gpcControl.getPino(index).getmList() != null) {
            DeepResearch.openSdyjItem(this.screen, this.screen.gpcControl.getPino(index).getmList(), n);
        }
    }

    final DeepResearch screen;
}
