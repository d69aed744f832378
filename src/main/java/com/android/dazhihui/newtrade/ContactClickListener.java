/*
 * Item-click handler of TelephoneTradeScreen's broker list.
 */
package com.android.dazhihui.newtrade;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;

/**
 * A tapped broker becomes the current one and its numbers are shown for dialing.
 */
final class ContactClickListener implements AdapterView.OnItemClickListener {
    final TelephoneTradeScreen screen;

    ContactClickListener(TelephoneTradeScreen telephoneTradeScreen) {
        this.screen = telephoneTradeScreen;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // filteredItems is indexed, not the full list, so the position matches the rows shown
        // under the current search. It is set before CallTradeScreen opens because that screen's
        // adapter reads it.
        AppGlobals.currentTradeScreen = this.screen.filteredItems.get(position);
        this.screen.openScreen(CallTradeScreen.class);
    }
}
