/*
 * Keeps the trade session in static state and offers the conversions the trade screens share.
 * setSession and setSessionParams store the login's fields and keys, and createRequest copies them
 * into every new TradeResponse. clearSession drops them along with the accounts and the flags, and
 * through reset it also drops TradePacket3's session key. The rest are stateless helpers:
 * code-to-name lookups over fixed tables, account masking, colours, decimal text arithmetic and
 * yyyyMMdd dates.
 */
package com.android.dazhihui.trade.protocol;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.trade.TradeLoginCenter;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.NumberFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

/**
 * The trade session and the helpers the trade screens share.
 *
 * <p>A login screen keeps the session fields of the login reply with setSession (21010 session,
 * 1205, 1207, 1203 broker, 1005 department, 1016 account, 1030 password) and the session keys
 * 1215/1216 with setSessionParams; createRequest starts every later request with them. loggedIn
 * is set once the shareholder accounts (rows of 1021 account type, 1019 account) are known.
 *
 * <p>Code tables of the reply fields the tables show as text: 1021 account type (0 资金帐户,
 * 1 客户号, 2 深圳A股, 3 上海A股, 4 深圳B股, 5 上海B股, 9 A股特别转让, 10 B股特别转让), 1026
 * direction (0 买入, 1 卖出), 1028 currency (0 人民币, 1 美元, 2 港币), 1214 order state (0 未成交,
 * 1 部分成交, 2 全部成交, 3 已撤单, 4 废单), 1193 open or close (0 开仓, 1 平仓), 1003 exchange (1
 * Shanghai "SH", 2 Shenzhen "SZ"). Dates are yyyyMMdd.
 */
public final class TradeRequest {
    /**
     * Rows of code and name, searched by lookup; a code missing here is shown as itself.
     */
    private static final String[][] ACCOUNT_TYPES = {{"0", "资金帐户"}, {"1", "客户号"}, {"3", "上海A股"},
            {"5", "上海B股"}, {"2", "深圳A股"}, {"4", "深圳B股"}, {"9", "A股特别转让"}, {"10", "B股特别转让"}};
    private static final String[][] DIRECTIONS = {{"0", "买入"}, {"1", "卖出"}};
    private static final String[][] CURRENCIES = {{"0", "人民币"}, {"1", "美元"}, {"2", "港币"}};
    private static final String[][] ORDER_STATES = {{"0", "未成交"}, {"1", "部分成交"}, {"2", "全部成交"},
            {"3", "已撤单"}, {"4", "废单"}};
    private static final String[][] OPEN_CLOSE = {{"0", "开仓"}, {"1", "平仓"}};
    private static final String[][] EXCHANGES = {{"1", "SH"}, {"2", "SZ"}};
    /** Broker name, verification name, verification code (1332). */
    private static final String[][] VERIFY_TYPES = {{"Broker Alpha", "校验柜台通讯密码", "1"},
            {"Broker Alpha", "不验证", "n"}, {"Broker Beta", "本地验证", "b"}, {"Broker Beta", "动态口令", "2"},
            {"Broker Gamma", "认证口令", "0"}, {"Broker Gamma", "动态口令", "5"}, {"Broker Delta", "无口令", "n"},
            {"Broker Delta", "通讯密码", "0"}, {"Broker Delta", "动态口令", "5"}};
    private static final int NAME_COLOR = 0xFFFFFF00;
    private static final int VALUE_COLOR = 0xFFFFFFFF;

    /** The login is complete: the session and the shareholder accounts are known. */
    public static boolean loggedIn = false;
    /** Trading is in use, so the keep-alive runs; set by TradeManager.register. */
    public static boolean active = false;
    /** The account query that follows a cloud login has been sent. */
    public static boolean accountRequested = false;
    /** Rows of 1021 account type and 1019 shareholder account. */
    public static String[][] shareholderAccounts = new String[0][];

