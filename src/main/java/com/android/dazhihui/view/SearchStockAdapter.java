/*
 * Adapter for stock search results, backed by parallel arrays indexed by row position: codes,
 * names, checked, extras and types. getView builds or reuses a row through SearchStockViewHolder,
 * fills in the code and name, and shows an optional tag from SearchStockScreen.getTagText. It
 * shows either the add or the remove icon, depending on checked. Each icon gets a listener bound
 * to that row position, and those listeners flip checked and call notifyDataSetChanged. refresh
 * swaps in every array when new results arrive.
 */
package com.android.dazhihui.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

final class SearchStockAdapter extends BaseAdapter {
	final SearchStockScreen screen;
	private String[] codes; // codes
	/**
	 * Written directly by the add and remove listeners, and must have at least as many entries as
	 * codes.
	 */
	boolean[] checked;
	private String[] names; // names
	/**
	 * May be null or shorter than codes, like types; rows past its end simply show no tag.
	 */
	private String[] extras;
	private int[] types; // types
	private LayoutInflater inflater; // inflater

	public SearchStockAdapter(SearchStockScreen screen, String[] codes, String[] names, boolean[] checked, String[] extras, int[] types) {
		this.screen = screen;
		this.codes = codes;
		this.names = names;
		this.checked = checked;
		this.extras = extras;
		this.types = types;
		this.inflater = LayoutInflater.from(this.screen);
	}

	/**
	 * Replaces all five arrays together so they stay aligned by position, then notifies the list
	 * so it redraws from the new data.
	 */
	public final void refresh(String[] codes, String[] names, boolean[] checked, String[] extras, int[] types) {
		this.codes = codes;
		this.names = names;
		this.checked = checked;
		this.extras = extras;
		this.types = types;
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		// codes alone sets the row count, so names and checked must have at least this many
		// entries or getView fails.
		return this.codes.length;
	}

	@Override
	public final Object getItem(int i) {
		return this.codes[i];
	}

	@Override
	public final long getItemId(int i) {
		return (long) i;
	}

	@Override
	public final View getView(int position, View view, ViewGroup viewGroup) {
		SearchStockViewHolder seekStockVH;
		// Child views are looked up only when a row is first inflated. A recycled row brings its
		// cached holder back through the view tag.
		if (view == null) {
			view = inflater.inflate(R.layout.listview_item_seek_stock, null);
			seekStockVH = new SearchStockViewHolder(this);
			seekStockVH.codeView = (TextView) view.findViewById(R.id.layout_seek_stock_item_code);
			seekStockVH.nameView = (TextView) view.findViewById(R.id.layout_seek_stock_item_name);
			seekStockVH.removeView = (ImageView) view.findViewById(R.id.layout_seek_stock_item_remove);
			seekStockVH.addView = (ImageView) view.findViewById(R.id.layout_seek_stock_item_add);
			seekStockVH.dividerView = view.findViewById(R.id.layout_seek_stock_item_divider);
			seekStockVH.tagView = (TextView) view.findViewById(R.id.layout_seek_stock_item_extra);
			view.setTag(seekStockVH);
		} else {
			seekStockVH = (SearchStockViewHolder) view.getTag();
		}
		seekStockVH.codeView.setText(this.codes[position]);
		seekStockVH.nameView.setText(this.names[position]);
		// Text size is AppGlobals.textWidthLimit divided by AppGlobals.density. For example, 48
		// and 2 give 24.
		seekStockVH.codeView.setTextSize((float) (AppGlobals.textWidthLimit / AppGlobals.density));
		seekStockVH.nameView.setTextSize((float) (AppGlobals.textWidthLimit / AppGlobals.density));
		String tagText;
		// The tag shows only when types and extras both have an entry at this position and
		// getTagText returns non-empty text. Otherwise INVISIBLE hides it but keeps its space, so
		// rows stay aligned.
		if (!(types == null || types.length <= position || extras == null || extras.length <= position || TextUtils.isEmpty(tagText = SearchStockScreen.getTagText(this.screen, types[position], extras[position])))) {
			seekStockVH.tagView.setVisibility(View.VISIBLE);
			seekStockVH.tagView.setText(tagText);
		} else {
			seekStockVH.tagView.setVisibility(View.INVISIBLE);
		}
		// Exactly one of add and remove is visible. GONE removes the hidden icon from the layout
		// so the other takes its place.
		if (checked[position]) {
			seekStockVH.addView.setVisibility(View.GONE);
			seekStockVH.removeView.setVisibility(View.VISIBLE);
		} else {
			seekStockVH.addView.setVisibility(View.VISIBLE);
			seekStockVH.removeView.setVisibility(View.GONE);
		}
		// New listeners are attached on every bind because a recycled row must act on its new
		// position, not the one it was first built for.
		seekStockVH.addView.setOnClickListener(new SearchStockAddClickListener(this, position));
		seekStockVH.removeView.setOnClickListener(new SearchStockRemoveClickListener(this, position));
		return view;
	}
}
