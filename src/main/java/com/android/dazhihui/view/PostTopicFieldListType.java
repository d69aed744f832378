/*
 * Gson TypeToken that captures ArrayList<Map<String, FieldBase>> so JSON can be parsed into a list
 * of field maps.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class PostTopicFieldListType extends TypeToken<ArrayList<Map<String, FieldBase>>> {
    final PostTopicScreen screen;

    PostTopicFieldListType(PostTopicScreen postTopicScreen) {
        this.screen = postTopicScreen;
    }
}
