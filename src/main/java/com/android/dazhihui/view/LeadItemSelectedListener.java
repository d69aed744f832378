/*
 * Keeps the dot indicator in step with the guide gallery by marking the selected position as
 * current. Losing the selection leaves the indicator as it was.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.AdapterView;

final class LeadItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final LeadScreen screen;

  LeadItemSelectedListener(LeadScreen screen) {
    this.screen = screen;
  }

  public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    screen.dotIndicator.setCurrent(position);
  }

  public void onNothingSelected(AdapterView<?> parent) {
  }
}
