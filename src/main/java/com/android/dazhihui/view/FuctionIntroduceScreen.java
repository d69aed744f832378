/*
 * Shows a list screen: initViews inflates the layout, binds a FunctionIntroduceAdapter to its
 * ListView and sends item taps to a FunctionIntroduceItemClickListener. Every other WindowsManager
 * callback has an empty body, so the screen sends no requests and does nothing on timer ticks,
 * data, menus, errors or release.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

public class FuctionIntroduceScreen extends WindowsManager
{
  private ListView listView;
  private FunctionIntroduceAdapter adapter;
  
  @Override
  public final void onTimer() {}
  
  @Override
  public final void initViews()
  {
    setContentView(2130903136);
    this.listView = ((ListView)findViewById(2131493438));
    this.adapter = new FunctionIntroduceAdapter(this, (byte)0);
    this.listView.setAdapter(this.adapter);
    // The listener gets this screen, so tap handling runs with the activity as its context.
    this.listView.setOnItemClickListener(new FunctionIntroduceItemClickListener(this));
  }
  
  @Override
  public final void handleData(Response paramResponse) {}
  
  @Override
  public final void buildMenu(Menu paramMenu) {}
  
  @Override
  public final void onMenuItemSelected(int paramInt) {}
  
  @Override
  public final void handleException(Exception paramException) {}
  
  @Override
  public final void releaseResources() {}
}
