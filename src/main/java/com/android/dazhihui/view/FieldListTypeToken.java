/*
 * Captures the generic type ArrayList of String-to-FieldBase maps as a Gson TypeToken subclass, so
 * parsing keeps the element types; screen is only stored.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class FieldListTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {

    final StockMineListScreenOld screen;

    FieldListTypeToken(StockMineListScreenOld screen) {
        this.screen = screen;
    }

}
