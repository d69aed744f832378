/*
 * Stand-in for the cloud (simulated trading) server: the messages of the cloud screens on the
 * trade port (TradeReplies frames them and does the key exchange, with the cloud line's secret as
 * broker id and its trade token as key). Answers from the data's cloud line: the trade token the
 * app fetches with 13064, the login 16000, the account's contracts 16150 and its funds 16002; spot contracts
 * (16016), positions (16008), orders (16022) and today's orders (16006); option products (16146), expiries (16148), buys (16142) and orders (16144).
 */
package com.melnero.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CloudReplies {

    private final Market market;

    /** The account's cash (margin included), its open positions {contract line, order no., lots, price, 0 long / 1 short} and option orders (rows). */
    private long cash;
    private final List<Object[]> positions = new ArrayList<>();
    private final List<String[]> optionOrders = new ArrayList<>();
    private final List<String[]> spotOrders = new ArrayList<>();
    private int orderNo = 1000;

    CloudReplies(Market market) {
        this.market = market;
        cash = market.cloud == null ? 0 : Long.parseLong(market.cloud[5]);
    }

    private long margin() {
        return Math.round(positions.stream().mapToDouble(p -> (Double) p[3] * (Integer) p[2] * Double.parseDouble(((String[]) p[0])[4])
                * Double.parseDouble(((String[]) p[0])[5])).sum());
    }

    private static double fee(String[] contract, double price, int lots) {
        return price * lots * Double.parseDouble(contract[4]) * Double.parseDouble(contract[6]);
    }

    private double last(String code) {
        Market.Stock s = market.stocks.get(code);
        return s == null ? 0 : s.last / Math.pow(10, s.decimals);
    }

    private String time() {
        return market.time.format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private String[] option(String marketCode) {
        return market.options.stream().filter(o -> o[1].equals(marketCode)).findFirst().orElse(null);
    }

    /** The trade token of a cloud secret, null for another secret. */
    String token(String secret) {
        return market.cloud != null && market.cloud[3].equals(secret) ? market.cloud[4] : null;
    }

    synchronized String answer(String function, Map<String, String> request) {
        List<List<String[]>> tables = new ArrayList<>();
        switch (function) {
            case "13064": {
                // The secret and the trade token, each digit XOR the secret's digit at its place, in hex
                // (the app's xorDecodeHex).
                String secret = market.cloud[3];
                String token = market.cloud[4];
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i < token.length(); i++) {
                    hex.append(String.format("%02x", (secret.charAt(i % secret.length()) - '0') ^ (token.charAt(i) - '0')));
                }
                return TradeReplies.message(function, "0", null, -1, tables) + "2002=" + secret + '\u0001' + "2007=" + hex
                        + '\u0001';
            }
            case "16000":
                tables.add(rows(new String[] {"1016", market.cloud[2]}));
                return TradeReplies.message(function, "0", null, -1, tables);
            case "16150": {
                // The contracts the account holds (3060 0: spot).
                List<String[]> held = new ArrayList<>();
                for (String[] c : market.contracts) {
                    if (positions.stream().anyMatch(p -> p[0] == c)) {
                        held.add(new String[] {"3060", "0", "1003", c[1], "3017", c[2], "3018", c[3]});
                    }
                }
                tables.add(held);
                return TradeReplies.message(function, "0", null, held.size(), tables);
            }
            case "16002":
                // 1132 available cash, 1236 the margin the positions hold, 1078 what is free to trade.
                long free = cash - margin();
                tables.add(rows(new String[] {"1132", "" + free, "1236", "" + margin(), "1078", "" + free}));
                return TradeReplies.message(function, "0", null, -1, tables);
            case "16016": {
                List<String[]> rows = new ArrayList<>();
                for (String[] c : market.contracts) {
                    rows.add(new String[] {"1003", c[1], "3017", c[2], "3018", c[3], "3616", c[4], "3619", c[5], "3432", c[6],
                        "3618", c[7]});
                }
                tables.add(rows);
                return TradeReplies.message(function, "0", null, rows.size(), tables);
            }
            case "16008": {
                // The open positions, each a row: direction 3019 0 long, 1 short; 3600 the floating profit at the last price.
                List<String[]> rows = new ArrayList<>();
                for (Object[] p : positions) {
                    String[] c = (String[]) p[0];
                    double open = (Double) p[3];
                    double profit = (last(c[1] + c[2]) - open) * (Integer) p[2] * Double.parseDouble(c[4]) * ((Integer) p[4] == 0 ? 1 : -1);
                    rows.add(new String[] {"3018", c[3], "1003", c[1], "3017", c[2], "1040", "" + p[2], "1048", "" + open,
                        "1041", "" + open, "3600", String.format("%.2f", profit), "3432", String.format("%.2f", fee(c, open, (Integer) p[2])),
                        "1039", time(), "1042", "" + p[1], "3019", "" + p[4]});
                }
                tables.add(TradeReplies.page(request, rows));
                return TradeReplies.message(function, "0", null, rows.size(), tables);
            }
            case "16022": {
                // 3021 1 opens a position (3019 1 long, 2 short), 2 closes the position 1042 at the price 1041.
                double price = Double.parseDouble(request.getOrDefault("1041", "0"));
                double profit = 0;
                int volume = Integer.parseInt(request.getOrDefault("1040", "0").trim().isEmpty() ? "0" : request.get("1040").trim());
                Object[] position = null;
                if ("2".equals(request.get("3021"))) {
                    position = positions.stream().filter(p -> ("" + p[1]).equals(request.get("1042"))).findFirst().orElse(null);
                    if (position == null) {
                        return TradeReplies.message(function, "-1", "无此持仓", -1, tables);
                    }
                    String[] c = (String[]) position[0];
                    double open = (Double) position[3];
                    int size = (Integer) position[2];
                    profit = (price - open) * size * Double.parseDouble(c[4]) * ((Integer) position[4] == 0 ? 1 : -1);
                    cash += Math.round(profit - fee(c, price, size));
                    positions.remove(position);
                } else {
                    String[] c = market.contracts.stream().filter(k -> k[2].equals(request.get("3017"))).findFirst().orElse(null);
                    if (c == null || volume <= 0 || price <= 0) {
                        return TradeReplies.message(function, "-1", "委托参数错误", -1, tables);
                    }
                    if (price * volume * Double.parseDouble(c[4]) * Double.parseDouble(c[5]) + fee(c, price, volume) > cash - margin()) {
                        return TradeReplies.message(function, "-1", "可用资金不足", -1, tables);
                    }
                    cash -= Math.round(fee(c, price, volume));
                    position = new Object[] {c, ++orderNo, volume, price, "2".equals(request.get("3019")) ? 1 : 0};
                    positions.add(position);
                }
                String[] k = (String[]) position[0];
                spotOrders.add(new String[] {"3018", k[3], "3019", "" + position[4], "3021", request.get("3021"), "1040", "" + position[2],
                    "1048", "" + price, "1064", String.format("%.2f", profit), "3432", String.format("%.2f", fee(k, price, (Integer) position[2])),
                    "1039", time()});
                tables.add(rows(new String[] {"3063", "Y", "1042", "" + (position[1]), "1273", "委托成功"}));
                return TradeReplies.message(function, "0", null, -1, tables);
            }
            case "16006":
                // Today's spot orders (the stand-in keeps only today's), opens and closes, oldest first.
                tables.add(TradeReplies.page(request, spotOrders));
                return TradeReplies.message(function, "0", null, spotOrders.size(), tables);
            case "16146": {
                // 3631 the payout ratio (the stake back times it on a win), 3633 the least amount.
                List<String[]> rows = new ArrayList<>();
                for (String[] o : market.options) {
                    rows.add(new String[] {"1003", o[1], "3017", o[2], "3018", o[3], "3631", o[4], "3633", o[5], "3602", o[1] + o[2]});
                }
                tables.add(rows);
                return TradeReplies.message(function, "0", null, rows.size(), tables);
            }
            case "16148": {
                // The expiries of the option 1003/3091 on the data's day: 3628 id, 3629 close, 3447 settle time.
                List<String[]> rows = new ArrayList<>();
                String[] o = option(request.get("1003"));
                String day = market.time.toLocalDate().toString().replace("-", "");
                for (int i = 6; o != null && i < o.length; i++) {
                    java.time.LocalTime settle = java.time.LocalTime.parse(o[i].substring(0, 2) + ":" + o[i].substring(2));
                    rows.add(new String[] {"3628", o[i], "3629", day + settle.minusMinutes(5).toString().replace(":", "") + "00",
                        "3447", day + o[i] + "00"});
                }
                tables.add(rows);
                return TradeReplies.message(function, "0", null, rows.size(), tables);
            }
            case "16142": {
                // Buys the option: the amount 1040 leaves the cash; 1026 1 up, 0 down (the reply's 1026 is 1 up, 2 down).
                String[] o = option(request.get("1003"));
                int amount = Integer.parseInt(request.getOrDefault("1040", "0").trim().isEmpty() ? "0" : request.get("1040").trim());
                if (o == null || amount < Integer.parseInt(o[5])) {
                    return TradeReplies.message(function, "-1", "投资金额不能少于" + (o == null ? "" : o[5]), -1, tables);
                }
                if (amount > cash - margin()) {
                    return TradeReplies.message(function, "-1", "可用资金不足", -1, tables);
                }
                cash -= amount;
                String when = market.time.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                String settle = market.time.toLocalDate().toString().replace("-", "") + request.get("3628") + "00";
                optionOrders.add(new String[] {"1037", o[3], "1036", o[2], "1048", request.get("1041"), "3045", request.get("1041"),
                    "3600", "" + Math.round(amount * (Double.parseDouble(o[4]) - 1)), "3104", "0", "1042", "" + ++orderNo,
                    "1039", when, "3447", settle, "1044", "" + amount, "1026", "1".equals(request.get("1026")) ? "1" : "2"});
                tables.add(rows(new String[] {"3063", "Y", "1042", "" + orderNo}));
                return TradeReplies.message(function, "0", null, -1, tables);
            }
            case "16144": {
                // 3210 1 the options not yet settled at the data's time, 2 all the orders of the dates asked.
                List<String[]> rows = new ArrayList<>();
                String now = market.time.format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                for (String[] r : optionOrders) {
                    if (!"1".equals(request.get("3210")) || r[17].compareTo(now) > 0) {
                        rows.add(r);
                    }
                }
                tables.add(TradeReplies.page(request, rows));
                return TradeReplies.message(function, "0", null, rows.size(), tables);
            }
            default:
                StandInServer.log("trade: cloud function " + function + " not served");
                return TradeReplies.message(function, "-1", "不支持的功能 " + function, -1, tables);
        }
    }

    private static List<String[]> rows(String[]... rows) {
        List<String[]> table = new ArrayList<>();
        for (String[] row : rows) {
            table.add(row);
        }
        return table;
    }
}
