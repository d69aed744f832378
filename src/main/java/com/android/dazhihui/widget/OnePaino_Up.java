/*
 * Builds a column of stock rows from a GpcOnePino page. setData clears the column and adds one row
 * per entry of the page's list, each with an UpKeyClickListener holding this view and the row
 * index. newRow is static and shared with OnePaino_Down, so both lists use the same row layout and
 * colouring.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.GpcOnePino;
import com.android.dazhihui.vo.SdyjVo;
import com.melnero.ydzq.R;

/**
 * One page of the deep-research stock pool: a column of stock rows (name, latest price, change,
 * mark). A tapped row reports its index to the listener (UpKeyClickListener).
 */
public class OnePaino_Up extends LinearLayout {
    /**
     * Set by setClickListener and null until then.
     */
    UpKeyListener listener;

    public OnePaino_Up(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public final void setClickListener(UpKeyListener listener) {
        this.listener = listener;
    }

    public final void setData(GpcOnePino page) {
        // Old rows and their listeners are dropped, so indices always match the current page's
        // list.
        removeAllViews();
        for (int i = 0; i < page.getmList().size(); i++) {
            View row = newRow(getContext(), page.getmList().get(i));
            row.setOnClickListener(new UpKeyClickListener(this, i));
            addView(row);
        }
    }

    /**
     * A deepresearchitemview row for one stock; the change takes the stock's colour.
     */
    static View newRow(Context context, SdyjVo vo) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied;
        // addView gives the row default LinearLayout parameters.
        View row = LayoutInflater.from(context).inflate(R.layout.deepresearchitemview, null);
        ((TextView) row.findViewById(R.id.deepreseach_title)).setText(vo.getName());
        ((TextView) row.findViewById(R.id.deepreseach_ratio)).setText(vo.getZx());
        TextView change = (TextView) row.findViewById(R.id.deepreseach_sytext);
        change.setText(vo.getZf());
        // The value from getColor is used directly as a colour int.
        change.setTextColor(vo.getColor());
        ((TextView) row.findViewById(R.id.deepreseach_jrj)).setText(vo.getmFlagTxt());
        return row;
    }
}
