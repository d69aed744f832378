/*
 * Returns a NewsPullDownView to rest. It resets the loading and text parts of the first and third
 * children and hides them, then shifts all three children back to their resting offsets. Finally
 * it restores the first header and footer texts, clears the pull and load state, and redraws.
 */
package com.android.dazhihui.cloud.widget;

import android.view.View;

import com.melnero.ydzq.R;

final class PullDownResetTask implements Runnable
{
    final NewsPullDownView pullDownView;
    
    PullDownResetTask(final NewsPullDownView pullDownView) {
        this.pullDownView = pullDownView;
    }
    
    @Override
    public final void run() {
        final View child = this.pullDownView.getChildAt(0);
        final View child2 = this.pullDownView.getChildAt(1);
        final View child3 = this.pullDownView.getChildAt(2);
        child.findViewById(R.id.pulldown_footer_loading).setVisibility(View.VISIBLE);
        child.findViewById(R.id.pulldown_footer_text).setVisibility(View.GONE);
        child.setVisibility(View.GONE);
        child3.findViewById(R.id.pulldown_footer_loading).setVisibility(View.VISIBLE);
        child3.findViewById(R.id.pulldown_footer_text).setVisibility(View.GONE);
        child3.setVisibility(View.GONE);
        // offsetTopAndBottom shifts by a delta, so subtracting the current top leaves child 0
        // exactly headerHeight above the view: top 30 with headerHeight 50 moves by -80 and ends
        // at -50.
        child.offsetTopAndBottom(-child.getTop() - this.pullDownView.headerHeight);
        child2.offsetTopAndBottom(-child2.getTop());
        child3.offsetTopAndBottom(this.pullDownView.viewHeight - child3.getBottom() + this.pullDownView.headerHeight);
        this.pullDownView.headerText.setText(this.pullDownView.headerTexts[0]);
        this.pullDownView.footerText.setText(this.pullDownView.footerTexts[0]);
        NewsPullDownView.resetPullState(this.pullDownView);
        NewsPullDownView.resetLoadState(this.pullDownView);
        this.pullDownView.invalidate();
    }
}
