/*
 * Validates a phone number and password typed into a dialog and, when both pass, sends a register
 * request through WindowsManager and dismisses the dialog. Checks run in order: empty phone, phone
 * length, empty password; the first failure shows its message and leaves the dialog open.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.EditText;

final class PhoneLoginClickListener implements View.OnClickListener {
    final WindowsManager manager;
    final EditText phoneField;
    final EditText passwordField;
    final int dialogId;

    PhoneLoginClickListener(WindowsManager manager, EditText phoneField, EditText passwordField, int dialogId) {
        super();
        this.manager = manager;
        this.phoneField = phoneField;
        this.passwordField = passwordField;
        this.dialogId = dialogId;
    }

    @Override
    public void onClick(View v) {
        String phone = this.phoneField.getText().toString();
        if(phone != null && phone.length() != 0) {
            // Length counts characters, not digits: "12345678901" passes, and so would any other
            // 11-character text.
            if(phone.length() != 11) {
                this.manager.showMessage(this.manager.getString(2131296458));
            }
            else {
                String password = this.passwordField.getText().toString();
                if(password == null || password.length() == 0) {
                    this.manager.showMessage(this.manager.getString(2131296457));
                }
                else {
                    WindowsManager.sendRegisterRequest(this.manager, phone, password);
                    // Dismissal comes only after the request is sent, so a failed check keeps the
                    // entered values on screen.
                    this.manager.dismissDialog(this.dialogId);
                }
            }

            return;
        }

        this.manager.showMessage(this.manager.getString(2131296455));
    }
}
