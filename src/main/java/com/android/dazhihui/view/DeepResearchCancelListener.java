package com.android.dazhihui.view;

import android.content.DialogInterface;

/**
 * Forwards dialog cancellation to the screen's onDialogCancel.
 */
final class DeepResearchCancelListener implements DialogInterface.OnCancelListener {
    DeepResearchCancelListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        screen.onDialogCancel();
    }

    final DeepResearch screen;
}
