/*
 * A dialog button on InitScreen opens the system Settings activity by its explicit component name.
 * If starting that activity throws, a message is shown and the app takes the same exit as
 * StartWarningServiceListener.
 */
package com.android.dazhihui.view;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.util.Logger2;

final class SettingsLaunchListener implements DialogInterface.OnClickListener {
  final InitScreen screen;

  SettingsLaunchListener(InitScreen screen) {
    this.screen = screen;
  }

  public final void onClick(DialogInterface dialog, int which) {
    try {
      // The action given here is replaced by setAction below, so only the component and the VIEW
      // action take effect.
      Intent intent = new Intent("/");
      ComponentName cm = new ComponentName("com.android.settings",
          "com.android.settings.Settings");
      intent.setComponent(cm);
      intent.setAction("android.intent.action.VIEW");
      screen.startActivity(intent);
    } catch (Exception e) {
      // The fallback clears the log, finishes InitScreen, stops ScreenMonitor and starts
      // WarningService. A failed launch therefore still leaves the warning service running.
      screen.showMessage(screen.getString(R.string.noopen_msg));
      Logger2.clearLog();
      screen.finish();
      ScreenMonitor.getInstance().stop();
      Intent startIntent = new Intent(screen, WarningService.class);
      screen.startService(startIntent);
    }
  }
}
