/*
 * Index-bar callback of TelephoneTradeScreen. It works with that screen's sectionIndex,
 * contactList, overlayText, handler and scrollTask, and ScrollTask undoes the overlay.
 */
package com.android.dazhihui.newtrade;

import android.view.View;

import com.android.dazhihui.widget.TextCallback;

/**
 * A letter touched on the index bar scrolls the list to the first broker of that letter and shows
 * the letter over the list for a second and a half.
 */
final class LetterListener implements TextCallback {
    final TelephoneTradeScreen screen;

    LetterListener(TelephoneTradeScreen telephoneTradeScreen) {
        this.screen = telephoneTradeScreen;
    }

    public final void onText(String letter) {
        // A letter with no broker leaves the list where it is but still shows the letter.
        Integer position = this.screen.sectionIndex.get(letter);
        if (position != null) {
            this.screen.contactList.setSelection(position.intValue());
        }
        this.screen.overlayText.setText(letter);
        this.screen.overlayText.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the 1500 ms timer, so the overlay stays up
        // while letters keep coming and hides 1.5 s after the last one.
        this.screen.handler.removeCallbacks(this.screen.scrollTask);
        this.screen.handler.postDelayed(this.screen.scrollTask, 1500);
    }
}
