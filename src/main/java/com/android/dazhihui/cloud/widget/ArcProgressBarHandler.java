package com.android.dazhihui.cloud.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Animates currentProgress to targetProgress in tenths of the target every 50 ms. E.g. target 80
 * moves in steps of 8 and takes ten frames, about 0.5 s. A value starting above the target snaps
 * down to it.
 */
final class ArcProgressBarHandler extends Handler
{
    final ArcProgressBar progressBar;
    
    ArcProgressBarHandler(final ArcProgressBar progressBar) {
        this.progressBar = progressBar;
    }
    
    @Override
    public final void handleMessage(final Message message) {
        switch (message.what) {
            case 1000: {
                if (this.progressBar.currentProgress >= this.progressBar.targetProgress) {
                    this.progressBar.currentProgress = this.progressBar.targetProgress;
                    this.removeMessages(1000);
                    break;
                }
                final float step = this.progressBar.targetProgress / 10.0f;
                this.progressBar.currentProgress += step;
                // Clamps the last step so the value never passes the target.
                this.progressBar.currentProgress = ((this.progressBar.currentProgress > this.progressBar.targetProgress) ? this.progressBar.targetProgress : this.progressBar.currentProgress);
                this.progressBar.postInvalidate();
                this.sendMessageDelayed(this.obtainMessage(1000), 50L);
                break;
            }
        }
    }
}
