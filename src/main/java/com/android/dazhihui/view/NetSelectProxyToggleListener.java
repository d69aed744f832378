/*
 * Toggles proxy use on NetSelectScreen: it flips proxyEnabled, mirrors it on the checkbox, and
 * shows the host and port inputs (visibility 0) or removes them from layout (visibility 8).
 */
package com.android.dazhihui.view;

import android.view.View;

final class NetSelectProxyToggleListener implements View.OnClickListener {
    final NetSelectScreen screen;

    NetSelectProxyToggleListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onClick(View view) {
        // The flag is the source of truth; the checkbox is set from it instead of being read.
        this.screen.proxyEnabled = !this.screen.proxyEnabled;
        this.screen.proxyCheckBox.setChecked(this.screen.proxyEnabled);
        if (this.screen.proxyEnabled) {
            this.screen.proxyHostInput.setVisibility(0);
            this.screen.proxyPortInput.setVisibility(0);
            return;
        }
        this.screen.proxyHostInput.setVisibility(8);
        this.screen.proxyPortInput.setVisibility(8);
    }
}
