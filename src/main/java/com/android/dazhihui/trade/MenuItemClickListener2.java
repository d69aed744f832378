/*
 * Maps a tap on the trade menu grid to a screen by position alone, so reordering the grid's cells
 * means changing these cases. Buy and sell share EntrustNew and are told apart by the screenId
 * extra. The history cell first shows a list dialog, and the chosen entry's query type goes to
 * DateActivity. Position 10 asks TradeMenuNew for its exit dialog, and positions past it do
 * nothing.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.DateActivity;

/**
 * The grid of TradeMenuNew. Cells follow its menuNames by position: buy, sell, cancel, history
 * queries, cash and holdings, transfer, today's deals, today's orders, allotment numbers,
 * settings, exit. The history cell asks which query, then opens the date form for it.
 */
final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {
    /**
     * HISTORY_QUERIES and HISTORY_TYPES pair by index through the dialog's which: 资金流水 at index 2
     * opens DateActivity with 3088.
     */
    private static final String[] HISTORY_QUERIES = { "历史委托", "历史成交", "资金流水", "资金对账" };
    /** The date form's query type of each history query. */
    private static final int[] HISTORY_TYPES = { 3055, 3068, 3088, 3091 };

    final TradeMenuNew menu;

    MenuItemClickListener2(TradeMenuNew tradeMenuNew) {
        this.menu = tradeMenuNew;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
            case 1:
                // The direction goes as screenId: 0 buy, 1 sell.
                bundle.putInt("screenId", position);
                this.menu.openScreenWithExtras(EntrustNew.class, bundle);
                return;
            case 2:
                this.menu.openScreen(CancelTable.class);
                return;
            case 3:
                new AlertDialog.Builder(this.menu).setTitle("历史查询").setItems(HISTORY_QUERIES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog choice gets its own Bundle; the outer bundle is unused in
                        // this case.
                        Bundle type = new Bundle();
                        type.putInt("screenId", HISTORY_TYPES[which]);
                        menu.openScreenWithExtras(DateActivity.class, type);
                    }
                }).show();
                return;
            case 4:
                this.menu.openScreen(CapitalandHoldingTable.class);
                return;
            case 5:
                this.menu.openScreen(TransferMenu.class);
                return;
            case 6:
                this.menu.openScreen(BargainTable_today.class);
                return;
            case 7:
                this.menu.openScreen(EntrustTable.class);
                return;
            case 8:
                this.menu.openScreen(LuckyTable_history.class);
                return;
            case 9:
                this.menu.openScreen(ProtectorForm.class);
                return;
            case 10:
                this.menu.showExitDialog();
                return;
            default:
                return;
        }
    }
}
