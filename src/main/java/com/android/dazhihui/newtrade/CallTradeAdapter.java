/*
 * Adapter of CallTradeScreen's list. It takes its rows from AppGlobals.currentTradeScreen, the
 * broker that ContactClickListener stores before opening the screen, so that field must be set
 * first.
 */
package com.android.dazhihui.newtrade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;

/**
 * The numbers of the current broker, one row each: its name and the phone.
 */
final class CallTradeAdapter extends BaseAdapter {
    final CallTradeScreen screen;

    CallTradeAdapter(CallTradeScreen callTradeScreen) {
        this.screen = callTradeScreen;
    }

    public final int getCount() {
        // The broker is read on every call, so the count always follows whatever AppGlobals holds
        // at that moment.
        return AppGlobals.currentTradeScreen.getItemCount();
    }

    public final Object getItem(int position) {
        return AppGlobals.currentTradeScreen.getItem(position);
    }

    public final long getItemId(int position) {
        // Positions double as ids, since the numbers have no ids of their own.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when the ListView offers no recycled one, and both lines are
            // refilled below either way.
            convertView = this.screen.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ContactItem number = AppGlobals.currentTradeScreen.getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(number.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(number.getPhone());
        return convertView;
    }
}
