/*
 * Keeps the server's market list in RMS and reads it back. handleConfigPacket stores the raw bytes
 * of the 2500 reply under MARKET_TYPE. load later parses those bytes, field by field, into a
 * MarketTypeList. Until anything has been stored, load returns the three built-in arrays instead.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;

/**
 * The market list of StockListScreen, CashRankingScreen and WorldMarketScreen. The server sends
 * it in reply to 2500 as h default index, h n, then n times (i screen id, s name, h 2955 list id);
 * the last one received is kept in RMS under MARKET_TYPE. Until one has come the built-in list
 * below is used, whose list ids are the screen ids less 20000.
 */
public final class MarketTypeLoader {

    /**
     * The three built-in arrays are parallel: entry i of CODES, NAMES and TYPES describes one
     * market, and load passes them with default index 0, the first entry.
     */
    private static final int[] CODES = {20101, 20102, 20105, 20017, 20109, 20104, 20110};
    private static final String[] NAMES = {"上证A股", "深证A股", "板块", "基金", "外汇行情", "全球指数", "贵金属"};
    private static final int[] TYPES = {101, 102, 105, 17, 109, 104, 110};

    /** The stored market list, or the built-in one; the caller closes rms. */
    public static MarketTypeList load(RmsAdapter rms, WindowsManager screen) {
        byte[] data = rms.getBytes("MARKET_TYPE");
        // Nothing stored yet, so the built-in list is used.
        if (data == null) {
            return new MarketTypeList(CODES, NAMES, TYPES, 0);
        }
        PacketReader reader = new PacketReader(data);
        int defaultIndex = reader.readShort();
        int count = reader.readShort();
        int[] codes = new int[count];
        String[] names = new String[count];
        int[] types = new int[count];
        // Each entry is read as an int code, a string name and a short list id, in that order;
        // count sets the array lengths, so a count of 0 gives empty arrays.
        for (int i = 0; i < count; i++) {
            codes[i] = reader.readInt();
            names[i] = reader.readString();
            types[i] = reader.readShort();
        }
        return new MarketTypeList(codes, names, types, defaultIndex);
    }

    /** Keeps the market list of a 2500 reply, if the response holds one. */
    public static void handleConfigPacket(Response response, WindowsManager screen) {
        byte[] data = response.getResponse(2500);
        if (data == null) {
            return;
        }
        // The whole reply is stored as it came and replaces any earlier list; this method closes
        // its own adapter, unlike load.
        RmsAdapter rms = new RmsAdapter(screen);
        rms.putBytes("MARKET_TYPE", data);
        rms.close();
    }
}
