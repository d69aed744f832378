/*
 * Handler for the topic search screen that hides the floating letter view when it receives message
 * 1000; other message codes are ignored.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class TopicSearchHandler extends Handler {
    final TopicSearchActivity activity;

    TopicSearchHandler(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            // TopicSearchSuggestionListener sends this code 500 ms after showing the letter.
            case 1000:
                activity.floatLetter.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }
}
