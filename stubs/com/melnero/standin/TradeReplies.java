/*
 * Stand-in for the broker's trade server: the trade port of the stand-in server. It speaks the
 * format of the app's com.android.dazhihui.trade.protocol classes (TradePacket3 frames: 22-byte
 * little-endian header with a CRC-32 of the rest, the key exchange of type 13, session messages
 * of type 14 XOR-encrypted with the MD5 session key; TradeResponse messages of SOH-separated
 * tag=value fields and "21000=" tables) and answers from the data's broker, login, account, cash,
 * hold and order lines. Orders change cash, holdings and today's orders as a counter would.
 */
package com.melnero.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

final class TradeReplies {

    /** One order: date, time, number, stock, direction (0 buy, 1 sell), price, volume, state (1214). */
    private static final class Order {
        String date;
        String time;
        int number;
        Market.Stock stock;
        int direction;
        BigDecimal price;
        long volume;
        int state;
    }

    private static final char SOH = '\u0001';
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Market market;
    private final CloudReplies cloud;
    /** Broker id, key, name. */
    final String[] broker = new String[3];
    private String fundAccount = "";
    private String password = "";
    /** Holder accounts by market: 0 SH, 1 SZ. */
    private final String[] holders = new String[2];
    private BigDecimal cash = BigDecimal.ZERO;
    /** Code (SH600000) to {quantity, cost price}. */
    private final Map<String, BigDecimal[]> holdings = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private int nextOrder = 1;
    private String bankPassword = "";
    /** Cash movements, oldest first: date, time, business, amount (signed), code, name, price, volume. */
    private final List<String[]> flows = new ArrayList<>();
    /** New-share allotments: date, code, first number, count. */
    private final List<String[]> lucky = new ArrayList<>();
    private int nextSession = 1;

    TradeReplies(Market market) {
        this.market = market;
        this.cloud = new CloudReplies(market);
        for (String[] f : market.trade) {
            switch (f[0]) {
                case "broker":
                    System.arraycopy(f, 1, broker, 0, 3);
                    break;
                case "login":
                    fundAccount = f[1];
                    password = f[2];
                    break;
                case "account":
                    holders[Integer.parseInt(f[1])] = f[2];
                    break;
                case "cash":
                    cash = new BigDecimal(f[1]);
                    break;
                case "hold":
                    holdings.put(f[1], new BigDecimal[] {new BigDecimal(f[2]), new BigDecimal(f[3])});
                    break;
                case "bank":
                    bankPassword = f[1];
                    break;
                case "lucky":
                    lucky.add(Arrays.copyOfRange(f, 1, 5));
                    break;
                default: // order <date> <time> <code> <direction> <price> <volume> <state>
                    Order o = new Order();
                    o.date = f[1];
                    o.time = f[2];
                    o.stock = market.stocks.get(f[3]);
                    o.direction = Integer.parseInt(f[4]);
                    o.price = new BigDecimal(f[5]);
                    o.volume = Long.parseLong(f[6]);
                    o.state = Integer.parseInt(f[7]);
                    o.number = nextOrder++;
                    orders.add(o);
                    flow(o);
            }
        }
    }

