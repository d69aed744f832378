/*
 * Sends one request at a time over HttpURLConnection and turns the reply into a Response. execute
 * picks the target and setup from the request kind: kinds 0 and 1 POST to NetworkManager.lastUrl,
 * kind 2 POSTs to NetworkManager.serverAddress, kind 3 opens the request URL through connect, and
 * kind 4 POSTs to the request URL. Kinds 0 to 3 go through the proxy in NetworkManager.proxyHost
 * when one is set. The body is then read either by StreamUtils.readStream or, for kind 2, by
 * readResponseBody using the contentLength field. The connection, streams and request are instance
 * fields shared across these steps, so calls to execute on one client must not overlap, and
 * closeConnection releases them after each call.
 */
package com.android.dazhihui.http;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StreamUtils;
import com.android.dazhihui.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HttpClient {
    /**
     * Matches runs of CJK ideographs from U+4E00 to U+9FA5; encodeChineseChars percent-encodes
     * each run.
     */
    private static String chinesePattern = "[\u4E00-\u9FA5]+";
    /**
     * Set by the constructor to the most recently created client.
     */
    private static HttpClient instance;
    private HttpURLConnection connection = null;
    /**
     * Expected body length for kind-2 replies; readResponseBody reads exactly this many bytes when
     * it is positive, or until end of stream otherwise.
     */
    int contentLength = 0;
    private InputStream inputStream = null;
    private OutputStream outputStream = null;
    private Request2 request = null;
    private int status = 0;
    private Socket socket = null;
    private long startTime = 0;
    private URL url = null;

    public HttpClient() {
        instance = this;
    }

    /**
     * Rewrites only the runs matched by chinesePattern and leaves the rest of the URL unchanged,
     * so new URL receives percent-encoded bytes for them; for example "a中b" with UTF-8 becomes
     * "a%E4%B8%ADb".
     */
    private static String encodeChineseChars(String source, String charset) throws UnsupportedEncodingException {
        Matcher m = Pattern.compile(chinesePattern).matcher(source);
        StringBuffer buf = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(buf, URLEncoder.encode(m.group(0), charset));
        }
        m.appendTail(buf);
        return buf.toString();
    }

    private void connect() throws IOException {
        String strUrl = request.getUrl();
        strUrl = encodeChineseChars(strUrl, "UTF-8");
        url = new URL(strUrl);
        // A non-empty proxyHost routes the connection through an HTTP proxy whose port is
        // NetworkManager.errorCount, which is set to 80 when it is zero or negative.
        boolean hasProxy = (NetworkManager.proxyHost == null || NetworkManager.proxyHost.length() <= 0) ? false : true;
        if (hasProxy) {
            if (NetworkManager.errorCount <= 0) {
                NetworkManager.errorCount = 80;
            }
            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetworkManager.proxyHost, NetworkManager.errorCount));
            connection = (HttpURLConnection) url.openConnection(proxy);
        } else {
            connection = (HttpURLConnection) url.openConnection();
        }
        if (connection == null) {
            throw new IOException("URLConnection instance is null");
        }
        // Failures while connecting or opening the input stream are only printed, so connect
        // returns normally and inputStream is not assigned by this call.
        try {
            connection.setConnectTimeout(10000);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.connect();
            inputStream = connection.getInputStream();
        } catch (Exception e) {
            System.err.println("URLConnection instance is null" + strUrl);
            e.printStackTrace();
        }
    }

    /**
     * Reads the kind-2 body into a byte array, choosing between an exact-length read and a read to
     * end of stream from contentLength.
     */
    private byte[] readResponseBody() throws IOException {
        byte[] bArr = null;
        byte[] dataBuffer = null;
        int totalReadBytes;
        int readBytes;
        // With a positive length it reads in chunks of at most 8192 bytes and never asks for more
        // than remains: for 20000 bytes the reads request 8192, 8192 and 3616.
        if (contentLength > 0) {
            dataBuffer = new byte[Math.min(contentLength, 8192)];
            ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(dataBuffer.length);
            totalReadBytes = 0;
            while (totalReadBytes < contentLength) {
                readBytes = inputStream.read(dataBuffer, 0, Math.min(dataBuffer.length, contentLength - totalReadBytes));

                if (readBytes == -1) {
                    break;
                } else {
                    bodyStream.write(dataBuffer, 0, readBytes);
                    totalReadBytes += readBytes;
                }
            }
            // An early end of stream throws IOException carrying the received and expected counts,
            // e.g. 15000/20000.
            if (totalReadBytes != contentLength) {
                throw new IOException("数据未收全: " + totalReadBytes + "/" + contentLength);
            }
            bArr = bodyStream.toByteArray();
        } else {
            // Without a known length it reads one byte at a time until end of stream, so an empty
            // body yields an empty array.
            ByteArrayOutputStream readResponseStream = new ByteArrayOutputStream(1024);
            while (true) {
                readBytes = inputStream.read();
                if (readBytes == -1) {
                    break;
                }
                readResponseStream.write(readBytes);
            }
            bArr = readResponseStream.toByteArray();
        }
        return bArr;
    }

    /**
     * Runs one request and returns its Response, or null when the request is null or any step
     * inside the main try throws. The request's session key, screen id, sequence, port, status and
     * version are copied onto the Response so the caller can match it to its request. An exception
     * thrown while re-preparing the connection in the finally block escapes in place of the
     * result.
     */
    public final Response execute(Request2 paramRequest) throws IOException {
        Response localResponse;
        if (paramRequest == null) {
            return null;
        }
        try {
            // Global markers reset at the start of each request.
            AppGlobals.pendingTime = 0L;
            AppGlobals.lastStatusCode = 0;
            request = paramRequest;
            if (paramRequest.getData() != null) {
                // Adds the payload size in bytes to NetworkManager.retryCount for every request
                // that carries data.
                NetworkManager.retryCount += paramRequest.getData().length;
            }
            localResponse = new Response();
            switch (paramRequest.getKind()) {
                case 0: {
                    try {
                        Logger2.log("Network.sSerHangIP = " + NetworkManager.lastUrl);
                        // Kind 0 posts the raw payload as application/octet-stream to the address
                        // in NetworkManager.lastUrl, with a 10-second connect timeout.
                        url = new URL("http://" + NetworkManager.lastUrl);

                        boolean hasProxy = (NetworkManager.proxyHost != null && NetworkManager.proxyHost.length() > 0) ? true : false;
                        if (hasProxy) {
                            if (NetworkManager.errorCount <= 0) {
                                NetworkManager.errorCount = 80;
                            }
                            Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetworkManager.proxyHost, NetworkManager.errorCount));
                            connection = (HttpURLConnection) url.openConnection(proxy);
                        } else {
                            connection = (HttpURLConnection) url.openConnection();
                        }
                        if (connection == null) {
                            throw new IOException("URLConnection instance is null");
                        }
                        connection.setConnectTimeout(10000);
                        connection.setRequestProperty("accept", "*/*");
                        connection.setRequestProperty("connection", "Keep-Alive");
                        connection.setRequestProperty("Content-Type", "application/octet-stream");
                        connection.setRequestMethod("POST");

                        Logger2.log("conn over");
                        connection.setUseCaches(false);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        byte[] arrayOfByte = paramRequest.getData();
                        Logger2.log("getContent over");
                        // Content-Length is set and the body written only when the request has
                        // data.
                        if (arrayOfByte != null) {
                            connection.setRequestProperty("Content-Length", String.valueOf(arrayOfByte.length));
                        }
                        if (arrayOfByte != null) {
                            outputStream = connection.getOutputStream();
                            outputStream.write(arrayOfByte);
                            outputStream.flush();
                        }
                        Logger2.log("send length = " + arrayOfByte.length);
                        this.inputStream = connection.getInputStream();
                    } catch (FileNotFoundException localFileNotFoundException) {
                        Logger2.error("HttpClient", "makeConnectionHang():conn.getInputStream()->FileNotFoundException,use Socket");
                        if (NetworkManager.netMode == 3) {
                            NetworkManager.netMode = 1;
                            ScreenMonitor.getInstance().getCache().sendPipeRequest(this.request, false);
                        }
                    }
                    break;
                }
                case 1: {
                    // Kind 1 is set up like kind 0 but also records the reported content length,
                    // and a FileNotFoundException here is not caught locally, so it ends in a null
                    // result.
                    Logger2.log("Globe.serTradeHangIP = " + NetworkManager.lastUrl);
                    url = new URL("http://" + NetworkManager.lastUrl);

                    boolean hasProxy = (NetworkManager.proxyHost != null && NetworkManager.proxyHost.length() > 0) ? true : false;
                    if (hasProxy) {
                        if (NetworkManager.errorCount <= 0) {
                            NetworkManager.errorCount = 80;
                        }
                        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetworkManager.proxyHost, NetworkManager.errorCount));
                        connection = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    if (connection == null) {
                        throw new IOException("URLConnection instance is null");
                    }
                    connection.setConnectTimeout(10000);
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestMethod("POST");

                    Logger2.log("conn over");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    byte[] arrayOfByte = paramRequest.getData();
                    Logger2.log("getContent over");
                    if (arrayOfByte != null) {
                        connection.setRequestProperty("Content-Length", String.valueOf(arrayOfByte.length));
                    }
                    if (arrayOfByte != null) {
                        outputStream = connection.getOutputStream();
                        outputStream.write(arrayOfByte);
                        outputStream.flush();
                    }
                    contentLength = connection.getContentLength();
                    this.inputStream = connection.getInputStream();
                    break;
                }
                case 2: {
                    Logger2.log("Globe.serTradeIP = " + NetworkManager.serverAddress);
                    // Kind 2 posts to NetworkManager.serverAddress; its body is read later by
                    // readResponseBody instead of StreamUtils.
                    url = new URL("http://" + NetworkManager.serverAddress);

                    boolean hasProxy = (NetworkManager.proxyHost != null && NetworkManager.proxyHost.length() > 0) ? true : false;
                    if (hasProxy) {
                        if (NetworkManager.errorCount <= 0) {
                            NetworkManager.errorCount = 80;
                        }
                        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetworkManager.proxyHost, NetworkManager.errorCount));
                        connection = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                    }
                    if (connection == null) {
                        throw new IOException("URLConnection instance is null");
                    }
                    connection.setConnectTimeout(10000);
                    connection.setRequestProperty("accept", "*/*");
                    connection.setRequestProperty("connection", "Keep-Alive");
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    connection.setRequestMethod("POST");

                    Logger2.log("conn over");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    byte[] arrayOfByte = paramRequest.getData();
                    Logger2.log("getContent over");
                    if (arrayOfByte != null) {
                        connection.setRequestProperty("Content-Length", String.valueOf(arrayOfByte.length));
                    }
                    if (arrayOfByte != null) {
                        outputStream = connection.getOutputStream();
                        outputStream.write(arrayOfByte);
                        outputStream.flush();
                    }
                    this.inputStream = connection.getInputStream();
                    break;
                }
                case 3: {
                    // Kind 3 opens the request's own URL through connect with the default GET
                    // method and does not send the payload.
                    this.connect();
                    break;
                }
                case 4: {
                    // Kind 4 posts the payload to the request's own URL directly, with no proxy,
                    // connect timeout or extra headers.
                    String strUrl = paramRequest.getUrl();
                    strUrl = encodeChineseChars(strUrl, "UTF-8");
                    url = new URL(strUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    if (connection == null) {
                        throw new IOException("URLConnection instance is null");
                    }
                    connection.setRequestMethod("POST");
                    connection.setUseCaches(false);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    byte[] arrayOfByte = paramRequest.getData();
                    if (arrayOfByte != null) {
                        connection.setRequestProperty("Content-Length", String.valueOf(arrayOfByte.length));
                    }
                    if (arrayOfByte != null) {
                        outputStream = connection.getOutputStream();
                        outputStream.write(arrayOfByte);
                        outputStream.flush();
                    }
                    this.inputStream = connection.getInputStream();
                }
            }
            // For every kind but 2 the status code is stored in the Response's channel field
            // before any body is read.
            if (paramRequest.getKind() != 2) {
                localResponse.channel = connection.getResponseCode();
                if ((localResponse.channel == 302) || (localResponse.channel == 301)) {
                    String strLocation = connection.getHeaderField("Location");
                    if ((strLocation != null) && (strLocation.startsWith("/*"))) {
                        strLocation = "http://" + connection.getURL().getHost()
                                + ':' + connection.getURL().getPort() + strLocation;
                    }
                    Logger2.log("自动跳转 地址 = " + strLocation);
                    localResponse.message = strLocation;
                    localResponse.setMarker(paramRequest.getSessionKey());
                    localResponse.setSubType(paramRequest.getScreenId());
                    localResponse.setPageIndex(paramRequest.getSequence());
                    localResponse.setFuncId(paramRequest.getPort());
                    localResponse.setLastError(paramRequest.getStatus());
                    localResponse.setIndex(paramRequest.getVersion());
                    return localResponse;
                }
                // A Content-Length header is parsed into retCode; a non-numeric value throws
                // NumberFormatException, which the outer catch turns into a null result.
                String strContentLength = connection.getHeaderField("content-length");
                if (strContentLength != null) {
                    localResponse.retCode = Integer.parseInt(strContentLength);
                    Logger2.log("strContentLength=" + strContentLength);
                }
                // text records the request URL alongside the body.
                localResponse.text = paramRequest.getUrl();
                localResponse.setMarker(paramRequest.getSessionKey());
                localResponse.setSubType(paramRequest.getScreenId());
                localResponse.setPageIndex(paramRequest.getSequence());
                localResponse.setFuncId(paramRequest.getPort());
                localResponse.setLastError(paramRequest.getStatus());
                localResponse.setIndex(paramRequest.getVersion());
                byte[] arrayOfByte = StreamUtils.readStream(connection, this.inputStream);
                localResponse.receive(arrayOfByte);
            } else {
                // For kind 2 a missing content-length header sets contentLength to 0, which makes
                // readResponseBody read until the stream ends.
                String strContentLength = connection.getHeaderField("content-length");
                if (strContentLength != null) {
                    contentLength = Integer.parseInt(strContentLength);
                } else {
                    contentLength = 0;
                }
                localResponse.setMarker(paramRequest.getSessionKey());
                localResponse.setSubType(paramRequest.getScreenId());
                localResponse.setFuncId(paramRequest.getPort());
                localResponse.setLastError(paramRequest.getStatus());
                localResponse.setIndex(paramRequest.getVersion());
                byte[] arrayOfByte = this.readResponseBody();
                Logger2.log("id:  "+paramRequest.getPort());
                localResponse.receive(arrayOfByte);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
            Logger2.log("=======httpClient 297 " + localException);
            localResponse = null;
        } finally {
            // Streams and connection are released first, so the re-preparation below replaces
            // connection with a new, unconnected one.
            this.closeConnection();
            // In modes 2 and 3 a kind-0 request leaves a prepared connection to the hang address
            if (((NetworkManager.netMode == 2) || (NetworkManager.netMode == 3))
                    && ((paramRequest.getKind() == 0))) {
                // This opens but does not connect; if it throws, the exception leaves execute
                // instead of the built Response, and HttpHandler.sendRequest then runs the request
                // again.
                url = new URL("http://" + NetworkManager.lastUrl);

                boolean hasProxy = (NetworkManager.proxyHost != null && NetworkManager.proxyHost.length() > 0) ? true : false;
                if (hasProxy) {
                    if (NetworkManager.errorCount <= 0) {
                        NetworkManager.errorCount = 80;
                    }
                    Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(NetworkManager.proxyHost, NetworkManager.errorCount));
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
                if (connection == null) {
                    throw new IOException("URLConnection instance is null");
                }
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("accept", "*/*");
                connection.setRequestProperty("connection", "Keep-Alive");
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                connection.setRequestMethod("POST");
            }
            // Reached only when the block above finishes without throwing.
            this.request = null;
        }

        return localResponse;
    }

    /**
     * Closes input, output, connection and socket in that order, nulling each so a second call
     * does nothing; an exception from one close is printed and skips the remaining steps.
     */
    public final void closeConnection() {
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
