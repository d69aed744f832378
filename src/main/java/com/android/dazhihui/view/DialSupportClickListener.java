/*
 * Starts a direct phone call on click: the dialing_number string resource becomes a tel: URI for
 * an ACTION_CALL intent launched from the register screen.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melnero.ydzq.R;

final class DialSupportClickListener implements View.OnClickListener {
	final RegisterScreen screen;
	DialSupportClickListener(RegisterScreen screen) {
		this.screen = screen; }

	@Override
	public final void onClick(View view) {
		String string = this.screen.getString(R.string.dialing_number);
		Intent localIntent = new Intent("android.intent.action.CALL", Uri.parse(new StringBuilder("tel:").append(string).toString()));
		this.screen.startActivity(localIntent);
	}
}
