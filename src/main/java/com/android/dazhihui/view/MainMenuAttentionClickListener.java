/*
 * Click handler that opens AttentionScreen from MainMenuScreen on every click, with no check of
 * login or VIP state.
 */
package com.android.dazhihui.view;

import android.view.View;

final class MainMenuAttentionClickListener implements View.OnClickListener {
   final MainMenuScreen screen;

   MainMenuAttentionClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onClick(View view) {
      this.screen.openScreen(AttentionScreen.class);
   }
}
