/*
 * Charts a fund's net-value trend. initViews builds the frame layout, adds a NetValueChartView,
 * and sends the fund code in one async request of two frames, 2310 and 2311. handleData takes the
 * period from the 2310 header and passes the 2311 bytes and that period to the chart. Touches are
 * forwarded to the chart only while screenId is 2611, and onTimer repaints it. onPostInit and
 * onConfigurationChanged rebuild the shared AppGlobals.tableRect and the chartRect from the
 * current screen metrics. They use orientationMode (0 for portrait) to decide whether the bottom
 * and task bars take up space.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.NetValueChartView;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class FundTrend extends WindowsManager {
    private NetValueChartView trendView;
    private TableLayout tableLayout;
    private Rect2 chartRect;
    /**
     * scrollStep is the row count that heartbeat ticks move scrollTarget by, and it is set to 10
     * on each tick that changes the target.
     */
    private int scrollStep;
    private BottomButton bottomButton;
    private TaskBar taskBar;
    private boolean firstLoad;
    private MenuIconAdapter menuAdapter = null;
    private String[] tabNames = null;
    private int[] fundScreenIds = { 2612, 2614, 2615, 2616 };
    private int[] trendScreenIds = { 2611, 2613 };
    /**
     * currentPeriod is a single period code, in the same byte form that handleData passes to the
     * chart.
     */
    private byte currentPeriod = 0;
    /**
     * scrollTarget is a table row index set by heartbeat ticks 2 and 3, and 0 means no scroll is
     * pending for tick 2.
     */
    private int scrollTarget = 0;
    private int selectedIndex = 0;

    @Override
    public final void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.titleText = extras.getString("code");
            this.subtitle = extras.getString("name");
        }

        // A screenId restored from savedState is read next, but it is set back to 2611 before the
        // layout is built. Requests, touches and rotation handling therefore all see 2611.
        screenId = 2611;
        firstLoad = true;
        tabNames = getResources().getStringArray(R.array.fund_period);

        if (savedState != null) {
            screenId = savedState.getInt("screenId");
        }

        menuAdapter = new MenuIconAdapter(this, 2,
                MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);

        int tmpId = screenId;
        int sid = screenId;
        boolean firstLoadOld = firstLoad;
        screenId = 2611;

        setContentView(R.layout.fund_framelayout);
        setFatherLayout(findViewById(2131493181));

        FrameLayout chartHolder = (FrameLayout) this.findViewById(R.id.fund_main_trend);
        firstLoad = true;

        String fullName = subtitle + "(" + getString(R.string.fund_trend) + ")";
        trendView = new NetValueChartView(this);
        chartHolder.addView(trendView);

        bottomButton = (BottomButton) this.findViewById(R.id.progress_message);
        taskBar = (TaskBar) this.findViewById(2131493184);

        taskBar.setSelectedIndex(-1);
        taskBar.setSelectedIndex(5);

        // Since orientationMode is 0 in portrait, in landscape the bottom button and task bar get
        // visibility 4 (View.INVISIBLE). They still hold their space in the layout.
        if (orientationMode != 0) {
            bottomButton.setVisibility(4);
            taskBar.setVisibility(4);
        }

        // Both frames go in one Request2, so one Response carries the header and the chart data
        // together for handleData.
        RequestFrame[] reqs = new RequestFrame[2];

        reqs[0] = new RequestFrame(2310);
        reqs[0].writeString(titleText);

        reqs[1] = new RequestFrame(2311);
        reqs[1].writeString(titleText);

        sendRequestAsync(new Request2(reqs, screenId), true);
    }

    @Override
    public final void onTimer() {
        if (trendView != null) {
            trendView.postInvalidate();
        }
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
            // The chart is only loaded when both replies are present. If 2310 is missing, 2311 is
            // not read at all.
            byte[] result = response.getResponse(2310);
            if (result != null) {
                PacketReader rsp = new PacketReader(result);

                // Code and name are read only to move the reader past them to the period byte.
                String code = rsp.readString();
                String name = rsp.readString();

                // The first byte after the name is skipped, and the second is the period later
                // passed to the chart.
                rsp.readByte();
                int period = rsp.readByte();

                result = response.getResponse(2311);
                // Exceptions thrown while parsing or loading are swallowed, so a bad reply leaves
                // the chart as it was.
                if (result != null)
                    trendView.loadData(result, (byte) period);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public final void onMenuItemSelected(int pos) {

    }

    @Override
    public final void onPageChanged(int pageId) {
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
    public final void prepareData() {
        // The selected row is used only when its index is between 0 and size - 1. Its key becomes
        // titleText and its first column becomes subtitle.
        Vector<String> keys = tableLayout.getRowKeys();

        if (keys != null) {
            int selected = tableLayout.getSelectedRow();
            int len = keys.size();
            if ((selected >= 0) && (selected < len)) {
                this.titleText = ((String) keys.elementAt(selected));
                String[] row = (String[]) tableLayout.getRows().elementAt(
                        selected);
                this.subtitle = row[0];

                if (screenId != 2601) {
                    int tmp = screenId;
                }
            }
        }
    }

    @Override
    public final void showPopup() {
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2,
                menuAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
        // The task bar height is worked out once, when still 0, as the scaled button height plus
        // 4. For example, 40 * 1.5 + 4 = 64.
        if (AppGlobals.taskBarHeight == 0)
            AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;

        // Bottom bars are only counted in portrait mode
        if (orientationMode == 0) {
            // In portrait, the chart height also subtracts layoutPercent * 30 / 100 using integer
            // division. For example, 800 - 60 - 64 - 50 - 50 * 30 / 100 = 800 - 60 - 64 - 50 - 15
            // = 611.
            AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight
                            - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
            chartRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight
                            - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30
                            / 100);
        } else {
            // Landscape leaves out the bottom and task bar heights, because those bars are made
            // invisible in that orientation.
            AppGlobals.tableRect = new Rect2(0, 0, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.titleBarHeight - FundTabHost.tabHeight);
            chartRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth,
                    AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent
                            * 30 / 100);

        }
    }

    @Override
    public final void onHeartbeatTick(int tickId) {
        // Tick 2 moves the target up by 10 rows, stopping at 0, so first row 25 gives 15 and first
        // row 6 gives 0. Tick 3 moves it to the row after the last one shown, but only while rows
        // exist and more remain. Both cancel pendingRequest first.
        if (tickId == 2) {
            if (scrollTarget != 0) {
                removeRequest(pendingRequest);
                scrollStep = 10;
                scrollTarget = ((tableLayout.getFirstRow() - scrollStep) > 0) ? tableLayout
                        .getFirstRow() - scrollStep : 0;
            }
        } else if (tickId == 3) {
            if ((tableLayout.getRows() != null) && (tableLayout.hasMoreRows())) {
                removeRequest(pendingRequest);
                scrollTarget = (tableLayout.getLastRow() + 1);
                scrollStep = 10;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        super.onConfigurationChanged(newConfig);
        // ORIENTATION_PORTRAIT is 1 and ORIENTATION_LANDSCAPE is 2, so orientationMode becomes 0
        // in portrait and 1 in landscape.
        orientationMode = newConfig.orientation - Configuration.ORIENTATION_PORTRAIT;
        Logger2.log("orientation = " + orientationMode);

        // Metrics are refreshed before onPostInit, because it rebuilds tableRect and chartRect
        // from the new screen size and orientationMode.
        initScreenMetrics();
        onPreInit();
        onPostInit();

        hidePopup();
        // Both orientations give the chart AppGlobals.rectLeft as its bounds, and only the bars'
        // visibility differs.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bottomButton.setVisibility(View.VISIBLE);
            taskBar.setVisibility(View.VISIBLE);
            if (screenId == 2611)
                trendView.setBounds(AppGlobals.rectLeft);
        } else {
            bottomButton.setVisibility(View.INVISIBLE);
            taskBar.setVisibility(View.INVISIBLE);
            if (screenId == 2611)
                trendView.setBounds(AppGlobals.rectLeft);
        }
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
            if (AppGlobals.windowStack.size() <= 1) {
                openScreen(MainMenuScreen.class);
            }
            AppGlobals.windowStack.removeElement(this);
            finish();
            break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored unless screenId is 2611, yet every event is reported as consumed by
        // returning true.
        if (screenId == 2611) {
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            int offsetX = x + 0;
            // Only y is shifted, by AppGlobals.contentTop, before the chart sees the point.
            int offsetY = y - AppGlobals.contentTop;
            // The gesture detector sees every event before the chart's press, release or drag
            // handlers do.
            gestureDetector.onTouchEvent(event);

            // Actions 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE, and other
            // actions reach only the gesture detector.
            switch (action) {
            case 0:
                if (screenId == 2611 && trendView != null) {
                    trendView.onPress(offsetX, offsetY);
                }
                if (this.screenId == 2611) {
                }
                break;
            case 1:
                if (screenId == 2611 && trendView != null)
                    trendView.onRelease(offsetX, offsetY);
                int current = this.screenId;
                break;
            case 2:
                if (screenId == 2611 && trendView != null)
                    trendView.onDrag(offsetX, offsetY);
                break;
            }
        }

        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The chart bounds are refreshed on any focus change, gained or lost. This needs
        // trendView, which initViews creates.
        trendView.setBounds(AppGlobals.rectLeft);
        super.onWindowFocusChanged(hasFocus);
    }

}
