/*
 * Requests a page of messages by wrapping a 312 frame inside a 3001 frame and sending it with
 * sendWithHeartbeatCheck. The 312 frame is built from AppGlobals token, server address, user name,
 * password, command and brand fields. Replies go to the MessagePublicPushCallback registered
 * through setListener, not to handleData, which is empty. releaseResources unregisters that
 * callback, and the list shows items through MessagePublicPushAdapter.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.ResponseCallback;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;

import java.util.ArrayList;
import java.util.List;

public class MessagePublicPushScreen extends WindowsManager
{
  List<WarnNewsItem> items;
  MessagePublicPushAdapter itemAdapter;
  ListView listView;
  TextView emptyView;
  private ResponseCallback callback = new MessagePublicPushCallback(this);

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  @Override
  public final void handleData(Response paramResponse)
  {
  }

  @Override
  public final void onTimer()
  {
  }

  @Override
  public final void initViews()
  {
    setContentView(2130903145);
    this.listView = ((ListView)findViewById(2131493475));
    this.itemAdapter = new MessagePublicPushAdapter(this, (byte)0);
    this.items = new ArrayList<>();
    this.listView.setAdapter(this.itemAdapter);
    this.emptyView = ((TextView)findViewById(2131493476));
    setListener(this.callback);
    RequestFrame localRequestFrame1 = new RequestFrame(3001);
    localRequestFrame1.writeByte(2);
    RequestFrame localRequestFrame2 = new RequestFrame(312);
    // The token and server address are sent only as a pair; if either one is empty, both are
    // written as empty strings.
    if ((AppGlobals.token.length() != 0) && (AppGlobals.serverAddress.length() != 0))
    {
      localRequestFrame2.writeString(AppGlobals.token);
      localRequestFrame2.writeString(AppGlobals.serverAddress);
    }
    else
    {
      localRequestFrame2.writeString("");
      localRequestFrame2.writeString("");
    }
    // A user name shorter than 11 characters is replaced by an empty string.
    if (AppGlobals.userName.length() < 11)
      localRequestFrame2.writeString("");
    else
      localRequestFrame2.writeString(AppGlobals.userName);
    localRequestFrame2.writeString(AppGlobals.password);
    // a trailing "R" or "A" is dropped, "A" taking precedence
    String str1 = AppGlobals.lastCommand;
    // For example, a lastCommand of "XYZR" is sent as "XYZ", and one ending in neither letter is
    // sent unchanged.
    String str2 = AppGlobals.lastCommand.endsWith("R")
        ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str1;
    localRequestFrame2.writeString(AppGlobals.lastCommand.endsWith("A")
        ? AppGlobals.lastCommand.substring(0, AppGlobals.lastCommand.length() - 1) : str2);
    localRequestFrame2.writeByte(10);
    localRequestFrame2.writeString(AppGlobals.brandName);
    localRequestFrame2.writeShort(0);
    localRequestFrame2.writeShort(10);
    // The 312 frame is wrapped together with AppGlobals.lastSyncIndex, and its bytes follow the
    // leading byte 2 of the 3001 frame.
    localRequestFrame1.writeBytes(new RequestPacket(localRequestFrame2, AppGlobals.lastSyncIndex).getData());
    sendWithHeartbeatCheck(new Request2(localRequestFrame1, (byte)0));
    Logger2.logEvent("", 3057);
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Resets the shared AppGlobals.errorCount each time the screen returns to the foreground.
    AppGlobals.errorCount = 0;
  }

  @Override
  public final void releaseResources()
  {
    // Clears the callback registered in initViews so that later replies no longer reach it.
    setListener(null);
  }
}