    /** Serves one trade connection: a reply frame for each request frame, in order. */
    void serve(DataInputStream in, OutputStream out) throws IOException {
        byte[] key = null;
        int keyId = 0;
        while (true) {
            byte[] header = new byte[22];
            try {
                in.readFully(header);
            } catch (IOException e) {
                return;
            }
            ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            int type = h.getInt(6);
            int sequence = h.getInt(10);
            byte[] payload = new byte[h.getInt(18)];
            in.readFully(payload);
            if (h.getInt(14) != 0 && key != null) {
                payload = xor(payload, key);
            }
            byte[] reply;
            boolean encrypt = false;
            if (type == 13) {
                byte[][] exchange = keyExchange(payload);
                reply = exchange[0];
                key = exchange[1];
                keyId = key == null ? 0 : RANDOM.nextInt(1000) + 1;
                ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN).putInt(reply.length - 4, keyId);
            } else if (payload.length == 0) {
                reply = payload;
            } else {
                reply = answer(fields(new String(payload, StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8);
                encrypt = key != null;
            }
            byte[] body = encrypt ? xor(reply, key) : reply;
            ByteBuffer frame = ByteBuffer.allocate(22 + body.length).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(0).put((byte) 0).put((byte) 0).putInt(type).putInt(sequence).putInt(encrypt ? keyId : 0)
                    .putInt(body.length).put(body);
            CRC32 crc = new CRC32();
            crc.update(frame.array(), 4, frame.capacity() - 4);
            frame.putInt(0, (int) crc.getValue());
            out.write(frame.array());
            out.flush();
        }
    }

    /** The key-exchange reply and the session key (null when the broker is unknown). */
    private byte[][] keyExchange(byte[] request) {
        int end = indexOf(request, 0, 0);
        int brokerEnd = indexOf(request, 0, end + 5);
        String brokerId = new String(request, end + 5, brokerEnd - end - 5, StandardCharsets.UTF_8);
        byte[] clientRandom = Arrays.copyOfRange(request, brokerEnd + 1, brokerEnd + 17);
        byte[] serverRandom = new byte[16];
        RANDOM.nextBytes(serverRandom);
        String secret = brokerId.equals(broker[0]) ? broker[1] : cloud.token(brokerId);
        boolean ok = secret != null;
        byte[] key = null;
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(ok ? 1 : 0);
        reply.write(serverRandom, 0, 16);
        if (ok) {
            ByteArrayOutputStream seed = new ByteArrayOutputStream();
            seed.write(serverRandom, 0, 16);
            byte[] brokerKey = secret.getBytes(StandardCharsets.UTF_8);
            seed.write(brokerKey, 0, brokerKey.length);
            seed.write(clientRandom, 0, 16);
            try {
                key = MessageDigest.getInstance("MD5").digest(seed.toByteArray());
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            reply.write(xor(serverRandom, key), 0, 16);
        } else {
            reply.write(new byte[16], 0, 16);
        }
        reply.write(new byte[4], 0, 4);
        StandInServer.log("trade: key exchange for broker " + brokerId + (ok ? "" : " refused"));
        return new byte[][] {reply.toByteArray(), key};
    }

    private static int indexOf(byte[] data, int value, int from) {
        for (int i = from; i < data.length; i++) {
            if (data[i] == value) {
                return i;
            }
        }
        return data.length;
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }

    /** The message fields of a request. */
    private static Map<String, String> fields(String text) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : text.split(String.valueOf(SOH))) {
            int equals = field.indexOf('=');
            if (equals > 0) {
                fields.put(field.substring(0, equals), field.substring(equals + 1));
            }
        }
        return fields;
    }

    /** A reply message: its fields, then tables of rows (each a tag, value, tag, value ... list). */
    static String message(String function, String code, String error, int total, List<List<String[]>> tables) {
        StringBuilder text = new StringBuilder();
        text.append("21004=").append(Integer.parseInt(function) + 1).append(SOH).append("21008=").append(code).append(SOH);
        if (error != null) {
            text.append("21009=").append(error).append(SOH);
        }
        if (total >= 0) {
            text.append("1289=").append(total).append(SOH);
        }
        for (List<String[]> table : tables) {
            text.append("21000=").append(table.size()).append(SOH);
            for (String[] row : table) {
                for (int i = 0; i + 1 < row.length; i += 2) {
                    text.append(row[i]).append('=').append(row[i + 1]).append(SOH);
                }
                text.append(SOH);
            }
        }
        return text.toString();
    }

    private static String error(String function, String text) {
        return message(function, "-1", text, -1, new ArrayList<>());
    }

    /** A reply of one table: the page of the rows that 1206 (start) and 1277 (count) ask for, if asked. */
    private static String rows(String function, Map<String, String> request, List<String[]> rows) {
        List<List<String[]>> tables = new ArrayList<>();
        tables.add(request == null ? rows : page(request, rows));
        return message(function, "0", null, rows.size(), tables);
    }

