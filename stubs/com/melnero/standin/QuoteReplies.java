/*
 * Stand-in for the app's real quote server: computes the reply packet to one request packet of the
 * quote protocol (server.md §1.3, §1.4, §3) from the request and the Market data.
 */
package com.melnero.standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;

final class QuoteReplies {

    /** Little-endian writer of reply payloads, as the app's PacketReader reads them. */
    private static final class Out extends ByteArrayOutputStream {
        Out b(int v) {
            write(v);
            return this;
        }

        Out h(int v) {
            return b(v).b(v >>> 8);
        }

        Out i(long v) {
            return h((int) v).h((int) (v >>> 16));
        }

        Out l(long v) {
            return i(v).i(v >>> 32);
        }

        Out str(String s) {
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            h(bytes.length);
            write(bytes, 0, bytes.length);
            return this;
        }

        Out strs(String... strings) {
            h(strings.length);
            for (String s : strings) {
                str(s);
            }
            return this;
        }
    }

    /** Frames about one stock that get an empty reply for a code the data lacks. */
    private static final java.util.Set<Integer> STOCK_FRAMES = java.util.Set.of(2940, 2942, 2204, 2206, 2941, 2944, 2960, 2962, 2922, 2924, 2930, 2976);

    private final Market market;
    private final StandInServer server;

    QuoteReplies(Market market, StandInServer server) {
        this.market = market;
        this.server = server;
    }

