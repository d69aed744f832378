/*
 * Shows one stock's chart screen. initViews reads the code, name and type from the launching
 * intent, places a header row and a chart view below the title bar, and sends one four-frame
 * request keyed by the code. handleData decodes each reply by its frame id, fills the header's
 * text and colour grids, and hands the two history payloads to the chart before refreshing it.
 * Whether the code is in the self-stock list is mirrored in the task bar mode (4 when present, 3
 * when absent), set on creation, resume, add and remove. A static parent screen takes over add and
 * remove and decides what the back key reopens.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.ScreenMonitor;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.ChartHeadField;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.InterestView;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TaskBar;

public class InterestLevelScreen extends WindowsManager {
    /**
     * Holds the key code last passed to onKeyDown; onKeyUp resets it to 0.
     */
    int keyCode;
    /**
     * Static and private, so one value is shared by every instance and changes only through
     * setParentScreen; it stays set after the screen that set it is gone.
     */
    private static WindowsManager parentScreen = null;
    private RelativeLayout contentLayout;
    private ChartHeadField headField;
    private InterestView interestView;
    private TaskBar taskBar;
    private com.android.dazhihui.adapter.MenuIconAdapter stockAdapter = null;

    private String stockCode;
    private String stockName;
    /**
     * Read from the intent's "type" extra and written into frames 2960 and 2962; switchStock
     * launches with 100.
     */
    private int screenType;

    /**
     * volumeUnit, priceUnit and precision are decoded from the 2939 reply; precision becomes the
     * chart step and a formatter argument, volumeUnit the chart mode. They stay 0 until a 2939
     * reply arrives.
     */
    private int volumeUnit;
    private int priceUnit;
    private int precision;
    /**
     * True while titleText is in the self-stock list; it drives task bar mode 4 versus 3.
     */
    private boolean inInterest;

    /**
     * Five header rows: row 0 has one cell, row 1 two, row 2 the name with its code, and rows 3
     * and 4 label/value pairs. cellColors has the same shape, and -1 is the colour used wherever
     * no sign-based colour applies.
     */
    private String[][] cellTexts;
    private int[][] cellColors;

    private boolean sampleShown;
    private SampleView sampleView;

    public static void setParentScreen(WindowsManager parent) {
        parentScreen = parent;
    }

    /**
     * Frames 2960 and 2962 carry the code plus screenType, while 2939 and 2940 carry only the
     * code; handleData reads the replies back by the same ids. titleText and screenType must be
     * set before this runs.
     */
    private void requestData(boolean reqOnline) {
        RequestFrame[] frames = new RequestFrame[4];
        frames[0] = new RequestFrame(2960);
        frames[0].writeString(titleText);
        frames[0].writeInt(screenType);
        frames[1] = new RequestFrame(2962);
        frames[1].writeString(titleText);
        frames[1].writeInt(screenType);
        frames[2] = new RequestFrame(2939);
        frames[2].writeString(titleText);
        frames[3] = new RequestFrame(2940);
        frames[3].writeString(titleText);
        // The request is tagged with screenId, which initViews sets to 5600 before calling here.
        Request2 request = new Request2(frames, screenId);
        sendRequestAsync(request, reqOnline);
        sendRequest(request);
    }

    @Override
    public final void reloadWithLoading() {
        // The screen is registered with the monitor first so that the cache check below refers to
        // this screen. A cached screen only refreshes its request time; otherwise the same four
        // frames are resent only when cmccVip is 1, and nothing happens in any other case.
        ScreenMonitor.getInstance().setScreen(this);
        if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
            updateRequestTime();
            showLoadingView();
        } else if (AppGlobals.cmccVip == 1) {
            RequestFrame[] frames = new RequestFrame[4];
            frames[0] = new RequestFrame(2960);
            frames[0].writeString(titleText);
            frames[0].writeInt(screenType);
            frames[1] = new RequestFrame(2962);
            frames[1].writeString(titleText);
            frames[1].writeInt(screenType);
            frames[2] = new RequestFrame(2939);
            frames[2].writeString(titleText);
            frames[3] = new RequestFrame(2940);
            frames[3].writeString(titleText);
            sendRequestAsync(new Request2(frames, screenId), false);
            showLoadingView();
        }
    }

    @Override
    public final void initViews() {
        // The intent must carry extras or this throws; a missing "type" gives 0 and a missing
        // "code" or "name" gives null.
        Bundle extras = getIntent().getExtras();
        screenType = extras.getInt("type");
        titleText = extras.getString("code");
        subtitle = extras.getString("name");
        // Set before requestData so the request carries this id.
        screenId = 5600;
        setContentView(R.layout.interest_level_screen);
        contentLayout = findViewById(R.id.linearLayout_main);
        setFatherLayout(contentLayout);

        CustomTitle labelTitle = findViewById(R.id.labelTitle);
        labelTitle.setTitle(getString(R.string.interest));

        headField = findViewById(R.id.headField);
        // The header is one row tall and sits directly under the title bar.
        RelativeLayout.LayoutParams headParams = new RelativeLayout.LayoutParams(
                AppGlobals.screenWidth, AppGlobals.rowHeight);
        headParams.setMargins(0, AppGlobals.titleBarHeight, 0, 0);
        headField.setLayoutParams(headParams);

        interestView = findViewById(R.id.interestView);
        // The chart takes the height left between the header and the bars: with a screen height of
        // 800, title bar 50, row 40, bottom bar 60 and task bar 70, it is 580 tall with a top
        // margin of 90.
        RelativeLayout.LayoutParams chartParams = new RelativeLayout.LayoutParams(
                AppGlobals.screenWidth,
                AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.rowHeight
                        - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight);
        chartParams.setMargins(0, AppGlobals.titleBarHeight + AppGlobals.rowHeight, 0, 0);
        interestView.setLayoutParams(chartParams);

        findViewById(R.id.sampleTaskBar);
        taskBar = findViewById(R.id.taskBar);
        inInterest = Logger2.isSelfStock(titleText);
        // Mode 4 when the code is already a self stock, 3 otherwise; the add and remove paths
        // below switch between the same two modes.
        int addMode = inInterest ? 4 : 3;
        taskBar.setMode(addMode);
        taskBar.setSelectedIndex(5);

        stockAdapter = new com.android.dazhihui.adapter.MenuIconAdapter(this, 2,
                MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);

        // "-" placeholders stay until a 2940 reply arrives. Row 2 starts from the intent's name,
        // so a screen opened by switchStock, which passes an empty name, shows only the bracketed
        // code.
        cellTexts = new String[][]{
                {"-"},
                {"-", "-"},
                {subtitle + "(" + Logger2.getDisplayCode(titleText) + ")"},
                {getString(R.string.code) + ":", "-"},
                {getString(R.string.th) + ":", "-"}
        };
        cellColors = new int[][]{
                {-1}, {-1, -1},
                {-1}, {-1, -1},
                {-1, -1}
        };

        // The online flag handed to the async send is true only when cmccVip is 1.
        if (AppGlobals.cmccVip == 1) {
            requestData(true);
        } else {
            requestData(false);
        }
        Logger2.logEvent(titleText, 3049);
    }

    @Override
    public final void onTimer() {

    }

    @Override
    public final void releaseResources() {
    }

    @Override
    public final void buildMenu(android.view.Menu menu) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final boolean allowBackPress(boolean isUser) {
        // Runs only when needAddStockTip is nonzero or the call is user-driven; otherwise it shows
        // dialog 10 and returns false. With a parent, the parent's answer decides the result.
        // Without one, true comes only from a successful local add, which also saves the list,
        // sends a warn-stock message with flag 0 and switches to mode 4. A failed add with 50 or
        // more self stocks opens WarnActivity with type 32.
        if (AppGlobals.needAddStockTip != 0 || isUser) {
            if (parentScreen != null) {
                if (parentScreen.allowBackPress(isUser)) {
                    inInterest = true;
                    taskBar.setMode(4);
                    return true;
                }
                return false;
            }
            if (Logger2.addSelfStock(titleText)) {
                Logger2.saveSelfStocks();
                sendWarnStock(titleText, 0);
                inInterest = true;
                taskBar.setMode(4);
                return true;
            }
            if (AppGlobals.selfStocks.size() >= 50) {
                Bundle extras = new Bundle();
                extras.putInt("type", 32);
                Intent intent = new Intent();
                intent.putExtras(extras);
                intent.setClass(this, WarnActivity.class);
                startActivity(intent);
                return false;
            }
            return false;
        }
        showDialog(10);
        return false;
    }

    @Override
    public final void handleData(Response response) {
        // The four reply parts are handled independently, and each may be missing. Reads must
        // follow the server's field order exactly, so values that are read and discarded still
        // advance the reader. 2939 is decoded first, so the 2940 formatting in the same response
        // already uses the new priceUnit and precision.
        try {
            byte[] basicInfo = response.getResponse(2939);
            if (basicInfo != null) {
                PacketReader reader = new PacketReader(basicInfo);
                this.stockCode = reader.readString();
                this.stockName = reader.readString();
                // The server's code and name replace the intent values, so later requests, add and
                // remove, and the back-key comparison all use them.
                titleText = stockCode;
                subtitle = stockName;
                volumeUnit = reader.readByte();
                priceUnit = reader.readByte();
                reader.readShort();
                precision = reader.readInt();
                reader.readInt();
                reader.readInt();
                reader.readInt();
                reader.readInt();

                // Non-HK names are cut to 5 characters, then a name ending in "(" is cut to 4, and
                // non-HK names get "(" + display code + ")" appended. For example, "ABCDEFG"
                // becomes "ABCDE" plus the bracketed code, while HK names keep their full length
                // and get no suffix.
                stockCode = Logger2.getDisplayCode(titleText);
                boolean isHK = titleText.startsWith("HK");
                if (!isHK && stockName.length() > 5) {
                    stockName = stockName.substring(0, 5);
                }
                if (stockName.endsWith("(")) {
                    stockName = stockName.substring(0, 4);
                }
                if (!isHK) {
                    stockName = stockName + "(" + stockCode + ")";
                }
                cellTexts[2][0] = stockName;
                cellColors[2][0] = -1;

                interestView.setStep(precision);
                interestView.setMode(volumeUnit);
            }

            byte[] marketData = response.getResponse(2940);
            if (marketData != null) {
                PacketReader reader = new PacketReader(marketData);
                int marketType = reader.readByte();
                int lastPrice = reader.readInt();
                reader.readInt();
                int change = reader.readInt();
                int changePercent = reader.readInt();
                reader.readInt();
                reader.readInt();
                reader.readInt();
                reader.readInt();
                reader.readInt();
                // Market type 1 carries three extra ints, and after a short comes a count of int
                // pairs. All of these are skipped so that the whole record is consumed.
                if (marketType == 1) {
                    reader.readInt();
                    reader.readInt();
                    reader.readInt();
                }
                reader.readShort();
                int count6 = reader.readShort();
                for (int i = 0; i < count6; i++) {
                    reader.readInt();
                    reader.readInt();
                }

                // Only lastPrice, change and changePercent feed the header. Rows 3 and 4 take
                // their colour from the sign logic in upDownColor.
                cellTexts[0][0] = NumberFormatter.formatPrice(lastPrice, priceUnit);
                cellColors[0][0] = -1;
                cellTexts[1][0] = NumberFormatter.formatChangePercent(lastPrice, precision);
                cellColors[1][0] = -1;
                cellTexts[1][1] = " " + NumberFormatter.formatChange(lastPrice, precision, priceUnit);
                cellColors[1][1] = -1;
                cellTexts[3][1] = NumberFormatter.formatPrice(change, priceUnit);
                cellColors[3][1] = NumberFormatter.upDownColor(change, precision);
                cellTexts[4][1] = NumberFormatter.formatPrice(changePercent, priceUnit);
                cellColors[4][1] = NumberFormatter.upDownColor(changePercent, precision);

                // The header is pushed only inside this block, so a name decoded from 2939 appears
                // only once a 2940 reply is also handled.
                headField.setFieldData(cellTexts, cellColors);
            }

            byte[] marketHistory = response.getResponse(2960);
            if (marketHistory != null) {
                interestView.setHistory(marketHistory);
            }
            byte[] marketHistory2 = response.getResponse(2962);
            if (marketHistory2 != null) {
                interestView.setPriceData(marketHistory2);
            }
            // Runs even when neither history part came back.
            interestView.refresh();
        } catch (Exception e) {
            // Any decode error ends processing; fields already written before the error keep their
            // new values.
            e.toString();
        }
    }

    @Override
    public final void onAutoRefreshChanged(boolean isUser) {
        // Uses the same gating as allowBackPress, with dialog 11 as the fallback. With a parent,
        // removal is delegated without checking a result; otherwise the code is removed locally.
        // Both paths send a warn-stock message with flag 1 and switch to mode 3.
        if (AppGlobals.needAddStockTip != 0 || isUser) {
            if (parentScreen != null) {
                parentScreen.onAutoRefreshChanged(isUser);
            } else {
                Logger2.removeSelfStock(titleText);
            }
            sendWarnStock(titleText, 1);
            inInterest = false;
            taskBar.setMode(3);
            return;
        }
        showDialog(11);
    }

    @Override
    public final void onPageChanged(int index) {
        // Indexes 0 to 4 close other activities and open a list screen with a fixed screenId;
        // index 3 does so only when checkAccess(1) passes. Index 5 shows dialog 0, and any other
        // index is ignored.
        switch (index) {
            case 0:
                Bundle extras = new Bundle();
                extras.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, extras);
                break;
            case 1:
                Bundle extras2 = new Bundle();
                extras2.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, extras2);
                break;
            case 2:
                Bundle extras3 = new Bundle();
                extras3.putInt("screenId", 2601);
                extras3.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, extras3);
                break;
            case 3:
                if (Logger2.checkAccess(1, this)) {
                    finishOtherActivities();
                    Bundle extra = new Bundle();
                    extra.putInt("screenId", 20109);
                    openScreenWithExtras(WorldMarketScreen.class, extra);
                    break;
                }
                break;
            case 4:
                finishOtherActivities();
                Bundle extra = new Bundle();
                extra.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, extra);
                break;
            case 5:
                showDialog(0);
                break;
        }
    }

    @Override
    public final void showPopup() {
        // The popup is the full screen width and two menu items tall, filled from the adapter
        // built in initViews.
        setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.stockAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
        // Computed only while still 0, so the first screen to reach here fixes it for every later
        // screen: a button height of 60 with wideScale 1.5 gives 94.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
        }
    }

    @Override
    public final void onMenuItemSelected(int index) {
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        switch (this.keyCode) {
            case 4:
                if (parentScreen != null) {
                    if (parentScreen instanceof MinuteScreen) {
                        // When handleData or switchStock has left this screen on a different code
                        // than the parent's, the parent is told to step back and a MinuteScreen
                        // opens for the current code. With the same code the screen simply closes.
                        if (!titleText.equals(parentScreen.getTitleText())) {
                            ((MinuteScreen) parentScreen).returnToList();
                            Bundle extras = new Bundle();
                            extras.putString("code", titleText);
                            extras.putString("name", this.subtitle);
                            openScreenWithExtras(MinuteScreen.class, extras);
                        }
                    } else if (parentScreen instanceof KlineScreen) {
                        if (!titleText.equals(parentScreen.getTitleText())) {
                            ((KlineScreen) parentScreen).closeToMinute();
                            Bundle extras = new Bundle();
                            extras.putString("code", titleText);
                            extras.putString("name", this.subtitle);
                            openScreenWithExtras(MinuteScreen.class, extras);
                        }
                    }
                }
                // Removed from the global window stack after finishing so the stack no longer
                // holds a closed screen.
                finish();
                AppGlobals.windowStack.removeElement(this);
                return false;
            case 82:
                showPopup();
                return false;
            case 84:
                openScreen(SearchStockScreen.class);
                return false;
            default:
                return false;

        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        this.keyCode = 0;
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked because other screens may change the self-stock list while this one is paused;
        // the mode is set only when it differs.
        inInterest = Logger2.isSelfStock(titleText);
        if (inInterest && taskBar.getMode() != 4) {
            taskBar.setMode(4);
            return;
        }
        if (!inInterest && taskBar.getMode() != 3) {
            taskBar.setMode(3);
        }
    }

    // Opens the next (direction 0) or previous stock of the loaded list in a new screen.
    public final void switchStock(int direction) {
        // Needs at least two codes. selectedStockIndex is global and wraps: with 5 codes, next
        // from 4 gives 0, and previous from 0 gives (0+5-1)%5 = 4. Adding the length before
        // subtracting keeps the value non-negative.
        if (AppGlobals.stockCodeList != null && AppGlobals.stockCodeList.length > 1) {
            if (direction == 0) {
                AppGlobals.selectedStockIndex = (AppGlobals.selectedStockIndex + 1) % AppGlobals.stockCodeList.length;
            } else {
                AppGlobals.selectedStockIndex = ((AppGlobals.selectedStockIndex + AppGlobals.stockCodeList.length) - 1)
                        % AppGlobals.stockCodeList.length;
            }
            String stockCode = AppGlobals.stockCodeList[AppGlobals.selectedStockIndex];
            Bundle extras = new Bundle();
            extras.putInt("type", 100);
            extras.putString("code", stockCode);
            extras.putString("name", "");
            // The new screen gets type 100 and an empty name, and this one finishes so only one
            // copy stays open.
            openScreenWithExtras(InterestLevelScreen.class, extras);
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch event without acting on it.
        return true;
    }

    @Override
    public final void onReady() {
        // The overlay view is created once and then reused. Removing and re-adding it places it
        // last among contentLayout's children so it draws above the chart.
        sampleShown = true;
        if (sampleView == null) {
            sampleView = new SampleView(this);
            sampleView.setVisibility(View.VISIBLE);
            contentLayout.addView(sampleView);
        } else {
            sampleView.setVisibility(View.VISIBLE);
            contentLayout.removeView(sampleView);
            contentLayout.addView(sampleView);
        }
        sampleView.setImage(R.drawable.progress_small);
        // Width and height swap when orientationMode is nonzero. The overlay covers the screen
        // minus the bottom, title and task bars: 800 - (60 + 50 + 70) = 620 tall, starting at y =
        // 50.
        int screenWidth = orientationMode == 0 ? AppGlobals.screenWidth : AppGlobals.screenHeight;
        int screenHeight = orientationMode == 0 ? AppGlobals.screenHeight : AppGlobals.screenWidth;
        int totalHeight = (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight) + AppGlobals.taskBarHeight;
        int loadHeight = screenHeight - totalHeight;
        Rect2 position = new Rect2(0, AppGlobals.titleBarHeight, screenWidth, loadHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(position.width, position.height);
        layoutParams.setMargins(position.x, position.y, 0, 0);
        sampleView.setLayoutParams(layoutParams);
        setOrientation(1);
    }

    @Override
    public final void onDataReady() {
        // Acts only on a visible overlay, pairing setOrientation(-1) with the setOrientation(1)
        // call in onReady.
        if (sampleView != null && sampleView.getVisibility() == View.VISIBLE) {
            sampleView.setVisibility(View.GONE);
            contentLayout.removeView(sampleView);
            setOrientation(-1);
        }
        sampleShown = false;
    }
}
