package com.android.dazhihui.trade;

public final class AccountDb {
}
