/*
 * Opens MinuteScreen for a tapped row of the profit-expected list, passing the row's code and name
 * in a Bundle. Before opening, it publishes the tapped position and every row's code to
 * AppGlobals, so later code can move through the list.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;

import java.util.HashMap;

final class ProfitExpectedItemClickListener implements AdapterView.OnItemClickListener {
	final ProfitExpectedScreen screen;
	ProfitExpectedItemClickListener(ProfitExpectedScreen screen) {
		this.screen = screen; }

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each row is a HashMap keyed by Integer: key 1 holds the code and key 0 the name. The
		// literal 1 boxes to an Integer, so rows keyed by other types would return null here.
		String getExtra = (String) ((HashMap) this.screen.stockItems.get(position)).get(1);
		String name = (String) ((HashMap) this.screen.stockItems.get(position)).get(0);
		AppGlobals.selectedStockIndex = position;
		// A fresh array is built on each tap, with one code per row. For example, 5 rows tapped at
		// index 2 give selectedStockIndex 2 and a 5-entry stockCodeList.
		AppGlobals.stockCodeList = new String[this.screen.stockItems.size()];
		for (int i = 0; i < this.screen.stockItems.size(); i++) {
			AppGlobals.stockCodeList[i] = (String) ((HashMap) this.screen.stockItems.get(i)).get(1);
		}
		Bundle bundle = new Bundle();
		bundle.putString("code", getExtra);
		bundle.putString("name", name);
		this.screen.openScreenWithExtras(MinuteScreen.class, bundle);
		ProfitExpectedScreen profitExpectedScreen = this.screen;
		MinuteScreen.reserved();
	}
}
