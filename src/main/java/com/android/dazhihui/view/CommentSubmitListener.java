/*
 * Sends the typed comment through the comment screen when the input box is not empty; otherwise
 * shows a short toast with a resource string.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.Toast;

final class CommentSubmitListener implements View.OnClickListener {
    CommentSubmitListener(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }

    @Override
    public final void onClick(View view) {
        String content = this.screen.commentInput.getEditableText().toString();
        // Only the empty string is rejected. Text made only of spaces still counts as content and
        // is sent.
        if (content != null && !"".equals(content)) {
            CommentListScreen.sendComment(this.screen, content);
        } else {
            Toast.makeText(this.screen, this.screen.getResources().getString(2131296552), 0).show();
        }
    }

    final CommentListScreen screen;
}
