/*
 * Handles taps in the futures list. It first records the tapped position as the screen's
 * selectedIndex. It then starts CommonGoods when the row's text equals the screen's commonLabel,
 * and otherwise asks the screen to open that row.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;

final class FuturesItemClickListener implements AdapterView.OnItemClickListener {
    final FutruesScreen screen;

    FuturesItemClickListener(FutruesScreen futruesScreen) {
        this.screen = futruesScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        this.screen.selectedIndex = which;
        // The row view is cast to TextView, so every row of this list must be a TextView.
        if (((TextView) view).getText().toString().equals(this.screen.commonLabel)) {
            WindowsManager.startScreen(this.screen, CommonGoods.class);
        } else {
            this.screen.openRow(which);
        }
    }
}
