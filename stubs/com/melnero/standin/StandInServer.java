/*
 * Stand-in for the app's real servers (the quote server, the news hosts and the broker's trade
 * server), which can't be had here: one small program, JDK only, that answers the app from the
 * data it ships (data/standin.txt, pages under data/pages). It listens on 127.0.0.1 only. One
 * port answers the quote protocol as raw TCP ('{' frames '}', one reply packet per request packet,
 * in order) and as HTTP POST of the same bytes, and serves the pages by path, both as a plain
 * HTTP server and as the HTTP proxy the app can be set to (absolute-URI requests). The app reaches
 * it only through the settings it already reads (server.md §1.5), never the fixed addresses.
 *
 * A second port (the quote port + 1, a free one for 0) answers the trade protocol in the format
 * the app's com.android.dazhihui.trade.protocol classes define (TradeReplies), from the data's
 * broker and account lines; the app reaches it through its stored broker list.
 */
package com.melnero.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class StandInServer implements Closeable {

    private final Market market;
    private final QuoteReplies quotes;
    private final ServerSocket socket;
    private final TradeReplies trade;
    private final ServerSocket tradeSocket;
    private volatile long limits;
    private volatile long lag;

    /** Starts serving on 127.0.0.1:port (0: a free port) from the data directory. */
    public StandInServer(int port, File dataDir) throws IOException {
        market = new Market(dataDir);
        quotes = new QuoteReplies(market, this);
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::accept, "standin-" + getPort());
        thread.setDaemon(true);
        thread.start();
        trade = new TradeReplies(market);
        tradeSocket = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getLoopbackAddress());
        Thread tradeThread = new Thread(this::acceptTrade, "standin-trade");
        tradeThread.setDaemon(true);
        tradeThread.start();
    }

    /** The data directory: the system property standin.data, else the shipped one under the project root. */
    public static File dataDir() {
        return new File(System.getProperty("standin.data", "stubs/com/melnero/standin/data"));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** "host:port" of the quote server, as the 1000 reply hands it to the app. */
    public String getAddress() {
        return "127.0.0.1:" + getPort();
    }

    /** The broker of the trade port: id, key, name and "host:port", as the app's broker list holds it. */
    public String[] getBroker() {
        return new String[] {trade.broker[0], trade.broker[1], trade.broker[2], "127.0.0.1:" + tradeSocket.getLocalPort()};
    }

    long getLimits() {
        return limits;
    }

    /**
     * Gives the user the paid permission bits (the 2936 login's limits) and VIP. Only a test calls
     * this: otherwise the user is not subscribed.
     */
    public void subscribe(long limits) {
        this.limits = limits;
    }

    /** Answers each quote request this much later, as a slow line would. Only a test calls this. */
    public void lag(long millis) {
        this.lag = millis;
    }

    private byte[] answer(byte[] packet) {
        try {
            Thread.sleep(lag);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return quotes.answer(packet);
    }

    @Override
    public void close() throws IOException {
        socket.close();
        tradeSocket.close();
    }

    static void log(String text) {
        System.out.println("standin " + text);
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread thread = new Thread(() -> serve(client), "standin-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void acceptTrade() {
        while (!tradeSocket.isClosed()) {
            try {
                Socket client = tradeSocket.accept();
                Thread thread = new Thread(() -> {
                    try (Socket c = client) {
                        trade.serve(new DataInputStream(new BufferedInputStream(c.getInputStream())), c.getOutputStream());
                    } catch (IOException | RuntimeException e) {
                        log("trade connection: " + e);
                    }
                }, "standin-trade-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.getInputStream()));
            OutputStream out = c.getOutputStream();
            in.mark(1);
            int first = in.read();
            in.reset();
            if (first == '{') {
                for (byte[] packet = readPacket(in); packet != null; packet = readPacket(in)) {
                    out.write(answer(packet));
                    out.flush();
                }
            } else if (first >= 0) {
                http(in, out);
            }
        } catch (IOException | RuntimeException e) {
            log("connection: " + e);
        }
    }

    /** One request packet: '{', frames (id u16, flag u8, 0, len u16, payload) separated by ':', '}'. */
    private static byte[] readPacket(DataInputStream in) throws IOException {
        int start = in.read();
        if (start != '{') {
            return null;
        }
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        packet.write(start);
        int next;
        do {
            byte[] header = new byte[6];
            in.readFully(header);
            byte[] payload = new byte[(header[4] & 0xff) | (header[5] & 0xff) << 8];
            in.readFully(payload);
            next = in.read();
            packet.write(header);
            packet.write(payload);
            packet.write(next);
        } while (next == ':');
        return packet.toByteArray();
    }

    /** One HTTP exchange: a POST of a quote packet, or a page by path (origin or absolute URI). */
    private void http(DataInputStream in, OutputStream out) throws IOException {
        String[] request = line(in).split(" ");
        int length = 0;
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        if (request[0].equals("POST") && length > 0 && body[0] == '{') {
            respond(out, "200 OK", "application/octet-stream", answer(body));
            return;
        }
        String path = URI.create(request[1]).getPath();
        File page = new File(market.dir, "pages" + path);
        if (request[0].equals("GET") && !path.contains("..") && page.isFile()) {
            log("page: " + request[1]);
            String type = path.endsWith(".json") ? "application/json" : path.endsWith(".html") ? "text/html" : null;
            respond(out, "200 OK", type == null ? "application/octet-stream" : type + "; charset=utf-8",
                    Files.readAllBytes(page.toPath()));
        } else {
            log("page: " + request[0] + " " + request[1] + " not served");
            respond(out, "404 Not Found", "text/plain; charset=utf-8",
                    ("not served: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String line(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n' && c >= 0; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** Arguments: [quote port, default 18090]; system property standin.data: the data directory. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090, dataDir());
        log("quote protocol and pages on " + server.getAddress() + ", trade on " + server.getBroker()[3] + ", data "
                + server.market.dir.getAbsolutePath());
        Thread.currentThread().join();
    }
}
