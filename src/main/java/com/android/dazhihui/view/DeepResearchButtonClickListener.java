/*
 * Dispatches clicks on three DeepResearch buttons by view id. One goes back through
 * Logger2.goBack, one calls reloadWithLoading, and one opens the ZjlMoreInfo screen.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Logger2;

final class DeepResearchButtonClickListener implements View.OnClickListener {
    DeepResearchButtonClickListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onClick(View view) {
        // Any other view id matches no case and does nothing.
        switch (view.getId()) {
            case 2131493454:
                Logger2.goBack(this.screen);
                return;
            case 2131493456:
                this.screen.reloadWithLoading();
                return;
            case 2131493461:
                this.screen.openScreen(ZjlMoreInfo.class);
                break;
        }
    }

    final DeepResearch screen;
}
