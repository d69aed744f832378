package com.android.dazhihui.util;

public final class MarketTypeList {
}
