/*
 * A dialog button closes the screen but keeps the warning service running. It clears the log,
 * finishes InitScreen, stops the ScreenMonitor singleton, and then starts WarningService with the
 * screen as its context.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.util.Logger2;

final class StartWarningServiceListener implements DialogInterface.OnClickListener {
  final InitScreen screen;

  StartWarningServiceListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onClick(DialogInterface dialog, int which) {
    Logger2.clearLog();
    screen.finish();
    ScreenMonitor.getInstance().stop();
    Intent startIntent = new Intent(screen, WarningService.class);
    screen.startService(startIntent);
  }
}
