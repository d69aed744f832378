/*
 * Captures the full generic type ArrayList<JsonCommentItem> for Gson. Subclassing TypeToken keeps
 * the type argument available at runtime despite erasure.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonCommentItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class CommentItemListType extends TypeToken<ArrayList<JsonCommentItem>> {
    CommentItemListType(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }

    final CommentListScreen screen;
}
