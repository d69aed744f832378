/*
 * Computes a CRC-32 over a whole byte array and returns it as a signed int.
 */
package com.android.dazhihui.trade.protocol;

import java.util.zip.CRC32;

/**
 * The "Trade Packet CRC" of a trade frame: CRC-32 (the zip polynomial, java.util.zip.CRC32) of
 * the frame without its first 4 bytes, which hold this value as a little-endian int.
 */
public final class TradeChecksum {

    public static int compute(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // getValue holds the 32-bit CRC in a long; the cast keeps its low 32 bits, so values from
        // 2^31 up come out negative.
        return (int) crc.getValue();
    }
}
