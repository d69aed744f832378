/*
 * Binds AdviserScreen.users to rows that show a username and an avatar, reusing rows through a
 * UserViewHolder kept in the view tag. An avatar that has an image URL is loaded through the
 * screen's imageLoader.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

final class UserListAdapter extends BaseAdapter {

	/**
	 * Holds the user bound most recently; each getView call overwrites it.
	 */
	private LdbUserInfoVo user;
	final AdviserScreen clickSelf;

	UserListAdapter(AdviserScreen mes) {
		clickSelf = mes;
	}

	public final int getCount() {
		return clickSelf.users == null ? 0 : clickSelf.users.size();
	}

	public final Object getItem(int position) {
		// A null users list gives null here, consistent with the count of 0 above.
		return clickSelf.users == null ? null : (LdbUserInfoVo) clickSelf.users
				.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(clickSelf).inflate(2130903122,
					null);
			holder = new UserViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(2131493322);
			holder.nameView = (TextView) convertView.findViewById(2131493323);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}
		user = (LdbUserInfoVo) clickSelf.users.get(position);
		holder.nameView.setText(user.getUsername());
		// A missing URL clears the avatar, so a recycled row does not keep the previous user's
		// picture.
		if (user.getImgUrl() != null) {
			clickSelf.imageLoader.loadImage(user.getImgUrl(),
					holder.avatar);
		} else {
			holder.avatar.setImageDrawable(null);
		}
		return convertView;
	}
}
