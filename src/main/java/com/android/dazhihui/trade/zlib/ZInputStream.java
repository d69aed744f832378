/*
 * Decompresses a zlib stream as it is read. Compressed bytes are pulled from the wrapped source
 * into the 512-byte inBuf, which serves as the shared ZStream's input window, and Inflate writes
 * decompressed bytes straight into the caller's array. The constructor leaves compress false, so
 * reads take the inflate path. Single-byte reads and skips both go through the bulk read, which
 * holds the refill loop and the end-of-stream logic.
 */
package com.android.dazhihui.trade.zlib;

import com.jcraft.jzlib.ZStreamException;

import java.io.IOException;
import java.io.InputStream;

public final class ZInputStream extends InputStream {
    protected boolean compress;
    private boolean eof;
    protected byte[] inBuf;
    protected int bufferSize = 512;
    protected int bufferPos = 0;
    protected ZStream zs = new ZStream();
    protected byte[] singleByte = new byte[1];
    protected InputStream source = null;

    public ZInputStream(InputStream in) {
        this(in, (byte) 0);
    }

    private ZInputStream(InputStream in, byte flag) {
        this.eof = false;
        this.inBuf = new byte[this.bufferSize];
        this.source = in;
        this.zs.istate = new Inflate();
        this.zs.istate.init(this.zs);
        this.compress = false;
        this.zs.input = this.inBuf;
        this.zs.nextIn = 0;
        this.zs.availIn = 0;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final int read() throws IOException {
        // Masks with 255 so that a 0xFF byte comes back as 255 and not as -1, which would read as
        // end of stream.
        return this.read(this.singleByte, 0, 1) != -1 ? this.singleByte[0] & 255 : -1;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }
        // Points the ZStream output window at the caller's array; availOut falling below length is
        // how the loop sees that progress was made.
        this.zs.output = buffer;
        this.zs.nextOut = offset;
        this.zs.availOut = length;
        int result;
        do {
            if (this.zs.availIn == 0 && !this.eof) {
                this.zs.nextIn = 0;
                // Refills only after the previous chunk is fully consumed, always at offset 0 of
                // inBuf.
                this.zs.availIn = this.source.read(this.inBuf, 0, this.bufferSize);
                if (this.zs.availIn == -1) {
                    this.zs.availIn = 0;
                    this.eof = true;
                }
            }
            ZStream stream;
            if (this.compress) {
                stream = this.zs;
                if (stream.dstate == null) {
                    result = -2;
                } else {
                    result = stream.dstate.deflate(stream, this.bufferPos);
                }
            } else {
                stream = this.zs;
                if (stream.istate == null) {
                    result = -2;
                } else {
                    result = Inflate.inflate(stream, this.bufferPos);
                }
            }
            // A -5 while the source is exhausted means no further progress is possible, so it is
            // reported as end of stream.
            if ((this.eof) && (result == -5)) {
                return -1;
            }
            // Only 0 (ok) and 1 (stream end) are accepted; anything else, including -2 for a
            // missing state, becomes a ZStreamException.
            if ((result != 0) && (result != 1)) {
                throw new ZStreamException((this.compress ? "de" : "in") + "flating: " + this.zs.msg);
            }
            // Returns -1 only when nothing was written; a partial read returns its count and the
            // end is reported on the next call.
            if ((this.eof || result == 1) && this.zs.availOut == length) {
                return -1;
            }
        } while (this.zs.availOut == length && result == 0);
        return length - this.zs.availOut;
    }

    @Override
    public final long skip(long n) throws IOException {
        byte[] skipped;
        if (n < 512)
            skipped = new byte[(int) n];
        else {
            // Skips at most 512 bytes per call; for n = 1000 one call reads up to 512 bytes and
            // returns that count.
            skipped = new byte[512];
        }
        return this.read(skipped);
    }
}
