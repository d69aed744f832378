/*
 * Click handler for a view inside a dialog that asks the WindowsManager to dismiss the dialog with
 * the id captured at construction.
 */
package com.android.dazhihui;

import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {
    final WindowsManager manager;
    final int dialogId;

    DialogDismissClickListener(WindowsManager manager, int i) {
        super();
        this.manager = manager;
        this.dialogId = i;
    }

    @Override
    public void onClick(View v) {
        this.manager.dismissDialog(this.dialogId);
    }
}
