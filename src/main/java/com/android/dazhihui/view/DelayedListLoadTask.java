package com.android.dazhihui.view;

/**
 * Runnable for a delayed hAppendList load. busy is read when the task runs, not when it
 * was posted, so a flag set in between cancels the load.
 */
final class DelayedListLoadTask implements Runnable {

    final StockMineListScreen screen;

    final int position;

    DelayedListLoadTask(StockMineListScreen screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public final void run() {
        /** 标志未置位时才执行延迟请求 */
        if (this.screen.busy == false) {
            this.screen.hAppendList.postUpdate(this.position, 3000, true);
        }
    }
}
