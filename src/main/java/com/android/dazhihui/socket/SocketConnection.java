/*
 * Wraps one TCP socket. connect() retries with timeouts, send() writes whole requests, and
 * receive() reads a complete response only when bytes are already available, returning null
 * otherwise. The response shape is chosen by comparing this connection's host:port with
 * NetworkManager.serverAddress. A match means a checksummed trade packet read by readPacket;
 * anything else means a run of marker-led records, each with a type, an attribute word and a
 * length-prefixed body. lastTime is stamped on connect and on every send, which lets receive
 * publish the round-trip time in AppGlobals.pendingTime.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.trade.protocol.TradeChecksum;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class SocketConnection {
    protected InputStream inputStream;
    private Socket socket;
    private OutputStream outputStream;
    private String host;
    private int port;
    private int sentCount = 0;
    private int receivedCount = 0;
    /**
     * volatile because close() on another thread clears it to end connect()'s retry loop.
     */
    private volatile boolean running = true;
    private long lastTime = 0;
    /**
     * Holds host:port of the last connect attempt. readResponse compares it with
     * NetworkManager.serverAddress to pick the parser.
     */
    private String address;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private byte[] readResponse() {
        byte[] rs = null;
        if (socket != null && inputStream != null) {
            try {
                // If nothing is available there is no response yet, so null is returned at once
                // instead of blocking, and the reader thread keeps polling.
                if (inputStream.available() > 0) {
                    Logger2.log(address + "fdfs");
                    Logger2.log(NetworkManager.serverAddress + "fdfs");
                    if (address.equals(NetworkManager.serverAddress)) {
                        Logger2.log(address + " -> ");
                        rs = readPacket(inputStream);
                    } else {
                        AppGlobals.lastMessage += "socket recieve begin. time = " + (System.currentTimeMillis() - lastTime) + "\n";
                        Logger2.log("do responsedata");
                        PacketReader pr = new PacketReader(inputStream);
                        RequestFrame rf = new RequestFrame((byte) 0);
                        while (true) {
                            // Each record starts with a marker byte. 125 ends the reply, 0 marks a
                            // single final record, and 123 and 58 are followed by further records.
                            // Any other byte leaves the loop with rs still null, so the whole
                            // reply is dropped.
                            int c = pr.readByte();
                            rf.writeByte(c);
                            if (c == 125) {
                                return rf.toByteArray();
                            }
                            if (c != 123 && c != 58 && c != 0) {
                                break;
                            }
                            int packetType = pr.readUnsignedShort();
                            int attributes = pr.readUnsignedShort();
                            rf.writeShort(packetType);
                            rf.writeShort(attributes);
                            // bit 3 set or type 2956: body has a 4-byte length prefix
                            int ib = 0;
                            // ib is passed to both the reader and the frame, so the copied body
                            // keeps the prefix width it arrived with.
                            if ((attributes & 8) == 8 || packetType == 2956) {
                                ib = 1;
                            }
                            rf.writeByteArray(pr.readByteArray(ib), ib);
                            if (c == 0) {
                                return rf.toByteArray();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Errors are logged only when this connection's host equals
                // NetworkManager.lastParam. The method then returns whatever rs holds, normally
                // null.
                if (host.equals(NetworkManager.lastParam)) {
                    Logger2.error("SocketClient + " + host + ":" + port, " Parsing data error");
                }
            }
        }
        return rs;
    }

    public final void resume() {
        running = true;
    }

    /**
     * Makes at most seven attempts of up to 5100 ms each, so an unreachable host fails after
     * roughly 36 s with SocketTimeoutException. Other IOExceptions, such as a refused connection,
     * leave at once. resume() must have set running first, or the loop is skipped.
     */
    public final void connect(String host2, int port2) throws IOException {
        lastTime = System.currentTimeMillis();
        int count = 0;
        while (running) {
            int count2 = count + 1;
            // The check runs at the top of the eighth pass, after seven timed-out tries.
            if (count2 > 7) {
                Logger2.log("throw time out exception");
                running = false;
                throw new SocketTimeoutException();
            }
            try {
                socket = new Socket();
                InetSocketAddress socketAddress = new InetSocketAddress(host2, port2);
                Logger2.log("socket new connection : " + host2 + ":" + port2);
                socket.connect(socketAddress, 5100);
                running = false;
            } catch (SocketTimeoutException stex) {
                stex.printStackTrace();
            }
            address = host2 + ":" + port2;
            count = count2;
            Logger2.log("thisTry=" + count2);
        }
        // Tuning and stream setup run only after a connect succeeds. host and port are recorded
        // last, so they keep their previous values if connect throws.
        socket.setSendBufferSize(1024);
        socket.setReceiveBufferSize(10240);
        socket.setTcpNoDelay(true);
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
        this.host = host2;
        this.port = port2;
    }

    /**
     * Clears lastDataLength and pendingTime and restarts the timer that receive() measures
     * against. Checked I/O errors leave through sneakyThrow undeclared, so callers must catch
     * Exception. A null array only restarts the timer.
     */
    public final void send(byte[] data) {
        try {
            AppGlobals.lastDataLength = 0;
            lastTime = System.currentTimeMillis();
            AppGlobals.pendingTime = 0L;
            if (data != null) {
                outputStream.write(data, 0, data.length);
                outputStream.flush();
                Logger2.log(address + " -> " + data.length + " bytes");
            }
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public final void send(byte[] data, int len) {
        try {
            AppGlobals.lastDataLength = 0;
            lastTime = System.currentTimeMillis();
            AppGlobals.pendingTime = 0L;
            outputStream.write(data, 0, len);
            outputStream.flush();
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the 22-byte header field by field (a 4-byte checksum, two single bytes, then four
     * 4-byte ints, the last being the body length), then reads the body, copying everything into a
     * RequestFrame. The rebuilt packet is returned only if TradeChecksum agrees with the leading
     * field. On a short stream readBytes throws a RuntimeException, and null is returned.
     */
    protected byte[] readPacket(InputStream in) {
        try {
            in.available();
            PacketReader pr = new PacketReader(in);
            int index = 0;
            RequestFrame rf = new RequestFrame((byte) 0);
            int checksum = pr.readIntLE();
            rf.writeInt(checksum);
            int groupId = pr.readByte();
            rf.writeByte(groupId);
            int userType = pr.readByte();
            rf.writeByte(userType);
            int functionId = pr.readIntLE();
            rf.writeInt(functionId);
            int orderId = pr.readIntLE();
            rf.writeInt(orderId);
            int loginId = pr.readIntLE();
            rf.writeInt(loginId);
            int length = pr.readIntLE();
            rf.writeInt(length);
            byte[] data = pr.readBytes(length);
            for (byte b : data) {
                rf.writeByte(b);
            }
            byte[] packet = rf.toByteArray();
            // Prints a hex dump of the packet, two upper-case digits per byte, only while
            // AppGlobals.isPending is set.
            if (AppGlobals.isPending) {
                Logger2.log("Trade Packet CRC Content Start...");
                while (true) {
                    int index2 = index;
                    if (index2 >= packet.length) {
                        break;
                    }
                    String str = Integer.toHexString(packet[index2] & 255);
                    if (str.length() == 1) {
                        str = "0" + str;
                    }
                    System.out.print(str.toUpperCase() + " ");
                    if (index2 == packet.length - 1) {
                        System.out.print("\n");
                    }
                    index = index2 + 1;
                }
                Logger2.log("Trade Packet CRC Content End...");
            }
            TradePacket hs = new TradePacket(packet);
            hs.readInt(); // the checksum, which covers what follows it
            if (TradeChecksum.compute(hs.readBytes(hs.getLength())) == checksum) {
                return packet;
            }
            Logger2.error("NetAddr " + host + ":" + port, " Parsing data error, Response dumped!");
            return null;
        } catch (RuntimeException e) {
            Logger2.error("Data Error", "Reading network data error from NetAddr " + host + ":" + port);
            e.printStackTrace();
            return null;
        } catch (Exception e2) {
            Logger2.error("NetAddr " + host + ":" + port, " Parsing data error, Response dumped!");
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * For a non-null reply, records its size in lastDataLength and the time since the last send or
     * connect in pendingTime. A null reply passes through untouched.
     */
    public final byte[] receive() {
        byte[] result = readResponse();
        if (result == null) {
            return result;
        }
        AppGlobals.lastDataLength = result.length;
        Logger2.log("data.length11 = " + result.length);
        AppGlobals.pendingTime = System.currentTimeMillis() - lastTime;
        return result;
    }

    /**
     * running is cleared first so that a connect loop on another thread stops retrying. If one
     * close throws, the closes after it are skipped.
     */
    public final void close() {
        try {
            running = false;
            if (socket != null) {
                socket.close();
                socket = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
