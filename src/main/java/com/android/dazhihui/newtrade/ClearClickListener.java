/*
 * Clear-button handler of TelephoneTradeScreen. It sets the search field to empty text, and the
 * field's own watcher, not this class, rebuilds the list.
 */
package com.android.dazhihui.newtrade;

import android.view.View;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Empties the search box; its watcher then shows the whole list again.
 */
final class ClearClickListener implements View.OnClickListener {
    final TelephoneTradeScreen screen;

    ClearClickListener(TelephoneTradeScreen telephoneTradeScreen) {
        this.screen = telephoneTradeScreen;
    }

    public final void onClick(View v) {
        ((TextView) this.screen.findViewById(R.id.search_input_id)).setText("");
    }
}
