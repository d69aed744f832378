/*
 * Positive-button handler on the ask-expert screen. It hides the soft keyboard, sets result code
 * 1000, finishes the activity and logs event 3063 through Logger2.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.android.dazhihui.util.Logger2;

final class HideKeyboardSubmitListener implements DialogInterface.OnClickListener {
	
	final AskExpertScreen clickSelf;
	
	HideKeyboardSubmitListener(AskExpertScreen view){
		clickSelf = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		InputMethodManager inputMethodManager = (InputMethodManager) clickSelf.getSystemService("input_method");
		// The window token comes from the currently focused view, so some view must hold focus
		// when this runs.
		inputMethodManager.hideSoftInputFromWindow(clickSelf.getCurrentFocus().getWindowToken(), 0);
		clickSelf.setResult(1000);
		clickSelf.finish();
		Logger2.logEvent("", 3063);
	}

}
