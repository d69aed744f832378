/*
 * Keeps a horizontally scrollable header inside every visible row (the view with id hListHeader)
 * and a separate title container at the same horizontal offset. Horizontal drags and flings move
 * the title and all rows together, clamped between 0 and the title's maximum scroll. Vertical
 * drags are passed on to ListView's own handling. A Scroller drives flings, and computeScroll
 * applies each frame through scrollTitleTo, which also tells the adapter the new offset. The
 * adapter is cast to OnIndexChangedListener, so it must implement that interface.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.melnero.ydzq.R;
import com.android.dazhihui.adapter.OnIndexChangedListener;

public class HListView extends ListView {
	private HListTitle title;
	private LinearLayout titleLayout;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private OnIndexChangedListener adapter;
	private View scrollContent;
	/**
	 * The horizontal release speed in pixels per second (the tracker computes per 1000 ms) that
	 * must be exceeded before a fling starts.
	 */
	private int flingThreshold;
	private float maxFlingVelocity;
	private boolean isDragging;
	private float downX;
	private float downY;
	private int scrollState;
	/**
	 * Reset to 0 on down. The first dragging move sets 1 when horizontal movement dominates and 4
	 * when vertical movement dominates, and a started fling sets 2. Modes 3 and 4 send later
	 * events straight to ListView.
	 */
	private int touchMode;
	private AbsListView.OnScrollListener scrollListener;
	private int lastNotifiedMode;
	/**
	 * Refreshed from the title before each clamp; it stays 0 until a title is set, which pins
	 * every scroll to 0.
	 */
	private int maxScroll = 0;

	public HListView(Context context) {
		this(context, null);
	}

	public HListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = new Scroller(context);

		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.flingThreshold = 600;
		this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * Once a drag is recognised, later MOVE events keep returning true without checking again. A
	 * DOWN counts as dragging only if a fling is still running. A MOVE compares total distances
	 * from downX/downY: a move from (100,100) to (130,110) gives 30 > 10, so it is dragging, while
	 * equal distances count as not dragging.
	 */
	private boolean shouldIntercept(MotionEvent event) {
		int action = event.getAction();
		if ((action != MotionEvent.ACTION_MOVE) || (!this.isDragging)) {
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				this.downX = x;
				this.downY = y;
				this.isDragging = (!this.scroller.isFinished());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				this.isDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:  
				int xDiff = (int)Math.abs(x - this.downX);
				int yDiff = (int)Math.abs(y - this.downY);
				if(xDiff > yDiff)  
					this.isDragging = true;
				else if(xDiff <= yDiff)
					this.isDragging = false;
				break;
			}
		}
		return this.isDragging;
	}

	/**
	 * The stored state and mode change only when a listener exists, so with no listener every
	 * later call still counts as a change.
	 */
	private void notifyScrollState(int scrollState) {
		if ((scrollState != this.scrollState) || lastNotifiedMode != touchMode) {
			if (this.scrollListener != null) {
				this.scrollListener.onScrollStateChanged(this, scrollState);
				this.scrollState = scrollState;
				lastNotifiedMode = touchMode;
			}
		}
	}
	
	/**
	 * Scrolls the title and each visible row header to the same x and sets the title arrow state:
	 * 1 at 0, 2 strictly between 0 and maxScroll, 3 at maxScroll, and -1 outside that range. Rows
	 * move only if the adapter field was already set.
	 */
	private void scrollTitleTo(int index) {
		if (this.titleLayout == null)
			this.titleLayout = this.title.getContainer();
		if (this.titleLayout != null) {
			this.titleLayout.scrollTo(index, 0);
			int arrowState = -1;
			if (index == 0)
				arrowState = 1;
			else if(index > 0 && index < this.maxScroll)
				arrowState = 2;
			else if(index == this.maxScroll)
				arrowState = 3;
			this.title.setArrowState(arrowState);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if(view != null && this.adapter != null){
				view.findViewById(R.id.hListHeader).scrollTo(index, 0);
			}
		}
		// Re-read and cast on every call, so an adapter that doesn't implement
		// OnIndexChangedListener throws ClassCastException here.
		this.adapter = (OnIndexChangedListener)getAdapter();
		if (this.adapter != null)
			this.adapter.onIndexChanged(index);
	}

	/**
	 * Moves relative to the first visible row's current header offset, so at least one row must be
	 * shown. For example, with the header at 50, maxScroll 120 and index 100, the target 150 is
	 * clamped to 120.
	 */
	public final void scrollBy(int index) {
		if (this.adapter == null)
			this.adapter = (OnIndexChangedListener)getAdapter();
		View view = getChildAt(0);
		this.scrollContent = view.findViewById(R.id.hListHeader);
		
		if(this.title != null)
			this.maxScroll = this.title.getMaxScroll();
		if (this.scrollContent != null) {
			int tempIndex = this.scrollContent.getScrollX() + index;
			if (tempIndex < 0)
				tempIndex = 0;
			else if (tempIndex > this.maxScroll)
				tempIndex = this.maxScroll;
			scrollTitleTo(tempIndex);
		}
	}

	public final void setTitle(HListTitle title) {
		this.titleLayout = title.getContainer();
		this.title = title;
		// Starts each new title at the left edge so the title and rows begin aligned.
		scrollTitleTo(0);
	}
	
	/**
	 * Runs only while a fling is animating, and relies on titleLayout having been set by setTitle.
	 * postInvalidate schedules the next frame.
	 */
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			int scrollX = this.titleLayout.getScrollX();
			int scrollerX = this.scroller.getCurrX();
			if (scrollX != scrollerX)
				scrollTitleTo(scrollerX);
			postInvalidate();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean result = true;
		if (getChildCount() <= 0)
			result = super.onTouchEvent(event);
		else {
			float x = event.getX();
			float y = event.getY();
			if (this.velocityTracker == null) 
				this.velocityTracker = VelocityTracker.obtain();
			this.velocityTracker.addMovement(event);
			// Mid-gesture events in modes 3 and 4 skip the horizontal logic completely.
			if (((event.getAction() != MotionEvent.ACTION_DOWN) & (event.getAction() != MotionEvent.ACTION_UP)) && (this.touchMode == 4 || this.touchMode == 3)) { 
				//如果list拖动，则调用listview的Touch  
				result = super.onTouchEvent(event);
				return result;
			}
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				shouldIntercept(event);
				this.touchMode = 0;
				if (!this.scroller.isFinished())
					this.scroller.abortAnimation();
				this.downX = x;
				this.downY = y;
				notifyScrollState(1);
				return super.onTouchEvent(event);
			case MotionEvent.ACTION_MOVE:
				shouldIntercept(event);
				if (this.isDragging) {
					// The difference is the previous x minus the current x, so a finger moving
					// from 200 to 180 gives 20 and a header at 40 moves to 60. downX/downY are
					// then updated so the next move is measured from here.
					int xDiff = (int) (this.downX - x);
					int yDiff = (int) (this.downY - y);
					this.downX = x;
					this.downY = y;
					if(this.touchMode == 0) {
						if (Math.abs(yDiff) < Math.abs(xDiff)) {
							this.touchMode = 1;
							notifyScrollState(1);
						} else if(Math.abs(yDiff) > Math.abs(xDiff)){
							this.touchMode = 4;
							notifyScrollState(1);
						} else
							this.touchMode = 0;
					}

					if (this.title != null)
						this.maxScroll = this.title.getMaxScroll();
					if(this.adapter != null) {
						View view = getChildAt(0);
						this.scrollContent = view.findViewById(R.id.hListHeader);
					}
					if (this.scrollContent != null) {
						int temporaryX = xDiff + this.scrollContent.getScrollX();
						if (temporaryX < 0)
							temporaryX = 0;
						else if(temporaryX > this.maxScroll)
							temporaryX = this.maxScroll;
						scrollTitleTo(temporaryX);
					}
					return super.onTouchEvent(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if(this.isDragging) {
					VelocityTracker tracker = this.velocityTracker;
					// Velocity is capped at maxFlingVelocity. It is negated because a leftward
					// swipe (negative velocity) must increase scrollX.
					tracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
					int xVelocity = (int)tracker.getXVelocity();
					if (Math.abs(xVelocity) > this.flingThreshold) {
						xVelocity = -xVelocity;
						if (this.titleLayout == null)
							this.titleLayout = this.title.getContainer();
						this.touchMode = 2;
						this.scroller.fling(this.titleLayout.getScrollX(), 0, xVelocity, 0, 0, Math.max(0, this.maxScroll), 0, 0);
						invalidate();
					} else {
						notifyScrollState(0);
					}
					if(this.touchMode == 3)
						notifyScrollState(0);
					if (this.velocityTracker != null) {
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
					// Modes 1 and 2 consume the release, so ListView never receives the UP of a
					// horizontal gesture.
					if(this.touchMode == 1 || this.touchMode == 2) {
						result = true;
					} else
						result = super.onTouchEvent(event);
					return result;
				}
				break;
			}
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
