package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.dazhihui.DateActivity;

/**
 * The list of FundMenu, by position: info, subscription, purchase, redemption, exchange-traded
 * funds, dividend mode, conversion, cancel, order query, deal history, units held, fund accounts.
 * The order and deal queries go through the date form. Subscription, purchase, exchange-traded
 * funds, dividend mode and conversion have no screen in the app: they say so.
 */
final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final FundMenu menu;

    MenuItemClickListener(FundMenu fundMenu) {
        this.menu = fundMenu;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                this.menu.openScreen(FundInfo.class);
                return;
            case 3:
                this.menu.openScreen(FundAtone.class);
                return;
            case 7:
                this.menu.openScreen(FundCancel.class);
                return;
            case 8:
                bundle.putInt("screenId", 3087);
                this.menu.openScreenWithExtras(DateActivity.class, bundle);
                return;
            case 9:
                bundle.putInt("screenId", 3070);
                this.menu.openScreenWithExtras(DateActivity.class, bundle);
                return;
            case 10:
                this.menu.openScreen(FundHoldingTable.class);
                return;
            case 11:
                this.menu.openScreen(FundOpenTable.class);
                return;
            default:
                Toast toast = Toast.makeText(this.menu, "\u3000\u3000该功能暂未开通。", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
        }
    }
}
