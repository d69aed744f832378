/*
 * Accumulates the payload of one request frame: a function id plus bytes written into an in-memory
 * buffer. Multi-byte numbers are written lowest byte first by hand. Strings go out as a 16-bit
 * length followed by UTF-8 bytes, and collections as a 16-bit count followed by their elements.
 * Request2.encode reads getFuncId and toByteArray to lay out each frame's header and payload.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class RequestFrame {
    private ByteArrayOutputStream buffer;
    private int funcId;
    private DataOutputStream out;
    /**
     * Set true only by the no-argument constructor, which also leaves funcId 0.
     */
    private boolean unframed;

    public RequestFrame() {
        this.buffer = null;
        this.out = null;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
        this.funcId = 0;
        this.unframed = true;
    }

    /**
     * The byte is sign-extended, so (byte) -1 yields funcId -1.
     */
    public RequestFrame(byte id) {
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
        this.funcId = id;
    }

    public RequestFrame(int functionId) {
        this.buffer = null;
        this.out = null;
        this.buffer = new ByteArrayOutputStream();
        this.out = new DataOutputStream(this.buffer);
        this.funcId = functionId;
        this.unframed = false;
    }

    public final int getFuncId() {
        return this.funcId;
    }

    /**
     * Writes the IEEE 754 bit pattern through writeInt, so it is little-endian like the other
     * numbers.
     */
    public final void writeFloat(float value) {
        try {
            writeInt(Float.floatToIntBits(value));
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    public final void writeByte(int value) {
        try {
            this.out.writeByte(value);
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Eight bytes, lowest first; 1 becomes 01 00 00 00 00 00 00 00.
     */
    public final void writeLong(long value) {
        try {
            this.out.write((int) ((value >>> 0) & 255));
            this.out.write((int) ((value >>> 8) & 255));
            this.out.write((int) ((value >>> 16) & 255));
            this.out.write((int) ((value >>> 24) & 255));
            this.out.write((int) ((value >>> 32) & 255));
            this.out.write((int) ((value >>> 40) & 255));
            this.out.write((int) ((value >>> 48) & 255));
            this.out.write((int) ((value >>> 56) & 255));
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Failures are swallowed; getBytes runs first, so a null value writes nothing at all. Strings
     * over 65 535 UTF-8 bytes keep only the low 16 bits of their length.
     */
    public final void writeString(String value) {
        try {
            byte[] bytes = value.getBytes("UTF-8");
            writeShort(bytes.length);
            this.out.write(bytes);
        } catch (Exception ex) {
        }
    }

    public final void writeStringVector(Vector strings) {
        int i = 0;
        int count = strings.size();
        writeShort(count);
        while (i < count) {
            writeString((String) strings.elementAt(i));
            i++;
        }
    }

    /**
     * count is clamped to what remains after offset: size 5, offset 3, count 4 gives count 2 and
     * writes elements 3 and 4. An offset past the end makes count negative, so its low 16 bits are
     * written and no strings follow.
     */
    public final void writeStringRange(Vector strings, int offset, int count) {
        int i;
        int total = strings.size();
        if (count + offset > total) {
            count = total - offset;
        }
        writeShort(count);
        for (i = offset; i < offset + count; i++) {
            writeString((String) strings.elementAt(i));
        }
    }

    public final void writeBytes(byte[] data) {
        for (int i : data) {
            writeByte(i);
        }
    }

    /**
     * firstLen 0 selects a 16-bit length prefix, any other value a 32-bit one.
     */
    public final void writeByteArray(byte[] data, int firstLen) {
        if (firstLen == 0) {
            writeShort(data.length);
        } else {
            writeInt(data.length);
        }
        for (int i : data) {
            writeByte(i);
        }
    }

    public final void writeIntArray(int[] values) {
        writeShort(values.length);
        for (int i : values) {
            writeInt(i);
        }
    }

    public final void writeStringArray(String[] strings) {
        writeShort(strings.length);
        for (String string : strings) {
            writeString(string);
        }
    }

    /**
     * Keeps only the low 16 bits; 0x1234 is written as 34 12.
     */
    public final void writeShort(int value) {
        int low = (value >>> 0) & 255;
        int high = (value >>> 8) & 255;
        try {
            this.out.write(low);
            this.out.write(high);
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Writes the count first, then the strings from last to first.
     */
    public final void writeStringListReversed(Vector strings) {
        int count = strings.size();
        writeShort(count);
        for (int i = count - 1; i >= 0; i--) {
            writeString((String) strings.elementAt(i));
        }
    }

    public final void writeReversedStrings(Vector strings) {
        int count = strings.size();
        writeShort(count);
        for (int i = count - 1; i >= 0; i--) {
            writeString((String) strings.elementAt(i));
        }
    }

    public final byte[] toByteArray() {
        return this.buffer.toByteArray();
    }

    /**
     * Each Integer is narrowed to its low byte.
     */
    public final void writeByteVector(Vector<Integer> values) {
        int count = values.size();
        writeShort(count);
        for (int i = 0; i < count; i++) {
            writeByte(values.elementAt(i).byteValue());
        }
    }

    public final void writeInt(int value) {
        int b0 = (value >>> 0) & 255;
        int b1 = (value >>> 8) & 255;
        int b2 = (value >>> 16) & 255;
        int b3 = (value >>> 24) & 255;
        try {
            this.out.write(b0);
            this.out.write(b1);
            this.out.write(b2);
            this.out.write(b3);
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Afterwards the streams are null: numeric writes throw RuntimeException, writeString silently
     * writes nothing, and toByteArray throws. Errors while closing are ignored.
     */
    public final void close() {
        try {
            if (this.out != null) {
                this.out.close();
            }
            if (this.buffer != null) {
                this.buffer.close();
            }
            this.out = null;
            this.buffer = null;
        } catch (IOException e) {
        }
    }
}
