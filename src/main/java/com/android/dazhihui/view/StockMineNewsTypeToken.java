/*
 * Gson type token for reading a JSON array into a list of JsonNewsItem elements; it also keeps a
 * StockMineListScreen reference.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonNewsItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the full generic type ArrayList<JsonNewsItem>.
final class StockMineNewsTypeToken extends TypeToken<ArrayList<JsonNewsItem>> {
    final StockMineListScreen screen;

    StockMineNewsTypeToken(StockMineListScreen arg1) {
        super();
        this.screen = arg1;
    }
}
