/*
 * Runs one relayout pass for an AppendLists. It first notifies the listener, then has the lists
 * recompute sizes, redraw and place its children. It then parks the header above the list and the
 * footer below it, puts the list back at top 0, and restores the selection. Last, it stores the
 * adapter's item count for the next pass and reapplies the selector.
 */
package com.android.dazhihui.widget;

final class AppendLayoutTask implements Runnable {

    final AppendLists lists;
    final int requestCode;
    final boolean restoreSelection;
    final int scrollMode;

    /**
     * The fields are fixed here. With requestCode 2100, restoreSelection true and scrollMode 3001,
     * run() calls onScrollDown(2100) only when a header exists, and it always ends up in
     * setSelection(0).
     */
    AppendLayoutTask(AppendLists lists){
        this.lists=lists;
        requestCode=2100;
        restoreSelection=true;
        scrollMode=3001;
    }

    @Override
    public void run() {
        if (lists.listener != null) {
            if (requestCode == 2100 && lists.headerView != null) {
                lists.listener.onScrollDown(requestCode);
            } else {
                if (lists.footerView != null) {
                    lists.listener.onScrollDown(requestCode);
                }
            }
        }
        lists.calculateSize();
        lists.invalidate();
        lists.resizeSelector();
        lists.locateChildren();
        // The header moves up by its own height, so it sits just above the list's top edge until
        // something scrolls it into view.
        if (lists.headerView != null) {
            lists.headerView.offsetTopAndBottom(-lists.headerHeight);
        }
        if (lists.footerView != null) {
            lists.footerView.offsetTopAndBottom(lists.listHeight
                    + lists.footerOffset);
        }
        // Offsetting by -getTop() puts the list's top back at 0, whatever offset earlier scrolling
        // left behind.
        lists.listView.offsetTopAndBottom(-lists.listView.getTop());
        if (restoreSelection) {
            // With scrollMode 3000 and a request code other than 2100, the view keeps the user's
            // place. If the count has grown, for example from 20 to 30 items, item 20 (the first
            // new one) is placed at listHeight minus the adjusted top offset.
            if (scrollMode == 3000
                    && requestCode != 2100) {
                if (lists.listView.getAdapter() != null) {
                    int topOffset = lists.getAdjustedTopOffset();
                    if (lists.listView.getAdapter().getCount() > lists.lastItemCount) {
                        lists.listView.setSelectionFromTop(lists
                                        .lastItemCount, lists.listHeight
                                        - topOffset);
                    } else {
                        lists.listView.setSelection(lists
                                .lastItemCount);
                    }
                }
            } else {
                lists.listView.setSelection(0);
            }
        }
        // The stored count is what the next pass compares against to find the first appended item.
        if (lists.listView.getAdapter() != null) {
            lists.lastItemCount = lists.listView
                    .getAdapter().getCount();
        }
        lists.refreshAndRedraw();
        lists.listView.setSelector(lists
                .selector);
    }
}
