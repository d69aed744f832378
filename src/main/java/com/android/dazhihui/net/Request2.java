/*
 * Builds one outgoing request and keeps its per-request bookkeeping. The frame-based constructors
 * wrap the caller's RequestFrame objects with extra frames. Which extras they add depends on
 * shared AppGlobals state (tickCount, isLocked, isOffline, bit 11 of limits) and on screenId, and
 * encode then serializes the result into data. The trade constructors take data from the
 * TradePacket2 or TradePacket3 encoders, and the url constructor stores only url, port and
 * screenId. Callers set status, sessionKey, sequence, version and the timeout deadline later
 * through setters. Because data is a snapshot taken at construction, ensureHeartbeat has to run
 * before getData for data to reflect a tickCount that has changed since.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.trade.protocol.TradePacket2;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.util.Logger2;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Request2 {
    private byte[] data = null;
    /**
     * Wall-clock time in milliseconds after which isTimedOut reports expiry; it stays 0 until
     * resetTimeout is called, so a request never reset already counts as timed out.
     */
    private long deadline;
    private int port;
    private int screenId = 0;
    private int sequence;
    private int sessionKey = -1369;
    private int status = -1;
    /**
     * Latches to true the first time isTimedOut sees the deadline passed; only resetTimeout clears
     * it.
     */
    private boolean timedOut;
    /**
     * Frames last passed to encode, kept so ensureHeartbeat can rebuild data; the trade and url
     * constructors leave it null.
     */
    private RequestFrame[] frames = null;
    private String url;
    private int version;
    /**
     * Every constructor overwrites this: 0 for the padded frame packets and both flag
     * constructors, 1 for the bare single frame and TradePacket2, 2 for TradePacket3, 3 for a url
     * request.
     */
    private int kind = 1;

    /**
     * Wraps several caller frames; with a nonzero tickCount a 2925 frame carrying it goes first.
     * Example: two frames, tickCount nonzero, screenId 1200, isLocked true, isOffline false and
     * bit 11 clear give count 2 + 4 + 1 = 7, in the order 2925, f1, f2, 2207, 2946, 2963, 2602.
     */
    public Request2(RequestFrame[] requestFrames, int screenId) {
        int i;
        int count;
        int next;
        RequestFrame[] requestFrameArr;
        this.kind = 0;
        this.screenId = screenId;
        Logger2.log("screenID = " + this.screenId + ";Globe.httpKey=" + AppGlobals.tickCount);
        if (AppGlobals.tickCount != 0) {
            if (this.screenId >= 1000) {
                // Base slots are the 2925 frame, the caller's frames, 2207, 2946 and 2963, plus
                // one per enabled option; each counted option must also be written below, since a
                // null slot would stop encode partway.
                count = requestFrames.length;
                count += 4;
                if (AppGlobals.isLocked) {
                    count++;
                }
                if (AppGlobals.isOffline) {
                    count++;
                }
                // Bit 11 of limits (for example limits = 0x800) enables the 2952 frame carrying
                // maxPending.
                if (((AppGlobals.limits >>> 11) & 1) != 0) {
                    count++;
                }
                requestFrameArr = new RequestFrame[count];
                requestFrameArr[0] = new RequestFrame(2925);
                requestFrameArr[0].writeLong(AppGlobals.tickCount);
                next = 1;
                // Caller frames shift up one slot to leave index 0 for the 2925 frame; next ends
                // at requestFrames.length + 1, the first free slot.
                for (i = 1; i < requestFrames.length + 1; i++) {
                    requestFrameArr[i] = requestFrames[i - 1];
                    next++;
                }
                requestFrameArr[next] = new RequestFrame(2207);
                next++;
                requestFrameArr[next] = new RequestFrame(2946);
                requestFrameArr[next].writeInt(AppGlobals.warningId);
                next++;
                requestFrameArr[next] = new RequestFrame(2963);
                next++;
                // Options are written in the order 2952, 2602, 2948, not the order they were
                // counted in; only the total has to match.
                if (((AppGlobals.limits >>> 11) & 1) != 0) {
                    requestFrameArr[next] = new RequestFrame(2952);
                    requestFrameArr[next].writeInt(AppGlobals.maxPending);
                    next++;
                }
                if (AppGlobals.isLocked) {
                    requestFrameArr[next] = new RequestFrame(2602);
                    requestFrameArr[next].writeString("SH600859");
                    requestFrameArr[next].writeShort(0);
                    requestFrameArr[next].writeShort(AppGlobals.stockInfoIndex);
                    requestFrameArr[next].writeShort(AppGlobals.stockInfoCount);
                    next++;
                }
                // The 2948 frame fills the last slot, so next is not advanced after it.
                if (AppGlobals.isOffline) {
                    requestFrameArr[next] = new RequestFrame(2948);
                    requestFrameArr[next].writeByte(2);
                    requestFrameArr[next].writeString(AppGlobals.serverPort);
                }
            } else {
                // Below screenId 1000 only 2925, the caller's frames and two trailing frames are
                // sent, with 2963 placed before 2207 at the end, the reverse of the order used at
                // 1000 and above.
                count = requestFrames.length + 3;
                requestFrameArr = new RequestFrame[count];
                requestFrameArr[0] = new RequestFrame(2925);
                requestFrameArr[0].writeLong(AppGlobals.tickCount);
                for (i = 0; i < requestFrames.length; i++) {
                    requestFrameArr[i + 1] = requestFrames[i];
                }
                requestFrameArr[count - 1] = new RequestFrame(2207);
                requestFrameArr[count - 2] = new RequestFrame(2963);
            }
        } else if (this.screenId >= 1000) {
            count = requestFrames.length;
            count += 3;
            if (AppGlobals.isLocked) {
                count++;
            }
            if (AppGlobals.isOffline) {
                count++;
            }
            if (((AppGlobals.limits >>> 11) & 1) != 0) {
                count++;
            }
            requestFrameArr = new RequestFrame[count];
            next = 0;
            for (i = 0; i < requestFrames.length + 0; i++) {
                requestFrameArr[i] = requestFrames[i + 0];
                next++;
            }
            requestFrameArr[next] = new RequestFrame(2207);
            next++;
            requestFrameArr[next] = new RequestFrame(2946);
            requestFrameArr[next].writeInt(AppGlobals.warningId);
            next++;
            requestFrameArr[next] = new RequestFrame(2963);
            next++;
            if (((AppGlobals.limits >>> 11) & 1) != 0) {
                requestFrameArr[next] = new RequestFrame(2952);
                requestFrameArr[next].writeInt(AppGlobals.maxPending);
                next++;
            }
            if (AppGlobals.isLocked) {
                requestFrameArr[next] = new RequestFrame(2602);
                requestFrameArr[next].writeString("SH600859");
                requestFrameArr[next].writeShort(0);
                requestFrameArr[next].writeShort(AppGlobals.stockInfoIndex);
                requestFrameArr[next].writeShort(AppGlobals.stockInfoCount);
                next++;
            }
            if (AppGlobals.isOffline) {
                requestFrameArr[next] = new RequestFrame(2948);
                requestFrameArr[next].writeByte(2);
                requestFrameArr[next].writeString(AppGlobals.serverPort);
            }
        } else {
            // Zero tickCount and screenId below 1000: the caller frames followed by 2963 and then
            // 2207.
            requestFrameArr = new RequestFrame[(requestFrames.length + 2)];
            for (i = 0; i < requestFrames.length; i++) {
                requestFrameArr[i] = requestFrames[i];
            }
            requestFrameArr[requestFrameArr.length - 1] = new RequestFrame(2207);
            requestFrameArr[requestFrameArr.length - 2] = new RequestFrame(2963);
        }
        this.frames = requestFrameArr;
        encode(requestFrameArr);
    }

    /**
     * Sends one frame on its own with screenId 100, adding no extra frames whatever the global
     * state.
     */
    public Request2(RequestFrame requestFrame) {
        this.kind = 1;
        this.screenId = 100;
        this.frames = new RequestFrame[]{requestFrame};
        encode(this.frames);
    }

    /**
     * Single-frame form of the array constructor using fixed indexes. screenId 100 sends the frame
     * alone. With tickCount nonzero and screenId below 1000 the tail is 2207 then 2963, and with
     * zero tickCount below 1000 only 2207 follows the frame.
     */
    public Request2(RequestFrame requestFrame, int screenId) {
        // First optional slot when bit 11 is clear in the nonzero-tickCount branch; the
        // zero-tickCount branch either keeps 5 after writing 2952 at index 4 or resets it to 4.
        int next = 5;
        int count;
        RequestFrame[] requestFrameArr;
        this.kind = 0;
        this.screenId = screenId;
        Logger2.log("screenID = " + screenId + ";Globe.httpKey=" + AppGlobals.tickCount);
        if (screenId == 100) {
            requestFrameArr = new RequestFrame[]{requestFrame};
        } else if (AppGlobals.tickCount != 0) {
            if (screenId >= 1000) {
                // Base of 5 (2925, the frame, 2207, 2946, 2963), plus one per enabled option.
                if (AppGlobals.isLocked) {
                    count = 6;
                } else {
                    count = 5;
                }
                if (AppGlobals.isOffline) {
                    count++;
                }
                if (((AppGlobals.limits >>> 11) & 1) != 0) {
                    count++;
                }
                requestFrameArr = new RequestFrame[count];
                requestFrameArr[0] = new RequestFrame(2925);
                requestFrameArr[0].writeLong(AppGlobals.tickCount);
                requestFrameArr[1] = requestFrame;
                requestFrameArr[2] = new RequestFrame(2207);
                requestFrameArr[3] = new RequestFrame(2946);
                requestFrameArr[3].writeInt(AppGlobals.warningId);
                requestFrameArr[4] = new RequestFrame(2963);
                if (((AppGlobals.limits >>> 11) & 1) != 0) {
                    requestFrameArr[5] = new RequestFrame(2952);
                    requestFrameArr[5].writeInt(AppGlobals.maxPending);
                    next = 6;
                }
                if (AppGlobals.isLocked) {
                    requestFrameArr[next] = new RequestFrame(2602);
                    requestFrameArr[next].writeString("SH600859");
                    requestFrameArr[next].writeShort(0);
                    requestFrameArr[next].writeShort(AppGlobals.stockInfoIndex);
                    requestFrameArr[next].writeShort(AppGlobals.stockInfoCount);
                    next++;
                }
                if (AppGlobals.isOffline) {
                    requestFrameArr[next] = new RequestFrame(2948);
                    requestFrameArr[next].writeByte(2);
                    requestFrameArr[next].writeString(AppGlobals.serverPort);
                }
            } else {
                requestFrameArr = new RequestFrame[4];
                requestFrameArr[0] = new RequestFrame(2925);
                requestFrameArr[0].writeLong(AppGlobals.tickCount);
                requestFrameArr[1] = requestFrame;
                requestFrameArr[2] = new RequestFrame(2207);
                requestFrameArr[3] = new RequestFrame(2963);
            }
        } else if (screenId >= 1000) {
            // Same as the branch above without the 2925 frame, so the base is 4 and the frame sits
            // at index 0.
            if (AppGlobals.isLocked) {
                count = 5;
            } else {
                count = 4;
            }
            if (AppGlobals.isOffline) {
                count++;
            }
            if (((AppGlobals.limits >>> 11) & 1) != 0) {
                count++;
            }
            requestFrameArr = new RequestFrame[count];
            requestFrameArr[0] = requestFrame;
            requestFrameArr[1] = new RequestFrame(2207);
            requestFrameArr[2] = new RequestFrame(2946);
            requestFrameArr[2].writeInt(AppGlobals.warningId);
            requestFrameArr[3] = new RequestFrame(2963);
            if (((AppGlobals.limits >>> 11) & 1) != 0) {
                requestFrameArr[4] = new RequestFrame(2952);
                requestFrameArr[4].writeInt(AppGlobals.maxPending);
            } else {
                next = 4;
            }
            if (AppGlobals.isLocked) {
                requestFrameArr[next] = new RequestFrame(2602);
                requestFrameArr[next].writeString("SH600859");
                requestFrameArr[next].writeShort(0);
                requestFrameArr[next].writeShort(AppGlobals.stockInfoIndex);
                requestFrameArr[next].writeShort(AppGlobals.stockInfoCount);
                next++;
            }
            if (AppGlobals.isOffline) {
                requestFrameArr[next] = new RequestFrame(2948);
                requestFrameArr[next].writeByte(2);
                requestFrameArr[next].writeString(AppGlobals.serverPort);
            }
        } else {
            requestFrameArr = new RequestFrame[]{requestFrame, new RequestFrame(2207)};
        }
        this.frames = requestFrameArr;
        encode(requestFrameArr);
    }

    /**
     * Sends the frame alone under the fixed screenId 10000.
     */
    public Request2(RequestFrame requestFrame, byte flag) {
        this.kind = 0;
        this.screenId = 10000;
        Logger2.log("screenID = " + this.screenId);
        this.frames = new RequestFrame[]{requestFrame};
        encode(this.frames);
    }

    /**
     * Appends only a trailing 2963 frame, preceded by a 2925 frame with tickCount when screenId is
     * not 100 and tickCount is nonzero; no path here adds 2207.
     */
    public Request2(RequestFrame requestFrame, int screenId, byte flag) {
        RequestFrame[] requestFrameArr;
        this.kind = 0;
        this.screenId = screenId;
        RequestFrame[] requestFrames;
        if (this.screenId == 100) {
            requestFrames = new RequestFrame[]{requestFrame, new RequestFrame(2963)};
            requestFrameArr = requestFrames;
        } else if (AppGlobals.tickCount != 0) {
            requestFrameArr = new RequestFrame[3];
            requestFrameArr[0] = new RequestFrame(2925);
            requestFrameArr[0].writeLong(AppGlobals.tickCount);
            requestFrameArr[1] = requestFrame;
            requestFrameArr[2] = new RequestFrame(2963);
        } else {
            requestFrameArr = new RequestFrame[]{requestFrame, new RequestFrame(2963)};
        }
        this.frames = requestFrameArr;
        encode(this.frames);
    }

    /**
     * Trade requests carry pre-encoded bytes and leave frames null, so ensureHeartbeat only logs
     * for them.
     */
    public Request2(TradePacket2[] packets, int port, int screenId) {
        this.kind = 1;
        this.port = port;
        this.screenId = screenId;
        this.data = TradePacket2.encode(packets);
    }

    public Request2(TradePacket3[] packets, int port, int screenId) {
        this.kind = 2;
        this.port = port;
        this.screenId = screenId;
        this.data = TradePacket3.encode(packets);
    }

    /**
     * A url request has no payload: data stays null and the caller reads url and port.
     */
    public Request2(String url, int port, int screenId) {
        this.kind = 3;
        this.url = url;
        this.port = port;
        this.screenId = screenId;
    }

    // Each frame: id (little-endian short), flag byte, zero byte, payload length (little-endian short), payload.
    private void encode(RequestFrame[] requestFrames) {
        // The packet is wrapped in bytes 123 and 125 ('{' and '}'), with 58 (':') between
        // consecutive frames. For example, two frames give 123, frame, 58, frame, 125.
        ByteArrayOutputStream sm = new ByteArrayOutputStream();
        try {
            sm.write(123);
            for (int i = 0; i < requestFrames.length; i++) {
                sm.write(requestFrames[i].getFuncId() & 255);
                sm.write((requestFrames[i].getFuncId() >>> 8) & 255);
                // Flag 2 marks these four ids; Response.getResponse decodes replies flagged 2 for
                // 2942, 2944 and 2933.
                if (requestFrames[i].getFuncId() == 2942 || requestFrames[i].getFuncId() == 2944 || requestFrames[i].getFuncId() == 2933 || requestFrames[i].getFuncId() == 2951) {
                    sm.write(2);
                } else if (requestFrames[i].getFuncId() == 3000) {
                    // For id 3000 the flag depends on the payload. Unsigned bytes 1 and 2 end up
                    // as b1 | b2 << 8 after the shift back; b1 = 104 and b2 = 0 give 104 and flag
                    // 16, anything else gives 0. A payload shorter than three bytes throws here.
                    byte[] reg = requestFrames[i].toByteArray();
                    int k2 = reg[1];
                    int k1 = reg[2];
                    if (k1 < 0) {
                        k1 = (short) (k1 + 256);
                    }
                    if (k2 < 0) {
                        k2 = (short) (k2 + 256);
                    }
                    k2 = (k2 << 8) | (k1 << 16);
                    if (k2 >>> 8 == 104) {
                        sm.write(16);
                    } else {
                        sm.write(0);
                    }
                } else {
                    sm.write(0);
                }
                sm.write(0);
                // Only the low 16 bits of the payload length are written, low byte first.
                sm.write(requestFrames[i].toByteArray().length & 255);
                sm.write((requestFrames[i].toByteArray().length >>> 8) & 255);
                sm.write(requestFrames[i].toByteArray());
                if (i < requestFrames.length - 1) {
                    sm.write(58);
                }
            }
            sm.write(125);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Assigned even after a caught exception, so data then holds only the bytes written before
        // the failure.
        this.data = sm.toByteArray();
        try {
            sm.close();
        } catch (IOException e) {
        }
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setSessionKey(int sessionKey) {
        this.sessionKey = sessionKey;
    }

    public final void markVersion4() {
        this.version = 4;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public final int getSessionKey() {
        return this.sessionKey;
    }

    /**
     * Brings the leading 2925 frame in line with the current tickCount and re-encodes. A nonzero
     * tickCount refreshes an existing 2925 frame or prepends a new one, and a zero tickCount
     * strips an existing one. Otherwise data is left as it was.
     */
    public final void ensureHeartbeat() {
        int i;
        if (this.frames == null || this.frames.length <= 0) {
            Logger2.log("Request", "当前数据包有错");
            return;
        }
        int id0 = this.frames[0].getFuncId();
        if (AppGlobals.tickCount != 0) {
            if (id0 == 2925) {
                Logger2.log("Request", "心跳包需要修改 ::" + AppGlobals.tickCount);
                this.frames[0] = new RequestFrame(2925);
                this.frames[0].writeLong(AppGlobals.tickCount);
            } else {
                Logger2.log("Request", "心跳包需要增加 ");
                RequestFrame[] nFrames = new RequestFrame[(this.frames.length + 1)];
                for (i = 0; i < this.frames.length; i++) {
                    // Existing frames move up one slot so the new 2925 frame can take index 0.
                    nFrames[i + 1] = this.frames[i];
                }
                nFrames[0] = new RequestFrame(2925);
                nFrames[0].writeLong(AppGlobals.tickCount);
                this.frames = nFrames;
            }
            encode(this.frames);
        } else if (id0 == 2925) {
            Logger2.log("Request", "心跳包需要删除");
            RequestFrame[] nFrames = new RequestFrame[(this.frames.length - 1)];
            i = 0;
            while (i < this.frames.length - 1) {
                nFrames[i] = this.frames[i + 1];
                i++;
            }
            this.frames = nFrames;
            encode(this.frames);
        } else {
            Logger2.log("Request", "数据包不包含心跳");
        }
    }

    public final int getScreenId() {
        return this.screenId;
    }

    public final int getPort() {
        return this.port;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getKind() {
        return this.kind;
    }

    public final byte[] getData() {
        return this.data;
    }

    /**
     * Opens a 40 000 ms window from now and clears any earlier expiry.
     */
    public final void resetTimeout() {
        this.deadline = System.currentTimeMillis() + 40000;
        this.timedOut = false;
    }

    /**
     * Once this returns true it keeps doing so until resetTimeout, even if the clock later moves
     * back.
     */
    public final boolean isTimedOut() {
        boolean expired = this.timedOut;
        if (!this.timedOut) {
            if (this.deadline < System.currentTimeMillis()) {
                expired = true;
            }
            if (expired) {
                this.timedOut = true;
            }
            expired = this.timedOut;
        }
        return expired;
    }

    public final int getSequence() {
        return this.sequence;
    }
}