    private synchronized String answer(Map<String, String> request) {
        String function = request.getOrDefault("21004", "0");
        StandInServer.log("trade: " + function);
        if (function.equals("13064") || function.startsWith("16")) {
            return cloud.answer(function, request);
        }
        if (function.equals("11100")) {
            return login(request);
        }
        if (!request.containsKey("21010")) {
            return error(function, "请先登录");
        }
        switch (function) {
            case "11102":
                Market.Stock stock = stock(request.get("1036"));
                List<String[]> info = new ArrayList<>();
                if (stock != null) {
                    info.add(new String[] {"1037", stock.name, "1003", exchange(stock), "1021", accountType(stock)});
                }
                return rows(function, null, info);
            case "11104":
                return rows(function, null, capital());
            case "11146":
                return rows(function, request, holdingRows(request.getOrDefault("1036", "")));
            case "12000":
                return order(request);
            case "11132":
                return rows(function, request, orderRows(true, null, null));
            case "12002":
                return cancel(request);
            case "11134":
                return rows(function, request, orderRows(false, null, null));
            case "11136":
                return rows(function, request, orderRows(false, request.get("1022"), request.get("1023")));
            case "11140":
                return rows(function, request, dealRows(null, null));
            case "11142":
                return rows(function, request, dealRows(request.get("1022"), request.get("1023")));
            case "11148":
                return rows(function, request, luckyRows(request.get("1022"), request.get("1023")));
            case "11150":
            case "11164":
                return rows(function, request, flowRows(request.get("1022"), request.get("1023")));
            case "12004":
            case "12006":
                return transfer(function, request);
            default:
                return error(function, "不支持的功能 " + function);
        }
    }

    private String login(Map<String, String> request) {
        if (!broker[0].equals(request.get("1203")) || !fundAccount.equals(request.get("1016"))
                || !password.equals(request.get("1030"))) {
            StandInServer.log("trade: login refused, account " + request.get("1016"));
            return error("11100", "帐号或密码错误");
        }
        List<List<String[]>> tables = new ArrayList<>();
        List<String[]> session = new ArrayList<>();
        session.add(new String[] {"21010", "S" + nextSession++, "1207", "0", "1005", request.getOrDefault("1005", ""),
                "1016", fundAccount, "1215", "", "1216", "", "1329", "", "1331", "00"});
        tables.add(session);
        List<String[]> accounts = new ArrayList<>();
        accounts.add(new String[] {"1021", "3", "1019", holders[0]});
        accounts.add(new String[] {"1021", "2", "1019", holders[1]});
        tables.add(accounts);
        return message("11100", "0", null, -1, tables);
    }

    /** The stock of a six-digit trade code, null for an unknown one. */
    private Market.Stock stock(String code) {
        Market.Stock s = market.stocks.get("SH" + code);
        return s != null && s.type == 1 ? s : market.stocks.get("SZ" + code);
    }

    private static String exchange(Market.Stock s) {
        return s.code.startsWith("SH") ? "1" : "2";
    }

    private static String accountType(Market.Stock s) {
        return s.code.startsWith("SH") ? "3" : "2";
    }

    private String holder(Market.Stock s) {
        return holders[s.code.startsWith("SH") ? 0 : 1];
    }

    private static BigDecimal price(Market.Stock s, int value) {
        return BigDecimal.valueOf(value, s.decimals);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Cash held back for open buys. */
    private BigDecimal frozen() {
        BigDecimal frozen = BigDecimal.ZERO;
        for (Order o : orders) {
            if (o.state == 0 && o.direction == 0) {
                frozen = frozen.add(o.price.multiply(BigDecimal.valueOf(o.volume)));
            }
        }
        return frozen;
    }

    /** Shares of the stock held back for open sells. */
    private long selling(Market.Stock s) {
        long volume = 0;
        for (Order o : orders) {
            if (o.state == 0 && o.direction == 1 && o.stock == s) {
                volume += o.volume;
            }
        }
        return volume;
    }

    private BigDecimal marketValue() {
        BigDecimal value = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal[]> h : holdings.entrySet()) {
            Market.Stock s = market.stocks.get(h.getKey());
            value = value.add(h.getValue()[0].multiply(price(s, s.last)));
        }
        return value;
    }

    private List<String[]> capital() {
        List<String[]> rows = new ArrayList<>();
        BigDecimal value = marketValue();
        rows.add(new String[] {"1028", "0", "1077", money(cash), "1078", money(cash.subtract(frozen())), "1065",
                money(value), "1087", money(cash.add(value))});
        return rows;
    }

