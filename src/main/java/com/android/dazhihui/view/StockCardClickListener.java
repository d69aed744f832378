/*
 * Routes a tap on the stock card by global state. If AppGlobals.isConnected is false, it opens the
 * phone login screen and sets the flag to true. If the flag is already true, it opens
 * MessageNotifyScreen when cmccVip is 1 and switches to the news tab otherwise.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class StockCardClickListener implements View.OnClickListener {
  final MainMenuScreen screen;

  StockCardClickListener(MainMenuScreen screen) {
    this.screen = screen;
  }

  public final void onClick(View v) {
    if (AppGlobals.isConnected == false) {
      screen.openScreen(UserPhoneLoginScreen.class);
      AppGlobals.isConnected = true;
    } else {
      if (AppGlobals.cmccVip == 1) {
        screen.openScreen(MessageNotifyScreen.class);
      } else {
        screen.switchToNewsTab();
      }
    }
  }
}
