/*
 * Cancelling the InitScreen dialog ends the app: it finishes the screen, removes this listener
 * from AppGlobals.windowStack, and kills the current process.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

final class ExitOnCancelListener implements DialogInterface.OnCancelListener {
  final InitScreen screen;

  ExitOnCancelListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onCancel(DialogInterface dialog) {
    screen.finish();
    AppGlobals.windowStack.removeElement(this);
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
