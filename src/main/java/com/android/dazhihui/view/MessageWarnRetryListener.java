/*
 * Dialog button handler that sends the pending MessageWarnScreen.messageIds again via
 * sendAddWarnIds and clears them afterwards, so a second tap sends nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class MessageWarnRetryListener implements DialogInterface.OnClickListener {
   final MessageWarnScreen screen;

   MessageWarnRetryListener(MessageWarnScreen screen) {
      this.screen = screen;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if(this.screen.messageIds != null) {
         this.screen.sendAddWarnIds(this.screen.messageIds);
         this.screen.messageIds = null;
      }

   }
}
