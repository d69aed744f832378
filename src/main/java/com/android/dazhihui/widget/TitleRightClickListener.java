/*
 * Reacts to a direction tap on the title bar: RIGHT sends onCountChanged(3) to the screen, and any
 * other direction is ignored.
 */
package com.android.dazhihui.widget;

/**
    * 标题栏右侧点击事件。
    */
final class TitleRightClickListener
  implements OnDirectionClickListener
{
  final TitleView titleView;

  TitleRightClickListener(TitleView view)
  {
	  titleView = view;
  }

  @Override
  public final void onClick(Direction direction)
  {
	  // The screen is used without a null check, so it must be set before a RIGHT tap arrives.
	  if (direction == Direction.RIGHT)
      titleView.screen.onCountChanged(3);
    
  }
}
