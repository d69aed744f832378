/*
 * Lowers the volume box by one lot of 100 shares, but only when a stock name is shown and the
 * volume box is not empty.
 */
package com.android.dazhihui.trade;

import android.view.View;

import com.android.dazhihui.util.BitmapLoader;

final class EntrustNewMinusHundredClick implements View.OnClickListener {
    final EntrustNew owner;

    EntrustNewMinusHundredClick(EntrustNew parent) {
        owner = parent;
    }

    @Override
    public final void onClick(View view) {
        if (owner.nameView.getText().toString() == null || owner.nameView.getText().toString().equals("")) {
            return;
        }

        if (owner.volumeInput.getText().toString() == null || owner.volumeInput.getText().toString().equals("")) {
            return;
        }

        int oldValue = BitmapLoader.parseInt(owner.volumeInput.getText().toString());

        // Values below 100 are left unchanged, so this step never makes the volume negative; for
        // example, 250 becomes 150 but 50 stays 50.
        if (oldValue >= 100) {
            oldValue = oldValue - 100;
            owner.volumeInput.setText(oldValue + "");

        }
    }
}
