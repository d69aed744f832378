/*
 * Lists the broker entries of the current trade screen and, on a tap, asks in a dialog whether to
 * call that broker's phone number. Both the adapter and the dialog read from
 * AppGlobals.currentTradeScreen. The tapped position is stored in selectedIndex, so the confirm
 * listener can pass this screen to callSelectedNumber and dial the same entry. The dialog is built
 * on the first tap and then reused, with only its message updated.
 */
package com.android.dazhihui.newtrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CustomTitle;

public class CallTradeScreen extends WindowsManager implements
        AdapterView.OnItemClickListener {

    /**
     * Package-visible so callSelectedNumber can read it; holds the position from the most recent
     * onItemClick.
     */
    int selectedIndex;

    private CallTradeAdapter callAdapter;

    private ListView listView;

    private AlertDialog callDialog;

    // Dials the phone number of the selected entry; failures are ignored.
    static void callSelectedNumber(CallTradeScreen screen) {
        try {
            // Strips the "电话:" label and surrounding spaces to leave the bare number, so "电话:
            // 12345" becomes "tel:12345".
            Uri uri = Uri.parse("tel:"
                    + AppGlobals.currentTradeScreen
                            .getItem(screen.selectedIndex).getPhone()
                            .replace("电话:", "").trim());
            // ACTION_CALL dials directly without the dialer's confirmation step and needs the
            // call-phone permission; a denial, like a bad index, ends in the empty catch.
            screen.startActivity(new Intent("android.intent.action.CALL", uri));
        } catch (Exception e) {
        }
    }

    @Override
    public final void initViews() {
        setContentView(R.layout.f_1932);
        CustomTitle titleBar = (CustomTitle) findViewById(R.id.commTitle);
        titleBar.setTitle(AppGlobals.currentTradeScreen.getName());

        listView = (ListView) findViewById(R.id.listview);
        callAdapter = new CallTradeAdapter(this);
        listView.setAdapter(callAdapter);
        listView.setOnItemClickListener(this);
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
    public final void handleData(Response response) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void onMenuItemSelected(int menuID) {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        selectedIndex = arg2;
        // The dialog is created once; later taps only swap its message, so the same confirm and
        // cancel listeners stay attached.
        if (callDialog == null) {
            callDialog = new AlertDialog.Builder(this)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.app_name)
                    .setMessage(
                            "是否拨打券商电话\n"
                                    + AppGlobals.currentTradeScreen.getItem(
                                            selectedIndex).getPhone()
                                    .replace("电话:", ""))
                    .setPositiveButton(R.string.confirm,
                            new CallConfirmListener(this))
                    .setNegativeButton(R.string.cancel,
                            new CallCancelListener(this)).create();
        } else {
            callDialog.setMessage("是否拨打券商电话\n"
                    + AppGlobals.currentTradeScreen.getItem(selectedIndex).getPhone()
                            .replace("电话:", ""));
        }
        callDialog.show();
    }
}
