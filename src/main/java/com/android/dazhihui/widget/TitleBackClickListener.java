/*
 * When the title view has a screen, a tap sends it onCountChanged(3); with no screen nothing
 * happens.
 */
package com.android.dazhihui.widget;

import android.view.View;

/**
    * 标题栏按钮点击事件。
    */
final class TitleBackClickListener
  implements View.OnClickListener
{
  final TitleView titleView;

  TitleBackClickListener(TitleView view)
  {
	  titleView = view;
  }

  @Override
  public final void onClick(View view)
  {
    if (titleView.screen != null)
      try
      {
        titleView.screen.onCountChanged(3);
        return;
      }
      catch (Exception e)
      {
        // Exceptions thrown by onCountChanged are caught and dropped, so the tap simply has no
        // effect.
        return;
      }
  }
}
