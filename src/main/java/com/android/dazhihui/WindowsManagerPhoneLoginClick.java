/*
 * Click listener that checks the phone input, then requests a verification code for that number
 * and saves it under "LOGIN_PHONE_NUMBER".
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.rms.RmsAdapter;

final class WindowsManagerPhoneLoginClick implements View.OnClickListener {
    final WindowsManager manager;
    final EditText phoneInput;

    WindowsManagerPhoneLoginClick(WindowsManager manager, EditText phoneInput) {
        this.manager = manager;
        this.phoneInput = phoneInput;
    }

    @Override
    public final void onClick(View v) {
        String phone = phoneInput.getText().toString();
        // An empty phone shows 2131296455; the length check after it shows 2131296458 for anything
        // other than eleven characters, and both return before any request is made.
        if (phone == null || phone.length() == 0) {
            manager.showMessage(manager.getString(2131296455));
            return;
        }
        if (phone.length() != 11) {
            manager.showMessage(manager.getString(2131296458));
            return;
        }
        // The request is sent before the number is saved, and nothing dismisses the dialog here.
        WindowsManager.sendVerifyCodeRequest(manager, phone);
        RmsAdapter adapter = new RmsAdapter(manager);
        adapter.putString("LOGIN_PHONE_NUMBER", phone);
        adapter.close();
    }
}
