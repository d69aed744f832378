/*
 * Decodes little-endian binary fields from a stream or byte array: fixed-width integers, floats,
 * length-prefixed byte arrays and UTF-8 strings, and counted lists of these. Every read consumes
 * bytes from the one wrapped DataInputStream in call order, so callers must invoke the readers in
 * the exact field order of the message. Most multi-byte readers swallow IOException and return 0,
 * null or a partly zero-filled array on a short stream. readByte and readBytes throw
 * RuntimeException instead.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class PacketReader {
    private DataInputStream input;
    private ByteArrayInputStream byteInput;
    private boolean closed = false;
    private int count = 0;

    public PacketReader(InputStream in) {
        input = new DataInputStream(in);
    }

    public PacketReader(byte[] data) {
        this.byteInput = new ByteArrayInputStream(data);
        this.input = new DataInputStream(byteInput);
        try {
            this.input.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the next byte sign-extended, so values range from -128 to 127. End of stream or any
     * read failure becomes a RuntimeException with no message or cause.
     */
    public final int readByte() {
        try {
            int readKey = input.readByte();
            return readKey;
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * Blocks until exactly len bytes are read. On a short stream readFully fails, and that failure
     * is rethrown as a bare RuntimeException.
     */
    public final byte[] readBytes(int len) {
        try {
            byte[] b = new byte[len];
            input.readFully(b);
            return b;
        } catch (Exception e) {
            throw new RuntimeException();
        }
    }

    /**
     * Sign-extends a little-endian 16-bit value: when bit 15 is set, ~(value - 1) & 0xFFFF is the
     * magnitude. Example: 0xFFFE becomes 0xFFFD, which is inverted and masked to 2, so -2 is
     * returned.
     */
    public final int readShort() {
        int value = readUnsignedShort();
        if ((value >> 15) != 0) {
            return (~(value - 1) & 0xFFFF) * -1;
        }
        return value;
    }

    // type 0: 2-byte length prefix, otherwise 4-byte length prefix
    public final byte[] readByteArray(int type) {
        // If a 4-byte length reads as negative, this allocation throws NegativeArraySizeException,
        // which is not caught here. A zero length returns an empty array without reading.
        byte[] revValue = new byte[type == 0 ? readUnsignedShort() : readIntLE()];
        if (revValue.length != 0) {
            System.currentTimeMillis();
            int total = 0;
            try {
                // read may return fewer bytes than asked, so the loop advances total until the
                // array is full. End of stream or an IOException stops it, and the unread tail
                // stays zero.
                while (total < revValue.length) {
                    int n = input.read(revValue, total, revValue.length - total);
                    if (n == -1) {
                        throw new IOException();
                    }
                    total += n;
                }
            } catch (IOException e) {
            }
        }
        return revValue;
    }

    /**
     * The low byte comes first: bytes 0x34, 0x12 give 0x1234. The result lies in 0 to 65535, and
     * is 0 when either byte is past the end of the stream.
     */
    public final int readUnsignedShort() {
        int result = 0;
        try {
            int ch1 = input.read();
            int ch2 = input.read();
            if ((ch1 | ch2) < 0) {
                throw new EOFException();
            }
            result = (ch1 << 0) + (ch2 << 8);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Issues a single read, which may fill only part of b. Unfilled bytes stay zero, and the short
     * count is not reported.
     */
    public final byte[] readFixedBytes(int len) {
        byte[] b = new byte[len];
        try {
            input.read(b);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * For any int from readIntLE, ~(value - 1) * -1 equals value, so both branches return the same
     * number. For example, -2 gives value - 1 = -3, ~(-3) = 2, and 2 times -1 = -2.
     */
    public final int readInt() {
        int value = readIntLE();
        if ((value >> 31) != 0) {
            return (~(value - 1) & (~0)) * -1;
        }
        return value;
    }

    public final int readInt24() {
        int result = 0;
        try {
            int ch1 = input.read();
            int ch2 = input.read();
            int ch3 = input.read();
            if ((ch1 | ch2 | ch3) < 0) {
                throw new EOFException();
            }
            result = (ch1 << 0) + (ch2 << 8) + (ch3 << 16);
            // Sign-extends from bit 23: the mask (~0) >>> 8 is 0xFFFFFF. For example, 0xFFFFFE
            // becomes 0xFFFFFD, which is inverted and masked to 2, and -2 is returned.
            if ((result >> 23) != 0) {
                return (~(result - 1) & (~0) >>> 8) * -1;
            }
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Assembles four bytes low-first: 0x78 0x56 0x34 0x12 gives 0x12345678. The fourth byte lands
     * in the sign bit, so any int value can result. Returns 0 on a short stream.
     */
    public final int readIntLE() {
        int result = 0;
        try {
            int ch1 = input.read();
            int ch2 = input.read();
            int ch3 = input.read();
            int ch4 = input.read();
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
            }
            result = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
        } catch (IOException e) {
        }
        return result;
    }

    public final float readFloat() {
        try {
            return Float.intBitsToFloat(readIntLE());
        } catch (Exception e) {
            return 0.0f;
        }
    }

    public final int[] readIntArray() {
        int[] rs = new int[readUnsignedShort()];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = readIntLE();
        }
        return rs;
    }

    public final long readLong() {
        long result = 0;
        try {
            long ch1 = input.read();
            long ch2 = input.read();
            long ch3 = input.read();
            long ch4 = input.read();
            long ch5 = input.read();
            long ch6 = input.read();
            long ch7 = input.read();
            long ch8 = input.read();
            if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
                throw new EOFException();
            }
            result = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24)
                    + (ch5 << 32) + (ch6 << 40) + (ch7 << 48) + (ch8 << 56);
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Reads a 2-byte little-endian byte length, then UTF-8 bytes with one read call. An I/O
     * failure returns null rather than an empty string.
     */
    public final String readString() {
        String s = null;
        try {
            byte[] strByte = new byte[readUnsignedShort()];
            input.read(strByte);
            s = new String(strByte, "UTF-8");
        } catch (IOException e) {
        }
        return s;
    }

    public final String[] readStringArray() {
        String[] rs = new String[readUnsignedShort()];
        for (int i = 0; i < rs.length; i++) {
            rs[i] = readString();
        }
        return rs;
    }

    /**
     * Copies exactly the number of bytes available() reports at call time, which on a network
     * stream can be fewer than the rest of the message.
     */
    public final byte[] readRemaining() {
        try {
            byte[] b = new byte[input.available()];
            for (int i = 0; i < b.length; i++) {
                b[i] = input.readByte();
            }
            return b;
        } catch (IOException e) {
            return null;
        }
    }

    public final Vector readStringVector() {
        int size = readUnsignedShort();
        Vector vector = new Vector(size);
        for (int i = 0; i < size; i++) {
            vector.addElement(readString());
        }
        return vector;
    }

    /**
     * Despite the Integer type, each element is one signed byte from readByte, read after a 2-byte
     * count.
     */
    public final Vector<Integer> readIntegerVector() {
        int size = readUnsignedShort();
        Vector<Integer> vector = new Vector<Integer>(size);
        for (int i = 0; i < size; i++) {
            vector.addElement(new Integer(readByte()));
        }
        return vector;
    }

    public final void close() {
        try {
            input.close();
        } catch (IOException e) {
        }
    }
}
