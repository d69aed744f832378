/*
 * Subclassing TypeToken keeps the generic type ArrayList<NewsXgfxVo> at runtime, which Gson needs
 * in order to parse a JSON array into that kind of list.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.NewsXgfxVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class NewsXgfxListType extends TypeToken<ArrayList<NewsXgfxVo>> {
    final InformationScreen screen;

    NewsXgfxListType(InformationScreen screen) {
        this.screen = screen;
    }
}
