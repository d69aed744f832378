/*
 * Lays out adapter items left to right with a fixed gap, creating only the children that overlap
 * the view. A Scroller holds the scroll position. computeScroll turns each change into a delta,
 * drops children that leave the view, adds new ones at either edge, recycling removed views, and
 * repositions them all. leftIndex and rightIndex are the adapter positions just outside the shown
 * children, and displayOffset anchors the first child's left edge. onMeasure measures every item
 * to find the height and maxScrollX.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView
  extends AdapterView
{
  AdapterView.OnItemClickListener onItemClickListener;
  AdapterView.OnItemSelectedListener onItemSelectedListener;
  AdapterView.OnItemLongClickListener onItemLongClickListener;
  protected ListAdapter adapter;
  public boolean scrollable = true;
  /**
   * The next adapter position to add on the left; -1 means item 0 is already showing. rightIndex
   * is the next position to add on the right.
   */
  int leftIndex = -1;
  private int rightIndex = 0;
  /**
   * Stays Integer.MAX_VALUE until onMeasure runs with an adapter, so flings are effectively
   * unbounded before that.
   */
  int maxScrollX = Integer.MAX_VALUE;
  /**
   * The first child is placed at displayOffset + itemGap. Removing or prepending children adjusts
   * this value so the remaining children keep their places.
   */
  private int displayOffset = 0;
  protected int currentScrollX;
  protected int previousScrollX;
  protected Scroller scroller;
  private GestureDetector gestureDetector;
  private Queue<View> recycler = new LinkedList();
  private int itemGap;
  /**
   * When set, the next onLayout discards all children and rebuilds them.
   */
  boolean needsRelayout = false;
  private DataSetObserver dataSetObserver = new HorizontalListDataObserver(this);
  boolean isScrolling = false;
  private GestureDetector.OnGestureListener gestureListener = new HorizontalListGestureListener(this);

  /**
   * delta is the shift about to be applied. Items are appended while the shifted right edge is
   * short of the width and items remain: with width 300, last right 250 and delta -20, 230 < 300,
   * so one more is appended. Items are prepended while the shifted left edge is still positive,
   * and each one lowers displayOffset by its width plus the gap.
   */
  void fillList(int delta) {
	    View lastChild = getChildAt(getChildCount() - 1);
	    int edge = lastChild != null ? lastChild.getRight() : 0;
	    while (edge + delta < getWidth() && rightIndex < adapter.getCount()) {
	      View child = adapter.getView(rightIndex, (View)recycler.poll(), this);
	      addAndMeasureChild(child, -1);
	      edge += child.getMeasuredWidth();
	      rightIndex += 1;
	    }
	    View firstChild = getChildAt(0);
	    edge = firstChild != null ? firstChild.getLeft() : 0;
	    while (edge + delta > 0 && leftIndex >= 0) {
	      View child = adapter.getView(leftIndex, (View)recycler.poll(), this);
	      addAndMeasureChild(child, 0);
	      edge -= child.getMeasuredWidth();
	      leftIndex -= 1;
	      displayOffset -= child.getMeasuredWidth() + itemGap;
	    }
	}

  /**
   * Missing layout params default to MATCH_PARENT. Position -1 appends and 0 prepends. Each child
   * is measured with AT_MOST the view's size.
   */
  private void addAndMeasureChild(View child, int viewPos) {
    ViewGroup.LayoutParams params = child.getLayoutParams();
    if (params == null) {
      params = new ViewGroup.LayoutParams(-1, -1);
    }
    addViewInLayout(child, viewPos, params, true);
    child.measure(
    		View.MeasureSpec.makeMeasureSpec(getWidth(),
    				View.MeasureSpec.AT_MOST),
    				View.MeasureSpec.makeMeasureSpec(getHeight(),
    						View.MeasureSpec.AT_MOST));
  }

  private synchronized void resetState() {
    leftIndex = -1;
    rightIndex = 0;
    displayOffset = 0;
    previousScrollX = 0;
    currentScrollX = 0;
  }

  /**
   * Leading children whose right edge after the shift is at or before 0 are recycled;
   * displayOffset grows by their width plus the gap and leftIndex advances. Trailing children
   * whose left edge reaches the width are recycled and rightIndex drops.
   */
  final void removeNonVisibleItems(int delta) {
    for (View child = getChildAt(0); (child != null) && (child.getRight() + delta <= 0); child = getChildAt(0))
    {
      displayOffset += (child.getMeasuredWidth() + itemGap);
      recycler.offer(child);
      removeViewInLayout(child);
      leftIndex += 1;
    }
    while (true)
    {
      View child = getChildAt(getChildCount() - 1);
      if ((child == null) || (child.getLeft() + delta < getWidth())) {
        break;
      }
      recycler.offer(child);
      removeViewInLayout(child);
      rightIndex -= 1;
    }
  }

  /**
   * Clears positions and children; the requested layout then refills from item 0.
   */
  final synchronized void reset()
  {
    resetState();
    removeAllViewsInLayout();
    requestLayout();
  }

  /**
   * delta is added to displayOffset, then children are laid out in order one gap apart. With
   * displayOffset -40, gap 15 and widths of 100, their left edges are -25, 90 and 205.
   */
  final void positionItems(int delta)
  {
    if (getChildCount() > 0)
    {
      displayOffset += delta;
      int position = displayOffset + itemGap;
      for (int i = 0; i < getChildCount(); i++)
      {
        View child = getChildAt(i);
        int w = child.getMeasuredWidth();
        child.layout(position, getPaddingTop(), position + w, getPaddingTop() + child.getMeasuredHeight());
        position += itemGap + w;
      }
    }
  }

  /**
   * Moves the data observer to the new adapter. A null adapter throws at registration.
   */
  public final void setListAdapter(ListAdapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(dataSetObserver);
    }
    this.adapter = adapter;
    this.adapter.registerDataSetObserver(dataSetObserver);
    reset();
  }

  public HorizontalListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    resetState();
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the gap is 15 dp converted to pixels.
    itemGap = ((int)TypedValue.applyDimension(1, 15.0F, getResources().getDisplayMetrics()));
    scroller = new Scroller(getContext());
    gestureDetector = new GestureDetector(getContext(), gestureListener);
  }

  protected final boolean stopFling()
  {
    scroller.forceFinished(true);
    return true;
  }

  protected final boolean startFling(float vX, float vY)
  {
    // Velocities are negated so a leftward swipe increases the offset. The fling is limited to
    // 0..maxScrollX.
    scroller.fling(previousScrollX, 0, (int)-vX, (int)-vY, 0, maxScrollX, 0, 0);
    invalidate();
    return true;
  }

  public boolean canScrollHorizontally(int direction)
  {
    // Ignores the direction and reports only whether any horizontal range exists.
    return maxScrollX > 0;
  }

  /**
   * On the first frame of an animation (isScrolling false) the start x is used, and on later
   * frames the current x. The value is clamped to 0..maxScrollX, and the scroller is stopped at
   * either end. Going from 100 to 130 gives delta -30, which shifts the children 30 px left.
   */
  public void computeScroll()
  {
    if (scroller.computeScrollOffset())
    {
      int x = isScrolling ? scroller.getCurrX() : scroller.getStartX();
      if (x <= 0) {
        currentScrollX = 0;
        if (isScrolling) {
          scroller.forceFinished(true);
        }
      }
      else if (x >= maxScrollX) {
        currentScrollX = maxScrollX;
        if (isScrolling) {
          scroller.forceFinished(true);
        }
      }
      else {
        currentScrollX = x;
      }
      int delta = previousScrollX - currentScrollX;
      removeNonVisibleItems(delta);
      fillList(delta);
      positionItems(delta);
      previousScrollX = currentScrollX;
      invalidate();
      isScrolling = true;
    }
    else {
      isScrolling = false;
    }
  }

  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    // Both the gesture detector and normal dispatch see every event. The event counts as handled
    // if either one handled it.
    boolean handled = gestureDetector.onTouchEvent(ev);
    handled |= super.dispatchTouchEvent(ev);
    return handled;
  }

  public Adapter getAdapter()
  {
    return adapter;
  }

  public View getSelectedView()
  {
    return null;
  }

  public ViewParent invalidateChildInParent(int[] location, Rect dirty)
  {
    return super.invalidateChildInParent(location, dirty);
  }

  protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    if (this.adapter == null) {
      return;
    }
    // The rebuild keeps the old scroll position in currentScrollX, while resetState leaves
    // previousScrollX at 0.
    if (needsRelayout) {
      int offset = previousScrollX;
      resetState();
      removeAllViewsInLayout();
      currentScrollX = offset;
      needsRelayout = false;
    }
    removeNonVisibleItems(0);
    fillList(0);
    positionItems(0);
  }

  /**
   * Each item is measured unconstrained (measure(0, 0) is UNSPECIFIED). The height is the tallest
   * item plus vertical padding. maxScrollX is the sum of width plus gap over all items, minus
   * (view width minus gap): three 100 px items with a 15 px gap in a 300 px view give 345 - 285 =
   * 60.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = heightMeasureSpec;
    if (adapter != null) {
      int newHeight = 0;
      maxScrollX = 0;
      height = 0;
      for (int i = 0; i < adapter.getCount(); i++) {
        View view = adapter.getView(i, recycler.poll(), this);
        if (view.getLayoutParams() == null)
          view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        view.measure(0, 0);
        newHeight = getPaddingTop() + getPaddingBottom() + view.getMeasuredHeight();
        height = Math.max(newHeight, height);
        maxScrollX += view.getMeasuredWidth() + itemGap;
      }
      maxScrollX -= width - itemGap;
      maxScrollX = Math.max(maxScrollX, 0);
    }
    setMeasuredDimension(width, height);
  }

  public void setAdapter(Adapter adapter)
  {
    // The adapter is cast, so it must be a ListAdapter.
    setListAdapter((ListAdapter)adapter);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    onItemClickListener = listener;
  }

  public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
    onItemLongClickListener = listener;
  }

  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  public void setSelection(int position)
  {
  }
}
