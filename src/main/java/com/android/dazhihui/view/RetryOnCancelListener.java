/*
 * Cancelling the InitScreen dialog retries startup by calling screen.initViews again instead of
 * exiting.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class RetryOnCancelListener implements DialogInterface.OnCancelListener {
  final InitScreen screen;

  RetryOnCancelListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onCancel(DialogInterface dialog) {
      screen.initViews();
  }
}
