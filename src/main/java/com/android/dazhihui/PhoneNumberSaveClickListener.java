/*
 * Checks a typed phone number and, when it is exactly 11 characters, shows it in a toast and
 * stores it under LOGIN_PHONE_NUMBER; an empty or wrong-length entry shows an error message
 * instead.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.rms.RmsAdapter;

final class PhoneNumberSaveClickListener implements View.OnClickListener {
    final WindowsManager manager;
    final EditText phoneField;

    PhoneNumberSaveClickListener(WindowsManager manager, EditText phoneField) {
        super();
        this.manager = manager;
        this.phoneField = phoneField;
    }

    @Override
    public void onClick(View v) {
        String phone = this.phoneField.getText().toString();
        if(phone != null && phone.length() != 0) {
            if(phone.length() != 11) {
                this.manager.showMessage(this.manager.getString(2131296458));
            }
            else {
                this.manager.showToast(phone);
                // A fresh adapter is opened for each save and closed straight after its single
                // write.
                RmsAdapter adapter = new RmsAdapter(this.manager);
                adapter.putString("LOGIN_PHONE_NUMBER", phone);
                adapter.close();
            }

            return;
        }

        this.manager.showMessage(this.manager.getString(2131296455));
    }
}
