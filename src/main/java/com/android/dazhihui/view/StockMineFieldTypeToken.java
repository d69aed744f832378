/*
 * Gson type token for reading JSON into a list of maps from String to FieldBase; it also keeps a
 * StockMineListScreen reference.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

// Captures the full generic type ArrayList<Map<String, FieldBase>>.
final class StockMineFieldTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {
    final StockMineListScreen screen;

    StockMineFieldTypeToken(StockMineListScreen arg1) {
        super();
        this.screen = arg1;
    }
}
