/*
 * Bridges a ZStream to JZlib's Inflater. init clears the stream's totals and message and restarts
 * the Inflater. Each inflate call hands the Inflater the stream's current input and output
 * windows, runs one step, then copies the moved cursors, totals, checksum and message back into z.
 * init has to run first, and inflate reaches the Inflater through z.istate.
 */
package com.android.dazhihui.trade.zlib;

import com.jcraft.jzlib.Inflater;

/**
 * Inflate state of a ZStream. The inflating itself is done by JZlib's Inflater on the stream's
 * input and output windows; the cursors, totals and message are copied back after each call.
 */
final class Inflate {
    private final Inflater inflater = new Inflater();

    /**
     * Starts a new zlib stream, clearing the totals and message of z. Returns 0 when ok.
     */
    int init(ZStream z) {
        z.totalIn = 0;
        z.totalOut = 0;
        z.msg = null;
        return inflater.init();
    }

    /**
     * Inflates from z.input into z.output with the given flush mode. Returns zlib's code: 0 (ok),
     * 1 (stream end), -5 (no progress possible) or another negative code with z.msg set.
     */
    static int inflate(ZStream z, int flush) {
        Inflater inflater = z.istate.inflater;
        // Passing false for the last argument replaces what the Inflater held, so only z's current
        // window is read.
        inflater.setInput(z.input, z.nextIn, z.availIn, false);
        inflater.setOutput(z.output, z.nextOut, z.availOut);
        int result = inflater.inflate(flush);
        // Copying the cursors back lets the next call resume where this one stopped; without it
        // the same input would be fed again.
        z.nextIn = inflater.getNextInIndex();
        z.availIn = inflater.getAvailIn();
        z.totalIn = inflater.getTotalIn();
        z.nextOut = inflater.getNextOutIndex();
        z.availOut = inflater.getAvailOut();
        z.totalOut = inflater.getTotalOut();
        z.adler = inflater.getAdler();
        z.msg = inflater.getMessage();
        return result;
    }
}