    private List<String[]> holdingRows(String code) {
        List<String[]> rows = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> h : holdings.entrySet()) {
            Market.Stock s = market.stocks.get(h.getKey());
            if (!code.isEmpty() && !s.code.endsWith(code)) {
                continue;
            }
            BigDecimal quantity = h.getValue()[0];
            BigDecimal last = price(s, s.last);
            BigDecimal value = quantity.multiply(last);
            rows.add(new String[] {"1037", s.name, "1036", s.code.substring(2), "1060", quantity.toPlainString(), "1061",
                    String.valueOf(quantity.longValue() - selling(s)), "1181", last.toPlainString(), "1062",
                    money(h.getValue()[1]), "1064", money(value.subtract(quantity.multiply(h.getValue()[1]))), "1065",
                    money(value), "1019", holder(s), "1021", accountType(s), "1003", exchange(s)});
        }
        return rows;
    }

    private String[] orderRow(Order o) {
        boolean filled = o.state == 2;
        return new String[] {"1037", o.stock.name, "1036", o.stock.code.substring(2), "1042", String.valueOf(o.number),
                "1026", String.valueOf(o.direction), "1027", o.direction == 0 ? "买入" : "卖出", "1041", o.price.toPlainString(),
                "1040", String.valueOf(o.volume), "1043", stateName(o.state), "1214", String.valueOf(o.state), "1039",
                o.time, "1038", o.date, "1047", filled ? String.valueOf(o.volume) : "0", "1048",
                filled ? o.price.toPlainString() : "0", "1054", o.state == 3 ? String.valueOf(o.volume) : "0", "1019", holder(o.stock), "1021",
                accountType(o.stock), "1003", exchange(o.stock)};
    }

    private static String stateName(int state) {
        return new String[] {"未成交", "部分成交", "全部成交", "已撤单", "废单"}[state];
    }

    /** Orders, newest first: open ones only, or those of a date range, or today's. */
    private List<String[]> orderRows(boolean open, String from, String to) {
        String today = today();
        List<String[]> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            boolean wanted = open ? o.state == 0 && o.date.equals(today)
                    : from == null ? o.date.equals(today) : o.date.compareTo(from) >= 0 && o.date.compareTo(to) <= 0;
            if (wanted) {
                rows.add(orderRow(o));
            }
        }
        return rows;
    }

    /** Filled orders, newest first: today's, or those of a date range. */
    private List<String[]> dealRows(String from, String to) {
        List<String[]> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.state == 2 && inRange(o.date, from, to)) {
                String[] row = orderRow(o);
                String[] deal = Arrays.copyOf(row, row.length + 6);
                System.arraycopy(new String[] {"1045", o.date, "1046", o.time, "1049",
                        money(o.price.multiply(BigDecimal.valueOf(o.volume)))}, 0, deal, row.length, 6);
                rows.add(deal);
            }
        }
        return rows;
    }

    /** Today (no range given) or within from..to. */
    private boolean inRange(String date, String from, String to) {
        return from == null ? date.equals(today()) : date.compareTo(from) >= 0 && date.compareTo(to) <= 0;
    }

    private List<String[]> luckyRows(String from, String to) {
        List<String[]> rows = new ArrayList<>();
        for (String[] l : lucky) {
            if (inRange(l[0], from, to)) {
                Market.Stock s = market.stocks.get(l[1]);
                rows.add(new String[] {"1037", s.name, "1036", s.code.substring(2), "1057", l[2], "1058", l[3], "1056", l[0]});
            }
        }
        return rows;
    }

    /** Records the cash movement of a filled order. */
    private void flow(Order o) {
        if (o.state == 2) {
            BigDecimal amount = o.price.multiply(BigDecimal.valueOf(o.volume));
            flows.add(new String[] {o.date, o.time, o.direction == 0 ? "证券买入" : "证券卖出",
                    money(o.direction == 0 ? amount.negate() : amount), o.stock.code.substring(2), o.stock.name,
                    o.price.toPlainString(), String.valueOf(o.volume)});
        }
    }

    /** Cash movements of the range, newest first, each with the balance after it (counted back from the cash now). */
    private List<String[]> flowRows(String from, String to) {
        List<String[]> rows = new ArrayList<>();
        BigDecimal balance = cash;
        for (int i = flows.size() - 1; i >= 0; i--) {
            String[] f = flows.get(i);
            if (inRange(f[0], from, to)) {
                String dealAmount = f[6].isEmpty() ? "0.00" : money(new BigDecimal(f[3]).abs());
                rows.add(new String[] {"1045", f[0], "1046", f[1], "1083", f[2], "1311", "人民币", "1080", f[3], "1081",
                        money(balance), "1077", money(balance), "1036", f[4], "1037", f[5], "1048", f[6], "1047", f[7],
                        "1049", dealAmount, "1076", "0.00", "1070", "0.00", "1067", "0.00", "1345", "0.00"});
            }
            balance = balance.subtract(new BigDecimal(f[3]));
        }
        return rows;
    }

    /** Bank to securities (12004, the bank's password) or securities to bank (12006, the account's). */
    private String transfer(String function, Map<String, String> request) {
        boolean in = function.equals("12004");
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.get("1080")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return error(function, "转账金额有误");
        }
        if (!(in ? bankPassword : password).equals(request.get("1030"))) {
            return error(function, in ? "银行密码错误" : "资金密码错误");
        }
        if (amount.signum() <= 0 || !in && amount.compareTo(cash.subtract(frozen())) > 0) {
            return error(function, "转账金额有误或可用资金不足");
        }
        cash = in ? cash.add(amount) : cash.subtract(amount);
        flows.add(new String[] {today(), market.time.toLocalTime().toString().replace(":", ""), in ? "银行转证券" : "证券转银行",
                money(in ? amount : amount.negate()), "", "", "", ""});
        List<String[]> row = new ArrayList<>();
        row.add(new String[] {"1080", money(amount)});
        return rows(function, null, row);
    }

    /** The rows from 1206 (start), at most 1277 (count) of them. */
    static List<String[]> page(Map<String, String> request, List<String[]> rows) {
        int start = Math.min(rows.size(), Math.max(0, parse(request.get("1206"))));
        int count = parse(request.get("1277"));
        return rows.subList(start, count <= 0 ? rows.size() : Math.min(rows.size(), start + count));
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private String today() {
        return market.time.toLocalDate().toString().replace("-", "");
    }

    /**
     * A limit order. It fills at once at its price when that reaches the other side of the book
     * (a buy at or above ask 1, a sell at or below bid 1); otherwise it stays open.
     */
    private String order(Map<String, String> request) {
        Market.Stock s = stock(request.getOrDefault("1036", ""));
        BigDecimal price;
        long volume;
        try {
            price = new BigDecimal(request.get("1041"));
            volume = Long.parseLong(request.get("1040"));
        } catch (RuntimeException e) {
            return error("12000", "委托价格或数量有误");
        }
        int direction = parse(request.get("1026"));
        if (s == null) {
            return error("12000", "无此证券代码");
        }
        if (volume <= 0 || price.signum() <= 0 || direction == 0 && volume % s.lot != 0) {
            return error("12000", "委托数量或价格有误");
        }
        BigDecimal amount = price.multiply(BigDecimal.valueOf(volume));
        BigDecimal[] held = holdings.get(s.code);
        if (direction == 0 && amount.compareTo(cash.subtract(frozen())) > 0) {
            return error("12000", "可用资金不足");
        }
        if (direction == 1 && (held == null || held[0].longValue() - selling(s) < volume)) {
            return error("12000", "可用股份不足");
        }
        Order o = new Order();
        o.date = today();
        o.time = market.time.toLocalTime().toString().replace(":", "");
        o.number = nextOrder++;
        o.stock = s;
        o.direction = direction;
        o.price = price;
        o.volume = volume;
        orders.add(o);
        boolean fills = direction == 0 ? s.book[0][0] > 0 && price.compareTo(price(s, s.book[0][0])) >= 0
                : s.book[5][0] > 0 && price.compareTo(price(s, s.book[5][0])) <= 0;
        if (fills) {
            o.state = 2;
            flow(o);
            BigDecimal quantity = BigDecimal.valueOf(volume);
            if (direction == 0) {
                cash = cash.subtract(amount);
                BigDecimal[] h = held == null ? new BigDecimal[] {BigDecimal.ZERO, BigDecimal.ZERO} : held;
                BigDecimal total = h[0].add(quantity);
                h[1] = h[0].multiply(h[1]).add(amount).divide(total, 3, RoundingMode.HALF_UP);
                h[0] = total;
                holdings.put(s.code, h);
            } else {
                cash = cash.add(amount);
                held[0] = held[0].subtract(quantity);
                if (held[0].signum() == 0) {
                    holdings.remove(s.code);
                }
            }
        }
        List<String[]> row = new ArrayList<>();
        row.add(new String[] {"1042", String.valueOf(o.number)});
        return rows("12000", null, row);
    }

    private String cancel(Map<String, String> request) {
        for (Order o : orders) {
            if (String.valueOf(o.number).equals(request.get("1042"))) {
                if (o.state != 0) {
                    return error("12002", "该委托不能撤单");
                }
                o.state = 3;
                List<String[]> row = new ArrayList<>();
                row.add(new String[] {"1042", String.valueOf(o.number)});
                return rows("12002", null, row);
            }
        }
        return error("12002", "无此委托");
    }
}
