/*
 * Repeating tick for MainIndexFragment: while the fragment's refreshing flag is set, it requests
 * index quotes and posts itself again after refreshInterval milliseconds; otherwise it removes
 * itself from the handler.
 */
package com.android.dazhihui.view;

final class IndexRefreshTask implements Runnable {
    final MainIndexFragment fragment;

    IndexRefreshTask(MainIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.refreshing) {
            fragment.requestIndexQuotes();
            fragment.handler.postDelayed(this, (long) fragment.refreshInterval);
        } else {
            fragment.handler.removeCallbacks(this);
        }

    }
}
