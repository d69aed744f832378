/*
 * Click handler that closes PostTopicScreen.
 */
package com.android.dazhihui.view;

import android.view.View;

final class PostTopicCloseListener implements View.OnClickListener {
    final PostTopicScreen screen;

    PostTopicCloseListener(PostTopicScreen postTopicScreen) {
        this.screen = postTopicScreen;
    }

    @Override
    public final void onClick(View v) {
        this.screen.finish();
    }
}
