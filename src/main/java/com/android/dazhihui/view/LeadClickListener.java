/*
 * Handles the skip button on the guide screen. In gallery mode 1 it first opens MainMenuScreen,
 * and in every mode it finishes LeadScreen. Clicks from other view ids are ignored.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.melnero.ydzq.R;

final class LeadClickListener implements View.OnClickListener {
  final LeadScreen screen;

  LeadClickListener(LeadScreen screen) {
    this.screen = screen;
  }

  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.skip_btn:
      if (screen.galleryMode == 1) {
        screen.openScreen(MainMenuScreen.class);
      }
      screen.finish();
      break;
    default:
      break;
    }
  }
}
