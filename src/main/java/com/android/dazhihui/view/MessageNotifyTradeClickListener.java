/*
 * Handles a click on a message row's trade prompt by having the owning MessageNotifyScreen,
 * reached through the adapter, show a dialog picked from the shared AppGlobals login state.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

/**
 * With no stored userName it shows dialog 100; otherwise dialog 30 with loginMode 1 when
 * isRunning, else dialog 1006.
 */
final class MessageNotifyTradeClickListener implements View.OnClickListener {
   final MessageNotifyAdapter adapter;

   MessageNotifyTradeClickListener(MessageNotifyAdapter adapter) {
      this.adapter = adapter;
   }

   public final void onClick(View view) {
      // A null or empty userName both lead to dialog 100.
      if(AppGlobals.userName != null && AppGlobals.userName.length() != 0) {
         if(AppGlobals.isRunning) {
            // Set before showDialog(30), so the screen already holds it when that dialog is
            // requested.
            this.adapter.screen.loginMode = 1;
            this.adapter.screen.showDialog(30);
         } else {
            this.adapter.screen.showDialog(1006);
         }
      } else {
         this.adapter.screen.showDialog(100);
      }

   }
}
