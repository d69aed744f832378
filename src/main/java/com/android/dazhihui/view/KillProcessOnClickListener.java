/*
 * Exits the app from a button in an InitScreen dialog. It finishes the screen, removes this
 * listener from AppGlobals.windowStack, and kills the current process.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class KillProcessOnClickListener implements View.OnClickListener {
  final InitScreen screen;
  final int dialogId;

  KillProcessOnClickListener(InitScreen screen, int dialogId) {
    this.screen = screen;
    this.dialogId = dialogId;
  }

  public final void onClick(View v) {
    screen.finish();
    AppGlobals.windowStack.removeElement(this);
    android.os.Process.killProcess(android.os.Process.myPid());
    screen.dismissDialog(dialogId);
  }
}
