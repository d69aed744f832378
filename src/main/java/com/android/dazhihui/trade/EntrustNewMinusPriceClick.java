/*
 * Lowers the price box by 0.01 when a stock name and a price are present. It then refreshes the
 * maximum share count in sharesView from availableAmount and the new price.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BitmapLoader;

final class EntrustNewMinusPriceClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewMinusPriceClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.nameView.getText().toString() == null || owner.nameView.getText().toString().equals("")) {
            return;
        }
        if (owner.priceInput.getText().toString() == null || owner.priceInput.getText().toString().equals("")) {
            return;
        }
        double oldPrice = BitmapLoader.parseDouble(owner.priceInput.getText().toString());
        if (oldPrice > 0) {
            // For example, 3.10 minus 0.01 is not exactly 3.09 in double arithmetic, so the result
            // goes through formatDouble with the 0.00 pattern; prices of zero or less are left
            // alone.
            owner.priceInput.setText(BitmapLoader.formatDouble(oldPrice - 0.01, "0.00"));
        }
        if (owner.availableAmount > 0 && BitmapLoader.parseDouble(owner.priceInput.getText().toString()) > 0) {
            double sharesmax = owner.availableAmount / BitmapLoader.parseDouble(owner.priceInput.getText().toString());
            owner.sharesView.setText(((int) (sharesmax / 100)) * 100 + "股");
        }
    }
}
