package com.android.dazhihui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;

import java.util.List;

/**
 * String list adapter that shows entries found in disabledItems with a separate disabled row
 * layout and makes them unselectable. getView picks the layout per item, and isEnabled rejects the
 * same items. areAllItemsEnabled returns false so the list checks each row through isEnabled.
 */
final class SdyjDisabledAdapter extends ArrayAdapter<String> {
	final SdyjScreen screen;
	List<String> disabledItems;
	List<String> items;
	public SdyjDisabledAdapter(SdyjScreen screen, Context context, List items, List disabledItems) {
		super(context, android.R.layout.simple_expandable_list_item_1, items);
		this.screen = screen;
		this.disabledItems = disabledItems;
		this.items = items; }

	@Override
	public final boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call instead of reusing the recycled view, because a
		// recycled row may have been built from the other layout.
		if (this.disabledItems.contains(getItem(position))) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listview_item_disabled, null);
		} else {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listview_item, null);
		}
		((TextView) view.findViewById(R.id.label)).setText((String) getItem(position));
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Matching uses equals on the item string, so every entry whose label equals a disabled
		// label is also disabled.
		return !this.disabledItems.contains(getItem(position));
	}
}
