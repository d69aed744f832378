package com.android.dazhihui.trade.protocol;

public final class TradePacket3 {
}
