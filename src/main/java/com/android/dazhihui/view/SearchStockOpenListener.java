/*
 * Click handler that opens SearchStockScreen from the ask-the-expert screen and then finishes that
 * screen.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

final class SearchStockOpenListener implements View.OnClickListener {
    final MyLbdAskTheExpertScreen screen;

    SearchStockOpenListener(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen) {
        this.screen = myLbdAskTheExpertScreen;
    }

    @Override
    public final void onClick(View view) {
        Bundle bd = new Bundle();
        // The bundle carries a marker value under "BUNDLE_KEY_MYSSTG" for SearchStockScreen to
        // read.
        bd.putString("BUNDLE_KEY_MYSSTG", "mysstg");
        this.screen.openScreenWithExtras(SearchStockScreen.class, bd);
        this.screen.finish();
    }
}
