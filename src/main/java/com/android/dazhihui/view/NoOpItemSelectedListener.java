/*
 * Lets a lead-screen adapter view take a selection listener that ignores every change, unlike
 * LeadItemSelectedListener, which moves the dot indicator.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item-selected listener that does nothing on either callback.
 */
final class NoOpItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final LeadScreen screen;

  NoOpItemSelectedListener(LeadScreen screen) {
    this.screen = screen;
  }

  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
  }

  public void onNothingSelected(AdapterView<?> parent) {
  }
}
