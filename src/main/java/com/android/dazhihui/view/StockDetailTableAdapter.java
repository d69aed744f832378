/*
 * Renders a three-column table for the detail screen from two parallel arrays set by setData:
 * values[row][col] holds the text and colors[row][col] its color. Columns 0 to 2 go to the name,
 * price and change cells, and every cell also takes the screen's shared rowParams and a size
 * derived from infoFontSize.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;

final class StockDetailTableAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private int[][] colors;
    private String[][] values;
    final StockDetailScreen screen;

    public StockDetailTableAdapter(StockDetailScreen arg1) {
        super();
        this.screen = arg1;
        this.inflater = LayoutInflater.from(this.screen);
    }

    /**
     * Only stores the arrays and sends no notification, so the caller must refresh the list
     * itself; until this runs, values is null and getCount throws NullPointerException.
     */
    public final void setData(int[][] arg1, String[][] arg2) {
        this.colors = arg1;
        this.values = arg2;
    }

    public final int getCount() {
        return this.values.length;
    }

    public final Object getItem(int arg2) {
        return this.values[arg2];
    }

    public final long getItemId(int arg2) {
        return ((long)arg2);
    }

    public final View getView(int arg6, View arg7, ViewGroup arg8) {
        StockDetailTableViewHolder v0;
        // Each row needs at least three entries in both arrays, and colors needs at least as many
        // rows as values.
        if(arg7 == null) {
            arg7 = this.inflater.inflate(2130903156, null);
            v0 = new StockDetailTableViewHolder(this);
            v0.nameView = (TextView) arg7.findViewById(2131493523);
            v0.priceView = (TextView) arg7.findViewById(2131493525);
            v0.changeView = (TextView) arg7.findViewById(2131493526);
            arg7.setTag(v0);
        }
        else {
            v0 = (StockDetailTableViewHolder)arg7.getTag();
        }

        v0.nameView.setText(this.values[arg6][0]);
        // The same rowParams object is set on every cell, so a change to it affects all cells.
        v0.nameView.setLayoutParams(this.screen.rowParams);
        v0.nameView.setTextColor(this.colors[arg6][0]);
        v0.nameView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
        v0.priceView.setText(this.values[arg6][1]);
        v0.priceView.setLayoutParams(this.screen.rowParams);
        v0.priceView.setTextColor(this.colors[arg6][1]);
        v0.priceView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
        v0.changeView.setText(this.values[arg6][2]);
        v0.changeView.setLayoutParams(this.screen.rowParams);
        v0.changeView.setTextColor(this.colors[arg6][2]);
        v0.changeView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
        return arg7;
    }
}
