/*
 * Holds one server reply and routes it by the funcId set beforehand. Ids 900 to 999 keep the raw
 * bytes, 1902 and 1904 decode TradePacket2 records, ids above 10000 decode TradePacket3 items, and
 * everything else is parsed into frames. The parser walks frames delimited by bytes 123, 58 and
 * 125, the markers Request2.encode writes, storing payloads and flags in responses and flags keyed
 * by the decimal id. getResponse later looks a payload up by id and runs flag-2 payloads through
 * DataDecoder.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.codec.DataDecoder;
import com.android.dazhihui.trade.protocol.TradePacket2;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.util.Logger2;
import java.io.IOException;
import java.util.Hashtable;

public final class Response {
    /**
     * Raw bytes for funcIds 900 to 999; replaced on each such receive.
     */
    private byte[] pendingData;
    private int funcId;
    private TradePacket3[] tradeItems;
    private TradePacket2[] tradeRecords;
    public Hashtable responses = new Hashtable();
    public Hashtable flags = new Hashtable();
    private int marker = -1369;
    private int lastError = -1;
    public String message = null;
    public int channel;
    public String text = "";
    public boolean hasMore = true;
    private int index;
    private int pageIndex;
    private int subType;
    public int retCode;

    /**
     * With head true, bytes are skipped until 123, 58 or 0, and -1 from the reader raises
     * IOException. Each frame is an id, a flag and a payload; the payload reader gets 1 when flag
     * has the 8 bit set or the id is 2956. A following 58 stores the frame and recurses on the
     * rest, while 125 stores it and stops. Errors are only logged, so frames already stored
     * remain.
     */
    private void parse(byte[] data, boolean head) {
        IOException e2;
        PacketReader pr = new PacketReader(data);
        try {
            int item;
            if (head) {
                item = pr.readByte();
            } else {
                // -2 matches no start byte and is nonzero, so a recursive call reads the id at
                // once and takes the 58/125 path.
                item = -2;
            }
            // skip forward to the next frame start
            while (head) {
                if (item == -1) {
                    throw new IOException(" DATA");
                }
                if (item == 123 || item == 58 || item == 0) {
                    break;
                }
                item = pr.readByte();
            }
            int fid = pr.readShort();
            int flag = pr.readShort();
            byte[] dest = pr.readByteArray((flag & 8) == 8 || fid == 2956 ? 1 : 0);
            if (item != 0) {
                byte next = (byte) pr.readByte();
                if (next != 125) {
                    if (next == 58) {
                        // Id 0 frames are not stored but parsing still continues into the rest of
                        // the data.
                        if (fid != 0) {
                            this.responses.put(String.valueOf(fid), dest);
                            this.flags.put(String.valueOf(fid), String.valueOf(flag));
                        }
                        parse(pr.readRemaining(), false);
                        return;
                    }
                    throw new IOException("BAD DATA");
                } else if (fid != 0) {
                    this.responses.put(String.valueOf(fid), dest);
                    this.flags.put(String.valueOf(fid), String.valueOf(flag));
                    return;
                } else {
                    return;
                }
            }
            // A frame that began at a 0 byte is stored even for id 0 and marks that no more data
            // follows.
            this.hasMore = false;
            this.responses.put(String.valueOf(fid), dest);
            Hashtable hashtable = this.flags;
            String valueOf = String.valueOf(fid);
            String valueOf2 = String.valueOf(flag);
            hashtable.put(valueOf, valueOf2);
        } catch (IOException e) {
            e2 = e;
            Logger2.log(e2.toString());
        }
    }

    public final int getLastError() {
        return this.lastError;
    }

    public final void setLastError(int lastError) {
        this.lastError = lastError;
    }

    public final void receive(byte[] data) {
        if (this.pendingData != null) {
            // The previously held raw payload's length is added to NetworkManager.maxRetry before
            // it may be replaced.
            NetworkManager.maxRetry += this.pendingData.length;
        }
        if (this.funcId >= 900 && this.funcId <= 999) {
            this.pendingData = data;
        } else if (this.funcId == 1904) {
            this.tradeRecords = TradePacket2.decode(data);
        } else if (this.funcId == 1902) {
            this.tradeRecords = TradePacket2.decode(data);
        } else if (this.funcId > 10000) {
            this.tradeItems = TradePacket3.decode(data);
        } else if (this.funcId == 3001) {
            parse(data, true);
        } else {
            parse(data, true);
        }
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getMarker() {
        return this.marker;
    }

    public final void setMarker(int marker) {
        this.marker = marker;
    }

    public final int getFuncId() {
        return this.funcId;
    }

    public final void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public final int getSubType() {
        return this.subType;
    }

    public final void setSubType(int subType) {
        this.subType = subType;
    }

    public final byte[] getPendingData() {
        return this.pendingData;
    }

    /**
     * Resets AppGlobals.gridCount to 0 on every call and sets it to 2 when the flag is 2. A
     * missing flag counts as 0 and a missing id returns null. Flag-2 payloads for 2942, 2944 and
     * 2933 are decoded, with a decode failure returning null; other flag-2 ids come back
     * undecoded.
     */
    public final byte[] getResponse(int id) {
        byte[] data = (byte[]) this.responses.get(Integer.toString(id));
        AppGlobals.gridCount = 0;
        String str = (String) this.flags.get(Integer.toString(id));
        int flag = str == null ? 0 : Integer.parseInt(str);
        if (flag == 2) {
            AppGlobals.gridCount = 2;
            try {
                if (id == 2942) {
                    data = DataDecoder.decode(data);
                } else if (id == 2944) {
                    data = DataDecoder.decode(data);
                } else if (id == 2933) {
                    data = DataDecoder.decode(data);
                }
            } catch (Exception e) {
                data = null;
            }
        }
        return data;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final TradePacket2[] getTradeRecords() {
        return this.tradeRecords;
    }

    public final TradePacket3[] getTradeItems() {
        return this.tradeItems;
    }

    public final int getPageIndex() {
        return this.pageIndex;
    }
}
