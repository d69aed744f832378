/*
 * Base for custom chart views: setBounds copies a Rect2's position and size into public fields
 * that subclasses use for layout and drawing. The reset, key, touch, press, drag and release hooks
 * do nothing until a subclass overrides them.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.Rect2;

public abstract class BaseChartView
  extends View
{
  public boolean enabled;
  public int height;
  public int left;
  public boolean pressed;
  public int top;
  public int width;
  protected WindowsManager windowsManager;
  protected int state = 0;
  protected boolean dirty = false;
  public Rect2 bounds = null;
  
  public BaseChartView(Context context)
  {
    super(context);
    // The hosting context must be a WindowsManager; any other context makes this cast throw.
    windowsManager = ((WindowsManager)context);
  }
  
  public void onReset() {}
  
  public void onKey(int keyCode) {}
  
  public void onTouch(int x, int y) {}
  
  public void setBounds(Rect2 rect)
  {
    width = rect.width;
    height = rect.height;
    left = rect.x;
    top = rect.y;
    bounds = rect;
  }
  
  public void onPress(int x, int y) {}
  
  public void onDrag(int x, int y) {}
  
  public void onRelease(int x, int y) {}
}
