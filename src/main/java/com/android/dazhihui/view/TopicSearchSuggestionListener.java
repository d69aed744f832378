/*
 * Receives a chosen index letter, scrolls the activity's list to the row that letterIndex maps it
 * to, and briefly shows that letter in the floating view.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.StringCallback;

final class TopicSearchSuggestionListener implements StringCallback {
    final TopicSearchActivity activity;

    private TopicSearchSuggestionListener(TopicSearchActivity activity) {
        this.activity = activity;
    }

    TopicSearchSuggestionListener(TopicSearchActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onValue(String letter) {
        // A letter with no entry in letterIndex does nothing: no scroll and no floating letter.
        if (activity.letterIndex.get(letter) != null) {
            int selection = (Integer) activity.letterIndex.get(letter);
            activity.listView.setSelection(selection);
            activity.floatLetter.setText(letter);
            activity.floatLetter.setVisibility(View.VISIBLE);
            // hide the floating letter again after a short delay
            activity.handler.removeMessages(1000);
            // Pending 1000 messages are removed first, so rapid picks keep the letter visible
            // until 500 ms after the last one.
            activity.handler.sendMessageDelayed(activity.handler.obtainMessage(1000), (long) 500);
        }
    }
}
