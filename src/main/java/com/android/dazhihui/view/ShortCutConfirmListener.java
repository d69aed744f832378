/*
 * Confirms the shortcut choice only when exactly four items are selected; more shows dialog 0 and
 * fewer shows dialog 1.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;

final class ShortCutConfirmListener implements View.OnClickListener {
    final ShortCutSettingScreen screen;

    ShortCutConfirmListener(ShortCutSettingScreen arg1) {
        super();
        this.screen = arg1;
    }

    public final void onClick(View arg6) {
        int v0 = this.screen.collectSelected();
        if(v0 > 4) {
            this.screen.showDialog(0);
            return;
        }

        if(v0 < 4) {
            this.screen.showDialog(1);
            return;
        }

        int v1;
        // Here v0 is 4, so four indexes are copied into the global array, which is then written
        // under SHORTCUT_CHOICE, and the adapter is closed before the screen finishes.
        for(v1 = 0; v1 < v0; ++v1) {
            AppGlobals.shortcutMenuIndexes[v1] = this.screen.selectedIndexes[v1];
        }

        RmsAdapter v1_1 = new RmsAdapter(this.screen);
        v1_1.putBytes("SHORTCUT_CHOICE", AppGlobals.shortcutMenuIndexes);
        v1_1.close();
        AppGlobals.windowStack.removeElement(this);
        this.screen.finish();
    }
}
