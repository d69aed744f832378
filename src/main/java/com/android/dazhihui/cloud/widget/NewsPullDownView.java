/*
 * Lays out a header above its top edge, a list filling it and a footer just below, and acts as the
 * list's scroll listener to start loading more. onScroll records whether the last item shows,
 * onScrollStateChanged turns a drag that comes to rest at the end into a load request, and the
 * loading flag drives onLayout's upward shift of the list. The pulled and loading flags are
 * cleared only by the static reset helpers, so no further load can start until they run.
 */
package com.android.dazhihui.cloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Holds a header, a list and a footer (children 0, 1 and 2). Set as the list's scroll listener, it
 * loads more when a scroll stops at the end of the list: the footer shows under the list with its
 * loading text and the listener gets index 4. finishLoading hides it again (PullDownResetTask).
 */
public class NewsPullDownView extends ViewGroup implements AbsListView.OnScrollListener {
    /**
     * Indexes 0 to 2 are the pull, release and in-progress labels; onScrollStateChanged shows
     * footerTexts[2] while loading.
     */
    final String[] headerTexts = {"下拉刷新", "松开刷新", "正在刷新"};
    final String[] footerTexts = {"上拉加载更多", "松开加载更多", "正在加载"};
    /**
     * Recomputed on every layout from the header's measured height.
     */
    int headerHeight;
    int viewHeight;
    TextView headerText;
    TextView footerText;
    private OnIndexSelectedListener listener;
    /**
     * Updated by every onScroll call.
     */
    private boolean atEnd;
    /**
     * Set once the user drags the list; an idle state without a prior drag starts no load.
     */
    private boolean pulled;
    /**
     * Blocks a second load request while one is pending, and makes onLayout shift the list.
     */
    private boolean loading;

    public NewsPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the header and footer texts and puts the view in its idle state.
     */
    public final void init() {
        // Header (child 0) and footer (child 2) each hold a text view with the same id; the
        // children must already exist, or getChildAt returns null.
        this.headerText = (TextView) getChildAt(0).findViewById(R.id.pulldown_footer_text);
        this.footerText = (TextView) getChildAt(2).findViewById(R.id.pulldown_footer_text);
        // Posted rather than run at once, so the reset happens on the UI thread after init
        // returns.
        post(new PullDownResetTask(this));
    }

    public final void setListener(OnIndexSelectedListener listener) {
        this.listener = listener;
    }

    public final void finishLoading() {
        post(new PullDownResetTask(this));
    }

    /**
     * Once this runs, a new drag is needed before the next load can start.
     */
    static void resetPullState(NewsPullDownView view) {
        view.pulled = false;
    }

    /**
     * Clearing loading before relayout puts the list back at the top edge and the footer below the
     * view.
     */
    static void resetLoadState(NewsPullDownView view) {
        view.loading = false;
        view.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child gets the full width; only the list is forced to the view's height, while
        // header and footer measure their own height.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), i == 1
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Header above the top edge, list filling the view, footer below it; while loading, the list
     * moves up by the footer's height to show the footer.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.viewHeight = b - t;
        this.headerHeight = getChildAt(0).getMeasuredHeight();
        int footerHeight = getChildAt(2).getMeasuredHeight();
        // Example: with a 60 px footer while loading, the list spans -60 to viewHeight-60 and the
        // footer spans viewHeight-60 to viewHeight.
        int shift = this.loading ? footerHeight : 0;
        // Placed at negative y, outside the view's own bounds.
        getChildAt(0).layout(0, -this.headerHeight, r - l, 0);
        getChildAt(1).layout(0, -shift, r - l, this.viewHeight - shift);
        getChildAt(2).layout(0, this.viewHeight - shift, r - l, this.viewHeight - shift + footerHeight);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: 20 items, first visible 15, 5 visible gives 15+5 >= 20, so the end shows; an
        // empty list never counts as the end.
        this.atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.pulled = true;
        } else if (scrollState == SCROLL_STATE_IDLE && this.pulled && this.atEnd && !this.loading
                && this.listener != null) {
            // Set before requestLayout so the coming layout already shifts the list by the
            // footer's height.
            this.loading = true;
            View footer = getChildAt(2);
            // The footer and its text are made visible in case an earlier reset hid them.
            footer.setVisibility(VISIBLE);
            footer.findViewById(R.id.pulldown_footer_text).setVisibility(VISIBLE);
            this.footerText.setText(this.footerTexts[2]);
            requestLayout();
            // Index 4 signals the listener to load more; without a listener no load starts.
            this.listener.onIndexSelected(4);
        }
    }
}
