/*
 * Maps the tapped list position to a child index through SdyjScreen.toChildIndex. It then opens a
 * new SdyjScreen with that index as "type" and a fixed viewType of 9062.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class SdyjItemClickListener implements AdapterView.OnItemClickListener {
	final SdyjScreen screen;
	SdyjItemClickListener(SdyjScreen screen) {
		this.screen = screen; }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int i = SdyjScreen.toChildIndex(this.screen, position);
		Bundle bundle = new Bundle();
		bundle.putInt("viewType", 9062);
		bundle.putInt("type", i);
		this.screen.openScreenWithExtras(SdyjScreen.class, bundle);
	}
}
