/*
 * Key listener that closes manager.popupWindow when the Menu key goes down while the popup is
 * showing.
 */
package com.android.dazhihui;

import android.view.KeyEvent;
import android.view.View;

final class WindowsManagerMenuKey implements View.OnKeyListener {
    final WindowsManager manager;

    WindowsManagerMenuKey(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // 0 is KeyEvent.ACTION_DOWN, so the matching key-up event is ignored.
        if (event.getAction() == 0) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                    if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
                        manager.popupWindow.dismiss();
                        break;
                    }
            }
        }
        // Returning false even after dismissing leaves the key event unconsumed, so other handlers
        // still receive it.
        return false;
    }
}
