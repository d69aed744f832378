package com.android.dazhihui.rms;

public class RmsAdapter {
    public RmsAdapter(android.content.Context context) {
    }
}
