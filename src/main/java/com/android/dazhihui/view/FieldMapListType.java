package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * The type argument is recorded in this class's generic superclass signature.
 */
final class FieldMapListType extends com.c.a.c.a_2<ArrayList<Map<String, FieldBase>>> {
   FieldMapListType(CommentListScreen commentListScreen) {
      this.screen = commentListScreen;
   }

   final CommentListScreen screen;
}
