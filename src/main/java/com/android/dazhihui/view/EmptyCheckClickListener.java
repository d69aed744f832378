/*
 * Click handler on the phone login screen that shows a fixed toast message, but only while the
 * screen's dialogShown flag is false.
 */
package com.android.dazhihui.view;

import android.view.View;

final class EmptyCheckClickListener implements View.OnClickListener {

	final UserPhoneLoginScreen clickSelf;

	EmptyCheckClickListener(UserPhoneLoginScreen view) {
		clickSelf = view;
	}

	public final void onClick(View arg) {
		if(!clickSelf.dialogShown){
			clickSelf.toast.setText(clickSelf.getString(2131296456));
			clickSelf.toast.show();
		}
	}
}
