/*
 * Polls a fixed JSON URL. Each message 1000 sends the request asynchronously for screen.screenId,
 * then queues another message 1000 300000 ms (five minutes) later. A single start message
 * therefore keeps the polling going. Other message codes are ignored.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

import com.android.dazhihui.net.Request2;

final class MainMenuHandler extends Handler {
  final MainMenuScreen screen;

  MainMenuHandler(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public void handleMessage(Message msg) {
      switch(msg.what){
      case 1000:
          Request2 request = new Request2("http://mnews.example/wap/data/stockpool/yzpandroid.json",
                  912, screen.screenId);
          screen.sendRequestAsync(request, false);
          sendMessageDelayed(obtainMessage(1000), 300000);
          break;
      }
  }
}
