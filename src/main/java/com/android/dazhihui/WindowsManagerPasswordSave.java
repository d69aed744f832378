/*
 * Click listener that copies passwordInput's text into AppGlobals.serverAddress. If the text is
 * non-empty, it sets AppGlobals.contentTop to 0, saves the text under "USER_PASSWORD", calls
 * sendLogin(0) and dismisses the current dialog.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.rms.RmsAdapter;

final class WindowsManagerPasswordSave implements View.OnClickListener {
    final WindowsManager manager;
    final EditText passwordInput;

    WindowsManagerPasswordSave(WindowsManager manager, EditText passwordInput) {
        this.manager = manager;
        this.passwordInput = passwordInput;
    }

    @Override
    public final void onClick(View v) {
        AppGlobals.serverAddress = passwordInput.getText().toString();
        // On empty input it shows string 2131296462 and leaves the dialog open; the global already
        // holds the empty text at this point.
        if (AppGlobals.serverAddress == null || AppGlobals.serverAddress.length() == 0) {
            manager.showMessage(manager.getString(2131296462));
            return;
        }
        AppGlobals.contentTop = 0;
        RmsAdapter adapter = new RmsAdapter(manager);
        adapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
        adapter.close();
        manager.sendLogin(0);
        // manager.dialogId is read at click time, so whichever dialog id is current then gets
        // dismissed.
        manager.dismissDialog(manager.dialogId);
    }
}
