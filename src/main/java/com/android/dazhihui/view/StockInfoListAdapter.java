/*
 * List adapter for the stock info screen that shows each String item of the LoadMoreAdapter as a
 * single line of text.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.LoadMoreAdapter;

final class StockInfoListAdapter extends LoadMoreAdapter<String> {
    final StockInfoScreen screen;

    public StockInfoListAdapter(StockInfoScreen arg1, ListView arg3, Context arg4) {
        super(arg3, arg4);
        this.screen = arg1;
    }

    public final View getView(int arg5, View arg6, ViewGroup arg7) {
        // simple_list_item_1 has a TextView as its root, which allows the direct cast; inflating
        // with the parent and false applies its layout params without attaching the view.
        View v0 = arg6 == null ? this.screen.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, arg7, false) : arg6;
        ((TextView)v0).setText(this.getItem(arg5).toString());
        ((TextView)v0).setTextSize(AppGlobals.textWidthLimit / AppGlobals.density);
        return v0;
    }
}
