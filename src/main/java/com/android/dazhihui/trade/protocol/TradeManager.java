/*
 * Keeps one shared list of the activities opened during trading and ties it to TradeRequest's
 * active flag. register resets the list to the logging-in screen and switches trading on. track,
 * called for each screen, runs the protector check and adds trade-package screens only while
 * logged in. logout finishes every listed screen, empties the list and switches trading off, while
 * clear only empties it.
 */
package com.android.dazhihui.trade.protocol;

import android.app.Activity;

import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.ProtectorForm;

import java.util.Vector;

/**
 * Tracks the screens of a trade session so that logging out closes them. A login screen
 * registers when its login succeeds; every screen passes through track on each key or touch,
 * and the screens of the trade package are kept while the session lasts.
 */
public final class TradeManager {
    private static final TradeManager INSTANCE = new TradeManager();
    /**
     * Compared by identity in track, so only activities whose class is in AccountDb's package are
     * kept.
     */
    private static final Package TRADE_SCREENS = AccountDb.class.getPackage();

    private final Vector<Activity> screens = new Vector<Activity>();

    public static TradeManager getInstance() {
        return INSTANCE;
    }

    /** Starts the session's tracking with the screen that logged in; trading is active from now. */
    public final void register(Activity screen) {
        this.screens.removeAllElements();
        this.screens.addElement(screen);
        TradeRequest.active = true;
    }

    public final void track(Activity screen) {
        ProtectorForm.check(screen);
        // The contains test keeps a screen from being added again each time it passes through
        // track on a key or touch.
        if (TradeRequest.isLoggedIn() && screen.getClass().getPackage() == TRADE_SCREENS
                && !this.screens.contains(screen)) {
            this.screens.addElement(screen);
        }
    }

    /** Forgets the tracked screens without closing them. */
    public final void clear() {
        this.screens.removeAllElements();
    }

    /** Closes the tracked screens and ends the active trading. */
    public final void logout() {
        for (Activity screen : this.screens) {
            screen.finish();
        }
        this.screens.removeAllElements();
        TradeRequest.active = false;
    }
}
