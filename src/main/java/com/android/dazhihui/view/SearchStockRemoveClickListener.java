/*
 * Removes the tapped row's stock when the remove icon is pressed. Non-empty search text is saved
 * to lastInput and the box is cleared. Warn mode calls Logger2.removeStock; otherwise
 * removeSelfStock and saveSelfStocks run. In both cases the row is unchecked and the list
 * refreshed. Unlike adding, removal does not check searchable.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Logger2;

final class SearchStockRemoveClickListener implements View.OnClickListener {
	final SearchStockAdapter adapter;
	final int position;
	SearchStockRemoveClickListener(SearchStockAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position; }

	@Override
	public final void onClick(View view) {
		if (this.adapter.screen.searchInput.getText().length() > 0) {
			this.adapter.screen.lastInput = this.adapter.screen.searchInput.getText();
		}
		this.adapter.screen.searchInput.setText("");
		if (this.adapter.screen.warnMode) {
			Logger2.removeStock(this.adapter.screen.extras[this.position]);
			this.adapter.checked[this.position] = false;
			this.adapter.notifyDataSetChanged();
		} else {
			Logger2.removeSelfStock(this.adapter.screen.extras[this.position]);
			Logger2.saveSelfStocks();
			this.adapter.checked[this.position] = false;
			this.adapter.notifyDataSetChanged();
		}
	}
}
