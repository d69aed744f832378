/*
 * Shows the screen's stock list as rows of display code and name, backed by two parallel lists,
 * screen.codes and screen.names, where index i in both belongs to the same stock. Every mutator
 * changes both lists and then calls notifyDataSetChanged, and StockAddItemClickListener and the
 * dialog listeners reach back here to remove rows. A row whose code is empty shows no delete
 * controls.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.util.Logger2;

import java.util.ArrayList;

public final class StockAddMineAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    final StockAddMineListScreen screen;

    public StockAddMineAdapter(StockAddMineListScreen arg2, Context arg3) {
        super();
        this.screen = arg2;
        this.context = arg3;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void clear() {
        this.screen.codes.clear();
        this.screen.names.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Stores the passed lists themselves, so later edits here also change the caller's lists; both
     * must have the same length.
     */
    public final void setData(ArrayList<String> arg1, ArrayList<String> arg2) {
        this.screen.codes = arg1;
        this.screen.names = arg2;
        this.notifyDataSetChanged();
    }

    /**
     * Removes by value: the first equal code and the first equal name, each list searched on its
     * own; arg2 holds the code at 0 and the name at 1.
     */
    public final void removeItem(String[] arg2) {
        this.screen.codes.remove(arg2[0]);
        this.screen.names.remove(arg2[1]);
        this.notifyDataSetChanged();
    }

    /**
     * Inserts at arg3 in both lists; ArrayList.add accepts 0 to size, so an arg3 equal to the size
     * appends.
     */
    public final void insertItem(String[] arg2, int arg3) {
        this.screen.codes.add(arg3, arg2[0]);
        this.screen.names.add(arg3, arg2[1]);
        this.notifyDataSetChanged();
    }

    public final String[] getItemPair(int arg3) {
        String[] v0 = new String[2];
        v0[0] = this.screen.codes.get(arg3);
        v0[1] = this.screen.names.get(arg3);
        return v0;
    }

    /**
     * Indexes past the end are ignored: with 3 rows, size() - 1 is 2, so removeAt(3) does nothing,
     * and on an empty list every non-negative index is ignored.
     */
    public final void removeAt(int arg3) {
        if(arg3 <= this.screen.codes.size() - 1) {
            this.screen.codes.remove(arg3);
            this.screen.names.remove(arg3);
            this.notifyDataSetChanged();
        }
    }

    public final int getCount() {
        return this.screen.codes.size();
    }

    public final Object getItem(int arg2) {
        return this.getItemPair(arg2);
    }

    public final long getItemId(int arg2) {
        return ((long)arg2);
    }

    public final View getView(int arg8, View arg9, ViewGroup arg10) {
        StockAddViewHolder v0;
        if(arg9 == null) {
            arg9 = this.inflater.inflate(2130903084, null);
            v0 = new StockAddViewHolder(this);
            v0.nameView = (TextView) arg9.findViewById(2131493136);
            v0.valueView = (TextView) arg9.findViewById(2131493138);
            v0.actionLayout = (LinearLayout) arg9.findViewById(2131493140);
            v0.deleteButton = (Button) arg9.findViewById(2131493139);
            v0.leftLayout = (LinearLayout) arg9.findViewById(2131493135);
            v0.rightLayout = (LinearLayout) arg9.findViewById(2131493137);
            arg9.setTag(v0);
        }
        else {
            v0 = (StockAddViewHolder)arg9.getTag();
        }

        String v1 = this.screen.codes.get(arg8);
        String v2 = this.screen.names.get(arg8);
        // A null code removes the row, and v1 stays null, so the text and click setup below is
        // skipped.
        if(v1 == null) {
            this.removeAt(arg8);
        }
        else if(v1.equals("")) {
            // 8 is View.GONE and 0 is View.VISIBLE, so rows with an empty code hide the delete
            // controls and take no space.
            v0.actionLayout.setVisibility(8);
            v0.deleteButton.setVisibility(8);
        }
        else {
            v1 = Logger2.getDisplayCode(v1);
            v0.actionLayout.setVisibility(0);
            v0.deleteButton.setVisibility(0);
        }

        if(v1 != null) {
            // A new listener on each bind carries the current position, since a recycled row view
            // can show a different index each time.
            View.OnClickListener v3 = new StockAddItemClickListener(this, arg8);
            v0.nameView.setText(v1);
            v0.valueView.setText(v2);
            v0.deleteButton.setOnClickListener(v3);
            ViewGroup.LayoutParams v1_1 = v0.leftLayout.getLayoutParams();
            if(v1_1 != null) {
                // Multiplying before dividing keeps precision in integer math: a width of 1079
                // gives 1079 * 3 / 10 = 323, while 1079 / 10 * 3 would give 321.
                v1_1.width = AppGlobals.screenWidth * 3 / 10;
            }

            v1_1 = v0.leftLayout.getLayoutParams();
            if(v1_1 != null) {
                v1_1.width = AppGlobals.screenWidth * 3 / 10;
            }
        }

        return arg9;
    }
}
