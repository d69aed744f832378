/*
 * Stand-in for the app's real servers: the data the stand-in server answers from, read from the
 * plain text file standin.txt of its data directory (the lines are described in that file).
 */
package com.melnero.standin;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Market {

    /** One index or share. Prices are integers scaled by 10^decimals, volumes in lots, amounts in yuan. */
    static final class Stock {
        String code;
        String name;
        int type;
        int decimals;
        int lot;
        int preClose;
        int open;
        int high;
        int low;
        int last;
        long volume;
        long amount;
        long floatShares;
        long totalShares;
        int eps;
        long outer;
        int margin;
        /** Attention (followers) on each day of the bars and today, oldest first; empty: none. */
        int[] interest = new int[0];
        /** Money flow (0x800 block of 2955): ddx, ddy, ddz, 60-day ddx and ddy in 1/1000, red days of 10, red days in a row. */
        final int[] ddx = new int[7];
        /** The day's orders by size (2930, 2976): 特大, 大, 中 and 小, each buy then sell. */
        final int[] orders = new int[8];
        /** A futures contract: settlement, previous settlement, open interest, previous open interest. */
        final int[] fut = new int[4];
        /** Asks 1 to 5, then bids 1 to 5: {price, volume}. */
        final int[][] book = new int[10][2];
        /** Daily bars of the days before, oldest first: date, open, high, low, close, volume, amount. */
        final List<long[]> bars = new ArrayList<>();
    }

    /** The user's price alerts (3001): id, code, upper and lower price scaled as the stock's (0: none). */
    static final class Alert {
        int id;
        String code;
        int upper;
        int lower;
    }

    final Map<String, Stock> stocks = new LinkedHashMap<>();
    final List<Alert> alerts = new ArrayList<>();
    /** Discussion topics (3005, service 101): the fields of their topic lines. */
    final List<String[]> topics = new ArrayList<>();
    /** Comments on the topics (3005, service 101), data lines first, then those posted: the fields of their comment lines. */
    final List<String[]> comments = new ArrayList<>();
    /** Sort-form 2955 lists: list id to the code prefixes of its members. */
    final Map<Integer, String[]> lists = new HashMap<>();
    /** Boards (sectors) by code: the board id, which is also the list id of its members. */
    final Map<String, Integer> boards = new HashMap<>();
    /** The futures types of 2937, split into fields (id, market, type, name); their contracts are list id. */
    final List<String[]> futures = new ArrayList<>();
    /** The funds (2300 to 2315) by code, split into 11 fields, the last the description (the rest of the line). */
    final Map<String, String[]> funds = new LinkedHashMap<>();
    /** A fund's earlier net values (2311) and its detail rows (2312 to 2314): the fields of their fundrow lines. */
    final List<String[]> fundRows = new ArrayList<>();
    /** System notices (2954) by type: the title line over the body. */
    final Map<Integer, String> bulletins = new HashMap<>();
    /** The phone users' my-stocks lists (3003) by phone, oldest first, and the time each last changed. */
    final Map<String, List<String>> selfStocks = new HashMap<>();
    final Map<String, Long> syncTimes = new HashMap<>();
    /** The messages sent to the users (3001/312): the fields of their message lines, the text the rest of the line. */
    final List<String[]> messages = new ArrayList<>();
    /** The day's large orders (2977) in time order: the fields of their bigorder lines. */
    final List<String[]> bigOrders = new ArrayList<>();
    /** 2947 menu texts by index (1 to 11). */
    final Map<Integer, String> menus = new TreeMap<>();
    /** The broker, login, account, cash, hold and order lines, split into fields. */
    final List<String[]> trade = new ArrayList<>();
    /** Registered phone users by phone: the fields of their user line (code, user id, name, points, grade). */
    final Map<String, String[]> users = new HashMap<>();
    /** The cloud (simulated trading) line: group key, cloud user id, secret, trade token, cash. */
    String[] cloud;
    /** The cloud account's spot/futures contracts and option products: the fields of their lines. */
    final List<String[]> contracts = new ArrayList<>();
    final List<String[]> options = new ArrayList<>();
    final File dir;
    LocalDateTime time = LocalDateTime.now();
    int noticeId;
    String notice = "";
    String version = "";

    Market(File dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(new File(dir, "standin.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].isEmpty() || f[0].startsWith("#")) {
                continue;
            }
            switch (f[0]) {
                case "time":
                    time = LocalDateTime.parse(f[1] + "T" + f[2]);
                    break;
                case "notice":
                    noticeId = Integer.parseInt(f[1]);
                    notice = line.trim().split("\\s+", 3)[2];
                    break;
                case "version":
                    version = f[1];
                    break;
                case "bulletin":
                    String[] b = line.trim().split("\\s+", 4);
                    bulletins.put(Integer.valueOf(b[1]), b[2] + "\n" + b[3]);
                    break;
                case "mystocks":
                    selfStocks.put(f[1], new ArrayList<>(java.util.Arrays.asList(f).subList(2, f.length)));
                    syncTimes.put(f[1], time.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
                    break;
                case "message":
                    messages.add(line.trim().split("\\s+", 5));
                    break;
                case "bigorder":
                    bigOrders.add(f);
                    break;
                case "menu":
                    menus.put(Integer.valueOf(f[1]), line.trim().split("\\s+", 3)[2]);
                    break;
                case "stock":
                    Stock s = new Stock();
                    s.code = f[1];
                    s.name = f[2];
                    s.type = Integer.parseInt(f[3]);
                    s.decimals = Integer.parseInt(f[4]);
                    s.lot = Integer.parseInt(f[5]);
                    s.preClose = Integer.parseInt(f[6]);
                    s.open = Integer.parseInt(f[7]);
                    s.high = Integer.parseInt(f[8]);
                    s.low = Integer.parseInt(f[9]);
                    s.last = Integer.parseInt(f[10]);
                    s.volume = Long.parseLong(f[11]);
                    s.amount = Long.parseLong(f[12]);
                    s.floatShares = Long.parseLong(f[13]);
                    s.totalShares = Long.parseLong(f[14]);
                    s.eps = Integer.parseInt(f[15]);
                    s.outer = Long.parseLong(f[16]);
                    s.margin = Integer.parseInt(f[17]);
                    stocks.put(s.code, s);
                    break;
                case "book":
                    for (int i = 0; i < 10; i++) {
                        String[] level = f[i + 2].split(":");
                        stocks.get(f[1]).book[i][0] = Integer.parseInt(level[0]);
                        stocks.get(f[1]).book[i][1] = Integer.parseInt(level[1]);
                    }
                    break;
                case "ddx":
                    for (int i = 0; i < 7; i++) {
                        stocks.get(f[1]).ddx[i] = Integer.parseInt(f[i + 2]);
                    }
                    break;
                case "orders":
                    for (int i = 0; i < 8; i++) {
                        stocks.get(f[1]).orders[i] = Integer.parseInt(f[i + 2]);
                    }
                    break;
                case "fut":
                    for (int i = 0; i < 4; i++) {
                        stocks.get(f[1]).fut[i] = Integer.parseInt(f[i + 2]);
                    }
                    break;
                case "fund":
                    funds.put(f[1], line.trim().split("\\s+", 11));
                    break;
                case "fundrow":
                    fundRows.add(f);
                    break;
                case "futures":
                    futures.add(f);
                    break;
                case "interest":
                    stocks.get(f[1]).interest = java.util.Arrays.stream(f, 2, f.length).mapToInt(Integer::parseInt).toArray();
                    break;
                case "bar":
                    long[] bar = new long[7];
                    for (int i = 0; i < 7; i++) {
                        bar[i] = Long.parseLong(f[i + 2]);
                    }
                    stocks.get(f[1]).bars.add(bar);
                    break;
                case "list":
                    String[] prefixes = new String[f.length - 2];
                    System.arraycopy(f, 2, prefixes, 0, prefixes.length);
                    lists.put(Integer.valueOf(f[1]), prefixes);
                    break;
                case "topic":
                    topics.add(line.trim().split("\\s+", 9));
                    break;
                case "comment":
                    comments.add(line.trim().split("\\s+", 7));
                    break;
                case "alert":
                    Alert alert = new Alert();
                    alert.id = Integer.parseInt(f[1]);
                    alert.code = f[2];
                    alert.upper = Integer.parseInt(f[3]);
                    alert.lower = Integer.parseInt(f[4]);
                    alerts.add(alert);
                    break;
                case "cloud":
                    cloud = f;
                    break;
                case "contract":
                    contracts.add(f);
                    break;
                case "option":
                    options.add(f);
                    break;
                case "user":
                    users.put(f[1], f);
                    break;
                case "board":
                    boards.put(f[1], Integer.valueOf(f[2]));
                    break;
                case "broker":
                case "login":
                case "account":
                case "cash":
                case "hold":
                case "order":
                case "bank":
                case "lucky":
                    // The broker account: read by the trade port (TradeReplies).
                    trade.add(f);
                    break;
                default:
                    throw new IOException("standin.txt: unknown line: " + line);
            }
        }
    }

    /** The members of a sort-form list in data order; an unknown list id has none. */
    List<Stock> list(int listId) {
        List<Stock> members = new ArrayList<>();
        for (Stock s : stocks.values()) {
            for (String prefix : lists.getOrDefault(listId, new String[0])) {
                if (s.code.startsWith(prefix)) {
                    members.add(s);
                    break;
                }
            }
        }
        return members;
    }
}
