/*
 * Sends taps on the depth screen's four grids to other screens, choosing first by the id of the
 * tapped grid and then by the tapped position. The first and second grids read a stock code from
 * Logger2 and copy AppGlobals.pendingCodes into AppGlobals.stockCodeList. They then set
 * selectedStockIndex and pass code, an empty name and a type in a Bundle to
 * screen.openScreenWithExtras. The third grid opens list screens with fixed screenId values. The
 * fourth opens web pages through Logger2.openUrl, or HKMarketScreen through screen.openScreen. The
 * shared AppGlobals fields are written before each launch, and taps on unhandled positions or on
 * other grid ids do nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.util.Logger2;

final class DepthScreenItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The hosting screen, set once in the constructor. Every branch uses it to launch the next
     * screen, and it is also the context passed to openUrl.
     */
    final DepthScreen screen;

    DepthScreenItemClickListener(DepthScreen depthScreen) {
        this.screen = depthScreen;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        String code;
        Bundle extras;
        // Branches on the id of the AdapterView, not on the tapped row, so one listener can serve
        // all four grids. A grid with any other id fails every check below and the tap is ignored.
        int viewId = parent.getId();
        // Only the first grid handles eight positions. The other grids handle three each.
        if (viewId == R.id.gv_depth_first) {
            // Positions 0–2 open MinuteScreen with type 1–3. Positions 3–7 open KlineScreen with
            // type which - 2, so position 3 gives type 1 and position 7 gives type 5.
            switch (which) {
                case 0:
                    // The code is fetched on each tap, so it is whatever getFirstGridCode returns
                    // at that moment, not a value cached when the grid was built.
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    // Every stock branch sets loadState to the last index of pendingCodes (-1 when
                    // the list is empty). It also snapshots the codes into a new loadedNames
                    // array, so later changes to pendingCodes do not change the array.
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    // For example, if pendingCodes holds three codes, selectedStockIndex becomes 2
                    // and stockCodeList gets those three codes in the same order.
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    // The size is read again on every pass. Copying element by element keeps index
                    // i of the array equal to index i of the list.
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    // Only the MinuteScreen branches add isStock and quitquik. The KlineScreen
                    // branches pass type, code and an empty name.
                    extras.putString("code", code);
                    extras.putString("name", "");
                    extras.putInt("type", 1);
                    extras.putInt("isStock", 1);
                    extras.putBoolean("quitquik", true);
                    // The globals above are written before this call, so they are already in place
                    // when the MinuteScreen launch begins.
                    this.screen.openScreenWithExtras(MinuteScreen.class, extras);
                    // Every case returns straight after its launch, so a single tap opens at most
                    // one screen.
                    return;
                case 1:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putString("code", code);
                    extras.putString("name", "");
                    extras.putInt("type", 2);
                    extras.putInt("isStock", 1);
                    extras.putBoolean("quitquik", true);
                    this.screen.openScreenWithExtras(MinuteScreen.class, extras);
                    return;
                case 2:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putString("code", code);
                    extras.putString("name", "");
                    extras.putInt("type", 3);
                    extras.putInt("isStock", 1);
                    extras.putBoolean("quitquik", true);
                    this.screen.openScreenWithExtras(MinuteScreen.class, extras);
                    return;
                case 3:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    // Bundle entries are looked up by key, so putting type first here and last in
                    // the MinuteScreen cases makes no difference.
                    extras.putInt("type", 1);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 4:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 2);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 5:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 3);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 6:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 4);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 7:
                    code = Logger2.getFirstGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 5);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                // Positions 8 and above reach this branch and change no global state, because the
                // globals are written only inside the handled cases.
                default:
                    return;
            }
        } else if (viewId == R.id.gv_depth_second) {
            // Same KlineScreen setup as the first grid, but the code comes from getSecondGridCode
            // and type is which + 1, so positions 0–2 give 1–3.
            switch (which) {
                case 0:
                    // For example, position 2 on this grid reads getSecondGridCode and opens
                    // KlineScreen with type 3. On the first grid, type 3 came from position 5.
                    code = Logger2.getSecondGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 1);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 1:
                    code = Logger2.getSecondGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 2);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                case 2:
                    code = Logger2.getSecondGridCode();
                    extras = new Bundle();
                    AppGlobals.selectedStockIndex = AppGlobals.pendingCodes.size() - 1;
                    AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                    for (int i = 0; i < AppGlobals.pendingCodes.size(); i++) {
                        AppGlobals.stockCodeList[i] = AppGlobals.pendingCodes.get(i);
                    }
                    extras.putInt("type", 3);
                    extras.putString("code", code);
                    extras.putString("name", "");
                    this.screen.openScreenWithExtras(KlineScreen.class, extras);
                    return;
                // Positions past 2 are ignored, and pendingCodes is not copied.
                default:
                    return;
            }
        } else if (viewId == R.id.gv_depth_third) {
            // These rows take no stock code and leave pendingCodes, loadState and loadedNames
            // untouched. They pass only screenId, and for SVListScreen also type and region 0.
            switch (which) {
                case 0:
                    extras = new Bundle();
                    // The screenId values are fixed literals passed through unchanged. None of
                    // these three launches reads Logger2 or AppGlobals.
                    extras.putInt("screenId", 4703);
                    this.screen.openScreenWithExtras(Level2RankingScreen.class, extras);
                    return;
                case 1:
                    extras = new Bundle();
                    extras.putInt("screenId", 4200);
                    extras.putInt("type", 0);
                    extras.putInt("region", 0);
                    this.screen.openScreenWithExtras(SVListScreen.class, extras);
                    return;
                case 2:
                    extras = new Bundle();
                    extras.putInt("screenId", 5601);
                    this.screen.openScreenWithExtras(InterestListScreen.class, extras);
                    return;
                default:
                    return;
            }
        } else if (viewId == R.id.gv_depth_fourth) {
            // Rows 0 and 1 open web pages. The URL for row 0 wraps the page address after the
            // staticize prefix and passes that prefix as well. Row 1 passes null for it.
            switch (which) {
                case 0:
                    String url = "http://news.example/staticize/l=1024&http://news.example/wap/news/hjnc/gaoduan/hjnc_cjkx.html";
                    // Both web rows pass null as the second argument. Only this row supplies a
                    // fourth argument.
                    Logger2.openUrl(this.screen, null, url, "http://news.example/staticize/");
                    return;
                case 1:
                    Logger2.openUrl(this.screen, null, "http://news.example/wap/ui/ydui/index.html?dzhyduiname=%E7%83%AD%E9%97%A8%E6%95%B0%E6%8D%AE", null);
                    return;
                case 2:
                    // This is the only branch that launches without a Bundle, so HKMarketScreen
                    // receives no extras from this listener.
                    this.screen.openScreen(HKMarketScreen.class);
                    return;
                // Positions past 2 on the fourth grid do nothing.
                default:
                    return;
            }
        }
    }
}
