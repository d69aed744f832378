package com.android.dazhihui.net;

public final class UrlUtil {
}
