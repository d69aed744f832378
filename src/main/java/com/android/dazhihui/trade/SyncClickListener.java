/*
 * A click starts SynchCodes' sync with the type that SyncTypeSelectListener last stored in
 * lastKeyCode.
 */
package com.android.dazhihui.trade;

import android.view.View;

/**
 * Starts the sync of the chosen type.
 */
final class SyncClickListener implements View.OnClickListener {
    final SynchCodes synch;

    SyncClickListener(SynchCodes synchCodes) {
        this.synch = synchCodes;
    }

    public final void onClick(View v) {
        this.synch.startSync(this.synch.lastKeyCode);
    }
}
