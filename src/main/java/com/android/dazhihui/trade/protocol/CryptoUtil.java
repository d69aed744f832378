package com.android.dazhihui.trade.protocol;

public final class CryptoUtil {
}
