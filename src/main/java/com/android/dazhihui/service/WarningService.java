/*
 * A background service that restores saved login, server and proxy settings on creation and then
 * runs a binary warning protocol over ScreenMonitor's cache. Outgoing requests are built by the
 * static senders. Each wraps an inner request (305, 307 or 314) inside a 3001 frame, and onCreate
 * may also send a 1000 init request to a server picked at random. handleResponse decodes replies:
 * 1000 data updates the server address and notices, and 3001 data fills the quote list or raises
 * notifications. All state is shared through static fields in AppGlobals and NetworkManager and
 * through the static rmsAdapter. onCreate must therefore have run before handleResponse or the
 * senders rely on it.
 */
package com.android.dazhihui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.net.NetworkManager;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.ServerAddresses;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.AccountDb;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NotificationHelper;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.util.StockQuote;
import com.android.dazhihui.util.TextUtils2;
import com.android.dazhihui.view.InitScreen;

import java.util.ArrayList;
import java.util.Random;

public class WarningService extends Service {
  public static int heartbeatInterval = 10000;
  /**
   * When true, onDestroy leaves the ScreenMonitor running.
   */
  public static boolean keepRunning = false;
  /**
   * Filled by getNetworkApn. The value "wifi" makes onCreate take the Wi-Fi proxy path.
   */
  private String apn = "";
  private String networkType = "";

