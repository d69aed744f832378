package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.StockQuote;

/**
 * Lists the current quote warnings from AppGlobals.quoteList. In deleteMode each row shows a
 * delete button in place of its icon.
 */
final class WarnListAdapter extends BaseAdapter {
	final MessageWarnScreen screen;
	private LayoutInflater inflater;
	boolean deleteMode = false;

	public WarnListAdapter(final MessageWarnScreen screen) {
		this.screen = screen;
		this.inflater = LayoutInflater.from(screen);
	}

	@Override
	public final int getCount() {
		// A null quoteList counts as empty, so getView, which reads the list without a null check,
		// is only asked for rows once it exists.
		return (AppGlobals.quoteList == null) ? 0 : AppGlobals.quoteList.size();
	}

	@Override
	public final Object getItem(int position) {
		return (AppGlobals.quoteList == null) ? null : AppGlobals.quoteList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		WarnViewHolder viewHolder = null;

		// 生成每一个条目
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.message_warn_listitem,
					null);

			// 生成ViewHolder，绑定所有需要显示的控件
			viewHolder = new WarnViewHolder(this);
			// Finds the seven views by the resource names message_warn_listitem_tv0 to tv6, so the
			// layout must define each id or the setTextSize call throws.
			for (int i = 0; i < viewHolder.textViews.length; i++) {
				int tvId = screen.getResources().getIdentifier(
						"message_warn_listitem_tv" + i, "id",
						screen.getPackageName());
				viewHolder.textViews[i] = (TextView) convertView
						.findViewById(tvId);
				viewHolder.textViews[i].setTextSize(AppGlobals.tableRow
						/ AppGlobals.density);
			}
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.message_warn_listitem_icon);
			viewHolder.deleteButton = (Button) convertView
					.findViewById(R.id.message_warn_listitem_button);
			convertView.setTag(viewHolder);
		} else {
			// 获取ViewHolder
			viewHolder = (WarnViewHolder) convertView.getTag();
		}

		// 填充数据
		StockQuote stockQuote = AppGlobals.quoteList.get(position);
		viewHolder.textViews[0].setText(stockQuote.getName() + "("
				+ Logger2.getDisplayCode(stockQuote.getCode()) + ")");

		// Prices use the quote's own decimal count; rates always use two decimals.
		int status = stockQuote.getDecimalCount();
		int count = 1;
		if (stockQuote.getUpperPrice() >= 0) {
			viewHolder.textViews[count]
					.setText(screen.titles[0]
							+ NumberFormatter.formatFloat(
									stockQuote.getUpperPrice(), status));
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		if (stockQuote.getLowerPrice() >= 0) {
			viewHolder.textViews[count]
					.setText(screen.titles[1]
							+ NumberFormatter.formatFloat(stockQuote.getLowerPrice(),
									status));
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		if (stockQuote.getRiseRate() >= 0) {
			viewHolder.textViews[count].setText(screen.titles[2]
					+ NumberFormatter.formatFloat(stockQuote.getRiseRate(), 2)
					+ "%");
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		if (stockQuote.getFallRate() >= 0) {
			viewHolder.textViews[count].setText(screen.titles[3]
					+ NumberFormatter.formatFloat(stockQuote.getFallRate(), 2) + "%");
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		if (stockQuote.getTurnoverRate() >= 0) {
			viewHolder.textViews[count].setText(screen.titles[4]
					+ NumberFormatter.formatFloat(stockQuote.getTurnoverRate(), 2) + "%");
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		if (stockQuote.getCloseFlag() == 1) {
			viewHolder.textViews[count].setText(screen.titles[5]);
			viewHolder.textViews[count].setVisibility(View.VISIBLE);
			count++;
		}
		// Hiding the unused lines matters for recycled rows, which may still show lines from an
		// earlier quote. When all six conditions are set, count is 7 and nothing is hidden.
		for (int i = count; i < 7; i++) {
			viewHolder.textViews[i].setVisibility(View.GONE);
		}

		// 展现ICON/按钮
		if (deleteMode) {
			viewHolder.deleteButton.setVisibility(View.VISIBLE);
			viewHolder.icon.setVisibility(View.GONE);
		} else {
			viewHolder.deleteButton.setVisibility(View.GONE);
			viewHolder.icon.setVisibility(View.VISIBLE);
		}

		// 绑定Button按钮回调
		int type = stockQuote.getId();
		// A new listener on each bind ties the button to this row's quote id, not to the quote the
		// recycled view showed before.
		viewHolder.deleteButton.setOnClickListener(new WarnDeleteClickListener(
				this, type));
		return convertView;
	}
}
