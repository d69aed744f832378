/*
 * Both callbacks return without reading parent, view, position or id. Selecting or clearing an
 * account therefore leaves no state behind, and nothing is kept from the constructor's argument.
 */
package com.android.dazhihui.newtrade;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens to the account spinner of Accountlogin. The screen's account list is empty and it keeps
 * no selection, so a pick changes nothing; the login itself is done by TradeLoginCenter.
 */
final class AccountSelectedListener implements AdapterView.OnItemSelectedListener {

    AccountSelectedListener(Accountlogin accountlogin) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
