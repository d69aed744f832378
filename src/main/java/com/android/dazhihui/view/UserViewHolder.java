/*
 * View holder for one UserListAdapter row, keeping the name and avatar views found once at
 * inflation.
 */
package com.android.dazhihui.view;

import android.widget.ImageView;
import android.widget.TextView;

final class UserViewHolder {

	TextView nameView;
	ImageView avatar;
	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter clickSelf) {
		adapter = clickSelf;
	}
}
