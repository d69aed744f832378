/*
 * Gallery whose touch handling catches any exception from the standard handler, prints its stack
 * trace and reports the event as unhandled instead of crashing.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

public final class SafeGallery extends Gallery {
   public SafeGallery(Context context) {
      super(context);
   }

   public final boolean onTouchEvent(MotionEvent event) {
      boolean result = false;

      try {
         boolean handled = super.onTouchEvent(event);
         result = handled;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
