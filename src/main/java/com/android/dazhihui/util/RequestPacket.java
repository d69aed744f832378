/*
 * Serializes a RequestFrame into a byte array that begins with a little-endian header. The header
 * holds a two-byte function id, two zero bytes and a two-byte body length. The second constructor
 * then adds four bytes of flags, and the body follows last. Any exception leaves data null.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.net.RequestFrame;

import java.io.ByteArrayOutputStream;

public final class RequestPacket {
    private byte[] data;

    public final byte[] getData() {
        return this.data;
    }

    public RequestPacket(RequestFrame packet) {
        this.data = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // Example: function id 3001 (0x0BB9) is written as 0xB9, then 0x0B.
            byteArrayOutputStream.write(packet.getFuncId() & 0xff);
            byteArrayOutputStream.write((packet.getFuncId() >>> 8) & 0xff);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(0);
            // Only the low 16 bits of the body length are kept; a 300-byte body gives 0x2C, then
            // 0x01.
            byteArrayOutputStream.write(packet.toByteArray().length & 0xff);
            byteArrayOutputStream.write((packet.toByteArray().length >>> 8) & 0xff);
            byteArrayOutputStream.write(packet.toByteArray());
            this.data = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
        }
    }

    public RequestPacket(RequestFrame packet, int flags) {
        this.data = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            byteArrayOutputStream.write(packet.getFuncId() & 255);
            byteArrayOutputStream.write(packet.getFuncId() >>> 8 & 255);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(0);
            byteArrayOutputStream.write(packet.toByteArray().length & 255);
            byteArrayOutputStream.write(packet.toByteArray().length >>> 8 & 255);
            // flags follows the length, lowest byte first.
            byteArrayOutputStream.write(flags >>> 0 & 255);
            byteArrayOutputStream.write(flags >>> 8 & 255);
            byteArrayOutputStream.write(flags >>> 16 & 255);
            byteArrayOutputStream.write(flags >>> 24 & 255);
            byteArrayOutputStream.write(packet.toByteArray());
            this.data = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (Exception e) {
        }
    }
}
