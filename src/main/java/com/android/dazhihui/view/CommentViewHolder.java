/*
 * Caches the time and content text views of one comment row. One holder is stored as the tag of
 * each inflated row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class CommentViewHolder {
    CommentViewHolder(CommentListAdapter commentListAdapter) {
        this.adapter = commentListAdapter;
    }

    final CommentListAdapter adapter;
    TextView contentView;
    TextView timeView;
}
