/*
 * A dialog button handler that does nothing on click. Any closing of the dialog is left to the
 * dialog's own behaviour.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class DeepResearchNoOpListener implements DialogInterface.OnClickListener {
    DeepResearchNoOpListener(DeepResearch deepResearch) {
        this.screen = deepResearch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
    }

    final DeepResearch screen;
}
