/*
 * Menu screen listing the ways to trade outside the app. initViews reads the extras and builds a
 * one-row list; tapping it opens TelephoneTradeScreen with the login flag and a telephone-trade
 * marker. The flag also changes Back. WindowsManager's data, timer and menu callbacks are left
 * empty.
 */
package com.android.dazhihui.newtrade;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 外部交易: trading outside this app. The way offered is the brokers' telephone trading, the A–Z
 * list of broker hotlines (TelephoneTradeScreen). The extras give the screen id and "login1falg",
 * not 0 when the trade login opened this screen; it is passed on, and Back then returns to the
 * trade login as the hotline list does.
 */
public class TradeOutsideScreen extends WindowsManager implements AdapterView.OnItemClickListener {
    /**
     * The list's only row, so every tap means telephone trading.
     */
    private static final String[] ENTRIES = { "电话委托" };
    private int loginFlag = 0;

    @Override
    public final void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.screenId = extras.getInt("screenId");
            // A missing key reads as 0, so a screen opened without the flag handles Back normally.
            this.loginFlag = extras.getInt("login1falg");
        }
        setContentView(R.layout.departtable_layout);
        ((CustomTitle) findViewById(R.id.titleBar)).setTitle("外部交易");
        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ENTRIES));
        listView.setOnItemClickListener(this);
    }

    /**
     * position is not read, because the list has a single row.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("login1falg", this.loginFlag);
        bundle.putBoolean("telephoneTrade", true);
        openScreenWithExtras(TelephoneTradeScreen.class, bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the flag set, Back opens the trade login and finishes this screen instead of
        // returning to whatever lies under it.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.loginFlag != 0) {
            openScreen(TradeLoginCenter.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This screen's own code sends no requests, so there is no data, error, timer or menu work to
     * handle.
     */
    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void handleData(Response response) {
    }

    @Override
    public final void onMenuItemSelected(int id) {
    }
}
