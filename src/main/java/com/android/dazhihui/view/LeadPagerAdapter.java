/*
 * Supplies the guide pages: one lead_single_layout view for each entry in
 * MenuResources.tabIconIds. Each page shows that resource's bitmap at full size. The skip button
 * appears only on the last page, where it is wired to screen.touchListener.
 */
package com.android.dazhihui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;

final class LeadPagerAdapter extends BaseAdapter {
  final LeadScreen screen;

  public LeadPagerAdapter(LeadScreen screen) {
    this.screen = screen;
  }

  @Override
  public int getCount() {
    // The page count follows the icon array, so adding an icon adds a page.
    return MenuResources.tabIconIds.length;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LeadViewHolder holder;
    if (convertView == null) {
      holder = new LeadViewHolder(screen);
      convertView = screen.inflater2.inflate(R.layout.lead_single_layout, null);
      holder.imageView = (ImageView) convertView.findViewById(R.id.lead_icon);
      holder.skipButton = (ImageView) convertView.findViewById(R.id.skip_btn);
      convertView.setTag(holder);
    } else {
      holder = (LeadViewHolder) convertView.getTag();
    }
    // With four icons, only position 3 shows the skip button. Hiding it everywhere else also
    // resets a recycled view that last showed the final page.
    if (position == MenuResources.tabIconIds.length - 1) {
      holder.skipButton.setVisibility(View.VISIBLE);
      holder.skipButton.setOnClickListener(screen.touchListener);
    } else {
      holder.skipButton.setVisibility(View.GONE);
    }
    // The bitmap is decoded again on every bind, including for recycled views.
    Bitmap bitmap = BitmapFactory.decodeResource(screen.getResources(), MenuResources.tabIconIds[position].intValue());
    // -1 by -1 is MATCH_PARENT in both directions, so the image fills its page.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
    holder.imageView.setImageBitmap(bitmap);
    holder.imageView.setLayoutParams(params);
    return convertView;
  }
}
