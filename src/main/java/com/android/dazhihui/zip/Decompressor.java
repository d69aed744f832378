package com.android.dazhihui.zip;

public final class Decompressor {
}
