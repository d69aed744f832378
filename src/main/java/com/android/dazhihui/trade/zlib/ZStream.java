/*
 * Holds the shared state of one zlib operation: input and output windows with their next offsets,
 * remaining counts and running totals, plus the Inflate or Deflate engine and a checksum object.
 * flushPending moves deflate's buffered bytes into the output window.
 */
package com.android.dazhihui.trade.zlib;

import com.jcraft.jzlib.Adler32;

public final class ZStream {
    public byte[] input;
    public int nextIn;
    public int availIn;
    public long totalIn;

    public byte[] output;
    public int nextOut;
    public int availOut;
    public long totalOut;

    public String msg;
    Deflate dstate;
    Inflate istate;

    public long adler;
    Adler32 pending;

    public ZStream() {
        pending = new Adler32();
    }

    final void flushPending() {
        // Copies min(pending, availOut); with 700 pending and 512 free it copies 512 and leaves
        // 188 for the next flush.
        int n = dstate.pending;
        if (n > availOut) {
            n = availOut;
        }
        if (n == 0) {
            return;
        }

        if (dstate.pendingBuf.length <= dstate.pendingOut || output.length <= nextOut
                || dstate.pendingBuf.length < (dstate.pendingOut + n)
                || output.length < (nextOut + n)) {
            System.out.println(dstate.pendingBuf.length + ", " + dstate.pendingOut
                    + ", " + output.length + ", " + nextOut + ", " + n);
            System.out.println("avail_out=" + availOut);
        }

        System.arraycopy(dstate.pendingBuf, dstate.pendingOut, output, nextOut, n);
        nextOut += n;
        dstate.pendingOut += n;
        totalOut += n;
        availOut -= n;
        dstate.pending -= n;
        // Once the buffer is drained, its read offset rewinds to the start.
        if (dstate.pending == 0)
            dstate.pendingOut = 0;
    }
}
