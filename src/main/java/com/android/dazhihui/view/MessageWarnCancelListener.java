/*
 * Dialog button handler that sets MessageWarnScreen.messageIds to null, so the pending ids are
 * dropped without being sent.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class MessageWarnCancelListener implements DialogInterface.OnClickListener {
   final MessageWarnScreen screen;

   MessageWarnCancelListener(MessageWarnScreen screen) {
      this.screen = screen;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.screen.messageIds = null;
   }
}
