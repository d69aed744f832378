/*
 * Captures the same ArrayList<Map<String, FieldBase>> type as FieldMapListType, as a separate
 * TypeToken subclass tied to a comment list screen.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class FieldMapListTypeAlt extends TypeToken<ArrayList<Map<String, FieldBase>>> {
   FieldMapListTypeAlt(CommentListScreen commentListScreen) {
      this.screen = commentListScreen;
   }

   final CommentListScreen screen;
}
