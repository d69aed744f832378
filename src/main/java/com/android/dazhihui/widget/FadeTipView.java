/*
 * A fading text tip. The constructor inflates the tip, adds it to the container and hides it.
 * setText stores the text and show() applies it, lays the tip out and fades it in over 300 ms.
 * hide() fades it out. The shown flag is set by the show animation's listener, and both show and
 * hide test it first.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;

public final class FadeTipView {
	private Context context;
	private RelativeLayout container;
	
	@SuppressWarnings("unused")
	private int parentWidth;
	@SuppressWarnings("unused")
	private int parentHeight;
	private int marginLeft;
	private int marginTop;
	private int textSize;
	private int textColor;
	private String text = "";
	private TextView textView;
	View view;

	boolean shown;
	private AlphaAnimation showAnimation;
	private AlphaAnimation hideAnimation;


	public FadeTipView(Context context, View container) {
		this.context = context;
		// The container must be a RelativeLayout; any other view type throws ClassCastException.
		this.container = (RelativeLayout) container;

		this.marginLeft = 0;
		this.marginTop = 0;
		
		this.shown = false;
		this.textSize = 16;
		// 白色 (0xFFFFFFFF)
		this.textColor = -1;

		LayoutInflater mInflater = LayoutInflater.from(this.context);
		view = mInflater.inflate(R.layout.fade_tip, null);

		textView = (TextView) view.findViewById(R.id.text_view);

		// The view is added while invisible; FadeTipListener makes it visible when the fade-in
		// starts.
		this.container.addView(view);
		view.setVisibility(View.INVISIBLE);

		// 显示动画
		this.showAnimation = new AlphaAnimation(0, 1);
		this.showAnimation.setDuration(300);
		// fillAfter keeps the final alpha once the animation ends, so the tip stays at full or
		// zero opacity.
		this.showAnimation.setFillAfter(true);
		this.showAnimation.setAnimationListener(new FadeTipListener(this));

		// 隐藏动画
		this.hideAnimation = new AlphaAnimation(1, 0);
		this.hideAnimation.setDuration(300);
		this.hideAnimation.setFillAfter(true);
		this.hideAnimation.setAnimationListener(new AdverFadeListener(this));
	}

	/**
	 * 设置文字信息
	 */
	public FadeTipView setText(String text) {
		// The text is only stored here and reaches the TextView in show(). The size and colour are
		// reset to 16 and white each time. setText returns this so the calls can be chained, as in
		// setText("x").show().
		this.text = text;
		
		this.textSize = 16;
		this.textColor = -1;

		if (this.textView != null) {
			this.textView.setTextSize(this.textSize);
			this.textView.setTextColor(this.textColor);
		}

		return this;
	}
	
	
	/**
	 * 隐藏提示框
	 */
	public void hide() {
		// hide does nothing unless the tip has been shown.
		if (this.view != null && shown ) {
			this.view.startAnimation(hideAnimation);
		}
	}
	 
	/**
	 * 显示提示框
	 */
	public void show() {
		// A second show() while the tip is shown does nothing.
		if (shown) {
		    return;
		}
		
		try {
			this.textView.setText(this.text);

			// The container's measured size is read only while the stored sizes are not yet
			// positive.
			if (this.parentWidth <= 0 || this.parentHeight <= 0) {
				this.parentWidth = container.getMeasuredWidth();
				this.parentHeight = container.getMeasuredHeight();
			}

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// When both margins are 0 the tip is centred in the parent; otherwise it is placed at
			// those left and top margins.
			if (this.marginLeft == 0 && this.marginTop == 0) {
				lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			} else {
				lp.setMargins(this.marginLeft, this.marginTop, 0, 0);
			}

			this.view.setLayoutParams(lp);

			if (this.view != null) {
				this.view.startAnimation(showAnimation);
			}

		} catch (Exception e) {
			// Any failure during show is printed and swallowed, so the caller never sees an
			// exception.
			e.printStackTrace();
		}
	}
}
