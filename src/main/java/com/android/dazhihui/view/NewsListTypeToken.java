/*
 * Gson type token for an ArrayList of JsonNewsItem; the subclass records the generic element type
 * so parsing yields typed items.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonNewsItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class NewsListTypeToken extends TypeToken<ArrayList<JsonNewsItem>> {

    final StockMineListScreenOld screen;

    NewsListTypeToken(StockMineListScreenOld screen) {
        this.screen = screen;
    }

}
