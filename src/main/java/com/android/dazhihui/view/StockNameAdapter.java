/*
 * Feeds the search result list from two parallel lists, names and codes, binding each row's two
 * text views from the same index. The row count comes from codes, so names must be at least as
 * long. SearchResultHandler creates the adapter once and later swaps the lists through updateData.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

import java.util.List;

/** 股票名称适配器 */
final class StockNameAdapter extends BaseAdapter {

	final SearchStockWarnScreen screen;

	private LayoutInflater inflater;
	private List<String> names;
	private List<String> codes;

	/** 构造器 */
	public StockNameAdapter(SearchStockWarnScreen screen, List names,
		List codes) {
		super();
		this.screen = screen;
		inflater = LayoutInflater.from(screen);
		this.names = names;
		this.codes = codes;
	}

	/** 更新数据 */
	public final void updateData(List<String> names, List<String> codes) {
		this.names = names;
		this.codes = codes;
		// Observers are told both that the data changed and that the old data set is no longer
		// valid.
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	/** 获取项数 */
	@Override
	public final int getCount() {
		return codes.size();
	}

	/** 获取项数据 */
	@Override
	public final Object getItem(int position) {
		// The item for a row is its code string, not its name.
		return codes.get(position);
	}

	/** 获取项ID */
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids follow row order.
		return position;
	}

	/** 获取项视图 */
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		StockItemHolder holder;
		// New rows are inflated and their text views looked up once, then kept in a
		// StockItemHolder set as the view's tag; recycled rows read that tag back.
		if (view == null) {
			view = inflater.inflate(R.layout.stock_info_list_item, null);
			holder = new StockItemHolder(this);
			holder.nameView = (TextView) view.findViewById(R.id.stock_name);
			holder.codeView = (TextView) view.findViewById(R.id.stock_code);
			view.setTag(holder);
		} else {
			holder = (StockItemHolder) view.getTag();
		}
		holder.nameView.setText(names.get(position));
		holder.codeView.setText(codes.get(position));
		// setTextSize(float) takes sp, so a textWidthLimit of 32 on a density of 2 gives 16sp
		// text.
		holder.nameView.setTextSize(AppGlobals.textWidthLimit
				/ AppGlobals.density);
		holder.codeView.setTextSize(AppGlobals.textWidthLimit
				/ AppGlobals.density);
		return view;
	}
}
