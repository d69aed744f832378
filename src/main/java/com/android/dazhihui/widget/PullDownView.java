/*
 * ViewGroup that expects exactly three children, header, content and footer, and always lays them
 * out in the idle arrangement. onFinishInflate picks the first TextView inside the header and
 * inside the footer as the hint texts. refreshComplete posts a PullDownResetTask holding this
 * view, so the reset runs after the current work on the UI thread. The package-visible fields hold
 * those texts and the header and view heights from the last layout.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * Holds a header, the content and a footer (children 0, 1 and 2): header above the top edge,
 * content filling the view, footer below it. refreshComplete puts them back in that idle layout
 * with their hint texts (PullDownResetTask). The hint texts are the first TextView of the header
 * (pullText) and of the footer (releaseText).
 */
public class PullDownView extends ViewGroup {
    /**
     * The header's measured height from the last layout; the header sits exactly this far above
     * the top edge.
     */
    int headerOffset;
    int viewHeight;
    TextView pullText;
    TextView releaseText;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children 0 and 2 must exist after inflation; if no TextView is found inside one of them,
        // its field stays null.
        this.pullText = firstText(getChildAt(0));
        this.releaseText = firstText(getChildAt(2));
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        // Searches depth-first with children in order, so the first TextView in layout order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public final void refreshComplete() {
        // Posted instead of run directly, so the reset happens on the UI thread after the current
        // event finishes.
        post(new PullDownResetTask(this));
    }

    /**
     * The arrows point the way to pull: down in the header, up in the footer.
     */
    final void updatePullArrow() {
        // Both the header and the footer need a view with the id pullIcon.
        getChildAt(0).findViewById(R.id.pullIcon).setRotation(0);
        getChildAt(2).findViewById(R.id.pullIcon).setRotation(180);
    }

    /**
     * Lays the children out again in the idle positions.
     */
    final void initState() {
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Only the content is forced to the full height; the header and footer are measured
            // UNSPECIFIED and take their natural height.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), i == 1
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED));
        }
        // Uses the spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.viewHeight = b - t;
        this.headerOffset = getChildAt(0).getMeasuredHeight();
        // The header's bottom is at 0, so a 60 px header spans -60 to 0, out of sight above the
        // view.
        getChildAt(0).layout(0, -this.headerOffset, r - l, 0);
        getChildAt(1).layout(0, 0, r - l, this.viewHeight);
        // The footer starts at the bottom edge; in an 800 px view it spans 800 and below, out of
        // sight.
        getChildAt(2).layout(0, this.viewHeight, r - l, this.viewHeight + getChildAt(2).getMeasuredHeight());
    }
}
