/*
 * On click, copies quoteView6 into the price box; after the code watcher resets the form, that
 * text is "---".
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustNewCopyValue6Click implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewCopyValue6Click(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.priceInput.setText(owner.quoteView6.getText().toString());
    }
}
