/*
 * Login submit handler. It reads the trimmed account and password and saves the mark-name and
 * auto-login flags through the screen's rmsAdapter. A username of 4–50 characters with a password
 * of 4–20 characters hides the keyboard, resets the login mode and sends the login request. Any
 * other input shows a toast and clears both fields.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;

final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterSubmitListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		screen.userName = screen.accountEdit.getText().toString().trim();
		screen.password = screen.pwdEdit.getText().toString().trim();
		// The flags are saved before validation, so they are kept even when the credentials are
		// then rejected.
		screen.rmsAdapter.putInt("MARK_NAME", AppGlobals.markName);
		screen.rmsAdapter.close();
		screen.rmsAdapter.putInt("AUTO_LOGIN", AppGlobals.dragStartY);
		screen.rmsAdapter.close();
		// Too-long is checked before too-short. A 60-character name with a 2-character password
		// therefore gets the too-long message, and both fields are cleared in either case.
		if (screen.userName.length() <= 50 && screen.password.length() <= 20) {
			if (screen.userName.length() >= 4 && screen.password.length() >= 4) {
				InputMethodManager iM = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden before the request is sent, so it does not cover whatever
				// the screen shows next.
				iM.hideSoftInputFromWindow(screen.passwordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				iM.hideSoftInputFromWindow(screen.userNameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				RegisterScreen.resetLoginMode(screen);
				screen.sendLoginRequest();
			} else {
				Toast.makeText(screen, "用户名密码不能少于4位，请重新设置，谢谢！", 0).show();
				screen.accountEdit.setText("");
				screen.pwdEdit.setText("");
			}
		} else {
			Toast.makeText(screen, "用户名或者密码过长，请重新设置，谢谢！", 0).show();
			screen.accountEdit.setText("");
			screen.pwdEdit.setText("");
		}
	}
}
