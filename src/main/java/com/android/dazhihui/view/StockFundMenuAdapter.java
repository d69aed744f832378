/*
 * Builds one centered TextView with white text per string in items for the fund screen's menu,
 * reusing the passed view when one is given.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class StockFundMenuAdapter extends BaseAdapter {
    private String[] items;
    final StockFundScreen screen;

    public StockFundMenuAdapter(StockFundScreen arg1, String[] arg2) {
        super();
        this.screen = arg1;
        this.items = arg2;
    }

    public final int getCount() {
        return this.items.length;
    }

    public final Object getItem(int arg2) {
        return this.items[arg2];
    }

    public final long getItemId(int arg2) {
        return ((long)arg2);
    }

    public final View getView(int arg3, View arg4, ViewGroup arg5) {
        // Reuse relies on convertView coming from this adapter, since it is cast straight to
        // TextView.
        TextView v0 = arg4 == null ? new TextView(this.screen) : (TextView) arg4;
        // 17 is Gravity.CENTER; the -1 in the layout params below is MATCH_PARENT width, and the
        // height comes from a dimension resource.
        v0.setGravity(17);
        v0.setLayoutParams(new AbsListView.LayoutParams(-1, ((int)this.screen.getResources().getDimension(2131230781))));
        v0.setTextColor(-1);
        v0.setBackgroundColor(this.screen.getResources().getColor(2131165366));
        v0.setText(this.items[arg3]);
        v0.setBackgroundResource(2130837983);
        return ((View)v0);
    }
}
