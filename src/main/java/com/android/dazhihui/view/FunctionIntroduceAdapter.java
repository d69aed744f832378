/*
 * Supplies a fixed list of three rows for the function introduction screen. Each row is a
 * function_item layout whose title comes from one of three string resources, picked by position.
 * The adapter holds only the screen, which it uses both to inflate rows and to read resources; no
 * item objects back the rows.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;

final class FunctionIntroduceAdapter extends BaseAdapter {
    final FuctionIntroduceScreen screen;

    private FunctionIntroduceAdapter(FuctionIntroduceScreen fuctionIntroduceScreen) {
        this.screen = fuctionIntroduceScreen;
    }

    FunctionIntroduceAdapter(FuctionIntroduceScreen fuctionIntroduceScreen, byte b) {
        this(fuctionIntroduceScreen);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // Fixed at three to match the three cases in getView, which are the only positions that
        // get a title.
        return 3;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled row is reused as it is; its title is overwritten below, so a reused view
            // does not keep the previous row's text.
            view = LayoutInflater.from(this.screen).inflate(R.layout.function_item, (ViewGroup) null);
        }
        TextView titleView = (TextView) view.findViewById(R.id.alert_item_title);
        // -1 is the ARGB int with every bit set, which is opaque white. Color and size are applied
        // on every bind, not only when a row is first inflated.
        titleView.setTextColor(-1);
        titleView.setTextSize(18.0f);
        switch (position) {
            case 0:
                titleView.setText(this.screen.getResources().getString(R.string.function_1_label));
                break;
            case 1:
                titleView.setText(this.screen.getResources().getString(R.string.function_2_label));
                break;
            case 2:
                titleView.setText(this.screen.getResources().getString(R.string.function_3_label));
                break;
        }
        return view;
    }
}
