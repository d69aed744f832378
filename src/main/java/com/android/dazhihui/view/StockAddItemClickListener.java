/*
 * Click handler bound to one row's delete button together with that row's position. It records the
 * position on the screen, then either asks for confirmation through dialog 5002 when
 * needAddStockTip is 0, or removes the row at once.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.AppGlobals;

final class StockAddItemClickListener implements View.OnClickListener {
    final StockAddMineAdapter adapter;
    final int position;

    StockAddItemClickListener(StockAddMineAdapter arg1, int arg2) {
        super();
        this.adapter = arg1;
        this.position = arg2;
    }

    public final void onClick(View arg2) {
        // Only the delete button's id is handled; clicks from any other view return without
        // action.
        switch(arg2.getId()) {
            case 2131493139: {
                this.adapter.screen.selectedIndex = this.position;
                if(AppGlobals.needAddStockTip == 0) {
                    this.adapter.screen.showDialog(5002);
                }
                else {
                    this.adapter.screen.adapter.removeAt(this.adapter.screen.selectedIndex);
                }

                return;
            }
            default: {
                return;
            }
        }
    }
}
