/*
 * Opens the news detail screen for a tapped row, passing the row's url from
 * screen.customStockListener and a title from the news_minute_menu array at screen.menuPosition,
 * then redraws the list.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.melnero.ydzq.R;

final class MinuteNewsItemClickListener implements AdapterView.OnItemClickListener {
	final MinuteScreen screen;

	MinuteNewsItemClickListener(MinuteScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Without a listener the tap does nothing.
		if (screen.customStockListener != null) {
			String url = screen.customStockListener.getUrlAt(position);
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			bundle.putString("name", screen.getResources().getStringArray(
					R.array.news_minute_menu)[screen.menuPosition]);
			screen.openScreenWithExtras(NewsDetailInfo.class,
					bundle);
			screen.customStockListener.notifyDataSetChanged();
		}
	}
}
