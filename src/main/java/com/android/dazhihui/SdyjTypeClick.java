/*
 * Click listener that maps the clicked view's id to a type, 1 for sdyjquery and 2 for
 * sdyjquery_sdate, and opens SdyjScreen with that type and a viewType of 9062.
 */
package com.android.dazhihui;

import com.melnero.ydzq.R;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.view.SdyjScreen;

final class SdyjTypeClick implements View.OnClickListener {
    final WindowsManager manager;

    private SdyjTypeClick(WindowsManager manager) {
        this.manager = manager;
    }

    SdyjTypeClick(WindowsManager manager, byte marker) {
        this(manager);
    }

    @Override
    public final void onClick(View v) {
        // Any other view id leaves type at 0, and that 0 is still sent to the screen.
        int type = 0;
        switch (v.getId()) {
            case R.id.sdyjquery:
                type = 1;
                break;
            case R.id.sdyjquery_sdate:
                type = 2;
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("viewType", 9062);
        bundle.putInt("type", type);
        manager.openScreenWithExtras(SdyjScreen.class, bundle);
    }
}
