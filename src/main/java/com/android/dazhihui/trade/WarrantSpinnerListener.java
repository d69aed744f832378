/*
 * Selecting an item in the spinner runs the warrant query of the Warrant this listener was built
 * with, and only when that warrant already holds a six-character stock code.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Another shareholder account asks the warrant again, so the volumes shown are the account's.
 */
final class WarrantSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Warrant warrant;

    WarrantSpinnerListener(Warrant warrant) {
        this.warrant = warrant;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (this.warrant.stockCode.length() == 6) {
            this.warrant.queryWarrantInfo();
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
