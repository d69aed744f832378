/*
 * Routes a main-menu entry click by shared login state. When AppGlobals.isConnected is false it
 * opens UserPhoneLoginScreen and sets the flag. Otherwise a cmccVip of 1 opens PanZhongScreen, and
 * any other value opens WonderCaseScreen with extras.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppGlobals;

final class MainMenuEntryClickListener implements View.OnClickListener {
   final MainMenuScreen screen;

   MainMenuEntryClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onClick(View view) {
      if(!AppGlobals.isConnected) {
         this.screen.openScreen(UserPhoneLoginScreen.class);
         AppGlobals.isConnected = true;
      } else if(AppGlobals.cmccVip == 1) {
         this.screen.openScreen(PanZhongScreen.class);
      } else {
         Bundle extras = new Bundle();
         extras.putInt("functionid", 3);
         this.screen.openScreenWithExtras(WonderCaseScreen.class, extras);
      }

   }
}
