/*
 * Listens to an animation whose end hides an AdverView: at start it calls the view's onSwitchStart
 * if a listener is set, and at end it makes the view GONE and then calls AdverView.onHidden with
 * it.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
    * 翻页动画监听器，动画结束后隐藏广告视图。
    */
final class AdverAnimationStartListener
  implements Animation.AnimationListener
{
  final AdverView adverView;

  AdverAnimationStartListener(AdverView view)
  {
	  adverView = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation)
  {
    // Visibility is changed before onHidden runs, so that call already sees the view as GONE.
    adverView.setVisibility(View.GONE);
    AdverView.onHidden(adverView);
  }

  @Override
  public final void onAnimationRepeat(Animation animation)
  {
	  
	  
  }

  @Override
  public final void onAnimationStart(Animation animation)
  {
    if (adverView.listener != null)
      adverView.listener.onSwitchStart();
  }
}
