/*
 * Hides the soft keyboard from both input fields, opens the registration web page through
 * Logger2.openUrl and then finishes the register screen.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

final class RegisterWebLinkListener implements View.OnClickListener {
	final RegisterScreen screen;
	RegisterWebLinkListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		InputMethodManager iM = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		iM.hideSoftInputFromWindow(screen.passwordEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		iM.hideSoftInputFromWindow(screen.userNameEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		String registerPage = "http://community.example/market/register";
		// A nonzero AppGlobals.itemIndex is appended to the page as an extra "from" path segment
		// with a trailing slash, for example 7 becomes from/7/. Zero keeps the plain page.
		if (AppGlobals.itemIndex != 0) {
			registerPage = "http://community.example/market/register/from/" + AppGlobals.itemIndex + "/";
		}
		Logger2.openUrl(screen, null, registerPage, null);
		screen.finish();
	}
}