  public static void sendWarningHeartbeat() {
    try {
      int cmd = 0;
      Logger2.log("========预警的心跳包，service= sendWarningHeart");

      RequestFrame outerFrame = new RequestFrame(3001);
      int requestType;
      // A null quoteList marks the first heartbeat. An empty list is created, and the request
      // becomes 307 with outer byte 2 to fetch the quote list. Later heartbeats send 305 with byte
      // 0. Flag 3 handling resets the list to null, so the next heartbeat fetches it again.
      if (AppGlobals.quoteList == null) {
        AppGlobals.quoteList = new ArrayList<>();
        cmd = 2;
        requestType = 307;
      } else {
        requestType = 305;
      }
      outerFrame.writeByte(cmd);


      RequestFrame warnFrame = new RequestFrame(requestType);
      // If either value is empty, both are sent empty, so the server never receives one without
      // the other.
      if ((AppGlobals.token.length() == 0) || (AppGlobals.serverAddress.length() == 0)) {
        warnFrame.writeString("");
        warnFrame.writeString("");
      } else {
        warnFrame.writeString(AppGlobals.token);
        warnFrame.writeString(AppGlobals.serverAddress);
      }
      // A user name shorter than 11 characters is sent as an empty string.
      if (AppGlobals.userName.length() < 11) warnFrame.writeString("");
      else warnFrame.writeString(AppGlobals.userName);
      warnFrame.writeString(AppGlobals.password);

      String systemId = AppGlobals.lastCommand;
      // With an empty lastCommand nothing is sent. Both suffix checks test the unmodified string,
      // so at most one character is removed: "XYZRA" becomes "XYZR".
      if (!"".equals(AppGlobals.lastCommand)) {
        // drop a trailing "R" or "A" marker
        if (AppGlobals.lastCommand.endsWith("R")) {
          systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
        if (AppGlobals.lastCommand.endsWith("A")) {
          systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
      } else {
        return;
      }
      warnFrame.writeString(systemId);
      warnFrame.writeByte(10);
      warnFrame.writeString(AppGlobals.brandName);

      // Only request type 305 carries the last warning index that has been processed.
      if (requestType == 305) {
        warnFrame.writeInt(AppGlobals.lastIndex);
      }

      // The inner frame is packed with the sync index taken from the most recent 3001 reply.
      RequestPacket packet = new RequestPacket(warnFrame, AppGlobals.lastSyncIndex);
      outerFrame.writeBytes(packet.getData());
      // Any exception while building or sending drops this heartbeat silently.
      dispatchRequest(new Request2(outerFrame, (byte) 0));
    } catch (Exception e) {
    }
  }


  /**
   * Records the send time. If no 3001 reply has arrived within (AppGlobals.heartbeatInterval * 2 +
   * 15) seconds, the socket is closed before sending. With an interval of 30 that limit is 75
   * seconds, or 75000 ms. lastHeartbeat is refreshed in handleResponse.
   */
  private static void dispatchRequest(Request2 request) {
    AppGlobals.lastSendTime = System.currentTimeMillis();
    if (AppGlobals.lastSendTime - AppGlobals.lastHeartbeat > (AppGlobals.heartbeatInterval * 2 + 15) * 1000) {
      Logger2.log("=====service clear warn Handler");
      ScreenMonitor.getInstance().getCache().closeSocket();
    }
    ScreenMonitor.getInstance().getCache().sendSocketRequest(request);
  }

  private static boolean isSameAddress(String host, String expected) {
    if ((host != null) && (expected != null)) {
      ArrayList<String> hostParts = TextUtils2.split(host, ".");
      ArrayList<String> expectedParts = TextUtils2.split(expected, ".");
      if (hostParts.size() == expectedParts.size()) {
        for (int i = 0; ; i++) {
          if (i >= hostParts.size()) {
            return true;
          }
          if ((hostParts.get(i).length() > 3) || (expectedParts.get(i).length() > 3)) {
            return false;
          }
          try {
            if (Integer.parseInt(hostParts.get(i)) != Integer.parseInt(expectedParts.get(i))) {
              return false;
            }
          } catch (Exception e) {
            e.printStackTrace();
            return false;
          }
        }
      }
    }
    return false;
  }

  /**
   * Builds the same credential fields as the heartbeat, but always as request 314 with outer byte
   * 2 and the last warning index. It is sent over HTTP instead of the socket and does not pass
   * through dispatchRequest, so lastSendTime is not updated.
   */
  public static void sendWarningHttpRequest() {

    Logger2.log("========预警的314请求，后台Service= sendWarningHeart");
    try {
      RequestFrame outerFrame = new RequestFrame(3001);
      outerFrame.writeByte(2);
      RequestFrame warnFrame = new RequestFrame(314);

      if ((AppGlobals.token.length() == 0) || (AppGlobals.serverAddress.length() == 0)) {
        warnFrame.writeString("");
        warnFrame.writeString("");
      } else {
        warnFrame.writeString(AppGlobals.token);
        warnFrame.writeString(AppGlobals.serverAddress);
      }
      if (AppGlobals.userName.length() < 11) warnFrame.writeString("");
      else warnFrame.writeString(AppGlobals.userName);

      warnFrame.writeString(AppGlobals.password);

      String systemId = AppGlobals.lastCommand;
      if (!"".equals(AppGlobals.lastCommand)) {
        if (AppGlobals.lastCommand.endsWith("R")) {
          systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
        if (AppGlobals.lastCommand.endsWith("A")) {
          systemId = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
      } else {
        return;
      }
      warnFrame.writeString(systemId);
      warnFrame.writeByte(10);
      warnFrame.writeString(AppGlobals.brandName);
      warnFrame.writeInt(AppGlobals.lastIndex);

      RequestPacket packet = new RequestPacket(warnFrame, AppGlobals.lastSyncIndex);
      outerFrame.writeBytes(packet.getData());
      Request2 request = new Request2(outerFrame, (byte) 0);
      Logger2.log("==========service sendHttpWarningRequest");
      ScreenMonitor.getInstance().getCache().sendHttpRequest(request);
    } catch (Exception e) {
    }
  }


  /**
   * Created in onCreate. Every get or put in this class is followed by close.
   */
  public static RmsAdapter rmsAdapter;
  private String phoneNumber;
  private TelephonyManager telephonyManager;

  /**
   * Returns "wifi" on Wi-Fi, otherwise the network's extra info. It returns an empty string when
   * that info is null, when there is no active network, or on any exception. networkType is set as
   * a side effect.
   */
  private String getNetworkApn() {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      String str = "";
      if (networkInfo != null) {
        this.networkType = networkInfo.getTypeName().toLowerCase();
        if (this.networkType.equals("wifi")) {
          this.apn = "wifi";
        } else {
          this.apn = networkInfo.getExtraInfo();
          if (this.apn == null) {
            this.apn = str;
          }
        }
      } else {
        this.apn = str;
      }
    } catch (Exception ignored) {
      this.apn = "";
    }

    return this.apn;
  }

  /**
   * The two sections are independent, so one response may carry both a 1000 reply and a 3001
   * reply.
   */
  public final void handleResponse(Response response) {

    byte[] initData = response.getResponse(1000);
    if (initData != null) {
      PacketReader packetReader = new PacketReader(initData);

      String[] serverList = packetReader.readStringArray();
      // The second string array is read only to move past it.
      packetReader.readStringArray();
      String notice = packetReader.readString();
      AppGlobals.errorMessage = Logger2.formatText(notice);
      Logger2.log("公告信息 = " + notice);

      String version = packetReader.readString();
      version.trim();
      Logger2.log("新版本号 = " + version);

      String downloadUrl = packetReader.readString();
      AppGlobals.downloadUrl = downloadUrl.trim();
      Logger2.log("下载地址 = " + downloadUrl);

      // Two bytes that this code does not use are skipped.
      packetReader.readByte();
      packetReader.readByte();

      // A byte of 0 sets isDrawing. If the byte cannot be read, the exception also leaves
      // isDrawing true.
      try {
        if (packetReader.readByte() == 0) {
          AppGlobals.isDrawing = true;
        } else {
          AppGlobals.isDrawing = false;
        }
      } catch (Exception e) {
        AppGlobals.isDrawing = true;
      }

      // Only the first server in the list is used. It is split into host and port, and
      // Integer.parseInt throws out of this method if the port part is not numeric.
      String serverAddr = serverList[0];
      String[] hostAndPort = Logger2.splitAddress(serverAddr);

      String url = hostAndPort[0];
      int state = Integer.parseInt(hostAndPort[1]);
      NetworkManager.lastUrl = serverAddr;
      NetworkManager.lastParam = url;
      NetworkManager.state = state;
      //保存
      try {
        rmsAdapter.putString("SERIP", serverAddr);
        rmsAdapter.close();

        // Only a trailing "R" is removed before SYSTEM_ID is saved, and the next onCreate loads
        // the value from there.
        if (AppGlobals.lastCommand.endsWith("R")) {
          AppGlobals.lastCommand = AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1);
        }
        rmsAdapter.putString("SYSTEM_ID", AppGlobals.lastCommand);
        rmsAdapter.close();
      } catch (Exception ignored) {
      }
    }

    byte[] warnData = response.getResponse(3001);
    if ((warnData != null) && (warnData.length > 0)) {
      // Any non-empty 3001 reply counts as a heartbeat. This is the time dispatchRequest compares
      // against.
      AppGlobals.lastHeartbeat = System.currentTimeMillis();
      PacketReader reader = new PacketReader(warnData);

      int flag = reader.readByte();
      Logger2.log("======预警，Service，COMM_WARNING  flag=" + flag);
      // Flag 1 is ignored, flag 2 carries one reply to a request, and flag 3 carries pushed
      // warnings.
      if (flag != 1) {
        if (flag == 2) {
          // Each reply header holds a type, two shorts that are skipped, and a little-endian sync
          // index. The sync index is kept for the next outgoing packet.
          int type = reader.readShort();
          reader.readShort();
          reader.readShort();
          AppGlobals.lastSyncIndex = reader.readIntLE();

          switch (type) {
            case 307:
              // A result byte of 0 means a quote list follows. Fields are read in the fixed order
              // the packet lays them out, and a quote is kept only when hasData is true.
              if (reader.readByte() == 0) {
                int count = reader.readShort();
                if (count >= 0) {
                  for (int n = 0; n < count; n++) {
                    StockQuote quote = new StockQuote();
                    quote.setId(reader.readIntLE());
                    quote.setCode(reader.readString());
                    quote.setName(reader.readString());
                    quote.setUpperPrice(reader.readFloat());
                    quote.setLowerPrice(reader.readFloat());
                    quote.setRiseRate(reader.readFloat());
                    quote.setCycleFlag(reader.readByte());
                    quote.setFallRate(reader.readFloat());
                    quote.setCount(reader.readByte());
                    quote.setTurnoverRate(reader.readFloat());
                    quote.setFlags(reader.readByte());
                    quote.setCloseFlag(reader.readByte());
                    quote.setDecimalCount(reader.readByte());
                    if (quote.hasData()) {
                      AppGlobals.quoteList.add(quote);
                    }
                  }
                }
              }
              break;

            case 314: {
              int result = reader.readByte();
              Logger2.log("===预警，314返回，Service=" + result);
              // On success, each entry of kind 1 is shown through showMinute and every other kind
              // through showMessage. The new lastIndex is then saved as LastWarnId.
              if (result == 0) {
                AppGlobals.lastIndex = reader.readIntLE();
                int count = reader.readShort();

                Logger2.log("====sMessWarnId==" + AppGlobals.lastIndex + "  num=" + count);

                for (int n = 0; n < count; n++) {
                  reader.readIntLE();
                  int kind = reader.readByte();
                  String code = reader.readString();
                  String message = reader.readString();
                  if (AppGlobals.dataManager == null) {
                    AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
                  }

                  if (kind == 1) {
                    AppGlobals.dataManager.showMinute(message, code);
                  } else {
                    AppGlobals.dataManager.showMessage(message);
                  }
                  Logger2.logEvent("", 3028);
                }
                rmsAdapter.putInt("LastWarnId", AppGlobals.lastIndex);
                rmsAdapter.close();
                break;
              }
              // Result 1 carries an int and a string that are read and discarded.
              if (result == 1) {
                reader.readIntLE();
                reader.readString();
              }
              break;
            }

            default:
              break;
          }
        } else if (flag == 3) {
          // read pushed warnings until an unknown type ends the packet
          while (true) {
            int type = reader.readShort();
            reader.readShort();
            reader.readShort();
            AppGlobals.lastSyncIndex = reader.readIntLE();
            // Type 304 is a stock alert. The text is built as name, code in full-width brackets, a
            // newline, then the message: "Foo", "600000" and "up 5%" give "Foo（600000）\nup 5%".
            if (type == 304) {
              AppGlobals.lastIndex = reader.readIntLE();
              String code = reader.readString();
              String name = reader.readString();
              String text = name + "（" + code + "）\n" + reader.readString();
              Logger2.log("======预警信息" + text);
              if (AppGlobals.dataManager == null) {
                AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
              }

              AppGlobals.dataManager.showAlert(name, code, text);
              Logger2.logEvent(code, 3028);
              continue;
            }
            // Type 310 is shown like a 314 entry, with kind 1 going to showMinute. Here, though,
            // lastIndex comes before each entry.
            if (type == 310) {
              AppGlobals.lastIndex = reader.readIntLE();
              int kind = reader.readByte();
              String code = reader.readString();
              String message = reader.readString();
              if (AppGlobals.dataManager == null) {
                AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
              }

              if (kind == 1) {
                AppGlobals.dataManager.showMinute(message, code);
              } else {
                AppGlobals.dataManager.showMessage(message);
              }

              Logger2.logEvent("", 3028);
              continue;
            }
            // Any type other than 304, 310 or 311 ends the packet. The last index is saved, and
            // quoteList is cleared so that the next heartbeat requests 307 again.
            if (type != 311) {
              rmsAdapter.putInt("LastWarnId", AppGlobals.lastIndex);
              rmsAdapter.close();
              AppGlobals.quoteList = null;
              return;
            }
            // Type 311 has one extra string, skipped before the message, and is shown through
            // showMine.
            AppGlobals.lastIndex = reader.readIntLE();
            String code = reader.readString();
            String name = reader.readString();
            reader.readString();
            String text = name + "（" + code + "）\n" + reader.readString();
            Logger2.log("======预警信息" + text);
            if (AppGlobals.dataManager == null) {
              AppGlobals.dataManager = new NotificationHelper(getApplicationContext());
            }

            AppGlobals.dataManager.showMine(name, code, text);
            Logger2.logEvent(code, 3028);
          }
        }
      }
    }
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    // If ScreenMonitor is already running, the service only re-registers itself and skips all
    // setup below.
    if (!ScreenMonitor.getInstance().running) {
      ScreenMonitor.getInstance().setService(this);
      ScreenMonitor.getInstance().start2();
    } else {
      ScreenMonitor.getInstance().setService(this);
      return;
    }
    PackageManager packageManager = getPackageManager();
    try {
      PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
      AppGlobals.brandName = packageInfo.versionName;
      ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
      // 0x2 is ApplicationInfo.FLAG_DEBUGGABLE, so isPending is set for debuggable builds.
      if ((0x2 & applicationInfo.flags) != 0)
        AppGlobals.isPending = true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    rmsAdapter = new RmsAdapter(this);
    NetworkManager.lastUrl = WarningService.rmsAdapter.getString("SERIP");
    WarningService.rmsAdapter.close();
    // A stored value of 1 forces a new server search further down.
    int connectSuccess = WarningService.rmsAdapter.getInt("CONNCET_SUCCESS");
    WarningService.rmsAdapter.close();
    this.telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

    AppGlobals.itemIndex = WarningService.rmsAdapter.getInt("COMPANY_ID");
    WarningService.rmsAdapter.close();
    this.phoneNumber = this.telephonyManager.getLine1Number();

    if (this.phoneNumber == null) {
      this.phoneNumber = "";
    }
    new AccountDb(this).close();
    // Stored keys map to globals as the code reads them: PHONE_NUMBER to userName, USER_ID to
    // password, USER_NAME to token, USER_PASSWORD to serverAddress, and USER_RANID to serverPort.
    // Each null is replaced by an empty string, so the senders' length() calls see a value.
    AppGlobals.lastCommand = WarningService.rmsAdapter.getString("SYSTEM_ID");
    WarningService.rmsAdapter.close();
    AppGlobals.userName = WarningService.rmsAdapter.getString("PHONE_NUMBER");
    WarningService.rmsAdapter.close();
    if (AppGlobals.userName == null) {
      AppGlobals.userName = "";
    }
    AppGlobals.password = WarningService.rmsAdapter.getString("USER_ID");
    WarningService.rmsAdapter.close();
    if (AppGlobals.password == null) {
      AppGlobals.password = "";
    }
    AppGlobals.token = WarningService.rmsAdapter.getString("USER_NAME");
    WarningService.rmsAdapter.close();
    if (AppGlobals.token == null) {
      AppGlobals.token = "";
    }
    AppGlobals.serverAddress = WarningService.rmsAdapter.getString("USER_PASSWORD");
    WarningService.rmsAdapter.close();
    if (AppGlobals.serverAddress == null) {
      AppGlobals.serverAddress = "";
    }
    AppGlobals.serverPort = WarningService.rmsAdapter.getString("USER_RANID");
    WarningService.rmsAdapter.close();
    if (AppGlobals.serverPort == null) {
      AppGlobals.serverPort = "";
    }
    AppGlobals.lastIndex = WarningService.rmsAdapter.getInt("LastWarnId");
    WarningService.rmsAdapter.close();
    getNetworkApn();
    Logger2.log("GprsGhoice" + NetworkManager.netMode);
    Logger2.log("NetworkInfo APN", this.apn);
    // On Wi-Fi, netMode becomes 4. A saved empty proxy means no proxy. Any other saved value, null
    // included, is used as proxyHost with the saved port in errorCount.
    if (this.apn.equals("wifi")) {
      NetworkManager.netMode = 4;
      String wifiProxy = WarningService.rmsAdapter.getString("WIFI_PROXY");
      WarningService.rmsAdapter.close();
      int wifiPort = WarningService.rmsAdapter.getInt("WIFI_PORT");
      WarningService.rmsAdapter.close();

      if ((wifiProxy != null) && (wifiProxy.length() == 0)) {
        NetworkManager.proxyHost = null;
        NetworkManager.errorCount = 0;
      } else {
        NetworkManager.proxyHost = wifiProxy;
        NetworkManager.errorCount = wifiPort;
      }
    }
    Logger2.log("GprsGhoice+WIFI:" + NetworkManager.netMode);
    if (NetworkManager.netMode != 4) {
      NetworkManager.proxyHost = Proxy.getDefaultHost();
      NetworkManager.errorCount = Proxy.getDefaultPort();

      if (NetworkManager.proxyHost == null) {
        NetworkManager.netMode = 1;
        NetworkManager.errorCount = 0;
      } else if (isSameAddress(NetworkManager.proxyHost, "10.0.0.172")) {
        NetworkManager.netMode = 2;
      } else if (isSameAddress(NetworkManager.proxyHost, "10.0.0.200")) {
        NetworkManager.netMode = 3;
      } else {
        NetworkManager.netMode = 1;
        NetworkManager.proxyHost = null;
        NetworkManager.errorCount = 0;
      }
    }

    AppGlobals.requestInterval = 30;

    // A new server is chosen at random from ServerAddresses: with four entries, a draw of 10 picks
    // index 2. A 1000 init request is then sent, and handleResponse decodes its reply and saves
    // the server address.
    if ((connectSuccess == 1) || (NetworkManager.lastUrl == null)) {
      Logger2.log("search new ip");

      int j = Math.abs(new Random().nextInt()) % ServerAddresses.serverAddresses.length;
      NetworkManager.lastUrl = ServerAddresses.serverAddresses[j];
      String[] hostAndPort = Logger2.splitAddress(NetworkManager.lastUrl);

      NetworkManager.lastParam = hostAndPort[0];
      NetworkManager.state = Integer.parseInt(hostAndPort[1]);

      RequestFrame initFrame = new RequestFrame(1000);
      initFrame.writeString(AppGlobals.brandName);

      // Without a stored id, one is generated from the telephony manager. It is then sent with the
      // init request.
      if ((AppGlobals.lastCommand == null) || (AppGlobals.lastCommand.length() == 0)) {
        AppGlobals.lastCommand = InitScreen.buildDeviceKey(this.telephonyManager);
      }

      initFrame.writeString(AppGlobals.lastCommand);
      initFrame.writeString(AppGlobals.carrierId);
      initFrame.writeByte(AppGlobals.vipFlag);

      dispatchRequest(new Request2(initFrame, 100));

    } else {
      // Otherwise the saved server is reused, and its host and port are loaded into NetworkManager
      // without any request being sent.
      String[] hostAndPort = Logger2.splitAddress(NetworkManager.lastUrl);
      NetworkManager.lastParam = hostAndPort[0];
      NetworkManager.state = Integer.parseInt(hostAndPort[1]);


    }
  }


  public void onDestroy() {
    // With keepRunning false, destroying this service also stops the ScreenMonitor.
    if (!keepRunning)
      ScreenMonitor.getInstance().stop();

    super.onDestroy();
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }
}
