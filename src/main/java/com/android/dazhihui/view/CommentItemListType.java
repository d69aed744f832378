package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonCommentItem;

import java.util.ArrayList;

/**
 * Records ArrayList<JsonCommentItem> in this class's generic superclass signature.
 */
final class CommentItemListType extends com.c.a.c.a_2<ArrayList<JsonCommentItem>> {
    CommentItemListType(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }

    final CommentListScreen screen;
}
