/*
 * Connects a dialog's cancel callback to a static helper on DeepResearch and passes the screen
 * given at construction. The DialogInterface argument is ignored.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * Forwards dialog cancellation to the screen's clearDialogView.
 */
final class DeepResearchCancelListener implements DialogInterface.OnCancelListener {
    DeepResearchCancelListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DeepResearch.clearDialogView(screen);
    }

    final DeepResearch screen;
}
