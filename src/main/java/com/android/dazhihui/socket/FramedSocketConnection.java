/*
 * Reads trade packets framed as a 22-byte header plus a payload. The first four header bytes hold
 * a checksum and the last four hold the payload length, both little-endian. readPacket checks the
 * checksum and returns header and payload joined, or null on a short read, a negative length or a
 * mismatch. It overrides SocketConnection.readPacket, so readResponse uses this framing whenever
 * it chooses readPacket on a connection of this type.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.trade.protocol.TradeChecksum;
import com.android.dazhihui.util.Logger2;

import java.io.IOException;
import java.io.InputStream;

public final class FramedSocketConnection extends SocketConnection {
    /**
     * Reused across calls; each readPacket overwrites it before use.
     */
    private byte[] header = new byte[22];
    private int expectedChecksum = 0;

    /**
     * Returns target.length when the array is filled, -1 at end of stream, or the count so far if
     * read returns 0 or throws. Callers compare the result with the length they need.
     */
    private int readFully(byte[] target) {
        byte[] buffer = new byte[target.length];
        int remaining = buffer.length;
        int totalRead = 0;
        while (remaining > 0) {
            try {
                int bytesRead = inputStream.read(buffer, 0, remaining);
                if (bytesRead < 0) {
                    totalRead = -1;
                } else if (bytesRead == 0) {
                    totalRead = buffer.length - remaining;
                } else {
                    System.arraycopy(buffer, 0, target, totalRead, bytesRead);
                    totalRead += bytesRead;
                    remaining -= bytesRead;
                    continue;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            break;
        }
        return totalRead;
    }

    /**
     * Builds a little-endian int from the four bytes at offset: 10 00 00 00 decodes to 16. Returns
     * -1 for a null buffer.
     */
    private static int decodeIntLE(byte[] bufs, int offset) {
        int rs = -1;
        if (bufs != null) {
            int offset2 = offset + 1;
            int rs2 = (bufs[offset] & 255) << 0;
            int offset3 = offset2 + 1;
            int rs3 = rs2 | ((bufs[offset2] & 255) << 8) | ((bufs[offset3] & 255) << 16);
            int offset4 = offset3 + 1;
            rs = rs3 | ((bufs[offset4] & 255) << 24);
        }
        return rs;
    }

    private static void dumpPacket(byte[] packet) {
        if (AppGlobals.isPending) {
            System.out.println("Trade Packet CRC Content Start...");
            int index = 0;
            while (index < packet.length) {
                String str = Integer.toHexString(packet[index] & 255);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                System.out.print(str.toUpperCase() + " ");
                if (index == packet.length - 1) {
                    System.out.print("\n");
                }
                index++;
            }
            System.out.println("Trade Packet CRC Content End...");
        }
    }

    @Override
    protected final byte[] readPacket(InputStream in) {
        byte[] result = null;
        if (in == null) {
            return null;
        }
        try {
            Logger2.log("incoming data len: " + in.available());
            if (readFully(header) != header.length) {
                return null;
            }
            int payloadLength = decodeIntLE(header, header.length - 4);
            expectedChecksum = decodeIntLE(header, 0);
            // A length whose top bit is set decodes as negative and is rejected before any
            // allocation.
            if (payloadLength < 0) {
                return null;
            }
            byte[] payload = new byte[payloadLength];
            if (readFully(payload) != payloadLength) {
                return null;
            }
            // the checksum covers the header without its first 4 bytes, plus the payload
            byte[] credPacket = new byte[((payloadLength + 22) - 4)];
            // 18 is 22 minus the 4 checksum bytes. For example, a 10-byte payload gives a 28-byte
            // checked buffer and a 32-byte returned packet.
            System.arraycopy(header, 4, credPacket, 0, 18);
            System.arraycopy(payload, 0, credPacket, 18, payloadLength);
            if (TradeChecksum.compute(credPacket) != expectedChecksum) {
                return null;
            }
            byte[] packet = new byte[(payloadLength + 22)];
            System.arraycopy(header, 0, packet, 0, 22);
            System.arraycopy(payload, 0, packet, 22, payloadLength);
            dumpPacket(packet);
            return packet;
        } catch (IOException e) {
            e.printStackTrace();
            return result;
        }
    }
}
