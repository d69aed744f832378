package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.AdapterView;
import android.widget.ListView;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.android.dazhihui.ActionCode;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.MinuteTabBar;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.ctrl.WebPanel;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.trade.TradeContext;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.vo.CustomStockVo;
import com.android.dazhihui.widget.StockAnalysisLayout;
import com.android.dazhihui.widget.TaskBar;
import java.util.Vector;

/**
 * Minute-chart screen for one security. titleText holds the code and subtitle the name, and the
 * layout and menus depend on pageType and marketType taken from the 2939 response.
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener, PlatformActionListener {
    public static String screenshotPath;
    protected MinuteChartView chartCtrl;
    protected DetailController detailCtrl;
    private MinuteTabBar chartCtrl2;
    private int currentTab;
    private boolean detailMode;
    int marketType;
    private WebPanel indicatorCtrl;
    private ListView listView;
    ListView secondListView;
    private StockMenuBar listController;
    private TaskBar taskBar;
    private boolean dataLoaded;
    private int pendingCount;
    private boolean dataRequested;
    private int lastPeriod;
    MinuteNewsAdapter customStockListener;
    private StockAnalysisLayout analysisLayout = null;
    private int colorIndex = 0;
    private int pageType = 0;
    /**
     * Tab position advanced by cycleTab. Ordinary stocks cycle 0, 2, 3, 0; two-tab markets toggle
     * 0 and 1.
     */
    private int selectedIndex = 0;
    private int lastRequestType = 0;
    private boolean isSorted = false;
    private boolean hkThrough = false;
    String[] bigOrderLabels;
    final Integer[] columnColors;
    final Integer[] altIcons;
    String[] indexLabels;
    Integer[] iconSet;
    String[] hkMenuLabels;
    String[] ixMenuLabels;
    Integer[] icons2;
    String[] fundMenuLabels;
    Integer[] fundMenuIcons;
    String[] bondMenuLabels;
    Integer[] bondMenuIcons;
    /**
     * Filled from the 2939 section: [0] becomes pageType, [1] becomes colorIndex, and [3] and [7]
     * are the previous-close candidates used when a 2942 section arrives. It stays null until the
     * first 2939 is handled.
     */
    protected int[] cellColors;
    private int dateMode;
    private boolean inFavorites;
    private int pageSize2;
    private KlineScreen klineScreen;

    /**
     * Closes any K-line screen tied to this one, then leaves. If the screen just below this one is
     * the watch list, it is told to refresh on return.
     */
    public final void returnToList() {
        if (klineScreen != null) {
            klineScreen.finish();
            klineScreen = null;
        }
        int size = AppGlobals.windowStack.size();
        if (size > 1) {
            Vector<WindowsManager> windows = AppGlobals.windowStack;
            // size - 2 is the entry below the top of the stack, which is this screen while it is
            // showing.
            size -= 2;
            WindowsManager manager = windows.get(size);
            if (manager != null && (manager instanceof StockMineListScreen)) {
                ((StockMineListScreen) manager).markRefreshPending();
            }
        }

        // The pending cache entry for this screen is cleared before finishing, so nothing resent
        // later targets a closed screen.
        ScreenMonitor.getInstance().getCache().removePending(screenId);
        finish();
    }

    /**
     * Reuses an existing K-line screen when there is one, otherwise opens a new one and registers
     * this screen as its source.
     */
    public final void openKline() {
        if (klineScreen != null) {
            klineScreen.refreshIndicator();
            klineScreen.updateRequestTime();
            klineScreen.switchViewMode(0);
            Intent intent = new Intent(this, KlineScreen.class);
            Bundle bundle = new Bundle();
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putBoolean("hk_through", hkThrough);
            bundle.putInt("isStock", pageType);
            intent.putExtras(bundle);

            // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT. The running KlineScreen is brought
            // forward instead of being created again, so the state set just above is kept.
            intent.setFlags(131072);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putBoolean("hk_through", hkThrough);
            bundle.putInt("isStock", pageType);
            openScreenWithExtras(KlineScreen.class, bundle);
            // Registered after opening, so the new K-line screen can reach this screen through
            // setKlineScreen.
            KlineScreen.setSourceScreen(this);
        }
    }

    public final void openKlineWithRefresh() {
        if (klineScreen != null) {
            // The trade K-line is skipped for page types 7, 8, 17, 6, 3 and 0 and for codes
            // starting with HK or IX. Only the remaining stock types switch to it.
            if (pageType != 7 && pageType != 8 && pageType != 17 && pageType != 6 && pageType != 3 && pageType != 0 && !titleText.startsWith("HK") && !titleText.startsWith("IX")) {
                klineScreen.showTradeKline();
            }

            klineScreen.refreshIndicator();
            Intent intent = new Intent(this, KlineScreen.class);
            Bundle bundle = new Bundle();
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putInt("isStock", pageType);
            intent.putExtras(bundle);

            intent.setFlags(131072);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            // type 5 is passed only when a new K-line screen is created. A reused one is left in
            // whatever mode it had.
            bundle.putInt("type", 5);
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putInt("isStock", pageType);
            openScreenWithExtras(KlineScreen.class, bundle);
            KlineScreen.setSourceScreen(this);
        }
    }

    /**
     * Advances selectedIndex to the next tab. It does nothing while lastRequestType is 2.
     */
    public final void cycleTab() {
        int nextTab;
        if (pageType == 0) {
            nextTab = 0;
        } else if (pageType != 7 && pageType != 8 && pageType != 17) {
            if (lastRequestType == 2) {
                return;
            }

            if ((marketType == 2 && !hkThrough) || marketType == 8) {
                // Two-tab cycle, used for marketType 2 without hkThrough and for marketType 8: 0
                // -> 1 -> 0.
                nextTab = (selectedIndex + 1) % 2;
            } else {
                if (hkThrough) {
                    nextTab = 0;
                } else {
                    // Index 1 is skipped and anything past 3 wraps to 0. From 0 it goes to 1,
                    // which becomes 2. From 2 it goes to 3. From 3 it goes to 4, which wraps to 0.
                    selectedIndex++;
                    selectedIndex = selectedIndex == 1 ? 2 : selectedIndex;
                    nextTab = selectedIndex > 3 ? 0 : selectedIndex;
                }
            }
        } else {
            nextTab = (selectedIndex + 1) % 2;
        }

        selectedIndex = nextTab;
    }

    public final int getPageState() {
        return lastRequestType;
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onEventReceived(ActionCode action) {
        // The star event forces request type 4 and shows the matching tab.
        if (action == ActionCode.ACTION_INFO_STAR) {
            lastRequestType = 4;
            selectTab(lastRequestType);
        }
    }

    public final void setKlineScreen(KlineScreen screen) {
        this.klineScreen = screen;
    }

    @Override
    public final void onError2(Exception e) {
    }

    public final int getTabIndex() {
        return selectedIndex;
    }

    public final void showLevel2() {
        showChoiceDialog("L2", bigOrderLabels);
    }

    public final boolean isHkThrough() {
        return hkThrough;
    }

    public final boolean isFundType() {
        return marketType == 8;
    }

    public final boolean isIndexType() {
        return marketType == 3;
    }

    public final boolean isBondType() {
        return marketType == 9;
    }

    /**
     * Adds the current code to the favourites. It returns true only when the add succeeded. A
     * failed add with 50 or more pending names shows warning type 32 instead.
     */
    @Override
    public final boolean allowBackPress(boolean force) {
        boolean result = true;
        if (Logger2.addSelfStock(titleText)) {
            Logger2.saveSelfStocks();
            // 0 here marks an add. onAutoRefreshChanged sends 1 for a removal.
            sendWarnStock(titleText, 0);

            inFavorites = true;
            updateFavoriteLabels();
            // Task bar mode 4 means the code is in the favourites and 3 means it is not.
            // handleData keeps the same mapping.
            taskBar.switchFavoriteMode(4);
        } else if (AppGlobals.pendingNames.size() >= 50) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 32);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, WarnActivity.class);
            startActivity(intent);
            result = false;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * One response can carry several sections. Each section is checked separately and every
     * present section is applied, in the order below.
     */
    @Override
    public final void handleData(Response response) {
        PacketReader reader;
        int funcId = response.getFuncId();
        if (funcId == 904) {
            // A bad 904 payload is only logged. The remaining sections are still processed.
            try {
                byte[] data = response.getPendingData();
                String dataStr = new String(data, "UTF-8");
                CustomStockVo stockVo = new CustomStockVo();
                stockVo.decode(dataStr);
                if (customStockListener != null) {
                    customStockListener.setStock(stockVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        byte[] responseData = response.getResponse(2939);
        if (responseData != null) {
            // An empty 2939 payload shows warning type 3, resends the pending request and closes
            // this screen. No later section of the response is handled.
            if (responseData.length == 0) {
                Intent intent = new Intent();
                intent.setClass(this, WarnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                intent.putExtras(bundle);
                startActivity(intent);
                sendRequestUrgent(pendingRequest);
                returnToList();
                return;
            }

            reader = new PacketReader(responseData);
            String stockCode = reader.readString();
            String stockName = reader.readString();

            // The response belongs to another code, so it is dropped. This happens when the user
            // has switched stocks while a request was still in flight.
            if (!stockCode.equals(titleText)) {
                return;
            }

            titleText = stockCode;
            subtitle = stockName;
            inFavorites = Logger2.isSelfStock(stockCode);

            if (inFavorites && taskBar.getFavoriteMode() != 4) {
                taskBar.setFavoriteMode(4);
            } else if (!inFavorites && taskBar.getFavoriteMode() != 3) {
                taskBar.setFavoriteMode(3);
            }

            chartCtrl.setStock(titleText, subtitle);
            dataLoaded = true;

            // The reads must stay in this order and these widths (byte, byte, short, then five
            // ints) to keep the reader aligned with the packet.
            cellColors = new int[8];
            cellColors[0] = reader.readByte();
            cellColors[1] = reader.readByte();
            cellColors[2] = reader.readShort();
            cellColors[3] = reader.readInt();
            cellColors[4] = reader.readInt();
            cellColors[5] = reader.readInt();
            cellColors[6] = reader.readInt();
            cellColors[7] = reader.readInt();

            detailCtrl.setStockInfo(cellColors);
            chartCtrl.setPrevClosePrices(cellColors);
            showProgress(stockCode);

            pageType = cellColors[0];
            chartCtrl.setDecimalMode(pageType);

            if (!titleText.equals(stockCode) && !stockCode.endsWith(titleText) && !isSorted) {
                return;
            }

            // Snapshots pendingCodes into loadedNames and points loadState at the last index, e.g.
            // 5 codes give loadState 4. This runs once per sort.
            if (isSorted) {
                AppGlobals.loadedNames = new String[AppGlobals.pendingCodes.size()];
                AppGlobals.pendingCodes.toArray(AppGlobals.loadedNames);
                AppGlobals.loadState = AppGlobals.loadedNames.length - 1;
                isSorted = false;
            }

            Logger2.saveStockType(titleText, pageType);
            if (pageType == 7 || pageType == 8 || pageType == 17) {
                // For types 7, 8 and 17 the first response only sets dataRequested. Later
                // responses put the chart in mode 5 when orientationMode is 0, or mode 4 when it
                // is 1 or 3.
                if (dataRequested) {
                    if (chartCtrl.getChartMode() != 5 && orientationMode == 0) {
                        chartCtrl.setChartMode(5);
                    } else if (chartCtrl.getChartMode() != 4 && (orientationMode == 1 || orientationMode == 3)) {
                        chartCtrl.setChartMode(4);
                    }
                } else {
                    dataRequested = true;
                }
            }

            // The side layouts are built lazily the first time a landscape-style orientation (1 or
            // 3) gets data. The null checks keep them from being rebuilt.
            if ((orientationMode == 1 || orientationMode == 3) && chartCtrl.klineArea == null) {
                chartCtrl.initRightLayout();
            }

            // The left L2 area exists only for pageType 1 in markets 0 and 1.
            if (pageType == 1 && (marketType == 0 || marketType == 1) && (orientationMode == 1 || orientationMode == 3) && chartCtrl.l2Area == null) {
                chartCtrl.initLeftLayout();
            }

            detailCtrl.setStockType(pageType);
            detailCtrl.setMarketType(marketType);
            colorIndex = cellColors[1];

            if ((pageType == 8 || pageType == 7 || pageType == 17) && listController != null && listController.getMenuType() != 3) {
                listController.setMenuType(3);
                listController.setSelectedTab(currentTab);
                listController.refresh();
            } else if (pageType == 0) {
                chartCtrl2.resetLabels();
            }

            if (listController != null) {
                if (marketType == 2 && listController.getMenuType() != 8) {
                    listController.setMenuType(8);
                    listController.setSelectedTab(currentTab);
                    listController.refresh();
                }

                listController.setStockType(pageType);
                listController.setMarketType(marketType);
            }
        }

        responseData = response.getResponse(2957);
        if (responseData != null && responseData.length > 0) {
            reader = new PacketReader(responseData);
            pendingCount = reader.readInt();
            chartCtrl.setSelectedTime(pendingCount);
        }

        responseData = response.getResponse(2942);
        if (responseData != null) {
            // Relies on cellColors from a 2939 section handled in this or an earlier response.
            // Types 7, 8 and 17 prefer cellColors[7] and fall back to cellColors[3] when it is 0.
            if (pageType == 7 || pageType == 8 || pageType == 17) {
                if (cellColors[7] == 0) {
                    chartCtrl.setPreClose(cellColors[3]);
                } else {
                    chartCtrl.setPreClose(cellColors[7]);
                }
            } else {
                chartCtrl.setPreClose(cellColors[3]);
            }

            MinuteChartView chartView = chartCtrl;
            int period = lastPeriod;
            chartView.setQuoteData(responseData, (byte) colorIndex);
            // Fewer minutes than maxMinutes means the day is incomplete, so more data is
            // requested. HK codes never take this path and resend the pending request instead.
            // Both paths clear cache entry 2000.
            if (chartCtrl.getMinuteCount() < chartCtrl.maxMinutes && !titleText.startsWith("HK")) {
                ScreenMonitor.getInstance().getCache().removePending(2000);
                requestData(true);
            } else {
                sendRequestUrgent(pendingRequest);
                ScreenMonitor.getInstance().getCache().removePending(2000);
            }

            // The 2941 request becomes pendingRequest, so later resends of pendingRequest repeat
            // it.
            if (detailMode) {
                int mode = dateMode;
                RequestFrame frame = new RequestFrame(2941);
                frame.writeString(titleText);
                frame.writeInt(mode);
                frame.writeShort(21);
                Request2 request = new Request2(frame, screenId);
                sendRequest(request);
                pendingRequest = request;
            }
        }

        byte[] buySellData = response.getResponse(2973);
        if (buySellData != null) {
            reader = new PacketReader(buySellData);
            // each set bit announces one optional section of the packet
            int flags = reader.readShort();
            int[] signalValues = new int[6];

            // Sections follow each other in bit order with no length prefix. Each present section
            // must be read in full before the next bit is tested. For example, flags 0b0101
            // carries sections 0 and 2 only.
            if ((flags >>> 0 & 1) != 0) {
                signalValues[0] = reader.readByte();
                signalValues[1] = reader.readInt();
                signalValues[2] = reader.readInt();
                signalValues[3] = reader.readInt();
                signalValues[4] = reader.readInt();
                signalValues[5] = reader.readSignedShort();

                if (analysisLayout != null) {
                    analysisLayout.showBsSignals(signalValues, colorIndex);
                }
            }

            if ((flags >>> 1 & 1) != 0) {
                // The row count is a short read ahead of the rows. A count of 0 gives an empty
                // list, which is still passed to the layout.
                String[][] stockData = new String[reader.readShort()][5];
                int[] values = new int[stockData.length];

                for (int i = 0; i < stockData.length; i++) {
                    String stockCode = reader.readString();
                    String stockName = reader.readString();
                    // These two values are read only to skip them and keep the reader aligned.
                    reader.readByte();
                    reader.readInt();
                    int value1 = reader.readInt();
                    int count1 = reader.readShort();
                    long netFlow = NumberFormatter.decodeLong(reader.readInt());

                    stockData[i][0] = stockCode;
                    stockData[i][1] = stockName;
                    // value1 is shifted by 10000 so that zero compares equal to the base 10000.
                    // For example, 250 is formatted as 10250 against 10000, and -250 as 9750.
                    stockData[i][2] = NumberFormatter.formatChange(value1 + 10000, 10000);
                    stockData[i][3] = String.valueOf(count1);
                    // The sign picks the inflow or outflow label and the magnitude is shown
                    // without a sign. Exactly zero shows a fixed inflow-0 text.
                    stockData[i][4] = netFlow > 0L ? "资金净流入" + Logger2.formatAmount(netFlow) : (netFlow < 0L ? "资金净流出" + Logger2.formatAmount(netFlow * -1L) : "资金净流入0万");

                    values[i] = NumberFormatter.compareColor(value1 + 10000, 10000);
                }

                if (analysisLayout != null) {
                    analysisLayout.showStockList(stockData, values);
                }
            }

            if ((flags >>> 2 & 1) != 0) {
                String[] orderData = new String[7];
                int netBuy = reader.readInt();
                int sellBuy = reader.readInt();
                int bigNet = reader.readInt();
                // The two counts are signed shorts scaled by 1000, e.g. 1234 is shown as 1.234.
                int buyCount = reader.readSignedShort();
                int sellCount = reader.readSignedShort();
                int buyVol = reader.readByte();
                int sellVol = reader.readByte();

                long netBuyAmount = NumberFormatter.decodeLong(netBuy);
                long sellBuyAmount = NumberFormatter.decodeLong(sellBuy);
                long bigNetAmount = NumberFormatter.decodeLong(bigNet);

                orderData[0] = NumberFormatter.formatLong(netBuyAmount);
                orderData[1] = NumberFormatter.formatLong(sellBuyAmount);
                orderData[6] = NumberFormatter.formatLong(bigNetAmount);
                orderData[2] = String.valueOf(buyVol);
                orderData[3] = String.valueOf(sellVol);
                orderData[4] = NumberFormatter.formatFloat((float) buyCount / 1000.0F, 3);
                orderData[5] = NumberFormatter.formatFloat((float) sellCount / 1000.0F, 3);

                if (analysisLayout != null) {
                    analysisLayout.showBigOrders(orderData);
                }
            }

            if ((flags >>> 3 & 1) != 0) {
                String[] percentStrings = new String[4];
                int[] percentValues = new int[2];

                // The ratios are signed, so negative values are possible. They get the same +10000
                // shift for colouring.
                int buyRatio = reader.readSignedInt();
                percentValues[0] = NumberFormatter.compareColor(buyRatio + 10000, 10000);

                int volume1 = reader.readInt();
                int sellRatio = reader.readSignedInt();
                percentValues[1] = NumberFormatter.compareColor(sellRatio + 10000, 10000);

                int volume2 = reader.readInt();
                // Every value is in hundredths of a percent, e.g. 1234 becomes "12.34%".
                percentStrings[0] = NumberFormatter.formatFloat((float) buyRatio / 100.0F, 2) + "%";
                percentStrings[1] = NumberFormatter.formatFloat((float) volume1 / 100.0F, 2) + "%";
                percentStrings[2] = NumberFormatter.formatFloat((float) sellRatio / 100.0F, 2) + "%";
                percentStrings[3] = NumberFormatter.formatFloat((float) volume2 / 100.0F, 2) + "%";

                if (analysisLayout != null) {
                    analysisLayout.showVolumeStats(percentStrings, percentValues);
                }
            }
        }

        Logger2.debug("type = " + pageType);
        // Type-specific decoding of the rest of the response: 0, then 7/8/17, then everything
        // else.
        if (pageType == 0) {
            applyQuoteData(response, colorIndex);
        } else if (pageType == 7 || pageType == 8 || pageType == 17) {
            applyPacketData(response);
        } else {
            handleResponse(response, colorIndex);
        }

        // The register screen opens after the first handled response. The flag is set right away
        // so later responses don't open it again.
        if (!AppGlobals.isDrawing) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 502);
            openScreenWithExtras(RegisterScreen.class, bundle);
            AppGlobals.isDrawing = true;
        }
    }

    /**
     * Removes the current code from the favourites and switches the task bar to the not-favourite
     * mode 3.
     */
    @Override
    public final void onAutoRefreshChanged(boolean enabled) {
        Logger2.removeSelfStock(titleText);
        inFavorites = false;
        updateFavoriteLabels();
        sendWarnStock(titleText, 1);
        taskBar.switchFavoriteMode(3);
    }

    @Override
    public final void onPageChanged(int index) {
        // retryCount is set by onSelected. The value 2 means the trade menu is showing, so index
        // selects a trade action rather than a page menu item.
        if (retryCount == 2) {
            switch (index) {
                case 0:
                    if (TradeContext.TradeRequest.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 0);
                        // substring(2) drops the two-character market prefix. titleText must be at
                        // least 2 characters long.
                        bundle.putString("scode", titleText.substring(2));
                        openScreenWithExtras(EntrustNew.class, bundle);
                    }
                    break;
                case 1:
                    if (TradeContext.TradeRequest.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 1);
                        bundle.putString("scode", titleText.substring(2));
                        openScreenWithExtras(EntrustNew.class, bundle);
                    }
                    break;
                case 2:
                    if (TradeContext.TradeRequest.isLoggedIn()) {
                        openScreen(CancelTable.class);
                    }
                    break;
                case 3:
                    openScreen(TradeMenuNew.class);
                    break;
                case 4: {
                    int type = pageType;
                    String code = titleText;
                    Logger2.prepareWarning();
                    openAddWarning();
                    break;
                }
                case 5:
                    showDialog(0);
                    break;
            }
        } else if (pageType == 7 || pageType == 17) {
            switch (index) {
                case 0:
                    setAutoRefresh(false);
                    selectTab(2);
                    break;
                case 1:
                    // The same item toggles the favourite state: it removes the code when it is
                    // listed and adds it otherwise.
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 2:
                    reloadWithLoading();
                    break;
                case 3:
                    // The share SDK is initialised before the screenshot and share dialog, which
                    // use it.
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 4:
                    openAddWarning();
                    break;
                case 5:
                    showDialog(0);
                    break;
            }
        } else if (pageType == 8) {
            // substring(0, 2) throws for codes shorter than 2 characters. SF codes get an extra
            // first item that selects tab 4, so every later index here is shifted by one.
            if ("SF".equals(titleText.substring(0, 2))) {
                switch (index) {
                    case 0:
                        selectTab(4);
                        break;
                    case 1:
                        setAutoRefresh(false);
                        selectTab(2);
                        break;
                    case 2:
                        if (inFavorites) {
                            onAutoRefreshChanged(false);
                        } else {
                            allowBackPress(false);
                        }
                        break;
                    case 3:
                        reloadWithLoading();
                        break;
                    case 4:
                        ShareSDK.initSDK(this);
                        saveScreenshot();
                        showShareDialog();
                        break;
                    case 5:
                        openAddWarning();
                        break;
                    case 6:
                        showDialog(0);
                        break;
                }
            } else {
                switch (index) {
                    case 0:
                        setAutoRefresh(false);
                        selectTab(2);
                        break;
                    case 1:
                        if (inFavorites) {
                            onAutoRefreshChanged(false);
                        } else {
                            allowBackPress(false);
                        }
                        break;
                    case 2:
                        reloadWithLoading();
                        break;
                    case 3:
                        ShareSDK.initSDK(this);
                        saveScreenshot();
                        showShareDialog();
                        break;
                    case 4:
                        openAddWarning();
                        break;
                    case 5:
                        showDialog(0);
                        break;
                }
            }
        } else if (pageType == 6) {
            switch (index) {
                case 0:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 1:
                    reloadWithLoading();
                    break;
                case 2:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 3:
                    openAddWarning();
                    break;
                case 4:
                    showDialog(0);
                    break;
            }
        } else if (pageType == 3) {
            switch (index) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 2030);
                    bundle.putString("code", titleText);
                    openScreenWithExtras(StockDetailScreen.class, bundle);
                    break;
                case 1:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 2:
                    reloadWithLoading();
                    break;
                case 3:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 4:
                    openAddWarning();
                    break;
                case 5:
                    showDialog(0);
                    break;
            }
        } else if (titleText.startsWith("HK") && !hkThrough) {
            switch (index) {
                case 0:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 1:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 2: {
                    int type = pageType;
                    String code = titleText;
                    Logger2.prepareWarning();
                    openAddWarning();
                    break;
                }
                case 3:
                    showDialog(0);
                    break;
            }
        } else if (titleText.startsWith("IX")) {
            switch (index) {
                case 0:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 1:
                    reloadWithLoading();
                    break;
                case 2:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 3:
                    openAddWarning();
                    break;
                case 4:
                    showDialog(0);
                    break;
            }
        } else if (pageType == 0) {
            switch (index) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 2040);
                    bundle.putString("code", titleText);
                    openScreenWithExtras(StockDetailScreen.class, bundle);
                    break;
                case 1:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 2:
                    reloadWithLoading();
                    break;
                case 3:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 4:
                    openAddWarning();
                    break;
                case 5:
                    showDialog(0);
                    break;
            }
        } else {
            switch (index) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("screenId", 2030);
                    bundle.putString("code", titleText);
                    openScreenWithExtras(StockDetailScreen.class, bundle);
                    break;
                case 1:
                    setAutoRefresh(false);
                    selectTab(5);
                    break;
                case 2:
                    bundle = new Bundle();
                    bundle.putInt("type", 100);
                    bundle.putString("code", titleText);
                    bundle.putString("name", subtitle);
                    openScreenWithExtras(InterestLevelScreen.class, bundle);
                    InterestLevelScreen.setParentScreen(this);
                    break;
                case 3:
                    if (inFavorites) {
                        onAutoRefreshChanged(false);
                    } else {
                        allowBackPress(false);
                    }
                    break;
                case 4:
                    reloadWithLoading();
                    break;
                case 5:
                    ShareSDK.initSDK(this);
                    saveScreenshot();
                    showShareDialog();
                    break;
                case 6: {
                    int type = pageType;
                    String code = titleText;
                    Logger2.prepareWarning();
                    // hkThrough and fund codes get dialog 0 instead of the add-warning screen.
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
                    break;
                }
                case 7:
                    showDialog(0);
                    break;
            }
        }
    }

    /**
     * Enabling restores the selection from the mode: mode 0 selects item 0 and any other mode
     * selects item 1. Disabling only clears pressed.
     */
    public final void setAutoRefresh(boolean enabled) {
        chartCtrl2.pressed = enabled;
        if (enabled) {
            chartCtrl2.enabled = true;
            if (chartCtrl2.getMode() == 0) {
                chartCtrl2.setSelectedIndex(0);
            } else {
                chartCtrl2.setSelectedIndex(1);
            }
        }
    }

    @Override
    public final void onSelected(int i) {
        // Stored for onPageChanged, which reads it to pick the trade menu or the page menu.
        retryCount = i;
        if (retryCount == 2) {
            if (pageType == 0 || pageType == 3 || pageType == 6) {
                openTrade();
            } else if (pageType == 7 || pageType == 8 || pageType == 17) {
                openTrade();
            } else {
                // Ordinary stocks show the trade popup only when logged in and not a plain HK
                // code. Otherwise, like the other page types, they go to openTrade.
                if (!TradeContext.TradeRequest.isLoggedIn()) {
                    openTrade();
                } else if (titleText.startsWith("HK") && !hkThrough) {
                    openTrade();
                } else {
                    showPopup();
                }
            }
        } else {
            showPopup();
        }
    }

    @Override
    public final void onScrolled(int index) {
        switchSubView(index);
    }
}
