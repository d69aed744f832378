/*
 * Holds the app's process-wide mutable state as public static fields: screen and font metrics,
 * layout rectangles, cached bitmaps, login and session strings, server lists, trade account
 * references, and list, paging and scroll counters. Any class reads or writes these directly, so a
 * value set by one screen stays visible to every other until something reassigns it, and nothing
 * in this class resets them. Fields without an initializer start at Java defaults of 0, 0.0f,
 * false or null. The only behaviour is two lazy accessors: getDataManager creates one
 * NotificationHelper on first use, and getJpNews returns whatever initJpNews last created.
 */
package com.android.dazhihui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;

import com.android.dazhihui.ctrl.OptionItem;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.newtrade.ContactItem;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.NotificationHelper;
import com.android.dazhihui.util.ParseResult;
import com.android.dazhihui.util.StockQuote;
import com.android.dazhihui.util.UserAction;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.JpNewsVo;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * The class is final, has only static members and no method creates an instance, so it works as a
 * namespace whose state lasts as long as the class stays loaded in the process.
 */
public final class AppGlobals {

    /**
     * These have no initializers, so pageIndex, pageSize and columnCount read 0 until assigned; an
     * int divided by pageSize before then throws ArithmeticException.
     */
    public static int pageIndex;
    public static int pageSize;
    public static int columnCount;
    /**
     * serverHour and serverMinute, like serverYear through serverSecond further down, start at 0,
     * so a time built from them reads 00:00 until they are assigned.
     */
    public static int serverHour;
    public static int serverMinute;
    public static int sortOrder;
    /**
     * Both timestamps start at 0, so an elapsed-time check of the form now - lastRequestTime sees
     * the whole clock value until the first assignment.
     */
    public static long lastRequestTime;
    public static long lastSaveTime;
    public static int stockType;
    public static int marketType;
    public static int menuItemHeight;
    /**
     * rawBytes holds an array reference, so any holder of the same array sees later in-place
     * writes made through this field.
     */
    public static byte[] rawBytes;
    public static boolean loggedIn;
    public static int widthPercent;
    public static int itemHeight;
    public static int layoutPercent;
    public static int fontSizeLandscape;
    /**
     * These float factors default to 0.0f, so scaling a size by one of them before it is set gives
     * 0; for example 40 * scaleX is 0.0 until scaleX is assigned.
     */
    public static float scaleX;
    public static float scaleY;
    public static float layoutScale;
    public static float wideScale;
    public static float offsetY;
    public static float density;
    /**
     * Null until assigned; a single Drawable object shown by several views shares its bounds and
     * state among them.
     */
    public static Drawable headerBackground;
    public static Drawable upPriceBackground;
    public static Drawable downPriceBackground;
    public static Drawable flatPriceBackground;
    public static String[] tabNames;
    public static OptionItem[] menuItems;
    public static int rowHeight;
    public static int selectedRow;
    /**
     * Keyed by Integer; as a Hashtable it throws NullPointerException on a null key or value, and
     * each single call is synchronized.
     */
    public static Map<Integer, AdverVo> adverMap = new Hashtable<>();
    public static int newsCount;
    /**
     * Private and reached only through initJpNews and getJpNews, unlike every other field here.
     */
    private static JpNewsVo jpNews;

    /**
     * Returns the shared NotificationHelper, creating it on the first call and returning the same
     * object afterwards. Only that first call reads context, and it passes the application context
     * rather than the caller, so the helper is not handed a short-lived Activity; a null context
     * throws NullPointerException only then, and later calls ignore the argument.
     */
    public static NotificationHelper getDataManager(Context context) {
        if (dataManager == null) {
            dataManager = new NotificationHelper(context.getApplicationContext());
        }
        return dataManager;
    }

    /**
     * Replaces jpNews with a new JpNewsVo; references obtained earlier from getJpNews keep
     * pointing at the old object.
     */
    public static void initJpNews() {
        jpNews = new JpNewsVo();
    }

    /**
     * Returns null until initJpNews has run, so callers need that order or a null check.
     */
    public static JpNewsVo getJpNews() {
        return jpNews;
    }

