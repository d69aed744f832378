/*
 * Callbacks for an AdverView; the animation listeners call onSwitchStart, onSwitchBegin and
 * onSwitchEnd when set.
 */
package com.android.dazhihui.widget;

import android.view.View;

public abstract interface AdverViewListener
{
  public abstract void onClick(View view);

  public abstract void onPrevious();

  public abstract void onSwitchBegin();

  public abstract void onSwitchEnd();
  
  public abstract void onSwitchStart();
}
