/*
 * Static helpers that read and change the shared state in AppGlobals. The add methods for the
 * self-selected, watched-pool and topic lists only change the in-memory Vector, and the caller
 * stores the list with the matching save method. The remove methods store the list at once, and
 * only when an entry was actually removed. Every stored list passes through saveCodes, which
 * writes it with a RequestFrame, and then saveBytes. Each store or load opens its own RmsAdapter
 * and closes it before returning, so no open/close order is asked of callers. Usage statistics
 * build up in AppGlobals.userActions until clearLog empties them.
 */
package com.android.dazhihui.util;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MainMenuScreen;
import com.android.dazhihui.view.MinuteScreen;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * App-wide helpers: logging and the usage statistics, the text the screens print for dates,
 * amounts and codes, the paid-access checks, the locally kept stock lists, opening web pages and
 * a few others.
 *
 * <p>Stock lists are kept in RMS as a u16 count followed by u16-length UTF-8 strings, the form
 * PacketReader.readStringVector reads: STOCK_FREE holds the self-selected codes
 * (AppGlobals.selfStocks), STOCK_LATER the recently viewed codes (AppGlobals.pendingCodes) with
 * their types in STOCK_LATER_TYPE (one byte each), ATTENTION the watched pool codes
 * (AppGlobals.attention), TOPIC_FREE the followed topic codes (AppGlobals.topicFree) and
 * CLOUD_SERVERS the cloud-trade servers as "host:port:groupKey" entries.
 *
 * <p>Date ints come in two forms: YYYYMMDD, or a packed date and time with the minute in bits
 * 0-5, the hour in 6-10, the day in 11-15, the month in 16-19 and the year from bit 20. A packed
 * value is always above 10^8, a YYYYMMDD one below.
 */
public final class Logger2 {

    private static final String TAG = "dzh";
    /** Most codes the self-selected list takes. */
    private static final int MAX_SELF_STOCKS = 50;
    /** Below this a date int is YYYYMMDD, from it up a packed date and time. */
    private static final int PACKED_DATE_MIN = 100000000;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    /** Logs the class, method and line it is called from. */
    public static void trace() {
        // Element 0 of a fresh Throwable's stack trace is trace itself, so element 1 is its
        // caller.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        log(caller.getClassName() + "." + caller.getMethodName() + ":" + caller.getLineNumber());
    }

    /**
     * Counts one use of a function for the usage statistics that WindowsManager.sendUserActions
     * uploads: one entry per action id and code (the code is "" where none applies).
     */
    public static void logEvent(String code, int actionId) {
        // Keying on both id and code counts the same action on different codes separately: id 12
        // with "SH600000" gives "12:SH600000". localActionCount grows only when a new key appears,
        // so it counts distinct entries, not uses.
        String key = actionId + ":" + code;
        UserAction action = AppGlobals.userActions.get(key);
        if (action == null) {
            action = new UserAction();
            action.id = actionId;
            action.name = code;
            AppGlobals.userActions.put(key, action);
            AppGlobals.localActionCount++;
        }
        action.count++;
    }

    /** Drops the usage statistics counted since the last upload. */
    public static void clearLog() {
        AppGlobals.userActions.clear();
        AppGlobals.localActionCount = 0;
        AppGlobals.pendingActionCount = 0;
    }

    /**
     * A volume or amount in its own unit, shortened from 10^4 up: 123456 gives "12.34万" and
     * 123456789 gives "1.23亿"; smaller values stay whole, the sign is kept.
     */
    public static String formatAmount(long value) {
        // The unit is chosen from the magnitude so negative values pick the same unit as positive
        // ones, while the sign stays on value.
        long magnitude = Math.abs(value);
        if (magnitude < 10000L) {
            return String.valueOf(value);
        }
        if (magnitude < 100000000L) {
            // Dividing by 100 gives hundredths of 万, shown with two decimals: 123456 becomes 1234,
            // giving "12.34". Integer division truncates, so 123459 also gives "12.34".
            return NumberFormatter.formatPrice(value / 100L, 2) + "\u4e07";
        }
        // Dividing by 10^6 gives hundredths of 亿: 123456789 becomes 123, giving "1.23".
        return NumberFormatter.formatPrice(value / 1000000L, 2) + "\u4ebf";
    }

