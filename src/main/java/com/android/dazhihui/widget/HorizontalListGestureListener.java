/*
 * Gesture handling for the horizontal list. Down stops any fling, and a fling starts one. A scroll
 * moves the clamped scroll offset and has the list drop, add and place children by the change.
 * Taps and long presses are hit-tested against each child's screen bounds and reported with
 * adapter position leftIndex + 1 + child index.
 */
package com.android.dazhihui.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
   final HorizontalListView view;

   HorizontalListGestureListener(HorizontalListView listView) {
      this.view = listView;
   }

   /**
    * Compares the event's raw screen coordinates with the child's on-screen rectangle, so parent
    * scrolling and the list's own offset need no conversion.
    */
   private static boolean isEventInView(MotionEvent event, View child) {
      Rect bounds = new Rect();
      int[] location = new int[2];
      child.getLocationOnScreen(location);
      int left = location[0];
      int right = child.getWidth() + left;
      int top = location[1];
      bounds.set(left, top, right, child.getHeight() + top);
      return bounds.contains((int)event.getRawX(), (int)event.getRawY());
   }

   public final boolean onDown(MotionEvent event) {
      return this.view.stopFling();
   }

   public final boolean onFling(MotionEvent first, MotionEvent second, float velocityX, float velocityY) {
      return this.view.startFling(velocityX, velocityY);
   }

   public final void onLongPress(MotionEvent event) {
      int childCount = this.view.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = this.view.getChildAt(index);
         // The first child containing the point wins, and the loop stops there even when no
         // listener is set.
         if(isEventInView(event, child)) {
            if(this.view.onItemLongClickListener != null) {
               this.view.onItemLongClickListener.onItemLongClick(this.view, child, this.view.leftIndex + 1 + index, this.view.adapter.getItemId(index + (this.view.leftIndex + 1)));
            }
            break;
         }
      }

   }

   public final boolean onScroll(MotionEvent first, MotionEvent second, float distanceX, float distanceY) {
      HorizontalListView list = this.view;
      list.currentScrollX += (int)distanceX;
      // Clamped to 0..maxScrollX, so 480 + 30 with a maximum of 500 gives 500.
      list.currentScrollX = Math.max(0, Math.min(list.currentScrollX, list.maxScrollX));
      list = this.view;
      // delta is the old offset minus the new one, so moving from 100 to 130 gives -30. Children
      // are then dropped, added and offset by it, in that order.
      int delta = list.previousScrollX - this.view.currentScrollX;
      this.view.removeNonVisibleItems(delta);
      this.view.fillList(delta);
      this.view.positionItems(delta);
      // Saved so the next scroll measures its change from this offset.
      this.view.previousScrollX = this.view.currentScrollX;
      return true;
   }

   public final boolean onSingleTapConfirmed(MotionEvent event) {
      int index = 0;

      while(true) {
         int childCount = this.view.getChildCount();
         if(index >= childCount) {
            break;
         }

         View child = this.view.getChildAt(index);
         if(isEventInView(event, child)) {
            if(this.view.onItemClickListener != null) {
               this.view.onItemClickListener.onItemClick(this.view, child, this.view.leftIndex + 1 + index, this.view.adapter.getItemId(this.view.leftIndex + 1 + index));
            }

            if(this.view.onItemSelectedListener != null) {
               this.view.onItemSelectedListener.onItemSelected(this.view, child, this.view.leftIndex + 1 + index, this.view.adapter.getItemId(this.view.leftIndex + 1 + index));
            }
            break;
         }

         ++index;
      }

      // Returns true even when no child was hit, so the tap always counts as handled.
      return true;
   }
}
