/*
 * Inflates a compressed reply payload back into its plain bytes.
 */
package com.android.dazhihui.codec;

import com.android.dazhihui.zip.Decompressor;

import java.util.zip.DataFormatException;

/**
 * Decodes the reply frames sent with flag 2 (minute line 2942, K-line 2944, 2933): their payload
 * is the plain payload compressed as zlib data (java.util.zip.Deflater).
 */
public final class DataDecoder {

    public static byte[] decode(byte[] data) throws DataFormatException {
        // The whole array, from index 0 to its length, is the compressed input.
        return Decompressor.inflate(data, data.length);
    }
}
