/*
 * Click listener that calls showDialog(0) on its DateActivity; the dialog for id 0 comes from that
 * activity.
 */
package com.android.dazhihui;

import android.view.View;

final class DateActivityShowDialog0Click implements View.OnClickListener {
    final DateActivity activity;

    DateActivityShowDialog0Click(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(0);
    }
}
