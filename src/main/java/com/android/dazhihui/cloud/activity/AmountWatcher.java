/*
 * Recomputes the expected return each time the amount field changes.
 */
package com.android.dazhihui.cloud.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the return an amount would bring: the amount times the contract's rate (3631) less one.
 */
final class AmountWatcher implements TextWatcher {

	final OptionTradeActivity activity;

	AmountWatcher(OptionTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Before login there is no contract and so no rate.
		if (activity.rateResult == null) {
			return;
		}
		// Stays 0 when the amount or the rate does not parse, for example when the field is empty,
		// so 回报金额:0 is shown.
		float profit = 0.0F;
		try {
			// For example, amount 100 at rate 1.5 gives 100 × 0.5 = 50. The int cast below drops
			// any fraction.
			profit = Integer.parseInt(s.toString())
					* (Float.parseFloat(activity.rateResult.getString(activity.selectedRow, "3631")) - 1.0F);
		} catch (Exception e) {
		}
		activity.rebateAmountView.setText("回报金额:" + (int) profit);
	}
}
