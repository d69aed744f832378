/*
 * Handles taps in the screen's popup menu. Positions 0 to 6 each record the grid selection, set
 * the task bar mode, set the title from gridLabels, set a screen mode and call switchMode.
 * Position 7 opens StockAddMineListScreen with the screen's current names and codes. The popup is
 * dismissed after any tap.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Logger2;

final class StockMineMenuClickListener implements AdapterView.OnItemClickListener {

    final StockMineListScreen screen;

    StockMineMenuClickListener(StockMineListScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        /** 设置选中效果 */
        switch (position) {
            // Position n from 0 to 6 gives screenMode 101 plus n, so position 2 gives 103. Only
            // position 0 sets task bar mode 13; the others set -1.
            case 0:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(13);
                // The title is read from gridLabels at the tapped index, so gridLabels needs at
                // least seven entries.
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 101;
                this.screen.switchMode(this.screen.screenMode);
                // Only positions 0, 1 and 2 log an event with a numeric id; positions 3 to 6 log
                // nothing.
                Logger2.logEvent("", 3001);
                break;
            case 1:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 102;
                this.screen.switchMode(this.screen.screenMode);
                Logger2.logEvent("", 1126);
                break;
            case 2:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 103;
                this.screen.switchMode(this.screen.screenMode);
                Logger2.logEvent("", 1020);
                break;
            case 3:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 104;
                this.screen.switchMode(this.screen.screenMode);
                break;
            case 4:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 105;
                this.screen.switchMode(this.screen.screenMode);
                break;
            case 5:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 106;
                this.screen.switchMode(this.screen.screenMode);
                break;
            case 6:
                this.screen.gridSelected = position;
                this.screen.taskBar.setMode(-1);
                this.screen.titleView.setTitle(this.screen.gridLabels[position]);
                this.screen.screenMode = 107;
                this.screen.switchMode(this.screen.screenMode);
                break;
            case 7:
                Bundle bundle = new Bundle();
                // Each list is copied into a String array of its own size, so the next screen gets
                // plain arrays holding the names and the codes in list order.
                bundle.putStringArray("names", this.screen.nameList.toArray(new String[this.screen
                        .nameList.size()]));
                bundle.putStringArray("codes", this.screen.codeList.toArray(new String[this.screen
                        .codeList.size()]));
                this.screen.openScreenWithExtras(StockAddMineListScreen.class, bundle);
                break;
        }
        // This runs after the switch for every position, including any without a case, so each tap
        // closes the popup.
        this.screen.popupWindow5.dismiss();
    }
}
