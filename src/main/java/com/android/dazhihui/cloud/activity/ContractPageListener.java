/*
 * Points the activity's selectedRow, name view and rate view at the chosen page. It then fills
 * them from that row of rateResult and asks for fresh expiry times.
 */
package com.android.dazhihui.cloud.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.trade.protocol.TradeResponse;
import com.melnero.ydzq.R;

/**
 * Turning to another contract page selects that contract's row: its name, rate and default
 * amount are shown and its expiry times are asked for.
 */
final class ContractPageListener extends ViewPager.SimpleOnPageChangeListener {

	final OptionTradeActivity activity;

	ContractPageListener(OptionTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		TradeResponse contracts = activity.rateResult;
		// The demo page before login has no contract.
		if (contracts == null || position >= contracts.getRowCount()) {
			return;
		}
		activity.selectedRow = position;
		View page = activity.pageViews.get(position);
		// The views are looked up on each page change because every contract page has its own
		// copies.
		activity.contractNameView = (TextView) page.findViewById(R.id.tv_contract_name);
		activity.rateView = (TextView) page.findViewById(R.id.tv_contract_rebate_rate);
		activity.contractNameView.setText(contracts.getString(position, "3018"));
		try {
			// For example, rate 1.5 gives (int) 150.0 − 100 = 50%.
			int ratePercent = (int) (Float.parseFloat(contracts.getString(position, "3631")) * 100.0F) - 100;
			activity.rateView.setText(ratePercent + "%");
			String defaultAmt = contracts.getString(position, "3633");
			activity.defaultAmount = Integer.parseInt(defaultAmt);
			activity.amountInput.setText(defaultAmt);
			activity.amountInput.setSelection(defaultAmt.length());
		} catch (Exception e) {
		}
		// Runs even when parsing failed, so the expiry times always follow the selected row.
		activity.queryRebateRate();
	}
}
