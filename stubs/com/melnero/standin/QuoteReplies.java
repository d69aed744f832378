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

    private final Market market;
    private final StandInServer server;

    QuoteReplies(Market market, StandInServer server) {
        this.market = market;
        this.server = server;
    }

    /**
     * One reply packet for one request packet, frames in request order. Frames the app reads
     * nothing from (2925, 2946, 2952, 3000) get none; the replies that force the app out or
     * re-login (2907, 2946, 2948) and 2954 (its reader's decoder is missing) are never sent. The
     * reply always holds a frame, as an empty one would stall the app's socket reader.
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
        switch (id) {
            case 1000: {
                str(in);
                String systemId = str(in);
                // labels[0] is the quote server the app uses from then on; the ignored array, the
                // notice, the version, no download (hasNewVersion 0), flags, the device id, and no
                // cloud trade server groups (TODO with the trade port).
                out.strs(server.getAddress()).strs().str(market.notice).str(market.version).str("");
                out.b(0).b(0).b(0).b(0).h(0).str(systemId).h(0).b(0).strs().h(0);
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
                if (cmd != 114) {
                    StandInServer.log("quote: 2972 tunnel command " + cmd + " not served");
                    return null;
                }
                Out body = new Out().i(market.noticeId).str(market.notice);
                out.b(0).h(cmd).h(0).h(body.size());
                out.write(body.toByteArray(), 0, body.size());
                return out;
            }
            case 2955:
                return list(in, out);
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
            List<Market.Stock> members = market.list(listId);
            Comparator<Market.Stock> order = column > 0 && column < 16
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
                // Meaning unknown to the app's readers: zeros.
                out.h(0).h(0).i(0).i(0).i(0).b(0).b(0);
            }
            if ((mask & 0x1000) != 0) {
                // Fund flows (today, 5 and 30 days): the data has none.
                out.i(0).i(0).i(0).i(0).i(0).i(0).i(0).i(0);
            }
            if ((mask & 0x8000) != 0) {
                out.b(s.margin);
            }
        }
        return out;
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
