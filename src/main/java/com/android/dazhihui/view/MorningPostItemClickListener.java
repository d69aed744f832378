/*
 * Opens the minute screen for a tapped topic: the row position indexes the screen's topicVo data
 * list, whose entry must be a MorningPostTopicVo, and its stock code and name go to MinuteScreen
 * as the "code" and "name" extras.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.MorningPostTopicVo;

final class MorningPostItemClickListener implements AdapterView.OnItemClickListener {
	final MorningPostDetailScreen screen;

	MorningPostItemClickListener(final MorningPostDetailScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View quoteDetailScreen,
			int position, long id) {
		MorningPostTopicVo topic = (MorningPostTopicVo) screen.topicVo.getDataList().get(position);
		Bundle bundle = new Bundle();
		bundle.putString("code", topic.getScode());
		bundle.putString("name", topic.getSname());
		this.screen.openScreenWithExtras(MinuteScreen.class, bundle);
	}
}
