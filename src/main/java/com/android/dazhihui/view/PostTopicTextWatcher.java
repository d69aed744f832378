/*
 * Text watcher on the post content input that cuts the text back to the screen's byte limit after
 * every edit. Only afterTextChanged does any work.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

final class PostTopicTextWatcher implements TextWatcher {
    final PostTopicScreen screen;

    PostTopicTextWatcher(PostTopicScreen postTopicScreen) {
        this.screen = postTopicScreen;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        try {
            // Limit the content to 280 bytes in GBK encoding.
            String truncated = this.screen.truncateToBytes(s.toString(), 280, "GBK");
            // Text is written back only when truncation made it shorter; setText runs this watcher
            // again, and text that is not shortened is left as is. Any exception leaves the text
            // unchanged.
            if (truncated.length() < s.toString().length()) {
                this.screen.contentInput.setText(truncated);
            }
        } catch (Exception e) {
        }
    }
}
