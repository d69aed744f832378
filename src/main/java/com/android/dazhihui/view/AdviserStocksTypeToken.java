/*
 * Lets Gson read a JSON array into a list of LdbStocksVo elements rather than untyped maps, by
 * subclassing TypeToken; it also stores an AdviserScreen reference.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the full generic type ArrayList<LdbStocksVo>.
final class AdviserStocksTypeToken extends TypeToken<ArrayList<LdbStocksVo>> {
    final AdviserScreen screen;

    AdviserStocksTypeToken(AdviserScreen arg1) {
        super();
        this.screen = arg1;
    }
}
