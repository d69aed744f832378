/*
 * Follows the same exit path as cancelling. A dialog button press finishes InitScreen, removes
 * this listener object from AppGlobals.windowStack, and then kills the app's own process.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.AppGlobals;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
  final InitScreen screen;

  ExitOnClickListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onClick(DialogInterface dialog, int which) {
    screen.finish();
    AppGlobals.windowStack.removeElement(this);
    android.os.Process.killProcess(android.os.Process.myPid());
  }
}
