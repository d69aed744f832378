/*
 * Holds the row views found once in PositionListAdapter.getView and kept as the row's tag, so
 * recycled rows skip findViewById.
 */
package com.android.dazhihui.cloud.lesson;

import android.widget.ImageView;
import android.widget.TextView;

/**
 *	持仓项目的容器
 */

final class PositionViewHolder {

	ImageView statusIcon;
	TextView nameText;
	TextView amountText;
	ImageView arrowIcon;
	TextView rateText;
	TextView extraText;
	final PositionListAdapter adapter;

	PositionViewHolder(PositionListAdapter positionListAdapter) {
		this.adapter = positionListAdapter;
	}

}
