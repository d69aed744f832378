package com.android.dazhihui.codec;

public final class DataDecoder {
}
