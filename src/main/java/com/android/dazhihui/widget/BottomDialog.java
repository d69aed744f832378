/*
 * Dialog on the platform input-method theme whose window is set up entirely in the constructor,
 * with gravity, width, window flags and a background drawable resource. Key handling is passed
 * unchanged to the base Dialog.
 */
package com.android.dazhihui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;

public final class BottomDialog extends Dialog {
	public BottomDialog(Context context) {
		super(context, android.R.style.Theme_InputMethod);
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.gravity = 80;
		attributes.width = -2;
		// The edited gravity and width only reach the window once the attributes are written back
		// here.
		getWindow().setAttributes(attributes);
		getWindow().setFlags(264, 200);
		getWindow().setBackgroundDrawableResource(2130837858);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
