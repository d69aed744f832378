/*
 * Click listener that reports which key of an OnePaino_Up was pressed, through that view's
 * listener, together with its fixed index.
 */
package com.android.dazhihui.widget;

import android.view.View;

final class UpKeyClickListener implements View.OnClickListener {
    final OnePaino_Up up;
    final int index;

    UpKeyClickListener(OnePaino_Up up, int index) {
        this.up = up;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // A missing listener makes the click a no-op.
        if (this.up.listener != null)
            this.up.listener.onClick(this.up, this.index);
    }
}
