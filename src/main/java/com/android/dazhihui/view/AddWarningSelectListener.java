/*
 * Flips the selected state of the view it is attached to on each click, so repeated taps switch it
 * on and off.
 */
package com.android.dazhihui.view;

import android.view.View;

final class AddWarningSelectListener implements View.OnClickListener {
   AddWarningSelectListener(AddWarningScreen paramAddWarningScreen) {
      this.screen = paramAddWarningScreen;
   }

   @Override
   public final void onClick(View view) {
      // The new state is the inverse of the current one: a selected view becomes unselected, and
      // an unselected view becomes selected.
      boolean selected;
      if(view.isSelected()) {
         selected = false;
      } else {
         selected = true;
      }

      view.setSelected(selected);
   }

   final AddWarningScreen screen;
}
