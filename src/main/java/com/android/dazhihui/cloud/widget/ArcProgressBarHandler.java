package com.android.dazhihui.cloud.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Animates sweepOffset to progress in tenths of the target every 50 ms. E.g. target 80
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
                if (this.progressBar.sweepOffset >= this.progressBar.progress) {
                    this.progressBar.sweepOffset = this.progressBar.progress;
                    this.removeMessages(1000);
                    break;
                }
                final float step = this.progressBar.progress / 10.0f;
                this.progressBar.sweepOffset += step;
                // Clamps the last step so the value never passes the target.
                this.progressBar.sweepOffset = ((this.progressBar.sweepOffset > this.progressBar.progress) ? this.progressBar.progress : this.progressBar.sweepOffset);
                this.progressBar.postInvalidate();
                this.sendMessageDelayed(this.obtainMessage(1000), 50L);
                break;
            }
        }
    }
}
