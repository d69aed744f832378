/*
 * Checks the wire layout of a RequestFrame wrapped in a RequestPacket. It writes one value of each
 * supported kind, then reads the packet back with PacketReader and checks every field in write
 * order. A trailing check makes sure no byte is left over.
 */
package com.android.dazhihui.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.android.dazhihui.util.RequestPacket;

import java.util.Vector;

import org.junit.Test;

/**
 * A tunnelled alert command (3001 carries a RequestPacket with the sync index as flags) as the app
 * writes it, read back the way the server and the app's own PacketReader read it.
 */
public class RequestFrameTest {

    @Test
    public void tunnelPacketReadsBackThroughPacketReader() {
        RequestFrame frame = new RequestFrame(307);
        frame.writeString("SH600000");
        frame.writeShort(-12);
        frame.writeInt(1234567);
        Vector<String> codes = new Vector<String>();
        codes.add("SZ000001");
        codes.add("浦发银行");
        frame.writeStringVector(codes);
        frame.writeLong(20261214093000L);
        byte[] body = frame.toByteArray();

        // The packet must start with the command 307, then a zero short, then the body length,
        // then the flags int, then the body fields in the order they were written.
        PacketReader in = new PacketReader(new RequestPacket(frame, 0x01020304).getData());
        assertEquals(307, in.readUnsignedShort());
        assertEquals(0, in.readUnsignedShort());
        assertEquals(body.length, in.readUnsignedShort());
        assertEquals(0x01020304, in.readInt());
        assertEquals("SH600000", in.readString());
        assertEquals(-12, in.readShort());
        assertEquals(1234567, in.readInt());
        assertEquals(codes, in.readStringVector());
        assertEquals(20261214093000L, in.readLong());
        // An empty remainder shows that the header and body lengths add up exactly, with no
        // padding.
        assertArrayEquals(new byte[0], in.readRemaining());
    }
}
