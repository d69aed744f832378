/*
 * Turns a tap on a function introduction row into opening WonderCaseScreen, passing a one-based
 * function id in the "functionid" extra.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class FunctionIntroduceItemClickListener implements AdapterView.OnItemClickListener {
    final FuctionIntroduceScreen screen;

    FunctionIntroduceItemClickListener(FuctionIntroduceScreen fuctionIntroduceScreen) {
        this.screen = fuctionIntroduceScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // Positions start at zero, so the first row (position 0) sends functionid 1 and the third
        // row sends 3.
        int functionid = which + 1;
        Bundle extras = new Bundle();
        extras.putInt("functionid", functionid);
        this.screen.openScreenWithExtras(WonderCaseScreen.class, extras);
    }
}
