/*
 * Click handler for a text field in a login dialog. A non-empty entry is stored in
 * AppGlobals.serverAddress and saved under the USER_PASSWORD key; then a login is sent and dialog
 * 11 is closed. An empty entry shows a message instead.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;

final class PasswordSaveClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;
	final EditText text;

	PasswordSaveClickListener(UserPhoneLoginScreen view, EditText editText) {
		clickSelf = view;
		text = editText;
	}

	public final void onClick(View arg) {
		AppGlobals.serverAddress = text.getText().toString();
		if(AppGlobals.serverAddress != null
				&& AppGlobals.serverAddress.length() != 0){
			// On success the order is: contentTop is reset to 0, the value is written and the
			// store is closed, sendLogin(0) runs, and dialog 11 is dismissed.
			AppGlobals.contentTop = 0;
			RmsAdapter adapter = new RmsAdapter(clickSelf);
			adapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
			adapter.close();
			clickSelf.sendLogin(0);
			clickSelf.dismissDialog(11);
		} else{
			clickSelf.showMessage(clickSelf.getString(2131296462));
		}
	}
}
