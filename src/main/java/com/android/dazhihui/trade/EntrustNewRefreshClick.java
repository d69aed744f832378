/*
 * Click handler that only calls EntrustNew.refreshQuote, letting a button request the quote again.
 */
package com.android.dazhihui.trade;

import android.view.View;

final class EntrustNewRefreshClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewRefreshClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        owner.refreshQuote();
    }
}
