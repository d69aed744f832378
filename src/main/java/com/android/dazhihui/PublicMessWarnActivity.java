/*
 * Joins the history entries with blank lines into one dialog. The positive button, the negative
 * button and the cancel listener each receive this activity.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.melnero.ydzq.dzh;

/**
 * Shows the public messages gathered in AppGlobals.history, one a paragraph, over a see-through
 * window. "View" goes into the app (launchApp starts it when the warning service runs alone);
 * closing or backing out empties the history.
 */
public class PublicMessWarnActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(R.layout.warn_dialog, null);
		// With no history, the text view keeps the text from its layout.
		if (AppGlobals.history != null) {
			((TextView) view.findViewById(R.id.warn_text)).setText(TextUtils.join("\n\n", AppGlobals.history));
		}
		new AlertDialog.Builder(this).setTitle(R.string.trd_notify).setView(view)
				.setPositiveButton(R.string.more, new PublicMessWarnExitClickListener(this))
				.setNegativeButton(R.string.cancel, new PublicMessWarnClickListener(this))
				.setOnCancelListener(new PublicMessWarnCancelListener(this)).show();
	}

	final void launchApp() {
		// FLAG_ACTIVITY_NEW_TASK is needed because the app is started from outside its own task.
		Intent intent = new Intent(this, dzh.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
