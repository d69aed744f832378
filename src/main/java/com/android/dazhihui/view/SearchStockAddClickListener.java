/*
 * Adds the tapped row's stock, identified by its extras entry, when the add icon is pressed. This
 * happens only while the screen is searchable. The current search text is saved to lastInput and
 * the box is cleared. In warn mode the stock goes through Logger2.canAddStock and commitStock;
 * otherwise it goes through addSelfStock, saveSelfStocks and sendWarnStock. On success the row is
 * marked checked and the list refreshed.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.util.Logger2;

final class SearchStockAddClickListener implements View.OnClickListener {
	final SearchStockAdapter adapter;
	final int position;
	SearchStockAddClickListener(SearchStockAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position; }

	@Override
	public final void onClick(View view) {
		if (this.adapter.screen.searchable) {
			if (this.adapter.screen.searchInput.getText().length() > 0) {
				// Empty input leaves the earlier lastInput in place, so clearing an already empty
				// box does not wipe the remembered text.
				this.adapter.screen.lastInput = this.adapter.screen.searchInput.getText();
			}
			this.adapter.screen.searchInput.setText("");
			if (this.adapter.screen.warnMode) {
				if (Logger2.canAddStock(this.adapter.screen.extras[this.position])) {
					Logger2.commitStock();
					this.adapter.checked[this.position] = true;
					this.adapter.notifyDataSetChanged();
				}
			} else if (Logger2.addSelfStock(this.adapter.screen.extras[this.position])) {
				Logger2.saveSelfStocks();
				this.adapter.checked[this.position] = true;
				SearchStockScreen current = this.adapter.screen;
				SearchStockScreen.sendWarnStock(this.adapter.screen.extras[this.position], 0);
				this.adapter.notifyDataSetChanged();
			} else if (AppGlobals.selfStocks.size() >= 50) {
				// list is full: show the warning screen
				Bundle bundle = new Bundle();
				// WarnActivity receives type 32 in its extras.
				bundle.putInt("type", 32);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(this.adapter.screen, WarnActivity.class);
				this.adapter.screen.startActivity(intent);
			}
		}
	}
}
