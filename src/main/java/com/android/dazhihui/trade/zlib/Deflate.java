/*
 * Adapts JZlib's Deflater to a ZStream. Each deflate call either hands on bytes still held from
 * the last compression or compresses the stream's remaining input into a 512-byte buffer, then
 * copies the input position, totals, checksum and message back to the ZStream.
 */
package com.android.dazhihui.trade.zlib;

import com.jcraft.jzlib.Deflater;
import com.jcraft.jzlib.JZlib;

/**
 * Deflate state of a ZStream. JZlib's Deflater compresses the stream's input into pendingBuf, and
 * ZStream.flushPending moves those bytes into the stream's output window.
 */
final class Deflate {
    private final Deflater deflater = new Deflater();
    /**
     * pendingOut indexes the next byte of this buffer to hand out and pending counts the bytes
     * left, which ZStream.flushPending consumes.
     */
    byte[] pendingBuf = new byte[512];
    int pendingOut;
    int pending;

    Deflate() {
        deflater.init(JZlib.Z_DEFAULT_COMPRESSION);
    }

    /**
     * Bytes still pending are flushed first; only once none are left is more input compressed.
     * Returns zlib's code: 0 (ok), 1 (stream end), -5 (no progress possible) or another negative
     * code with z.msg set.
     */
    int deflate(ZStream z, int flush) {
        int result = JZlib.Z_OK;
        if (pending == 0) {
            deflater.setInput(z.input, z.nextIn, z.availIn, false);
            // At most 512 compressed bytes per call; input that does not fit stays in availIn for
            // the next call.
            deflater.setOutput(pendingBuf, 0, pendingBuf.length);
            result = deflater.deflate(flush);
            z.nextIn = deflater.getNextInIndex();
            z.availIn = deflater.getAvailIn();
            z.totalIn = deflater.getTotalIn();
            z.adler = deflater.getAdler();
            z.msg = deflater.getMessage();
            pendingOut = 0;
            // Output is written from index 0, so the deflater's next out index is the number of
            // bytes now pending.
            pending = deflater.getNextOutIndex();
        }
        z.flushPending();
        // As in zlib, the end is reported only once every pending byte has reached the output.
        return result == JZlib.Z_STREAM_END && pending != 0 ? JZlib.Z_OK : result;
    }
}
