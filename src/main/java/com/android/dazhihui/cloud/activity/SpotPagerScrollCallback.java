/*
 * Reads the contract rows from AppGlobals.primaryAccount and keys each contract by columns 1003
 * and 3017. It acts only when that key differs from the current spotCode. It then stops the old
 * push, records the new index and code, rebinds the page's views, clears the price state and asks
 * for a new quote.
 */
package com.android.dazhihui.cloud.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.melnero.ydzq.R;

/**
 * Turning to another contract page makes that contract the traded one: its name, leverage,
 * position marks and quotes replace those of the previous contract.
 */
final class SpotPagerScrollCallback extends ViewPager.SimpleOnPageChangeListener {

	final SpotTradeActivity activity;

	SpotPagerScrollCallback(SpotTradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		TradeResponse contracts = AppGlobals.primaryAccount;
		// The demo page before login and the page after the last contract have no contract.
		if (contracts == null || position >= contracts.getRowCount()) {
			return;
		}
		String code = contracts.getString(position, "1003") + contracts.getString(position, "3017");
		// The contract query selects its page itself after setting the code.
		if (code.equals(activity.spotCode)) {
			return;
		}
		// Called while spotCode still names the old contract.
		activity.requestStopPush();
		AppGlobals.primaryAccountIndex = position;
		activity.spotCode = code;
		View page = activity.pageViews.get(position);
		activity.popupPriceText = (TextView) page.findViewById(R.id.TextView03);
		activity.ratioText = (TextView) page.findViewById(R.id.contract_ratio);
		activity.popupPriceText.setText(contracts.getString(position, "3018"));
		try {
			// The leverage is the inverse of column 3619, so 0.25 gives 4. A value that does not
			// parse leaves the previous leverage text in place.
			int leverage = (int) (1 / Float.parseFloat(contracts.getString(position, "3619")));
			activity.leverageText.setText("杠杆倍数:" + leverage + "倍");
		} catch (Exception e) {
		}
		SpotTradeActivity.resetPrevPrice(activity);
		SpotTradeActivity.resetCurPrice(activity);
		// An empty last price makes the next price push work out the hands for this contract.
		activity.lastPriceText = "";
		activity.trendLine.reset();
		SpotTradeActivity.showPositionMarks(activity, activity.orderResult);
		activity.requestQuote(0);
	}
}
