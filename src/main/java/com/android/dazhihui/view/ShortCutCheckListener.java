/*
 * Caps the shortcut checkboxes at four: checking one more shows dialog 0 and unchecks it again.
 */
package com.android.dazhihui.view;

import android.widget.CompoundButton;

final class ShortCutCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ShortCutSettingScreen screen;

    private ShortCutCheckListener(ShortCutSettingScreen arg1) {
        super();
        this.screen = arg1;
    }

    ShortCutCheckListener(ShortCutSettingScreen arg1, byte arg2) {
        this(arg1);
    }

    public final void onCheckedChanged(CompoundButton arg2, boolean arg3) {
        // Only a check is tested; setChecked(false) fires this listener again with arg3 false,
        // which then does nothing.
        if(arg3 && this.screen.collectSelected() > 4) {
            this.screen.showDialog(0);
            arg2.setChecked(false);
        }
    }
}
