/*
 * Vertical list of stock rows for one panel. setItems clears the panel and adds one row per item,
 * built by OnePaino_Up.newRow, and each row gets a DownKeyClickListener holding this panel and the
 * row's index.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.dazhihui.vo.SdyjVo;

import java.util.List;

/**
 * One panel of the deep-research lists, rows as in OnePaino_Up. A tapped row reports this panel
 * (whose id tells the panels apart) and the row index to the listener (DownKeyClickListener).
 */
public class OnePaino_Down extends LinearLayout {
    /**
     * Set by setClickListener and null until then.
     */
    DownKeyListener listener;

    public OnePaino_Down(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setClickListener(DownKeyListener listener) {
        this.listener = listener;
    }

    public final void setItems(List<SdyjVo> items) {
        // All rows are replaced on each call, so row indices restart at 0 and match positions in
        // the new list.
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View row = OnePaino_Up.newRow(getContext(), items.get(i));
            row.setOnClickListener(new DownKeyClickListener(this, i));
            addView(row);
        }
    }
}
