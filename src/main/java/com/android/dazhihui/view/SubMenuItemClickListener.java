/*
 * Routes a tap in the sub-menu grid to another screen. The target depends on both the tapped
 * position and the screen's screenId: 1002 and 1001 each lead to their own set of screens, most
 * given a numeric screenId extra. For any other screenId, positions 0 to 5 do nothing. Positions
 * 6, 7 and 8 have fallback branches: 6 opens InterestListScreen with 5601, 7 opens a web page
 * through Logger2.openUrl, and 8 opens HKMarketScreen. Several 1001 branches log an event id
 * before opening, and a position past 8 does nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Logger2;

final class SubMenuItemClickListener implements AdapterView.OnItemClickListener {

    final SubMenuScreen screen;

    SubMenuItemClickListener(SubMenuScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // bundle stays null on paths that open a screen without extras; each path that needs
        // extras builds a fresh Bundle.
        Bundle bundle = null;
        switch (position) {
            case 0:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20102);
                    this.screen.openScreenWithExtras(com.android.dazhihui.view
                            .StockListScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3116);
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4703);
                    this.screen.openScreenWithExtras(Level2RankingScreen.class,
                            bundle);
                }
                break;
            case 1:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4100);
                    // Under 1002, positions 1 and 7 both open FutruesScreen and differ only in the
                    // screenId extra, 4100 or 4120.
                    this.screen.openScreenWithExtras(FutruesScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3112);
                    bundle = new Bundle();
                    bundle.putInt("screenId", 1111);
                    this.screen.openScreenWithExtras(StockFundScreen.class,
                            bundle);
                }
                break;
            case 2:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20109);
                    // Under 1002, positions 2 and 6 both open WorldMarketScreen and differ only in
                    // the screenId extra, 20109 or 20110.
                    this.screen.openScreenWithExtras(WorldMarketScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    /** 板块资金流向 */
                    Logger2.logEvent("", 3118);
                    // null is passed in place of a bundle, so no extras are attached for this
                    // screen.
                    this.screen.openScreenWithExtras(PlateFundScreen.class,
                            null);
                }
                break;
            case 3:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 2601);
                    // The isStock flag is added for this entry only.
                    bundle.putBoolean("isStock", true);
                    this.screen.openScreenWithExtras(FundListScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3119);
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4050);
                    this.screen.openScreenWithExtras(com.android.dazhihui
                            .view.FiveMinuteListScreen.class, bundle);
                }
                break;
            case 4:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 20013);
                    this.screen.openScreenWithExtras(BondScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3120);
                    // Opened through openScreen with no bundle at all.
                    this.screen.openScreen(ProfitExpectedScreen.class);
                }
                break;
            case 5:
                // This case tests 1001 before 1002, the reverse of the other cases; the ids are
                // distinct, so the order does not change the result. HKMarketScreen is reached
                // here under 1002, and from position 8 under any other id.
                if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3121);
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4601);
                    this.screen.openScreenWithExtras(PartstaticScreen.class,
                            bundle);
                } else if (this.screen.screenId == 1002) {
                    /** 港股市场 */
                    this.screen.openScreen(HKMarketScreen.class);
                }
                break;
            case 6:
                // The bundle is created before the id test, but only the 1002 branch and the
                // fallback fill and pass it; the 1001 branch leaves it unused.
                bundle = new Bundle();
                if (this.screen.screenId == 1002) {
                    bundle.putInt("screenId", 20110);
                    this.screen.openScreenWithExtras(WorldMarketScreen.class, bundle);
                } else if (this.screen.screenId == 1001) {
                    Logger2.logEvent("", 3122);
                    this.screen.openScreen(TradeAttentionScreen.class);
                } else {
                    bundle.putInt("screenId", 5601);
                    this.screen.openScreenWithExtras(InterestListScreen.class,
                            bundle);
                }
                break;
            // 期货|热门数据
            case 7:
                if (this.screen.screenId == 1002) {
                    bundle = new Bundle();
                    bundle.putInt("screenId", 4120);
                    this.screen.openScreenWithExtras(FutruesScreen.class, bundle);
                } else {
                    // Any screenId other than 1002, including 1001, opens this fixed URL, whose
                    // query is already percent-encoded in the literal.
                    Logger2
                            .openUrl(
                                    this.screen,
                                    null,
                                    "http://news.example/wap/ui/ydui/index.html?yduiname=%E7%83%AD%E9%97%A8%E6%95%B0%E6%8D%AE",
                                    null);

                }
                break;
            case 8:
                // 1002 opens USMarketScreen; any other id, 1001 included, opens HKMarketScreen.
                if (this.screen.screenId == 1002) {
                    /** 美股市场 */
                    this.screen.openScreen(
                            USMarketScreen.class);
                } else {
                    /** 港股市场 */
                    this.screen.openScreen(HKMarketScreen.class);
                }
                break;
        }

    }
}
