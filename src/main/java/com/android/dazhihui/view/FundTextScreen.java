/*
 * Shows a fund's text information on a scrolling screen. initViews reads screenId, isStock, code
 * and name from the intent extras, sizes the scroll view, and puts up a loading message. Only when
 * screenId is 2612 does it send an async request, a 2315 frame carrying the code. handleData then
 * swaps the loading message for the formatted string from that reply. Task-bar page changes open
 * other market screens after finishing other activities, the menu key shows a popup backed by
 * refreshHelper, and the back key takes this screen off AppGlobals.windowStack.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.TaskBar;

public class FundTextScreen extends WindowsManager {
    private TaskBar taskBar;
    private TextView infoText;
    private static FundListScreen listScreen;
    private ScrollView scrollView;
    private int[] fundScreenIds = { 2612, 2614, 2615, 2616 };
    private int[] trendScreenIds = { 2611, 2613 };
    private boolean isStock;
    private MenuIconAdapter refreshHelper = null;

    /**
     * The field is static, so every instance of this screen shares the list screen stored here.
     */
    public static void setListScreen(FundListScreen listScreen) {
        FundTextScreen.listScreen = listScreen;
    }

    @Override
    public final void initViews() {
        // The intent must carry an extras bundle, because the following reads call methods on it
        // directly.
        Bundle extras = getIntent().getExtras();

        screenId = extras.getInt("screenId");
        isStock = extras.getBoolean("isStock");
        titleText = extras.getString("code");
        subtitle = extras.getString("name");

        setContentView(R.layout.fund_base_screen);
        setFatherLayout(findViewById(2131493252));

        // The scroll view gets the height left after the bottom, title, task and tab bars. For
        // example, 800 - 60 - 50 - 70 - 40 = 580 pixels.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, AppGlobals.screenHeight - AppGlobals.bottomBarHeight
                        - AppGlobals.titleBarHeight - AppGlobals.taskBarHeight
                        - FundTabHost.tabHeight);
        scrollView = (ScrollView) findViewById(R.id.fund_scrollview);
        scrollView.setLayoutParams(params);

        infoText = (TextView) findViewById(R.id.fund_text);
        // This loading text stays until handleData finds a 2315 reply, and for screen ids other
        // than 2612 no request is sent.
        infoText.setText(getString(R.string.loading));

        RequestFrame req;
        if (screenId == 2612) {
            String fullName = subtitle + "(" + getString(R.string.fund_desc)
                    + ")";

            // The request frame carries only the fund code, and it is closed once sendRequestAsync
            // has been given it.
            req = new RequestFrame(2315);
            req.writeString(titleText);

            sendRequestAsync(new Request2(req, screenId), true);
            req.close();

        } else if (screenId == 2616) {
            String fullName = subtitle + "(" + getString(R.string.fund_manager)
                    + ")";

        }

        refreshHelper = new MenuIconAdapter(this, 2,
                MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);

        taskBar = (TaskBar) this.findViewById(2131493256);
        // The task bar is reset to -1 and then set to index 5, the same index that onPageChanged
        // handles by showing dialog 0.
        taskBar.setSelectedIndex(-1);
        taskBar.setSelectedIndex(5);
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
        try {
            // getResponse gives null when the reply holds no 2315 data, and then the text is left
            // as it was. A parse exception is only printed and also leaves the text unchanged.
            byte[] result = response.getResponse(2315);

            if (result != null) {
                PacketReader rsp = new PacketReader(result);
                String info = rsp.readString();
                infoText.setText(Logger2.formatText(info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPageChanged(int pageId) {
        // The page mapping is 0 stock list 1110, 1 futures 4100, 2 fund list 2601 with isStock, 3
        // world market 20109 (only if access check 1 passes), 4 bonds 20013 and 5 dialog 0. Any
        // other value does nothing.
        switch (pageId) {
        case 0:
            Bundle b = new Bundle();
            b.putInt("screenId", 1110);
            finishOtherActivities();
            openScreenWithExtras(StockListScreen.class, b);
            break;

        case 1:
            b = new Bundle();
            b.putInt("screenId", 4100);
            finishOtherActivities();
            openScreenWithExtras(FutruesScreen.class, b);

            break;
        case 2:
            b = new Bundle();
            b.putInt("screenId", 2601);
            b.putBoolean("isStock", true);

            finishOtherActivities();
            openScreenWithExtras(FundListScreen.class, b);
            break;
        case 3:
            if (Logger2.checkAccess(1, this)) {
                finishOtherActivities();
                b = new Bundle();
                b.putInt("screenId", 20109);
                openScreenWithExtras(WorldMarketScreen.class, b);
            }
            break;
        case 4:
            finishOtherActivities();
            b = new Bundle();
            b.putInt("screenId", 20013);
            openScreenWithExtras(BondScreen.class, b);
            break;
        case 5:
            showDialog(0);
            break;

        }
    }

    @Override
    public final void showPopup() {
        // The popup spans the screen width and is two menu items high.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2,
                refreshHelper);
        super.showPopup();
    }

    @Override
    public final void onMenuItemSelected(int pos) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger2.log("keyCode=" + keyCode);

        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            showPopup();
            break;
        case KeyEvent.KEYCODE_SEARCH:
            openScreen(SearchStockScreen.class);
            break;
        case KeyEvent.KEYCODE_BACK:
            // When this is the last window on the stack, the main menu is opened before finishing
            // so the app still has a screen to show.
            if (AppGlobals.windowStack.size() <= 1) {
                openScreen(MainMenuScreen.class);
            }
            AppGlobals.windowStack.removeElement(this);
            finish();
            break;
        }

        // Every key, handled or not, returns false, which reports the event as not consumed.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown each time it is requested.
        return true;
    }
}
