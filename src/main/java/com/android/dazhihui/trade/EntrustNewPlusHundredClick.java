/*
 * Raises the volume box by one lot of 100 shares while a stock name is shown. An empty box is set
 * straight to 100.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BitmapLoader;

final class EntrustNewPlusHundredClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewPlusHundredClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.nameView.getText().toString() == null || owner.nameView.getText().toString().equals("")) {
            return;
        }

        int oldValue;
        if (owner.volumeInput.getText().toString() == null || owner.volumeInput.getText().toString().equals("")) {
            owner.volumeInput.setText("100");

        } else {
            oldValue = BitmapLoader.parseInt(owner.volumeInput.getText().toString());
            // The box text is parsed with BitmapLoader.parseInt before the lot is added, so, for
            // example, 300 becomes 400.
            oldValue = oldValue + 100;
            owner.volumeInput.setText(oldValue + "");
        }
    }
}
