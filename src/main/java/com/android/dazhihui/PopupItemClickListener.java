/*
 * Handles a tap on a popup row: it passes the row's string, taken from the adapter, to the popup's
 * listener if one is set, then dismisses the popup in every case.
 */
package com.android.dazhihui;

import android.view.View;
import android.widget.AdapterView;

final class PopupItemClickListener implements AdapterView.OnItemClickListener {
	final ListPopupMenu popup;

	PopupItemClickListener(ListPopupMenu listPopupMenu) {
		popup = listPopupMenu;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		if (popup.listener != null) {
			String s = (String) adapterview.getAdapter().getItem(i);
			popup.listener.onItemSelected(s);
		}
		popup.popupWindow.dismiss();
	}
}