    /** Whole-number text shortened as formatAmount does; other text is returned as it is. */
    public static String formatNumberText(String text) {
        try {
            // Decimal text such as "1.5" fails Long.parseLong and comes back unchanged.
            return formatAmount(Long.parseLong(text.trim()));
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /** The price text of the simulated silver contract, which is quoted in whole yuan. */
    public static String formatSilverPrice(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        // Text that is not a number parses as 0 through BitmapLoader.parseDouble and is shown as
        // zero.
        return NumberFormatter.formatFloat((float) BitmapLoader.parseDouble(text), 0);
    }

    /** A YYYYMMDD or packed date int (see the class comment) as "yyyy-MM-dd". */
    public static String formatDate(int date) {
        int year;
        int month;
        int day;
        if (date < PACKED_DATE_MIN) {
            // The year is the digits above the last four, the month the middle two and the day the
            // last two.
            year = date / 10000;
            month = date / 100 % 100;
            day = date % 100;
        } else {
            // The unsigned shift keeps high bits from sign-extending, and the masks take 12, 4 and
            // 5 bits for year, month and day.
            year = date >>> 20 & 0xFFF;
            month = date >>> 16 & 0xF;
            day = date >>> 11 & 0x1F;
        }
        return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day);
    }

    /** The time of day of a packed date int as "HH:MM". */
    public static String formatTime(int packed) {
        // Hour times 100 plus minute gives an HHMM int: hour 9 with minute 35 gives 935, which
        // NumberFormatter.formatTime renders.
        return NumberFormatter.formatTime((packed >>> 6 & 0x1F) * 100 + (packed & 0x3F));
    }

    /** A server time text "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm"; shorter text stays as it is. */
    public static String formatTime(String time) {
        if (time == null) {
            return "";
        }
        // Characters 5 to 15 drop the leading "yyyy-" and the trailing ":ss".
        return time.length() >= 16 ? time.substring(5, 16) : time;
    }

    /** 5 gives "05", 12 gives "12". */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Server text for display: escaped "\n" sequences and CR LF pairs become line breaks. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\r\n", "\n").replace("\\n", "\n");
    }

    /** A code without its two-letter market prefix: "SH600000" gives "600000". */
    public static String getDisplayCode(String code) {
        // Both leading characters must be letters and something must follow them, so "600000" and
        // "SH" come back unchanged; null returns null.
        if (code != null && code.length() > 2 && Character.isLetter(code.charAt(0))
                && Character.isLetter(code.charAt(1))) {
            return code.substring(2);
        }
        return code;
    }

    /** The menu text the server sent for this index in the login batch (2947), or "". */
    public static String getLabel(int index) {
        // The bounds and null checks make any index, including one beyond what the server sent,
        // yield "".
        if (AppGlobals.menuTexts != null && index >= 0 && index < AppGlobals.menuTexts.length
                && AppGlobals.menuTexts[index] != null) {
            return AppGlobals.menuTexts[index];
        }
        return "";
    }

    public static int countOf(String text, char c) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    public static int indexOf(String text, char c) {
        return text.indexOf(c);
    }

    /** Compares two whole-number texts: 0 when the first is smaller, 1 when equal, 2 when larger. */
    public static int compareNumbers(String first, String second) {
        int a = BitmapLoader.parseInt(first);
        int b = BitmapLoader.parseInt(second);
        // Text that does not parse counts as 0 here.
        return a < b ? 0 : (a == b ? 1 : 2);
    }

    /** An index of the Shanghai (SH000xxx) or Shenzhen (SZ399xxx) market. */
    public static boolean isMainIndex(String code) {
        return code != null && (code.startsWith("SH000") || code.startsWith("SZ399"));
    }

    public static boolean isMinuteScreen(WindowsManager screen) {
        return screen instanceof MinuteScreen;
    }

