/*
 * Turns a stock-pond reply item into its plain form. Items of any type other than -127 pass
 * through unchanged. A packed item is inflated with java.util.zip.Inflater. When the inflated
 * chart is of type 1, its prices are turned from offsets against the previous close back into
 * absolute prices, in place, before the buffer is returned.
 */
package com.android.dazhihui.zip;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Expands the packed items of the stock-pond replies.
 *
 * <p>A packed item (type -127) is zlib data (java.util.zip.Deflater) of the plain item: b chart
 * type, h length, then length bytes. In a packed chart of type 1 (pairs of i time, i price) each
 * price is given as its difference from the previous close; expanding adds the close back, so the
 * result reads like an unpacked item.
 */
public final class Decompressor {

    private static final int PACKED = -127;

    /**
     * Returns the same array it was given for unpacked items; for packed ones it returns a new
     * buffer, and the caller sees DataFormatException if the zlib data is bad or cut short.
     */
    public static byte[] decompress(byte[] data, int type, int length, int prevClose) throws DataFormatException {
        if (type != PACKED) {
            return data;
        }
        byte[] plain = inflate(data, length);
        // Only the low seven bits are compared, so a type byte of 0x81 also counts as chart type
        // 1.
        if ((plain[0] & 0x7f) == 1) {
            // The length is little-endian and each pair takes eight bytes; for example, bytes
            // 0x18, 0x00 give 24, which is 3 pairs.
            int count = ((plain[1] & 0xFF) | (plain[2] & 0xFF) << 8) / 8;
            for (int i = 0; i < count; i++) {
                // The 3 skips the type and length bytes and the 4 skips the pair's time, so pair
                // 1's price starts at 3 + 8 + 4 = 15.
                int at = 3 + i * 8 + 4;
                int price = (plain[at] & 0xFF) | (plain[at + 1] & 0xFF) << 8 | (plain[at + 2] & 0xFF) << 16
                        | (plain[at + 3] & 0xFF) << 24;
                // For example, a stored -5 with prevClose 1000 becomes 995; int arithmetic wraps
                // on overflow.
                price += prevClose;
                plain[at] = (byte) price;
                plain[at + 1] = (byte) (price >>> 8);
                plain[at + 2] = (byte) (price >>> 16);
                plain[at + 3] = (byte) (price >>> 24);
            }
        }
        return plain;
    }

    /** Inflates the first length bytes of zlib data. */
    public static byte[] inflate(byte[] data, int length) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data, 0, length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(length * 4);
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // A round that produces nothing while the inflater waits for more input or a
            // dictionary can never finish, so the loop stops with an exception instead of spinning
            // forever.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated zlib data");
            }
            out.write(buffer, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }
}
