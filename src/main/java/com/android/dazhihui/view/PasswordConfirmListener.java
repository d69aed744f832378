/*
 * Confirms the password dialog on InitScreen by storing the entered text in
 * AppGlobals.serverAddress. An empty entry only shows a message, and the dialog stays open.
 * Otherwise the text is saved under "USER_PASSWORD", the store is closed, dzh is started,
 * InitScreen finishes, and the dialog is dismissed.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.melnero.ydzq.dzh;

final class PasswordConfirmListener implements View.OnClickListener {
  final InitScreen screen;
  final EditText passwordInput;
  final int dialogId;

  PasswordConfirmListener(InitScreen screen, EditText passwordInput, int dialogId) {
    this.screen = screen;
    this.passwordInput = passwordInput;
    this.dialogId = dialogId;
  }

  public final void onClick(View v) {
    // The value is written to AppGlobals before it is checked, so even an empty entry replaces the
    // earlier value.
    AppGlobals.serverAddress = passwordInput.getText().toString();
    if ((AppGlobals.serverAddress == null) || (AppGlobals.serverAddress.length() == 0)) {
      screen.showMessage(screen.getString(R.string.input_no_password));
    } else {
      // contentTop is reset to 0 only on the success path.
      AppGlobals.contentTop = 0;
      screen.rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
      screen.rmsAdapter.close();
      Intent intent = new Intent();
      intent.setClass(screen, dzh.class);
      screen.startActivity(intent);
      screen.finish();
      screen.dismissDialog(dialogId);//隐藏对话框
    }
  }
}
