/*
 * On click, copies the text of EntrustNew's quoteView5 into the price box, replacing any typed
 * price.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustNewCopyValue5Click implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewCopyValue5Click(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.priceInput.setText(owner.quoteView5.getText().toString());
    }
}
