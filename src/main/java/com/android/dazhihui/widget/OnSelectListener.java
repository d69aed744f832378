/*
 * Callback that receives the position of a selected item.
 */
package com.android.dazhihui.widget;

public abstract interface OnSelectListener
{
  public abstract void onSelect(int position);
}
