/*
 * Lays its children side by side as full-width pages, lets the user drag horizontally between them
 * and snaps to a page when the gesture ends. onLayout records the page width, page count and
 * content width that getCurrentPageIndex and scrollToPage depend on, so snapping does nothing
 * before the first layout. onInterceptTouchEvent decides when a horizontal drag begins and sets
 * isDragging. onTouchEvent then scrolls with the finger and picks the target page from the release
 * velocity, and scrollToPage starts a Scroller animation that computeScroll advances frame by
 * frame. Every change of scroll position is passed to the scroll changed listener through
 * onScrollChanged.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MultiScreen extends ViewGroup {
    private int contentWidth;
    private int currentPage;
    /**
     * Minimum horizontal release speed, in pixels per second, that counts as a fling; fixed at
     * 600.
     */
    private int flingThreshold;
    private boolean isDragging;
    /**
     * Rightmost scroll offset, contentWidth minus pageWidth, recomputed in onLayout.
     */
    private float maxScroll;
    private int maxFlingVelocity;
    private Marker pageChangeListener;
    private int pageCount;
    private int pageWidth;
    private Scroller scroller;
    /**
     * X of the touch down, compared with releaseX to pick the fling direction.
     */
    private float startX;
    private Tag edgeListener;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    private float releaseX;
    private float interceptDownY;
    /**
     * X and Y of the last drag step; they move with each step so every scroll delta is
     * incremental.
     */
    private float downX;
    private float downY;
    private OnPositionChangedListener scrollChangedListener;

    public MultiScreen(Context context) {
        this(context, null);
    }

    public MultiScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.scroller = new Scroller(context);
        this.currentPage = 0;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.maxScroll = 0.0f;
        this.startX = 0.0f;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.flingThreshold = 600;
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Clamps the scroll offset to the content and rounds it to the nearest page, with exactly half
     * a page rounding down. Example: pageWidth 480 and scrollX 730 give page 1 with a remainder of
     * 250, which is above 240, so it returns 2.
     */
    private int getCurrentPageIndex() {
        int offset = getScrollX();
        if (offset < 0) {
            offset = 0;
        } else if (offset > this.contentWidth - this.pageWidth) {
            offset = this.contentWidth - this.pageWidth;
        }
        // Guards the division below when no layout has set a width yet; the value 1 stays until
        // the next onLayout.
        if (this.pageWidth == 0) {
            this.pageWidth = 1;
        }
        int page = offset / this.pageWidth;
        if (offset - (this.pageWidth * page) > this.pageWidth / 2) {
            return page + 1;
        }
        return page;
    }

    /**
     * Clamps the index to the existing pages and animates from the current scroll to that page's
     * left edge; it does nothing while pageCount is 0.
     */
    private void scrollToPage(int pageIndex) {
        if (this.pageCount != 0) {
            if (pageIndex >= this.pageCount) {
                pageIndex = this.pageCount - 1;
            } else if (pageIndex < 0) {
                pageIndex = 0;
            }
            int delta = (pageIndex * this.pageWidth) - getScrollX();
            // The duration is two milliseconds per pixel of travel, so a 480 pixel move takes 960
            // ms.
            this.scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
            // currentPage changes at once, before the animation ends, so a fling during the
            // animation counts from the new page.
            this.currentPage = pageIndex;
            if (this.pageChangeListener != null) {
                Marker marker = this.pageChangeListener;
                int i = this.currentPage;
            }
            // The redraw makes the view call computeScroll, which drives the animation.
            postInvalidate();
            invalidate();
        }
    }

    public final void setScrollChangedListener(OnPositionChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void addView(View child) {
        super.addView(child);
        requestLayout();
    }

    /**
     * While the Scroller runs, each frame moves to its current position and requests another
     * frame; once computeScrollOffset returns false, no further frame is requested.
     */
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            float x = (float) this.scroller.getCurrX();
            scrollTo((int) x, this.scroller.getCurrY());
            if (this.edgeListener != null && this.maxScroll > 0.0f) {
                if (x < 0.0f) {
                    x = 0.0f;
                } else if (x > this.maxScroll) {
                    x = this.maxScroll;
                }
                Tag tag = this.edgeListener;
                float f = this.maxScroll;
            }
            postInvalidate();
        }
    }

    /**
     * Always reports the event as handled, so the parent keeps sending this view the rest of the
     * gesture even when no child consumed it.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        super.dispatchTouchEvent(event);
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        int action = ev.getAction();
        if (action == 2 && this.isDragging) {
            return true;
        }
        float x;
        float y;
        int xDiff;
        int yDiff;
        switch (action & 255) {
            case 0:
                x = ev.getX();
                y = ev.getY();
                this.downX = x;
                this.interceptDownY = y;
                this.startX = this.downX;
                // A down during a running animation is intercepted so the touch can stop it;
                // otherwise the children get the touch.
                if (this.scroller.isFinished()) {
                    intercept = false;
                }
                this.isDragging = intercept;
                break;
            case 1:
            case 3:
                this.isDragging = false;
                break;
            case 2:
                x = ev.getX();
                y = ev.getY();
                xDiff = (int) Math.abs(x - this.downX);
                yDiff = (int) Math.abs(y - this.interceptDownY);
                // Claims the drag only once horizontal travel passes the touch slop and exceeds
                // vertical travel. downX and downY are reset so that the first scroll step starts
                // from here and not from the down point.
                if (xDiff > this.touchSlop && xDiff > yDiff) {
                    this.isDragging = true;
                    this.downX = x;
                    this.downY = y;
                    break;
                }
                // A move that is not yet a horizontal drag snaps the view back to its nearest
                // page.
                scrollToPage(getCurrentPageIndex());
                break;
        }
        intercept = this.isDragging;
        return intercept;
    }

    /**
     * Places child i at x = i times pageWidth, at full width and its measured height. For example,
     * three children in a 480 wide view give contentWidth 1440 and maxScroll 960.
     */
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.pageWidth = r - l;
        this.pageCount = getChildCount();
        this.contentWidth = 0;
        for (int i = 0; i < this.pageCount; i++) {
            View child = getChildAt(i);
            child.setClickable(true);
            child.layout(this.contentWidth, 0, this.contentWidth + this.pageWidth, child.getMeasuredHeight());
            this.contentWidth += this.pageWidth;
        }
        this.maxScroll = (float) (this.contentWidth - (1.0f * this.pageWidth));
        // Re-anchors the scroll to the current page after any size change.
        scrollTo(this.currentPage * this.pageWidth, 0);
    }

    /**
     * Each child is measured with this view's own specs, so every page gets the full size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int verticalMode = MeasureSpec.getMode(heightMeasureSpec);
        int verticalSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Passes the new left scroll offset and the view width; a scroll of 960 with width 480 means
     * two pages in.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollChangedListener != null) {
            this.scrollChangedListener.onPositionChanged(l, getWidth());
        }
    }

    /**
     * Moves the content with the finger while isDragging and picks the target page on release; it
     * returns true for every event it receives.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        int action = event.getAction();
        float curX = event.getX();
        float curY = event.getY();
        int deltaX;
        int absDeltaX;
        int absDeltaY;
        switch (action & 255) {
            case 0:
                // A down is handled here only when onInterceptTouchEvent already claimed the
                // gesture; a running snap is stopped so the finger takes over.
                if (!this.isDragging) {
                    return super.onTouchEvent(event);
                }
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                this.downX = event.getX();
                this.downY = event.getY();
                this.startX = this.downX;
                break;
            case 1:
                if (this.isDragging) {
                    VelocityTracker vTracker = this.velocityTracker;
                    // Velocity in pixels per second, capped at the system maximum fling velocity.
                    vTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                    int initialXVelocity = (int) vTracker.getXVelocity();
                    int initialYVelocity = (int) vTracker.getYVelocity();
                    this.releaseX = event.getX();
                    // A slow or mostly vertical release snaps to the nearest page, while a fast
                    // horizontal one moves one page in the finger's direction. Example: startX
                    // 400, releaseX 100 and an X velocity of -1500 go to the next page.
                    if (Math.abs(initialXVelocity) <= this.flingThreshold || Math.abs(initialXVelocity) <= Math.abs(initialYVelocity)) {
                        scrollToPage(getCurrentPageIndex());
                    } else if (this.startX > this.releaseX) {
                        scrollToPage(this.currentPage + 1);
                    } else if (this.startX < this.releaseX) {
                        scrollToPage(this.currentPage - 1);
                    } else {
                        scrollToPage(this.currentPage);
                    }
                } else {
                    scrollToPage(getCurrentPageIndex());
                }
                this.isDragging = false;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            case 2:
                if (this.isDragging) {
                    // deltaX is positive when the finger moves left, which scrolls the content
                    // right. The scroll is not clamped here, so it can pass the edges until the
                    // release snaps to a valid page.
                    deltaX = (int) (this.downX - curX);
                    int deltaY = (int) (this.downY - curY);
                    absDeltaX = Math.abs(deltaX);
                    absDeltaY = Math.abs(deltaY);
                    if (absDeltaX > absDeltaY) {
                        this.downX = curX;
                        this.downY = curY;
                        int offset = getScrollX();
                        scrollTo(offset + deltaX, 0);
                        if (this.edgeListener != null) {
                            Tag tag = this.edgeListener;
                            float f = this.maxScroll;
                        }
                    }
                }
                break;
            // Cancel snaps to the nearest page.
            case 3:
                this.isDragging = false;
                scrollToPage(getCurrentPageIndex());
                break;
        }
        return true;
    }
}
