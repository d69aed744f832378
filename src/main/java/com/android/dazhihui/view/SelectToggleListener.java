/*
 * Flips the clicked view's selected state on each click, so two clicks restore the starting state.
 */
package com.android.dazhihui.view;

import android.view.View;

final class SelectToggleListener implements View.OnClickListener {
   final AddWarningScreen screen;

   SelectToggleListener(AddWarningScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      view.setSelected(!view.isSelected());
   }
}
