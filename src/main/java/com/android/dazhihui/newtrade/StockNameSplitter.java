package com.android.dazhihui.newtrade;

public final class StockNameSplitter {
}
