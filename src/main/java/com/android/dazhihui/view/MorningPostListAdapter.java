/*
 * Adapter for the morning post lists: setPosts swaps in a list and refreshes, and getView fills a
 * recycled or newly inflated morning_post_item row from the post at that position. Views are
 * cached in a MorningPostViewHolder kept in the row's tag, and thumbnails are loaded through the
 * screen's imageGrid.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.vo.MorningPostVo;
import com.melnero.ydzq.R;

import java.util.List;

final class MorningPostListAdapter extends BaseAdapter {
    private List<MorningPostVo> posts;
    final MorningPostScreen screen;

    MorningPostListAdapter(MorningPostScreen morningPostScreen) {
        this.screen = morningPostScreen;
    }

    /**
     * A null list makes the adapter report zero rows; notifyDataSetChanged makes the list redraw
     * from the new data.
     */
    public final void setPosts(List<MorningPostVo> posts) {
        this.posts = posts;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        if (this.posts == null) {
            return 0;
        }
        return this.posts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.posts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MorningPostViewHolder holder;
        if (convertView == null) {
            // The holder is built only when a row is inflated; storing it in the tag lets recycled
            // rows skip the findViewById lookups.
            holder = new MorningPostViewHolder(this);
            // Inflated with no parent, so the list attaches the row itself.
            convertView = LayoutInflater.from(this.screen).inflate(R.layout.morning_post_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.post_thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.post_title);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.post_rating);
            holder.topicalView = (TextView) convertView.findViewById(R.id.post_topical);
            convertView.setTag(holder);
        } else {
            holder = (MorningPostViewHolder) convertView.getTag();
        }
        holder.titleView.setText(this.posts.get(position).getTitle());
        // The star string is parsed as a float rating, e.g. "3.5" gives three and a half stars; a
        // null or non-numeric star makes parseFloat throw while the row is built.
        holder.ratingBar.setRating(Float.parseFloat(this.posts.get(position).getStar()));
        // The topic text is shown after a fixed label prefix.
        holder.topicalView.setText("相关主题 : " + this.posts.get(position).getTopical());
        // The check is on getUrl, but the image is loaded from getImgurl into the row's thumbnail.
        // Without a URL the thumbnail is cleared, so a recycled row drops the previous image.
        if (this.posts.get(position).getUrl() != null) {
            this.screen.imageGrid.loadImage(this.posts.get(position).getImgurl(), holder.thumbnail);
        } else {
            holder.thumbnail.setImageDrawable(null);
        }
        return convertView;
    }
}
