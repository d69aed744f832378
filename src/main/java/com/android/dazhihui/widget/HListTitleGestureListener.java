/*
 * Gesture listener that turns horizontal drags on the title into half-speed scrolls of the linked
 * list. It claims every down so that scroll events follow, and ignores flings, taps and long
 * presses.
 */
package com.android.dazhihui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class HListTitleGestureListener implements GestureDetector.OnGestureListener {
   final HListTitle title;

   HListTitleGestureListener(HListTitle listTitle) {
      this.title = listTitle;
   }

   public final boolean onDown(MotionEvent event) {
      return true;
   }

   public final boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
      return false;
   }

   public final void onLongPress(MotionEvent event) {
   }

   public final boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
      // 0.5 is subtracted, the result is halved and then truncated toward zero: 10.0 gives 4, and
      // -10.0 gives -5.
      int offset = (int)(((double)distanceX - 0.5D) / 2.0D);
      this.title.listView.scrollBy(offset);
      return false;
   }

   public final void onShowPress(MotionEvent event) {
   }

   public final boolean onSingleTapUp(MotionEvent event) {
      return false;
   }
}
