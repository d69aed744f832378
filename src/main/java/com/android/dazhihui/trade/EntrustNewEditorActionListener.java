/*
 * When the price box reports action id 6 (EditorInfo.IME_ACTION_DONE) and a stock name is shown,
 * recomputes the maximum buyable share count. The count comes from availableAmount divided by the
 * typed price, rounded down to a whole lot of 100.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.dazhihui.util.BitmapLoader;

final class EntrustNewEditorActionListener implements TextView.OnEditorActionListener {
    final EntrustNew owner;

    EntrustNewEditorActionListener(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 6 && owner.nameView.getText().toString() != null
                && !owner.nameView.getText().toString().equals("")) {
            if (owner.availableAmount > 0 && BitmapLoader.parseDouble(owner.priceInput.getText().toString()) > 0) {
                double sharesmax = owner.availableAmount / BitmapLoader.parseDouble(owner.priceInput.getText().toString());
                // Example: 10000 available at price 3.00 gives 3333.3, and (long) 33.33 times 100
                // shows 3300股.
                owner.sharesView.setText((((long) (sharesmax / 100L)) * 100L) + "股");
            }
        }
        // Returning false leaves the editor's default action handling in place.
        return false;
    }
}