    /**
     * Null until a login is kept; createRequest then adds nothing, so a request carries only its
     * function id.
     */
    private static TradeResponse session = null;
    /**
     * The two keys are set and cleared together, but createRequest tests only the first, so a null
     * second key is sent as the empty value.
     */
    private static String sessionKey1 = null;
    private static String sessionKey2 = null;

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    /** A request of the function, starting with the session fields and keys. */
    public static TradeResponse createRequest(String functionId) {
        TradeResponse request = new TradeResponse(functionId);
        // The key fields are put after the session fields, so the values from setSessionParams win
        // over any 1215 or 1216 held in the session.
        if (session != null) {
            request.putAll(session);
        }
        if (sessionKey1 != null) {
            request.put("1215", sessionKey1).put("1216", sessionKey2);
        }
        return request;
    }

    /** Keeps the session fields of a login; null forgets them. */
    public static void setSession(TradeResponse fields) {
        session = fields;
    }

    public static void setSessionParams(String key1, String key2) {
        sessionKey1 = key1;
        sessionKey2 = key2;
    }

    /** Forgets the key exchange, so the next trade connection starts with a new one. */
    public static void reset() {
        // Only the cipher key is cleared; the frame sequence counter keeps running.
        TradePacket3.setSessionKey(null, 0);
    }

    /** Logs out of trading: the session, its keys and accounts are forgotten. */
    public static void clearSession() {
        // Once loggedIn is false, TradeManager.track adds no more screens; active is left
        // unchanged, and TradeManager.logout is what clears it.
        loggedIn = false;
        accountRequested = false;
        shareholderAccounts = new String[0][];
        setSession(null);
        setSessionParams(null, null);
        reset();
    }

    /** Gives up the screen's login attempt: its cached request and the key exchange are dropped. */
    public static void cancelRequest(WindowsManager screen) {
        ScreenMonitor.getInstance().getCache().removeFromCache(screen.getScreenId());
        reset();
    }

    /** Ends the session and opens the login again from the screen. */
    public static void restart(WindowsManager screen) {
        // clearSession runs first, so the login screen opens with no session, keys or accounts
        // left over.
        clearSession();
        screen.openScreen(TradeLoginCenter.class);
    }

    /** The account the last login used, to fill the account input. */
    public static String getLastAccount() {
        return AccountDb.lastLoginAccount;
    }

    /** The 1021 type of the first shareholder account, "" without accounts. */
    public static String getAccountType() {
        // Each row is {1021 type, 1019 account}, so index 0 is the type and index 1 the account.
        return shareholderAccounts.length == 0 ? "" : shareholderAccounts[0][0];
    }

    /** The first shareholder account, "" without accounts. */
    public static String getAccountNumber() {
        return shareholderAccounts.length == 0 ? "" : shareholderAccounts[0][1];
    }

    /** The account with all but its first and last three characters shown as '*'. */
    public static String formatAccount(String account) {
        // Six characters or fewer leave nothing between the kept ends and come back unmasked;
        // "12345678" becomes "123**678".
        if (account.length() <= 6) {
            return account;
        }
        StringBuilder text = new StringBuilder(account.substring(0, 3));
        for (int i = 3; i < account.length() - 3; i++) {
            text.append('*');
        }
        return text.append(account.substring(account.length() - 3)).toString();
    }

    /** Rows of code and name for the 1021 account type codes. */
    public static String[][] buildAccountTypes(String[] codes) {
        String[][] types = new String[codes.length][];
        for (int i = 0; i < codes.length; i++) {
            // The codes keep their order; an unknown code is named by itself, so "7" gives {"7",
            // "7"}.
            types[i] = new String[] {codes[i], formatField1021(codes[i])};
        }
        return types;
    }

    /** Rows of name and code of the verifications the broker at the index offers. */
    public static String[][] getVerifyTypes(int broker) {
        // Column 2 of the broker's row is compared by exact string with column 0 of VERIFY_TYPES;
        // a broker with no entries gets an empty array, and an index outside brokerInfo throws
        // ArrayIndexOutOfBoundsException.
        String name = AccountDb.brokerInfo[broker][2];
        Vector<String[]> types = new Vector<String[]>();
        for (String[] type : VERIFY_TYPES) {
            if (type[0].equals(name)) {
                types.addElement(new String[] {type[1], type[2]});
            }
        }
        String[][] result = new String[types.size()][];
        types.copyInto(result);
        return result;
    }

