/*
 * Gson type token for reading a JSON array into a list of JsonHDItem elements; it also holds a
 * StockMineListScreen reference.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonHDItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the full generic type ArrayList<JsonHDItem>.
final class StockMineHdTypeToken extends TypeToken<ArrayList<JsonHDItem>> {
    final StockMineListScreen screen;

    StockMineHdTypeToken(StockMineListScreen arg1) {
        super();
        this.screen = arg1;
    }
}
