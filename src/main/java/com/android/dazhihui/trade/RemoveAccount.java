/*
 * Lists each stored account as its columns 0 and 2 joined by two spaces. A tapped account is
 * confirmed in a dialog; then accountRecords is rebuilt without it, saved through AccountDb, and
 * the list is redrawn. selectedIndex carries the tapped position from onItemClick to the dialog's
 * onClick, so the dialog acts on the row tapped last.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 删除帐户: the stored trade accounts (AccountDb.accountRecords, broker and account); a tapped one
 * is removed from the store after a confirmation. The trade login closed itself to open this
 * screen, so Back opens it again.
 */
public class RemoveAccount extends WindowsManager implements AdapterView.OnItemClickListener, DialogInterface.OnClickListener {
    private ListView listView;
    /**
     * Set by each tap and read when the dialog is confirmed.
     */
    private int selectedIndex;

    @Override
    public final void initViews() {
        this.screenId = 30024;
        setContentView(R.layout.departtable_layout);
        ((CustomTitle) findViewById(R.id.titleBar)).setTitle("删除帐户");
        this.listView = (ListView) findViewById(R.id.listView1);
        this.listView.setOnItemClickListener(this);
        new AccountDb(this).close();
        showAccounts();
    }

    private void showAccounts() {
        String[] names = new String[AccountDb.accountRecords.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = AccountDb.accountRecords[i][0] + "  " + AccountDb.accountRecords[i][2];
        }
        this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.selectedIndex = position;
        new AlertDialog.Builder(this).setTitle("删除帐户")
                .setMessage(AccountDb.accountRecords[position][0] + "  " + AccountDb.accountRecords[position][2])
                .setPositiveButton(R.string.confirm, this).setNegativeButton(R.string.cancel, null).show();
    }

    /** Confirmed: the account goes from the stored list. */
    public final void onClick(DialogInterface dialog, int which) {
        // Copies every row except the selected one: with 3 records and selectedIndex 1, kept gets
        // rows 0 and 2 at positions 0 and 1. The row arrays themselves are shared, not copied.
        String[][] kept = new String[AccountDb.accountRecords.length - 1][];
        for (int i = 0, k = 0; i < AccountDb.accountRecords.length; i++) {
            if (i != this.selectedIndex) {
                kept[k++] = AccountDb.accountRecords[i];
            }
        }
        AccountDb store = new AccountDb(this);
        // accountRecords is replaced before save is called and before the list is redrawn from it.
        AccountDb.accountRecords = kept;
        store.save(39);
        store.close();
        showAccounts();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reopens TradeLoginCenter and finishes this screen; returning true keeps the default
        // Back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openScreen(TradeLoginCenter.class);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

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
