/*
 * Click listener that calls showDialog(1) on its DateActivity; the dialog for id 1 comes from that
 * activity.
 */
package com.android.dazhihui;

import android.view.View;

final class DateActivityShowDialog1Click implements View.OnClickListener {
    final DateActivity activity;

    DateActivityShowDialog1Click(DateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(1);
    }
}