    /**
     * One reply packet for one request packet, frames in request order. Frames the app reads
     * nothing from (2925, 2946, 2952, 3000) get none; the replies that force the app out or
     * re-login (2907, 2946, 2948) are never sent. The reply always holds a frame, as an empty one
     * would stall the app's socket reader.
     */
    byte[] answer(byte[] packet) {
        ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        StringBuilder log = new StringBuilder("quote:");
        in.get();
        do {
            int id = in.getShort() & 0xffff;
            in.getShort();
            byte[] payload = new byte[in.getShort() & 0xffff];
            in.get(payload);
            log.append(' ').append(id);
            Out out = reply(id, ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN));
            if (out != null) {
                frame(reply, id, out.toByteArray());
            }
        } while (in.hasRemaining() && in.get() == ':');
        if (reply.size() == 0) {
            frame(reply, 2963, reply(2963, null).toByteArray());
        }
        reply.write('}');
        StandInServer.log(log.toString());
        return reply.toByteArray();
    }

    private static void frame(ByteArrayOutputStream reply, int id, byte[] payload) {
        reply.write(reply.size() == 0 ? '{' : ':');
        byte[] header = new Out().h(id).h(0).h(payload.length).toByteArray();
        reply.write(header, 0, header.length);
        reply.write(payload, 0, payload.length);
    }

    private Out reply(int id, ByteBuffer in) {
        Out out = new Out();
        if (STOCK_FRAMES.contains(id) && find(str(in.duplicate().order(ByteOrder.LITTLE_ENDIAN))) == null) {
            // A frame about a code the data lacks: empty, as 2939 says "not found".
            return out;
        }
        switch (id) {
            case 1000: {
                str(in);
                String systemId = str(in);
                // labels[0] is the quote server the app uses from then on; the ignored array, the
                // notice, the version, no download (hasNewVersion 0), flags, the device id, and one
                // cloud trade server group (type 1): the trade port under the cloud line's group key.
                out.strs(server.getAddress()).strs().str(market.notice).str(market.version).str("");
                out.b(0).b(0).b(0).b(0).h(0).str(systemId).h(0).b(0).strs().h(1).i(1)
                        .strs(server.getBroker()[3] + ":" + market.cloud[1]);
                return out;
            }
            case 2936: {
                // Sign 10 logs in without VIP, sign 0 with; only a test's subscribe() gives limits.
                long limits = server.getLimits();
                out.b(limits != 0 ? 0 : 10).l(ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE));
                return out.l(limits).h(0).h(0);
            }
            case 2947:
                out.h(market.menus.size());
                market.menus.forEach((index, text) -> out.b(index).str(text));
                return out;
            case 2949:
                // No stock pools in the data (the pool pages, 2950/2951, are not served yet).
                return out.h(0);
            case 2963:
                return out.h(market.time.getYear()).b(market.time.getMonthValue()).b(market.time.getDayOfMonth())
                        .b(market.time.getHour()).b(market.time.getMinute()).b(market.time.getSecond());
            case 2207: {
                List<Market.Stock> indices = market.stocks.values().stream().filter(s -> s.type == 0).limit(3)
                        .collect(Collectors.toList());
                out.h(indices.size());
                for (Market.Stock s : indices) {
                    out.str(s.name).b(s.decimals).i(s.last).i(s.preClose).i(s.amount / 10000);
                }
                return out;
            }
            case 2972: {
                in.get();
                int cmd = in.getShort() & 0xffff;
                in.position(in.position() + 4);
                Out body = new Out();
                if (cmd == 111) {
                    // Send the SMS code: sign 3 sent (the app reads 0, 1 and 2 as failures), 0 an unknown phone.
                    in.get();
                    body.b(market.users.containsKey(str(in)) ? 3 : 0);
                } else if (cmd == 113) {
                    // Check the code: sign 0 with user id and name, 2 a wrong code, 1 an unknown phone.
                    int code = in.getInt();
                    String[] user = market.users.get(str(in));
                    if (user != null && code == Integer.parseInt(user[2])) {
                        body.b(0).i(Integer.parseInt(user[3])).str(user[4]).str("");
                    } else {
                        body.b(user == null ? 1 : 2);
                    }
                } else if (cmd == 110) {
                    // Member info of the user name and password (the phone): points, grade; unknown: 0, 0.
                    str(in);
                    String[] user = market.users.getOrDefault(str(in), new String[] {"", "", "", "", "", "0", "0"});
                    body.i(Integer.parseInt(user[5])).i(Integer.parseInt(user[6])).i(0).str("");
                } else if (cmd == 145) {
                    // Cloud registration of the user the JSON names: a phone user gets status 0, the
                    // cloud user id and the server group of the cloud line; anyone else status 1.
                    String json = str(in);
                    boolean known = market.users.values().stream().anyMatch(u -> json.contains("\"UserName\":\"" + u[4] + "\""));
                    body.b(0).str(known ? "{\"Status\":0,\"BizData\":{\"UserId\":" + market.cloud[2] + ",\"CloudIP\":\""
                            + market.cloud[1] + "\"},\"Message\":\"\"}" : "{\"Status\":1,\"Message\":\"未注册用户\"}");
                } else if (cmd == 115) {
                    // Ordering (0) or ending (1) the paid service: as billing, answers the mode with
                    // status 2 (refused) unless a test subscribed the user (0).
                    str(in);
                    str(in);
                    str(in);
                    in.getInt();
                    body.b(in.get()).b(server.getLimits() != 0 ? 0 : 2);
                } else if (cmd == 114) {
                    body.i(market.noticeId).str(market.notice);
                } else {
                    StandInServer.log("quote: 2972 tunnel command " + cmd + " not served");
                    return null;
                }
                out.b(0).h(cmd).h(0).h(body.size());
                out.write(body.toByteArray(), 0, body.size());
                return out;
            }
            case 2937:
                // The futures types as one flat block: name, market, type, flag 0 (no nested block), id.
                out.h(1).str("期货").b(0).b(0).b(0).h(market.futures.size());
                market.futures.forEach(f -> out.str(f[4]).b(Integer.parseInt(f[2])).b(Integer.parseInt(f[3])).b(0)
                        .h(Integer.parseInt(f[1])));
                return out;
            case 2938:
                return futures(in, out);
            case 2300:
            case 2301:
                return funds(id - 2300, in, out);
            case 2310:
            case 2311:
            case 2315: {
                // A fund's name and decimals, its net value series (date, net value, accumulated
                // net value: its fundrow 2311 lines, then the fund line's day), its description; none: empty.
                String[] f = market.funds.get(str(in));
                if (f != null && id == 2310) {
                    out.str(f[1]).str(f[2]).b(0).b(Integer.parseInt(f[4]));
                } else if (f != null && id == 2311) {
                    List<String[]> days = fundRows(2311, f[1]);
                    out.h(days.size() + 1);
                    days.forEach(d -> out.i(Integer.parseInt(d[3])).i(Integer.parseInt(d[4])).i(Integer.parseInt(d[5])));
                    out.i(Integer.parseInt(f[5])).i(Integer.parseInt(f[6])).i(Integer.parseInt(f[8]));
                } else if (f != null) {
                    out.str(f[10]);
                }
                return out;
            }
            case 2312:
            case 2313:
            case 2314: {
                // The fund's fundrow lines of this frame. 2313 share changes (date, start shares,
                // bought, redeemed) and 2314 holders (date, holders, shares each, institutions'
                // and persons' shares) as they are; 2312 holdings: the stock's code and name, its
                // shares at the report before and now, and the holding's part (in 1/10000) of the
                // value of all the fund's holdings and of the stock's float.
                List<String[]> rows = fundRows(id, str(in));
                double total = rows.stream().mapToDouble(r -> id == 2312 ? Long.parseLong(r[4]) * market.stocks.get(r[3]).last : 0).sum();
                out.h(rows.size());
                for (String[] r : rows) {
                    if (id == 2312) {
                        Market.Stock s = market.stocks.get(r[3]);
                        long shares = Long.parseLong(r[4]);
                        out.str(s.code).str(s.name).i(Long.parseLong(r[5])).i(shares).i(Math.round(shares * s.last * 10000 / total))
                                .i(shares * 10000 / s.floatShares);
                    } else {
                        java.util.Arrays.stream(r, 3, r.length).forEach(v -> out.i(Long.parseLong(v)));
                    }
                }
                return out;
            }
            case 2954: {
                // The system notice of the type asked (2; the stock pools ask 3): the type, then
                // its text, the title line over the body, as the app's CipherDecoder splits it.
                int type = in.getShort();
                String text = market.bulletins.get(type);
                if (text == null) {
                    StandInServer.log("quote: 2954 notice type " + type + " not served");
                    return null;
                }
                return out.h(type).str(text);
            }
            case 2964: {
                // The list 17 (funds) rows of 2955 in its order (by code), from h start, h count:
                // s code, h volume in 10000 lots, i 0, i close, i 0, i high, i low, i turnover in
                // 1/100 %, i total value in 10000 yuan, h 0.
                List<Market.Stock> funds = market.list(17);
                funds.sort(Comparator.comparing(s -> s.code));
                List<Market.Stock> rows = page(funds, in);
                out.h(funds.size()).h(rows.size());
                rows.forEach(s -> out.str(s.code).h((int) (s.volume / 10000)).i(0).i(s.last).i(0).i(s.high).i(s.low)
                        .i(turnover(s, 1)).i(s.totalShares * s.last / pow(s) / 10000).h(0));
                return out;
            }
            case 2965: {
                // A main index's breadth bar a minute from the one the request gives: the market's
                // A shares (list 0) above their previous close less those below, of all of them, in 1/120.
                List<Market.Stock> shares = shares(str(in).substring(0, 2));
                List<int[][]> days = shares.stream().map(QuoteReplies::minutes).collect(Collectors.toList());
                int from = Math.min(241, in.getShort());
                out.h(241 - from);
                for (int m = from; m < 241; m++) {
                    long breadth = 0;
                    for (int i = 0; i < shares.size(); i++) {
                        breadth += Integer.signum(days.get(i)[m][1] - shares.get(i).preClose);
                    }
                    out.b((int) (shares.isEmpty() ? 0 : breadth * 120 / shares.size()));
                }
                return out;
            }
            case 2929: {
                // 指数贡献: the market's A shares by the points they add to its main index (their
                // change in value over the value of all of them at the previous close, times the
                // index's previous close), from b 1, h start, h count.
                String prefix = new String(new byte[] {in.get(), in.get()}, StandardCharsets.US_ASCII);
                in.get();
                List<Market.Stock> shares = shares(prefix);
                Market.Stock index = market.stocks.get(prefix.equals("SH") ? "SH000001" : "SZ399001");
                double base = shares.stream().mapToDouble(s -> (double) s.preClose * s.totalShares).sum();
                java.util.function.ToLongFunction<Market.Stock> points = s -> Math.round((double) (s.last - s.preClose) * s.totalShares * index.preClose / base);
                shares.sort(Comparator.comparingLong(points).reversed());
                List<Market.Stock> rows = page(shares, in);
                out.h(rows.size());
                rows.forEach(s -> out.str(s.code).str(s.name).i(points.applyAsLong(s)).i(ratio(s.last - s.preClose, s.preClose)));
                return out;
            }
            case 2977: {
                // 大单监控: the market's large orders of the day in time order (see orderPage).
                String prefix = str(in);
                List<String[]> orders = market.bigOrders.stream().filter(o -> o[1].startsWith(prefix)).collect(Collectors.toList());
                for (String[] o : orderPage(orders, in, out)) {
                    out.str(o[1]).str(market.stocks.get(o[1]).name).b(Integer.parseInt(o[3])).h(Integer.parseInt(o[2])).i(Integer.parseInt(o[4]));
                }
                return out;
            }
            case 2930: {
                // 资金流向 panel: 总卖, its average price, 总买, its average price, 大单动向, 单数差,
                // then the orders of each size, buy and sell (see trading()).
                Market.Stock s = find(str(in));
                long[] f = trading(s)[240];
                out.i(s.volume - s.outer).i(f[5]).i(s.outer).i(f[4]).i(s.ddx[0]).i(f[0] - f[1]);
                for (int n : s.orders) {
                    out.i(n);
                }
                return out;
            }
            case 2922:
            case 2924: {
                // A minute each from the one asked: the 单数差 (2922, 3 bytes) or the buy and the
                // sell volume (2924) traded so far (see trading()).
                long[][] day = trading(find(str(in)));
                int from = Math.min(241, in.getInt());
                out.i(241 - from);
                for (int m = from; m < 241; m++) {
                    long[] f = day[m];
                    if (id == 2922) {
                        out.b((int) (f[0] - f[1])).b((int) (f[0] - f[1]) >> 8).b((int) (f[0] - f[1]) >> 16);
                    } else {
                        out.i(f[2]).i(f[3]);
                    }
                }
                return out;
            }
            case 2976: {
                // 大单监控 of a share: each size's part of its side's orders in 1/10000 (中, 大, 特大
                // buy, then sell), the counts of its large orders of kinds 2 and 3 (twice) and, after
                // the two the app works out, of kinds 0, 1, 4 and 5; then its large orders as 2977 pages them.
                Market.Stock s = find(str(in));
                List<String[]> orders = market.bigOrders.stream().filter(o -> o[1].equals(s.code)).collect(Collectors.toList());
                int[] n = s.orders;
                int buys = n[0] + n[2] + n[4] + n[6];
                int sells = n[1] + n[3] + n[5] + n[7];
                out.h((int) ratio(n[4], buys)).h((int) ratio(n[2], buys)).h((int) ratio(n[0], buys));
                out.h((int) ratio(n[5], sells)).h((int) ratio(n[3], sells)).h((int) ratio(n[1], sells));
                int[] kinds = new int[6];
                orders.forEach(o -> kinds[Integer.parseInt(o[3])]++);
                out.h(kinds[2]).h(kinds[3]).h(kinds[2]).h(kinds[3]).h(kinds[0]).h(kinds[1]).h(kinds[4]).h(kinds[5]);
                orderPage(orders, in, out).forEach(o -> out.b(Integer.parseInt(o[3])).h(Integer.parseInt(o[2])).i(Integer.parseInt(o[4])));
                return out;
            }
            case 2973: {
                int max = in.getShort();
                Market.Stock s = find(str(in));
                return s == null ? out.h(0) : analysis(max, s, out);
            }
            case 3003:
                return selfStocks(in, out);
            case 2955:
                return list(in, out);
            case 3005:
                return service(in, out);
            case 3001:
                return alerts(in, out);
            case 2939: {
                // Static info of the stock whose code is, or ends with, the keyword; none: empty.
                Market.Stock s = find(str(in));
                if (s != null) {
                    boolean share = s.type != 0;
                    out.str(s.code).str(s.name).b(s.type).b(s.decimals).h(s.lot).i(s.preClose);
                    out.i(share ? (s.preClose * 11 + 5) / 10 : 0).i(share ? (s.preClose * 9 + 5) / 10 : 0);
                    out.i(s.floatShares / s.lot).i(s.totalShares / s.lot);
                }
                return out;
            }
            case 2943: {
                // The stocks whose code (with or without market) or name starts with the keyword.
                String key = str(in);
                List<Market.Stock> found = market.stocks.values().stream().filter(s -> s.code.startsWith(key)
                        || s.code.substring(2).startsWith(key) || s.name.startsWith(key)).collect(Collectors.toList());
                out.i(found.size());
                found.forEach(s -> out.str(s.code).str(s.name).h(s.type));
                return out;
            }
            case 2940: {
                Market.Stock s = find(str(in));
                int[][] day = minutes(s);
                long lastHand = day[240][2] - day[239][2];
                out.b(0).i(s.last).i(s.open).i(s.high).i(s.low).i(pack(s.volume)).i(pack(s.amount / 10000));
                return out.i(s.volume - s.outer).i(lastHand).i(0).h((int) columns(s)[12]).h(0);
            }
            case 2942: {
                // The minutes from the one before the client's cursor on; the position is their count.
                Market.Stock s = find(str(in));
                int[][] day = minutes(s);
                int from = Math.max(0, Math.min(day.length, in.getShort()) - 1);
                out.b(0).b(0).b(0).i(day.length).i(day.length - from);
                long sum = 0;
                for (int m = 0; m < day.length; m++) {
                    sum += day[m][1];
                    if (m >= from) {
                        out.i(day[m][0]).i(day[m][1]).i(day[m][2]).i(sum / (m + 1));
                    }
                }
                return out;
            }
            case 2204: {
                Market.Stock s = find(str(in));
                // Asks 5 to 1 (the screen lists them top down), then bids 1 to 5.
                out.i(s.preClose).h(10);
                for (int i = 0; i < 10; i++) {
                    int[] level = s.book[i < 5 ? 4 - i : i];
                    out.i(level[0]).i(level[1]);
                }
                return out;
            }
            case 2206: {
                // Rising, flat and falling shares of the stock's market, then the stock's own two
                // limit prices (none for an index), outer and inner volume.
                Market.Stock s = find(str(in));
                int[] breadth = new int[3];
                market.stocks.values().stream().filter(o -> o.type != 0 && o.code.startsWith(s.code.substring(0, 2)))
                        .forEach(o -> breadth[Integer.signum(o.preClose - o.last) + 1]++);
                boolean share = s.type != 0;
                out.h(breadth[0]).h(breadth[1]).h(breadth[2]);
                out.i(share ? (s.preClose * 11 + 5) / 10 : 0).i(share ? (s.preClose * 9 + 5) / 10 : 0);
                return out.i(s.outer).i(s.volume - s.outer);
            }
            case 2941: {
                // Ticks, one a minute, by index: position <= 0 the last |count|, count < 0 the
                // -count before position, count > 0 those from position on; each page led by the
                // tick before it. The reply's position is the index of the page's first tick.
                Market.Stock s = find(str(in));
                int[][] day = minutes(s);
                int position = in.getInt();
                int count = in.getShort();
                int end = position <= 0 || position >= day.length ? day.length
                        : count > 0 ? Math.min(day.length, position + count) : position;
                int first = Math.max(0, end - Math.abs(count));
                int start = Math.max(0, first - 1);
                out.b(0).i(first).h(end - start);
                for (int m = start; m < end; m++) {
                    long volume = day[m][2] - (m == 0 ? 0 : day[m - 1][2]);
                    boolean sell = m > 0 && day[m][1] < day[m - 1][1];
                    out.i(day[m][0]).i(day[m][1] | (sell ? 0x80000000 : 0)).i(volume);
                }
                return out;
            }
            case 2960:
            case 2962: {
                // The stock's attention by day (its bars, then today): 2960 i decimals 0, h followed
                // stocks - 1 (the app adds 1), h n, n x (i date, i rank by followers, i followers);
                // 2962 s code, s title, i decimals, h n, n x (i date, i volume, i close).
                Market.Stock s = find(str(in));
                List<long[]> days = days(s);
                if (id == 2962) {
                    out.str(s.code).str("成交量(手)").i(s.decimals).h(days.size());
                    days.forEach(d -> out.i(d[0]).i(d[5]).i(d[4]));
                    return out;
                }
                List<Market.Stock> followed = market.stocks.values().stream().filter(o -> o.interest.length > 0)
                        .collect(Collectors.toList());
                int n = Math.min(days.size(), s.interest.length);
                out.i(0).h(followed.size() - 1).h(n);
                for (int d = 0; d < n; d++) {
                    int day = d;
                    out.i(days.get(d)[0]).i(1 + followed.stream().filter(o -> o.interest.length > day
                            && o.interest[day] > s.interest[day]).count()).i(s.interest[d]);
                }
                return out;
            }
            case 2959: {
                // Attention rankings: h start, h count, b mode (1 by followers today, 0 by their change
                // since the day before); i total, i start, i n, n x (s code, s name, i followers, i
                // change in 1/100 %).
                int start = in.getShort();
                int count = in.getShort();
                java.util.function.ToLongFunction<Market.Stock> change = o -> o.interest.length < 2 ? 0
                        : ratio(o.interest[o.interest.length - 1] - o.interest[o.interest.length - 2], o.interest[o.interest.length - 2]);
                java.util.function.ToLongFunction<Market.Stock> key = in.get() == 1 ? o -> o.interest[o.interest.length - 1] : change;
                List<Market.Stock> followed = market.stocks.values().stream().filter(o -> o.interest.length > 0)
                        .sorted(Comparator.comparingLong(key).reversed()).collect(Collectors.toList());
                start = Math.min(start, followed.size());
                List<Market.Stock> page = followed.subList(start, Math.min(followed.size(), start + count));
                out.i(followed.size()).i(start).i(page.size());
                page.forEach(o -> out.str(o.code).str(o.name).i(o.interest[o.interest.length - 1]).i(change.applyAsLong(o)));
                return out;
            }
            case 2602: {
                // Live comments (实时解盘), one per index and share of the data, the newest on the first
                // of them, whatever the code and type asked; a window of them as 2941 pages ticks:
                // position < 0 the last -count, count < 0 the -count up to position, else count from
                // position on. Reply: h total, h index of the first sent, the comments oldest first.
                str(in);
                in.getShort();
                List<String> items = market.stocks.values().stream().filter(s -> s.type < 2).map(s -> s.name + " 收"
                        + text(s, s.last) + "，" + String.format("%+.2f%%", ratio(s.last - s.preClose, s.preClose) / 100.0))
                        .collect(Collectors.toList());
                java.util.Collections.reverse(items);
                int position = in.getShort();
                int count = in.getShort();
                int end = position < 0 ? items.size() : Math.min(items.size(), count < 0 ? position + 1 : position + count);
                int first = position >= 0 && count >= 0 ? Math.min(position, end) : Math.max(0, end - Math.abs(count));
                return out.h(items.size()).h(first).strs(items.subList(first, end).toArray(new String[0]));
            }
            case 2944:
                return bars(find(str(in)), in.get(), in.getShort(), in.getInt(), in.remaining() >= 4 ? in.getInt() : 0, out);
            case 2978: {
                // Cloud quote push: b 0 stops it; b 2, i mask, i mask, the codes. Reply i mask, h n, h n,
                // each: s code, b type, b decimals, then for mask 4610 i volume, i last; for another mask
                // preClose, open, high, low, volume, amount, last, outer, inner, 0, and the prices to
                // sell and buy at (the data has no book for these: last).
                if (in.get() != 2) {
                    return null;
                }
                int mask = in.getInt();
                in.getInt();
                List<Market.Stock> found = new ArrayList<>();
                for (int n = in.getShort(); n > 0; n--) {
                    Market.Stock s = find(str(in));
                    if (s != null) {
                        found.add(s);
                    }
                }
                out.i(mask).h(found.size()).h(found.size());
                for (Market.Stock s : found) {
                    out.str(s.code).b(s.type).b(s.decimals);
                    if (mask == 4610) {
                        out.i(s.volume).i(s.last);
                    } else {
                        out.i(s.preClose).i(s.open).i(s.high).i(s.low).i(pack(s.volume)).i(pack(s.amount / 10000)).i(s.last)
                                .i(s.outer).i(s.volume - s.outer).i(0).i(s.last).i(s.last);
                    }
                }
                return out;
            }
            case 2957:
                // The chart's marked time: the data marks none.
            case 2915:
            case 2917:
            case 2923:
                // Level-2 book, queue and statistics: the user has not paid for Level-2.
            case 2925:
            case 2946:
            case 2952:
            case 3000:
                return null;
            default:
                StandInServer.log("quote: frame " + id + " not served, payload " + hex(in));
                return null;
        }
    }

    /**
     * 2955: h listId, h fieldMask, then either the codes (list ids 106, 107, 60010; unknown codes
     * are left out) or b sortColumn, b descending, h start, h count (count 0: to the end) over
     * the list's members. The sort columns are those of the app's stock table, see columns().
     * The board list (105) adds h boardId to each record.
     */
    private Out list(ByteBuffer in, Out out) {
        int listId = in.getShort() & 0xffff;
        int mask = in.getShort() & 0xffff;
        List<Market.Stock> rows = new ArrayList<>();
        int total;
        if (listId == 106 || listId == 107 || listId == 60010) {
            for (int n = in.getShort() & 0xffff; n > 0; n--) {
                Market.Stock s = market.stocks.get(str(in));
                if (s != null) {
                    rows.add(s);
                }
            }
            total = rows.size();
        } else {
            int column = in.get();
            boolean descending = in.get() != 0;
            int start = in.getShort() & 0xffff;
            int count = in.getShort() & 0xffff;
            StandInServer.log("quote: 2955 list " + listId + " mask " + mask + " column " + column + " from " + start);
            List<Market.Stock> members = market.list(listId);
            // With the money-flow block (0x800) columns 10 to 16 are its seven fields.
            // With the flow block (0x1000) 0x11 to 0x13 are the net flows of the day, week and month.
            Comparator<Market.Stock> order = (mask & 0x1000) != 0 && column >= 0x11 && column <= 0x13
                    ? Comparator.comparingLong(s -> net(flows(s), (column - 0x11) * 5 / 2))
                    : (mask & 0x800) != 0 && column >= 10 && column <= 16
                    ? Comparator.comparingInt(s -> s.ddx[column - 10]) : column > 0 && column < 16
                    ? Comparator.comparingLong(s -> columns(s)[column]) : Comparator.comparing(s -> s.code);
            members.sort(descending ? order.reversed() : order);
            total = members.size();
            start = Math.min(start, total);
            rows = members.subList(start, count == 0 ? total : Math.min(total, start + count));
        }
        out.h(listId).h(mask).h(total).h(rows.size());
        for (Market.Stock s : rows) {
            long[] c = columns(s);
            out.str(s.code).str(s.name).b(s.decimals).b(s.type);
            out.i(s.preClose).i(s.open).i(s.last).i(s.high).i(s.low).i(pack(s.amount / 10000));
            if (listId == 105) {
                out.h(market.boards.getOrDefault(s.code, 0));
            }
            if ((mask & 0x1) != 0) {
                out.h(0).i(pack(s.volume));
            }
            if ((mask & 0x8) != 0) {
                out.h((int) c[12]);
            }
            if ((mask & 0x10) != 0) {
                out.h((int) c[11]);
            }
            if ((mask & 0x20) != 0) {
                out.h((int) c[10]);
            }
            if ((mask & 0x40) != 0) {
                out.h((int) c[13]);
            }
            if ((mask & 0x80) != 0) {
                out.b(s.volume == 0 ? 1 : 0);
            }
            if ((mask & 0x100) != 0) {
                out.i(c[14]).i(c[15]);
            }
            if ((mask & 0x400) != 0) {
                out.i(change(s, 5)).i(turnover(s, 5)).i(change(s, 30)).i(turnover(s, 30));
            }
            if ((mask & 0x800) != 0) {
                // Money flow as StockMineListScreen and Level2RankingScreen read it.
                out.h(s.ddx[0]).h(s.ddx[1]).i(s.ddx[2]).i(s.ddx[3]).i(s.ddx[4]).b(s.ddx[5]).b(s.ddx[6]);
            }
            if ((mask & 0x1000) != 0) {
                for (long flow : flows(s)) {
                    out.i(pack(flow));
                }
            }
            if ((mask & 0x2000) != 0) {
                out.i(s.fut[2]).i(s.fut[3]).i(s.fut[0]).i(s.fut[1]);
            }
            if ((mask & 0x8000) != 0) {
                out.b(s.margin);
            }
        }
        return out;
    }

    /**
     * 2938: h typeId, b descending, b sortField, h start, h count [, b 1] over the type's members
     * (list typeId); sort fields as FutruesScreen.onItemChanged asks: 1 change, 2 last, 3 volume,
     * 4 open interest, 5 its change of the day; others by code. Reply h total, h n, n × (s code,
     * s name, b decimals, h 0, i last, preClose, volume, high, low, open, 0, settlement, previous
     * settlement, open interest, previous open interest).
     */
    private Out futures(ByteBuffer in, Out out) {
        List<Market.Stock> members = market.list(in.getShort() & 0xffff);
        boolean descending = in.get() != 0;
        int field = in.get();
        int start = in.getShort() & 0xffff;
        int count = in.getShort() & 0xffff;
        java.util.function.ToLongFunction<Market.Stock> key = s -> field == 1 ? ratio(s.last - s.fut[1], s.fut[1])
                : field == 2 ? s.last : field == 3 ? s.volume : field == 4 ? s.fut[2] : s.fut[2] - s.fut[3];
        Comparator<Market.Stock> order = field >= 1 && field <= 5 ? Comparator.comparingLong(key) : Comparator.comparing(s -> s.code);
        members.sort(descending ? order.reversed() : order);
        start = Math.min(start, members.size());
        List<Market.Stock> rows = members.subList(start, count == 0 ? members.size() : Math.min(members.size(), start + count));
        out.h(members.size()).h(rows.size());
        for (Market.Stock s : rows) {
            out.str(s.code).str(s.name).b(s.decimals).h(0).i(s.last).i(s.preClose).i(s.volume).i(s.high).i(s.low)
                    .i(s.open).i(0).i(s.fut[0]).i(s.fut[1]).i(s.fut[2]).i(s.fut[3]);
        }
        return out;
    }

    /**
     * 2300 (open funds, kind 0) and 2301 (money funds, kind 1): b sortType, b descending, h start,
     * h count; sort type 2 by v1 (net value), 1 by v2 (7-day yield), others by code. Reply h n,
     * n × (s code, s name, b decimals, i v1, v2, v3 [, v4 of a money fund], i date), h total.
     */
    /** The fields of the fundrow lines of the frame and fund, in data order. */
    private List<String[]> fundRows(int frame, String fund) {
        return market.fundRows.stream().filter(r -> r[1].equals(String.valueOf(frame)) && r[2].equals(fund)).collect(Collectors.toList());
    }

    private Out funds(int kind, ByteBuffer in, Out out) {
        int type = in.get();
        boolean descending = in.get() != 0;
        int start = in.getShort() & 0xffff;
        int count = in.getShort() & 0xffff;
        List<String[]> all = market.funds.values().stream().filter(f -> Integer.parseInt(f[3]) == kind)
                .collect(Collectors.toList());
        Comparator<String[]> order = type == 2 || type == 1 ? Comparator.comparingInt(f -> Integer.parseInt(f[type == 2 ? 6 : 7]))
                : Comparator.comparing(f -> f[1]);
        all.sort(descending ? order.reversed() : order);
        start = Math.min(start, all.size());
        List<String[]> rows = all.subList(start, count == 0 ? all.size() : Math.min(all.size(), start + count));
        out.h(rows.size());
        for (String[] f : rows) {
            out.str(f[1]).str(f[2]).b(Integer.parseInt(f[4])).i(Integer.parseInt(f[6])).i(Integer.parseInt(f[7]))
                    .i(Integer.parseInt(f[8]));
            if (kind == 1) {
                out.i(Integer.parseInt(f[9]));
            }
            out.i(Integer.parseInt(f[5]));
        }
        return out.h(all.size());
    }

    /**
     * 3005 JSON service gateway (server.md §3.6): b 2, then [{"data":{...},"header":{"service":...}}].
     * Service 101, the stock discussion: data type 0 lists the topics on the stocks given (10 a page),
     * type 1 the comments of topic opid (page 1 led by the topic itself), type 3 posts a comment
     * on opid. Reply: b 0, then [{"header":{...,"next":next page or ""},"data":[...]}].
     */
    private Out service(ByteBuffer in, Out out) {
        in.get();
        byte[] bytes = new byte[in.remaining()];
        in.get(bytes);
        String json = new String(bytes, StandardCharsets.UTF_8);
        if (!"101".equals(field(json, "service"))) {
            StandInServer.log("quote: 3005 service " + field(json, "service") + " not served");
            return null;
        }
        String type = field(json, "type");
        int page = Integer.parseInt(field(json, "page").isEmpty() ? "1" : field(json, "page"));
        List<String> rows = new ArrayList<>();
        synchronized (market.comments) {
            if (type.equals("0")) {
                List<String> codes = java.util.Arrays.asList(field(json, "stocks").split(","));
                for (String[] t : market.topics) {
                    if (codes.contains(t[2])) {
                        long replies = market.comments.stream().filter(c -> c[1].equals(t[1])).count();
                        rows.add(json("id", t[1], "ip", t[3], "title", t[7], "summary", t[8], "otime", t[4] + " " + t[5],
                                "browsec", t[6], "recoverc", String.valueOf(replies)));
                    }
                }
            } else if (type.equals("1")) {
                String opid = field(json, "opid");
                for (String[] t : market.topics) {
                    if (t[1].equals(opid)) {
                        long replies = market.comments.stream().filter(c -> c[1].equals(opid)).count();
                        rows.add(json("id", t[1], "ip", t[3], "title", t[7], "content", t[8], "ctime", t[4] + " " + t[5],
                                "viewcount", t[6], "cmtcount", String.valueOf(replies)));
                    }
                }
                for (String[] c : market.comments) {
                    if (c[1].equals(opid)) {
                        rows.add(json("id", c[2], "ip", c[3], "title", "", "content", c[6], "ctime", c[4] + " " + c[5],
                                "viewcount", "0", "cmtcount", "0"));
                    }
                }
            } else if (type.equals("3")) {
                int id = market.comments.stream().mapToInt(c -> Integer.parseInt(c[2])).max().orElse(0) + 1;
                // posted now (the data's server time) from the user's own address
                market.comments.add(new String[] {"comment", field(json, "opid"), String.valueOf(id), "127.0.0.1",
                    market.time.toLocalDate().toString(),
                    market.time.toLocalTime().format(java.time.format.DateTimeFormatter.ISO_LOCAL_TIME), field(json, "content")});
                page = 1;
            }
        }
        List<String> shown = rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10));
        String next = page * 10 < rows.size() ? String.valueOf(page + 1) : "";
        String reply = "[{\"header\":" + json("service", "101", "type", type, "error", "0", "next", next, "prev", "")
                + ",\"data\":[" + String.join(",", shown) + "]}]";
        byte[] text = reply.getBytes(StandardCharsets.UTF_8);
        out.b(0).write(text, 0, text.length);
        return out;
    }

    /**
     * 3003 my-stocks tunnel: b marker, inner h cmd, h 0, h len, then s token, s phone and b 1, b 1;
     * 101 uploads (b 1, b type, s[] codes newest first): type 0 adds them to the phone user's
     * list, 1 removes them, 2 and 3 replace the list; 102 (l last sync time) downloads it. Both
     * answer result 0, b 1 three times and the list's sync time; 102 then the phone and the codes.
     */
    private Out selfStocks(ByteBuffer in, Out out) {
        in.get();
        int cmd = in.getShort() & 0xffff;
        in.position(in.position() + 4);
        str(in);
        String phone = str(in);
        in.position(in.position() + 2);
        Out body = new Out();
        synchronized (market.selfStocks) {
            List<String> codes = market.selfStocks.computeIfAbsent(phone, p -> new ArrayList<>());
            if (cmd == 101) {
                in.get();
                int type = in.get();
                List<String> sent = new ArrayList<>();
                for (int n = in.getShort(); n > 0; n--) {
                    sent.add(0, str(in));
                }
                if (type >= 2) {
                    codes.clear();
                }
                if (type == 1) {
                    codes.removeAll(sent);
                } else {
                    sent.stream().filter(c -> !codes.contains(c)).forEach(codes::add);
                }
                market.syncTimes.put(phone, System.currentTimeMillis());
            } else if (cmd != 102) {
                StandInServer.log("quote: 3003 command " + cmd + " not served");
                return null;
            }
            body.b(0).b(1).b(1).b(1).l(market.syncTimes.getOrDefault(phone, 0L));
            if (cmd == 102) {
                body.str(phone).strs(codes.toArray(new String[0]));
            }
        }
        out.b(2).h(cmd).h(0).h(body.size());
        out.write(body.toByteArray(), 0, body.size());
        return out;
    }

    /** The value of the first "key" in a JSON text (a string unescaped, or a number), "" when absent. */
    private static String field(String json, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + key + "\":(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\]]*))").matcher(json);
        if (!m.find()) {
            return "";
        }
        if (m.group(1) == null) {
            return m.group(2).trim();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < m.group(1).length(); i++) {
            char c = m.group(1).charAt(i);
            if (c == '\\') {
                c = m.group(1).charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(m.group(1).substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                }
            }
            text.append(c);
        }
        return text.toString();
    }

    /** A JSON object of string values from key, value pairs. */
    private static String json(String... pairs) {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            text.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return text.append('}').toString();
    }

    /**
     * 3001 alert tunnel (server.md §3.8): b marker, inner h cmd, h 0, h len, i syncIndex, then s token,
     * s password, s phone, s userId, s systemId, b, s brand [, i lastMsgId]. 307 lists the data's
     * alerts; 305 and 314 push (status 3, cmd 304) each alert past lastMsgId that the last price
     * fires, else answer status 2 with no news.
     */
    private Out alerts(ByteBuffer in, Out out) {
        in.get();
        int cmd = in.getShort() & 0xffff;
        in.position(in.position() + 8);
        for (int i = 0; i < 5; i++) {
            str(in);
        }
        in.get();
        str(in);
        if (cmd == 300 || cmd == 301) {
            // 300 adds an alert (s code, f upper, f lower, ...; -1: none), 301 deletes by ids (int[]).
            synchronized (market.alerts) {
                if (cmd == 300) {
                    Market.Alert a = new Market.Alert();
                    a.code = str(in);
                    a.id = market.alerts.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                    a.upper = scaled(market.stocks.get(a.code), in.getFloat());
                    a.lower = scaled(market.stocks.get(a.code), in.getFloat());
                    market.alerts.add(a);
                    return out.b(2).h(cmd).h(0).h(0).i(0).b(0).i(a.id);
                }
                for (int n = in.getShort(); n > 0; n--) {
                    int id = in.getInt();
                    market.alerts.removeIf(a -> a.id == id);
                }
                return out.b(2).h(cmd).h(0).h(0).i(0).b(0);
            }
        }
        if (cmd == 308) {
            // 308 changes an alert (i id, s code, f upper, f lower, ...; -1: none), which keeps its
            // id; result 1 with a message for an id the user has no alert under.
            synchronized (market.alerts) {
                int alertId = in.getInt();
                String code = str(in);
                Market.Alert a = market.alerts.stream().filter(x -> x.id == alertId).findFirst().orElse(null);
                out.b(2).h(cmd).h(0).h(0).i(0);
                if (a == null) {
                    return out.b(1).str("该预警不存在");
                }
                a.code = code;
                a.upper = scaled(market.stocks.get(code), in.getFloat());
                a.lower = scaled(market.stocks.get(code), in.getFloat());
                return out.b(0);
            }
        }
        if (cmd == 312) {
            // The messages sent to the users (message lines), paged by h start, h count; with none,
            // a total of 0 and a text.
            List<String[]> messages = market.messages;
            List<String[]> page = page(messages, in);
            out.b(2).h(cmd).h(0).h(0).i(0).h(messages.size());
            if (messages.isEmpty()) {
                return out.str("暂无预警消息");
            }
            out.h(page.size());
            page.forEach(m -> out.i(Integer.parseInt(m[1])).b(Integer.parseInt(m[2])).str(m[3]).str(m[4]));
            return out;
        }
        if (cmd == 302) {
            // The alert history: the alerts the last price fires, paged by h start, h size.
            List<String[]> fired = new ArrayList<>();
            for (Market.Alert a : market.alerts) {
                String text = fired(a);
                if (text != null) {
                    fired.add(new String[] {String.valueOf(a.id), market.stocks.get(a.code).name, a.code, text});
                }
            }
            List<String[]> page = page(fired, in);
            out.b(2).h(cmd).h(0).h(0).i(0).h(fired.size()).h(page.size());
            page.forEach(f -> out.i(Integer.parseInt(f[0])).str(f[1]).str(f[2]).str(f[3]));
            return out;
        }
        if (cmd == 315) {
            // The user's self-selected codes to watch (b 2, b 1, s[] codes): taken, result 0 and their count.
            in.position(in.position() + 2);
            int n = in.getShort();
            StandInServer.log("quote: 3001/315 watches " + n + " codes");
            return out.b(2).h(cmd).h(0).h(0).i(0).b(0).h(n);
        }
        int lastId = in.remaining() >= 4 ? in.getInt() : 0;
        if (cmd == 307) {
            out.b(2).h(cmd).h(0).h(0).i(0).b(0).h(market.alerts.size());
            for (Market.Alert a : market.alerts) {
                Market.Stock s = market.stocks.get(a.code);
                out.i(a.id).str(a.code).str(s.name).i(Float.floatToIntBits(price(s, a.upper)))
                        .i(Float.floatToIntBits(price(s, a.lower))).i(Float.floatToIntBits(-1)).b(0)
                        .i(Float.floatToIntBits(-1)).b(0).i(Float.floatToIntBits(-1)).b(0).b(0).b(s.decimals);
            }
            return out;
        }
        if (cmd != 305 && cmd != 314) {
            StandInServer.log("quote: 3001 alert command " + cmd + " not served");
            return null;
        }
        out.b(3);
        for (Market.Alert a : market.alerts) {
            Market.Stock s = market.stocks.get(a.code);
            if (a.id > lastId && fired(a) != null) {
                out.h(304).h(0).h(0).i(0).i(a.id).str(a.code).str(s.name).str(fired(a));
            }
        }
        if (out.size() > 1) {
            return out.h(0).h(0).h(0).i(0);
        }
        out.reset();
        out.b(2).h(cmd).h(0).h(0).i(0);
        return cmd == 314 ? out.b(0).i(lastId).h(0) : out;
    }

    /** What an alert says when the last price fires it (at or above upper, at or below lower), else null. */
    private String fired(Market.Alert a) {
        Market.Stock s = market.stocks.get(a.code);
        boolean above = a.upper > 0 && s.last >= a.upper;
        if (!above && !(a.lower > 0 && s.last <= a.lower)) {
            return null;
        }
        String limit = above ? "，已高于预警价" + text(s, a.upper) : "，已低于预警价" + text(s, a.lower);
        return "最新价" + text(s, s.last) + limit;
    }

    /** A float price as scaled by 10^decimals; a negative one (no such limit) as 0. */
    private static int scaled(Market.Stock s, float price) {
        return price < 0 ? 0 : (int) Math.round(price * Math.pow(10, s.decimals));
    }

    /** A price scaled by 10^decimals as the float it stands for; 0 (no such limit) as -1. */
    private static float price(Market.Stock s, int scaled) {
        return scaled == 0 ? -1 : (float) (scaled / Math.pow(10, s.decimals));
    }

    private static String text(Market.Stock s, int scaled) {
        return String.format("%." + s.decimals + "f", scaled / Math.pow(10, s.decimals));
    }

    /**
     * The columns of the app's stock table (StockListScreen, screen 1110), by which a list is
     * sorted: 1 last, 2 change in 1/100 %, 3 change, 4 previous close, 5 volume, 6 amount, 7 high,
     * 8 low, 9 amplitude in 1/100 %, 10 rise speed (0: the data has no intraday series), 11 turnover
     * in 1/100 %, 12 volume ratio x100 (against the last 5 days), 13 P/E x100, 14 bid/ask balance in
     * 1/100 %, 15 outer/inner volume x100; 0 and others sort by code.
     */
    private static long[] columns(Market.Stock s) {
        long bids = 0;
        long asks = 0;
        for (int i = 0; i < 5; i++) {
            asks += s.book[i][1];
            bids += s.book[i + 5][1];
        }
        long average = 0;
        int days = Math.min(5, s.bars.size());
        for (int i = s.bars.size() - days; i < s.bars.size(); i++) {
            average += s.bars.get(i)[5] / days;
        }
        long inner = s.volume - s.outer;
        return new long[] {0, s.last, ratio(s.last - s.preClose, s.preClose), s.last - s.preClose, s.preClose,
            s.volume, s.amount, s.high, s.low, ratio(s.high - s.low, s.preClose), 0,
            ratio(s.volume * s.lot, s.floatShares), average == 0 ? 0 : s.volume * 100 / average,
            s.eps == 0 ? 0 : s.last * 100L / s.eps, ratio(bids - asks, bids + asks), inner == 0 ? 0 : s.outer * 100 / inner};
    }

    /**
     * A share's trading by the end of each minute, from its minute lines: the buy orders and the
     * outer volume fall evenly on the minutes whose price is not below the one before (the previous
     * close before the first), the sell orders and the inner volume on the others. A minute's row:
     * {buy orders, sell orders, buy volume, sell volume, the average price of the buying and of the
     * selling minutes}.
     */
    private static long[][] trading(Market.Stock s) {
        int[][] day = minutes(s);
        boolean[] up = new boolean[241];
        int rising = 0;
        long upSum = 0;
        long downSum = 0;
        for (int k = 0; k < 241; k++) {
            up[k] = day[k][1] >= (k == 0 ? s.preClose : day[k - 1][1]);
            rising += up[k] ? 1 : 0;
            upSum += up[k] ? day[k][1] : 0;
            downSum += up[k] ? 0 : day[k][1];
        }
        int falling = 241 - rising;
        long[][] rows = new long[241][];
        int upTo = 0;
        for (int m = 0; m < 241; m++) {
            upTo += up[m] ? 1 : 0;
            int downTo = m + 1 - upTo;
            rows[m] = new long[] {share(s.orders[0] + s.orders[2] + s.orders[4] + s.orders[6], upTo, rising),
                share(s.orders[1] + s.orders[3] + s.orders[5] + s.orders[7], downTo, falling), share(s.outer, upTo, rising),
                share(s.volume - s.outer, downTo, falling), rising == 0 ? s.last : upSum / rising, falling == 0 ? s.last : downSum / falling};
        }
        return rows;
    }

    private static long share(long total, int part, int whole) {
        return whole == 0 ? 0 : total * part / whole;
    }

    /**
     * 2973 个股分析 of a share, all four parts (h flags 15): its BS point by its 5-day and 10-day
     * average closes (the close tomorrow that would cross each, whether today's close is above
     * them, whether today crossed the 5-day one, and today's volume over the 5 days' average in
     * 1/100); the other members of its board, at most max (0: all), with their net flow (the
     * amount's outer less inner part); its large-order net amounts (today's amount by the ddx line's
     * ddx, and the week's and the month's amounts by its 60-day ddx), ddx and days; its 7-day and
     * 30-day rise and turnover.
     */
    private Out analysis(int max, Market.Stock s, Out out) {
        List<long[]> days = days(s);
        int size = days.size();
        boolean above = s.last > mean(days, 5, 0, 4);
        boolean crossed = size > 1 && above != (days.get(size - 2)[4] > mean(days, 5, 1, 4));
        long volume5 = mean(days, 5, 1, 5);
        out.h(15).b((above ? 1 : 0) | (s.last > mean(days, 10, 0, 4) ? 2 : 0) | (crossed ? 4 : 0));
        long cross5 = mean(days, 4, 0, 4);
        long cross10 = mean(days, 9, 0, 4);
        out.i(cross5).i(cross5).i(cross10).i(cross10).h((int) (volume5 == 0 ? 0 : s.volume * 100 / volume5));
        List<Market.Stock> board = new ArrayList<>();
        market.boards.values().stream().map(market::list).filter(members -> members.contains(s))
                .forEach(members -> members.stream().filter(o -> o != s).forEach(board::add));
        List<Market.Stock> related = board.subList(0, max > 0 ? Math.min(max, board.size()) : board.size());
        out.h(related.size());
        related.forEach(o -> out.str(o.code).str(o.name).b(o.decimals).i(o.last).i(ratio(o.last - o.preClose, o.preClose))
                .h(o.code.startsWith("SH") ? 0 : 1).i(signedPack(o.volume == 0 ? 0 : o.amount * (2 * o.outer - o.volume) / o.volume)));
        long week = s.amount;
        long month = s.amount;
        for (int i = 2; i <= 20 && i <= size; i++) {
            week += i <= 5 ? days.get(size - i)[6] : 0;
            month += days.get(size - i)[6];
        }
        out.i(signedPack(s.amount * s.ddx[0] / 1000)).i(signedPack(week * s.ddx[3] / 1000)).i(signedPack(month * s.ddx[3] / 1000))
                .h(s.ddx[0]).h(s.ddx[3]).b(s.ddx[6]).b(s.ddx[5]);
        return out.i(change(s, 7)).i(turnover(s, 7)).i(change(s, 30)).i(turnover(s, 30));
    }

    /** The mean of field f (4 the close, 5 the volume) of the n days before the last skip ones, as far as the days go back. */
    private static long mean(List<long[]> days, int n, int skip, int f) {
        int to = days.size() - skip;
        int from = Math.max(0, to - n);
        return days.subList(from, to).stream().mapToLong(d -> d[f]).sum() / Math.max(1, to - from);
    }

    /** The in less the out of the flows at i (see flows()). */
    private static long net(long[] flows, int i) {
        return flows[i] - flows[i + 1];
    }

    /** The part of all that h start, h count ask for. */
    private static <T> List<T> page(List<T> all, ByteBuffer in) {
        int start = Math.min(in.getShort(), all.size());
        return all.subList(start, Math.min(all.size(), start + in.getShort()));
    }

    /**
     * The large orders that h start, h count ask for (a negative count: the ones before start; 0:
     * to the end), after writing the cursor (the position after the last one sent) and their number.
     */
    private static List<String[]> orderPage(List<String[]> orders, ByteBuffer in, Out out) {
        int start = Math.min(in.getShort(), orders.size());
        int count = in.getShort();
        int from = count < 0 ? Math.max(0, start + count) : start;
        int to = count < 0 ? start : count == 0 ? orders.size() : Math.min(orders.size(), start + count);
        out.h(to).h(to - from);
        return orders.subList(from, to);
    }

    private static long signedPack(long value) {
        return Long.signum(value) * pack(Math.abs(value));
    }

    /**
     * Money flows in 10^4 yuan (2955 mask bit 12): the day's in and out, the week's in, out and
     * amount, the month's in, out and amount. The day's amount flows in by its outer part of the
     * volume; an earlier day's (a bar's, the 4 and 19 before today) by where it closed between its
     * low and high. A board's are the sums of its members'.
     */
    private long[] flows(Market.Stock s) {
        long[] f = new long[8];
        if (market.boards.containsKey(s.code)) {
            for (Market.Stock member : market.list(market.boards.get(s.code))) {
                long[] m = flows(member);
                java.util.Arrays.setAll(f, i -> f[i] + m[i]);
            }
            return f;
        }
        long in = s.volume == 0 ? 0 : s.amount * s.outer / s.volume;
        f[0] = in / 10000;
        f[1] = (s.amount - in) / 10000;
        for (int i = 0; i <= 19 && i < s.bars.size() + 1; i++) {
            long[] bar = i == 0 ? null : s.bars.get(s.bars.size() - i);
            long amount = i == 0 ? s.amount : bar[6];
            long barIn = i == 0 ? in : bar[2] == bar[3] ? amount / 2 : amount * (bar[4] - bar[3]) / (bar[2] - bar[3]);
            if (i <= 4) {
                f[2] += barIn;
                f[3] += amount - barIn;
                f[4] += amount;
            }
            f[5] += barIn;
            f[6] += amount - barIn;
            f[7] += amount;
        }
        for (int i = 2; i < 8; i++) {
            f[i] /= 10000;
        }
        return f;
    }

    /** The A shares (list 0) of a market (SH, SZ). */
    private List<Market.Stock> shares(String prefix) {
        return market.list(0).stream().filter(s -> s.code.startsWith(prefix)).collect(Collectors.toList());
    }

    /** The stock whose code is the keyword or ends with it (a code without its market), or null. */
    private Market.Stock find(String key) {
        return key.length() < 4 ? null : market.stocks.values().stream().filter(s -> s.code.endsWith(key))
                .findFirst().orElse(null);
    }

    /**
     * The stock's trading day as 241 minutes (09:30 to 11:30, 13:01 to 15:00): time HHMM, price,
     * volume so far. The data has no intraday series, so the price runs straight from the open to
     * the low, the high and the last (to the high first when the day fell), and the day's volume
     * is spread evenly.
     */
    private static int[][] minutes(Market.Stock s) {
        int[] path = s.last >= s.open ? new int[] {s.open, s.low, s.high, s.last} : new int[] {s.open, s.high, s.low, s.last};
        int[][] day = new int[241][3];
        for (int m = 0; m < 241; m++) {
            int leg = Math.min(2, m / 80);
            int clock = m <= 120 ? 930 + m / 60 * 100 + m % 60 : 1300 + (m - 120) / 60 * 100 + (m - 120) % 60;
            day[m][0] = clock % 100 >= 60 ? clock + 40 : clock;
            day[m][1] = path[leg] + (path[leg + 1] - path[leg]) * (m - leg * 80) / 80;
            day[m][2] = (int) (s.volume * (m + 1) / 241);
        }
        return day;
    }

    /**
     * 2944: b 0, h n, n bars (i time, open, high, low, close, volume, amount in 10^4 yuan) of the
     * period (1, 2, 3, 4, 5: 1, 5, 15, 30, 60 minutes of today, time packed as the app's
     * Logger2.formatDate reads it; 7 days, 8 weeks, 9 months of the data's bars and today), the
     * last count of them before the date given (0: all).
     */
    private Out bars(Market.Stock s, int period, int unused, int count, int before, Out out) {
        List<long[]> rows = new ArrayList<>();
        if (period >= 1 && period <= 5) {
            int span = new int[] {1, 5, 15, 30, 60}[period - 1];
            int[][] day = minutes(s);
            int date = market.time.getYear() << 20 | market.time.getMonthValue() << 16 | market.time.getDayOfMonth() << 11;
            for (int m = 0; m < day.length; m++) {
                long volume = day[m][2] - (m == 0 ? 0 : day[m - 1][2]);
                merge(rows, m > 0 && (m == 1 ? span > 1 : (m - 1) % span != 0), date | day[m][0] / 100 << 6 | day[m][0] % 100,
                        day[m][1], day[m][1], day[m][1], day[m][1], volume, volume * s.lot * day[m][1] / pow(s));
            }
        } else {
            List<long[]> days = days(s);
            long group = -1;
            for (long[] d : days) {
                java.time.LocalDate date = java.time.LocalDate.of((int) d[0] / 10000, (int) d[0] / 100 % 100, (int) d[0] % 100);
                long key = period == 8 ? date.toEpochDay() - date.getDayOfWeek().getValue() : period == 9 ? d[0] / 100 : d[0];
                merge(rows, key == group, d[0], d[1], d[2], d[3], d[4], d[5], d[6]);
                group = key;
            }
        }
        rows.removeIf(r -> before != 0 && r[0] >= before);
        List<long[]> sent = rows.subList(Math.max(0, rows.size() - count), rows.size());
        out.b(0).h(sent.size());
        for (long[] r : sent) {
            out.i(r[0]).i(r[1]).i(r[2]).i(r[3]).i(r[4]).i(pack(r[5])).i(pack(r[6] / 10000));
        }
        return out;
    }

    /** The stock's daily bars of the days before, then today's as a bar. */
    private List<long[]> days(Market.Stock s) {
        List<long[]> days = new ArrayList<>(s.bars);
        days.add(new long[] {market.time.getYear() * 10000 + market.time.getMonthValue() * 100
                + market.time.getDayOfMonth(), s.open, s.high, s.low, s.last, s.volume, s.amount});
        return days;
    }

    /** Appends a bar {time, open, high, low, close, volume, amount}, or adds it to the last one. */
    private static void merge(List<long[]> rows, boolean same, long time, long open, long high, long low, long close,
            long volume, long amount) {
        long[] last = same && !rows.isEmpty() ? rows.get(rows.size() - 1) : null;
        if (last == null) {
            rows.add(new long[] {time, open, high, low, close, volume, amount});
        } else {
            last[0] = time;
            last[2] = Math.max(last[2], high);
            last[3] = Math.min(last[3], low);
            last[4] = close;
            last[5] += volume;
            last[6] += amount;
        }
    }

    private static long pow(Market.Stock s) {
        return (long) Math.pow(10, s.decimals);
    }

    /** part / whole in 1/100 %, 0 when whole is 0. */
    private static long ratio(long part, long whole) {
        return whole == 0 ? 0 : part * 10000 / whole;
    }

    /** Change in 1/100 % over the last n days (as far as the data's bars go back). */
    private static long change(Market.Stock s, int n) {
        return s.bars.isEmpty() ? 0 : ratio(s.last - s.bars.get(Math.max(0, s.bars.size() - n))[4],
                s.bars.get(Math.max(0, s.bars.size() - n))[4]);
    }

    /** Turnover in 1/100 % over today and the n - 1 days before (as far as the data's bars go back). */
    private static long turnover(Market.Stock s, int n) {
        long volume = s.volume;
        for (int i = Math.max(0, s.bars.size() - n + 1); i < s.bars.size(); i++) {
            volume += s.bars.get(i)[5];
        }
        return ratio(volume * s.lot, s.floatShares);
    }

    /** A volume or amount packed as the app's NumberFormatter.unpackLong widens it. */
    private static long pack(long value) {
        return value < 0x40000000 ? value : 0x40000000 + value / 10000;
    }

    private static String str(ByteBuffer in) {
        byte[] bytes = new byte[in.getShort() & 0xffff];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String hex(ByteBuffer in) {
        StringBuilder text = new StringBuilder();
        while (in.hasRemaining()) {
            text.append(String.format("%02x", in.get()));
        }
        return text.toString();
    }
}
