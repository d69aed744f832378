/*
 * Dialog button handler that sends the pending MessageWarnScreen.messageIds via sendAddWarnIds and
 * then clears them. With no pending ids it does nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class MessageWarnConfirmListener implements DialogInterface.OnClickListener {
   final MessageWarnScreen screen;

   MessageWarnConfirmListener(MessageWarnScreen screen) {
      this.screen = screen;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if(this.screen.messageIds != null) {
         this.screen.sendAddWarnIds(this.screen.messageIds);
         this.screen.messageIds = null;
      }

   }
}
