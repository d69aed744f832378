package com.android.dazhihui.view;

/**
 * Runnable for a delayed appendList load. busy is read when the task runs, not when it was
 * posted, so a flag set in between cancels the load.
 */
final class DelayedTabLoadTask implements Runnable {

    final StockMineListScreen screen;

    final int position;

    DelayedTabLoadTask(StockMineListScreen screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public final void run() {
        /** 标志未置位时才执行延迟请求 */
        if (this.screen.busy == false) {
            this.screen.appendList.postUpdate(this.position, 3000, true);
        }
    }
}
