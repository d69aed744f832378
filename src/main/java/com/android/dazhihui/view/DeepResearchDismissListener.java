/*
 * Closes its dialog when the attached view is clicked. It uses cancel rather than dismiss, so any
 * cancel listener registered on that dialog also runs.
 */
package com.android.dazhihui.view;

import android.app.Dialog;
import android.view.View;

final class DeepResearchDismissListener implements View.OnClickListener {
    DeepResearchDismissListener(DeepResearch deepResearch, Dialog dialog) {
        this.research = deepResearch;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }

    final Dialog dialog;
    final DeepResearch research;
}
