/*
 * Packs TradePacket2 frames into one body and splits a body back into frames. A frame is only a
 * type and a reference to its payload, with no checksum or encryption.
 */
package com.android.dazhihui.trade.protocol;

import java.util.Vector;

/**
 * One frame of the old packet protocol that goes by HTTP to the quote server: 1902 (self-stock
 * sync, sent as request 1902) and 1903 (service info, sent as request 1904). A body is one or
 * more frames back to back, each: type (int), payload length (int), payload, little-endian. The
 * reply frames carry the type of the request frame; their payloads are TradePacket streams.
 */
public final class TradePacket2 {
    private final int type;
    private final byte[] data;

    public TradePacket2(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public final int getType() {
        return this.type;
    }

    public final byte[] getData() {
        return this.data;
    }

    public static byte[] encode(TradePacket2[] packets) {
        TradePacket out = new TradePacket();
        for (TradePacket2 packet : packets) {
            out.writeInt(packet.type);
            // The length is taken from the array, so a null payload throws NullPointerException
            // here.
            out.writeInt(packet.data.length);
            out.writeBytes(packet.data);
        }
        return out.toBytes();
    }

    /** The whole frames in data; an incomplete frame at the end is left out. */
    public static TradePacket2[] decode(byte[] data) {
        TradePacket in = new TradePacket(data);
        Vector<TradePacket2> packets = new Vector<TradePacket2>();
        // 8 is the size of the type and length header; with fewer bytes left, no further frame can
        // start.
        while (in.getLength() >= 8) {
            int type = in.readInt();
            int length = in.readInt();
            // A negative or too-long length ends the loop instead of throwing: with 20 bytes after
            // the header, a length of 30 drops that frame and everything after it.
            if (length < 0 || length > in.getLength()) {
                break;
            }
            packets.addElement(new TradePacket2(type, in.readBytes(length)));
        }
        TradePacket2[] result = new TradePacket2[packets.size()];
        packets.copyInto(result);
        return result;
    }
}