    /** The position in AppGlobals.quoteList of the quote of this code, or -1. */
    public static int findQuoteIndex(String code) {
        if (AppGlobals.quoteList != null) {
            for (int i = 0; i < AppGlobals.quoteList.size(); i++) {
                // code must not be null, since equals is called on it.
                if (code.equals(AppGlobals.quoteList.get(i).getCode())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** "host:port" split at its last colon; without a colon the port is "". */
    public static String[] splitAddress(String address) {
        // Splitting at the last colon keeps earlier colons in the host part: "a:b:80" gives "a:b"
        // and "80".
        int colon = address.lastIndexOf(':');
        if (colon < 0) {
            return new String[]{address, ""};
        }
        return new String[]{address.substring(0, colon), address.substring(colon + 1)};
    }

    /**
     * True when bit `bit` of the permission bits the server sent at login (AppGlobals.limits)
     * is set. Otherwise the screen shows the service order dialog (1000) and false is returned.
     */
    public static boolean checkAccess(int bit, WindowsManager screen) {
        // Java takes a long shift count modulo 64, so bit 64 tests the same bit as 0.
        if (((AppGlobals.limits >>> bit) & 1L) != 0) {
            return true;
        }
        screen.showDialog(1000);
        return false;
    }

    /** For a screen of a paid service the user lacks: the order dialog that closes it if declined. */
    public static void promptAccess(WindowsManager screen) {
        screen.showDialog(1100);
    }

    /** Adds a code to the self-selected list; false when it is there already or the list is full. */
    public static boolean addSelfStock(String code) {
        // A code already present is refused before the size check. At 50 codes any new code is
        // refused. Nothing is stored here; saveSelfStocks does that.
        if (AppGlobals.selfStocks.contains(code) || AppGlobals.selfStocks.size() >= MAX_SELF_STOCKS) {
            return false;
        }
        AppGlobals.selfStocks.add(code);
        return true;
    }

    public static void removeSelfStock(String code) {
        if (AppGlobals.selfStocks.remove(code)) {
            saveSelfStocks();
        }
    }

    public static boolean isSelfStock(String code) {
        return AppGlobals.selfStocks.contains(code);
    }

    /** Replaces the self-selected list by these codes; saveSelfStocks stores it. */
    public static void applyCodes(String[] codes) {
        // The codes are copied into a new Vector, so later changes to the array do not reach
        // AppGlobals.selfStocks. Duplicates in codes are kept.
        Vector<String> list = new Vector<String>();
        for (String code : codes) {
            list.add(code);
        }
        AppGlobals.selfStocks = list;
    }

    public static void saveSelfStocks() {
        saveCodes("STOCK_FREE", AppGlobals.selfStocks);
    }

    /**
     * Records a viewed stock as the newest entry of the recently viewed list, moving it there if
     * it was listed already, and stores the list.
     */
    public static void saveStockType(String code, int type) {
        int index = AppGlobals.pendingCodes.indexOf(code);
        // When the code is already the newest entry, nothing changes and nothing is written.
        if (index >= 0 && index == AppGlobals.pendingCodes.size() - 1) {
            return;
        }
        if (index >= 0) {
            AppGlobals.pendingCodes.remove(index);
            // pendingIds is kept index-parallel to pendingCodes. The size check keeps a shorter
            // type list from throwing on remove.
            if (index < AppGlobals.pendingIds.size()) {
                AppGlobals.pendingIds.remove(index);
            }
        }
        AppGlobals.pendingCodes.add(code);
        AppGlobals.pendingIds.add(Integer.valueOf(type));
        saveRecentStocks();
    }

    public static void saveRecentStocks() {
        saveCodes("STOCK_LATER", AppGlobals.pendingCodes);
        // Codes and types go into two records, each written through its own frame.
        RequestFrame frame = new RequestFrame();
        frame.writeByteVector(AppGlobals.pendingIds);
        saveBytes("STOCK_LATER_TYPE", frame.toByteArray());
        // The bytes are taken before close, which releases the frame.
        frame.close();
    }

    /** The stock the depth screen's stock grid opens: the last one viewed, else the Shanghai index. */
    public static String getFirstGridCode() {
        if (AppGlobals.pendingCodes.isEmpty()) {
            return "SH000001";
        }
        return AppGlobals.pendingCodes.lastElement();
    }

    /** The index the depth screen's market grid opens: that of the market of getFirstGridCode. */
    public static String getSecondGridCode() {
        // Any code not starting with "SZ", including the default "SH000001", maps to the Shanghai
        // index.
        return getFirstGridCode().startsWith("SZ") ? "SZ399001" : "SH000001";
    }

    /** Adds a code to the watched pool list; false when it is there already. commitStock stores it. */
    public static boolean canAddStock(String code) {
        if (AppGlobals.attention.contains(code)) {
            return false;
        }
        AppGlobals.attention.add(code);
        return true;
    }

    public static void removeStock(String code) {
        if (AppGlobals.attention.remove(code)) {
            commitStock();
        }
    }

    public static void commitStock() {
        saveCodes("ATTENTION", AppGlobals.attention);
    }

    /** Adds a topic code to the followed topics; false when it is there already. saveTopics stores it. */
    public static boolean addTopic(String code) {
        // Created here because the list stays null until loadCachedLines or an earlier addTopic
        // has run.
        if (AppGlobals.topicFree == null) {
            AppGlobals.topicFree = new Vector<String>();
        }
        if (AppGlobals.topicFree.contains(code)) {
            return false;
        }
        AppGlobals.topicFree.add(code);
        return true;
    }

    public static void removeTopic(String code) {
        if (AppGlobals.topicFree != null && AppGlobals.topicFree.remove(code)) {
            saveTopics();
        }
    }

    public static void saveTopics() {
        // A null list is stored as an empty one, so the record always exists after a save.
        saveCodes("TOPIC_FREE", AppGlobals.topicFree == null ? new Vector<String>() : AppGlobals.topicFree);
    }

    /** Reads the followed topics stored by saveTopics into AppGlobals.topicFree. */
    public static void loadCachedLines() {
        byte[] data = loadBytes("TOPIC_FREE");
        // A missing record gives an empty list rather than null, so addTopic and removeTopic work
        // on it.
        AppGlobals.topicFree = data == null ? new Vector<String>() : new PacketReader(data).readStringVector();
    }

    /** Stores the cloud-trade servers of AppGlobals.serverGroups. */
    public static void saveCloudServers() {
        Vector<String> entries = new Vector<String>();
        if (AppGlobals.serverGroups != null) {
            for (Map.Entry<String, Vector<String>> group : AppGlobals.serverGroups.entrySet()) {
                for (String server : group.getValue()) {
                    // Each server is itself "host:port", so the entry becomes "host:port:key".
                    // loadCloudServers splits at the last colon, so a group key must not contain a
                    // colon.
                    entries.add(server + ":" + group.getKey());
                }
            }
        }
        saveCodes("CLOUD_SERVERS", entries);
    }

    /** The cloud-trade servers by group key as saveCloudServers stored them, or null if none were. */
    public static Map<String, Vector<String>> loadCloudServers() {
        byte[] data = loadBytes("CLOUD_SERVERS");
        // Returning null here tells "never stored" apart from a stored but empty list, which gives
        // an empty map.
        if (data == null) {
            return null;
        }
        Vector<?> entries = new PacketReader(data).readStringVector();
        Map<String, Vector<String>> groups = new HashMap<String, Vector<String>>();
        for (Object item : entries) {
            String entry = (String) item;
            // Every entry written by saveCloudServers has a colon, so colon is not -1 for those
            // entries.
            int colon = entry.lastIndexOf(':');
            String key = entry.substring(colon + 1);
            Vector<String> servers = groups.get(key);
            if (servers == null) {
                servers = new Vector<String>();
                groups.put(key, servers);
            }
            servers.add(entry.substring(0, colon));
        }
        return groups;
    }

    private static void saveCodes(String key, Vector<?> codes) {
        RequestFrame frame = new RequestFrame();
        frame.writeStringVector(codes);
        saveBytes(key, frame.toByteArray());
        frame.close();
    }

    private static void saveBytes(String key, byte[] data) {
        // A new adapter per call, closed right after the write.
        RmsAdapter rms = new RmsAdapter(DzhApplication.getInstance());
        rms.putBytes(key, data);
        rms.close();
    }

    private static byte[] loadBytes(String key) {
        RmsAdapter rms = new RmsAdapter(DzhApplication.getInstance());
        byte[] data = rms.getBytes(key);
        rms.close();
        return data;
    }

    /**
     * Opens a page. A leading "NN?" marker is removed, and "33?" sends the page to the system
     * browser. Otherwise the page goes into webView when one is given, else into a new
     * BrowserScreen. A non-null prefix (a page proxy, see UrlUtil.convert) is put before a url that
     * does not start with it yet.
     */
    public static void openUrl(WindowsManager screen, WebView webView, String url, String prefix) {
        // This is checked before processUrl, because processUrl strips the "33?" marker.
        boolean external = url.startsWith("33?");
        url = processUrl(url);
        if (external) {
            screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        // The prefix is applied only to pages shown in the app, never to the external browser.
        if (prefix != null && !url.startsWith(prefix)) {
            url = prefix + url;
        }
        if (webView != null) {
            webView.loadUrl(url);
        } else {
            Bundle extras = new Bundle();
            extras.putString("nexturl", url);
            // The url is passed to BrowserScreen under the "nexturl" extra.
            screen.openScreenWithExtras(BrowserScreen.class, extras);
        }
    }

    /** The url without a leading "NN?" marker (two digits and "?"), as server links may carry. */
    public static String processUrl(String url) {
        // For example, "12?page" gives "page", while "1?page" has one digit and stays as it is.
        if (url.length() >= 3 && Character.isDigit(url.charAt(0)) && Character.isDigit(url.charAt(1))
                && url.charAt(2) == '?') {
            return url.substring(3);
        }
        return url;
    }

    public static void goBack(WindowsManager screen) {
        screen.finish();
    }

    /** The MainMenuScreen among the open screens, or null. */
    public static MainMenuScreen getMainMenuScreen() {
        // The search runs from index 0, so the MainMenuScreen at the lowest index is returned.
        for (int i = 0; i < AppGlobals.windowStack.size(); i++) {
            WindowsManager screen = AppGlobals.windowStack.elementAt(i);
            if (screen instanceof MainMenuScreen) {
                return (MainMenuScreen) screen;
            }
        }
        return null;
    }

    /**
     * Sets the pieces of text one after another, each in its colour and, where given, its size in
     * pixels (0 keeps the view's) and bold when its flag is 1.
     */
    public static void applyTextStyle(TextView view, String[] texts, int[] colors, int[] sizes, int[] bold) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.length; i++) {
            // A null piece is skipped together with its colour, size and flag, since all arrays
            // share the index i. colors must be at least as long as texts.
            if (texts[i] == null) {
                continue;
            }
            // The spans cover only this piece. EXCLUSIVE_EXCLUSIVE keeps text appended later from
            // taking on its style.
            int start = builder.length();
            builder.append(texts[i]);
            int end = builder.length();
            builder.setSpan(new ForegroundColorSpan(colors[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizes != null && sizes[i] > 0) {
                builder.setSpan(new AbsoluteSizeSpan(sizes[i]), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold != null && bold[i] == 1) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(builder);
    }

    public static void setColoredText(TextView view, String[] texts, int[] colors) {
        applyTextStyle(view, texts, colors, null, null);
    }

    /** As setColoredText with the colours as "#RRGGBB" texts. */
    public static void setStyledText(TextView view, String[] texts, String[] colors) {
        int[] values = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, and it also
            // accepts "#AARRGGBB" and colour names.
            values[i] = Color.parseColor(colors[i]);
        }
        setColoredText(view, texts, values);
    }

    /** Forgets the trade accounts of the session. */
    public static void clearTradeData() {
        AppGlobals.currentAccount = null;
        AppGlobals.primaryAccount = null;
        AppGlobals.primaryAccountIndex = 0;
        AppGlobals.secondaryAccount = null;
        AppGlobals.secondaryAccountIndex = 0;
    }

    /** Forgets the stored quote login (user name, password and its MD5). */
    public static void logout() {
        // The three fields are emptied first, and their empty values then overwrite the USER_NAME,
        // USER_PASSWORD and USER_MD5_PASSWORD entries.
        AppGlobals.token = "";
        AppGlobals.serverAddress = "";
        AppGlobals.updateUrl = "";
        RmsAdapter rms = new RmsAdapter(DzhApplication.getInstance());
        rms.putString("USER_NAME", AppGlobals.token);
        rms.putString("USER_PASSWORD", AppGlobals.serverAddress);
        rms.putString("USER_MD5_PASSWORD", AppGlobals.updateUrl);
        rms.close();
    }

    /** Plays the default notification sound, as alerts do besides vibrating. */
    public static void notifyAlert() {
        Ringtone ringtone = RingtoneManager.getRingtone(DzhApplication.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null when no sound is available, so playing is skipped then.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public static void exitApp() {
        // killProcess ends the process at once, without the activity lifecycle callbacks running.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
