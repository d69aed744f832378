/*
 * Popup dismiss handler on the adviser screen that sets the window's alpha to 1.0, which is fully
 * opaque.
 */
package com.android.dazhihui.view;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class WindowAlphaResetListener  implements PopupWindow.OnDismissListener {
	
	final AdviserScreen clickSelf;
	
	WindowAlphaResetListener(AdviserScreen view){
		clickSelf = view;
	}

	@Override
	public final void onDismiss() {
		WindowManager.LayoutParams params = clickSelf.getWindow().getAttributes();
		// Editing the fetched params alone changes nothing on screen; the change applies only once
		// setAttributes is called with them.
		params.alpha = 1.0f;
		clickSelf.getWindow().setAttributes(params);
	}

}
