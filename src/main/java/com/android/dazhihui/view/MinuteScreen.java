package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.ydzq.callback.OneKeyShareCallback;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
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
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.StockAnalysisLayout;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;

/**
 * Minute-chart screen for one stock. It decodes the quote responses into the chart, the detail
 * panel, the contribution table and the big-order list, and it builds the menus and the share
 * flow.
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback, AdapterView.OnItemClickListener,
        PlatformActionListener {
    public static String screenshotPath;
    protected MinuteChartView chartCtrl;
    protected DetailController detailCtrl;
    private MinuteTabBar tabBar;
    private ProgressBar2 progressBar;
    private int screenMode;
    private LinearLayout bottomLayout;
    private ScrollView scrollView;
    private LinearLayout bottomLayout2;
    private FrameLayout chartFrame;
    private FrameLayout chartFrame2;
    private FrameLayout container;
    private WebView webView;
    private int[] priceStats;
    private boolean autoRefresh;
    int marketType;
    private GuideMaskView chartPainter;
    private RelativeLayout rootLayout;
    private TableLayout dataTable;
    private BottomButton bottomButton;
    private StockMenuBar menuBar;
    private ListView listView;
    ListView secondListView;
    private OrderStatView orderStatView;
    private WebPanel webPanel;
    private TaskBar taskBar;
    private TextView headerText2;
    private TextView headerText3;
    private TextView headerText4;
    private boolean layoutDone;
    private boolean menuOpened;
    int menuPosition;
    private boolean guideShown;
    private SampleView sampleView;
    private int scrollOffset;
    private boolean analysisPending;
    private int tabIndex;
    private int subTabIndex;
    private boolean dataLoaded;
    private int requestCount;
    private boolean analysisHidden;
    private Rect2 listBounds;
    MinuteSubView subView;
    private int selectedRow;
    private TextView headerText0;
    private TextView headerText1;
    /**
     * Reused across 2977 responses. applyQuoteData assumes it is non-null when that response
     * arrives.
     */
    private BigOrderAdapter listAdapter = null;
    private MenuIconAdapter buttonAdapter = null;
    private StockAnalysisLayout analysisLayout = null;
    private int currentTab = 0;
    private int stockType = 0;
    private int pendingPage = 0;
    private int pendingCount = 0;
    /**
     * Codes of the big-order rows, indexed the same way as the list rows.
     */
    private String[] stockCodes = null;
    private int[] slotValues = new int[16];
    private String pendingText = "";
    private boolean initialized = false;
    private boolean dataRequested = false;
    private boolean hkThrough = false;
    private final int exitIconId;
    private final String exitLabel;
    String[] contributionHeaders;
    String[] futuresTradeHeaders;
    String[] quoteHeaders;
    String[] bigOrderTabs;
    String[] menuLabels;
    String[] defaultMenuLabels;
    final Integer[] menuIcons;
    final Integer[] menuIconsNoShare;
    String[] indexMenuLabels;
    Integer[] indexMenuIcons;
    String[] warrantMenuLabels;
    String[] shortMenuLabels;
    Integer[] warrantMenuIcons;
    Integer[] shortMenuIcons;
    String[] tradeMenuLabels;
    Integer[] tradeMenuIcons;
    String[] simpleMenuLabels;
    Integer[] simpleMenuIcons;
    String[] extraLabels;
    int[] institutionColors;
    protected int[] quoteFields;
    private int selectedIndex;
    private boolean detailMode;
    private byte requestKind;
    private byte requestMode;
    private int currentPage;
    private int displayCount;
    private int requestVersion;
    /**
     * Version of the last contribution page merged into dataTable. It is compared with
     * requestVersion to choose the add mode.
     */
    private int lastRequestVersion;
    private byte[] requestTypes;
    private int refreshSeconds;
    /**
     * Zero or less means it has not been seeded yet. The first 2977 response sets it from the
     * minute count.
     */
    private int pageStart;
    private int pageSize;
    private int minuteCount2;
    private int pageSize2;
    private int pageOffset;
    LinearLayout headerBar;
    boolean isHeaderVisible;
    private Handler handler;
    String[] futuresNatureLabels;
    int natureIndex;
    private KlineScreen klineScreen;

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
        defaultMenuLabels = new String[]{"盘口信息", "F10", "关注度", "加入自选",
                "刷新", "推荐好友", "退出"};
        // Parallel to menuLabels by index. The last entry pairs with "退出", as in every icon array
        // below.
        menuIcons = new Integer[]{2130837936, 2130837917, 2130837905, 2130837904, 2130837940, 2130837939, 2130837916};
        // The same as menuIcons without the sixth entry, which is the one paired with "推荐好友". Used
        // for menus that drop sharing.
        menuIconsNoShare = new Integer[]{2130837936, 2130837917, 2130837905, 2130837904, 2130837940, 2130837916};
        indexMenuLabels = new String[]{"大盘报价", "加入自选", "刷新",
                "推荐好友", "退出"};
        indexMenuIcons = new Integer[]{2130837936, 2130837904, 2130837940, 2130837939, 2130837916};
        warrantMenuLabels = new String[]{"标的股", "F10", "加入自选", "刷新",
                "推荐好友", "退出"};
        shortMenuLabels = new String[]{"F10", "加入自选", "刷新", "推荐好友", "退出"};
        warrantMenuIcons = new Integer[]{2130837906, 2130837917, 2130837904, 2130837940, 2130837939, 2130837916};
        shortMenuIcons = new Integer[]{2130837917, 2130837904, 2130837940, 2130837939, 2130837916};
        tradeMenuLabels = new String[]{"委托买入", "委托卖出", "撤单", "更多",
                "退出"};
        tradeMenuIcons = new Integer[]{2130837943, 2130837946, 2130837944, 2130837945, 2130837916};
        simpleMenuLabels = new String[]{"盘口信息", "加入自选", "刷新",
                "推荐好友", "退出"};
        simpleMenuIcons = new Integer[]{2130837936, 2130837904, 2130837940, 2130837939, 2130837916};
        extraLabels = new String[]{"大笔买入", "大笔卖出", "机构吃货",
                "机构吐货", "机构买单挂单",
                "机构卖单挂单"};
        // Indexed by the same kind byte as extraLabels, so both arrays must keep the same length.
        institutionColors = new int[]{-44460, -11337902, -44460, -11337902, -44460, -11337902};
        quoteFields = new int[8];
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
     * Parses the string form of any value. Null becomes "null", which yields 0 like any other
     * non-numeric text.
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
        ListAdapter listAdapter = listView.getAdapter();
        View listItem;
        int totalHeight = 0;
        if (listAdapter != null) {
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                listItem = listAdapter.getView(i, null, listView);
                // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            // Dividers fall only between rows, so 3 rows of 40 px with a 2 px divider give 3*40 +
            // 2*2 = 124. The cast requires the list's parent to be a LinearLayout.
            params.height = (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + totalHeight;
            listView.setLayoutParams(params);
        }
    }

    /**
     * Applies each response block that is present; any of them may be missing. PacketReader reads
     * sequentially, so the reads must follow the packet layout exactly.
     */
    private void applyQuoteData(Response response, int maxDecimal) {
        String[] str = null;
        int[] colors = null;
        int basePrice = 0;
        byte[] bArr = response.getResponse(2940);
        if (bArr != null) {
            str = new String[13];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            colors = new int[13];
            PacketReader packetReader = new PacketReader(bArr);
            int type = packetReader.readByte();
            int latestPrice = packetReader.readIntLE();
            int openPrice = packetReader.readIntLE();
            int highPrice = packetReader.readIntLE();
            int lowPrice = packetReader.readIntLE();
            long volume = NumberFormatter.toLong(packetReader.readIntLE());
            long amount = NumberFormatter.toLong(packetReader.readIntLE());
            // Read and discarded only to advance the reader.
            packetReader.readIntLE();
            packetReader.readIntLE();
            packetReader.readIntLE();
            // Type 1 carries three extra ints, which must be consumed before the counts.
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
            str[3] = NumberFormatter.formatAmount(amount);
            colors[3] = -16711681;
            // The reference price comes from quoteFields[3], not from the packet. Without a 2940
            // block it stays 0 for the colours below.
            basePrice = quoteFields[3];
            str[1] = NumberFormatter.formatChange(latestPrice, basePrice, maxDecimal);
            colors[1] = NumberFormatter.colorOf(latestPrice, basePrice);
            str[2] = NumberFormatter.formatRate(latestPrice, basePrice);
            colors[2] = NumberFormatter.colorOf(latestPrice, basePrice);
            str[4] = NumberFormatter.formatPrice(highPrice, maxDecimal);
            colors[4] = NumberFormatter.colorOf(highPrice, basePrice);
            str[5] = NumberFormatter.formatPrice(lowPrice, maxDecimal);
            colors[5] = NumberFormatter.colorOf(lowPrice, basePrice);
            // str[0] and colors[0] are filled only after this call, and the 2206 block below reads
            // colors[0].
            this.detailCtrl.setValues(str, colors);
            String openText = NumberFormatter.formatPrice(openPrice, maxDecimal);
            int openColor = NumberFormatter.colorOf(openPrice, basePrice);
            str[0] = openText;
            colors[0] = openColor;
            String baseText = NumberFormatter.formatPrice(basePrice, maxDecimal);
            this.chartCtrl.setHighLow(highPrice, lowPrice);
            this.chartCtrl.setPriceLabels(str[4], str[5], openText, baseText);
            this.chartCtrl.setPriceColors(colors[4], colors[5], openColor, -1);
            this.chartCtrl.setLatestPrice(latestPrice);
            this.chartCtrl.setTotalVolume((int) volume);
        }
        bArr = response.getResponse(2206);
        if (bArr != null) {
            // Without a 2940 block the arrays start blank and colors[0] is 0.
            if (str == null) {
                str = new String[13];
                for (int i = 0; i < str.length; i++) {
                    str[i] = "";
                }
                colors = new int[13];
            }
            PacketReader packetReader2 = new PacketReader(bArr);
            str[10] = String.valueOf(packetReader2.readUnsignedShort());
            str[11] = String.valueOf(packetReader2.readUnsignedShort());
            str[12] = String.valueOf(packetReader2.readUnsignedShort());
            int price1 = packetReader2.readIntLE();
            int price2 = packetReader2.readIntLE();
            str[7] = NumberFormatter.formatAmount(packetReader2.readIntLE());
            // Both volume cells take the open-price colour set by the 2940 block.
            colors[7] = colors[0];
            str[6] = NumberFormatter.formatAmount(packetReader2.readIntLE());
            colors[6] = colors[0];
            str[8] = NumberFormatter.formatPrice(price1, maxDecimal);
            str[9] = NumberFormatter.formatPrice(price2, maxDecimal);
            colors[10] = -65536;
            colors[11] = -16711681;
            colors[12] = -16711936;
            colors[8] = NumberFormatter.colorOf(price1, basePrice);
            colors[9] = NumberFormatter.colorOf(price2, basePrice);
            this.detailCtrl.setValues(str, colors);
        }
        bArr = response.getResponse(2929);
        if (bArr != null) {
            String[][] strArr;
            int[][] iArr;
            PacketReader packetReader3 = new PacketReader(bArr);
            int rowCount = packetReader3.readUnsignedShort();
            strArr = new String[rowCount][];
            iArr = new int[rowCount][];
            TableLayout tableLayout = this.dataTable;
            TableLayout.noOp();
            this.dataTable.setTotalRows(rowCount);
            for (int row = 0; row < rowCount; row++) {
                String readString2 = packetReader3.readString();
                // Columns follow contributionHeaders: name, rise, points, code. The code is read
                // first but stored last.
                strArr[row] = new String[4];
                strArr[row][0] = packetReader3.readString();
                strArr[row][2] = NumberFormatter.formatPrice(packetReader3.readIntLE(), 2);
                // Unlike the price, this field is read with readInt rather than readIntLE.
                int change = packetReader3.readInt();
                // Change is relative to a base of 10000: a change of 250 compares 10250 with
                // 10000.
                strArr[row][1] = NumberFormatter.formatRate(change + 10000, 10000);
                strArr[row][3] = readString2;
                iArr[row] = new int[4];
                iArr[row][0] = -25600;
                iArr[row][1] = NumberFormatter.colorOf(change + 10000, 10000);
                iArr[row][2] = -1;
                iArr[row][3] = -256;
            }
            this.dataTable.setBaseRow(this.requestVersion);
            // Mode 0 applies when the same version arrives again onto a non-empty table, and mode
            // 1 otherwise. lastRequestVersion is updated only after the merge.
            int mode = (this.requestVersion == this.lastRequestVersion && this.dataTable.getRowCount() > 0) ? 0 : 1;
            this.dataTable.addRows(mode, strArr, iArr);
            this.dataTable.clearLoading();
            this.lastRequestVersion = this.requestVersion;
        }
        // 大单动向
        byte[] bArr6 = response.getResponse(2977);
        if (bArr6 != null) {
            PacketReader packetReader5 = new PacketReader(bArr6);
            this.minuteCount2 = packetReader5.readUnsignedShort();
            int count = packetReader5.readUnsignedShort();
            this.pageSize = count;
            // The first response seeds pageStart and pageSize2; later responses keep pageStart.
            if (this.pageStart <= 0) {
                this.pageSize2 = this.minuteCount2;
                this.pageStart = this.minuteCount2;
            }
            int[] iArr2 = new int[count];
            String[][] strArr = (String[][]) Array.newInstance(String.class, new int[]{count, 4});
            this.stockCodes = new String[count];
            // Filled from the last index down, so the list shows the packet's rows in reverse
            // order.
            for (int i = count - 1; i >= 0; i--) {
                this.stockCodes[i] = packetReader5.readString();
                strArr[i][3] = packetReader5.readString();
                int kind = packetReader5.readByte();
                String time = String.valueOf(packetReader5.readUnsignedShort());
                int volume = packetReader5.readIntLE();
                // Time is an HHMM number: 1455 gives "14:55" and 930 gives "9:30". Any other
                // length leaves the cell null.
                if (time.length() == 4) {
                    strArr[i][0] = time.substring(0, 2) + ":" + time.substring(2, 4);
                } else if (time.length() == 3) {
                    strArr[i][0] = time.substring(0, 1) + ":" + time.substring(1, 3);
                }
                strArr[i][2] = String.valueOf(volume);
                // Unknown kinds get a blank label and the first colour instead of failing.
                if (kind >= 0 && kind < this.extraLabels.length) {
                    strArr[i][1] = this.extraLabels[kind];
                    iArr2[i] = this.institutionColors[kind];
                } else {
                    strArr[i][1] = "";
                    iArr2[i] = this.institutionColors[0];
                }
            }
            this.listAdapter.setData(strArr, iArr2);
            this.listAdapter.notifyDataSetChanged();
            this.listView.setAdapter(this.listAdapter);
            // Runs after setAdapter so the height counts the new rows.
            setListViewHeight(this.listView);
        }
        bArr = response.getResponse(2965);
        if (bArr != null) {
            PacketReader packetReader6 = new PacketReader(bArr);
            int careCount = packetReader6.readUnsignedShort();
            int[] iArr3 = new int[careCount];
            for (int i = 0; i < careCount; i++) {
                // One byte per entry.
                iArr3[i] = packetReader6.readByte();
            }
            this.chartCtrl.setDetailData(iArr3);
        }
    }

    /**
     * Returns a copy one entry longer, with the alert icon inserted before the last entry. For
     * example, [a, b, c] becomes [a, b, alert, c], which keeps exit last.
     */
    private Integer[] appendIcon(Integer[] iArr) {
        int stockType = this.stockType;
        String stockCode = this.stockCode;
        Logger2.flush();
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
     * Same insertion as appendIcon but with "预警". It happens only when hkThrough is off and the
     * stock is not a fund type; otherwise the array is returned unchanged.
     */
    private String[] appendWarningLabel(String[] strArr) {
        int stockType = this.stockType;
        String stockCode = this.stockCode;
        Logger2.flush();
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
     * Shown only when chartCtrl.enabled2 is false and detail rows exist. Row 0 holds the texts and
     * row 1 the colours, each with at least five columns.
     */
    private void updateHeaderBar() {
        if (!this.chartCtrl.enabled2) {
            Object[][] detailRows = this.chartCtrl.getDetailRows();
            if (detailRows != null) {
                // Inflated once and kept; later calls only refresh the texts and colours.
                if (this.headerBar == null) {
                    this.headerBar = (LinearLayout) getLayoutInflater().inflate(R.layout.items_dataheaderbar, null);
                    this.headerText0 = (TextView) this.headerBar.findViewById(R.id.text0);
                    this.headerText1 = (TextView) this.headerBar.findViewById(R.id.text1);
                    this.headerText2 = (TextView) this.headerBar.findViewById(R.id.text2);
                    this.headerText3 = (TextView) this.headerBar.findViewById(R.id.text3);
                    this.headerText4 = (TextView) this.headerBar.findViewById(R.id.text4);
                    // Top padding places the bar 20 px below the chart bottom, measured from under
                    // the title bar.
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

    private int getTitleBarHeight() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Converts 34.5 dp to pixels, so a density of 2.0 gives 69. Returns 0 if the display
            // metrics cannot be read.
            return (int) ((displayMetrics.density * 34.5f));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Writes the current screen to shot.jpg, overwriting any earlier file. On any failure
     * screenshotPath becomes null.
     */
    private void saveScreenshot() {
        try {
            // Falls back to the app's internal files directory when external storage is not
            // mounted.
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
     * Uses screenshotPath as the image, so saveScreenshot must run first, and the path may be
     * null.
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
}
