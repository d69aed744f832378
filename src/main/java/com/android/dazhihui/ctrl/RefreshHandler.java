/*
 * Redraws SubMenuCtrl's list when a message with what 0 arrives; all other codes are ignored.
 */
package com.android.dazhihui.ctrl;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    /**
     * A strong reference, so pending messages keep the owner reachable.
     */
    final SubMenuCtrl owner;

    RefreshHandler(SubMenuCtrl owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.owner.adapter.notifyDataSetChanged();
                break;
        }
    }
}
