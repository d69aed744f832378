/*
 * Binds AttentionScreen.stockItems to list rows. Each row shows the name, the price, the change
 * with a percent sign, the zp value and a shortened qdsj text. Rows are reused through an
 * ItemHolder kept in the view tag. The rows are disabled as list items, so taps reach the top and
 * bottom bars, whose listeners are rebuilt on every bind with that row's position.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.JrzgzItem;

final class AttentionStockAdapter extends BaseAdapter {

	final AttentionScreen clickSelf;

	AttentionStockAdapter(AttentionScreen view){
		clickSelf = view;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		// Together with isEnabled returning false for every position, this makes no row selectable
		// as a list item; only the bar listeners set in getView respond.
		return false;
	}

	@Override
	public final int getCount() {
		// A null stockItems counts as empty, giving 0 rows.
		return clickSelf.stockItems == null ? 0 : clickSelf.stockItems.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position boxed as an Integer, not the JrzgzItem, so callers that need row
		// data read stockItems directly.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		// Only a freshly inflated row looks up its child views; a recycled row reuses the holder
		// stored in its tag.
		if(view == null){
			view = LayoutInflater.from(clickSelf).inflate(2130903052, null);
			ItemHolder itemHolder = new ItemHolder(this);
			itemHolder.nameText = (TextView) view.findViewById(2131492984);
			itemHolder.priceText = (TextView) view.findViewById(2131492985);
			itemHolder.changeText = (TextView) view.findViewById(2131492987);
			itemHolder.rateText = (TextView) view.findViewById(2131492988);
			itemHolder.topBar = (LinearLayout) view.findViewById(2131492983);
			itemHolder.bottomBar = (LinearLayout) view.findViewById(2131492989);
			itemHolder.volumeText = (TextView) view.findViewById(2131492990);
			itemHolder.iconView = (ImageView) view.findViewById(2131492986);
			view.setTag(itemHolder);
		}
		ItemHolder itemHolder2 = (ItemHolder) view.getTag();
		JrzgzItem item = (JrzgzItem)clickSelf.stockItems.get(position);
		// Colour follows the sign of zf. A value starting with "0.00" counts as flat and clears
		// the icon. A leading "-" gets one colour and icon; anything else, such as "2.10", gets the
		// other.
		if(item.getZf().startsWith("0.00")){
			itemHolder2.priceText.setTextColor(-1);
			itemHolder2.changeText.setTextColor(-1);
			itemHolder2.rateText.setTextColor(-1);
			itemHolder2.iconView.setImageDrawable(null);
		} else if(item.getZf().startsWith("-")){
			itemHolder2.priceText.setTextColor(-9378731);
			itemHolder2.changeText.setTextColor(-9378731);
			itemHolder2.rateText.setTextColor(-9378731);
			itemHolder2.iconView.setImageResource(2130837696);
		} else{
			itemHolder2.priceText.setTextColor(-169109);
			itemHolder2.changeText.setTextColor(-169109);
			itemHolder2.rateText.setTextColor(-169109);
			itemHolder2.iconView.setImageResource(2130838201);
		}
		itemHolder2.nameText.setText(item.getStockName());
		itemHolder2.priceText.setText(item.getPrice());
		itemHolder2.changeText.setText(item.getZf() + "%");
		itemHolder2.rateText.setText(item.getZp());
		String text = item.getQdsj();
		// A long qdsj text is cut to its first 14 characters plus "...", so a 20-character value
		// shows as 17 characters; 14 or fewer characters show unchanged.
		if(text.length() > 14){
			text = text.substring(0, 14) + "...";
		}
		itemHolder2.volumeText.setText(text);
		// Listeners are replaced on each bind because a recycled row may now show a different
		// position.
		itemHolder2.bottomBar.setOnClickListener(new NewsClickListener(this, position));
		itemHolder2.topBar.setOnClickListener(new StockClickListener(this, position));
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {
		return false;
	}
}
