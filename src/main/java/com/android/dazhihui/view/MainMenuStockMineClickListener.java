/*
 * Click handler that opens StockMineListScreen from MainMenuScreen on every click, with no login
 * or VIP check.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MainMenuStockMineClickListener implements View.OnClickListener {
   final MainMenuScreen screen;

   MainMenuStockMineClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onClick(View view) {
      this.screen.openScreen(StockMineListScreen.class);
   }
}
