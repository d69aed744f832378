/*
 * Checkbox listener that stores the checked state as 1 or 0 in AppGlobals.needAddStockTip and
 * saves it under "NEEDADDSTOCKTIP" through a RmsAdapter.
 */
package com.android.dazhihui;

import android.widget.CompoundButton;

import com.android.dazhihui.rms.RmsAdapter;

final class WindowsManagerNeedTipCheck2 implements CompoundButton.OnCheckedChangeListener {
    final WindowsManager manager;

    WindowsManagerNeedTipCheck2(WindowsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppGlobals.needAddStockTip = isChecked ? 1 : 0;
        RmsAdapter adapter = new RmsAdapter(manager);
        adapter.putInt("NEEDADDSTOCKTIP", AppGlobals.needAddStockTip);
        // Each toggle opens its own adapter and closes it right after the single write.
        adapter.close();
    }
}
