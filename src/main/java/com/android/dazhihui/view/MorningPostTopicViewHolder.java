/*
 * Holds the text views of one topic row so a recycled row can be refilled without repeated view
 * lookups.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

final class MorningPostTopicViewHolder {
    TextView codeView;
    final MorningPostTopicAdapter adapter;
    TextView nameView;
    TextView summaryView;

    MorningPostTopicViewHolder(MorningPostTopicAdapter morningPostTopicAdapter) {
        this.adapter = morningPostTopicAdapter;
    }
}
