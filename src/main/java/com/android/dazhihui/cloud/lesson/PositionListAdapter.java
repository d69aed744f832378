/*
 * Adapter for the position list. Rows come from AppGlobals.currentAccount by field code, or from
 * three placeholder entries when it has none. Each row's key looks up level, flag and status in
 * the fragment's maps to fill price, change percent, colour and arrow. getView reads the
 * arrayLength that getCount last stored, so getCount must run first.
 */
package com.android.dazhihui.cloud.lesson;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.util.NumberFormatter;

/**
 *	持仓列表适配器
 */

final class PositionListAdapter extends BaseAdapter {

	final CloudZoneFragment fragment;
	/**
	 * 0 means placeholder mode.
	 */
	private int arrayLength = 0;

	private PositionListAdapter(CloudZoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The byte argument only selects this constructor.
	 */
	PositionListAdapter(CloudZoneFragment fragment, byte unused) {
		this(fragment);
	}
	
	@Override
	public final int getCount() {
		if (AppGlobals.currentAccount != null) {
			// When the account is null, the previous length is kept.
			this.arrayLength = AppGlobals.currentAccount.getRowCount();
		}
		// For example, 0 rows gives 3 placeholder rows and 5 rows gives 5.
		return arrayLength == 0 ? 3 : arrayLength;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PositionViewHolder holder = null;
		if (convertView == null) {
			holder = new PositionViewHolder(this);
			
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.position_list_item, null);
			
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.left_top);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.left_bottom);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow);
			holder.rateText = (TextView) convertView.findViewById(R.id.right_top);
			holder.extraText = (TextView) convertView
					.findViewById(R.id.right_bottom);
			convertView.setTag(holder);
		} else {
			holder = (PositionViewHolder) convertView.getTag();
		}
		
		String str;
		// Placeholder rows: position 2 gets icon1, the others icon_2. spotNames and spotCodes must
		// hold at least 3 entries.
		if (arrayLength == 0) {
			if (position == 2) {
				holder.statusIcon.setImageResource(R.drawable.icon1);
			} else {
				holder.statusIcon.setImageResource(R.drawable.icon_2);
			}
			holder.nameText.setText(CloudZoneFragment.spotNames[position]);
			str = CloudZoneFragment.spotCodes[position];
		} else {
			// Field "3060" equal to "0" gives icon_2, anything else icon1. The key joins fields
			// "1003" and "3017", e.g. "1" and "600000" give "1600000".
			holder.statusIcon
					.setImageResource(AppGlobals.currentAccount
							.getString(position, "3060")
							.equals("0") ? R.drawable.icon_2
							: R.drawable.icon1);
			holder.nameText.setText(AppGlobals.currentAccount
					.getString(position, "3018"));
			StringBuilder sb = new StringBuilder();
			sb.append(AppGlobals.currentAccount.getString(position, "1003"));
			sb.append(AppGlobals.currentAccount.getString(position, "3017"));
			str = sb.toString();
		}
		
		// Rows with no entry or a level of 0 clear the amount, rate and arrow views.
		if (fragment.spotLevelMap.get(str) != null && (Integer)fragment.spotLevelMap.get(str) != 0) {
			// spotFlagMap must hold every key that has a nonzero level, or unboxing throws.
			int flag = fragment.spotFlagMap.get(str);
			int level = fragment.spotLevelMap.get(str);
			String marketValue = NumberFormatter.formatPrice(
			        fragment.spotFlagMap.get(str),
			        fragment.spotStatusMap.get(str));
			String rate = NumberFormatter.formatChangePercent(flag, level);
			
	        // Flag above level, e.g. 1050 against 1000, gives the first colour and the up arrow.
	        // Equal or lower gives the other colour and the down arrow.
	        if (flag > level) {
	            holder.amountText.setTextColor(-4390912);
	            holder.rateText.setTextColor(-4390912);
	            holder.arrowIcon.setImageResource(R.drawable.trade_position_icon_up);
	        } else {
	            holder.amountText.setTextColor(-16680419);
	            holder.rateText.setTextColor(-16680419);
	            holder.arrowIcon.setImageResource(R.drawable.trade_position_icon_down);
	        }
	        holder.rateText.setText(rate);
	        holder.amountText.setText(marketValue);
		} else {
			holder.rateText.setText("");
			holder.amountText.setText("");
			holder.arrowIcon.setImageDrawable(null);
		}
		
		// With 1 to 3 rows, each is at least itemWidth/count tall, e.g. 600/3 = 200.
		int count = getCount();
        if (fragment.itemWidth > 0 && count > 0 && count < 4) {
            convertView.setMinimumHeight(fragment.itemWidth / count);
        }
		return convertView;
	}

}
