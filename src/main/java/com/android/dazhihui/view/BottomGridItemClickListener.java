/*
 * Handles taps on the main menu's bottom grid, where positions 0, 1 and 2 open
 * MessageNotifyScreen, AttentionScreen and PanZhongScreen. A cell opens its screen only when
 * AppGlobals.isConnected is true and AppGlobals.cmccVip is 1; otherwise
 * MainMenuScreen.showUpdatePrompt is shown. Any other position does nothing.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;

final class BottomGridItemClickListener implements AdapterView.OnItemClickListener {
   final MainMenuScreen screen;

   BottomGridItemClickListener(MainMenuScreen screen) {
      this.screen = screen;
   }

   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      switch(position) {
      case 0:
         if(AppGlobals.isConnected) {
            if(AppGlobals.cmccVip == 1) {
               this.screen.openScreen(MessageNotifyScreen.class);
            } else {
               MainMenuScreen.showUpdatePrompt(this.screen);
            }
         } else {
            MainMenuScreen.showUpdatePrompt(this.screen);
            // The first tap while isConnected is false only prompts and then sets the flag, so a
            // later tap by a VIP account opens the screen. MainMenuEntryClickListener reads and
            // sets the same flag.
            AppGlobals.isConnected = true;
         }
         break;
      case 1:
         if(AppGlobals.isConnected) {
            if(AppGlobals.cmccVip == 1) {
               this.screen.openScreen(AttentionScreen.class);
            } else {
               MainMenuScreen.showUpdatePrompt(this.screen);
            }
         } else {
            MainMenuScreen.showUpdatePrompt(this.screen);
            AppGlobals.isConnected = true;
         }
         break;
      case 2:
         if(AppGlobals.isConnected) {
            if(AppGlobals.cmccVip == 1) {
               this.screen.openScreen(PanZhongScreen.class);
            } else {
               MainMenuScreen.showUpdatePrompt(this.screen);
            }
         } else {
            MainMenuScreen.showUpdatePrompt(this.screen);
            AppGlobals.isConnected = true;
         }
      }

   }
}
