/*
 * Fills the ask-expert question input from a chooser: position 0 clears the field, and any other
 * position copies categories[position], so position 2 writes categories[2].
 */
package com.android.dazhihui.view;

final class AskExpertTypeListener implements PositionCallback {

	final AskExpertScreen clickSelf;

	AskExpertTypeListener(AskExpertScreen view) {
		clickSelf = view;
	}

	@Override
	public final void onPositionChanged(int position) {
		if(position == 0){
			clickSelf.questionInput.setText("");
		} else{
			clickSelf.questionInput.setText(clickSelf.categories[position]);
		}
	}
}
