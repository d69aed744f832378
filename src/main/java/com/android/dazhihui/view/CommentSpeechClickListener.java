/*
 * On click, starts voice input for the comment screen only if some installed activity can handle a
 * speech recognition intent; otherwise shows a short toast.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class CommentSpeechClickListener implements View.OnClickListener {
    CommentSpeechClickListener(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }

    @Override
    public final void onClick(View view) {
        // Counts the activities that resolve android.speech.action.RECOGNIZE_SPEECH, with no query
        // flags. Zero means voice input cannot be started.
        int count = this.screen.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"), 0).size();
        if (count != 0) {
            CommentListScreen.startVoiceInput(this.screen);
            return;
        }
        Toast.makeText(this.screen, 2131296652, 0).show();
    }

    final CommentListScreen screen;
}
