/*
 * Wraps either a RequestFrame for writing or a PacketReader over a byte array for reading. Each
 * instance works in one direction only: the fields of the other direction stay null, so calling
 * one of its methods throws NullPointerException. The static create and toText convert message
 * text to and from UTF-8 without any stream.
 */
package com.android.dazhihui.trade.protocol;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

/**
 * A little-endian byte stream, written with new TradePacket() or read from new TradePacket(bytes).
 * The key exchange of the trade protocol (see TradePacket3) and the payloads of TradePacket2
 * frames are laid out with it. It writes and reads what net.RequestFrame and net.PacketReader do:
 * int = 4 bytes, low byte first; boolean = 1 byte, 0 is false; string = 2-byte byte length and
 * UTF-8 bytes; string array = 2-byte count and the strings (a null array is sent as count 0).
 *
 * <p>The text of a trade message (see TradeResponse) is UTF-8: create and toText convert it.
 */
public final class TradePacket {
    private static final Charset TEXT_CHARSET = Charset.forName("UTF-8");

    private final RequestFrame out;
    private final ByteArrayInputStream source;
    private final PacketReader in;

    public TradePacket() {
        this.out = new RequestFrame((byte) 0);
        this.source = null;
        this.in = null;
    }

    public TradePacket(byte[] data) {
        this.out = null;
        this.source = new ByteArrayInputStream(data);
        this.in = new PacketReader(this.source);
    }

    /** The bytes of a trade message text; the empty text gives the empty payload of a keep-alive. */
    public static byte[] create(String text) {
        return text.getBytes(TEXT_CHARSET);
    }

    /** The trade message text held in the bytes. */
    public static String toText(byte[] data) {
        return new String(data, TEXT_CHARSET);
    }

    public final void writeInt(int value) {
        this.out.writeInt(value);
    }

    public final void writeBytes(byte[] data) {
        this.out.writeBytes(data);
    }

    public final void writeString(String value) {
        this.out.writeString(value);
    }

    public final void writeStringArray(String[] values) {
        // Writing the count 0 alone gives a null array the same bytes as an empty one.
        if (values == null) {
            this.out.writeShort(0);
        } else {
            this.out.writeStringArray(values);
        }
    }

    public final byte[] toBytes() {
        return this.out.toByteArray();
    }

    public final boolean readBoolean() {
        // Any non-zero byte reads as true, not only 1.
        return this.in.readByte() != 0;
    }

    public final int readInt() {
        return this.in.readInt();
    }

    /**
     * Takes exactly length bytes; callers check getLength first, as TradePacket2.decode does
     * before it asks for a payload.
     */
    public final byte[] readBytes(int length) {
        return this.in.readBytes(length);
    }

    public final String readString() {
        return this.in.readString();
    }

    public final String[] readStringArray() {
        return this.in.readStringArray();
    }

    /** The number of bytes not read yet. */
    public final int getLength() {
        // available of a ByteArrayInputStream is the number of its bytes not yet consumed;
        // TradePacket2.decode tests it before each header and each payload.
        return this.source.available();
    }
}
