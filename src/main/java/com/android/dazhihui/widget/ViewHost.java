/*
 * Host that looks up its child views by id and shows or hides a primary and a secondary part.
 */
package com.android.dazhihui.widget;

import android.view.View;

public abstract interface ViewHost
{
  public abstract View findViewById(int id);

  public abstract void setPrimaryVisible(boolean visible);

  public abstract void setSecondaryVisible(boolean visible);
}
