/*
 * Submit handler for PostTopicScreen that acts according to the screen's topicType.
 */
package com.android.dazhihui.view;

import android.view.View;

final class PostTopicSubmitListener implements View.OnClickListener {
    final PostTopicScreen screen;

    PostTopicSubmitListener(PostTopicScreen postTopicScreen) {
        this.screen = postTopicScreen;
    }

    @Override
    public final void onClick(View v) {
        // Type 2 submits a topic, type 3 posts a comment, and any other type makes the button do
        // nothing.
        switch (this.screen.topicType) {
            case 2:
                this.screen.submitTopic();
                return;
            case 3:
                PostTopicScreen.postComment(this.screen);
                return;
            default:
                return;
        }
    }
}