    /** The client info of the key exchange: its part in brackets is sent, the app version. */
    public static String getClientInfo() {
        return "Android(" + AppGlobals.brandName + ")";
    }

    /** The colour of a table column: the first column, the name, in yellow, the others white. */
    public static int getColumnColor(int column) {
        return column == 0 ? NAME_COLOR : VALUE_COLOR;
    }

    /** The colour of a value against a reference: red above, green below, white equal. */
    public static int compareColor(String value, String reference) {
        // Double.compare gives a negative, zero or positive int, and upDownColor turns that sign
        // into a colour; value "10.5" against "10" gives a positive result.
        return NumberFormatter.upDownColor(
                Double.compare(BitmapLoader.parseDouble(value), BitmapLoader.parseDouble(reference)));
    }

    public static String formatField1021(String code) {
        // The code is also the fallback, so an unknown code is shown as it arrived, and a null
        // code gives null.
        return lookup(ACCOUNT_TYPES, code, code);
    }

    public static String formatField1026(String code) {
        return lookup(DIRECTIONS, code, code);
    }

    public static String formatField1028(String code) {
        return lookup(CURRENCIES, code, code);
    }

    public static String formatField1214(String code) {
        return lookup(ORDER_STATES, code, code);
    }

    public static String formatField1193(String code) {
        return lookup(OPEN_CLOSE, code, code);
    }

    /** The quote-code prefix of a 1003 exchange, "" for an unknown one. */
    public static String getMarketPrefix(String exchange) {
        // Unlike the formatField methods, an unknown exchange gives "", so no prefix is added.
        return lookup(EXCHANGES, exchange, "");
    }

    /** The name of a code in a table of code and name rows, or the fallback for an unknown code. */
    private static String lookup(String[][] table, String code, String fallback) {
        for (String[] entry : table) {
            // equals is false for a null code, so null always falls through to the fallback.
            if (entry[0].equals(code)) {
                return entry[1];
            }
        }
        return fallback;
    }

    /** A decimal text without trailing zeros, "0" for a text that is no number. */
    public static String normalize(String decimal) {
        try {
            // trim allows surrounding spaces; stripTrailingZeros turns "12.500" into 12.5 and
            // "1200" into 1.2E+3, which toPlainString writes back as "1200".
            BigDecimal value = new BigDecimal(decimal.trim()).stripTrailingZeros();
            // Any zero value, such as "0.00" or "-0", comes back as the plain "0".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (RuntimeException e) {
            // RuntimeException covers NumberFormatException for a non-number and
            // NullPointerException for a null text.
            return "0";
        }
    }

    /** The product of two decimal texts, e.g. strike price and exercise ratio. */
    public static String join(String a, String b) {
        // Both sides go through normalize, so a non-number counts as 0: join("2.50", "10") gives
        // "25.0" and join("abc", "3") gives "0".
        return new BigDecimal(normalize(a)).multiply(new BigDecimal(normalize(b))).toPlainString();
    }

    /** A decimal text as a price with three decimals. */
    public static String formatPrice(String decimal) {
        // Rounds half up to three places: "1.23456" gives "1.235", "2" gives "2.000" and a
        // non-number gives "0.000".
        return new BigDecimal(normalize(decimal)).setScale(3, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** Today. */
    public static String currentDate() {
        return formatDate(Calendar.getInstance());
    }

    /** The start of the default query range: one month before today. */
    public static String getDefaultStartDate() {
        Calendar start = Calendar.getInstance();
        // Calendar clamps the day to the earlier month's length, so on the 31st after a 30-day
        // month the start is the 30th.
        start.add(Calendar.MONTH, -1);
        return formatDate(start);
    }

    private static String formatDate(Calendar date) {
        // A new SimpleDateFormat per call means no instance is shared between threads; Locale.US
        // keeps the digits independent of the device language.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(date.getTime());
    }
}
