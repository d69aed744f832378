/*
 * Gson TypeToken capturing ArrayList<Map<String, FieldBase>>, the same generic type as the field
 * list token.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class PostTopicFieldMapType extends TypeToken<ArrayList<Map<String, FieldBase>>> {
    final PostTopicScreen screen;

    PostTopicFieldMapType(PostTopicScreen postTopicScreen) {
        this.screen = postTopicScreen;
    }
}
