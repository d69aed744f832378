/*
 * Handles a tap on a row of the adviser list: it opens the expert popup for that position, then
 * stores the tapped user's id in screen.currentExpertId.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class AdviserItemClickListener implements AdapterView.OnItemClickListener{
    final AdviserScreen screen;

    AdviserItemClickListener(AdviserScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        screen.showExpertPopup(position);
        screen.currentExpertId = screen.users.get(position).getId();
    }

}
