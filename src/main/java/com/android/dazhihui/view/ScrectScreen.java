/*
 * Shows connection and account state from NetworkManager and AppGlobals as text and editable
 * fields, under the fixed screen id 500. The reset button's listener receives the isVipEdit and
 * keyCodeEdit fields; isValidServerAddress is a static check on address strings made of digits,
 * dots and colons.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Response;

public class ScrectScreen extends WindowsManager {
	// 只允许数字、'.'和':'，且最后一个'.'须在最后一个':'之前
	static boolean isValidServerAddress(String s) {
		boolean valid = true;
		for (int i = 0; i < s.length(); i++) {
			char charAt = s.charAt(i);
			if (charAt != '.' && charAt != ':' && (charAt > '9' || charAt < '0')) {
				valid = false;
			}
		}
		if (valid) {
			int lastIndexOf = s.lastIndexOf(":");
			if (s.lastIndexOf(".") > lastIndexOf) {
				valid = false;
			}
		}
		return valid;
	}

	@Override
	public final void initViews() {

		screenId = 500;
		setContentView(R.layout.screct_screen);
		final EditText serverAddressEdit = (EditText) findViewById(R.id.serverAddressEdit);
		final EditText keyCodeEdit = (EditText) findViewById(R.id.keyCodeEdit);
		serverAddressEdit.setText(NetworkManager.lastUrl);
		final EditText isVipEdit = (EditText) findViewById(R.id.isVipEdit);
		isVipEdit.setText(NetworkManager.serverAddress);
		// The field is editable only while AppGlobals.isPending is true.
		if (!AppGlobals.isPending)
			isVipEdit.setFocusable(false);
		else
			isVipEdit.setFocusable(true);
		((TextView) findViewById(R.id.warnNumTextView))
				.setText("" + AppGlobals.itemIndex);
		((TextView) findViewById(R.id.isTransactionTextView))
				.setText("" + AppGlobals.limits);
		((TextView) findViewById(R.id.isBondTextView))
				.setText(String.valueOf(AppGlobals.brandName));
		((TextView) findViewById(R.id.isSaveTextView))
				.setText(AppGlobals.isPending ? "是" : "否");
		TextView tv = (TextView) findViewById(R.id.currentCodeTextView);
		// A null lastCommand is replaced in the global itself by the text "null" before it is
		// shown.
		if (AppGlobals.lastCommand == null) {
			AppGlobals.lastCommand = "null";
		}
		tv.setText(AppGlobals.lastCommand);
		Button resetToken = (Button) findViewById(R.id.resetToken);
		// serverAddressEdit is not passed to the listener; only isVipEdit and keyCodeEdit are.
		resetToken.setOnClickListener(new ScrectConnectListener(this, isVipEdit, keyCodeEdit));
	}

	@Override
	public final void onMenuItemSelected(int viewType) {

	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(Response response) {

	}
}
