/*
 * Runs the minute-chart screen of one security. initViews takes the code and page type from the
 * intent and builds the chart, detail, table, list and web views, and the first focus change opens
 * the starting tab through selectTab. Tabs and orientation handlers send batches of RequestFrames
 * under screenId 2000. handleData reads the 2939 header into cellColors, pageType and colorIndex
 * before passing the rest of the reply to applyQuoteData, applyPacketData or handleResponse by
 * pageType. Display rectangles are AppGlobals statics that layoutRects recomputes, and
 * onPageChanged maps popup positions to actions, with retryCount telling the trade popup from the
 * page popup.
 */
package com.android.dazhihui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.ydzq.callback.OneKeyShareCallback;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;
import com.android.dazhihui.ActionCode;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.MinuteTabBar;
import com.android.dazhihui.ctrl.OrderStatView;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.ctrl.WebPanel;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.CancelTable;
import com.android.dazhihui.trade.EntrustNew;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.trade.TradeMenuNew;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.util.UrlTimeStamper;
import com.android.dazhihui.vo.CustomStockVo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.StockAnalysisLayout;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.melnero.ydzq.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Vector;

/**
 * Minute-chart screen for one stock. It decodes the quote responses into the chart, the detail
 * panel, the contribution table and the big-order list, and it builds the menus and the share
 * flow.
 * <p>
 * 分时线界面
 * <p>
 * 分时界面
 * <p>
 * Minute-chart screen for one security. titleText holds the code and subtitle the name, and the
 * layout and menus depend on pageType and marketType taken from the 2939 response.
 * <p>
 * 分时页
 * <p>
 * Screen for one code held in titleText. Each tab is a view plus a set of request frames; the view
 * depends on pageType and the frames on marketType.
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener,
        PlatformActionListener {
    /**
     * Where saveScreenshot wrote shot.jpg: external storage when it is mounted and present,
     * otherwise the app files directory. It is null after a failed save, and showShareDialog
     * passes it on as the share image.
     */
    public static String screenshotPath;
    // 屏幕主显示控制
    // 界面成分
    protected MinuteChartView chartCtrl; // 行情走势图控制器
    /**
     * Panel that the decoders fill with quote cells, order book levels, trade rows and order
     * counts. switchPanel and the show methods move it and choose its tab.
     */
    protected DetailController detailCtrl;
    private MinuteTabBar tabBar;
    private ProgressBar2 progressBar;
    private int screenMode;
    private LinearLayout bottomLayout;
    /**
     * Host of bottomLayout2, which showListPage and showInfoPage fill with the big-order list and,
     * on the monitor tab, its header.
     */
    private ScrollView scrollView;
    private LinearLayout bottomLayout2;
    /**
     * Emptied by clearContainer and refilled by every show method with the chart and, where it is
     * shown, the detail panel.
     */
    private FrameLayout chartFrame;
    private FrameLayout chartFrame2;
    /**
     * Holds the stock menu bar and the tab bar in portrait; both orientation handlers hide it in
     * landscape.
     */
    private FrameLayout container;
    private WebView webView; // 网页显示
    /**
     * The 14 ints of the last 2930 reply. The 2976 decoder sums entries 6 to 13 into its buy and
     * sell totals, so a 2976 section that arrives before any 2930 gives totals of zero and the
     * "--" ratios.
     */
    private int[] priceStats;
    /**
     * From the quitquik extra. While it is set, back leaves the screen from any tab; tabs 0 and 5
     * of ordinary stocks clear it.
     */
    private boolean autoRefresh;
    /**
     * Market of the code, set by showProgress from the two-letter prefix. The request sets, menus
     * and layouts branch on it.
     */
    int marketType;
    /**
     * Guide overlay, created by initViews only under the help condition there. layoutRects places
     * its texts and cards, and onTimer redraws it while it is not GONE.
     */
    private GuideMaskView chartPainter;
    private RelativeLayout rootLayout;
    /**
     * One table reused for the contribution list, the time-and-sales rows and the index list. Each
     * decoder tells addRows mode 0 or 1 from the request versions.
     */
    private TableLayout dataTable; // 默认表格控件
    private BottomButton bottomButton;
    private StockMenuBar menuBar;
    private ListView listView; // 表格
    ListView secondListView;
    private OrderStatView orderStatView;
    private WebPanel webPanel;
    /**
     * Its mode carries the favourite state: 4 when the code is a self stock, 3 otherwise.
     * allowBackPress, onAutoRefreshChanged and handleData keep it in step.
     */
    private TaskBar taskBar; // 底部状态条
    private TextView headerText2;
    private TextView headerText3;
    private TextView headerText4;
    private boolean layoutDone;
    private boolean menuOpened;
    int menuPosition;
    private boolean guideShown;
    private SampleView sampleView;
    private int scrollOffset;
    /**
     * While set, showStockView adds the analysis panel invisible, and back returns to tab 0
     * through onDataReady. onDataReady clears it.
     */
    private boolean analysisPending;
    private int tabIndex;
    private int subTabIndex;
    private boolean dataLoaded;
    private int requestCount;
    /**
     * Marks that showStockView added the analysis panel invisible, so onDataReady makes it visible
     * when it removes the sample overlay.
     */
    private boolean analysisHidden;
    /**
     * Header area of the big-order monitor, computed by layoutRects in portrait. showListPage also
     * uses its y as the top margin of the list.
     */
    private Rect2 listBounds;
    private int selectedRow;
    private TextView headerText0;
    private TextView headerText1;
    /**
     * Adapter of the big-order list, shared by the 2977 and 2976 decoders. It is created together
     * with listView by showListPage or showInfoPage.
     */
    private MinuteTableAdapter listAdapter = null;
    private MenuIconAdapter buttonAdapter = null;
    /**
     * Analysis panel, created by the first showStockView of an ordinary stock. The 2973 sections
     * write to it only when it exists.
     */
    private StockAnalysisLayout analysisLayout = null;
    /**
     * Item selected on the stock menu bar. onWindowFocusChanged sets it from dividerCount, and
     * handleData selects it again whenever it changes the menu type.
     */
    private int currentTab = 0;
    private int stockType = 0;
    /**
     * Tab passed to the last selectTab. In landscape, loadPageUrl copies it into lastRequestType
     * when the page opens outside the app.
     */
    private int pendingPage = 0;
    /**
     * Int from the last 2957 section. It is handed to the chart as the selected time and echoed in
     * the 2957 frame of requestData.
     */
    private int pendingCount = 0;
    /**
     * Codes of the rows of the big-order list, stored in display order so onItemClick can map a
     * position to its code.
     */
    private String[] stockCodes = null;
    private int[] slotValues = new int[16];
    private String pendingText = "";
    /**
     * Set once the full batch of a data tab has gone out, so later tab switches send only their
     * own frames. onWindowFocusChanged clears it for start tabs 1 and 2 so their first tab sends
     * the full batch.
     */
    private boolean dataRequested = false;
    /**
     * From the hk_through extra. It splits the detail panel, trims the warning entry from the
     * menus, and is passed on to KlineScreen and to the next MinuteScreen in switchStock.
     */
    private boolean hkThrough = false;
    private final int exitIconId;
    private final String exitLabel;
    /**
     * Column titles of the contribution table. The 2929 decoder writes its cells in this order:
     * name, change, points, code.
     */
    String[] contributionHeaders;
    String[] futuresTradeHeaders;
    String[] quoteHeaders;
    String[] bigOrderTabs;
    String[] menuLabels;
    final Integer[] menuIcons;
    final Integer[] menuIconsNoShare;
    String[] extraLabels;
    int[] institutionColors;
    /**
     * Detail tab or panel number that is handed to switchPanel and detailCtrl. cycleTab, selectTab
     * and the orientation handlers set it.
     */
    private int selectedIndex = 0;
    /**
     * True only while tab 1 of pageType 7, 8 or 17 is open. Only then is the 2941 section decoded
     * into the table, and a follow-up 2941 request is sent after each 2942 reply.
     */
    private boolean detailMode;
    private byte requestKind;
    private byte requestMode;
    private int currentPage;
    private int displayCount;
    /**
     * Written into the 2955 frame and compared with lastRequestVersion to pick addRows mode 0
     * (same version and the table already has rows) or 1.
     */
    private int requestVersion;
    private int lastRequestVersion;
    private byte[] requestTypes;
    private int refreshSeconds;
    /**
     * Start of the 2977 page that sendRefreshRequest sends together with pageSize. Both are reset
     * to 0 and 30 when the list or monitor tab opens.
     */
    private int pageStart;
    private int pageSize;
    /**
     * Total from the head of the last 2977 reply. canExit jumps pageStart to it when scrollState
     * is 3.
     */
    private int minuteCount2;
    /**
     * The total captured when a 2977 reply arrived with pageStart at 0 or less. canExit goes back
     * to the first page once pageStart reaches it.
     */
    private int pageSize2;
    private int pageOffset;
    /**
     * Bar of five texts over the chart. updateHeaderBar inflates it on the first chart touch and
     * reuses it afterwards.
     */
    LinearLayout headerBar;
    /**
     * Set on every touch release and cleared by updateHeaderBar and hideHeader.
     */
    boolean isHeaderVisible;
    private Handler handler;
    String[] futuresNatureLabels;
    int natureIndex;
    /**
     * Set through setKlineScreen. openKline brings this screen to the front instead of opening
     * another one, and returnToList and switchStock finish it.
     */
    private KlineScreen klineScreen;
    /**
     * Progress strip placed in chartFrame2 above the web area. The web views start it and the
     * other views stop it.
     */
    private ProgressBar2 detailView;
    private WebPanel indicatorCtrl; // 网页调度器
    /**
     * Header of the big-order monitor. showInfoPage makes a new one each time it opens the
     * monitor, and the 2930 and 2976 decoders write to the current one.
     */
    private OrderStatView headerView;
    /**
     * Layout family. It starts from the isStock extra, is replaced by the saved type, and is then
     * replaced by cellColors[0] of each 2939 reply. The code branches on 0, on 7, 8 and 17
     * together, and on the remaining types, with 1, 3 and 6 handled specially in places.
     */
    private int pageType = 0;
    /**
     * Tab last opened. selectTab, switchSubView (2), onEventReceived (4), the orientation handlers
     * (0) and loadPageUrl in landscape write it; getPageState returns it, and touch, back,
     * cycleTab and switchPanel read it.
     */
    private int lastRequestType = 0;
    /**
     * URL of the page last built for the web view; despite the name it holds no stock code.
     */
    private String currentCode = "";
    String pageTitles[];
    String timeColumnNames[];
    String stockColumnNames[];
    String indexColumnNames[];
    /**
     * Passed to removeFromCache by sendRefreshRequest; its value 2000 equals the screenId this
     * screen uses.
     */
    private static final int REFRESH_INTERVAL = 2000;
    // 基本数据
    private int[] levelColors = new int[16];
    private boolean initRequested = false;
    String[] defaultLabels;
    final Integer[] columnColors;
    String[] indexLabels;
    Integer[] iconSet;
    String[] hkMenuLabels;
    String[] ixMenuLabels;
    Integer[] hkMenuIcons;
    Integer[] ixMenuIcons;
    String[] bondMenuLabels;
    Integer[] bondMenuIcons;
    /**
     * Header values of the last 2939 reply, read in order: [0] a byte that becomes pageType, [1] a
     * byte used as the decimal count, [2] a short, and [3] to [7] ints. [3] is the reference price
     * for up/down colours, and for pageType 7, 8 and 17 [7] takes its place when it is non-zero.
     * The array is null until the first 2939 reply, and requestData adds a 2939 frame while it is
     * null.
     */
    protected int[] cellColors;
    /**
     * Whether the code is a self stock. It is set from Logger2 on each 2939 reply and by the add
     * and remove actions, and it decides the add or delete label in updateFavoriteLabels and which
     * of the two actions the favourite entry runs.
     */
    private boolean inFavorites;
    private int secondaryPageSize;
    /**
     * Tab bar under the top strip. It receives touch-downs only while pressed, which
     * setAutoRefresh(true) and refreshChart set.
     */
    private MinuteTabBar chartCtrl2;
    /**
     * Stock menu bar, present only in portrait: initViews and the portrait branch of
     * onConfigurationChanged create it, and the landscape paths set it to null.
     */
    private StockMenuBar listController;
    /**
     * From the check extra. The first matching 2939 reply copies AppGlobals.pendingCodes into
     * stockCodeList and clears this flag.
     */
    private boolean isSorted = false;
    /**
     * Trade date last taken from the chart or passed to sendPushRequest. It goes into the 2942
     * frame and, depending on the set, the 2923 and 2965 frames.
     */
    private int lastPeriod;
    /**
     * From the type extra. It picks the tab the first focus change opens (0 the chart, 1 and 2
     * tabs with the tab bar, 3 and 4 the monitor tab with a push request) and is sent along with
     * the 904 news request.
     */
    private int dividerCount;
    String[] labels;
    String[] headerLabels;
    String[] tickLabels;
    String[] detailLabels;
    /**
     * Int read from the last 2941 reply in detail mode. 0 keeps the first row of the reply in the
     * table, and the value is sent back in the follow-up 2941 request.
     */
    private int dateMode;
    private int savedPosition;
    /**
     * News list adapter, made when tab 4 first opens; the 904 reply is decoded into it.
     */
    MinuteNewsAdapter customStockListener;
    /**
     * cellColors[1] of the last 2939 reply. The decoders use it as their number of decimals, and
     * setQuoteData receives it as a byte.
     */
    private int colorIndex = 0;
    String[] bigOrderLabels;
    final Integer[] altIcons;
    String[] fundMenuLabels;
    Integer[] fundMenuIcons;
    private Handler uiHandler;
    /**
     * Action code of the current touch event, set at the start of onTouchEvent and switched on
     * there.
     */
    private int minuteCount;
    private boolean isInitialized;
    // chooses which of the two task bar modes (4 or 3) is used in portrait
    private boolean largeTaskBar;
    /**
     * Read by canExit: 3 jumps to the latest page, and any other value pages from pageStart.
     */
    int scrollState;
    /**
     * chartType, priceMode, rankType and periodType are written into the 2955 frame of tab 4 for
     * SF codes.
     */
    private byte chartType;
    private byte priceMode;
    private int rankType;
    private int periodType;
    /**
     * Count written ahead of the code in every 2973 frame.
     */
    private int maxItems;
    // Which popup the menu shows: 1 the page menu (menu key), 2 the trade menu (onSelected(2)).
    private int retryCount;

    /**
     * Fills the label and icon tables the popups are built from, the column and kind labels used
     * by the decoders, and the paging and request defaults. The label and icon arrays of one menu
     * are read by the same index.
     */
    public MinuteScreen() {
        exitIconId = 2130837916;
        exitLabel = "退出";
        contributionHeaders = new String[]{"名称", "涨幅", "贡献点数", "股票代码"};
        futuresTradeHeaders = new String[]{"时间", "价格", "量", "增仓", "性质"};
        quoteHeaders = new String[]{"股票名称", "最新", "涨幅", "涨跌", "昨收",
                "成交量", "成交额", "最高", "最低", "代码"};
        bigOrderTabs = new String[]{"大单动向", "成交单数", "买卖总量"};
        menuLabels = new String[]{"盘口信息", "F10", "关注度", "加入自选",
                "刷新", "推荐好友", "退出"};
        // A separate array with the same entries as menuLabels. updateFavoriteLabels rewrites its
        // entry 3 and the popups read it, so menuLabels keeps the original text.
        defaultLabels = new String[]{"盘口信息", "F10", "关注度", "加入自选",
                "刷新", "推荐好友", "退出"};
        menuIcons = new Integer[]{2130837936, 2130837917, 2130837905, 2130837904, 2130837940, 2130837939, 2130837916};
        menuIconsNoShare = new Integer[]{2130837936, 2130837917, 2130837905, 2130837904, 2130837940, 2130837916};
        // showPopup and updateFavoriteLabels read these two icon arrays under their other names.
        columnColors = menuIcons;
        altIcons = menuIconsNoShare;
        // Menu of pageType 0: five labels that pair with iconSet; position 0 opens the detail
        // screen with id 2040.
        indexLabels = new String[]{"大盘报价", "加入自选", "刷新",
                "推荐好友", "退出"};
        iconSet = new Integer[]{2130837936, 2130837904, 2130837940, 2130837939, 2130837916};
        // Menu of SF codes of pageType 8; onPageChanged opens tab 4 for position 0 and tab 2 for
        // position 1.
        hkMenuLabels = new String[]{"标的股", "F10", "加入自选", "刷新",
                "推荐好友", "退出"};
        // Menu of pageType 3, paired with bondMenuIcons.
        bondMenuLabels = new String[]{"F10", "加入自选", "刷新", "推荐好友", "退出"};
        hkMenuIcons = new Integer[]{2130837906, 2130837917, 2130837904, 2130837940, 2130837939, 2130837916};
        bondMenuIcons = new Integer[]{2130837917, 2130837904, 2130837940, 2130837939, 2130837916};
        // Trade popup (retryCount 2): buy, sell, cancel, more and exit, paired with fundMenuIcons.
        fundMenuLabels = new String[]{"委托买入", "委托卖出", "撤单", "更多",
                "退出"};
        fundMenuIcons = new Integer[]{2130837943, 2130837946, 2130837944, 2130837945, 2130837916};
        // Menu of pageType 7 and 17 and of non-SF codes of pageType 8.
        ixMenuLabels = new String[]{"盘口信息", "加入自选", "刷新",
                "推荐好友", "退出"};
        ixMenuIcons = new Integer[]{2130837936, 2130837904, 2130837940, 2130837939, 2130837916};
        // Kind labels of the big-order rows of the 2977 and 2976 replies, indexed by the kind
        // byte.
        extraLabels = new String[]{"大笔买入", "大笔卖出", "机构吃货",
                "机构吐货", "机构买单挂单",
                "机构卖单挂单"};
        // One colour per entry of extraLabels, looked up with the same kind byte.
        institutionColors = new int[]{-44460, -11337902, -44460, -11337902, -44460, -11337902};
        selectedIndex = 0;
        detailMode = false;
        requestKind = 1;
        requestMode = 0;
        currentPage = 1;
        displayCount = AppGlobals.defaultDisplayCount;
        requestVersion = 0;
        lastRequestVersion = 0;
        requestTypes = new byte[]{1, 2, 4, 20, 21, 22};
        refreshSeconds = 15;
        pageStart = 0;
        // The first 2977 page asks for 30 rows.
        pageSize = 30;
        minuteCount2 = 0;
        pageSize2 = 0;
        pageOffset = 0;
        headerBar = null;
        isHeaderVisible = false;
        handler = new MinuteHandler(this);
        futuresNatureLabels = new String[]{"多开仓", "多平仓", "空开仓", "空平仓",
                "双开仓", "双平仓", "多换手", "空换手"};
        natureIndex = 0;
        klineScreen = null;
    }

    /**
     * Converts any value to an int through its String.valueOf text; appending "" leaves the text
     * unchanged. Anything Integer.parseInt rejects, including null (whose text is "null"), yields
     * 0 after the stack trace is printed. updateHeaderBar uses it for colours held as objects,
     * e.g. "-1" gives -1.
     */
    private static int parseIntSafely(Object input) {
        try {
            return Integer.parseInt(new StringBuilder(String.valueOf(input)).append("").toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    // Sizes the list to the total height of all its rows.
    private static void setListViewHeight(ListView listView) {
        // Each row is built with getView and measured with measure(0, 0), which is an unspecified
        // spec with size 0. The new height is the sum of the rows plus one divider between each
        // pair: three rows of 40 px with 1 px dividers give 122. Without an adapter nothing
        // changes. The cast below requires the list to sit in a LinearLayout.
        ListAdapter listAdapter = listView.getAdapter();
        View listItem;
        int totalHeight = 0;
        if (listAdapter != null) {
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            params.height = (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Decoder for pageType 0, with maxDecimal set to colorIndex. Each section present in the reply
     * updates its part of the screen: 2940 the quote, 2206 more detail cells, 2929 the
     * contribution table, 2977 the big-order list, and 2965 the chart's detail bytes. str and
     * colors are the 13 detail cells shared by 2940 and 2206, so 2206 reuses colors[0] from 2940
     * when both arrive together and gets 0 otherwise.
     */
    private void applyQuoteData(Response response, int maxDecimal) {
        String[] str = null;
        int[] colors = null;
        int basePrice = 0;
        byte[] bArr = response.getResponse(2940);
        if (bArr != null) {
            // Cells start as "" so cells that no section fills draw as blank text.
            str = new String[13];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            colors = new int[13];
            PacketReader packetReader = new PacketReader(bArr);
            // The type byte decides whether three more ints follow the first nine.
            int type = packetReader.readByte();
            int latestPrice = packetReader.readIntLE();
            int openPrice = packetReader.readIntLE();
            int highPrice = packetReader.readIntLE();
            int lowPrice = packetReader.readIntLE();
            long volume = NumberFormatter.unpackLong(packetReader.readIntLE());
            long amount = NumberFormatter.unpackLong(packetReader.readIntLE());
            // These ints, the short after them and the counted pairs are read and dropped. Reading
            // them keeps the reader aligned, even though nothing from them is shown.
            packetReader.readIntLE();
            packetReader.readIntLE();
            packetReader.readIntLE();
            if (type == 1) {
                packetReader.readIntLE();
                packetReader.readIntLE();
                packetReader.readIntLE();
            }
            packetReader.readUnsignedShort();
            int skipCount = packetReader.readUnsignedShort();
            for (int i2 = 0; i2 < skipCount; i2++) {
                packetReader.readIntLE();
                packetReader.readIntLE();
            }
            str[3] = NumberFormatter.formatVolume(amount);
            colors[3] = -16711681;
            // The reference price is the previous close from the 2939 section (cellColors[3]), not
            // from the packet. Without a 2940 block it stays 0 for the colours below.
            basePrice = cellColors != null ? cellColors[3] : 0;
            str[1] = NumberFormatter.formatChange(latestPrice, basePrice, maxDecimal);
            colors[1] = NumberFormatter.upDownColor(latestPrice, basePrice);
            str[2] = NumberFormatter.formatChangePercent(latestPrice, basePrice);
            colors[2] = NumberFormatter.upDownColor(latestPrice, basePrice);
            str[4] = NumberFormatter.formatPrice(highPrice, maxDecimal);
            colors[4] = NumberFormatter.upDownColor(highPrice, basePrice);
            str[5] = NumberFormatter.formatPrice(lowPrice, maxDecimal);
            colors[5] = NumberFormatter.upDownColor(lowPrice, basePrice);
            // The detail panel gets cells 1 to 5 here. Cell 0 and its colour are set afterwards,
            // for the chart notes and for the 2206 section.
            this.detailCtrl.setQuoteValues(str, colors);
            String openText = NumberFormatter.formatPrice(openPrice, maxDecimal);
            int openColor = NumberFormatter.upDownColor(openPrice, basePrice);
            str[0] = openText;
            colors[0] = openColor;
            String baseText = NumberFormatter.formatPrice(basePrice, maxDecimal);
            // The chart gets high and low as its range; high, low, open and the reference price as
            // notes, the last one in a fixed colour; the latest price as override price; and the
            // volume narrowed to int as its total.
            this.chartCtrl.setRange(highPrice, lowPrice);
            this.chartCtrl.setNotes(str[4], str[5], openText, baseText);
            this.chartCtrl.setColors(colors[4], colors[5], openColor, -1);
            this.chartCtrl.setOverridePrice(latestPrice);
            this.chartCtrl.setTotalDays((int) volume);
        }
        bArr = response.getResponse(2206);
        if (bArr != null) {
            if (str == null) {
                str = new String[13];
                for (int i = 0; i < str.length; i++) {
                    str[i] = "";
                }
                colors = new int[13];
            }
            PacketReader packetReader2 = new PacketReader(bArr);
            // Three unsigned shorts become cells 10 to 12 as plain numbers, and each gets its own
            // fixed colour below.
            str[10] = String.valueOf(packetReader2.readUnsignedShort());
            str[11] = String.valueOf(packetReader2.readUnsignedShort());
            str[12] = String.valueOf(packetReader2.readUnsignedShort());
            // price1 and price2 become cells 8 and 9, coloured against basePrice, which is still 0
            // when the reply has no 2940 section.
            int price1 = packetReader2.readIntLE();
            int price2 = packetReader2.readIntLE();
            str[7] = NumberFormatter.formatVolume(packetReader2.readIntLE());
            colors[7] = colors[0];
            str[6] = NumberFormatter.formatVolume(packetReader2.readIntLE());
            colors[6] = colors[0];
            str[8] = NumberFormatter.formatPrice(price1, maxDecimal);
            str[9] = NumberFormatter.formatPrice(price2, maxDecimal);
            colors[10] = -65536;
            colors[11] = -16711681;
            colors[12] = -16711936;
            colors[8] = NumberFormatter.upDownColor(price1, basePrice);
            colors[9] = NumberFormatter.upDownColor(price2, basePrice);
            this.detailCtrl.setQuoteValues(str, colors);
        }
        bArr = response.getResponse(2929);
        if (bArr != null) {
            String[][] strArr;
            int[][] iArr;
            PacketReader packetReader3 = new PacketReader(bArr);
            // Each row brings a code, a name, an int shown with 2 decimals as the points column,
            // and a change. The change is passed as change + 10000 against 10000, so change 250 is
            // formatted as the percent change from 10000 to 10250.
            int rowCount = packetReader3.readUnsignedShort();
            strArr = new String[rowCount][];
            iArr = new int[rowCount][];
            TableLayout tableLayout = this.dataTable;
            TableLayout.noOp();
            this.dataTable.setTotalRows(rowCount);
            for (int row = 0; row < rowCount; row++) {
                String readString2 = packetReader3.readString();
                strArr[row] = new String[4];
                strArr[row][0] = packetReader3.readString();
                strArr[row][2] = NumberFormatter.formatPrice(packetReader3.readIntLE(), 2);
                int change = packetReader3.readInt();
                strArr[row][1] = NumberFormatter.formatChangePercent(change + 10000, 10000);
                strArr[row][3] = readString2;
                iArr[row] = new int[4];
                iArr[row][0] = -25600;
                iArr[row][1] = NumberFormatter.upDownColor(change + 10000, 10000);
                iArr[row][2] = -1;
                iArr[row][3] = -256;
            }
            this.dataTable.setBaseRow(this.requestVersion);
            // Mode 0 only when requestVersion equals the version of the last rows added and the
            // table already has rows; otherwise 1.
            int mode = (this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0) ? 0 : 1;
            this.dataTable.addRows(mode, strArr, iArr);
            this.dataTable.clearLoading();
            // Records the version, so the next reply with the same version takes mode 0.
            this.lastRequestVersion = this.requestVersion;
        }
        // 大单动向
        byte[] bArr6 = response.getResponse(2977);
        if (bArr6 != null) {
            PacketReader packetReader5 = new PacketReader(bArr6);
            // The reply starts with a total and the row count of this page. A page requested with
            // pageStart at 0 or less stores the total in both pageStart and pageSize2: a total of
            // 120 sets both to 120, and canExit then pages from there.
            this.minuteCount2 = packetReader5.readUnsignedShort();
            int count = packetReader5.readUnsignedShort();
            this.pageSize = count;
            if (this.pageStart <= 0) {
                this.pageSize2 = this.minuteCount2;
                this.pageStart = this.minuteCount2;
            }
            int[] iArr2 = new int[count];
            String[][] strArr = (String[][]) Array.newInstance(String.class, new int[]{count, 4});
            this.stockCodes = new String[count];
            // Rows are read into the array from its end, so the first row read lands at the
            // highest index. stockCodes gets the same order, which lets onItemClick map a list
            // position to its code.
            for (int i = count - 1; i >= 0; i--) {
                this.stockCodes[i] = packetReader5.readString();
                strArr[i][3] = packetReader5.readString();
                int kind = packetReader5.readByte();
                String time = String.valueOf(packetReader5.readUnsignedShort());
                int volume = packetReader5.readIntLE();
                // The time arrives as an unsigned short like 935 or 1430 and is written as 9:35 or
                // 14:30. Any other length leaves the cell null.
                if (time.length() == 4) {
                    strArr[i][0] = time.substring(0, 2) + ":" + time.substring(2, 4);
                } else if (time.length() == 3) {
                    strArr[i][0] = time.substring(0, 1) + ":" + time.substring(1, 3);
                }
                strArr[i][2] = String.valueOf(volume);
                // A kind outside extraLabels gets an empty label and the first colour instead of
                // an index error.
                if (kind >= 0 && kind < this.extraLabels.length) {
                    strArr[i][1] = this.extraLabels[kind];
                    iArr2[i] = this.institutionColors[kind];
                } else {
                    strArr[i][1] = "";
                    iArr2[i] = this.institutionColors[0];
                }
            }
            // The adapter is set again after the data change, and setListViewHeight then sizes the
            // list to all its rows.
            this.listAdapter.setData(strArr, iArr2);
            this.listAdapter.notifyDataSetChanged();
            this.listView.setAdapter(this.listAdapter);
            setListViewHeight(this.listView);
        }
        bArr = response.getResponse(2965);
        if (bArr != null) {
            PacketReader packetReader6 = new PacketReader(bArr);
            // A count followed by that many bytes, handed to the chart through setDetailData.
            int careCount = packetReader6.readUnsignedShort();
            int[] iArr3 = new int[careCount];
            for (int i = 0; i < careCount; i++) {
                iArr3[i] = packetReader6.readByte();
            }
            this.chartCtrl.setDetailData(iArr3);
        }
    }

    /**
     * Returns a copy that is one entry longer, with menu_pre_alert inserted before the last entry
     * so the last icon moves one place on: {a, b, exit} becomes {a, b, alert, exit}.
     */
    private Integer[] appendIcon(Integer[] iArr) {
        int stockType = this.stockType;
        String stockCode = this.titleText;
        Logger2.trace();
        Integer[] obj = new Integer[(iArr.length + 1)];
        for (int i = 0; i <= iArr.length; i++) {
            if (i == iArr.length - 1) {
                obj[i] = R.drawable.menu_pre_alert;
            } else if (i == iArr.length) {
                obj[i] = iArr[i - 1];
            } else {
                obj[i] = iArr[i];
            }
        }
        return obj;
    }

    /**
     * Inserts "预警" before the last label in the same way, so {F10, 刷新, 退出} becomes {F10, 刷新, 预警,
     * 退出}. For hkThrough or marketType 8 the array comes back unchanged, and onPageChanged then
     * finds the exit label at the warning position.
     */
    private String[] appendWarningLabel(String[] strArr) {
        int stockType = this.stockType;
        String stockCode = this.titleText;
        Logger2.trace();
        if (!this.hkThrough && !isFundType()) {
            String[] obj = new String[(strArr.length + 1)];
            for (int i = 0; i <= strArr.length; i++) {
                if (i == strArr.length - 1) {
                    obj[i] = "预警";
                } else if (i == strArr.length) {
                    obj[i] = strArr[i - 1];
                } else {
                    obj[i] = strArr[i];
                }
            }
            strArr = obj;
        }
        return strArr;
    }

    public static void reserved() {
    }

    /**
     * Shows the values of the touched minute above the chart, but only when the chart's enabled2
     * is false and it has detail rows. Row 0 of the rows holds five texts and row 1 their colours,
     * which parseIntSafely turns into ints. The bar is inflated once, padded down to just under
     * the chart and added to rootLayout; later calls only refresh the texts.
     */
    private void updateHeaderBar() {
        if (!this.chartCtrl.enabled2) {
            Object[][] detailRows = this.chartCtrl.getDetailRows();
            if (detailRows != null) {
                if (this.headerBar == null) {
                    this.headerBar = (LinearLayout) getLayoutInflater().inflate(R.layout.items_dataheaderbar, null);
                    this.headerText0 = (TextView) this.headerBar.findViewById(R.id.text0);
                    this.headerText1 = (TextView) this.headerBar.findViewById(R.id.text1);
                    this.headerText2 = (TextView) this.headerBar.findViewById(R.id.text2);
                    this.headerText3 = (TextView) this.headerBar.findViewById(R.id.text3);
                    this.headerText4 = (TextView) this.headerBar.findViewById(R.id.text4);
                    // The top padding is the chart bottom minus the title bar height plus 20: a
                    // chart bottom of 400 with a 51 px title bar gives 369.
                    int chartBottom = this.chartCtrl.getChartBottom() - getTitleBarHeight() + 20;
                    this.headerBar.setPadding(0, chartBottom, 0, 0);
                    this.rootLayout.addView(this.headerBar);
                }
                this.headerBar.setVisibility(View.VISIBLE);
                this.isHeaderVisible = false;
                this.headerText0.setText(new StringBuilder(String.valueOf(detailRows[0][0])).toString());
                this.headerText0.setTextColor(parseIntSafely(detailRows[1][0]));
                this.headerText1.setText(new StringBuilder(String.valueOf(detailRows[0][1])).toString());
                this.headerText1.setTextColor(parseIntSafely(detailRows[1][1]));
                this.headerText2.setText(new StringBuilder(String.valueOf(detailRows[0][2])).toString());
                this.headerText2.setTextColor(parseIntSafely(detailRows[1][2]));
                this.headerText3.setText(new StringBuilder(String.valueOf(detailRows[0][3])).toString());
                this.headerText3.setTextColor(parseIntSafely(detailRows[1][3]));
                this.headerText4.setText(new StringBuilder(String.valueOf(detailRows[0][4])).toString());
                this.headerText4.setTextColor(parseIntSafely(detailRows[1][4]));
            }
        }
    }

    /**
     * Runs after MinuteHideThread has hidden the header bar: the chart drops the selected minute the
     * bar was showing, and no further hide is pending until the next release.
     */
    final void hideHeader() {
        this.isHeaderVisible = false;
        this.chartCtrl.selectIndex(-1);
    }

    /**
     * This is 34.5 dp converted with the display density and truncated, not a measured title bar:
     * density 1.5 gives 51. It returns 0 if the display lookup throws.
     */
    private int getTitleBarHeight() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return (int) ((displayMetrics.density * 34.5f));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Captures the screen through ScreenCapture into shot.jpg at JPEG quality 100; the file is
     * created first when missing, and both branches then write it the same way. Any Throwable,
     * including a failed capture, leaves screenshotPath null.
     */
    private void saveScreenshot() {
        try {
            if ("mounted".equals(Environment.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
                screenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shot.jpg";
            } else {
                screenshotPath = getApplication().getFilesDir().getAbsolutePath() + "/shot.jpg";
            }

            File f = new File(screenshotPath);
            if (!f.exists()) {
                f.createNewFile();
                Bitmap mn = ScreenCapture.capture(this);
                FileOutputStream fOut = null;
                fOut = new FileOutputStream(f);
                mn.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            } else {
                Bitmap mn = ScreenCapture.capture(this);
                FileOutputStream fOut = null;
                fOut = new FileOutputStream(f);
                mn.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            screenshotPath = null;
        }
    }

    /**
     * Opens the ShareSDK one-key share with fixed title and links, the text of
     * string_news_sharetext and the image at screenshotPath. The share actions run saveScreenshot
     * just before this. The callback set here is a new OneKeyShareCallback, not this screen.
     */
    private void showShareDialog() {
        OnekeyShare oneKeyShare = new OnekeyShare();
        oneKeyShare.setNotification(R.drawable.ic_launcher_1, "行情通专业版");
        oneKeyShare.setTitle("我正在使用行情通专业版");
        oneKeyShare.setTitleUrl("http://app-download.example/down.php");
        oneKeyShare.setText(getResources().getString(R.string.string_news_sharetext));
        oneKeyShare.setImagePath(screenshotPath);
        oneKeyShare.setUrl("http://app-download.example/down.php");
        oneKeyShare.setComment("comment");
        oneKeyShare.setSite("site");
        oneKeyShare.setSiteUrl("http://app-download.example/down.php");
        oneKeyShare.setLatitude(23.12262f);
        oneKeyShare.setLongitude(113.37234f);
        oneKeyShare.setSilent(false);
        oneKeyShare.setCallback(new OneKeyShareCallback());
        oneKeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oneKeyShare.show(this);
    }

	/**
	 * 计算各显示区域
	 */
	private void layoutRects() {
		// Every rectangle goes into AppGlobals statics that the show methods, switchPanel and the
		// setBounds calls read, so this runs on focus gain and after orientation changes before
		// they do. height is the content height: touchY plus screenHeight, minus the tab strip,
		// task bar and bottom bar. With screenHeight 800, touchY 0, a 40 px strip, a 60 px task
		// bar and a 50 px bottom bar it is 650.
		int maxWidth = AppGlobals.screenWidth;
		int totalHeight = AppGlobals.screenHeight;
		int fullHeight = AppGlobals.touchY + totalHeight;

		int iconTop;
		// bmpUncheck is loaded by onPreInit only in orientation mode 0; without it the tab strip
		// counts as 0 px.
		if (AppGlobals.bmpUncheck != null) {
			iconTop = AppGlobals.bmpUncheck.getHeight();
		} else {
			iconTop = 0;
		}

		int height = fullHeight - iconTop - AppGlobals.taskBarHeight
				- AppGlobals.bottomBarHeight;

		AppGlobals.rectHeader = new Rect2(0, 0, maxWidth, height);

		// The icon strip starts one row below the tab strip, and its height is 38 percent of
		// layoutPercent.
		AppGlobals.rectIcon = new Rect2(0, iconTop + 1 + AppGlobals.rowHeight,
				maxWidth, AppGlobals.layoutPercent * 38 / 100);
		AppGlobals.rectButtonA = new Rect2(0, iconTop + 1
				+ AppGlobals.rowHeight, maxWidth, height
				- AppGlobals.rowHeight);

		// Portrait (orientationMode is configuration.orientation - 1, so portrait gives 0). The
		// chart area is widthPercent * 190 / 100 wide and the detail column starts at 192 percent
		// with 128 percent of width: widthPercent 240 gives a 456 px chart and a list at x 460.
		if (orientationMode == 0) {
			AppGlobals.rectKeyboard = new Rect2(0, iconTop + 1,
					AppGlobals.widthPercent * 190 / 100, height - 2);
			AppGlobals.rectTabs = new Rect2(0, iconTop + 1, maxWidth, height
					- 2);
			AppGlobals.rectSearch = new Rect2(0, AppGlobals.rectIcon.height + iconTop + 1,
					AppGlobals.widthPercent * 190 / 100, height
							- AppGlobals.rectIcon.height - 2);
			AppGlobals.rectList = new Rect2(AppGlobals.widthPercent * 192 / 100,
					AppGlobals.rowHeight + iconTop + 3,
					AppGlobals.widthPercent * 128 / 100, height
							- AppGlobals.rowHeight - 4);
			AppGlobals.rectDetail = new Rect2(AppGlobals.widthPercent * 192 / 100,
					AppGlobals.rowHeight + iconTop + AppGlobals.rectIcon.height + 2,
					AppGlobals.widthPercent * 128 / 100, height
							- AppGlobals.rowHeight - AppGlobals.rectIcon.height
							- 3);
			AppGlobals.rectButtonB = new Rect2(0, AppGlobals.bmpUncheck.getHeight() + 1 + AppGlobals.rowHeight,
					maxWidth, height - AppGlobals.rowHeight);
			AppGlobals.rectMenu = AppGlobals.rectTabs;
			AppGlobals.rectChart = new Rect2(0, AppGlobals.rowHeight + iconTop
					+ AppGlobals.rectIcon.height + 2, maxWidth, height
					- AppGlobals.rowHeight - AppGlobals.rectIcon.height - 4);

			// The monitor header is inset 10 px from the sides and is as tall as the wide-scaled
			// 192 block, six text rows of fontHeight + 4, and 8 px. wideScale 1.5 with fontHeight
			// 20 gives 288 + 144 + 8 = 440.
			int cw = (int) (AppGlobals.wideScale * 192.0F);
			int ch = NumberFormatter.fontHeight + 4;

			listBounds = new Rect2(10, 10, maxWidth - 20, cw + (ch * 6 + 8));
		} else {
			// Landscape: the chart and keyboard areas take the full height below the tab strip,
			// and the detail column starts at 182 percent of widthPercent.
			AppGlobals.rectKeyboard = new Rect2(0, iconTop,
					AppGlobals.widthPercent * 182 / 100, fullHeight - iconTop);
			AppGlobals.rectTabs = new Rect2(0, 0, maxWidth, fullHeight);
			AppGlobals.rectSearch = new Rect2(0, iconTop, AppGlobals.widthPercent * 182 / 100,
					fullHeight - iconTop);

			AppGlobals.rectButtonB = new Rect2(0, 0, maxWidth, fullHeight);
			AppGlobals.rectList = new Rect2(AppGlobals.widthPercent * 182 / 100,
					AppGlobals.layoutPercent * 36 / 100 + iconTop, AppGlobals.widthPercent * 138 / 100,
					fullHeight - iconTop - AppGlobals.rowHeight);
			AppGlobals.rectDetail = new Rect2(AppGlobals.widthPercent * 182 / 100,
					AppGlobals.layoutPercent * 36 / 100 + iconTop, AppGlobals.widthPercent * 138 / 100,
					fullHeight - iconTop - AppGlobals.rowHeight);
			AppGlobals.rectChart = new Rect2(0, AppGlobals.layoutPercent * 36 / 100,
					maxWidth, fullHeight - AppGlobals.rowHeight);
			AppGlobals.rectMenu = new Rect2(0, iconTop, maxWidth, fullHeight
					- iconTop);
		}

		AppGlobals.rectInfo = new Rect2(0, AppGlobals.rowHeight + iconTop + AppGlobals.rectIcon.height,
				maxWidth, height - AppGlobals.rowHeight
						- AppGlobals.rectIcon.height);
		AppGlobals.rectStatus = new Rect2(0, iconTop + AppGlobals.rowHeight,
				maxWidth, height - AppGlobals.rowHeight);

		// Only for the guide overlay. Clip path 0 covers the screen above the bottom bar, minus
		// the task bar strip on the left w pixels; path 1 is the bottom bar strip. The rotated
		// texts, text rows and card boxes are then placed.
		if (chartPainter != null) {
			chartPainter.setupBitmaps();
			int w = taskBar.getBarWidth();
			// 设置裁剪区域：上方为图表区，下方为底部按钮栏
			Path paths[] = new Path[2];
			paths[0] = new Path();
			paths[0].lineTo(0, 0);
			paths[0].lineTo(maxWidth, 0);
			paths[0].lineTo(maxWidth, totalHeight - AppGlobals.bottomBarHeight);
			paths[0].lineTo(w, totalHeight - AppGlobals.bottomBarHeight);
			paths[0].lineTo(w, totalHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight);
			paths[0].lineTo(0, totalHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight);
			paths[0].lineTo(0, 0);
			paths[1] = new Path();
			paths[1].lineTo(0, totalHeight - AppGlobals.bottomBarHeight);
			paths[1].lineTo(maxWidth, totalHeight - AppGlobals.bottomBarHeight);
			paths[1].lineTo(maxWidth, totalHeight);
			paths[1].lineTo(0, totalHeight);
			paths[1].lineTo(0, totalHeight - AppGlobals.bottomBarHeight);
			chartPainter.setClipPaths(paths);
			int texth = chartPainter.getRotatedHeight();
			int textw = chartPainter.getRotatedWidth();
			int textSize = chartPainter.getTextSize();
			int cardh = chartPainter.getCardHeight();
			int cardw = chartPainter.getCardWidth();
			// 两张卡片与中间的旋转文字整体水平居中
			int sx = maxWidth - (cardw + cardh + texth + 8) >> 1;
			int points[][] = {
					{ sx + cardw + 4, totalHeight >> 1, textw, texth },
					{ w * 1 / 2, totalHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - 20,
							textw, 20 } };
			// Each card is centred vertically the same way: (totalHeight - cardh) >> 1 for the
			// first card and (totalHeight - cardw) >> 1 for the second.
			int shapes[][] = { { sx, totalHeight - cardh >> 1 },
					{ texth + (sx + cardw + 4) + 4, totalHeight - cardw >> 1 } };
			String texts[] = getResources().getStringArray(
					R.array.minute_pulse_text);
			int textw1 = BitmapLoader.measureText(texts[0], textSize);
			// Text 0 is centred horizontally 4 px under the first card; text 1 sits at x 4, just
			// above the second rotated text.
			int textPositions[][] = {
					{ maxWidth - textw1 >> 1, cardh + shapes[0][1] + 4 },
					{ 4, points[1][1] - textSize - 5 } };
			chartPainter.setRotatedPositions(points);
			chartPainter.setRotatedAngles(new int[] { 90, 145 });
			chartPainter.setTextPositions(textPositions);
			chartPainter.setTexts(texts);
			chartPainter.setBoxPositions(shapes);
			chartPainter.setBoxFlags(new int[] { 0, 90 });

			AppGlobals.infoAutoShow = 1;
		}
	}

	/**
	 * 清空容器
	 */
	private void clearContainer() {
		// The show methods call this first so that each one re-adds only the views its tab needs;
		// showStockView may add analysisLayout back.
		chartFrame.removeAllViews();
		if (analysisLayout != null) {
			rootLayout.removeView(analysisLayout);
		}
	}

	/**
	 * 切换到走势图视图
	 */
	private void showChart() {
		// The minute chart with the detail panel beside it. setAutoRefresh(false) clears the tab
		// bar's pressed flag, so onTouchEvent stops forwarding touch-downs to it, and every tab
		// view except the chart is hidden.
		clearContainer();
		setAutoRefresh(false);
		chartCtrl.setBounds(AppGlobals.rectKeyboard);
		detailCtrl.setBounds(AppGlobals.rectList);
		bottomLayout.setVisibility(View.GONE);
		chartFrame.addView(chartCtrl);
		chartFrame.addView(detailCtrl);
		scrollView.setVisibility(View.GONE);
		dataTable.setVisibility(View.GONE);
		webView.setVisibility(View.INVISIBLE);
		detailView.stop();
	}

	// 行情
	private void showStockView() {
		// Layout of tab 1. pageType 0 gets the contribution table under the chart; 7, 8 and 17 get
		// the time-and-sales table; any other type gets the analysis panel over rectChart. Both
		// table cases set the two versions back to 0 before the table is reused.
		clearContainer();
		if (pageType == 0) {
			// 移到屏幕外隐藏
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			detailView.stop();

			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(contributionHeaders);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			layoutParams.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y,
					0, 0);
			dataTable.setLayoutParams(layoutParams);

			dataTable.setColumnCount(4);
			String stockText = "指数贡献";

			dataTable.setTitle(stockText);

			chartFrame.addView(chartCtrl);
		} else if (pageType != 7 && pageType != 8 && pageType != 17) {
			analysisHidden = false;
			selectedIndex = 1;
			detailCtrl.setBounds(new Rect2(
					-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			if (analysisLayout == null)
				analysisLayout = new StockAnalysisLayout(this);
			rootLayout.addView(analysisLayout);
			RelativeLayout.LayoutParams layoutParamsbb2 = new RelativeLayout.LayoutParams(
					AppGlobals.rectChart.width, AppGlobals.rectChart.height);
			layoutParamsbb2.setMargins(AppGlobals.rectChart.x, AppGlobals.rectChart.y,
					0, 0);
			analysisLayout.setLayoutParams(layoutParamsbb2);
			if (analysisPending) {
				analysisLayout.setVisibility(View.INVISIBLE);
				analysisHidden = true;
			}
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
			chartFrame.addView(chartCtrl);
		} else {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();

			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(timeColumnNames);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					AppGlobals.rectStatus.width, AppGlobals.rectStatus.height);
			layoutParams2.setMargins(AppGlobals.rectStatus.x, AppGlobals.rectStatus.y, 0, 0);
			dataTable.setLayoutParams(layoutParams2);
			dataTable.setStarEnabled(false);

			dataTable.setTitle(timeColumnNames[0]);
			chartFrame.addView(chartCtrl);
		}
	}

	/**
	 * Layout of the list tab. pageType 0 gets the big-order list with paging buttons, 8 the index
	 * table, 7 and 17 a web page (or the external browser in landscape), and the rest detail tab 5
	 * beside a narrowed chart.
	 */
	private void showListPage() {
		clearContainer();
		if (pageType == 0) {
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			chartFrame.addView(chartCtrl);

			RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			layoutParams5.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y, 0,
					0);
			scrollView.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.VISIBLE);
			scrollView.setLayoutParams(layoutParams5);

			// The list, its adapter and the previous/next footer are built only once. The two
			// buttons share one LayoutParams with weight 1, so they split the row evenly; 上一页 uses
			// MinuteTwoClickListener and 下一页 MinuteThreeClickListener.
			if (listView == null) {
				listView = new ListView(this);
				listAdapter = new MinuteTableAdapter(this);
				listView.setOnItemClickListener(this);
				LinearLayout linearLayout5 = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				Button mButton = new Button(this);
				mButton.setText("上一页");
				layoutParams3.weight = 1;
				mButton.setLayoutParams(layoutParams3);

				Button nButton = new Button(this);
				nButton.setText("下一页");
				layoutParams3.weight = 1;
				nButton.setLayoutParams(layoutParams3);

				linearLayout5.addView(mButton);
				linearLayout5.addView(nButton);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(linearLayout5);
				}

				nButton.setOnClickListener(new MinuteThreeClickListener(this));

				mButton.setOnClickListener(new MinuteTwoClickListener(this));

			}

			FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			bottomLayout2.setLayoutParams(layoutParams7);
			// Emptied first because showInfoPage puts its own header and the same list into this
			// layout.
			bottomLayout2.removeAllViews();
			bottomLayout2.addView(listView);
			LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams6.setMargins(0, listBounds.y, 0, 0);
			listView.setLayoutParams(layoutParams6);

		} else if (pageType == 8) {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			detailView.stop();

			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(indexColumnNames);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams8;
			// Portrait gives the table rectStatus under a visible chart; landscape gives it the
			// whole screen and hides the chart.
			if (orientationMode == 0) {
				layoutParams8 = new RelativeLayout.LayoutParams(
						AppGlobals.rectStatus.width, AppGlobals.rectStatus.height);
				layoutParams8.setMargins(AppGlobals.rectStatus.x, AppGlobals.rectStatus.y, 0, 0);
				chartCtrl.setVisibility(View.VISIBLE);
			} else {
				layoutParams8 = new RelativeLayout.LayoutParams(AppGlobals.screenWidth,
						AppGlobals.screenHeight);
				chartCtrl.setVisibility(View.INVISIBLE);
			}
			dataTable.setLayoutParams(layoutParams8);
			dataTable.setStarEnabled(true);

			dataTable.setTitle(indexColumnNames[0]);
			chartFrame.addView(chartCtrl);
		} else if (pageType == 7 || pageType == 17) {
			// The page is built from the upper-cased code. Portrait shows it in webView with
			// detailView as its progress strip; landscape hands it to Logger2.openUrl.
			String upperCase = titleText;
			upperCase = upperCase.toUpperCase();
			currentCode = "http://news.example/wap/html/1//spsc/" + upperCase + "/1.html";
			Logger2.logEvent(titleText, 1070);
			if (orientationMode == 0) {
				detailCtrl
						.setBounds(new Rect2(-140, -140, 0, 0));
				chartCtrl.setBounds(AppGlobals.rectKeyboard);
				chartCtrl.setChartMode(6);
				chartFrame.addView(chartCtrl);
				scrollView.setVisibility(View.GONE);
				dataTable.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				detailView.start();
				indicatorCtrl = new WebPanel(this, webView,
						detailView, currentCode);
				indicatorCtrl.setLayout(AppGlobals.rectButtonA);
			} else {
				Logger2.openUrl(this, null, currentCode, null);
			}
		} else {
			// Detail tab 5 over rectDetail with the chart in mode 3 over rectSearch; switchPanel
			// uses the same arrangement when lastRequestType is 2.
			selectedIndex = 5;
			detailCtrl.setTabIndex(selectedIndex);
			detailCtrl.setBounds(AppGlobals.rectDetail);
			chartCtrl.setChartMode(3);
			chartCtrl.setBounds(AppGlobals.rectSearch);
			bottomLayout.setVisibility(View.GONE);
			chartFrame.removeAllViews();
			chartFrame.addView(detailCtrl);
			chartFrame.addView(chartCtrl);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
		}
	}

	/**
	 * Monitor tab. pageType 0, 7, 8 and 17 get a web page in webView. Other types get a centred
	 * notice for HK codes (marketType 2), or else the OrderStatView header and the big-order list
	 * stacked in bottomLayout2.
	 */
	private void showInfoPage() {
		clearContainer();
		if (pageType == 0 || pageType == 7 || pageType == 8 || pageType == 17) {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			chartFrame.addView(chartCtrl);
			bottomLayout.setVisibility(View.GONE);

			// Every URL built here ends in a keytime from BitmapLoader.currentTimeKey.
			if (pageType == 0) {
				String str13 = "http://news.example/wap/news/news/qs/index.html?keytime="
						+ BitmapLoader.currentTimeKey();
				currentCode = str13;
			} else if (pageType == 7 || pageType == 8 || pageType == 17) {
				currentCode = "http://news.example/wap/html/1/market/"
						+ "indexqhtouch.html?keytime="
						+ BitmapLoader.currentTimeKey();
			} else {
				String gegu = titleText;
				String pre = "";
				if (AppGlobals.tableF10 == 0) {
					pre = "http://news.example/wap/news/stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index_gaoduan.html";
				} else {
					pre = "http://news.example/wap/html/1//stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index.html";
				}
				String str14 = pre + gegu
						+ "?keytime=" + BitmapLoader.currentTimeKey();
				currentCode = str14;
			}

			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			detailView.start();
			indicatorCtrl = new WebPanel(this, webView, detailView,
					currentCode);
			indicatorCtrl.setLayout(AppGlobals.rectButtonA);
		} else {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			if (marketType == 2) {
				scrollView.setVisibility(View.GONE);
				TextView textView7 = new TextView(this);
				String hkStockText = getString(R.string.hkstock_function_msg);
				textView7.setText(hkStockText);
				textView7.setTextColor(Color.WHITE);
				int hkStockTextSize = AppGlobals.textWidthLimit;
				textView7.setTextSize(hkStockTextSize);
				FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams11.gravity = Gravity.CENTER_HORIZONTAL;
				// The notice starts below the top of the keyboard area plus the icon strip and one
				// row.
				int hkT = AppGlobals.rectKeyboard.y + AppGlobals.rectIcon.height + AppGlobals.rowHeight;
				layoutParams11.setMargins(0, hkT, 0, 0);
				textView7.setLayoutParams(layoutParams11);
				chartFrame.addView(chartCtrl);
				chartFrame.addView(textView7);
			} else {
				RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(
						AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
				layoutParams12.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y, 0, 0);
				scrollView.setVisibility(View.VISIBLE);
				bottomLayout2.setVisibility(View.VISIBLE);
				scrollView.setLayoutParams(layoutParams12);

				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
						AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
				bottomLayout2.setLayoutParams(layoutParams3);
				bottomLayout2.removeAllViews();
				// A new header replaces the previous one each time; the 2930 and 2976 decoders
				// write to whichever one is current.
				headerView = new OrderStatView(this);
				if (listView == null) {
					listView = new ListView(this);
					listAdapter = new MinuteTableAdapter(this);
				}
				bottomLayout2.addView(headerView);
				bottomLayout2.addView(listView);
				headerView.setBounds(listBounds);
				LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(
						listBounds.width, listBounds.height);
				layoutParams13.setMargins(listBounds.x, listBounds.y, 0, 0);
				headerView.setLayoutParams(layoutParams13);
				LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams14);

				chartFrame.addView(chartCtrl);
			}
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
		}
	}

	/**
	 * Webview加载页面
	 */
	private void loadPageUrl() {
		// Builds the page URL into currentCode. pageType 0 gets a fixed news page. Other
		// non-7/8/17 stocks get a page per code that depends on AppGlobals.tableF10, with the code
		// split after its prefix ("SZ000001" becomes "SZ/000001"). 7, 8 and 17 codes get a page
		// chosen by an FY or YT prefix. Portrait shows the page in webView; landscape stores
		// pendingPage as lastRequestType and opens it through Logger2.openUrl.
		Logger2.logEvent("", 3048);
		String upper = titleText;
		upper = upper.toUpperCase();
		bottomLayout.setVisibility(View.GONE);
		if (pageType != 7 && pageType != 8 && pageType != 17) {
			if (pageType == 0) {
				String url = "http://news.example/wap/news/news/qs/index.html";
				currentCode = url + "?keytime=" + BitmapLoader.currentTimeKey();

			} else {
				String gegu = titleText;
				String pre = "";
				if (AppGlobals.tableF10 == 0) {
					pre = "http://news.example/wap/news/stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/trader-index.html";
				} else {
					pre = "http://news.example/wap/html/1/stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index.html";
				}
				String str14 = pre + gegu
						+ "?keytime=" + BitmapLoader.currentTimeKey();
				currentCode = str14;
			}
		} else {

			if (upper.startsWith("FY")) {
				currentCode = "http://data.example/wap/data/fy/f10/"
						+ upper + "/bzhy_Index.html?keytime="
						+ BitmapLoader.currentTimeKey();
			} else if (upper.startsWith("YT")) {
				currentCode = "http://data.example/wap/data/yt/f10/"
						+ upper + "/bzhy_Index.html?keytime="
						+ BitmapLoader.currentTimeKey();
			} else {
				currentCode = "http://news.example/wap/html/1/spsc/" + upper + "/1.html?keytime="
						+ BitmapLoader.currentTimeKey();
			}
		}
		if (orientationMode == 0) {
			clearContainer();
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			chartFrame.addView(chartCtrl);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			detailView.start();
			indicatorCtrl = new WebPanel(this, webView, detailView,
					currentCode);
			indicatorCtrl.setLayout(AppGlobals.rectButtonA);
		} else {
			lastRequestType = pendingPage;
			Logger2.openUrl(this, null, currentCode, null);
		}

	}

    /**
     * Sends frames 2915, 2917, 2923, 2922, 2924 and 2930 for titleText in one Request2, with an
     * int 0 after the code in the middle four. handleResponse decodes them, but reads 2915 only
     * when the same reply also carries 2204.
     */
    private void sendInitialRequest() {
        RequestFrame[] requests = new RequestFrame[6];
        
        requests[0] = new RequestFrame(2915);
        requests[0].writeString(titleText);

        requests[1] = new RequestFrame(2917);
        requests[1].writeString(titleText);
        requests[1].writeInt(0);

        requests[2] = new RequestFrame(2923);
        requests[2].writeString(titleText);
        requests[2].writeInt(0);

        requests[3] = new RequestFrame(2922);
        requests[3].writeString(titleText);
        requests[3].writeInt(0);

        requests[4] = new RequestFrame(2924);
        requests[4].writeString(titleText);
        requests[4].writeInt(0);

        requests[5] = new RequestFrame(2930);
        requests[5].writeString(titleText);
        
        initRequested = true;
        sendRequestAsync(new Request2(requests, screenId), false);
    }

    /**
     * On the first call (dataRequested false) it removes the REFRESH_INTERVAL entry from
     * ScreenMonitor's cache and sends the full eight-frame batch; after that only the 2977 page
     * goes out. The 2977 frame carries the two prefix letters of the code, pageStart and pageSize.
     */
    private void sendRefreshRequest() {

        if (!dataRequested) {
        	ScreenMonitor.getInstance().getCache().removeFromCache(REFRESH_INTERVAL);
        	
            RequestFrame[] requests = new RequestFrame[8];
            
            requests[0] = new RequestFrame(2977);
            requests[0].writeString(titleText.substring(0, 2));
            requests[0].writeShort(pageStart);
            requests[0].writeShort(pageSize);

            requests[1] = new RequestFrame(2939);
            requests[1].writeString(titleText);

            requests[2] = new RequestFrame(2940);
            requests[2].writeString(titleText);

            requests[3] = new RequestFrame(2942);
            requests[3].writeString(titleText);
            requests[3].writeShort(chartCtrl.getTradeDate());

            requests[4] = new RequestFrame(2204);
            requests[4].writeString(titleText);

            requests[5] = new RequestFrame(2206);
            requests[5].writeString(titleText);

            requests[6] = new RequestFrame(2941);
            requests[6].writeString(titleText);
            requests[6].writeInt(0);
            requests[6].writeShort(30);

            requests[7] = new RequestFrame(2957);
            requests[7].writeString(titleText);
            requests[7].writeInt(0);
            
            sendRequestAsync(new Request2(requests, screenId), false);
            
            dataRequested = true;
        } else {
            RequestFrame request = new RequestFrame(2977);
            request.writeString(titleText.substring(0, 2));
            request.writeShort(pageStart);
            request.writeShort(pageSize);
            sendRequestAsync(new Request2(request, screenId), false);
            request.close();
        }
    }

    /**
     * Opens the trade login when TradeRequest reports no login, otherwise the trade menu; both get
     * screenId 5500.
     */
    private void openTrade() {
        Bundle bundle = new Bundle();
        
        bundle.putInt("screenId", 5500);
        if (!TradeRequest.isLoggedIn()) {
            openScreenWithExtras(TradeLoginCenter.class, bundle);
        } else {
            openScreenWithExtras(TradeMenuNew.class, bundle);
        }
    }

    /**
     * Writes the add or delete label and icon into the favourite slot of each menu table (index 1,
     * 2 or 3, depending on the table), so the next showPopup shows the action that matches
     * inFavorites.
     */
    private void updateFavoriteLabels() {
        if (inFavorites) {
            ixMenuLabels[1] = defaultLabels[3] = hkMenuLabels[2] = bondMenuLabels[1] = indexLabels[1] = "删除自选";
            ixMenuIcons[1] = columnColors[3] = hkMenuIcons[2] = bondMenuIcons[1] = iconSet[1] = R.drawable.bottom_toolbar_delete;
        } else {
            ixMenuLabels[1] = defaultLabels[3] = hkMenuLabels[2] = bondMenuLabels[1] = indexLabels[1] = "添加自选";
            ixMenuIcons[1] = columnColors[3] = hkMenuIcons[2] = bondMenuIcons[1] = iconSet[1] = R.drawable.bottom_toolbar_add;
        }
    }

    /**
     * Opens AddWarningScreen for this code. It uses screenId 8002 and sets AppGlobals.currentQuote
     * when Logger2.findQuoteIndex finds the code in AppGlobals.quoteList, and 8001 otherwise.
     */
    private void openAddWarning() {
        Bundle bundle = new Bundle();
        
        int index = Logger2.findQuoteIndex(titleText);
        if (index >= 0) {
            bundle.putInt("screenId", 8002);
            AppGlobals.currentQuote = AppGlobals.quoteList.get(index);
        } else {
            bundle.putInt("screenId", 8001);
        }
        bundle.putString("name", subtitle);
        bundle.putString("code", titleText);
        openScreenWithExtras(AddWarningScreen.class, bundle);
    }

    /**
     * Decoder for every pageType except 0, 7, 8 and 17, with decimals set to colorIndex. The
     * sections feed: 2940 the 13 detail cells and chart notes, 2204 the order book (plus 2915 when
     * both are present), 2941 and 2916 the trade rows, 2917 the queued orders, 2923/2922/2924 the
     * raw chart data, 2930 the order counts and 2976 the monitor. basePrice is cellColors[3] after
     * 2940 but the first int of 2204 after 2204, so later sections colour against whichever was
     * read last.
     */
    private void handleResponse(Response response, int decimals) {
        byte[] data;
        int basePrice = 0;

        data = response.getResponse(2940);
        if (data != null) {
            String[] detailLabels = new String[13];
            for (int i = 0; i < detailLabels.length; i++) {
                detailLabels[i] = "";
            }
            int[] detailColors = new int[13];
            
            PacketReader reader = new PacketReader(data);
            int priceMode = reader.readByte(); 
            int delta = reader.readIntLE();
            int lastPrice = reader.readIntLE();
            int high = reader.readIntLE();
            int low = reader.readIntLE();
            int lastClose = reader.readIntLE();
            long totalAmount = NumberFormatter.unpackLong(reader.readIntLE());
            int totalVolume = reader.readIntLE();
            int averagePrice = reader.readIntLE();
            reader.readIntLE(); // reserved
            if (priceMode == 1) {
                reader.readIntLE();
                reader.readIntLE();
                reader.readIntLE();
            }
            int tradesTally = reader.readShort();
            int count1 = reader.readShort(); // reserved count
            for (int i = 0; i < count1; i++) {
                reader.readIntLE();
                reader.readIntLE();
            }
            
            // cellColors has to come from a 2939 section, in this reply or an earlier one, before
            // 2940 can be decoded.
            basePrice = cellColors[3];
            int ratioColor = cellColors[6];
            
            detailLabels[0] = NumberFormatter.formatPrice(lastPrice, decimals);
            detailColors[0] = NumberFormatter.upDownColor(lastPrice, basePrice);
            
            // The ratio is 10^decimals * totalAmount * 10000 / (lastClose * cellColors[2]); a zero
            // product gives 0 instead of a division by zero. Decimals 2, totalAmount 5000,
            // lastClose 1000 and cellColors[2] 100 give 100 * 50000000 / 100000 = 50000, formatted
            // with 2 decimals.
            int powFactor = (int) Math.pow(10, decimals);
            long ratioValue = ((lastClose * cellColors[2]) == 0) ? 0 : powFactor * (totalAmount * 10000) / ((long) (lastClose) * cellColors[2]);
            detailLabels[1] = NumberFormatter.formatPrice((int) ratioValue, decimals);
            detailColors[1] = NumberFormatter.upDownColor((int) ratioValue, basePrice);
            
            detailLabels[2] = NumberFormatter.formatChange(delta, basePrice, decimals);
            detailColors[2] = NumberFormatter.upDownColor(delta, basePrice);

            detailLabels[3] = NumberFormatter.formatChangePercent(delta, basePrice);
            detailColors[3] = NumberFormatter.upDownColor(delta, basePrice);

            detailLabels[4] = NumberFormatter.formatVolume(lastClose);
            detailColors[4] = 0xff52ffff;

            detailLabels[5] = NumberFormatter.formatVolume(averagePrice);
            detailColors[5] = 0xff52ffff;

            // Cell 6 is lastClose as a percent of cellColors[6]: with r = 1000 and lastClose 50 it
            // formats the change from 1000 to 1050. The leading "+" is removed.
            detailLabels[6] = NumberFormatter.formatChangePercent(lastClose + ratioColor, ratioColor);
            if (detailLabels[6].startsWith("+")) {
                detailLabels[6] = detailLabels[6].substring(1);
            }
            detailColors[6] = 0xffffff00;

            detailLabels[7] = NumberFormatter.formatPrice(tradesTally, 2);
            detailColors[7] = 0xffffff00;

            detailLabels[8] = NumberFormatter.formatVolume(totalVolume);
            detailColors[8] = 0xff00ff00;

            detailLabels[9] = NumberFormatter.formatVolume(lastClose - totalVolume);
            detailColors[9] = 0xffff0000;

            detailLabels[10] = NumberFormatter.formatPrice(high, decimals);
            detailColors[10] = NumberFormatter.upDownColor(high, basePrice);

            detailLabels[11] = NumberFormatter.formatPrice(low, decimals);
            detailColors[11] = NumberFormatter.upDownColor(low, basePrice);

            detailLabels[12] = NumberFormatter.formatPrice(basePrice, decimals);
            detailColors[12] = 0xffffffff;

            detailCtrl.setQuoteValues(detailLabels, detailColors);

            String[] topPartLabels = new String[3];
            int[] topPartColors = new int[3];
            topPartLabels[0] = detailLabels[0];
            topPartColors[0] = detailColors[0];
            topPartLabels[1] = detailLabels[3];
            topPartColors[1] = detailColors[3];
            topPartLabels[2] = detailLabels[4];

            String latestPriceText = NumberFormatter.formatPrice(lastPrice, decimals);
            int latestPriceColor = NumberFormatter.upDownColor(lastPrice, basePrice);
            
            chartCtrl.setRange(high, low);
            chartCtrl.setNotes(detailLabels[10], detailLabels[11], latestPriceText, detailLabels[12]);
            chartCtrl.setColors(detailColors[10], detailColors[11], latestPriceColor, detailColors[12]);

            chartCtrl.setOverridePrice(delta);
            chartCtrl.setTotalDays(lastClose);
        }
        
        data = response.getResponse(2204);
        if (data != null) {
            String[] tickBuying = new String[20];
            String[] tickSelling = new String[20];
            int[] buyColors = new int[10];
            int[] sellColors = new int[10];
            
            PacketReader reader = new PacketReader(data);
            // From here on basePrice is this first int of 2204, not cellColors[3].
            basePrice = reader.readIntLE();
            // level count
            int count = reader.readShort();
            // A negative count becomes 0, so the arrays below are never sized negative.
            if (count < 0) {
                count = 0;
            }
            // levels interleaves price and volume per level: price of level i at 2i and volume at
            // 2i + 1.
            String[] levels = new String[count * 2];
            for (int i = 0; i < levels.length; i++) {
                levels[i] = "";
            }
            int[] levelColorArray = new int[count];
            for (int i = 0; i < count; i++) {
                int val = reader.readIntLE(); // price
                levels[i * 2] = NumberFormatter.formatPrice(val, decimals);
                levels[i * 2 + 1] = NumberFormatter.formatVolume(reader.readIntLE());
                levelColorArray[i] = NumberFormatter.upDownColor(val, basePrice);
            }
            
            detailCtrl.setLevelData(levels, levelColorArray);
            
            // Each 20-cell array holds ten price/volume pairs. With at least ten levels, 2204
            // supplies pairs 5 to 9 of tickSelling from its levels 0 to 4, and pairs 0 to 4 of
            // tickBuying from levels 5 to 9. The 2915 loop fills the other halves; with fewer than
            // ten levels nothing is copied.
            for (int i = 0; i < 5 && count >= 10; i++) {
                tickSelling[i * 2 + 10] = levels[i * 2];
                tickSelling[i * 2 + 1 + 10] = levels[i * 2 + 1];
                tickBuying[i * 2] = levels[i * 2 + 10];
                tickBuying[i * 2 + 1] = levels[i * 2 + 1 + 10];
                sellColors[i + 5] = levelColorArray[i];
                buyColors[i] = levelColorArray[i + 5];
            }
            
            data = response.getResponse(2915);
            if (data != null) {
                PacketReader reader2 = new PacketReader(data);
                // Four ints are read and dropped before the level count.
                int v = reader2.readIntLE();
                v = reader2.readIntLE();
                v = reader2.readIntLE();
                v = reader2.readIntLE();
                count = reader2.readShort(); // 档位
                // At most ten levels are used. Levels 0 to 4 go to the first half of tickSelling
                // and levels 5 to 9 to the second half of tickBuying, coloured against the 2204
                // base.
                for (int i = 0; i < count && i < buyColors.length; i++) {
                    v = reader2.readIntLE(); // 价格
                    if (i < 5) {
                        tickSelling[i * 2] = NumberFormatter.formatPrice(v, decimals);
                        sellColors[i] = NumberFormatter.upDownColor(v, basePrice);
                    } else {
                        tickBuying[i * 2] = NumberFormatter.formatPrice(v, decimals);
                        buyColors[i] = NumberFormatter.upDownColor(v, basePrice);
                    }
                    
                    v = reader2.readIntLE();
                    if (i < 5) {
                        tickSelling[i * 2 + 1] = NumberFormatter.formatVolume(v);
                    } else {
                        tickBuying[i * 2 + 1] = NumberFormatter.formatVolume(v);
                    }
                }
                
                // The order book is given to the panel only when 2915 is present; without it only
                // setLevelData has run.
                detailCtrl.setDepthLevels(tickBuying, buyColors, tickSelling, sellColors);
            }
        }

        data = response.getResponse(2941);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            // A mode byte and a dropped int come first. Each row then carries a time, a price
            // whose top bit is a sign flag, a sum, and one more int when the mode is 1.
            int priceMode = reader.readByte();
            reader.readIntLE();
            int levelCount = reader.readShort();
            
            int[][] fundsFlow = new int[levelCount][3];
            int[] nColors1 = new int[levelCount];
            int[] nColors2 = new int[levelCount];
            
            String[][] fundsFlowTexts = new String[levelCount][3];
            for (int i = 0; i < levelCount; i++) {
                int state = reader.readIntLE();
                int delta2 = reader.readIntLE();
                // The arithmetic shift gives 0 or -1: a raw 0x80000064 gives sign -1 and price 100
                // after the mask. The sign chooses one of two fixed colours.
                int sign2 = (delta2 >> 31); // 正负 
                delta2 = delta2 & 0x7fffffff; // 绝对值
                int sum2 = reader.readIntLE();
                if (priceMode == 1) {
                    reader.readIntLE();
                }
                fundsFlow[i][0] = state;
                fundsFlow[i][1] = delta2;
                fundsFlow[i][2] = sum2;
                nColors1[i] = NumberFormatter.upDownColor(delta2, basePrice);
                
                if (sign2 == 0) {
                    nColors2[i] = 0xff00ff00;
                } else {
                    nColors2[i] = 0xffff0000;
                }
                fundsFlowTexts[i][0] = NumberFormatter.formatTime(fundsFlow[i][0]);
                fundsFlowTexts[i][1] = NumberFormatter.formatPrice(fundsFlow[i][1], decimals);
                fundsFlowTexts[i][2] = NumberFormatter.formatVolume(fundsFlow[i][2]);
            }
            
            // 2916 below also calls setTradeRows, so when a reply carries both, the 2916 rows are
            // set last.
            detailCtrl.setTradeRows(fundsFlowTexts, nColors1, nColors2);
        }
        
        data = response.getResponse(2916);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            reader.readIntLE();
            int count = reader.readShort(); 
            int[][] tickVolume = new int[count][3];
           
            for (int i = 0; i < count; i++) {
                tickVolume[i][0] = reader.readIntLE();
                tickVolume[i][1] = reader.readIntLE();
                // The volume is divided by 100, and a result of 0 is shown as 1: 250 gives 2 and
                // 50 gives 1.
                tickVolume[i][2] = reader.readIntLE() / 100;
                if (tickVolume[i][2] == 0) {
                    tickVolume[i][2] = 1;
                }
            }
            
            int[] nColors = new int[tickVolume.length];
            if (tickVolume.length > 0) {
                for (int i = 0; i < tickVolume.length; i++) {
                    nColors[i] = NumberFormatter.upDownColor(tickVolume[i][1], basePrice);
                }
            }
            
            int[] tickColors = new int[count];
            if (count > 0) {
                // The first row is coloured against basePrice and every later row against the row
                // before it, keeping the colour while the price does not change: prices 100, 101,
                // 101, 99 give base, up, up, down.
                int curColor = NumberFormatter.upDownColor(tickVolume[0][1], basePrice);
                tickColors[0] = curColor;
                if (tickVolume.length > 0) {
                    for (int i = 1; i < tickVolume.length; i++) {
                        if (tickVolume[i][1] != tickVolume[i - 1][1]) {
                            curColor = NumberFormatter.upDownColor(tickVolume[i][1], tickVolume[i - 1][1]);
                        }
                        tickColors[i] = curColor;
                    }
                }
            }
            
            // 同一时间的连续成交以序号代替时间显示
            int longCount = 0;
            String[][] tickTexts = new String[count][3];
            for (int i = 0; i < count; i++) {
                // Consecutive rows with the same time show a running number instead: times t, t,
                // t, u show t's time, 2, 3, then u's time.
                if ((i > 0) && (tickVolume[(i - 1)][0] == tickVolume[i][0]))
                    if (longCount == 0) {
                        longCount = 2;
                    } else {
                        longCount += 1;
                    }
                else {
                    longCount = 0;
                }
                if (longCount == 0) {
                    tickTexts[i][0] = NumberFormatter.formatTime(tickVolume[i][0]);
                } else {
                    tickTexts[i][0] = String.valueOf(longCount);
                }
                tickTexts[i][1] = NumberFormatter.formatPrice(tickVolume[i][1], decimals);
                tickTexts[i][2] = NumberFormatter.formatVolume(tickVolume[i][2]);
            }
            detailCtrl.setTradeRows(tickTexts, nColors, tickColors);
        }
        
        data = response.getResponse(2917);
        if (data != null && data.length != 0) {
            PacketReader reader = new PacketReader(data);
            reader.readIntLE();
            
            // A count byte, then one entry per side: a side byte, a price, a quantity and an int
            // array of single orders formatted against cellColors[2].
            int count = reader.readByte();
            int bidPrice = 0;
            int bidVol = 0;
            int[] bidBatch = null;
            String[] buyTicks = null;
            String[] buyBatchTexts = null;

            int askPrice = 0;
            int askVol = 0;
            int[] askBatch = null;
            String[] sellTicks = null;
            String[] sellBatchTexts = null;
            
            for (int i = 0; i < count; i++) {
                int orderSide = reader.readByte();
                int order100 = reader.readIntLE();
                int order10 = reader.readIntLE();
                int[] nHand1 = reader.readIntArray();
                if (orderSide == 0) { //buy
                    bidPrice = order100;
                    bidVol = order10;
                    bidBatch = nHand1;

                    buyTicks = new String[] { NumberFormatter.formatPrice(bidPrice, decimals),
                            String.valueOf(bidVol), };
                    if (bidBatch.length > 0) {
                        buyBatchTexts = new String[nHand1.length];
                        for (int k = 0; k < bidBatch.length; k++) {
                            buyBatchTexts[k] = NumberFormatter.formatQuantity(bidBatch[k], cellColors[2]);
                        }
                    }
                } else { //sell
                    askPrice = order100;
                    askVol = order10;
                    askBatch = nHand1;

                    sellTicks = new String[] { NumberFormatter.formatPrice(askPrice, decimals),
                            String.valueOf(askVol), };
                    if (askBatch.length > 0) {
                        sellBatchTexts = new String[nHand1.length];
                        for (int k = 0; k < askBatch.length; k++) {
                            sellBatchTexts[k] = NumberFormatter.formatQuantity(askBatch[k], cellColors[2]);
                        }
                    }
                }
                // Called after each entry, so the last call carries both sides when both are
                // present and null for a missing side.
                detailCtrl.setNoteLists(sellTicks, sellBatchTexts, buyTicks, buyBatchTexts);
            }
        }
        
        data = response.getResponse(2923);
        if (data != null) {
            // 2923, 2922 and 2924 reach the chart as raw bytes.
            chartCtrl.setMinuteData(data);
        }
        
        data = response.getResponse(2922);
        if (data != null) {
            chartCtrl.setVolumeData(data);
        }
        
        data = response.getResponse(2924);
        if (data != null) {
            chartCtrl.setCompareData(data);
        }

        data = response.getResponse(2930);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            // Fourteen ints. Index 4 is read with readInt and the rest with readIntLE. Entries 1
            // and 3 are prices with the stock's decimals, entry 4 has 3 decimals, and the rest are
            // plain numbers. The array is kept for the 2976 section.
            priceStats = new int[14];
            String[] mdStats = new String[14]; 
            for (int i = 0; i < priceStats.length; i++) {
                if (i != 4) {
                    priceStats[i] = reader.readIntLE();
                } else {
                    priceStats[i] = reader.readInt();
                }
            }
            mdStats[0] = String.valueOf(priceStats[0]);
            mdStats[1] = NumberFormatter.formatPrice(priceStats[1], decimals);
            mdStats[2] = String.valueOf(priceStats[2]);
            mdStats[3] = NumberFormatter.formatPrice(priceStats[3], decimals);
            mdStats[4] = NumberFormatter.formatPrice(priceStats[4], 3);
            mdStats[5] = String.valueOf(priceStats[5]);
            mdStats[6] = String.valueOf(priceStats[6]);
            mdStats[7] = String.valueOf(priceStats[7]);
            mdStats[8] = String.valueOf(priceStats[8]);
            mdStats[9] = String.valueOf(priceStats[9]);
            mdStats[10] = String.valueOf(priceStats[10]);
            mdStats[11] = String.valueOf(priceStats[11]);
            mdStats[12] = String.valueOf(priceStats[12]);
            mdStats[13] = String.valueOf(priceStats[13]);
            detailCtrl.setOrderStats(mdStats);
            headerView.setExtraCounts(priceStats);
        }
        
        data = response.getResponse(2976);
        if (data != null) {
            PacketReader reader = new PacketReader(data);
            // Fourteen shorts are read into every slot except 10 and 11. Those two are computed
            // from entries already read: 10000 minus entries 0 to 2, and 10000 minus entries 3 to
            // 5. For example 2500, 3000 and 1500 leave 3000.
            for (int i = 0; i < levelColors.length; i++) {
                if (i == 10) {
                    levelColors[i] = 10000 - levelColors[0] - levelColors[1] - levelColors[2];
                } else if (i == 11) {
                    levelColors[i] = 10000 - levelColors[3] - levelColors[4] - levelColors[5];
                } else {
                    levelColors[i] = reader.readShort();
                }
            }
            headerView.setTotal(chartCtrl.getTotalDays());
            headerView.setCounts(levelColors);

            int v = chartCtrl.getTotalDays();
            int buying = 0;
            int selling = 0;
            if (priceStats != null) {
                selling = priceStats[6] + priceStats[8] + priceStats[10] + priceStats[12];
                buying = priceStats[7] + priceStats[9] + priceStats[11] + priceStats[13];
            }
            
            // Each ratio is the chart total divided by a sum, with 1 decimal: 1000 over 400 gives
            // 2.5. A zero sum shows "--" instead of the infinite quotient.
            String force1 = NumberFormatter.formatFloat((float) v / buying, 1);
            String force2 = NumberFormatter.formatFloat((float) v / selling, 1);
            if (buying == 0) {
                force1 = "--";
            }
            if (selling == 0) {
                force2 = "--";
            }
            headerView.setBuyInfo(selling, force2);
            headerView.setSellInfo(buying, force1);

            // A short is dropped, then comes the row count. The rows are filled from the end as in
            // the 2977 list, but carry no code strings.
            reader.readShort();
            int interval = reader.readShort();
            String[][] managerExts = new String[interval][3];
            int[] exColors = new int[interval];
            for (int i = interval - 1; i >= 0; i--) {
                int kind = reader.readByte();
                String time = String.valueOf(reader.readShort());
                if (time.length() == 4) {
                    managerExts[i][0] = time.substring(0, 2) + ":" + time.substring(2, 4);
                } else if (time.length() == 3) {
                    managerExts[i][0] = time.substring(0, 1) + ":" + time.substring(1, 3);
                }
                int count3 = reader.readIntLE();
                managerExts[i][2] = String.valueOf(count3);
                if (kind >= 0 && kind < extraLabels.length) {
                    managerExts[i][1] = extraLabels[kind];
                    exColors[i] = institutionColors[kind];
                } else {
                    managerExts[i][1] = "";
                    exColors[i] = institutionColors[0];
                }
            }
            
            listAdapter.setData(managerExts, exColors);
            listAdapter.notifyDataSetChanged();
            listView.setAdapter(listAdapter);
            MinuteScreen.setListViewHeight(listView);
        }
        
    }

    /**
     * Sets marketType from the first two letters of the code: SH 0, SZ 1, HK 2, FE 3, SC/DC/ZC 4,
     * SF 5, SG 6, NY/NS 8, IB 9, and any other prefix 7. A code shorter than two characters, or
     * null, throws inside the try and leaves marketType as it was.
     */
    private void showProgress(String code){
        try {
            String s = code.substring(0, 2);
            if (s.equals("SH")) {
                marketType = 0;
            } else if (s.equals("SZ")) {
                marketType = 1;
            } else if (s.equals("FE")) {
                marketType = 3;
            } else if (s.equals("IB")) {
                marketType = 9;
            } else if (s.equals("SC") || s.equals("DC") || s.equals("ZC")) {
                marketType = 4;
            } else if (s.equals("SF")) {
                marketType = 5;
            } else if (s.equals("SG")) {
                marketType = 6;
            } else if (s.equals("HK")) {
                marketType = 2;
            } else if (s.equals("NY") || s.equals("NS")) {
                marketType = 8;
            }  else {
                marketType = 7;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Decoder for pageType 7, 8 and 17. 2940 fills the detail texts and chart notes, 2941 fills
     * the time-and-sales table in detail mode, and 2955 fills the index table.
     */
    private void applyPacketData(Response response) {
        byte[] quoteData = response.getResponse(2940);
        if (quoteData != null) {
            int[] values = new int[13];
            PacketReader reader = new PacketReader(quoteData);
            int flag = reader.readByte();
            values[0] = reader.readInt();
            values[1] = reader.readInt();
            values[2] = reader.readInt();
            values[3] = reader.readInt();
            values[4] = reader.readInt();
            values[5] = reader.readInt();
            values[6] = reader.readInt();
            values[7] = reader.readInt();
            values[8] = reader.readInt();
            // Values 9 to 11 are present only when the flag is 1 and stay 0 otherwise; value 12
            // and the pair list always follow.
            if (flag == 1) {
                values[9] = reader.readInt();
                values[10] = reader.readInt();
                values[11] = reader.readUnsignedShort();
            }

            values[12] = reader.readShort();
            int pairCount = reader.readShort();
            int[] pairs = new int[pairCount * 2];

            for (int i = 0; i < pairCount; ++i) {
                pairs[i * 2] = reader.readInt();
                pairs[i * 2 + 1] = reader.readInt();
            }

            // This has to come first, because the chart notes and colours below are read back from
            // the texts it fills.
            this.detailCtrl.fillLeftRightTexts(values, pairs);
            this.chartCtrl.setTotalDays(values[4]);
            this.chartCtrl.setOverridePrice(values[0]);
            this.chartCtrl.setNotes(this.detailCtrl.rightTexts[6], this.detailCtrl.rightTexts[7], this.detailCtrl.rightTexts[8], this.detailCtrl.leftTexts[4]);
            this.chartCtrl.setColors(this.detailCtrl.rightColors[6], this.detailCtrl.rightColors[7], this.detailCtrl.rightColors[8], this.detailCtrl.leftColors[4]);
            this.chartCtrl.setRange(values[2], values[3]);
        }

        byte[] detailData = response.getResponse(2941);
        // rowCount is the table size. It is count - 1 (at least 0) because the first row of the
        // reply only serves as the previous value, or the full count when dateMode is 0.
        if (this.detailMode && detailData != null) {
            PacketReader reader = new PacketReader(detailData);
            int flag = reader.readByte();
            this.dateMode = reader.readInt();
            int count = reader.readShort();
            int[] totals = new int[count];
            int[] prices = new int[count];
            String[] times = new String[count];
            int rowCount = count - 1 > 0 ? count - 1 : 0;
            if (this.dateMode == 0) {
                rowCount = count;
            }

            int[] cellDims = {rowCount, 5};
            String[][] cells = (String[][]) Array.newInstance(String.class, cellDims);
            int[] colorDims = {rowCount, 5};
            int[][] colors = (int[][]) Array.newInstance(int.class, colorDims);
            TableLayout.noOp();
            this.dataTable.setTotalRows(rowCount);
            // With dateMode 0 the decrement makes |i - rowCount| map reply rows 0..3 of four to
            // table rows 3..0. Otherwise i runs 1..3 onto rows 2..0, so the last row of the reply
            // lands at the top.
            if (this.dateMode == 0) {
                rowCount--;
            }

            for (int i = 0; i < count; ++i) {
                int time = reader.readInt();
                int rawPrice = reader.readInt();
                // the top bit carries the trade direction, the rest the price
                int direction = rawPrice >> 31;
                int price = 0x7fffffff & rawPrice;
                prices[i] = price;
                int volume = reader.readInt();
                int total = 0;
                if (flag == 1) {
                    total = reader.readInt();
                }

                totals[i] = total;
                if (this.dateMode == 0 || i > 0) {
                    int row = Math.abs(i - rowCount);
                    times[i] = NumberFormatter.formatTime(time);

                    // The time column shows the first five characters, or only the rest when the
                    // previous row has the same first five. For the first row shown, the previous
                    // lookup throws (index -1, or times[0] never set when dateMode is not 0), and
                    // the catch shows the first five characters.
                    try {
                        String prefix = times[i].substring(0, 5);
                        if (prefix.equals(times[i - 1].substring(0, 5))) {
                            cells[row][0] = times[i].substring(5);
                        } else {
                            cells[row][0] = prefix;
                        }
                    } catch (Exception e) {
                        if (times[i].length() >= 5) {
                            cells[row][0] = times[i].substring(0, 5);
                        } else {
                            cells[row][0] = times[i];
                        }
                    }

                    colors[row][0] = -1;
                    // The price uses cellColors[1] decimals and is coloured against cellColors[7].
                    // An arrow marks a rise or fall from the previous price, or from cellColors[7]
                    // for the first row: 1012 after 1010 gets ↑.
                    String priceText = NumberFormatter.formatPrice(price, this.cellColors[1]);
                    colors[row][1] = NumberFormatter.upDownColor(price, this.cellColors[7]);
                    int priceChange = prices[i] - (i > 0 ? prices[i - 1] : this.cellColors[7]);

                    if (priceChange > 0) {
                        priceText = priceText + "\u2191";
                    } else if (priceChange < 0) {
                        priceText = priceText + "\u2193";
                    }

                    cells[row][1] = priceText;
                    int currentTotal = totals[i];
                    int previousTotal;
                    if (i > 0) {
                        previousTotal = totals[i - 1];
                    } else {
                        previousTotal = this.cellColors[6];
                    }
                    // The total is compared with the previous row, or with cellColors[6] for the
                    // first row: 5000 to 5040 shows 40. It is shown only when the flag is 1, and
                    // "-" otherwise.
                    int totalChange = currentTotal - previousTotal;

                    if (flag == 1) {
                        cells[row][3] = NumberFormatter.formatPrice(totalChange, 0);
                    } else {
                        cells[row][3] = "-";
                    }

                    colors[row][3] = -16711681;
                    String[] rowCells = cells[row];
                    int nature;
                    // The volume is split: buyPart is half of (total + volume - previousTotal) and
                    // sellPart is the rest. Volume 100 with totals 5000 to 5040 gives 70 and 30;
                    // with direction 0 that is nature 3, shown as pageTitles[2]. A zero volume,
                    // total or previous total gives nature 0 and "-".
                    if (volume != 0 && total != 0 && previousTotal != 0) {
                        int buyPart = (total + volume - previousTotal) / 2;
                        int sellPart = volume - buyPart;
                        if (buyPart == 0 && sellPart > 0) {
                            nature = 6;
                        } else if (buyPart > 0 && sellPart == 0) {
                            nature = 5;
                        } else if (direction == 0) {
                            if (buyPart > sellPart) {
                                nature = 3;
                            } else if (buyPart < sellPart) {
                                nature = 2;
                            } else {
                                nature = 8;
                            }
                        } else if (buyPart > sellPart) {
                            nature = 1;
                        } else if (buyPart < sellPart) {
                            nature = 4;
                        } else {
                            nature = 7;
                        }
                    } else {
                        nature = 0;
                    }

                    String natureText;
                    if (nature > 0 && nature <= 8) {
                        String[] titles = this.pageTitles;
                        nature--;
                        natureText = titles[nature];
                    } else {
                        natureText = "-";
                    }
                    rowCells[4] = natureText;
                    // The colour comes from the direction bit of the price; the volume cell shares
                    // it.
                    colors[row][4] = direction == 0 ? -16711936 : -65536;
                    cells[row][2] = String.valueOf(volume);
                    colors[row][2] = colors[row][4];
                }
            }

            this.dataTable.setBaseRow(this.requestVersion);
            int mode = this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0 ? 0 : 1;
            this.dataTable.addRows(mode, cells, colors);
            this.dataTable.clearLoading();
            this.lastRequestVersion = this.requestVersion;
        }

        // Index rows: four shorts, of which the last is the row count, then rows read from the end
        // into the table. Each row carries its own decimals byte, so prices here do not use
        // colorIndex; the row code SH000300 gets its own name colour.
        byte[] indexData = response.getResponse(2955);
        if (indexData != null) {
            int[] colorDims = new int[2];
            int[] cellDims = new int[2];
            PacketReader reader = new PacketReader(indexData);
            reader.readShort();
            reader.readShort();
            reader.readShort();
            int count = reader.readShort();
            cellDims[0] = count;
            cellDims[1] = this.labels.length;
            colorDims[0] = count;
            String[][] cells = (String[][]) Array.newInstance(String.class, cellDims);
            colorDims[1] = this.labels.length;
            int[][] colors = (int[][]) Array.newInstance(int.class, colorDims);
            int last = count - 1;
            TableLayout.noOp();
            this.dataTable.setTotalRows(count);

            for (int i = last; i >= 0; --i) {
                String code = reader.readString();
                cells[Math.abs(i - last)][0] = reader.readString();
                if (code.equals("SH000300")) {
                    colors[Math.abs(i - last)][0] = -25600;
                } else {
                    colors[Math.abs(i - last)][0] = -16711681;
                }

                int decimals = reader.readByte();
                reader.readByte();
                int preClose = reader.readInt();
                reader.readInt();
                int price = reader.readInt();
                int high = reader.readInt();
                int low = reader.readInt();
                int volume = reader.readInt();
                reader.readShort();
                int amount = reader.readInt();
                cells[Math.abs(i - last)][1] = NumberFormatter.formatPrice(price, decimals);
                colors[Math.abs(i - last)][1] = NumberFormatter.upDownColor(price, preClose);
                cells[Math.abs(i - last)][2] = NumberFormatter.formatChangePercent(price, preClose);
                colors[Math.abs(i - last)][2] = colors[Math.abs(i - last)][1];
                cells[Math.abs(i - last)][3] = NumberFormatter.formatChange(price, preClose, decimals);
                colors[Math.abs(i - last)][3] = colors[Math.abs(i - last)][1];
                cells[Math.abs(i - last)][4] = NumberFormatter.formatPrice(preClose, decimals);
                colors[Math.abs(i - last)][4] = -1;
                cells[Math.abs(i - last)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(amount));
                colors[Math.abs(i - last)][5] = -256;
                // The volume is scaled by 10000 after unpackLong before Logger2.formatAmount.
                cells[Math.abs(i - last)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(volume) * 10000L);
                colors[Math.abs(i - last)][6] = -16711681;
                cells[Math.abs(i - last)][7] = NumberFormatter.formatPrice(high, decimals);
                colors[Math.abs(i - last)][7] = NumberFormatter.upDownColor(high, preClose);
                cells[Math.abs(i - last)][8] = NumberFormatter.formatPrice(low, decimals);
                colors[Math.abs(i - last)][8] = NumberFormatter.upDownColor(low, preClose);
                cells[Math.abs(i - last)][9] = code;
                colors[Math.abs(i - last)][9] = -256;
            }

            this.dataTable.setBaseRow(this.requestVersion);
            int mode = this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0 ? 0 : 1;
            this.dataTable.addRows(mode, cells, colors);
            this.dataTable.clearLoading();
            this.lastRequestVersion = this.requestVersion;
        }

    }

    /**
     * Posts a status-bar notification under a fixed id, first cancelling any earlier one with that
     * id. It then schedules a what-3 message through ShareSDK's UIHandler 2000 ms later, and
     * handleMessage cancels the notification with it. Exceptions are only printed.
     */
    private void showNotification(String text) {
        try {
            Context context = this.getApplicationContext();
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            manager.cancel(165191050);
            long when = System.currentTimeMillis();
            Notification notification = new Notification(R.drawable.logo, text, when);
            notification.setLatestEventInfo(context, "sharesdk test", text, PendingIntent.getActivity(context, 0, new Intent(), 0));
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            manager.notify(165191050, notification);

            long delay = 2000L;
            if (delay > 0L) {
                final Message message = new Message();
                message.what = 3;
                message.obj = manager;
                message.arg1 = 165191050;
                UIHandler.sendMessageDelayed(message, delay, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the minute request for the current market and sends it, refreshing lastPeriod from
     * the chart's trade date for the 2942 frame. SH and SZ (marketType 0, 1) always get 2939 plus
     * 2915, 2917 and 2923. Markets 4, 5, 6, 8 and 9 get 2942, 2940 and 2957, while 2, 3 and 7 get
     * the order book set. Outside SH/SZ a 2939 frame is added only while cellColors is null, and
     * main indices get 2965.
     */
    private void requestData(boolean immediate) {
        this.lastPeriod = this.chartCtrl.getTradeDate();
        RequestFrame[] frames;
        if (marketType != 1 && marketType != 0) {
            if (this.marketType > 3 && this.marketType != 7) {
                if (this.cellColors == null) {
                    frames = new RequestFrame[4];
                } else {
                    frames = new RequestFrame[3];
                }
                frames[0] = new RequestFrame(2942);
                frames[0].writeString(this.titleText);
                frames[0].writeShort(this.lastPeriod);

                frames[1] = new RequestFrame(2940);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2957);
                frames[2].writeString(this.titleText);
                frames[2].writeInt(this.pendingCount);

                if (this.cellColors == null) {
                    frames[3] = new RequestFrame(2939);
                    frames[3].writeString(this.titleText);
                }
            } else {
                int frameCount = 6;
                if (Logger2.isMainIndex(this.titleText)) {
                    frameCount = 7;
                }

                if (this.cellColors == null) {
                    frames = new RequestFrame[frameCount + 1];
                } else {
                    frames = new RequestFrame[frameCount];
                }

                int index = 0;
                if (this.cellColors == null) {
                    frames[0] = new RequestFrame(2939);
                    frames[0].writeString(this.titleText);
                    index = 1;
                }

                frames[index] = new RequestFrame(2940);
                frames[index].writeString(this.titleText);
                index++;

                frames[index] = new RequestFrame(2942);
                frames[index].writeString(this.titleText);
                frames[index].writeShort(this.lastPeriod);
                ++index;
                frames[index] = new RequestFrame(2204);
                frames[index].writeString(this.titleText);
                ++index;
                frames[index] = new RequestFrame(2206);
                frames[index].writeString(this.titleText);
                ++index;
                frames[index] = new RequestFrame(2941);
                frames[index].writeString(this.titleText);
                frames[index].writeInt(0);
                frames[index].writeShort(30);
                ++index;
                frames[index] = new RequestFrame(2957);
                frames[index].writeString(this.titleText);
                frames[index].writeInt(this.pendingCount);
                ++index;
                if (Logger2.isMainIndex(this.titleText)) {
                    frames[index] = new RequestFrame(2965);
                    frames[index].writeString(this.titleText);
                    frames[index].writeInt(this.lastPeriod);
                }
            }
        } else {
            int frameCount = 9;
            if (Logger2.isMainIndex(this.titleText)) {
                frameCount = 10;
            }
            frames = new RequestFrame[frameCount + 1];

            frames[0] = new RequestFrame(2939);
            frames[0].writeString(this.titleText);

            frames[1] = new RequestFrame(2940);
            frames[1].writeString(this.titleText);

            frames[2] = new RequestFrame(2942);
            frames[2].writeString(this.titleText);
            frames[2].writeShort(this.lastPeriod);

            frames[3] = new RequestFrame(2204);
            frames[3].writeString(this.titleText);

            frames[4] = new RequestFrame(2206);
            frames[4].writeString(this.titleText);

            frames[5] = new RequestFrame(2941);
            frames[5].writeString(this.titleText);
            frames[5].writeInt(0);
            frames[5].writeShort(30);


            frames[6] = new RequestFrame(2915);
            frames[6].writeString(this.titleText);
            frames[7] = new RequestFrame(2917);
            frames[7].writeString(this.titleText);
            frames[7].writeInt(0);
            frames[8] = new RequestFrame(2923);
            frames[8].writeString(this.titleText);
            frames[8].writeInt(this.lastPeriod);

            frames[9] = new RequestFrame(2957);
            frames[9].writeString(this.titleText);
            frames[9].writeInt(this.pendingCount);

            if (Logger2.isMainIndex(this.titleText)) {
                frames[10] = new RequestFrame(2965);
                frames[10].writeString(this.titleText);
                frames[10].writeInt(this.lastPeriod);
            }
        }

        Request2 request2 = new Request2(frames, this.screenId);
        // Immediate sends, used by handleData while the minute data is short, go out at once and
        // are kept as pendingRequest. HK codes only remove entry 2000 from the cache and send
        // nothing here.
        if (immediate) {
            if (this.titleText.startsWith("HK")) {
                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
            } else {
                this.sendRequest(request2);
                this.pendingRequest = request2;
            }
        } else {
            this.sendRequestAsync(request2, false);
        }
    }

    /**
     * Marks the tab bar pressed and enabled and selects the given item; onWindowFocusChanged uses
     * it for pageType 1 start tabs.
     */
    private void refreshChart(int index) {
        this.chartCtrl2.pressed = true;
        this.chartCtrl2.enabled = true;
        this.chartCtrl2.setSelectedIndex(index);
    }

    /**
     * Like requestData, but 2939 is always included, 0 is sent where requestData sends
     * pendingCount in 2957 and lastPeriod in 2923, and the request goes out through
     * sendRequestAsync with true. marketType 8 falls into the order book set here. HK codes also
     * remove entry 2000 from the cache after sending.
     */
    private void sendPushRequest(int lastPeriod) {
        this.lastPeriod = lastPeriod;
        RequestFrame[] frames;
        if (this.marketType != 1 && this.marketType != 0) {
            if (this.marketType > 3 && this.marketType != 7 && this.marketType != 8) {
                frames = new RequestFrame[4];
                frames[0] = new RequestFrame(2942);
                frames[0].writeString(this.titleText);
                frames[0].writeShort(lastPeriod);

                frames[1] = new RequestFrame(2939);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2940);
                frames[2].writeString(this.titleText);

                frames[3] = new RequestFrame(2957);
                frames[3].writeString(this.titleText);
                frames[3].writeInt(0);
            } else {
                if (Logger2.isMainIndex(this.titleText)) {
                    frames = new RequestFrame[8];
                } else {
                    frames = new RequestFrame[7];
                }

                frames[0] = new RequestFrame(2939);
                frames[0].writeString(this.titleText);

                frames[1] = new RequestFrame(2940);
                frames[1].writeString(this.titleText);

                frames[2] = new RequestFrame(2942);
                frames[2].writeString(this.titleText);
                frames[2].writeShort(lastPeriod);

                frames[3] = new RequestFrame(2204);
                frames[3].writeString(this.titleText);

                frames[4] = new RequestFrame(2206);
                frames[4].writeString(this.titleText);

                frames[5] = new RequestFrame(2941);
                frames[5].writeString(this.titleText);
                frames[5].writeInt(0);
                frames[5].writeShort(30);


                frames[6] = new RequestFrame(2957);
                frames[6].writeString(this.titleText);
                frames[6].writeInt(0);

                if (Logger2.isMainIndex(this.titleText)) {
                    frames[7] = new RequestFrame(2965);
                    frames[7].writeString(this.titleText);
                    frames[7].writeInt(lastPeriod);
                }
            }
        } else {
            if (Logger2.isMainIndex(this.titleText)) {
                frames = new RequestFrame[11];
            } else {
                frames = new RequestFrame[10];
            }

            frames[0] = new RequestFrame(2939);
            frames[0].writeString(this.titleText);

            frames[1] = new RequestFrame(2940);
            frames[1].writeString(this.titleText);

            frames[2] = new RequestFrame(2942);
            frames[2].writeString(this.titleText);
            frames[2].writeShort(lastPeriod);

            frames[3] = new RequestFrame(2204);
            frames[3].writeString(this.titleText);

            frames[4] = new RequestFrame(2206);
            frames[4].writeString(this.titleText);

            frames[5] = new RequestFrame(2941);
            frames[5].writeString(this.titleText);
            frames[5].writeInt(0);
            frames[5].writeShort(30);
            frames[6] = new RequestFrame(2915);
            frames[6].writeString(this.titleText);

            frames[7] = new RequestFrame(2917);
            frames[7].writeString(this.titleText);
            frames[7].writeInt(0);

            frames[8] = new RequestFrame(2923);
            frames[8].writeString(this.titleText);
            frames[8].writeInt(0);

            frames[9] = new RequestFrame(2957);
            frames[9].writeString(this.titleText);
            frames[9].writeInt(0);

            if (Logger2.isMainIndex(this.titleText)) {
                frames[10] = new RequestFrame(2965);
                frames[10].writeString(this.titleText);
                frames[10].writeInt(lastPeriod);
            }
        }

        Request2 request1 = new Request2(frames, this.screenId);
        this.sendRequestAsync(request1, true);
        if (this.titleText.startsWith("HK")) {
            ScreenMonitor.getInstance().getCache().removeFromCache(2000);
        }

    }

    /**
     * HK codes (marketType 2) reload by showing the loading view and sending requestData(false);
     * other markets use the base reload.
     */
    @Override
    public final void reloadWithLoading() {
        if (marketType != 2) {
            super.reloadWithLoading();
        } else {
            this.showLoadingView();
            this.requestData(false);
        }

    }

    @Override
    public final void refreshLayout() {
    }

    /**
     * Reads the extras: code, name, hk_through, type into dividerCount, isStock into pageType,
     * quitquik into autoRefresh and check into isSorted. It then derives marketType, builds the
     * controllers and finds the layout views. screenId 2000 names this screen's requests and cache
     * entries. The first focus change, not this method, opens a tab.
     */
    @Override
    public final void initViews() {
        this.isInitialized = true;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            this.isSorted = extras.getBoolean("check");
            this.titleText = extras.getString("code");
            this.subtitle = extras.getString("name");

            this.hkThrough = extras.getBoolean("hk_through");
            this.dividerCount = extras.getInt("type");
            this.pageType = extras.getInt("isStock");
            this.autoRefresh = extras.getBoolean("quitquik");
            Logger2.log("stockCode=" + this.titleText + ";stockName=" + this.subtitle + ";type=" + this.pageType);
        }

        this.screenId = 2000;
        this.setContentView(R.layout.screen_main_new);
        this.rootLayout = (RelativeLayout) findViewById(R.id.minute_root);
        this.setFatherLayout(this.rootLayout);
        this.chartFrame = (FrameLayout) findViewById(R.id.chartFrameCollapsing);
        this.container = (FrameLayout) findViewById(R.id.minuteLayout);
        this.scrollView = (ScrollView) findViewById(R.id.manuScrollView);
        this.bottomLayout2 = (LinearLayout) findViewById(R.id.bottomLayout2);
        this.bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        // Sets marketType from the extra's code before the controllers are built; handleData
        // repeats this with the code from the reply.
        this.showProgress(this.titleText);
        this.chartCtrl = new MinuteChartView(this);
        this.chartCtrl.enabled2 = false;
        this.chartCtrl.allocate(241);
        this.detailCtrl = new DetailController(this);
        this.detailCtrl.setSplitLayout(this.hkThrough);
        // The 2930 reply writes to it on 资金流向 too, before 大单监控 (showInfoPage) gives it a place.
        this.headerView = new OrderStatView(this);
        // onTouchEvent posts MinuteHideThread on it after each release.
        this.uiHandler = new Handler();
        // The stock menu bar exists only in orientation mode 0, so onTimer has to null-check it.
        if (this.orientationMode == 0) {
            this.listController = new StockMenuBar(this, 0, this.pageType);
        }

        chartCtrl2 = new MinuteTabBar(this);
        // Not pressed, so onTouchEvent does not forward touch-downs to the tab bar until
        // setAutoRefresh(true) or refreshChart.
        chartCtrl2.pressed = false;

        this.dataTable = (TableLayout) this.findViewById(R.id.data_table);
        this.webView = (WebView) this.findViewById(R.id.web);
        bottomButton = (BottomButton) this.findViewById(R.id.stockButton);
        this.taskBar = (TaskBar) this.findViewById(R.id.task_bar2);
        this.taskBar.setSelectedIndex(3);
        this.taskBar.setMode(5);
        this.detailView = new ProgressBar2(this);
        this.chartFrame2 = (FrameLayout) this.findViewById(R.id.chartFrameCollapsing2);
        this.chartFrame2.addView(this.detailView);

        // A restored instance takes the pageType written by onSaveInstanceState.
        if (this.savedState != null) {
            this.pageType = this.savedState.getInt("type");
        }

        Logger2.logEvent(this.titleText, 3031);
        // The overlay is created only under this condition, which is why onTimer checks it for
        // null.
        if ((AppGlobals.alwaysShowHelp == 1 || AppGlobals.columnWidth == 0)
                && AppGlobals.cellX == 0) {
            this.chartPainter = new GuideMaskView(this);
            this.rootLayout.addView(this.chartPainter);
        }

        // An empty code opens warning type 3, removes the pending request and closes the screen.
        if (this.titleText.length() == 0) {
            Intent intent = new Intent();
            intent.setClass(this, WarnActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 3);
            intent.putExtras(bundle);
            this.startActivity(intent);
            this.removeRequest(this.pendingRequest);
            this.returnToList();
        }
        // ShareSDK is set up here and stopped in releaseResources; each share action calls initSDK
        // again just before sharing.
        ShareSDK.initSDK(this);
    }

    /**
     * Each controller that exists is asked to redraw through postInvalidate; the guide overlay
     * only while its visibility is not GONE (8).
     */
    @Override
    public final void onTimer() {
        if (this.chartCtrl != null) {
            this.chartCtrl.postInvalidate();
        }

        if (this.detailCtrl != null) {
            this.detailCtrl.postInvalidate();
        }

        if (this.listController != null) {
            this.listController.postInvalidate();
        }

        if (this.chartCtrl2 != null) {
            this.chartCtrl2.postInvalidate();
        }

        if (this.detailView != null) {
            this.detailView.postInvalidate();
        }

        if (this.chartPainter != null && this.chartPainter.getVisibility() != 8) {
            this.chartPainter.postInvalidate();
        }

    }

    @Override
    public final void releaseResources() {
        ShareSDK.stopSDK(this);
        MinuteChartView.preload();
    }

    /**
     * Closes this screen and any KlineScreen it opened. If the window below it in
     * AppGlobals.windowStack (second from the top) is a StockMineListScreen, that window is marked
     * to refresh. This screen's cache entry is removed before finish.
     */
    public final void returnToList() {
        if (klineScreen != null) {
            klineScreen.finish();
            klineScreen = null;
        }
        int size = AppGlobals.windowStack.size();
        if (size > 1) {
            Vector<WindowsManager> windows = AppGlobals.windowStack;
            size -= 2;
            WindowsManager manager = windows.get(size);
            if (manager != null && (manager instanceof StockMineListScreen)) {
                ((StockMineListScreen) manager).markRefreshPending();
            }
        }

        ScreenMonitor.getInstance().getCache().removeFromCache(screenId);
        finish();
    }

    /**
     * With an existing KlineScreen: refresh it, switch it to view mode 0 and bring it forward with
     * flag 131072 (FLAG_ACTIVITY_REORDER_TO_FRONT), passing code, name, hk_through and isStock.
     * Otherwise open a new one and register this screen as its source.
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

            intent.setFlags(131072);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putBoolean("hk_through", hkThrough);
            bundle.putInt("isStock", pageType);
            openScreenWithExtras(KlineScreen.class, bundle);
            KlineScreen.setSourceScreen(this);
        }
    }

    /**
     * Same as openKline, but ordinary stocks (not pageType 0, 3, 6, 7, 8 or 17, and not HK or IX
     * codes) first switch the existing screen to its trade chart. The intent carries no
     * hk_through, and a new screen gets type 5.
     */
    public final void openKlineWithRefresh() {
        if (klineScreen != null) {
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
            bundle.putInt("type", 5);
            bundle.putString("code", titleText);
            bundle.putString("name", subtitle);
            bundle.putInt("isStock", pageType);
            openScreenWithExtras(KlineScreen.class, bundle);
            KlineScreen.setSourceScreen(this);
        }
    }

    /**
     * Computes the next detail tab into selectedIndex. pageType 0 gives 0. Types 7, 8 and 17,
     * non-through HK codes and marketType 8 alternate 0 and 1. hkThrough gives 0. Other stocks
     * step 0, 2, 3, 0 and skip 1: from 3, ++ gives 4, which wraps to 0. Other types keep their
     * value while lastRequestType is 2.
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
                nextTab = (selectedIndex + 1) % 2;
            } else {
                if (hkThrough) {
                    nextTab = 0;
                } else {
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

    /**
     * The info-star action opens tab 4, which is the news list for ordinary stocks.
     */
    @Override
    public final void onEventReceived(ActionCode action) {
        if (action == ActionCode.ACTION_INFO_STAR) {
            lastRequestType = 4;
            selectTab(lastRequestType);
        }
    }

    public final void setKlineScreen(KlineScreen screen) {
        this.klineScreen = screen;
    }

    @Override
    public final void handleException(Exception e) {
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

    /**
     * True for marketType 8, which showProgress gives to NY and NS codes.
     */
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
     * Adds the code to the self stocks through Logger2.addSelfStock. On success it saves the list,
     * sends the warn-stock update with 0, marks the code as a favourite and sets task bar mode 4.
     * If adding fails while 50 or more self stocks exist, warning type 32 opens. Both failures
     * return false.
     */
    @Override
    public final boolean allowBackPress(boolean force) {
        boolean result = true;
        if (Logger2.addSelfStock(titleText)) {
            Logger2.saveSelfStocks();
            sendWarnStock(titleText, 0);

            inFavorites = true;
            updateFavoriteLabels();
            taskBar.setMode(4);
        } else if (AppGlobals.selfStocks.size() >= 50) {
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
     * Handles one reply. The 904 news JSON goes first, then the 2939 header, 2957, 2942 minute
     * data and 2973 analysis, and last the decoder chosen by pageType. 2939 comes before the
     * others because it sets cellColors, pageType and colorIndex, which they all read.
     */
    @Override
    public final void handleData(Response response) {
        PacketReader reader;
        int funcId = response.getFuncId();
        if (funcId == 904) {
            try {
                byte[] data = response.getPendingData();
                // The 904 reply is UTF-8 text that CustomStockVo decodes. It reaches the news
                // adapter only once tab 4 has created it.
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
            // An empty 2939 payload shows warning type 3, removes the pending request and closes
            // this screen. No later section of the response is handled.
            if (responseData.length == 0) {
                Intent intent = new Intent();
                intent.setClass(this, WarnActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 3);
                intent.putExtras(bundle);
                startActivity(intent);
                removeRequest(pendingRequest);
                returnToList();
                return;
            }

            // The header starts with code and name, then the two bytes, the short and the five
            // ints that fill cellColors.
            reader = new PacketReader(responseData);
            String stockCode = reader.readString();
            String stockName = reader.readString();

            // A reply for another code is ignored. A reply code that ends with titleText is
            // accepted and replaces it: titleText 600000 with a reply for SH600000 becomes
            // SH600000.
            if (!stockCode.equals(titleText) && !stockCode.endsWith(titleText)) {
                return;
            }

            titleText = stockCode;
            subtitle = stockName;
            inFavorites = Logger2.isSelfStock(stockCode);

            if (inFavorites && taskBar.getMode() != 4) {
                taskBar.setMode(4);
            } else if (!inFavorites && taskBar.getMode() != 3) {
                taskBar.setMode(3);
            }

            chartCtrl.setStock(titleText, subtitle);
            dataLoaded = true;

            cellColors = new int[8];
            cellColors[0] = reader.readByte();
            cellColors[1] = reader.readByte();
            cellColors[2] = reader.readShort();
            cellColors[3] = reader.readInt();
            cellColors[4] = reader.readInt();
            cellColors[5] = reader.readInt();
            cellColors[6] = reader.readInt();
            cellColors[7] = reader.readInt();

            detailCtrl.setPriceParams(cellColors);
            chartCtrl.setPrevClosePrices(cellColors);
            // marketType is derived again from the reply's code, which has a prefix even when the
            // extra did not.
            showProgress(stockCode);

            // From here on in this call, pageType is the type the reply reports.
            pageType = cellColors[0];
            chartCtrl.setDecimalMode(pageType);

            if (!titleText.equals(stockCode) && !stockCode.endsWith(titleText) && !isSorted) {
                return;
            }

            // A screen opened with check true copies AppGlobals.pendingCodes into stockCodeList
            // once and points at the last entry, so switchStock can step through them.
            if (isSorted) {
                AppGlobals.stockCodeList = new String[AppGlobals.pendingCodes.size()];
                AppGlobals.pendingCodes.toArray(AppGlobals.stockCodeList);
                AppGlobals.selectedStockIndex = AppGlobals.stockCodeList.length - 1;
                isSorted = false;
            }

            Logger2.saveStockType(titleText, pageType);
            // For 7, 8 and 17 the first reply only sets dataRequested. Later replies put the chart
            // in mode 5 in portrait or 4 in landscape if it is not already in that mode.
            if (pageType == 7 || pageType == 8 || pageType == 17) {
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

            // The landscape side areas are built once: the right one for every type, and the left
            // one only for pageType 1 SH or SZ codes.
            if ((orientationMode == 1 || orientationMode == 3) && chartCtrl.klineArea == null) {
                chartCtrl.initRightLayout();
            }

            if (pageType == 1 && (marketType == 0 || marketType == 1) && (orientationMode == 1 || orientationMode == 3) && chartCtrl.l2Area == null) {
                chartCtrl.initLeftLayout();
            }

            detailCtrl.setDisplayMode(pageType);
            detailCtrl.setScreenType(marketType);
            colorIndex = cellColors[1];

            // 7, 8 and 17 use menu type 3, HK codes menu type 8, and pageType 0 resets the tab bar
            // labels.
            if ((pageType == 8 || pageType == 7 || pageType == 17) && listController != null && listController.getMenuType() != 3) {
                listController.setMenuType(3);
                listController.setSelectedItem(currentTab);
                listController.activate();
            } else if (pageType == 0) {
                chartCtrl2.resetLabels();
            }

            if (listController != null) {
                if (marketType == 2 && listController.getMenuType() != 8) {
                    listController.setMenuType(8);
                    listController.setSelectedItem(currentTab);
                    listController.activate();
                }

                listController.setIsStock(pageType);
                listController.setPendingItem(marketType);
            }
        }

        responseData = response.getResponse(2957);
        if (responseData != null && responseData.length > 0) {
            reader = new PacketReader(responseData);
            // Echoed in the 2957 frame of requestData and given to the chart as the selected time.
            pendingCount = reader.readInt();
            chartCtrl.setSelectedTime(pendingCount);
        }

        responseData = response.getResponse(2942);
        if (responseData != null) {
            // The chart's previous close is cellColors[3], except for 7, 8 and 17 when
            // cellColors[7] is non-zero.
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
            // Until the chart holds maxMinutes minutes (HK codes excluded), the minute request is
            // sent again at once with requestData(true) after entry 2000 is removed from the
            // cache. Once it is full, the pending request is removed instead.
            if (chartCtrl.getMinuteCount() < chartCtrl.maxMinutes && !titleText.startsWith("HK")) {
                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                requestData(true);
            } else {
                removeRequest(pendingRequest);
                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
            }

            // In detail mode each 2942 reply is followed by a 2941 request for 21 rows, carrying
            // the dateMode last read.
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

            // Buy/sell signal: a byte, four ints and a short, shown only if the analysis panel
            // exists.
            if ((flags >>> 0 & 1) != 0) {
                signalValues[0] = reader.readByte();
                signalValues[1] = reader.readInt();
                signalValues[2] = reader.readInt();
                signalValues[3] = reader.readInt();
                signalValues[4] = reader.readInt();
                signalValues[5] = reader.readShort();

                if (analysisLayout != null) {
                    analysisLayout.showBsSignals(signalValues, colorIndex);
                }
            }

            // Related stocks: per row a code, a name, a dropped byte and int, a change in units of
            // 1/10000 (passed as value1 + 10000 against 10000), a count and a packed net flow.
            if ((flags >>> 1 & 1) != 0) {
                String[][] stockData = new String[reader.readShort()][5];
                int[] values = new int[stockData.length];

                for (int i = 0; i < stockData.length; i++) {
                    String stockCode = reader.readString();
                    String stockName = reader.readString();
                    reader.readByte();
                    reader.readInt();
                    int value1 = reader.readInt();
                    int count1 = reader.readShort();
                    long netFlow = NumberFormatter.unpackLong(reader.readInt());

                    stockData[i][0] = stockCode;
                    stockData[i][1] = stockName;
                    stockData[i][2] = NumberFormatter.formatChangePercent(value1 + 10000, 10000);
                    stockData[i][3] = String.valueOf(count1);
                    // A positive flow shows the inflow label with the amount, a negative one the
                    // outflow label with its absolute value, and zero a fixed zero-inflow text.
                    stockData[i][4] = netFlow > 0L ? "资金净流入" + Logger2.formatAmount(netFlow) : (netFlow < 0L ? "资金净流出" + Logger2.formatAmount(netFlow * -1L) : "资金净流入0万");

                    values[i] = NumberFormatter.upDownColor(value1 + 10000, 10000);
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
                int buyCount = reader.readShort();
                int sellCount = reader.readShort();
                int buyVol = reader.readByte();
                int sellVol = reader.readByte();

                long netBuyAmount = NumberFormatter.unpackLong(netBuy);
                long sellBuyAmount = NumberFormatter.unpackLong(sellBuy);
                long bigNetAmount = NumberFormatter.unpackLong(bigNet);

                orderData[0] = NumberFormatter.formatVolume(netBuyAmount);
                orderData[1] = NumberFormatter.formatVolume(sellBuyAmount);
                orderData[6] = NumberFormatter.formatVolume(bigNetAmount);
                orderData[2] = String.valueOf(buyVol);
                orderData[3] = String.valueOf(sellVol);
                // Counts are divided by 1000 and shown with 3 decimals: 1500 shows 1.500.
                orderData[4] = NumberFormatter.formatFloat((float) buyCount / 1000.0F, 3);
                orderData[5] = NumberFormatter.formatFloat((float) sellCount / 1000.0F, 3);

                if (analysisLayout != null) {
                    analysisLayout.showBigOrders(orderData);
                }
            }

            if ((flags >>> 3 & 1) != 0) {
                String[] percentStrings = new String[4];
                int[] percentValues = new int[2];

                int buyRatio = reader.readInt();
                percentValues[0] = NumberFormatter.upDownColor(buyRatio + 10000, 10000);

                int volume1 = reader.readInt();
                int sellRatio = reader.readInt();
                percentValues[1] = NumberFormatter.upDownColor(sellRatio + 10000, 10000);

                int volume2 = reader.readInt();
                // Ratios arrive in hundredths of a percent: 1234 shows 12.34%. The colours compare
                // the buy and sell ratios with 0 through the +10000 offset.
                percentStrings[0] = NumberFormatter.formatFloat((float) buyRatio / 100.0F, 2) + "%";
                percentStrings[1] = NumberFormatter.formatFloat((float) volume1 / 100.0F, 2) + "%";
                percentStrings[2] = NumberFormatter.formatFloat((float) sellRatio / 100.0F, 2) + "%";
                percentStrings[3] = NumberFormatter.formatFloat((float) volume2 / 100.0F, 2) + "%";

                if (analysisLayout != null) {
                    analysisLayout.showVolumeStats(percentStrings, percentValues);
                }
            }
        }

        Logger2.log("type = " + pageType);
        // The remaining sections go to the decoder for the layout family, with colorIndex as the
        // decimals.
        if (pageType == 0) {
            applyQuoteData(response, colorIndex);
        } else if (pageType == 7 || pageType == 8 || pageType == 17) {
            applyPacketData(response);
        } else {
            handleResponse(response, colorIndex);
        }

        // While AppGlobals.isDrawing is false, RegisterScreen opens with screenId 502; the flag is
        // then set, so this happens only once.
        if (!AppGlobals.isDrawing) {
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 502);
            openScreenWithExtras(RegisterScreen.class, bundle);
            AppGlobals.isDrawing = true;
        }
    }

    /**
     * Removes the code from the self stocks, switches the menus to the add label, sends the
     * warn-stock update with 1 and sets task bar mode 3.
     */
    @Override
    public final void onAutoRefreshChanged(boolean enabled) {
        Logger2.removeSelfStock(titleText);
        inFavorites = false;
        updateFavoriteLabels();
        sendWarnStock(titleText, 1);
        taskBar.setMode(3);
    }

    /**
     * Maps a popup position to an action. Positions follow the labels showPopup built for the same
     * state, after appendWarningLabel put its entry before the exit. In the default stock menu,
     * for example, 0 opens detail screen 2030, 6 the warning and 7 the exit dialog. When no
     * warning was inserted (hkThrough or marketType 8), the warning position holds the exit label,
     * so those cases call showDialog(0).
     */
    @Override
    public final void onPageChanged(int index) {
        // Trade popup: buy and sell open EntrustNew with screenId 0 or 1 and the code without its
        // prefix ("SH600000" gives "600000"). Buy, sell and cancel do nothing without a trade
        // login.
        if (retryCount == 2) {
            switch (index) {
                case 0:
                    if (TradeRequest.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 0);
                        bundle.putString("scode", titleText.substring(2));
                        openScreenWithExtras(EntrustNew.class, bundle);
                    }
                    break;
                case 1:
                    if (TradeRequest.isLoggedIn()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("screenId", 1);
                        bundle.putString("scode", titleText.substring(2));
                        openScreenWithExtras(EntrustNew.class, bundle);
                    }
                    break;
                case 2:
                    if (TradeRequest.isLoggedIn()) {
                        openScreen(CancelTable.class);
                    }
                    break;
                case 3:
                    openScreen(TradeMenuNew.class);
                    break;
                case 4: {
                    int type = pageType;
                    String code = titleText;
                    Logger2.trace();
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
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
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
                    break;
                case 5:
                    showDialog(0);
                    break;
            }
        } else if (pageType == 8) {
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
                        if (hkThrough || isFundType()) {
                            showDialog(0);
                        } else {
                            openAddWarning();
                        }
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
                        if (hkThrough || isFundType()) {
                            showDialog(0);
                        } else {
                            openAddWarning();
                        }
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
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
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
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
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
                    Logger2.trace();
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
                    if (hkThrough || isFundType()) {
                        showDialog(0);
                    } else {
                        openAddWarning();
                    }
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
                    Logger2.trace();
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
     * Sets the tab bar's pressed flag. Enabling also enables the bar and selects item 0 or 1
     * depending on its mode; disabling leaves enabled and the selection as they are.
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

    /**
     * Position 2 of the bottom bar is the trade button. It opens the trade login or menu for
     * pageType 0, 3, 6, 7, 8 and 17, without a login, or for non-through HK codes, and the trade
     * popup otherwise. Any other position opens the page popup.
     */
    @Override
    public final void onSelected(int i) {
        retryCount = i;
        if (retryCount == 2) {
            if (pageType == 0 || pageType == 3 || pageType == 6) {
                openTrade();
            } else if (pageType == 7 || pageType == 8 || pageType == 17) {
                openTrade();
            } else {
                if (!TradeRequest.isLoggedIn()) {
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

	/**
	 * Builds the popup adapter for the current state with the same branch order onPageChanged uses
	 * to read positions back. updateFavoriteLabels runs first so the favourite entry matches
	 * inFavorites.
	 */
	@Override
	public final void showPopup() {
		// Only the final branch widens the popup to 3 columns. The width passed to setPopupConfig
		// is column times AppGlobals.menuItemHeight.
		int column = 2;
		updateFavoriteLabels();
		if (retryCount == 2) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(fundMenuIcons), appendWarningLabel(fundMenuLabels));
			setColumns(3);
		} else if (pageType == 8) {
			if ("SF".equals(titleText.substring(0, 2))) {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(hkMenuIcons), appendWarningLabel(hkMenuLabels));
				setColumns(3);
			} else {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(ixMenuIcons), appendWarningLabel(ixMenuLabels));
				setColumns(3);
			}
		} else if (pageType == 7 || pageType == 17) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(ixMenuIcons), appendWarningLabel(ixMenuLabels));
			setColumns(3);
		} else if (pageType == 6) {
			// pageType 6 builds a four-entry menu from default entries 3 to 5 plus exit, before
			// the warning entry is added.
			String[] items = { defaultLabels[3], defaultLabels[4], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[4], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			setColumns(3);
		} else if (this.pageType == 3) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(bondMenuIcons), appendWarningLabel(bondMenuLabels));
			setColumns(3);
		} else if (this.titleText.startsWith("HK") && !hkThrough) {
			String[] items = { defaultLabels[3], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			int currentPageType = this.pageType;
			String currentCode = this.titleText;
			Logger2.trace();
			setColumns(3);
		} else if (this.titleText.startsWith("IX")) {
			String[] items = { defaultLabels[3], defaultLabels[4], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[4], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			setColumns(3);
		} else if (this.pageType == 0) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(iconSet), appendWarningLabel(indexLabels));
			setColumns(3);
		} else {
			if (hkThrough || isFundType()) {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(altIcons), appendWarningLabel(defaultLabels));
			} else {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(columnColors), appendWarningLabel(defaultLabels));
			}
			int currentPageType = this.pageType;
			String currentCode = this.titleText;
			Logger2.trace();
			setColumns(3);
			column = 3;
		}

		setPopupConfig(AppGlobals.screenWidth, column * AppGlobals.menuItemHeight, buttonAdapter);
		super.showPopup();
	}

	/**
	 * Runs the messages posted through UIHandler. What 1 shows obj as a toast; what 2 carries the
	 * share result in arg1 (1 done, 2 failed, 3 cancelled) and shows a notification; what 3
	 * cancels notification arg1 of the NotificationManager in obj. It returns false in every case.
	 */
	@Override
	public boolean handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 1:
			Toast.makeText(this, String.valueOf(paramMessage.obj), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			switch (paramMessage.arg1) {
			case 1:
				showNotification("分享完成");
				return false;
			case 2:
				showNotification("分享失败");
				return false;
			case 3:
				showNotification("取消分享");
				return false;
			default:
				return false;
			}
		case 3: {
			NotificationManager notificationManager = (NotificationManager) paramMessage.obj;
			if (notificationManager != null) {
				notificationManager.cancel(paramMessage.arg1);
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public final void onPostInit() {
	}

	@Override
	public final void onPreInit() {
		// Each scale is divided by AppGlobals.density. The tab and separator bitmaps are
		// stretched unevenly, with scaleY0 on one axis and scaleY on the other.
		float scaleY0 = AppGlobals.scaleX / AppGlobals.density;
		float scaleY = AppGlobals.layoutScale / AppGlobals.density;
		float scale = AppGlobals.wideScale / AppGlobals.density;
		// downArrow is assigned inside the call, so upArrow is derived from the freshly loaded
		// bitmap.
		AppGlobals.upArrow = BitmapLoader.derive(AppGlobals.downArrow = BitmapLoader.loadScaledBitmap(getResources(),
				2130837959, scaleY, scaleY));
		AppGlobals.bmpStock = BitmapLoader.loadScaledBitmap(getResources(), 2130837860, scale, scale);

		// The tab strip bitmaps load only in portrait. Frames 12 and 14 differ for hkThrough and
		// marketTypes 8, 9 and 3.
		if (orientationMode == 0) {
			AppGlobals.bmpUncheck = BitmapLoader.loadScaledBitmap(getResources(), 2130838205, scaleY0, scaleY);
			AppGlobals.bmpTab = BitmapLoader.loadScaledBitmap(getResources(), 2130838206, scaleY0, scaleY);
			AppGlobals.bmpTabSelected = BitmapLoader.loadScaledBitmap(getResources(), 2130838271, scaleY0, scaleY);
			AppGlobals.bmpSeparator = BitmapLoader.loadScaledBitmap(getResources(), 2130838272, scaleY0, scaleY);

			// The frame arrays are created once and kept; this call only fills slots 11 to 18.
			if (AppGlobals.bmpFrames == null) {
				AppGlobals.bmpFrames = new Bitmap[19];
			}

			if (AppGlobals.bmpAnimFrames == null) {
				AppGlobals.bmpAnimFrames = new Bitmap[11];
			}

			AppGlobals.bmpFrames[11] = BitmapLoader.loadScaledBitmap(getResources(), 2130837723, scale, scale);
			AppGlobals.bmpFrames[13] = BitmapLoader.loadScaledBitmap(getResources(), 2130837859, scale, scale);

			if (hkThrough || marketType == 8 || marketType == 9 || marketType == 3) {
				AppGlobals.bmpFrames[14] = BitmapLoader.loadScaledBitmap(getResources(), 2130838278, scale, scale);
				AppGlobals.bmpFrames[12] = BitmapLoader.loadScaledBitmap(getResources(), 2130838273, scale, scale);
			} else {
				AppGlobals.bmpFrames[14] = BitmapLoader.loadScaledBitmap(getResources(), 2130838277, scale, scale);
				AppGlobals.bmpFrames[12] = BitmapLoader.loadScaledBitmap(getResources(), 2130838270, scale, scale);
			}

			AppGlobals.bmpFrames[15] = BitmapLoader.loadScaledBitmap(getResources(), 2130837656, scale, scale);
			AppGlobals.bmpFrames[16] = BitmapLoader.loadScaledBitmap(getResources(), 2130837853, scale, scale);
			AppGlobals.bmpFrames[17] = BitmapLoader.loadScaledBitmap(getResources(), 2130837724, scale, scale);
			AppGlobals.bmpFrames[18] = BitmapLoader.loadScaledBitmap(getResources(), 2130838018, scale, scale);
		}

		// The four price backgrounds load only while null, so they are kept across configuration
		// changes.
		if (AppGlobals.headerBackground == null) {
			AppGlobals.headerBackground = BitmapLoader.loadDrawable(getResources(), 2130838056);
		}

		if (AppGlobals.upPriceBackground == null) {
			AppGlobals.upPriceBackground = BitmapLoader.loadDrawable(getResources(), 2130838057);
		}

		if (AppGlobals.downPriceBackground == null) {
			AppGlobals.downPriceBackground = BitmapLoader.loadDrawable(getResources(), 2130838058);
		}

		if (AppGlobals.flatPriceBackground == null) {
			AppGlobals.flatPriceBackground = BitmapLoader.loadDrawable(getResources(), 2130838059);
		}
	}

	/**
	 * Posts what 2 with arg1 3 (cancelled) and the platform through UIHandler, so handleMessage
	 * shows the notification.
	 */
	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 3;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	/**
	 * Posts what 2 with arg1 1 (done).
	 */
	@Override
	public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 1;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	/**
	 * Recomputes orientationMode, metrics, bitmaps and rectangles in that order, because
	 * layoutRects reads the bitmaps onPreInit loads. Portrait then rebuilds the menu bar and a new
	 * tab bar in container and returns to the chart with panel 0. Landscape hides the bars, drops
	 * listController and picks a chart panel.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		orientationMode = configuration.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		initScreenMetrics();
		onPreInit();
		layoutRects();
		onPostInit();

		if (configuration.orientation == 1) {
			hidePopup();
			lastRequestType = 0;
			taskBar.setVisibility(View.VISIBLE);
			bottomButton.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			container.removeAllViews();
			hidePopup();
			taskBar.setSelectedIndex(5);
			if (largeTaskBar && taskBar.getMode() != 4) {
				taskBar.setMode(4);
			} else if (!largeTaskBar && taskBar.getMode() != 3) {
				taskBar.setMode(3);
			}
			listController = new StockMenuBar(this, 0, pageType);
			if (listController != null) {
				listController.setIsStock(pageType);
				listController.setPendingItem(marketType);
			}
			currentTab = 0;
			listController.setSelectedItem(currentTab);
			listController.activate();

			chartCtrl2 = new MinuteTabBar(this);
			chartCtrl2.setBounds(AppGlobals.rectIcon);
			chartCtrl2.pressed = false;
			container.addView(listController);
			container.addView(chartCtrl2);

			// Unless 7, 8 or 17 lack menu type 3, pageType 0 only resets the tab labels; 7, 8 and
			// 17 switch the new bar to menu type 3 at item 0.
			if (pageType != 8 && pageType != 7 && pageType != 17 || listController == null
					|| listController.getMenuType() == 3) {
				if (pageType == 0) {
					chartCtrl2.resetLabels();
				}
			} else {
				listController.setMenuType(3);
				listController.setSelectedItem(0);
				listController.activate();
			}

			selectedIndex = 0;
			showChart();
			switchPanel(selectedIndex);

			if (pageType == 7 || pageType == 8 || pageType == 17) {
				if (chartCtrl.getChartMode() != 5) {
					chartCtrl.setChartMode(5);
				}

				chartCtrl.setVisibility(View.VISIBLE);
			}

			onDataReady();
		} else {
			lastRequestType = 0;
			taskBar.setVisibility(View.INVISIBLE);
			bottomButton.setVisibility(View.INVISIBLE);
			container.setVisibility(View.INVISIBLE);
			listController = null;
			showChart();

			if (pageType == 0) {
				selectedIndex = 1;
			} else if (pageType != 7 && pageType != 8 && pageType != 17 || lastRequestType != 0) {
				selectedIndex = 4;
			} else {
				selectedIndex = 2;
			}
			switchPanel(selectedIndex);

			if ((pageType == 7 || pageType == 8 || pageType == 17) && chartCtrl.getChartMode() != 4) {
				chartCtrl.setChartMode(4);
			}

			if (chartCtrl.klineArea == null) {
				chartCtrl.initRightLayout();
			}

			if (pageType == 1 && (marketType == 0 || marketType == 1) && chartCtrl.l2Area == null) {
				chartCtrl.initLeftLayout();
			}

			onDataReady();
		}
	}

	/**
	 * Posts what 2 with arg1 2 (failed) and the throwable, after printing it.
	 */
	@Override
	public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 2;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramThrowable;
		UIHandler.sendMessage(localMessage, this);
	}

	/**
	 * Positions outside stockCodes, such as the footer row with the page buttons, are ignored.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (stockCodes != null && position >= 0 && position < stockCodes.length) {
			final String stockCode = stockCodes[position];
			AppGlobals.selectedStockIndex = position;
			// The whole list is copied into AppGlobals.stockCodeList with the clicked position as
			// loadState, so switchStock can later cycle through the same list from here.
			AppGlobals.stockCodeList = new String[stockCodes.length];
			System.arraycopy(stockCodes, 0, AppGlobals.stockCodeList, 0, AppGlobals.stockCodeList.length);

			Bundle b = new Bundle();
			b.putString("code", stockCode);
			b.putString("name", "");
			// The new MinuteScreen opens first, then returnToList closes this one.
			openScreenWithExtras(MinuteScreen.class, b);
			returnToList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			break;
		// DPAD left (21) and right (22) are passed to the chart only while it is enabled, which a
		// touch-down in its bounds sets.
		case 21:
			if (chartCtrl.enabled) {
				chartCtrl.onKey(keyCode);
			}
			break;
		case 22: {
			if (chartCtrl.enabled) {
				chartCtrl.onKey(keyCode);
			}
			break;
		}
		case KeyEvent.KEYCODE_MENU: {
			// The menu key always shows the page popup, so retryCount is set to 1 first.
			retryCount = 1;
			showPopup();
			break;

		}
		case KeyEvent.KEYCODE_SEARCH: {
			openScreen(SearchStockScreen.class);
			break;
		}
		case KeyEvent.KEYCODE_BACK: {
			// Back steps out in layers. With analysisPending and no autoRefresh it returns to tab
			// 0. In the web view it goes back a page, or to tab 0 at the first page. On tab 0, in
			// landscape, or with autoRefresh it leaves the screen. Otherwise it returns to tab 0.
			// Only the web case returns true.
			if (analysisPending && !autoRefresh) {
				onDataReady();
				setAutoRefresh(false);
				updateSelection(0);
				selectTab(0);
			} else if (webView.getVisibility() == View.VISIBLE) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					updateSelection(0);
					selectTab(0);
				}
				return true;
			} else if (lastRequestType == 0 || orientationMode != 0
					|| autoRefresh) {
				if (currentActivity != null) {
					currentActivity.updateRequestTime();
				}
				AppGlobals.showGrid = false;
				returnToList();
			} else {
				updateSelection(0);
				setAutoRefresh(false);
				selectTab(0);
			}
			break;
		}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((pageType != 0 || this.lastRequestType != 3) && (pageType != 1 || this.lastRequestType != 4)
				&& (pageType != 7 && pageType != 8 && pageType != 17 || this.lastRequestType != 3)
				&& (pageType == 7 || pageType == 8 || pageType == 17)
				&& (marketType == 4 || marketType == 6 || marketType == 7)) {
			int requestType = this.lastRequestType;
		}
		// Every key release resets the chart and detail controllers before the base handling.
		chartCtrl.onReset();
		detailCtrl.onReset();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// initViews reads this back through savedState.
		paramBundle.putInt("type", this.pageType);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			this.minuteCount = event.getAction();
			int x = (int) event.getX();
			// Touch y is shifted by AppGlobals.contentTop so it matches the coordinates the
			// controllers' bounds use.
			int y = (int) event.getY() - AppGlobals.contentTop;
			Logger2.log("x = " + x);

			switch (this.minuteCount) {
			case MotionEvent.ACTION_DOWN:
				// A touch-down is routed by hit test: the chart, then its left and right arrow
				// areas, then the detail panel. The panel takes it on tab 0, or on tab 2 for
				// pageType 1; anything else disables both. The menu bar, and the tab bar while
				// pressed, also see every down.
				if (this.chartCtrl.bounds.contains(x, y)) {
					this.chartCtrl.enabled = true;
					this.detailCtrl.enabled = false;
					this.chartCtrl.onTouch(x, y);
					updateHeaderBar();
				} else if (this.chartCtrl.leftBtnArea != null && this.chartCtrl.leftBtnArea.contains(x, y)) {
					this.chartCtrl.setLeftPressed(true);
				} else if (this.chartCtrl.rightBtnArea != null && this.chartCtrl.rightBtnArea.contains(x, y)) {
					this.chartCtrl.setRightPressed(true);
				} else if (this.detailCtrl.bounds.contains(x, y)) {
					if (this.lastRequestType == 0
							|| pageType == 1 && (this.lastRequestType == 0 || this.lastRequestType == 2)) {
						this.detailCtrl.enabled = true;
						this.chartCtrl.enabled = false;
						this.detailCtrl.onTouch(x, y);
					}
				} else {
					this.detailCtrl.enabled = false;
					this.chartCtrl.enabled = false;
				}

				if (listController != null) {
					listController.onTouch(x, y);
				}

				if (this.chartCtrl2.pressed) {
					this.chartCtrl2.onTouch(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:

				if (this.chartCtrl.bounds.contains(x, y)) {
					this.chartCtrl.enabled = true;
					this.detailCtrl.enabled = false;
					this.chartCtrl.onDrag(x, y);
					updateHeaderBar();
				} else if (this.detailCtrl.bounds.contains(x, y)) {
					this.detailCtrl.enabled = true;
					this.chartCtrl.enabled = false;
					this.detailCtrl.onDrag(x, y);
				} else {
					this.detailCtrl.enabled = false;
					this.chartCtrl.enabled = false;
				}
				break;
			case MotionEvent.ACTION_UP:

				// Releasing on the left arrow steps back through the code list (switchStock 1) and
				// on the right arrow forward (0).
				if (this.chartCtrl.bounds.contains(x, y)) {
					this.chartCtrl.onPress(x, y);
				} else if (this.chartCtrl.leftBtnArea != null && this.chartCtrl.leftBtnArea.contains(x, y)) {
					this.chartCtrl.setLeftPressed(false);
					switchStock(1);
				} else if (this.chartCtrl.rightBtnArea != null && this.chartCtrl.rightBtnArea.contains(x, y)) {
					this.chartCtrl.setRightPressed(false);
					switchStock(0);
				} else if (this.detailCtrl.bounds.contains(x, y)) {
					this.detailCtrl.onPress(x, y);
				}

				if (listController != null) {
					listController.onPress(x, y);
				}

				this.isHeaderVisible = true;
				this.uiHandler.postDelayed(new MinuteHideThread(this), 2000L);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Every touch is consumed, and exceptions in handling are only printed.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// taskBarHeight is taken before layoutRects, which subtracts it from the content
			// height. Only the first focus after initViews does the rest.
			AppGlobals.taskBarHeight = this.taskBar.getHeight();
			if (isInitialized) {
				layoutRects();
				// The progress strip is 6 px high at the top of rectButtonA.
				this.detailView.setBounds(new Rect2(AppGlobals.rectButtonA.x, AppGlobals.rectButtonA.y, AppGlobals.rectButtonA.width, 6));
				try {
					if (AppGlobals.bmpTabSelected == null) {
						onPreInit();
					}
					this.chartCtrl2.setBounds(AppGlobals.rectIcon);
				} catch (Exception e) {

				}
				// Landscape starts on a chart panel (1 for pageType 0, 2 for 7/8/17 on tab 0, and
				// 4 otherwise) and sends a push request.
				if (orientationMode == 1 || orientationMode == 3) {
					this.taskBar.setVisibility(View.INVISIBLE);
					this.bottomButton.setVisibility(View.INVISIBLE);
					this.container.setVisibility(View.INVISIBLE);
					this.listController = null;
					showChart();
					if (pageType == 0) {
						selectedIndex = 1;
					} else if ((pageType == 7 || pageType == 8 || pageType == 17) && lastRequestType == 0) {
						selectedIndex = 2;
					} else {
						selectedIndex = 4;
					}

					switchPanel(selectedIndex);
					sendPushRequest(this.chartCtrl.getTradeDate());
				} else {
					// Portrait opens the start tab from dividerCount: 0 is the chart with a push
					// request; 1 and 2 select that tab with dataRequested cleared, so it sends its
					// full batch; 3 and 4 select the monitor tab, choosing menu item 2 for HK and
					// 3 otherwise.
					if (this.dividerCount == 0) {
						selectedIndex = 0;
						showChart();
						switchPanel(selectedIndex);
						currentTab = 0;
						dataRequested = true;
						sendPushRequest(this.chartCtrl.getTradeDate());
					} else if (this.dividerCount == 1) {
						dataRequested = false;
						selectTab(this.dividerCount);
						currentTab = 2;
						if (pageType == 0) {
							setAutoRefresh(true);
						} else if (pageType == 1) {
							refreshChart(0);
						}
					} else if (dividerCount == 2) {
						this.dataRequested = false;
						selectTab(dividerCount);
						this.currentTab = 2;
						setAutoRefresh(true);
					} else if (dividerCount == 3 || dividerCount == 4) {
						if (marketType == 2) {
							this.currentTab = 2;
						} else {
							this.currentTab = 3;
						}

						if (this.pageType == 1) {
							refreshChart(2);
						}

						selectTab(this.dividerCount);
						this.dataRequested = true;
						sendPushRequest(this.chartCtrl.getTradeDate());
					}
					this.listController.setSelectedItem(currentTab);
					this.listController.activate();
					this.container.removeAllViews();
					this.container.addView(this.listController);
					this.container.addView(this.chartCtrl2);
				}
				// Cleared so later focus changes only refresh taskBarHeight.
				isInitialized = false;
			}
		} else {
			return;
		}
	}

	@Override
	public final void onMenuItemSelected(int index) {
	}

	/**
	 * Steps AppGlobals.selectedStockIndex through AppGlobals.stockCodeList, wrapping at both ends, then
	 * replaces this screen with a new MinuteScreen for that code. hasNext 0 moves forward and any
	 * other value moves back. It does nothing with fewer than two codes or when this screen is not
	 * in AppGlobals.windowStack.
	 */
	public final void switchStock(int hasNext) {
		if (AppGlobals.stockCodeList == null || AppGlobals.stockCodeList.length <= 1 || !AppGlobals.windowStack.contains(this)) {
			return;
		}
		if (hasNext == 0) {
			AppGlobals.selectedStockIndex = (AppGlobals.selectedStockIndex + 1) % AppGlobals.stockCodeList.length;
		} else {
			// Moving back from index 0 of 5 gives (0 + 5 - 1) % 5 = 4.
			AppGlobals.selectedStockIndex = (AppGlobals.selectedStockIndex + AppGlobals.stockCodeList.length - 1) % AppGlobals.stockCodeList.length;
		}

		if (klineScreen != null) {
			klineScreen.finish();
			klineScreen = null;
		}

		String stockCode = AppGlobals.stockCodeList[AppGlobals.selectedStockIndex];
		Bundle b = new Bundle();
		b.putString("code", stockCode);
		b.putString("name", "");
		b.putBoolean("hk_through", hkThrough);
		openScreenWithExtras(MinuteScreen.class, b);
		finish();
	}

	// Rect2(-140, -140, 0, 0) places a control off screen, hiding it.
	public final void switchPanel(int paramInt) {
		// The chart's selected minute is cleared first. pageType 0 shows the detail panel only for
		// panel 0, and 7, 8 and 17 for panels 0 and 1. HK codes and marketType 8 treat panel 4 as
		// chart only: mode 2 over rectMenu when lastRequestType is 2, or mode 0 over rectTabs
		// otherwise. Other stocks show panel 1 as the detail panel alone over rectChart.
		this.chartCtrl.selectIndex(-1);
		if (this.pageType == 0) {

			if (paramInt == 0) {
				this.detailCtrl.setBounds(AppGlobals.rectList);
				MinuteChartView chartCtrl1 = this.chartCtrl;
				MinuteChartView chartCtrl2 = this.chartCtrl;
				chartCtrl1.setChartMode(1);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
				this.detailCtrl.setTabIndex(0);
			} else {
				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				this.detailCtrl.setTabIndex(1);
				MinuteChartView localMinuteChartView1 = this.chartCtrl;
				MinuteChartView localMinuteChartView2 = this.chartCtrl;
				localMinuteChartView1.setChartMode(0);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
			}
		} else if ((this.pageType == 7) || (this.pageType == 8)
				|| (this.pageType == 17)) {
			if ((paramInt == 0) || (paramInt == 1)) {
				this.detailCtrl.setBounds(AppGlobals.rectList);
				MinuteChartView localMinuteChartView3 = this.chartCtrl;
				MinuteChartView localMinuteChartView4 = this.chartCtrl;
				localMinuteChartView3.setChartMode(5);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
				this.detailCtrl.setTabIndex(paramInt);
			} else {

				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				MinuteChartView localMinuteChartView5 = this.chartCtrl;
				MinuteChartView localMinuteChartView6 = this.chartCtrl;
				localMinuteChartView5.setChartMode(4);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
				this.detailCtrl.setTabIndex(paramInt);
			}
		} else if ((this.marketType == 2) || (this.marketType == 8)) {
			if (paramInt == 4) {
				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				if (this.lastRequestType == 2) {
					MinuteChartView localMinuteChartView13 = this.chartCtrl;
					MinuteChartView localMinuteChartView14 = this.chartCtrl;
					localMinuteChartView13.setChartMode(2);
					this.chartCtrl.setBounds(AppGlobals.rectMenu);
					this.detailCtrl.setTabIndex(4);
				} else {

					MinuteChartView localMinuteChartView15 = this.chartCtrl;
					MinuteChartView localMinuteChartView16 = this.chartCtrl;
					localMinuteChartView15.setChartMode(0);
					this.chartCtrl.setBounds(AppGlobals.rectTabs);
					this.detailCtrl.setTabIndex(0);
				}
			} else if (this.lastRequestType == 2) {
				MinuteChartView localMinuteChartView11 = this.chartCtrl;
				MinuteChartView localMinuteChartView12 = this.chartCtrl;
				localMinuteChartView11.setChartMode(3);
				this.detailCtrl.setTabIndex(5);
				this.detailCtrl.setBounds(AppGlobals.rectDetail);
				this.chartCtrl.setBounds(AppGlobals.rectSearch);
			} else {
				MinuteChartView localMinuteChartView9 = this.chartCtrl;
				MinuteChartView localMinuteChartView10 = this.chartCtrl;
				localMinuteChartView9.setChartMode(1);
				this.detailCtrl.setTabIndex(paramInt);
				this.detailCtrl.setBounds(AppGlobals.rectList);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
			}
		} else if (paramInt == 1) {
			this.detailCtrl.setBounds(AppGlobals.rectChart);
			this.detailCtrl.setTabIndex(paramInt);
			this.chartCtrl.setBounds(new Rect2(-140, -140, 0, 0));
		} else if (paramInt == 4) {
			this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
			if (this.lastRequestType == 2) {
				MinuteChartView localMinuteChartView7 = this.chartCtrl;
				MinuteChartView localMinuteChartView8 = this.chartCtrl;
				localMinuteChartView7.setChartMode(2);
				this.chartCtrl.setBounds(AppGlobals.rectMenu);
				this.detailCtrl.setTabIndex(4);
			} else {

				MinuteChartView localMinuteChartView5 = this.chartCtrl;
				MinuteChartView localMinuteChartView6 = this.chartCtrl;
				localMinuteChartView5.setChartMode(0);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
				this.detailCtrl.setTabIndex(0);
			}
		} else if (this.lastRequestType == 2) {
			MinuteChartView localMinuteChartView3 = this.chartCtrl;
			MinuteChartView localMinuteChartView4 = this.chartCtrl;
			localMinuteChartView3.setChartMode(3);
			this.detailCtrl.setTabIndex(5);
			this.detailCtrl.setBounds(AppGlobals.rectDetail);
			this.chartCtrl.setBounds(AppGlobals.rectSearch);
		} else {

			MinuteChartView localMinuteChartView1 = this.chartCtrl;
			MinuteChartView localMinuteChartView2 = this.chartCtrl;
			localMinuteChartView1.setChartMode(1);
			this.detailCtrl.setTabIndex(paramInt);
			this.detailCtrl.setBounds(AppGlobals.rectList);
			this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
		}

	}

	/**
	 * Requests the next 2977 page and scrolls the list to its top, returning false. scrollState 3
	 * jumps to minuteCount2 with 30 rows. Otherwise pageSize becomes -30, and once pageStart has
	 * reached pageSize2 both go back to 0 and 30.
	 */
	@Override
	public final boolean canExit() {

		if (this.scrollState == 3) {
			this.pageStart = this.minuteCount2;
			this.pageSize = 30;
		} else {
			pageSize = -30;
			if (this.pageStart >= this.pageSize2) {
				this.pageStart = 0;
				this.pageSize = 30;
			}
		}
		sendRefreshRequest();
		this.listView.setSelection(0);
		return false;
	}

	/**
	 * For the contribution table (pageType 0, tab 1) or the index table (pageType 8, tab 4), opens
	 * the selected row's code in a new MinuteScreen. The name comes from the row's first cell, and
	 * every row key is copied into AppGlobals.stockCodeList with the selected index, so
	 * switchStock can step through them. This screen then closes.
	 */
	@Override
	public final void prepareData() {
		if ((this.pageType == 0) && (this.lastRequestType == 1)) {
			Vector<String> localVector = this.dataTable.getRowKeys();
			if (localVector != null) {
				int i = this.dataTable.getSelectedRow();
				String name;
				Bundle localBundle;
				int k = localVector.size();
				if ((i >= 0) && (i < k)) {
					String str = localVector.elementAt(i);
					name = ((String[]) this.dataTable.getRows()
							.elementAt(i))[0];

					AppGlobals.selectedStockIndex = i;
					AppGlobals.stockCodeList = new String[k];
					for (int j = 0;; j++) {
						if (j >= localVector.size()) {
							localBundle = new Bundle();
							localBundle.putString("code", str);
							localBundle.putString("name", name);
							openScreenWithExtras(MinuteScreen.class,
									localBundle);
							returnToList();
							break;
						}
						AppGlobals.stockCodeList[j] = localVector.elementAt(j);
					}
				}
			}
		} else if ((this.pageType == 8) && (this.lastRequestType == 4)) {
			Vector<String> localVector1 = this.dataTable.getRowKeys();
			String name;
			Bundle localBundle;
			if (localVector1 != null) {
				int index = this.dataTable.getSelectedRow();
				int localRows = localVector1.size();
				if ((index >= 0) && (index < localRows)) {
					String str = localVector1.elementAt(index);
					name = ((String[]) this.dataTable.getRows()
							.elementAt(index))[0];
					AppGlobals.selectedStockIndex = index;
					AppGlobals.stockCodeList = new String[localRows];
					for (int i = 0;; i++) {
						if (i >= localVector1.size()) {
							localBundle = new Bundle();
							localBundle.putString("code", str);
							localBundle.putString("name", name);
							openScreenWithExtras(MinuteScreen.class,
									localBundle);
							returnToList();
							break;
						}
						AppGlobals.stockCodeList[i] = localVector1.elementAt(i);
					}
				}
			}
		}

	}

	/**
	 * Only portrait has a menu bar, so in landscape this does nothing.
	 */
	public final void updateSelection(int paramInt) {
		if (this.listController != null) {
			this.listController.setSelectedItem(paramInt);
			this.listController.activate();
		}
	}

    /**
     * Opens the tab: it is recorded as pendingPage and lastRequestType, the overlay state is
     * cleared through onDataReady, and then layout and requests follow the tab set of the layout
     * family. The first data tab sends the full batch and sets dataRequested; later tabs send only
     * their own frames. Any tab other than 0 disables the chart, so arrow keys stop reaching it.
     */
    public final void selectTab(int tab) {
        // The panel's current tab is read back first, so tab 0 can restore it.
        selectedIndex = detailCtrl.getTabIndex();
        chartCtrl.selectIndex(-1);

        pendingPage = tab;
        lastRequestType = tab;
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

                        detailCtrl.setTabIndex(selectedIndex);
                        chartCtrl.setChartMode(1);
                        showChart();
                        if (titleText.startsWith("HK")) {
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        } else {
                            rootLayout.setBackgroundColor(Color.BLACK);
                        }
                        // Tab 0 sends the kept pending request again.
                        sendRequest(pendingRequest);
                        break;

                    case 1:
                        // The pending request is taken out of the refresh cache before the stock
                        // view is shown.
                        removeRequest(pendingRequest);
                        showStockView();

                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));

                        // The full set of requests is only sent once
                        if (!dataRequested) {
                            String comment = "sendIndex with minutedata";
                            Logger2.log(comment);
                            // The cached request of screen 2000 is dropped before the full batch is sent.
                            ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                            RequestFrame[] requestFrames;
                            lastPeriod = 0;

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
                                // The frame starts with the two prefix letters as raw bytes ('S'
                                // and 'H' for SH600000), then 1, 0 and 20.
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

                            sendRequestAsync(new Request2(requestFrames, screenId), true);

                            if (titleText.startsWith("HK")) {
                                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                            }

                            dataRequested = true;
                        } else {
                            String comment = "sendIndex without minutedata";
                            Logger2.log(comment);

                            // Later visits request only the contribution table.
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
                        removeRequest(pendingRequest);
                        pageStart = 0;
                        pageSize = 30;
                        showListPage();
                        sendRefreshRequest();
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        Logger2.logEvent(titleText, 3042);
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
                if (tab != 0) {
                    chartCtrl.enabled = false;
                }
                break;

            case 7:
            case 8:
            case 17:
                rootLayout.setBackgroundColor(Color.BLACK);
                // Only tab 1 turns detail mode on, so the 2941 rows are decoded into the table
                // only there.
                detailMode = false;
                switch (tab) {
                    case 0:
                        selectedIndex = 0;
                        detailCtrl.setTabIndex(0);
                        chartCtrl.setChartMode(5);
                        showChart();
                        break;

                    case 1:
                        detailMode = true;
                        showStockView();
                        if (!dataRequested) {
                            ScreenMonitor.getInstance().getCache().removeFromCache(2000);

                            lastPeriod = 0;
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
                            // The first visit sends five frames with a 21-row 2941. Later visits
                            // send only the 2941 frame, both asynchronously and directly, and keep
                            // it as pendingRequest.
                            sendRequestAsync(url, true);
                        } else {
                            RequestFrame firstFrame = new RequestFrame(2941);
                            firstFrame.writeString(titleText);
                            firstFrame.writeInt(0);
                            firstFrame.writeShort(21);

                            Request2 url = new Request2(firstFrame, screenId);
                            sendRequestAsync(url, false);
                            sendRequest(url);

                            pendingRequest = url;
                        }
                        break;

                    case 2:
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
                            // Tab 4 of SF codes (marketType 5) shows the index table and requests
                            // 2955, which applyPacketData decodes.
                            case 5:
                                showListPage();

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
                // Tab set of all other types: 0 chart, 1 analysis (2973), 2 order counts (2930), 3
                // big-order monitor (2976), 4 news list (904 JSON) and 5 the F10 page.
                switch (tab) {
                    case 0:
                        autoRefresh = false;
                        selectedIndex = 0;
                        detailCtrl.setTabIndex(0);
                        chartCtrl.setChartMode(1);
                        showChart();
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
                        Logger2.logEvent(titleText, 3040);
                        // HK codes get an empty message in the analysis panel, and no request is
                        // sent.
                        if (marketType == 2) {
                            analysisLayout.addEmptyMessage();
                            break;
                        }
                        if (!dataRequested) {
                            RequestFrame[] requestFrames;
                            lastPeriod = 0;

                            if (marketType != 1 && marketType != 0) {
                                // Markets 4, 5, 6, 8 and 9 get five frames, 2, 3 and 7 eight (nine
                                // for main indices), and SH/SZ eleven (twelve); all of them end
                                // with the 2973 frame.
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
                                    requestFrames[4].writeShort(maxItems);
                                    requestFrames[4].writeString(titleText);
                                } else {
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
                                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                            }
                            dataRequested = true;
                        } else {
                            RequestFrame requestFrame = new RequestFrame(2973);
                            requestFrame.writeShort(maxItems);
                            requestFrame.writeString(titleText);

                            Request2 url = new Request2(requestFrame, screenId);
                            sendRequestAsync(url, false);
                            sendRequest(url);
                            pendingRequest = url;
                            requestFrame.close();
                        }
                        break;

                    case 2:
                        // marketType 8 has no order count tab and leaves the screen unchanged.
                        if (marketType != 8) {
                            chartCtrl.enabled = false;
                            showListPage();
                            rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                            Logger2.logEvent(titleText, 3041);

                            RequestFrame[] requestFrames;
                            if (!dataRequested) {
                                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                                requestFrames = new RequestFrame[11];
                                requestFrames[0] = new RequestFrame(2930);
                                requestFrames[0].writeString(titleText);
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
                            initRequested = true;
                        }
                        break;

                    case 3:
                        chartCtrl.enabled = false;
                        pageStart = 0;
                        pageSize = 30;
                        showInfoPage();
                        // sendInitialRequest already carries 2930; for markets other than HK the
                        // 2976 page follows, as a full batch the first time or together with 2930
                        // later.
                        sendInitialRequest();
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.hkinvestment2));
                        Logger2.logEvent(titleText, 3042);
                        if (marketType != 2) {
                            RequestFrame[] requestFrames;
                            if (!dataRequested) {
                                ScreenMonitor.getInstance().getCache().removeFromCache(2000);
                                requestFrames = new RequestFrame[9];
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
                        // Builds the news tab: a MenuItemView switched through
                        // MinuteTabSwitchListener above the news list, both in bottomLayout over
                        // rectButtonB. The list and its adapter are created once.
                        clearContainer();
                        setAutoRefresh(false);
                        menuPosition = 0;

                        bottomLayout.setVisibility(View.VISIBLE);
                        dataTable.setVisibility(View.GONE);
                        webView.setVisibility(View.INVISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        detailView.stop();
                        detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));

                        chartCtrl.setBounds(AppGlobals.rectKeyboard);
                        chartCtrl.setChartMode(6);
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

                        bottomLayout.removeAllViews();
                        bottomLayout.addView(menuItemView);
                        bottomLayout.addView(secondListView);

                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F);
                        secondListView.setLayoutParams(params);

                        // The JSON path is prefix, last two digits, then the code without prefix:
                        // SH600036 gives SH/36/600036. It is sent timestamped as request 904 with
                        // dividerCount.
                        String url = "http://news.quotes.example/wap/data/ipad/stock/" + titleText.substring(0, 2) + "/"
                                + titleText.substring(titleText.length() - 2) + "/" + titleText.substring(2) + "/index.json";

                        sendRequestAsync(new Request2(UrlTimeStamper.appendTimeKey(url), 904, dividerCount), true);
                        break;

                    case 5:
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

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * When the sample overlay is showing, it is removed, the orientation is unlocked, and the
     * analysis panel is made visible if showStockView hid it. analysisPending is cleared either
     * way.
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
     * Called from onScrolled. It forces lastRequestType 2, and chart mode 2 unless the chart is
     * already in mode 2 or 3, then selects sub mode 0 to 2. It sends the initial batch when the
     * chart data for that sub mode is still null.
     */
    public final void switchSubView(int subView) {
        int chartMode = chartCtrl.getChartMode();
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
                    sendInitialRequest();
                }
                break;
            case 1:
                chartCtrl.setSubMode(1);
                if (chartCtrl.getVolumeData() == null) {
                    sendInitialRequest();
                }
                break;
            case 2:
                chartCtrl.setSubMode(2);
                if (chartCtrl.getSellData() == null) {
                    sendInitialRequest();
                }
                break;
            default:
                break;
        }
    }
}
