/*
 * Click handler that reads the dialing_number string resource, prefixes it with "tel:" and starts
 * an ACTION_CALL intent from the register screen, which places the call directly instead of
 * opening the dialer.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnero.ydzq.R;

final class DialHotlineClickListener implements View.OnClickListener {
	final RegisterScreen screen;
	DialHotlineClickListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		String string = this.screen.getString(R.string.dialing_number);
		Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(new StringBuilder("tel:").append(string).toString()));
		this.screen.startActivity(localIntent);
	}
}
