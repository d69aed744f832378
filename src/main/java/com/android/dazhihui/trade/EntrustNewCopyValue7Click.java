/*
 * On click, copies the text of EntrustNew's quoteView7 into the price box, replacing any typed
 * price.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustNewCopyValue7Click implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewCopyValue7Click(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.priceInput.setText(owner.quoteView7.getText().toString());
    }
}
