/*
 * Cancelling the dialog finishes the init screen, drops this listener from the shared window
 * stack, and then kills the app's own process.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

/**
 * Cancelling the dialog ends the whole process, the same way KillProcessOnClickListener does.
 */
final class KillProcessOnCancelListener implements DialogInterface.OnCancelListener {
  final InitScreen screen;
  final int dialogId;

  KillProcessOnCancelListener(InitScreen screen, int dialogId) {
    this.screen = screen;
    this.dialogId = dialogId;
  }

  public final void onCancel(DialogInterface dialog) {
    screen.finish();
    // The entry matched in windowStack is this listener object, not the screen.
    AppGlobals.windowStack.removeElement(this);
    android.os.Process.killProcess(android.os.Process.myPid());
    screen.dismissDialog(dialogId);
  }
}
