/*
 * Puts a selected string into the comment input box and moves the cursor after its last character.
 * A null selection leaves the box unchanged.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.OnStringSelectedListener;

final class CommentTextCallback implements OnStringSelectedListener {
    CommentTextCallback(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }

    @Override
    public final void onItemSelected(String text) {
        if (text != null) {
            this.screen.commentInput.setText(text);
            this.screen.commentInput.setSelection(text.length());
        }
    }

    final CommentListScreen screen;
}
