/*
 * Click listener that checks the phone and code inputs, then sends a register request with both
 * values and dismisses the dialog whose id was given at construction.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.EditText;

final class WindowsManagerPhoneCodeLogin implements View.OnClickListener {
    final WindowsManager manager;
    final EditText phoneInput;
    final EditText codeInput;
    final int dialogId;

    WindowsManagerPhoneCodeLogin(WindowsManager manager, EditText phoneInput, EditText codeInput, int dialogId) {
        this.manager = manager;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.dialogId = dialogId;
    }

    @Override
    public final void onClick(View v) {
        String phone = phoneInput.getText().toString();
        // Checks run in order and stop at the first failure: an empty phone shows 2131296455, a
        // length other than 11 shows 2131296458, and an empty code shows 2131296457; each failure
        // leaves the dialog open.
        if (phone == null || phone.length() == 0) {
            manager.showMessage(manager.getString(2131296455));
        } else if (phone.length() != 11) {
            manager.showMessage(manager.getString(2131296458));
        } else {
            String code = codeInput.getText().toString();
            if (code == null || code.length() == 0) {
                manager.showMessage(manager.getString(2131296457));
            } else {
                // sendRegisterRequest is static on WindowsManager, so the manager is passed to it
                // explicitly.
                WindowsManager.sendRegisterRequest(manager, phone, code);
                manager.dismissDialog(dialogId);
            }
        }
    }
}
