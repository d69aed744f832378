/*
 * Opens the minute screen for the tapped watch-list row. It passes that row's code and name in a
 * Bundle, and it publishes the codes of every row and the tapped index through AppGlobals.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	
	final AttentionScreen clickSelf;
	
	AttentionItemClickListener(AttentionScreen view){
		clickSelf = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String name = ((StockRow) clickSelf.poolRows.get(position)).name;
		String code = ((StockRow) clickSelf.poolRows.get(position)).code;
		// The index and the rebuilt code array follow the order of poolRows. With three rows and a
		// tap on row 1, stockCodeList has length 3 and selectedStockIndex is 1.
		AppGlobals.selectedStockIndex = position;
		AppGlobals.stockCodeList = new String[clickSelf.poolRows.size()];
		for(int i = 0; i < clickSelf.poolRows.size(); i ++ ){
			AppGlobals.stockCodeList[i] = ((StockRow) clickSelf.poolRows.get(i)).code;
		}
		Bundle bundle = new Bundle();
		bundle.putString("code", code);
		bundle.putString("name", name);
		clickSelf.openScreenWithExtras(MinuteScreen.class, bundle);
	}
}
