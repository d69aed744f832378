/*
 * Binds each String[] in rowList to a position_list_item view. A row shows the name, the
 * order-to-settle times, an up or down arrow, the investment and return, and the strike price. The
 * strike price is followed by either the live quote or the expiry price. marketType 0 looks up the
 * quote in lastPriceMap; any other value shows column 1.
 */
package com.android.dazhihui.cloud.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Rows of the option account list, from the activity's rowList in the column order of the option
 * tables: 0 name, 1 option or expiry price, 2 return, 4 strike price, 5 order time, 6 settle
 * time, 7 investment, 8 up ("0") or down, 9 contract code. Holdings also show the contract's last
 * quote.
 */
final class RowAdapter extends BaseAdapter {

	final AccountActivity activity;

	RowAdapter(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.rowList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.rowList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the root layout params from the XML are dropped. A
			// reused view is rebound in full below, so no value from its previous row remains.
			convertView = LayoutInflater.from(activity).inflate(R.layout.position_list_item, null);
		}
		String[] row = activity.rowList.get(position);
		((TextView) convertView.findViewById(R.id.left_top)).setText(row[0]);
		((TextView) convertView.findViewById(R.id.left_bottom))
				.setText(AccountActivity.formatTime(row[5]) + " - " + AccountActivity.formatTime(row[6]));
		((ImageView) convertView.findViewById(R.id.arrow))
				.setImageResource(row[8].equals("0") ? R.drawable.trade_position_icon_up : R.drawable.trade_position_icon_down);
		((TextView) convertView.findViewById(R.id.right_top)).setText("投资 " + row[7] + "  回报 " + row[2]);
		String price;
		if (activity.marketType == 0) {
			// Quotes are keyed by contract name + code, as the activity subscribes them.
			String last = activity.lastPriceMap.get(AccountActivity.getOptionContractName(row[9]) + row[9]);
			// Shows -- until a quote for that contract has arrived.
			price = "  现价 " + (last == null ? "--" : last);
		} else {
			price = "  到期价 " + fiveDecimals(row[1]);
		}
		((TextView) convertView.findViewById(R.id.right_bottom)).setText("执行价 " + fiveDecimals(row[4]) + price);
		return convertView;
	}

	/** A cell that failed to load holds "-", which is shown as it is. */
	private static String fiveDecimals(String s) {
		try {
			// Depends on formatFiveDecimals throwing NumberFormatException for text such as "-".
			return AccountActivity.formatFiveDecimals(s);
		} catch (NumberFormatException e) {
			return s;
		}
	}
}
