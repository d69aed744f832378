/*
 * Relays a page-turn animation's start and end to the AdverView's listener as onSwitchBegin and
 * onSwitchEnd, skipping the call when no listener is set; repeats are ignored.
 */
package com.android.dazhihui.widget;

import android.view.animation.Animation;

/**
    * 翻页动画监听器。
    */
final class AdverAnimationEndListener
  implements Animation.AnimationListener
{
  final AdverView adverView;

  AdverAnimationEndListener(AdverView view)
  {
	  adverView = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // The listener field is read at each event, so one set or cleared during the animation applies
    // from the next callback.
    if (this.adverView.listener != null)
      this.adverView.listener.onSwitchEnd();
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    if (this.adverView.listener != null)
      this.adverView.listener.onSwitchBegin();
  }
}
