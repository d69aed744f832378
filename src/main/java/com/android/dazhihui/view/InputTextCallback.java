/*
 * Copies a chosen string into the ask-expert question field and places the cursor after its last
 * character; a null selection changes nothing.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.OnStringSelectedListener;

final class InputTextCallback implements OnStringSelectedListener {

	final AskExpertScreen clickSelf;

	InputTextCallback(AskExpertScreen view) {
		clickSelf = view;
	}

	@Override
	public void onItemSelected(String item) {
		if(item != null){
			clickSelf.questionInput.setText(item);
			// For "abc" the selection index is 3, the end of the text.
			clickSelf.questionInput.setSelection(item.length());
		}
	}
}
