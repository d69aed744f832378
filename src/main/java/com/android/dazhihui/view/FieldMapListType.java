/*
 * Captures ArrayList<Map<String, FieldBase>> for Gson deserialization and keeps the nested type
 * arguments that erasure would otherwise drop at runtime.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class FieldMapListType extends TypeToken<ArrayList<Map<String, FieldBase>>> {
   FieldMapListType(CommentListScreen commentListScreen) {
      this.screen = commentListScreen;
   }

   final CommentListScreen screen;
}
