/*
 * Lists message items loaded as JSON over HTTP under function id 913. initViews attaches the list
 * to its adapter, stores today's date and the height of a drawable, and sends the request.
 * handleData decodes the UTF-8 body into a YdtxResultVo and replaces messages before notifying the
 * adapter. The task bar opens a world market screen or dialog 0, and openWonderCase opens
 * WonderCaseScreen.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.vo.YdtxItem;
import com.android.dazhihui.vo.YdtxResultVo;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MessageNotifyScreen extends WindowsManager
{
  /**
   * Null until the first reply; each reply replaces the whole list rather than appending to it.
   */
  ArrayList<YdtxItem> messages;
  private ListView listView;
  private com.android.dazhihui.adapter.MenuIconAdapter menuAdapter = null;
  /**
   * Height of a drawable resource, measured once in initViews.
   */
  int imageHeight;
  /**
   * The current date as yyyy-MM-dd, set in initViews.
   */
  String today;
  private Integer[] iconIds = { Integer.valueOf(2130837935), Integer.valueOf(2130837916) };
  private String[] labels = { "\u8d35\u91d1\u5c5e", "\u9000\u51fa" };
  private BaseAdapter adapter = new MessageNotifyAdapter(this);

  // shortens a "yyyy-MM-dd HH:mm" timestamp to month, day and time
  static String formatDate(String paramString)
  {
    // Fixed character positions are used: 5–6, 8–9 and 11–15 of the input. A string shorter than
    // 16 characters therefore throws StringIndexOutOfBoundsException.
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(paramString.substring(5, 7)).append("\u6708").append(paramString.subSequence(8, 10)).append("\u65e5 ")
        .append(paramString.subSequence(11, 16));
    return localStringBuilder.toString();
  }

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  @Override
  public final void handleData(Response paramResponse)
  {
    // Replies with another function id, or without pending data, are ignored.
    if (paramResponse.getFuncId() == 913)
    {
      byte[] arrayOfByte = paramResponse.getPendingData();
      if (arrayOfByte != null)
      {
        YdtxResultVo localYdtxResultVo = new YdtxResultVo();
        try
        {
          localYdtxResultVo.decode(new String(arrayOfByte, "utf-8"));
          this.messages = localYdtxResultVo.getContents();
          this.adapter.notifyDataSetChanged();
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
          localUnsupportedEncodingException.printStackTrace();
        }
      }
    }
  }

  @Override
  public final void onTimer()
  {
  }

  @Override
  public final void initViews()
  {
    this.screenId = 5611;
    setContentView(2130903186);
    setFatherLayout(findViewById(2131492991));
    this.listView = ((ListView)findViewById(2131493663));
    this.listView.setAdapter(this.adapter);
    this.menuAdapter = new com.android.dazhihui.adapter.MenuIconAdapter(this, 2, this.iconIds, this.labels);
    this.today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    Request2 localRequest2 = new Request2("http://news.example/wap/data/stockpool/ydtxtsa.json", 913, this.screenId);
    sendRequestAsync(localRequest2, true);
    // Only the height is kept from the copied bitmap.
    this.imageHeight = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), 2130838015)).getHeight();
    this.listView.setOnItemClickListener(new MessageNotifyItemClickListener(this));
    // The event is logged unless cmccVip is 1.
    if (AppGlobals.cmccVip != 1)
      Logger2.logEvent("", 3082);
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
  public final void onPageChanged(int paramInt)
  {
    // Tab 0 opens WorldMarketScreen with screen id 20110, tab 1 shows dialog 0, and other values
    // do nothing.
    switch (paramInt)
    {
    case 0:
    {
      Bundle localBundle2 = new Bundle();
      localBundle2.putInt("screenId", 20110);
      openScreenWithExtras(WorldMarketScreen.class, localBundle2);
      break;
    }
    case 1:
      showDialog(0);
      break;
    default:
      break;
    }
  }

  public final void openWonderCase()
  {
    Bundle localBundle = new Bundle();
    localBundle.putInt("functionid", 1);
    // The functionid extra of 1 is the only parameter passed to WonderCaseScreen.
    openScreenWithExtras(WonderCaseScreen.class, localBundle);
  }

  @Override
  public final void releaseResources()
  {
  }

  @Override
  public final void showPopup()
  {
    // The height works out to one menu item height, multiplied by 2 and then halved.
    setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2 / 2, this.menuAdapter);
    super.showPopup();
  }
}
