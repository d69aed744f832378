package com.melnero.standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.util.RequestPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The stand-in server answers the app's startup batch and a 2955 list request, written with the
 * app's RequestFrame and RequestPacket and framed as Request2.encode frames them (server.md §1.3),
 * and read back with the app's PacketReader as Response.parse and the screens read them; and it
 * serves a news page by path, directly and as the app's HTTP proxy.
 */
public class StandInServerTest {

    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0, StandInServer.dataDir());
    }

    @After
    public void stop() throws Exception {
        server.close();
    }

    @Test
    public void answersStartupBatchThenList() throws Exception {
        RequestFrame init = new RequestFrame(1000);
        init.writeString("ydzq");
        init.writeString("DEVICE42");
        init.writeString("46000");
        init.writeByte(0);
        init.writeByte(1);
        init.writeIntArray(new int[] {1});
        RequestFrame login = new RequestFrame(2936);
        login.writeInt(100000);
        login.writeString("");
        login.writeString("");
        login.writeString("");
        RequestFrame menus = new RequestFrame(2947);
        menus.writeByte(1);
        RequestFrame register = new RequestFrame(3000);
        register.writeByte(0);
        RequestFrame device = new RequestFrame(104);
        device.writeInt(0);
        device.writeString("");
        register.writeBytes(new RequestPacket(device).getData());
        RequestFrame user = new RequestFrame(2972);
        user.writeByte(2);
        RequestFrame notice = new RequestFrame(114);
        notice.writeString("");
        notice.writeString("");
        notice.writeString("DEVICE42");
        notice.writeInt(0);
        user.writeBytes(new RequestPacket(notice).getData());

        try (Socket socket = new Socket("127.0.0.1", server.getPort())) {
            socket.getOutputStream().write(encode(init, login, menus, new RequestFrame(2949), register, user,
                    new RequestFrame(2963), new RequestFrame(2207)));
            PacketReader in = new PacketReader(socket.getInputStream());
            Map<Integer, byte[]> reply = read(in);
            assertEquals(server.getAddress(), new PacketReader(reply.get(1000)).readStringArray()[0]);
            PacketReader signed = new PacketReader(reply.get(2936));
            assertEquals(10, signed.readByte());
            long session = signed.readLong();
            assertNotEquals(0L, session);
            assertEquals(0L, signed.readLong());
            PacketReader texts = new PacketReader(reply.get(2947));
            assertEquals(1, texts.readShort());
            assertEquals(4, texts.readByte());
            assertEquals(2015, new PacketReader(reply.get(2963)).readShort());
            PacketReader ticker = new PacketReader(reply.get(2207));
            assertEquals(2, ticker.readShort());
            assertEquals("上证指数", ticker.readString());
            PacketReader tunnel = new PacketReader(reply.get(2972));
            assertEquals(0, tunnel.readByte());
            assertEquals(114, tunnel.readShort());
            assertTrue(reply.containsKey(2949));
            assertFalse(reply.containsKey(3000) || reply.containsKey(2946) || reply.containsKey(2954));

            // A-share ranking by change, descending, first 3 rows, with volume, turnover and the
            // suspended flag (mask bits 0, 4, 7), as a screen sends it once logged in.
            RequestFrame key = new RequestFrame(2925);
            key.writeLong(session);
            RequestFrame list = new RequestFrame(2955);
            list.writeShort(0);
            list.writeShort(0x91);
            list.writeByte(2);
            list.writeByte(1);
            list.writeShort(0);
            list.writeShort(3);
            RequestFrame pending = new RequestFrame(2946);
            pending.writeInt(0);
            socket.getOutputStream().write(encode(key, list, new RequestFrame(2207), pending, new RequestFrame(2963)));
            PacketReader rows = new PacketReader(read(in).get(2955));
            assertEquals(0, rows.readShort());
            assertEquals(0x91, rows.readShort());
            assertEquals(5, rows.readShort());
            assertEquals(3, rows.readShort());
            assertEquals("SH601398", rows.readString());
            assertEquals("工商银行", rows.readString());
            assertEquals(2, rows.readByte());
            rows.readByte();
            assertEquals(530, rows.readInt());
            rows.readFixedBytes(20);
            rows.readShort();
            assertEquals(7800000, rows.readInt());
            assertEquals(28, rows.readShort());
            assertEquals(0, rows.readByte());
            assertEquals("SH600000", rows.readString());
        }
    }

    @Test
    public void servesNewsPageByPath() throws Exception {
        String direct = get(new URL("http://127.0.0.1:" + server.getPort() + "/wap/data/topicnews/today.json"),
                Proxy.NO_PROXY);
        String proxied = get(new URL("http://news.example/wap/data/topicnews/today.json"),
                new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
        assertTrue(direct.startsWith("[{\"header\":{\"error\":0}"));
        assertEquals(direct, proxied);
    }

    /** The request bytes as Request2.encode writes them: '{', frames separated by ':', '}'. */
    private static byte[] encode(RequestFrame... frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('{');
        for (int i = 0; i < frames.length; i++) {
            byte[] payload = frames[i].toByteArray();
            int id = frames[i].getFuncId();
            out.write(id & 255);
            out.write(id >>> 8 & 255);
            out.write(id == 3000 && payload[1] == 104 && payload[2] == 0 ? 16 : 0);
            out.write(0);
            out.write(payload.length & 255);
            out.write(payload.length >>> 8 & 255);
            out.write(payload, 0, payload.length);
            out.write(i < frames.length - 1 ? ':' : '}');
        }
        return out.toByteArray();
    }

    /** One reply packet's frames by id, read as Response.parse reads them. */
    private static Map<Integer, byte[]> read(PacketReader in) {
        Map<Integer, byte[]> frames = new HashMap<>();
        assertEquals('{', in.readByte());
        int separator;
        do {
            int id = in.readShort();
            int flag = in.readShort();
            frames.put(id, in.readByteArray((flag & 8) == 8 || id == 2956 ? 1 : 0));
            separator = in.readByte();
        } while (separator == ':');
        assertEquals('}', separator);
        return frames;
    }

    private static String get(URL url, Proxy proxy) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
