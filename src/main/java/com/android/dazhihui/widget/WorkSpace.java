/*
 * Horizontal pager. Children are laid side by side at their measured widths, each measured with
 * the pager's own specs, and the view scrolls by whole widths to show one page. Touches are
 * intercepted once a drag moves horizontally past the touch slop. The pager then follows the
 * finger, and on release it snaps to the next page on a fast fling or to the nearest page
 * otherwise, animating with a Scroller that computeScroll drives. Page changes update currentPage
 * and the optional TabArc, and animated changes also notify the page listener.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.android.dazhihui.ctrl.TabArc;
import com.android.dazhihui.util.VelocityTracker2;

public class WorkSpace extends ViewGroup {
   /**
    * Index of the shown page. Both page setters clamp it to 0..childCount-1, and it becomes 0 when
    * there are no children.
    */
   private int currentPage;
   /**
    * Interception keeps this at the down point, while onTouchEvent moves it on every MOVE to get
    * per-event deltas.
    */
   private float downX;
   private float downY;
   /**
    * 1 while the pager owns a drag, or has caught a page mid-animation; 0 otherwise.
    */
   private int dragState = 0;
   private int initialPage = 0;
   private OnSelectListener pageListener;
   private Scroller scroller;
   private TabArc tabArc;
   private VelocityTracker2 tracker;
   private int touchSlop;

   public WorkSpace(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public WorkSpace(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.scroller = new Scroller(context);
      this.currentPage = this.initialPage;
      this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
   }

   /**
    * Animates to a clamped page. The duration is twice the distance in milliseconds, so 480 px
    * takes 960 ms. Nothing happens, not even listener or tab updates, when the pager is already at
    * that offset.
    */
   private void scrollToPage(int page) {
      page = Math.max(0, Math.min(page, this.getChildCount() - 1));
      if(this.getScrollX() != this.getWidth() * page) {
         int delta = this.getWidth() * page - this.getScrollX();
         this.scroller.startScroll(this.getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
         // The listener hears only real page changes, not snaps back to the same page.
         if(this.pageListener != null && page != this.currentPage) {
            this.pageListener.onSelect(page);
         }

         this.currentPage = page;
         if(this.tabArc != null) {
            this.tabArc.setCurrent(this.currentPage);
            this.tabArc.postInvalidate();
         }

         this.invalidate();
      }

   }

   public final int getCurrentPage() {
      return this.currentPage;
   }

   /**
    * Jumps without animation and without notifying the listener. Before the first layout
    * getWidth() is 0, so onMeasure repeats the scroll once the real width is known.
    */
   public final void setCurrentPage(int page) {
      page = Math.max(0, Math.min(page, this.getChildCount() - 1));
      this.currentPage = page;
      if(this.tabArc != null) {
         this.tabArc.setCurrent(this.currentPage);
         this.tabArc.postInvalidate();
      }

      this.scrollTo(this.currentPage * this.getWidth(), 0);
   }

   public final void setTabArc(TabArc tabArc) {
      this.tabArc = tabArc;
   }

   public final void setPageListener(OnSelectListener listener) {
      this.pageListener = listener;
   }

   /**
    * Runs during drawing. Each step scrolls to the Scroller's position and posts another redraw
    * until the animation finishes.
    */
   public void computeScroll() {
      if(this.scroller.computeScrollOffset()) {
         this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
         this.postInvalidate();
      }

   }

   protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      boolean intercept = true;
      int action = event.getAction();
      // Once dragging has started, MOVE events are intercepted straight away without rechecking
      // the slop.
      if(action != 2 || this.dragState == 0) {
         float x = event.getX();
         float y = event.getY();
         switch(action) {
         case 0:
            this.downX = x;
            this.downY = y;
            // A DOWN during an unfinished animation is taken at once, so the user can catch a page
            // mid-scroll.
            if(this.scroller.isFinished()) {
               this.dragState = 0;
            } else {
               this.dragState = 1;
            }
            break;
         case 1:
         case 3:
            this.dragState = 0;
            break;
         case 2:
            int deltaX = (int)Math.abs(this.downX - x);
            int deltaY = (int)Math.abs(this.downY - y);
            // With a slop of 16, dx 20 and dy 5 intercept; dx 20 and dy 25 leave the gesture to
            // the child.
            if(deltaX > this.touchSlop && deltaX > deltaY) {
               this.dragState = 1;
               break;
            } else {
               // The origin stays at the down point, so slow drift adds up to the slop.
               break;
            }
         default:
            break;
         }

         if(this.dragState == 0) {
            intercept = false;
         }
      }

      return intercept;
   }

   /**
    * Pages sit edge to edge from x = 0. GONE children take no width, so the pages after them shift
    * left.
    */
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();
      int childLeft = 0;

      for(int index = 0; index < childCount; ++index) {
         View child = this.getChildAt(index);
         if(child.getVisibility() != View.GONE) {
            int childWidth = child.getMeasuredWidth();
            child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
            childLeft += childWidth;
         }
      }

   }

   /**
    * Mode 0 is UNSPECIFIED and is rejected in both directions. Each child gets the pager's own
    * specs, so every page is as wide as the pager. The scroll is then reset to the current page at
    * the new width, for example after rotation.
    */
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      if(View.MeasureSpec.getMode(widthMeasureSpec) == 0) {
         throw new IllegalStateException("ScrollLayout can\'t run at UNSPECIFIED mode!");
      } else {
         View.MeasureSpec.getSize(heightMeasureSpec);
         if(View.MeasureSpec.getMode(heightMeasureSpec) == 0) {
            throw new IllegalStateException("ScrollLayout can\'t run at UNSPECIFIED mode!");
         } else {
            int childCount = this.getChildCount();

            for(int index = 0; index < childCount; ++index) {
               this.getChildAt(index).measure(widthMeasureSpec, heightMeasureSpec);
            }

            this.scrollTo(this.currentPage * width, 0);
         }
      }
   }

   /**
    * Always consumes the event, so the pager keeps receiving the rest of a gesture it has taken.
    */
   public boolean onTouchEvent(MotionEvent event) {
      if(this.tracker == null) {
         this.tracker = VelocityTracker2.obtain();
      }

      this.tracker.addMovement(event);
      int action = event.getAction();
      float x = event.getX();
      float y = event.getY();
      switch(action) {
      case 0:
         if(!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
         }

         this.downY = y;
         this.downX = x;
         // The pager received the DOWN itself, so it owns this gesture.
         this.dragState = 1;
         break;
      case 1:
         if(this.dragState == 1) {
            VelocityTracker2 velocityTracker = this.tracker;
            velocityTracker.computeCurrentVelocity();
            int velocityX = (int)velocityTracker.getXVelocity();
            // A rightward fling faster than 600 goes back one page, and a leftward one goes
            // forward. Otherwise the pager snaps to the page under its centre: width 480 at
            // scrollX 700 gives (700 + 240) / 480 = 1.
            if(velocityX > 600 && this.currentPage > 0) {
               this.scrollToPage(this.currentPage - 1);
            } else if(velocityX < -600 && this.currentPage < this.getChildCount() - 1) {
               this.scrollToPage(this.currentPage + 1);
            } else {
               int width = this.getWidth();
               this.scrollToPage((this.getScrollX() + width / 2) / width);
            }

            // The tracker is released only at the end of a drag; the next touch obtains a fresh
            // one.
            if(this.tracker != null) {
               this.tracker.recycle();
               this.tracker = null;
            }
         }

         this.dragState = 0;
         break;
      case 2:
         // Deltas are taken from the previous event. Only moves more horizontal than vertical
         // scroll the pager, and scrollBy is not clamped here; the snap on release brings the
         // offset back onto a page.
         int deltaX = (int)(this.downX - x);
         int deltaY = (int)(this.downY - y);
         this.downX = x;
         this.downY = y;
         if(Math.abs(deltaX) > Math.abs(deltaY)) {
            this.scrollBy(deltaX, 0);
         }
         break;
      case 3:
         // Cancel ends the drag without snapping, so the pager stays at its current offset.
         this.dragState = 0;
      }

      return true;
   }
}
