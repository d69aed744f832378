/*
 * Feeds every touch event except an exact UP (action 1) to the title's gesture detector. It always
 * returns false, so the view's own touch handling still runs.
 */
package com.android.dazhihui.widget;

import android.view.MotionEvent;
import android.view.View;

final class HListTitleTouchListener implements View.OnTouchListener {
   final HListTitle title;

   HListTitleTouchListener(HListTitle listTitle) {
      this.title = listTitle;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      boolean consumed = false;
      switch(event.getAction()) {
      case 1:
         break;
      default:
         this.title.gestureDetector.onTouchEvent(event);
      }

      return consumed;
   }
}
