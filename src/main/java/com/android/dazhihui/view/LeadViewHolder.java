/*
 * Holds the image and skip button that LeadPagerAdapter finds once per inflated guide page.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;

final class LeadViewHolder {
  ImageView imageView;
  ImageView skipButton;
  final LeadScreen screen;

  LeadViewHolder(LeadScreen screen) {
    this.screen = screen;
  }
}
