/*
 * Builds and parses the checksummed trade frames and keeps the key-exchange state in static fields
 * that every frame of the process shares. encode numbers frames from a static counter and encrypts
 * session messages once setSessionKey has set a key. decode decrypts only frames that carry a key
 * id, with the same static key. The key must therefore be set between the key-exchange reply and
 * the first encrypted request; setting null returns to plain payloads.
 */
package com.android.dazhihui.trade.protocol;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Vector;

/**
 * One frame of the trade protocol (Request2 ports 20000 and 21000, Response funcIds over 10000).
 * A body is one or more frames back to back; the trade socket reads them one at a time. Frame,
 * little-endian:
 * <pre>
 *  0 int  checksum   TradeChecksum of bytes 4 to the end
 *  4 byte group      0
 *  5 byte user type  0
 *  6 int  type       13 key exchange, 14 message of a session, 15 message outside a session
 * 10 int  sequence   number of the frame among those this client sent
 * 14 int  key id     the session key the payload is encrypted with, 0 for a plain payload
 * 18 int  length     of the payload
 * 22      payload
 * </pre>
 * A reply frame has the type of its request and answers requests in the order they were sent.
 * The payload of types 14 and 15 is the bytes of a TradeResponse message; an empty type-14 frame
 * is the keep-alive and is answered by an empty frame.
 *
 * <p>Key exchange (type 13), request payload (a TradePacket stream): client info, int 0, broker
 * id (the strings as stringToBytes gives them), the 16-byte client random of createRandom, and a
 * seed int with no zero byte. Reply payload: boolean ok, 16-byte server random, 16 bytes check,
 * int key id. The session key is CryptoUtil.digest(server random, the UTF-8 broker key, client
 * random) and check is CipherHelper.decrypt(server random, session key). Once the client has set
 * the key with setSessionKey, the payloads of its type-14 frames are encrypted with
 * CipherHelper.decrypt(payload, key) and carry the key id; a reply frame with a key id is
 * decrypted the same way.
 */
public final class TradePacket3 {
    /**
     * 4 checksum bytes, 2 single bytes and 4 ints of 4 bytes: 4 + 2 + 16 = 22.
     */
    private static final int HEADER_LENGTH = 22;
    private static final int SESSION_MESSAGE = 14;
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Null means payloads are sent in the clear with key id 0.
     */
    private static byte[] sessionKey = null;
    private static int sessionKeyId = 0;
    /**
     * Incremented before use, so the first frame of the process is number 1; setSessionKey leaves
     * it unchanged.
     */
    private static int sequence = 0;

    private final int type;
    private final byte[] data;

    /** A message of the session. */
    public TradePacket3(byte[] data) {
        this(SESSION_MESSAGE, data);
    }

    public TradePacket3(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /** The payload, decrypted for a received frame. */
    public final byte[] getData() {
        return this.data;
    }

    public static byte[] encode(TradePacket3[] packets) {
        RequestFrame out = new RequestFrame((byte) 0);
        for (TradePacket3 packet : packets) {
            byte[] payload = packet.data;
            int keyId = 0;
            // Key-exchange (13) and out-of-session (15) frames stay plain even when a key is set.
            if (packet.type == SESSION_MESSAGE && sessionKey != null) {
                payload = CipherHelper.decrypt(payload, sessionKey);
                keyId = sessionKeyId;
            }
            RequestFrame frame = new RequestFrame((byte) 0);
            frame.writeByte(0);
            frame.writeByte(0);
            frame.writeInt(packet.type);
            frame.writeInt(++sequence);
            frame.writeInt(keyId);
            frame.writeInt(payload.length);
            frame.writeBytes(payload);
            // The checksum covers everything from the group byte on, so it is computed over this
            // inner frame and written in front of it.
            byte[] checked = frame.toByteArray();
            out.writeInt(TradeChecksum.compute(checked));
            out.writeBytes(checked);
        }
        return out.toByteArray();
    }

    /** The whole frames in data; an incomplete frame at the end is left out. */
    public static TradePacket3[] decode(byte[] data) {
        PacketReader in = new PacketReader(data);
        Vector<TradePacket3> packets = new Vector<TradePacket3>();
        int offset = 0;
        // offset follows how far the reader has gone, since the PacketReader is never asked for
        // its position.
        while (data.length - offset >= HEADER_LENGTH) {
            // Checksum, group, user type and, further down, sequence are read only to skip them;
            // the checksum is not compared.
            in.readInt();
            in.readByte();
            in.readByte();
            int type = in.readInt();
            in.readInt();
            int keyId = in.readInt();
            int length = in.readInt();
            // With 30 bytes left there is room for a payload of 8, so a length of 9 ends decoding
            // with the frames found so far.
            if (length < 0 || length > data.length - offset - HEADER_LENGTH) {
                break;
            }
            byte[] payload = in.readBytes(length);
            // Any non-zero key id is decrypted with the current key; it is not compared with
            // sessionKeyId.
            if (keyId != 0 && sessionKey != null) {
                payload = CipherHelper.decrypt(payload, sessionKey);
            }
            packets.addElement(new TradePacket3(type, payload));
            offset += HEADER_LENGTH + length;
        }
        TradePacket3[] result = new TradePacket3[packets.size()];
        packets.copyInto(result);
        return result;
    }

    /** 16 random bytes: the client random of a key exchange. */
    public static byte[] createRandom() {
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        return random;
    }

    /** A random int: the seed of a key exchange. */
    public static int nextSeed() {
        return RANDOM.nextInt();
    }

    /** Sets the session key the exchange agreed on; null ends the session's encryption. */
    public static void setSessionKey(byte[] key, int keyId) {
        sessionKey = key;
        sessionKeyId = keyId;
    }

    public static boolean equalsBytes(byte[] a, byte[] b) {
        // Compares contents, not references; two nulls are equal, a null and an array are not.
        return Arrays.equals(a, b);
    }

    /** A string of the key exchange: its UTF-8 bytes and a 0 byte. */
    public static byte[] stringToBytes(String text) {
        byte[] bytes = TradePacket.create(text);
        // copyOf pads with zero, so the added last byte is the terminator: "ab" gives 3 bytes, the
        // last one 0.
        return Arrays.copyOf(bytes, bytes.length + 1);
    }
}
