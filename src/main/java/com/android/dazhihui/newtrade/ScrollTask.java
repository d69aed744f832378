/*
 * Runnable posted on TelephoneTradeScreen's handler. INVISIBLE rather than GONE keeps the
 * overlay's layout space, so the list does not shift when it hides.
 */
package com.android.dazhihui.newtrade;

import android.view.View;

/**
 * Hides the letter shown over the list while the letter index is used; posted with a delay after
 * each letter.
 */
final class ScrollTask implements Runnable {
    final TelephoneTradeScreen screen;

    ScrollTask(TelephoneTradeScreen telephoneTradeScreen, byte unused) {
        this.screen = telephoneTradeScreen;
    }

    public final void run() {
        this.screen.overlayText.setVisibility(View.INVISIBLE);
    }
}
