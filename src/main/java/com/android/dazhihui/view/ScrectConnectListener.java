/*
 * Saves a server address typed by the user. When AppGlobals.isPending is set, the serverEdit text
 * is first copied into NetworkManager.serverAddress. The trimmed dipEdit text is then validated
 * with ScrectScreen.isValidServerAddress, and only a valid address is written to storage. A toast
 * reports success, asking for a restart, or failure.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.rms.RmsAdapter;

final class ScrectConnectListener implements View.OnClickListener {
	final ScrectScreen screen;
	final EditText serverEdit;
	final EditText dipEdit;
	ScrectConnectListener(ScrectScreen screen, EditText serverEdit, EditText dipEdit) {
		this.screen = screen;
		this.serverEdit = serverEdit;
		this.dipEdit = dipEdit;
	}

	@Override
	public final void onClick(View view) {
		// This copy is independent of the validation below, so it happens even when the typed
		// address later fails the check.
		if (AppGlobals.isPending) {
			NetworkManager.serverAddress = this.serverEdit.getText().toString();
		}
		String address = this.dipEdit.getText().toString().trim();
		RmsAdapter rmsAdapter = new RmsAdapter(this.screen);
		ScrectScreen current = this.screen;
		String str;
		// Trimming first means leading or trailing spaces alone do not make the address fail
		// validation.
		if (ScrectScreen.isValidServerAddress(address)) {
			// On success, SER_DIP holds the address and CONNCET_SUCCESS and CONN_FLAG are both set
			// to 1. These keys must match whatever code later reads them.
			rmsAdapter.putString("SER_DIP", address);
			rmsAdapter.putInt("CONNCET_SUCCESS", 1);
			rmsAdapter.putInt("CONN_FLAG", 1);
			rmsAdapter.close();
			str = this.screen.getResources().getString(R.string.save_success_touch_to_restart);
		} else {
			str = this.screen.getResources().getString(R.string.save_failed_address_invalid);
		}
		Toast.makeText(this.screen, str, 3000).show();
	}
}
