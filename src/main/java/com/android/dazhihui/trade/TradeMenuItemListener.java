package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.protocol.TradeManager;
import com.android.dazhihui.trade.protocol.TradeRequest;

/**
 * Maps positions in TradeMenu's item list to actions, so positions must follow the list's item
 * order. Most positions open a screen through openScreen or openScreenWithExtras. Positions 8 to
 * 10 start history tables through an explicit Intent carrying a screenId extra. Position 11 logs
 * out, position 13 asks for confirmation, and any other position does nothing.
 */
final class TradeMenuItemListener implements AdapterView.OnItemClickListener {
    final TradeMenu menu;

    TradeMenuItemListener(TradeMenu tradeMenu) {
        this.menu = tradeMenu;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        switch (position) {
            case 0:
                this.menu.openScreen(CapitalandHoldingTable.class);
                return;
            case 1:
                this.menu.openScreen(TradeMenuNew.class);
                return;
            // Positions 2 and 3 open the same EntrustNew screen and differ only in screenId, 0
            // versus 1.
            case 2:
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 0);
                this.menu.openScreenWithExtras(EntrustNew.class, bundle);
                return;
            case 3:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("screenId", 1);
                this.menu.openScreenWithExtras(EntrustNew.class, bundle2);
                return;
            case 4:
                this.menu.openScreen(CancelTable.class);
                return;
            case 5:
                this.menu.openScreen(TransferMenu.class);
                return;
            case 6:
                this.menu.openScreen(EntrustTable.class);
                return;
            case 7:
                this.menu.openScreen(BargainTable_today.class);
                return;
            // These three are built by hand with setClass and startActivity. Their screenId values
            // are 3055 for EntrustTable_history, 3068 for BargainTable_history and 3069 for
            // LuckyTable_history.
            case 8:
                intent = new Intent();
                Bundle bundle3 = new Bundle();
                bundle3.putInt("screenId", 3055);
                intent.putExtras(bundle3);
                intent.setClass(this.menu, EntrustTable_history.class);
                this.menu.startActivity(intent);
                return;
            case 9:
                intent = new Intent();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("screenId", 3068);
                intent.putExtras(bundle4);
                intent.setClass(this.menu, BargainTable_history.class);
                this.menu.startActivity(intent);
                return;
            case 10:
                intent = new Intent();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("screenId", 3069);
                intent.putExtras(bundle5);
                intent.setClass(this.menu, LuckyTable_history.class);
                this.menu.startActivity(intent);
                return;
            // This logout clears the session before TradeManager logs out and leaves
            // TradeRequest.loggedIn unchanged. TradeMenuLogoutListener, by contrast, sets that
            // flag to false and logs out before clearing.
            case 11:
                TradeRequest.clearSession();
                TradeManager.getInstance().logout();
                this.menu.finish();
                return;
            case 12:
                this.menu.openScreen(ProtectorForm.class);
                return;
            // Position 13 only calls showConfirmDialog and logs nothing out itself.
            case 13:
                this.menu.showConfirmDialog();
                return;
            default:
                return;
        }
    }
}