    public static boolean enableCache;
    /**
     * serverGroups stays null until assigned, so it must be created before any get or put.
     */
    public static Map<String, Vector<String>> serverGroups;
    /**
     * Three independent TradeResponse references, each null until set; assigning currentAccount
     * leaves primaryAccount and secondaryAccount unchanged, and the index fields beside them start
     * at 0.
     */
    public static TradeResponse primaryAccount;
    public static int primaryAccountIndex;
    public static TradeResponse secondaryAccount;
    public static int secondaryAccountIndex;
    public static TradeResponse currentAccount;
    public static List<String> history;
    public static boolean isRunning;
    public static long startTime;
    public static boolean isPaused;
    public static boolean isLocked;
    public static boolean isOffline;
    public static int lastSyncIndex = 0;
    public static int lastIndex = 0;
    public static int retryCount = 0;
    public static int errorCount = 0;
    public static long lastHeartbeat = 0;
    public static long lastSendTime = 0;
    public static int heartbeatInterval = 45;
    /**
     * 5 * 60 evaluates to 300 when the field is initialized.
     */
    public static int timeoutSeconds = 5 * 60;
    public static StockQuote currentQuote = null;
    public static List<StockQuote> quoteList = null;
    /**
     * Filled lazily by getDataManager. Because it is public, setting it back to null makes the
     * next getDataManager call build a new NotificationHelper, and assigning it directly skips
     * that lazy creation.
     */
    public static com.android.dazhihui.util.NotificationHelper dataManager = null;
    public static int mode = 0;
    public static int state = 0;
    public static boolean visible = false;
    public static String[] serverList = null;
    public static int itemCount = 0;
    public static int itemIndex = 0;
    public static int startX = 0;
    public static int startY = 0;
    public static int endX = 0;
    public static int cellX = 0;
    public static int cellY = 0;
    public static int cellWidth = 0;
    public static int alwaysShowHelp = 0;
    public static int needAddStockTip = 0;
    public static int synchroAuto = 0;
    public static int screenAutoRevolve = 0;
    public static int cmccVip = 0;
    public static int needTipUpdate = 0;
    public static int gridCount = 0;
    /**
     * stockNames and stockCodes are separate arrays, both null; nothing here keeps their lengths
     * equal.
     */
    public static String[] stockNames = null;
    public static int[] stockCodes = null;
    /**
     * Three-level jagged arrays, null at start; each inner array can have its own length, so loops
     * should read the length at each level.
     */
    public static String[][][] tableData = null;
    public static int[][][] tableIndex = null;
    public static int sortDirection = 1;
    public static boolean showGrid = true;
    public static boolean showLabels = true;
    public static int maxRecords = 1000;
    /**
     * Starts at -1, which is never a valid array index. stockInfoCount, requestId, pendingSelection
     * and brokerIndex start the same way.
     */
    public static int stockInfoIndex = -1;
    public static int hoverIndex = 0;
    public static int stockInfoCount = -1;
    public static String searchText = "";
    public static int vipFlag = 0;
    public static int markName = 0;
    public static int dragStartY = 0;
    public static int firstView = 0;
    public static int infoAutoShow = 0;
    /**
     * These strings start empty rather than null, so calls such as length() or equals on them work
     * before assignment.
     */
    public static String userName = "";
    public static String password = "";
    public static String accountNo = "";
    public static String token = "";
    public static String serverAddress = "";
    public static String serverPort = "";
    public static long lastSyncTime = 0;
    public static String imsi = "";
    public static int resultCode = 0;
    /**
     * errorMessage, deviceId, imei and phoneNumber start null, unlike the empty strings above, so
     * callers must check for null before using them.
     */
    public static String errorMessage = null;
    public static String deviceId = null;
    public static String imei = null;
    public static String phoneNumber = null;
    public static String newVersion = "";
    public static String downloadUrl = "";
    public static long tickCount = 0;
    public static long limits = 0;
    public static int bufferSize = 64;
    public static int[] indexArray = null;
    /**
     * Sixteen slots, all null until filled; limitNames[15] is the last valid index and
     * limitNames[16] throws ArrayIndexOutOfBoundsException.
     */
    public static String[] limitNames = new String[16];
    public static int warningId = 0;
    public static int maxPending = 0;
    public static String lastCommand = "";
    public static String lastResponse = "";
    public static long totalBytesSent = 0;
    public static long clockTime = 0;
    public static long connectStart = 0;
    public static long connectEnd = 0;
    public static long idleSince = 0;
    public static int retryLimit = 0;
    public static int batchSize = 0;
    public static byte[] messageBoxChoice = null;
    public static int smsMessageBoxChoice = 1;
    public static boolean useSsl = false;
    public static String carrierId = "GPHONECMCC";
    public static String productCode = "GPHONE";
    public static int logLevel = 2;
    public static String brandName = "";
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int scrollRow = 0;
    public static int scrollCol = 0;
    public static int selectionStart = 0;
    public static int selectionEnd = 0;
    /**
     * zoomScale starts at 1, so multiplying a size by it before any change leaves the size as it
     * is.
     */
    public static int zoomScale = 1;
    /**
     * These Vectors are created here, so they are never null at start; topicFree, by contrast,
     * is null until assigned. Each Vector call is synchronized on its own, but a sequence of
     * calls, such as a size check followed by get, is not atomic.
     */
    public static Vector<String> selfStocks = new Vector<String>();
    public static Vector<String> pendingCodes = new Vector<String>();
    public static Vector<Integer> pendingIds = new Vector<Integer>();
    public static Vector<String> topicFree = null;
    public static Vector<String> attention = new Vector<String>();
    public static int thumbWidth = 80;
    public static int marginSmall = 15;
    public static int timeMinute = 5;
    public static int timeKline = 15;
    public static int timeRank = 15;
    public static int buttonHeight = 30;
    /**
     * Layout rectangles are null until assigned; among the Rect2 fields only taskBarButton is
     * created here, so the rest need a null check before use.
     */
    public static Rect2 rectTitle = null;
    public static Rect2 rectContent = null;
    public static Rect2 rectBottom = null;
    public static Rect2 rectLeft = null;
    public static Rect2 tableRect = null;
    public static Rect2 rectTop = null;
    public static Rect2 rectHeader = null;
    public static int contentTop = 0;
    public static int touchY = 0;
    public static Rect2 rectKeyboard = null;
    public static Rect2 rectSearch = null;
    public static Rect2 rectTabs = null;
    public static Rect2 rectMenu = null;
    public static Rect2 rectList = null;
    public static Rect2 rectDetail = null;
    public static Rect2 rectChart = null;
    public static Rect2 rectInfo = null;
    public static Rect2 rectStatus = null;
    public static Rect2 rectButtonA = null;
    public static Rect2 rectButtonB = null;
    public static Rect2 rectButtonC = null;
    public static Rect2 rectPopup = null;
    public static Rect2 dropdownRect = null;
    public static Rect2 rectMarker = null;
    public static Rect2 rectIcon = null;
    public static Rect2 rectThumb = null;
    /**
     * One shared object, so a change made through any reference to it is seen by every reader.
     */
    public static Rect2 taskBarButton = new Rect2(0, 0, 110, 30);
    public static int bottomBarHeight = 0;
    public static int titleBarHeight = 0;
    public static int barIndex = 0;
    public static int barCount = 0;
    public static int taskBarHeight = 0;
    /**
     * Bitmaps held in static fields stay reachable for the life of the process until set back to
     * null.
     */
    public static Bitmap bmpBackground = null;
    public static Bitmap bmpLogo = null;
    public static Bitmap bmpIcon = null;
    public static Bitmap bmpButton = null;
    public static Bitmap bmpPressed = null;
    public static Bitmap bmpArrowUp = null;
    public static Bitmap bmpArrowDown = null;
    public static Bitmap bmpCheck = null;
    public static Bitmap bmpUncheck = null;
    public static Bitmap bmpTab = null;
    public static Bitmap bmpTabSelected = null;
    public static Bitmap bmpSeparator = null;
    public static Bitmap bmpHeader = null;
    public static Bitmap bmpFooter = null;
    public static Bitmap[] bmpFrames = null;
    public static Bitmap[] bmpAnimFrames = null;
    public static Bitmap bmpHighlight = null;
    public static Bitmap bmpShadow = null;
    public static Bitmap bmpMask = null;
    public static Bitmap bmpNews = null;
    public static Bitmap bmpStock = null;
    public static Bitmap upArrow = null;
    public static Bitmap downArrow = null;
    public static Bitmap bmpInfo = null;
    public static Bitmap bmpError = null;
    public static int priceFontSize = 20;
    public static int tableRow = 0;
    public static int nameFontSize = 0;
    public static int tabIndex = 0;
    public static int dialogType = 0;
    public static int infoFontSize = 0;
    public static int textWidthLimit = 0;
    public static int frameIndex = 0;
    public static int frameCount = 0;
    public static int levelIndex = 0;
    public static int scrollY = 0;
    public static int scrollX = 0;
    public static int pageOffset = 0;
    public static int pageCount = 0;
    public static int pageLimit = 0;
    public static int loadedCount = 0;
    public static String[] stockCodeList = null;
    public static int selectedStockIndex = 0;
    public static boolean isLoading = false;
    public static boolean hasError = false;
    public static int retryTimes = 0;
    public static byte[] rawPayload = null;
    /**
     * A WebView keeps its Context reachable, so this static field holds that Context until it is
     * set back to null.
     */
    public static WebView webView = null;
    public static ProgressBar2 webController = null;
    public static String leftIndexCode = "";
    public static String leftIndexName = "";
    public static int leftIndexType = -1;
    public static String rightIndexCode = "";
    public static String rightIndexName = "";
    public static int rightIndexType = -1;
    public static boolean isPending = false;
    public static long pendingTime = 0;
    public static int lastStatusCode = 0;
    public static String lastMessage = "";
    public static byte[] lastPayload = null;
    public static String lastError = null;
    public static String[][] gridText = null;
    public static int[][] gridValue = null;
    public static Vector<WindowsManager> windowStack = new Vector<WindowsManager>();
    public static int tradePageSize = 20;
    public static int defaultPageSize = 20;
    public static boolean isTouching = false;
    /**
     * pointHistory and rowHistory store array references, so changing an array after adding it
     * also changes the stored entry.
     */
    public static Vector<int[]> pointHistory = new Vector<int[]>();
    public static Vector<String[]> rowHistory = new Vector<String[]>();
    public static Vector<String> textHistory = new Vector<String>();
    public static String currentTab = "";
    /**
     * Three groups of title, check and id arrays, all null; nothing here keeps the arrays of a
     * group the same length.
     */
    public static String[] hotkeyTitle = null;
    public static boolean[] hotkeyCheck = null;
    public static byte[] hotkeyId = null;
    public static String[] hotkeyTitle2 = null;
    public static boolean[] hotkeyCheck2 = null;
    public static byte[] hotkeyId2 = null;
    public static String[] hotkeyTitle3 = null;
    public static boolean[] hotkeyCheck3 = null;
    public static byte[] hotkeyId3 = null;
    public static int columnWidth = 0;
    public static int stockPondWarn = 0;
    public static boolean isDrawing = false;
    public static int tableF10 = 0;
    public static int mineStockSum = 0;
    public static String tradeServerAddress = "";
    public static String inputHint = "";
    public static boolean autoScroll = true;
    public static String languageCode = "";
    public static int brokerIndex = -1;
    public static int maxLength = 14;
    /**
     * Holds 14 entries, the same count as serverAddresses and as maxLength, so indexes 0 to 13 are
     * valid in both arrays.
     */
    public static String[] brokerNames = new String[] {
        "示例券商一", "示例券商二", "示例券商三", "示例券商四",
        "示例券商五", "示例券商六", "示例券商七", "示例券商八",
        "示例券商九", "示例券商十", "示例券商十一", "示例券商十二",
        "示例券商十三", "示例券商十四"
    };
    /**
     * Each entry is a single host and port string joined by a colon; splitting at the last colon
     * gives port 8843 for every entry.
     */
    public static String[] serverAddresses = new String[] {
        "203.0.113.1:8843", "203.0.113.2:8843", "203.0.113.3:8843",
        "203.0.113.4:8843", "203.0.113.5:8843", "203.0.113.6:8843",
        "203.0.113.7:8843", "203.0.113.8:8843", "203.0.113.9:8843",
        "203.0.113.10:8843", "203.0.113.11:8843", "203.0.113.12:8843",
        "203.0.113.13:8843", "203.0.113.14:8843"
    };
    public static long lastOperationTime = 0;
    /**
     * As a Hashtable, cacheMap throws NullPointerException on a null key or value, so a missing
     * parse result cannot be stored as null.
     */
    public static Hashtable<String, ParseResult> cacheMap = new Hashtable<String, ParseResult>();
    public static List<ContactItem> newTradeScreens = null;
    public static ContactItem currentTradeScreen = null;
    /**
     * isLoggedIn is a separate field from loggedIn above; setting one leaves the other unchanged.
     */
    public static boolean isLoggedIn = false;
    public static boolean isConnected = false;
    public static String baseUrl = "http://app.example";
    public static String cloudServer = "";
    public static String serverGroupKey = "";
    public static String updateUrl = "";
    public static boolean isUpdating = false;
    public static boolean isForeground = false;
    public static boolean hasNetwork = false;
    public static boolean isFirstRun = false;
    public static boolean isSplashShown = false;
    public static boolean isDebugMode = false;
    public static int heightPercent;
    public static int contentOffset;
    public static int fontLarge;
    public static int fontMedium;
    public static int fontSmall;
    public static int fontMediumLarge;
    public static int fontHuge;
    public static int fontLabel;
    public static int fontRow;
    public static int fontTiny;
    public static int fontWide;
    public static int textStep10;
    public static int textStep12;
    public static int textStep14;
    public static int textStep16;
    public static int textStep18;
    public static int textStep20;
    public static int tabHeight;
    public static int itemInnerHeight;
    public static int visibleRows;
    public static Rect2 headerRect;
    public static Rect2 contentRect;
    public static int smallFontSize;
    public static Bitmap buyIcon;
    public static Bitmap sellIcon;
    public static Bitmap scrollLeftIcon;
    public static Bitmap scrollRightIcon;
    public static int serverYear;
    public static int serverMonth;
    public static int serverDay;
    public static int serverSecond;
    public static long serverTime;
    public static long localTime;
    public static int deviceType;
    public static int lockPortrait;
    public static int cashRankOrientation;
    public static int minuteOrientation;
    public static int klineOrientation;
    public static int mineListOrientation;
    /**
     * As a Hashtable it rejects null keys and values; localActionCount and pendingActionCount
     * below are separate ints that nothing here keeps in step with its size.
     */
    public static Hashtable<String, UserAction> userActions = new Hashtable<String, UserAction>();
    public static int localActionCount;
    public static int pendingActionCount;
    /**
     * Bits of limits that carry a value; the same 16 positions index limitNames.
     */
    public static int limitCount = 16;
    public static int entrySource;
    public static boolean newsTipVisible;
    public static int homeScreenId;
    public static int screenMode;
    public static boolean dialogShowing;
    public static int currentScreenId;
    public static int defaultDisplayCount;
    public static int tableRowHeight;
    public static int marketMode;
    public static int saveConfirmMode;
    public static int memberMode;
    public static int lastDataLength;
    public static int requestInterval;
    public static String[] menuTexts;
    public static boolean useDirectIp;
    public static boolean optionFlag;
    public static boolean passwordError;
    public static boolean loginSucceeded;
    public static boolean startupRefresh;
    public static boolean startupReset;
    public static String latestNotice;
    public static String pendingNotice;
    public static int deepResearchInstruction;
    public static int stockPondId;
    public static boolean notFirstIn;
    public static int serverChoice;
    /**
     * Stored as bytes, so each index lies in -128 to 127; reading one as unsigned needs & 0xFF,
     * which turns -1 into 255.
     */
    public static byte[] shortcutMenuIndexes;
    public static long lastStockInfoTime;
    public static int titleTextSize;
    public static int detailTextSize;
    public static int frameTextSize;
    public static int baseFontSize;
}
