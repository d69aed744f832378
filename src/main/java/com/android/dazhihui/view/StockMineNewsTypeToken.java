package com.android.dazhihui.view;

import com.android.dazhihui.vo.JsonNewsItem;

import java.util.ArrayList;

// Captures the full generic type ArrayList<JsonNewsItem>.
final class StockMineNewsTypeToken extends com.c.a.c.a_2<ArrayList<JsonNewsItem>> {
    final StockMineListScreen screen;

    /**
     * Java keeps ArrayList<JsonNewsItem> in a subclass's declared superclass, which erasure drops
     * from a plain generic instance.
     */
    StockMineNewsTypeToken(StockMineListScreen arg1) {
        super();
        this.screen = arg1;
    }
}
