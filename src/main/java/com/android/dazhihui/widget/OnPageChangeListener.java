/*
 * Callbacks for a paged view: paging state, scroll position, the selected page, refresh, and which
 * item view is at which position.
 */
package com.android.dazhihui.widget;

import android.view.View;

public interface OnPageChangeListener {

    void onPageStateChanged(int state);

    void onPageScrolled(int position);

    void onPageSelected(int position);

    void onRefresh();

    /**
     * item View改变回调
     */
    void onItemViewChanged(View itemView, int pos);
}
