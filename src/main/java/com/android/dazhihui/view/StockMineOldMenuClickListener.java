/*
 * Handles taps in the older screen's popup menu. Positions 0 to 6 set the task bar mode and a
 * screen mode, call switchMode, and then set the title from menuNames. Positions 1 to 6 also reset
 * the table's scroll first. Position 7 opens StockAddMineListScreen with the screen's name and
 * code arrays. popupWindow6 is dismissed after any tap.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Logger2;

final class StockMineOldMenuClickListener implements AdapterView.OnItemClickListener {

    final StockMineListScreenOld screen;

    StockMineOldMenuClickListener(StockMineListScreenOld screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 设置选中效果
        switch (position) {
            // Position n from 0 to 6 gives screenMode 101 plus n, so position 4 gives 105.
            // Position 0 keeps the table's scroll position and uses task bar mode 13; the others
            // reset the scroll and use -1.
            case 0:
                this.screen.taskBar.setMode(13);
                this.screen.screenMode = 101;
                this.screen.switchMode(this.screen.screenMode);
                // Here the title is set after switchMode, from menuNames at the tapped index, so
                // menuNames needs at least seven entries.
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                // Only positions 0, 1 and 2 log an event id; positions 3 to 6 log nothing.
                Logger2.logEvent("", 3001);
                break;
            case 1:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 102;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                Logger2.logEvent("", 1126);
                break;
            case 2:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 103;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                Logger2.logEvent("", 1020);
                break;
            case 3:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 104;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                break;
            case 4:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 105;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                break;
            case 5:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 106;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                break;
            case 6:
                this.screen.tableLayout.resetScroll();
                this.screen.taskBar.setMode(-1);
                this.screen.screenMode = 107;
                this.screen.switchMode(this.screen.screenMode);
                this.screen.titleView.setTitle(this.screen.menuNames[position]);
                break;
            case 7:
                // If either array is null, both are replaced with empty arrays, so the next screen
                // never gets a null under names or codes.
                if (this.screen.codeList == null || this.screen.nameArr == null) {
                    this.screen.nameArr = new String[0];
                    this.screen.codeList = new String[0];
                }
                Bundle bundle = new Bundle();
                bundle.putStringArray("names", this.screen.nameArr);
                bundle.putStringArray("codes", this.screen.codeList);
                this.screen.openScreenWithExtras(StockAddMineListScreen.class, bundle);
                break;
        }
        // Runs for every position, including any without a case, so each tap closes the popup.
        this.screen.popupWindow6.dismiss();
    }
}
