/*
 * Records the spinner's selected position in FundAtone.selectedIndex. When the selection is
 * cleared, the last index is kept because onNothingSelected is empty.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

final class FundAtoneSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FundAtone owner;

    FundAtoneSpinnerListener(FundAtone parent) {
        owner = parent;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterview, View view,
                                     int position, long id) {
        owner.selectedIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterview) {
    }
}
