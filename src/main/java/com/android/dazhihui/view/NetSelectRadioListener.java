package com.android.dazhihui.view;

import android.widget.RadioGroup;

import com.melnero.ydzq.R;

/**
 * Stores the checked button as a network type in the screen: cmwap gives 1, the next id gives 2.
 */
final class NetSelectRadioListener implements RadioGroup.OnCheckedChangeListener {
    final NetSelectScreen screen;

    NetSelectRadioListener(NetSelectScreen netSelectScreen) {
        this.screen = netSelectScreen;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio button ids are consecutive; map them to a 1-based network type.
        this.screen.gprsType = (checkedId - R.id.nettype_1) + 1;
    }
}
