package com.android.dazhihui.view;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import cn.sharesdk.framework.PlatformActionListener;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.UrlTimeStamper;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.StockAnalysisLayout;
import com.android.dazhihui.widget.TableLayout;

/**
 * Screen for one code held in titleText. Each tab is a view plus a set of request frames; the view
 * depends on pageType and the frames on marketType.
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener, PlatformActionListener {
    protected MinuteChartView chartCtrl;
    protected DetailController detailCtrl;
    private ProgressBar2 detailView;
    private LinearLayout bottomLayout;
    private ScrollView scrollView;
    private LinearLayout bottomLayout2;
    private FrameLayout chartFrame;
    private WebView webView;
    private boolean detailMode;
    int marketType;
    private GuideMaskView chartPainter;
    private RelativeLayout rootLayout;
    private TableLayout dataTable;
    private BottomButton bottomButton;
    ListView secondListView;
    private boolean analysisHidden;
    int menuPosition;
    private boolean analysisPending;
    private SampleView sampleView;
    /**
     * This flag is shared by tabs 1, 2 and 3. Whichever of them runs first sends the full batch,
     * and the others then send only their reduced requests.
     */
    private boolean dataRequested;
    private int lastPeriod;
    private int dividerCount;
    private boolean autoRefresh;
    MinuteNewsAdapter customStockListener;
    private int pendingPage;
    private MinuteTableAdapter listAdapter = null;
    private MenuIconAdapter buttonAdapter = null;
    private StockAnalysisLayout analysisLayout = null;
    private int pageType = 0;
    private int selectedIndex = 0;
    private int lastRequestType = 0;
    private boolean initRequested = false;
    private boolean hkThrough = false;
    private byte chartType;
    private byte priceMode;
    private int rankType;
    private int periodType;
    private int requestVersion;
    private int maxItems;
    private int pageStart;
    private int pageSize;

    /**
     * Switches to the given tab. It records the tab, removes the sample overlay, then shows the
     * view and sends the requests that fit the page type: 0 for general stocks, 7, 8 or 17, or any
     * other value. When the tab is not 0, the chart is disabled afterwards.
     */
    public final void selectTab(int tab) {
        // Takes the detail controller's current index before anything else runs. Tab 0 restores
        // it, so a value set through setSelectedIndex is overwritten here.
        selectedIndex = detailCtrl.getSelectedIndex();
        chartCtrl.selectIndex(-1);

        // Both fields record the tab. switchSubView later forces lastRequestType to 2.
        pendingPage = tab;
        lastRequestType = tab;
        // Clears the sample overlay and analysisPending before the views are swapped.
        onDataReady();

        switch (pageType) {
            case 0:
                // General stocks
                switch (tab) {
                    case 0:
                        // Minute chart
                        if (selectedIndex == 1) {
                            selectedIndex = 0;
                        }

                        detailCtrl.setSelectedIndex(selectedIndex);
                        chartCtrl.setChartMode(1);
                        showMinuteView();
                        // HK-prefixed codes use the hkinvestment2 background; everything else is
                        // black.
                        if (titleText.startsWith("HK")) {
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        } else {
                            rootLayout.setBackgroundColor(Color.BLACK);
                        }
                        sendRequest(pendingRequest);
                        break;

                    case 1:
                        // The pending request is sent urgently before the stock view is shown.
                        sendRequestUrgent(pendingRequest);
                        showStockView();

                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));

                        // The full set of requests is only sent once
                        if (!dataRequested) {
                            String comment = "sendIndex with minutedata";
                            Logger2.log(comment);
                            // The cache interval is set to 2000 before the full batch is sent.
                            ScreenMonitor.getInstance().getCache().setInterval(2000);
                            RequestFrame[] requestFrames;
                            // lastPeriod goes back to 0 whenever a full batch is built.
                            lastPeriod = 0;

                            // Markets 0 and 1 get 11 frames (12 for the listed index codes), which
                            // add 2915, 2917 and 2923. All other markets get 8 frames (or 9).
                            if (marketType != 1 && marketType != 0) {
                                // Main indices get one more frame
                                if (!titleText.equals("SH000001") && !titleText.equals("SZ399001") && !titleText.equals("399001")) {
                                    requestFrames = new RequestFrame[8];
                                } else {
                                    requestFrames = new RequestFrame[9];
                                }

                                requestFrames[0] = new RequestFrame(2939);
                                requestFrames[0].writeString(titleText);
                                requestFrames[1] = new RequestFrame(2940);
                                requestFrames[1].writeString(titleText);
                                requestFrames[2] = new RequestFrame(2942);
                                requestFrames[2].writeString(titleText);
                                requestFrames[2].writeShort(0);
                                requestFrames[3] = new RequestFrame(2204);
                                requestFrames[3].writeString(titleText);
                                requestFrames[4] = new RequestFrame(2206);
                                requestFrames[4].writeString(titleText);
                                requestFrames[5] = new RequestFrame(2941);
                                requestFrames[5].writeString(titleText);
                                requestFrames[5].writeInt(0);
                                requestFrames[5].writeShort(30);
                                requestFrames[6] = new RequestFrame(2957);
                                requestFrames[6].writeString(titleText);
                                requestFrames[6].writeInt(0);

                                // Market prefix bytes of the code
                                requestFrames[7] = new RequestFrame(2929);
                                // Takes the first two characters of the code as two single bytes,
                                // so titleText must have at least two characters. The same
                                // three-field tail (1, 0, 20) is written again in the reduced
                                // request below.
                                byte[] titleBytes = titleText.substring(0, 2).getBytes();
                                requestFrames[7].writeByte(titleBytes[0]);
                                requestFrames[7].writeByte(titleBytes[1]);
                                requestFrames[7].writeByte(1);
                                requestFrames[7].writeShort(0);
                                requestFrames[7].writeShort(20);

                                if (titleText.equals("SH000001") || titleText.equals("SZ399001") || titleText.equals("399001")) {
                                    requestFrames[8] = new RequestFrame(2965);
                                    requestFrames[8].writeString(titleText);
                                    requestFrames[8].writeShort(0);
                                }
                            } else {
                                if (!titleText.equals("SH000001") && !titleText.equals("SZ399001") && !titleText.equals("399001")) {
                                    requestFrames = new RequestFrame[11];
                                } else {
                                    requestFrames = new RequestFrame[12];
                                }

                                requestFrames[0] = new RequestFrame(2939);
                                requestFrames[0].writeString(titleText);
                                requestFrames[1] = new RequestFrame(2940);
                                requestFrames[1].writeString(titleText);
                                requestFrames[2] = new RequestFrame(2942);
                                requestFrames[2].writeString(titleText);
                                requestFrames[2].writeShort(0);
                                requestFrames[3] = new RequestFrame(2204);
                                requestFrames[3].writeString(titleText);
                                requestFrames[4] = new RequestFrame(2206);
                                requestFrames[4].writeString(titleText);
                                requestFrames[5] = new RequestFrame(2941);
                                requestFrames[5].writeString(titleText);
                                requestFrames[5].writeInt(0);
                                requestFrames[5].writeShort(30);
                                requestFrames[6] = new RequestFrame(2915);
                                requestFrames[6].writeString(titleText);
                                requestFrames[7] = new RequestFrame(2917);
                                requestFrames[7].writeString(titleText);
                                requestFrames[7].writeInt(0);
                                requestFrames[8] = new RequestFrame(2923);
                                requestFrames[8].writeString(titleText);
                                requestFrames[8].writeInt(0);
                                requestFrames[9] = new RequestFrame(2957);
                                requestFrames[9].writeString(titleText);
                                requestFrames[9].writeInt(0);
                                requestFrames[10] = new RequestFrame(2929);
                                byte[] titleBytes = titleText.substring(0, 2).getBytes();
                                requestFrames[10].writeByte(titleBytes[0]);
                                requestFrames[10].writeByte(titleBytes[1]);
                                requestFrames[10].writeByte(1);
                                requestFrames[10].writeShort(0);
                                requestFrames[10].writeShort(20);

                                if (titleText.equals("SH000001") || titleText.equals("SZ399001") || titleText.equals("399001")) {
                                    requestFrames[11] = new RequestFrame(2965);
                                    requestFrames[11].writeString(titleText);
                                    requestFrames[11].writeShort(0);
                                }
                            }

                            // The full batch is sent with true; the reduced follow-ups are sent
                            // with false.
                            sendRequestAsync(new Request2(requestFrames, screenId), true);

                            if (titleText.startsWith("HK")) {
                                ScreenMonitor.getInstance().getCache().setInterval(2000);
                            }

                            // This flag is set only after the full batch has gone out. Later
                            // visits take the else branch and send only the single 2929 frame.
                            dataRequested = true;
                        } else {
                            String comment = "sendIndex without minutedata";
                            Logger2.log(comment);

                            RequestFrame infoFrame = new RequestFrame(2929);
                            byte[] indexBytes = titleText.substring(0, 2).getBytes();
                            infoFrame.writeByte(indexBytes[0]);
                            infoFrame.writeByte(indexBytes[1]);
                            infoFrame.writeByte(1);
                            infoFrame.writeShort(0);
                            infoFrame.writeShort(20);

                            Request2 url = new Request2(infoFrame, screenId);
                            sendRequestAsync(url, false);
                            infoFrame.close();
                        }
                        break;

                    case 2:
                        sendRequestUrgent(pendingRequest);
                        // Every entry to this tab resets paging to offset 0 and 30 rows before the
                        // list page is shown.
                        pageStart = 0;
                        pageSize = 30;
                        showListPage();
                        sendRefreshRequest();
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        Logger2.recordPage(titleText, 3042);
                        break;

                    case 3:
                        sendInitialRequest();
                        if (!titleText.startsWith("HK")) {
                            rootLayout.setBackgroundColor(Color.BLACK);
                        }
                        break;

                    case 5:
                        loadPageUrl();
                        if (titleText.startsWith("HK")) {
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        } else {
                            rootLayout.setBackgroundColor(Color.BLACK);
                        }
                        break;

                }
                // Any tab other than 0 disables the chart. This method never sets it back to true.
                if (tab != 0) {
                    chartCtrl.enabled = false;
                }
                break;

            case 7:
            case 8:
            case 17:
                rootLayout.setBackgroundColor(Color.BLACK);
                // detailMode is cleared on every tab switch here, and only tab 1 sets it again.
                detailMode = false;
                switch (tab) {
                    case 0:
                        // On page types 7, 8 and 17, tab 0 always starts at index 0 in chart mode
                        // 5 and does not keep the earlier index.
                        selectedIndex = 0;
                        detailCtrl.setSelectedIndex(0);
                        chartCtrl.setChartMode(5);
                        showMinuteView();
                        break;

                    case 1:
                        detailMode = true;
                        showStockView();
                        if (!dataRequested) {
                            ScreenMonitor.getInstance().getCache().setInterval(2000);

                            lastPeriod = 0;
                            // This batch has five frames, and the 2941 frame asks for 21 where the
                            // general pages use 30.
                            RequestFrame[] requestFrames = new RequestFrame[5];

                            requestFrames[0] = new RequestFrame(2942);
                            requestFrames[0].writeString(titleText);
                            requestFrames[0].writeShort(0);
                            requestFrames[1] = new RequestFrame(2939);
                            requestFrames[1].writeString(titleText);

                            requestFrames[2] = new RequestFrame(2940);
                            requestFrames[2].writeString(titleText);

                            requestFrames[3] = new RequestFrame(2957);
                            requestFrames[3].writeString(titleText);
                            requestFrames[3].writeInt(0);

                            requestFrames[4] = new RequestFrame(2941);
                            requestFrames[4].writeString(titleText);
                            requestFrames[4].writeInt(0);
                            requestFrames[4].writeShort(21);

                            Request2 url = new Request2(requestFrames, screenId);
                            sendRequestAsync(url, true);
                        } else {
                            RequestFrame firstFrame = new RequestFrame(2941);
                            firstFrame.writeString(titleText);
                            firstFrame.writeInt(0);
                            firstFrame.writeShort(21);

                            Request2 url = new Request2(firstFrame, screenId);
                            sendRequestAsync(url, false);
                            sendRequest(url);

                            // Later calls that resend pendingRequest now repeat this single-frame
                            // 2941 request, not the earlier one.
                            pendingRequest = url;
                        }
                        break;

                    case 2:
                        // Only markets 4 to 7 load a page on this tab; the others leave it as it
                        // is.
                        switch (marketType) {
                            case 4:
                            case 6:
                            case 7:
                                if (tab == 2) {
                                    loadPageUrl();
                                }
                                break;

                            case 5:
                                loadPageUrl();
                                break;

                            default:
                                break;
                        }
                        break;

                    case 3:
                        sendInitialRequest();
                        break;

                    case 4:
                        switch (marketType) {
                            case 5:
                                showListPage();

                                // The field order and widths (short, short, short, byte, byte,
                                // short, short) are written in sequence, so reordering them
                                // changes the frame layout.
                                RequestFrame requestFrame = new RequestFrame(2955);
                                requestFrame.writeShort(26);
                                requestFrame.writeShort(rankType);
                                requestFrame.writeByte(chartType);
                                requestFrame.writeByte(priceMode);
                                requestFrame.writeShort(requestVersion);
                                requestFrame.writeShort(periodType);

                                Request2 url = new Request2(requestFrame, screenId);
                                sendRequestAsync(url, false);
                                requestFrame.close();
                                break;

                            default:
                                break;
                        }
                        break;
                }
                if (tab != 0) {
                    chartCtrl.enabled = false;
                }
                break;

            default:
                switch (tab) {
                    case 0:
                        autoRefresh = false;
                        selectedIndex = 0;
                        detailCtrl.setSelectedIndex(0);
                        chartCtrl.setChartMode(1);
                        showMinuteView();
                        // Market 2 gets the hkinvestment2 background on the minute chart; others
                        // get black.
                        if (marketType == 2) {
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        } else {
                            rootLayout.setBackgroundColor(Color.BLACK);
                        }
                        break;

                    case 1:
                        chartCtrl.enabled = false;
                        showStockView();
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        Logger2.recordPage(titleText, 3040);
                        // Market 2 only shows an empty message in the analysis layout. No request
                        // is sent and dataRequested is left as it is.
                        if (marketType == 2) {
                            analysisLayout.addEmptyMessage();
                            break;
                        }
                        if (!dataRequested) {
                            RequestFrame[] requestFrames;
                            lastPeriod = 0;

                            if (marketType != 1 && marketType != 0) {
                                // Markets above 3, except 7, get a short five-frame batch that
                                // ends in 2973. Markets 2, 3 and 7 take the longer batch in the
                                // else branch.
                                if (marketType > 3 && marketType != 7) {
                                    requestFrames = new RequestFrame[5];
                                    requestFrames[0] = new RequestFrame(2942);
                                    requestFrames[0].writeString(titleText);
                                    requestFrames[0].writeShort(0);

                                    requestFrames[1] = new RequestFrame(2939);
                                    requestFrames[1].writeString(titleText);

                                    requestFrames[2] = new RequestFrame(2940);
                                    requestFrames[2].writeString(titleText);

                                    requestFrames[3] = new RequestFrame(2957);
                                    requestFrames[3].writeString(titleText);
                                    requestFrames[3].writeInt(0);

                                    requestFrames[4] = new RequestFrame(2973);
                                    // In this frame the short is written before the code string,
                                    // unlike the other frames. Keep the order as written.
                                    requestFrames[4].writeShort(maxItems);
                                    requestFrames[4].writeString(titleText);
                                } else {
                                    // The extra 2965 slot depends on Logger2.isMainIndex here. The
                                    // size check and the fill at the end must use the same test.
                                    if (Logger2.isMainIndex(titleText)) {
                                        requestFrames = new RequestFrame[9];
                                    } else {
                                        requestFrames = new RequestFrame[8];
                                    }

                                    requestFrames[0] = new RequestFrame(2939);
                                    requestFrames[0].writeString(titleText);

                                    requestFrames[1] = new RequestFrame(2940);
                                    requestFrames[1].writeString(titleText);

                                    requestFrames[2] = new RequestFrame(2942);
                                    requestFrames[2].writeString(titleText);
                                    requestFrames[2].writeShort(0);

                                    requestFrames[3] = new RequestFrame(2204);
                                    requestFrames[3].writeString(titleText);

                                    requestFrames[4] = new RequestFrame(2206);
                                    requestFrames[4].writeString(titleText);

                                    requestFrames[5] = new RequestFrame(2941);
                                    requestFrames[5].writeString(titleText);
                                    requestFrames[5].writeInt(0);
                                    requestFrames[5].writeShort(30);

                                    requestFrames[6] = new RequestFrame(2957);
                                    requestFrames[6].writeString(titleText);
                                    requestFrames[6].writeInt(0);

                                    requestFrames[7] = new RequestFrame(2973);
                                    requestFrames[7].writeShort(maxItems);
                                    requestFrames[7].writeString(titleText);

                                    if (Logger2.isMainIndex(titleText)) {
                                        requestFrames[8] = new RequestFrame(2965);
                                        requestFrames[8].writeString(titleText);
                                        requestFrames[8].writeShort(0);
                                    }
                                }
                            } else {
                                if (Logger2.isMainIndex(titleText)) {
                                    requestFrames = new RequestFrame[12];
                                } else {
                                    requestFrames = new RequestFrame[11];
                                }

                                requestFrames[0] = new RequestFrame(2939);
                                requestFrames[0].writeString(titleText);

                                requestFrames[1] = new RequestFrame(2940);
                                requestFrames[1].writeString(titleText);

                                requestFrames[2] = new RequestFrame(2942);
                                requestFrames[2].writeString(titleText);
                                requestFrames[2].writeShort(0);

                                requestFrames[3] = new RequestFrame(2204);
                                requestFrames[3].writeString(titleText);

                                requestFrames[4] = new RequestFrame(2206);
                                requestFrames[4].writeString(titleText);

                                requestFrames[5] = new RequestFrame(2941);
                                requestFrames[5].writeString(titleText);
                                requestFrames[5].writeInt(0);
                                requestFrames[5].writeShort(30);

                                requestFrames[6] = new RequestFrame(2915);
                                requestFrames[6].writeString(titleText);

                                requestFrames[7] = new RequestFrame(2917);
                                requestFrames[7].writeString(titleText);
                                requestFrames[7].writeInt(0);

                                requestFrames[8] = new RequestFrame(2923);
                                requestFrames[8].writeString(titleText);
                                requestFrames[8].writeInt(0);

                                requestFrames[9] = new RequestFrame(2957);
                                requestFrames[9].writeString(titleText);
                                requestFrames[9].writeInt(0);

                                requestFrames[10] = new RequestFrame(2973);
                                requestFrames[10].writeShort(maxItems);
                                requestFrames[10].writeString(titleText);

                                if (Logger2.isMainIndex(titleText)) {
                                    requestFrames[11] = new RequestFrame(2965);
                                    requestFrames[11].writeString(titleText);
                                    requestFrames[11].writeShort(0);
                                }
                            }

                            Request2 url = new Request2(requestFrames, screenId);
                            sendRequestAsync(url, true);

                            if (titleText.startsWith("HK")) {
                                ScreenMonitor.getInstance().getCache().setInterval(2000);
                            }
                            dataRequested = true;
                        } else {
                            // After the first batch, tab 1 asks only for 2973 with the current
                            // maxItems.
                            RequestFrame requestFrame = new RequestFrame(2973);
                            requestFrame.writeShort(maxItems);
                            requestFrame.writeString(titleText);

                            Request2 url = new Request2(requestFrame, screenId);
                            sendRequestAsync(url, false);
                            sendRequest(url);
                            // Later resends of pendingRequest repeat this single 2973 frame.
                            pendingRequest = url;
                            requestFrame.close();
                        }
                        break;

                    case 2:
                        // Market 8 ignores tab 2 completely: the view is not switched and nothing
                        // is requested.
                        if (marketType != 8) {
                            chartCtrl.enabled = false;
                            showListPage();
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                            Logger2.recordPage(titleText, 3041);

                            RequestFrame[] requestFrames;
                            if (!dataRequested) {
                                ScreenMonitor.getInstance().getCache().setInterval(2000);
                                requestFrames = new RequestFrame[11];
                                requestFrames[0] = new RequestFrame(2930);
                                requestFrames[0].writeString(titleText);
                                requestFrames[1] = new RequestFrame(2939);
                                requestFrames[1].writeString(titleText);
                                requestFrames[2] = new RequestFrame(2940);
                                requestFrames[2].writeString(titleText);
                                requestFrames[3] = new RequestFrame(2942);
                                requestFrames[3].writeString(titleText);
                                // In this branch the 2942 frame carries the chart's trade date,
                                // while the other branches write 0.
                                requestFrames[3].writeShort(chartCtrl.getTradeDate());
                                requestFrames[4] = new RequestFrame(2204);
                                requestFrames[4].writeString(titleText);
                                requestFrames[5] = new RequestFrame(2206);
                                requestFrames[5].writeString(titleText);
                                requestFrames[6] = new RequestFrame(2941);
                                requestFrames[6].writeString(titleText);
                                requestFrames[6].writeInt(0);
                                requestFrames[6].writeShort(30);
                                requestFrames[7] = new RequestFrame(2915);
                                requestFrames[7].writeString(titleText);
                                requestFrames[8] = new RequestFrame(2917);
                                requestFrames[8].writeString(titleText);
                                requestFrames[8].writeInt(0);
                                requestFrames[9] = new RequestFrame(2923);
                                requestFrames[9].writeString(titleText);
                                requestFrames[9].writeInt(0);
                                requestFrames[10] = new RequestFrame(2957);
                                requestFrames[10].writeString(titleText);
                                requestFrames[10].writeInt(0);
                                dataRequested = true;
                            } else {
                                // Later visits ask only for 2930.
                                requestFrames = new RequestFrame[]{new RequestFrame(2930)};
                                requestFrames[0].writeString(titleText);
                            }

                            Request2 url = new Request2(requestFrames, screenId);
                            sendRequestAsync(url, false);
                            // This is set whether the full batch or the single 2930 frame was
                            // sent.
                            initRequested = true;
                        }
                        break;

                    case 3:
                        chartCtrl.enabled = false;
                        // Paging restarts at offset 0 with 30 rows before any request is built, so
                        // 2976 always asks for the first page here.
                        pageStart = 0;
                        pageSize = 30;
                        sendInitialRequest();
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        Logger2.recordPage(titleText, 3042);
                        // Market 2 sends only what sendInitialRequest sends. Other markets add the
                        // paged 2976 request, plus the full batch the first time.
                        if (marketType != 2) {
                            RequestFrame[] requestFrames;
                            if (!dataRequested) {
                                ScreenMonitor.getInstance().getCache().setInterval(2000);
                                requestFrames = new RequestFrame[9];
                                // The paged request carries the code, then pageStart and pageSize
                                // as shorts.
                                requestFrames[0] = new RequestFrame(2976);
                                requestFrames[0].writeString(titleText);
                                requestFrames[0].writeShort(pageStart);
                                requestFrames[0].writeShort(pageSize);
                                requestFrames[1] = new RequestFrame(2939);
                                requestFrames[1].writeString(titleText);
                                requestFrames[2] = new RequestFrame(2940);
                                requestFrames[2].writeString(titleText);
                                requestFrames[3] = new RequestFrame(2942);
                                requestFrames[3].writeString(titleText);
                                requestFrames[3].writeShort(chartCtrl.getTradeDate());
                                requestFrames[4] = new RequestFrame(2204);
                                requestFrames[4].writeString(titleText);
                                requestFrames[5] = new RequestFrame(2206);
                                requestFrames[5].writeString(titleText);
                                requestFrames[6] = new RequestFrame(2941);
                                requestFrames[6].writeString(titleText);
                                requestFrames[6].writeInt(0);
                                requestFrames[6].writeShort(30);
                                requestFrames[7] = new RequestFrame(2957);
                                requestFrames[7].writeString(titleText);
                                requestFrames[7].writeInt(0);
                                requestFrames[8] = new RequestFrame(2930);
                                requestFrames[8].writeString(titleText);
                                dataRequested = true;
                            } else {
                                requestFrames = new RequestFrame[2];
                                requestFrames[0] = new RequestFrame(2976);
                                requestFrames[0].writeString(titleText);
                                requestFrames[0].writeShort(pageStart);
                                requestFrames[0].writeShort(pageSize);
                                requestFrames[1] = new RequestFrame(2930);
                                requestFrames[1].writeString(titleText);
                            }

                            Request2 data = new Request2(requestFrames, screenId);
                            sendRequestAsync(data, false);
                        }
                        break;

                    case 4:
                        // News list
                        if (hkThrough || marketType == 8) {
                            break;
                        }
                        clearContainer();
                        setAutoRefresh(false);
                        menuPosition = 0;

                        bottomLayout.setVisibility(View.VISIBLE);
                        dataTable.setVisibility(View.GONE);
                        webView.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        detailView.stop();
                        // Bounds with negative coordinates keep the detail controller out of the
                        // visible area while the news list is shown.
                        detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));

                        chartCtrl.setBounds(AppGlobals.rectKeyboard);
                        chartCtrl.setChartMode(6);
                        // addView throws IllegalStateException if chartCtrl still has a parent, so
                        // it must already be detached when it reaches this line.
                        chartFrame.addView(chartCtrl);

                        scrollView.setVisibility(View.GONE);
                        bottomLayout2.setVisibility(View.GONE);

                        MenuItemView menuItemView = new MenuItemView(this);
                        menuItemView.setLayoutType(3);
                        menuItemView.setBackgroundResource(R.drawable.menu_line_bar);
                        menuItemView.setSelectedDrawable(getResources().getDrawable(R.drawable.tab_btn_array));
                        menuItemView.setListener(new MinuteTabSwitchListener(this));
                        menuItemView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) getResources().getDimension(R.dimen.small_menu_height)));

                        new RelativeLayout.LayoutParams(AppGlobals.rectButtonB.width, AppGlobals.rectButtonB.height).setMargins(AppGlobals.rectButtonB.x, AppGlobals.rectButtonB.y, 0, 0);

                        // The list, its adapter and its click listener are built only on the first
                        // visit. Later visits reuse the same adapter instance.
                        if (secondListView == null) {
                            secondListView = new ListView(this);
                            secondListView.setBackgroundResource(R.drawable.list_bg);
                            secondListView.setDivider(getResources().getDrawable(R.drawable.list_divider));
                            secondListView.setCacheColorHint(0);
                            customStockListener = new MinuteNewsAdapter(this);
                            secondListView.setAdapter(customStockListener);
                            secondListView.setOnItemClickListener(new MinuteNewsItemClickListener(this));
                        }

                        RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(AppGlobals.rectButtonB.width, AppGlobals.rectButtonB.height);
                        layoutParameters.setMargins(AppGlobals.rectButtonB.x, AppGlobals.rectButtonB.y, 0, 0);
                        bottomLayout.setLayoutParams(layoutParameters);

                        // The container is emptied before the menu and list are added, so repeated
                        // visits do not stack copies, and the reused list view is detached before
                        // it is re-added.
                        bottomLayout.removeAllViews();
                        bottomLayout.addView(menuItemView);
                        bottomLayout.addView(secondListView);

                        // A weight of 1 lets the list take all height left under the menu bar.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                        secondListView.setLayoutParams(params);

                        // The path uses the first two characters, then the last two, then
                        // everything from index 2. For example, "SH600000" gives
                        // ".../SH/00/600000/index.json". The code must be at least two characters
                        // long, or substring throws.
                        String url = "http://news.quotes.example/wap/data/ipad/stock/" + titleText.substring(0, 2) + "/"
                                + titleText.substring(titleText.length() - 2) + "/" + titleText.substring(2) + "/index.json";

                        sendRequestAsync(new Request2(UrlTimeStamper.appendTimeKey(url), 904, dividerCount), true);
                        break;

                    case 5:
                        // Auto refresh is turned off before the page URL is loaded.
                        autoRefresh = false;
                        loadPageUrl();
                        break;
                }
                if (tab != 0) {
                    chartCtrl.enabled = false;
                }
                break;
        }
    }

    @Override
    public final void onReady() {
    }

    /**
     * Stores the index only and does not touch detailCtrl. The next selectTab replaces it with the
     * controller's value.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Removes the sample overlay only while it is visible, and frees the screen orientation. The
     * analysis layout comes back only if it was hidden for the overlay. analysisPending is cleared
     * on every call, even when there is no overlay.
     */
    @Override
    public final void onDataReady() {
        // Hide the sample overlay
        if (sampleView != null && sampleView.getVisibility() == View.VISIBLE) {
            sampleView.setVisibility(View.GONE);
            rootLayout.removeView(sampleView);
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (analysisHidden) {
                analysisLayout.setVisibility(View.VISIBLE);
            }
        }
        analysisPending = false;
    }

    /**
     * Shows a sub chart: 0 for buy, 1 for volume and 2 for sell data. Data is requested only when
     * that set is still null. Chart modes 2 and 3 are kept, and any other mode becomes 2. Other
     * values of subView leave the sub mode unchanged, but the chart mode and lastRequestType are
     * still set.
     */
    public final void switchSubView(int subView) {
        int chartMode = chartCtrl.getChartMode();
        // After this line lastRequestType is always 2.
        if (lastRequestType != 2) {
            lastRequestType = 2;
        }

        if (chartMode != 2 && chartMode != 3) {
            chartCtrl.setChartMode(2);
        }

        switch (subView) {
            case 0:
                chartCtrl.setSubMode(0);
                if (chartCtrl.getBuyData() == null) {
                    requestSubChartData();
                }
                break;
            case 1:
                chartCtrl.setSubMode(1);
                if (chartCtrl.getVolumeData() == null) {
                    requestSubChartData();
                }
                break;
            case 2:
                chartCtrl.setSubMode(2);
                if (chartCtrl.getSellData() == null) {
                    requestSubChartData();
                }
                break;
            default:
                break;
        }
    }
}
