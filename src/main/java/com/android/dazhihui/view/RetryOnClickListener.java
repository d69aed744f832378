/*
 * A button press in the InitScreen dialog calls screen.initViews again, the same retry that
 * cancelling triggers.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

final class RetryOnClickListener implements DialogInterface.OnClickListener {
  final InitScreen screen;

  RetryOnClickListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onClick(DialogInterface dialog, int which) {
      screen.initViews();
  }
}
