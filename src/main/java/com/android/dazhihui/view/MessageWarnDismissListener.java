/*
 * Dialog button handler that drops the pending MessageWarnScreen.messageIds by setting them to
 * null, sending nothing.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class MessageWarnDismissListener implements DialogInterface.OnClickListener {
   final MessageWarnScreen screen;

   MessageWarnDismissListener(MessageWarnScreen screen) {
      this.screen = screen;
   }

   public final void onClick(DialogInterface dialog, int which) {
      this.screen.messageIds = null;
   }
}
