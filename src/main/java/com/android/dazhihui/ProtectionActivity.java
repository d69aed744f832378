/*
 * Builds a non-cancelable AlertDialog whose buttons depend on the "type" extra. Each button has
 * its own listener, which receives this activity. callerActivity is captured statically before the
 * dialog shows, so those listeners can reach the screen underneath.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * The trade side's prompt dialog, shown over a see-through window on top of callerActivity, the
 * screen that was showing. The extras give "type" and the text to show as "body". Type 4 offers
 * the region table, 12 and 16 a new registration, 5, 7, 10, 11, 17 and 25 end as
 * ProtectionErrorListener says; any other type is the timeout protection: back to the main menu,
 * log out of trading, or close.
 */
public class ProtectionActivity extends Activity {
	static Activity callerActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured at creation, so it refers to the screen that was current when the prompt
		// opened.
		callerActivity = WindowsManager.getInstance();
		Bundle extras = getIntent().getExtras();
		// getInt returns 0 for a missing type, which falls through to the default timeout buttons.
		int type = extras.getInt("type");
		View view = getLayoutInflater().inflate(R.layout.warn_dialog, null);
		((TextView) view.findViewById(R.id.warn_text)).setText(extras.getString("body"));
		// setCancelable(false) stops the back key from dismissing the dialog, so the user must
		// press one of the buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.warn).setView(view).setCancelable(false);
		switch (type) {
		case 4:
			builder.setPositiveButton(R.string.confirm, new ProtectionCodeListener(this, type))
					.setNegativeButton(R.string.cancel, new ProtectionCloseListener(this));
			break;
		case 12:
		case 16:
			builder.setPositiveButton(R.string.confirm, new ProtectionWarnListener(this))
					.setNegativeButton(R.string.cancel, new ProtectionDismissListener(this));
			break;
		case 5:
		case 7:
		case 10:
		case 11:
		case 17:
		case 25:
			builder.setPositiveButton(R.string.confirm, new ProtectionErrorListener(this, type));
			break;
		default:
			builder.setPositiveButton(R.string.confirm, new ProtectionMainMenuListener(this))
					.setNeutralButton(R.string.quit, new ProtectionLogoutListener(this))
					.setNegativeButton(R.string.cancel, new ProtectionExitListener(this));
			break;
		}
		builder.show();
	}
}
