/*
 * Raises the price box by 0.01 while a stock name is shown, starting at 0.01 when the box is
 * empty. It then recomputes the lot-rounded maximum share count in sharesView.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BitmapLoader;

final class EntrustNewPlusPriceClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewPlusPriceClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.nameView.getText().toString() == null || owner.nameView.getText().toString().equals("")) {
            return;
        }

        double oldPrice;
        if (owner.priceInput.getText().toString() == null || owner.priceInput.getText().toString().equals("")) {
            owner.priceInput.setText("0.01");
        } else {
            oldPrice = BitmapLoader.parseDouble(owner.priceInput.getText().toString());
            // Formatting with the 0.00 pattern keeps two decimals, so 3.09 plus 0.01 is shown as
            // 3.10.
            owner.priceInput.setText(BitmapLoader.formatDouble(oldPrice + 0.01, "0.00"));
        }
        // Example: 5000 available at 2.50 gives 2000.0, so (int) 20.0 times 100 shows 2000股.
        if (owner.availableAmount > 0 && BitmapLoader.parseDouble(owner.priceInput.getText().toString()) > 0) {
            double sharesmax = owner.availableAmount / BitmapLoader.parseDouble(owner.priceInput.getText().toString());
            owner.sharesView.setText(((int) (sharesmax / 100)) * 100 + "股");
        }
    }
}
