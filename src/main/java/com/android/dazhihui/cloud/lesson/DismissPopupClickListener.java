package com.android.dazhihui.cloud.lesson;

import android.content.DialogInterface;
import android.view.View;

/**
 *	点击时让布局消失
 */

final class DismissPopupClickListener implements DialogInterface.OnClickListener {

	final CloudZoneFragment fragment;

	DismissPopupClickListener(CloudZoneFragment cloudZoneFragment) {
		fragment = cloudZoneFragment;
	}

	/**
	 * Whichever button was pressed, bindLayout is hidden before onResume runs.
	 */
	@Override
	final public void onClick(DialogInterface dialog, int which) {
		fragment.bindLayout.setVisibility(View.GONE);
		fragment.onResume();
	}
}
