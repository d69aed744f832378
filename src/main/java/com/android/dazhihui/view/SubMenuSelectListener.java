/*
 * Tracks the selected row of a SubMenuScreen list in its selectedIndex field, setting -1 when
 * nothing is selected, and turns the selected row's title white.
 */
package com.android.dazhihui.view;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

final class SubMenuSelectListener implements AdapterView.OnItemSelectedListener {
    final SubMenuScreen subMenuScreen;

    SubMenuSelectListener(SubMenuScreen screen) {
        subMenuScreen = screen;
    }

    /**
     * Requires each row view to carry a SubMenuViewHolder tag, as SubMenuAdapter sets.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        ((SubMenuViewHolder) view.getTag()).titleView.setTextColor(Color.WHITE);
        subMenuScreen.selectedIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        subMenuScreen.selectedIndex = -1;
    }
}
