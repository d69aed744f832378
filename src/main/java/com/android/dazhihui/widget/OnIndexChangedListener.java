/*
 * Callback handed the new index each time one changes.
 */
package com.android.dazhihui.widget;

public abstract interface OnIndexChangedListener
{
  public abstract void onIndexChanged(int index);
}
