/*
 * Gson type token for an ArrayList of JsonHDItem; the subclass records the generic element type so
 * parsing yields typed items.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonHDItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class HdListTypeToken extends TypeToken<ArrayList<JsonHDItem>> {

    final StockMineListScreenOld screen;

    HdListTypeToken(StockMineListScreenOld screen) {
        this.screen = screen;
    }

}
