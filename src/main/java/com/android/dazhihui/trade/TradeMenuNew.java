/*
 * Shows the trade menu screen: initViews builds a four-column grid of trade actions and prepares a
 * second, shorter adapter that showPopup displays when the menu key is pressed. Grid taps go to
 * MenuItemClickListener2, and the task bar's page changes go to onPageChanged, which clears other
 * activities and opens a market screen. showExitDialog asks before logging out, and the remaining
 * lifecycle and data callbacks are left empty.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.GridView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.BondScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.FutruesScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TaskBar;

public class TradeMenuNew extends WindowsManager {
    private GridView gridView2;
    private MenuIconAdapter gridAdapter = null;
    /**
     * menuNames and menuIcons are parallel arrays: the label at index i pairs with the icon at
     * index i, so both must keep the same length (11) and order when an entry is added or removed.
     */
    private String[] menuNames = new String[]{"委托买入", "委托卖出", "委托撤单", "历史查询", "资金股份", "银证转账", "当日成交", "当日委托", "新股配号", "委托设置", "退    出"};
    private Integer[] menuIcons = new Integer[]{Integer.valueOf(R.drawable.menu_icon_buy), Integer.valueOf(R.drawable.menu_icon_sell), Integer.valueOf(R.drawable.menu_icon_cancel), Integer.valueOf(R.drawable.menu_icon_history), Integer.valueOf(R.drawable.menu_icon_fund_stock), Integer.valueOf(R.drawable.menu_icon_zzzz), Integer.valueOf(R.drawable.menu_icon_today_result), Integer.valueOf(R.drawable.menu_icon_today_order), Integer.valueOf(R.drawable.menu_icon_newstock), Integer.valueOf(R.drawable.menu_icon_setting), Integer.valueOf(R.drawable.menu_icon_logout)};
    private int verticalSpacing;
    private TaskBar taskBar;
    private BottomButton bottomButton;
    private CustomTitle customTitle;

    @Override
    public final void initViews() {
        this.screenId = 30022;
        setContentView(R.layout.activity_menu);
        setFatherLayout(findViewById(R.id.layout));
        this.customTitle = (CustomTitle) findViewById(R.id.customTitle);
        this.customTitle.setTitle("委托菜单");
        this.taskBar = (TaskBar) findViewById(R.id.taskBar);
        this.taskBar.setMode(14);
        this.taskBar.setSelectedIndex(5);
        this.bottomButton = (BottomButton) findViewById(R.id.bottomButton);
        this.gridView2 = (GridView) findViewById(R.id.gridView2);
        // The main grid uses adapter mode 1 over the trade arrays. The popup adapter built below
        // uses mode 2 over MenuResources' short lists and is only used by showPopup.
        this.gridView2.setAdapter(new MenuIconAdapter(this, 1, this.menuIcons, this.menuNames));
        this.gridView2.setSelector(R.drawable.blank_drawable);
        this.gridView2.setNumColumns(4);
        this.gridView2.setVerticalSpacing(this.verticalSpacing);
        // The listener receives this screen, so tap handling can act on this activity.
        this.gridView2.setOnItemClickListener(new MenuItemClickListener2(this));
        this.gridAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        findViewById(R.id.taskBar);
        Logger2.logEvent("", 3029);
    }

    @Override
    public final void onTimer() {
    }

    @Override
    public final void releaseResources() {
    }

    /**
     * The positive button hands off to TradeMenuNewLogoutListener and the negative button to
     * TradeMenuNewCancelListener; the dialog itself keeps no state on this screen.
     */
    public final void showExitDialog() {
        new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.exit_tips).setPositiveButton(R.string.about_ok, new TradeMenuNewLogoutListener(this)).setNegativeButton(R.string.about_cancel, new TradeMenuNewCancelListener(this)).show();
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void handleException(Exception exception) {
    }

    @Override
    public final void handleData(Response response) {
    }

    /**
     * Each known page index puts a screenId into the extras bundle, finishes other activities and
     * opens the target screen; any other index does nothing. For example, page 2 opens
     * FundListScreen with screenId 2601 and isStock set to true.
     */
    @Override
    public final void onPageChanged(int currentPage) {
        Bundle param = new Bundle();
        switch (currentPage) {
            case 0:
                param.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, param);
                return;
            case 1:
                param.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, param);
                return;
            case 2:
                param.putInt("screenId", 2601);
                param.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, param);
                return;
            case 3:
                // Page 3 is gated. If Logger2.checkAccess(1, this) returns false, the method
                // returns before finishActivities runs, so the current activity stack stays as it
                // is.
                if (Logger2.checkAccess(1, this)) {
                    finishOtherActivities();
                    param.putInt("screenId", 20109);
                    openScreenWithExtras(WorldMarketScreen.class, param);
                    return;
                }
                return;
            case 4:
                finishOtherActivities();
                param.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, param);
                return;
            default:
                return;
        }
    }

    @Override
    public final void showPopup() {
        // The popup spans the full screen width and two menu-item heights and is filled from the
        // gridAdapter built in initViews. Calling this before initViews would pass a null adapter.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.gridAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 82 and 84 are Android's menu and search key codes. Both are still passed to
        // super.onKeyDown, so the base handling runs after the popup or search screen opens.
        if (keyCode == 82) {
            showPopup();
        }
        if (keyCode == 84) {
            openScreen(SearchStockScreen.class);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onMenuItemSelected(int menuPosition) {
    }
}
