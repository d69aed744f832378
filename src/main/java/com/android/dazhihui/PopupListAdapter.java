/*
 * Feeds ListPopupMenu's current items into its ListView, building each row from
 * popup_menu_list_item. Every call reads the list through the popup, so it follows setItems
 * without copying anything.
 */
package com.android.dazhihui;

import com.melnero.ydzq.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class PopupListAdapter extends BaseAdapter {
	final ListPopupMenu popup;

	public PopupListAdapter(ListPopupMenu listPopupMenu) {
		popup = listPopupMenu;
	}
	
	public final void refresh()
	{
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return popup.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return popup.items.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View v, ViewGroup viewgroup) {
		PopupItemHolder holder;
		// A recycled row is reused only when it carries a holder tag; otherwise a new row and
		// holder are inflated and linked.
		if (v != null && (v == null || v.getTag() != null))
			holder = (PopupItemHolder) v.getTag();
		else {
			holder = new PopupItemHolder(this, (byte) 0);
			v = popup.inflater.inflate(R.layout.popup_menu_list_item, null);
			holder.label = ((TextView) v.findViewById(R.id.popup_menu_label));
			v.setTag(holder);
		}
		
		if (i < popup.items.size()) {
			holder.label.setText((String) popup.items.get(i));
			// Colour is applied on every bind, so setBlackTextColor takes effect on rows drawn
			// after the call.
			holder.label.setTextColor(popup.textColor);
		}
		v.setTag(holder);
		
		return v;
	}
}
