/*
 * Stores the spinner position itself as the sync type, so the spinner's item order must match the
 * types startSync expects.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen sync type (0 merge, 1 upload, 2 download) in lastKeyCode for the sync button.
 */
final class SyncTypeSelectListener implements AdapterView.OnItemSelectedListener {
    final SynchCodes synch;

    SyncTypeSelectListener(SynchCodes synchCodes) {
        this.synch = synchCodes;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.synch.lastKeyCode = position;
    }

    /**
     * Clearing the selection keeps the previous type.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
