/*
 * Builds an activity group whose tab host shows five icon-only tabs, each an embedded screen
 * started from its own intent. Every intent carries the same name and code taken from this
 * activity's extras, plus a per-tab screenId and isStock flag. Once the window gains focus, the
 * measured tab strip size is stored in static fields and AppGlobals.rectLeft is rebuilt from it,
 * so other screens can read those values only after this host has been laid out.
 */
package com.android.dazhihui.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.widget.CustomTitle;

/**
 * Hosts five tabs, each an embedded activity given the same name and code plus its own screenId
 * and isStock flag.
 */
public class FundTabHost extends ActivityGroup {
    private String code;
    private TabHost tabHost;
    private String title;
    /**
     * These are static, so every reader sees whichever host most recently changed focus.
     */
    public static int tabWidth = 0;
    public static int tabHeight = 0;
    private TabWidget tabWidget = null;

    @Override // android.app.ActivityGroup, android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, which is why this call comes
        // ahead of the layout.
        requestWindowFeature(1);
        // The launching intent must carry extras with code and name. A missing bundle would throw
        // here, before any tab exists.
        Bundle bundle = getIntent().getExtras();
        this.code = bundle.getString("code");
        this.title = bundle.getString("name");
        setContentView(R.layout.tabhost);
        this.tabHost = (TabHost) findViewById(R.id.rootTabHost);
        // The tab strip is looked up by a numeric framework id. It is kept only so its size can be
        // read after layout.
        this.tabWidget = (TabWidget) findViewById(16908307);
        // Intent-backed tabs need setup with the local activity manager before any addTab.
        this.tabHost.setup(getLocalActivityManager());
        ((CustomTitle) findViewById(R.id.title)).setTitle(this.title);
        // Every spec uses an empty tag.
        TabHost.TabSpec spec1 = this.tabHost.newTabSpec("");
        TabHost.TabSpec spec2 = this.tabHost.newTabSpec("");
        TabHost.TabSpec spec3 = this.tabHost.newTabSpec("");
        TabHost.TabSpec spec4 = this.tabHost.newTabSpec("");
        TabHost.TabSpec spec5 = this.tabHost.newTabSpec("");
        // Passing a null label leaves each tab with only its drawable.
        spec1.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fund_icon_trend));
        spec2.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fund_icon_text));
        spec3.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fund_icon_hold));
        spec4.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fund_icon_share));
        spec5.setIndicator(null, getBaseContext().getResources().getDrawable(R.drawable.fund_icon_struct));
        Intent trendIntent = new Intent(this, FundTrend.class);
        trendIntent.putExtra("screenId", 2611);
        trendIntent.putExtra("isStock", true);
        trendIntent.putExtra("name", this.title);
        trendIntent.putExtra("code", this.code);
        spec1.setContent(trendIntent);
        Intent textInfoIntent = new Intent(this, FundTextScreen.class);
        // The text tab is the only one that gets isStock false. The other four get true.
        textInfoIntent.putExtra("screenId", 2612);
        textInfoIntent.putExtra("isStock", false);
        textInfoIntent.putExtra("name", this.title);
        textInfoIntent.putExtra("code", this.code);
        spec2.setContent(textInfoIntent);
        Intent holdIntent = new Intent(this, FundHold.class);
        holdIntent.putExtra("screenId", 2613);
        holdIntent.putExtra("isStock", true);
        holdIntent.putExtra("name", this.title);
        holdIntent.putExtra("code", this.code);
        spec3.setContent(holdIntent);
        Intent shareIntent = new Intent(this, FundShare.class);
        shareIntent.putExtra("screenId", 2614);
        shareIntent.putExtra("isStock", true);
        shareIntent.putExtra("name", this.title);
        shareIntent.putExtra("code", this.code);
        spec4.setContent(shareIntent);
        // FundStruct reads only code and name from these extras. Its initViews chooses screen 2615
        // on its own and does not read screenId.
        Intent structIntent = new Intent(this, FundStruct.class);
        structIntent.putExtra("screenId", 2615);
        structIntent.putExtra("isStock", true);
        structIntent.putExtra("name", this.title);
        structIntent.putExtra("code", this.code);
        spec5.setContent(structIntent);
        // Tab order follows these adds: FundTrend, FundTextScreen, FundHold, FundShare,
        // FundStruct.
        this.tabHost.addTab(spec1);
        this.tabHost.addTab(spec2);
        this.tabHost.addTab(spec3);
        this.tabHost.addTab(spec4);
        this.tabHost.addTab(spec5);
    }

    @Override // android.app.Activity
    public void onWindowFocusChanged(boolean hasFocus) {
        // Read here rather than in onCreate because the widget has no size until it has been laid
        // out. FundStruct.onPostInit reads tabHeight, which stays 0 before this runs.
        tabWidth = this.tabWidget.getWidth();
        tabHeight = this.tabWidget.getHeight();
        // For example, cursorCol 800 minus menuCount 60, tabHeight 70, iconIndex 34 and menuIndex
        // 40 leaves 596.
        AppGlobals.rectLeft = new Rect2(0, 0, AppGlobals.screenWidth, (((AppGlobals.screenHeight - AppGlobals.titleBarHeight) - tabHeight) - AppGlobals.taskBarHeight) - AppGlobals.bottomBarHeight);
        super.onWindowFocusChanged(hasFocus);
    }
}
