/*
 * Detail view for one morning post topic. initViews reads url, title and starnum from the intent,
 * fills the header and rating, and sends an asynchronous request for the url under function id
 * 909. handleData decodes the UTF-8 JSON reply into topicVo and pushes its title, summary and
 * topic list to the text views and the MorningPostTopicAdapter.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.vo.JpMornPostTopicVo;
import com.android.dazhihui.widget.CustomTitle;

import java.io.UnsupportedEncodingException;

public class MorningPostDetailScreen extends WindowsManager {

	private TextView titleText6, summaryText;
	private TextView relatedTopicText;
	private CustomTitle titleBar;
	private String title;
	private RatingBar ratingBar;
	private String starNum;
	private String url;
	JpMornPostTopicVo topicVo;
	private ListView listView;
	private MorningPostTopicAdapter adapter;

	@Override
	public void initViews() {
		// Set before the request below so the request carries this screen id.
		screenId = 6003;
		this.setContentView(R.layout.ui_morningpost_detail);
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			url = extras.getString("url");
			title = extras.getString("title");
			starNum = extras.getString("starnum");
		}
		this.titleText6 = (TextView) findViewById(R.id.title6);
		this.ratingBar = (RatingBar) findViewById(R.id.star);
		this.summaryText = (TextView) findViewById(R.id.brief_content);
		this.summaryText
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.relatedTopicText = (TextView) findViewById(R.id.related_topic);
		this.relatedTopicText.setText("相关主题 : " + this.title);
		titleBar = (CustomTitle) findViewById(R.id.head);
		titleBar.setTitle("手机早报");

		// starnum arrives as a string and is parsed to a float for the rating bar, so it must hold
		// a number.
		ratingBar.setRating(Float.parseFloat(starNum));

		listView = (ListView) findViewById(R.id.topic_list);
		listView.setOnItemClickListener(new MorningPostItemClickListener(this));
		this.adapter = new MorningPostTopicAdapter(this, (byte) 0);
		listView.setAdapter(this.adapter);
		String req = this.url;
		// topicVo exists before the request is sent, so handleData has an object to decode into.
		if (topicVo == null) {
			topicVo = new JpMornPostTopicVo();
		}
		sendRequestAsync(new Request2(req, 909, screenId),
				true);
	}

	@Override
	public void onTimer() {

	}

	@Override
	public void buildMenu(Menu menu) {

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void handleException(Exception object) {

	}

	@Override
	public void handleData(Response response) {
		int funcId = response.getFuncId();
		byte[] data = null;
		if (funcId == 909) {
			data = response.getPendingData();
		}
		try {
			// The reply bytes are read as UTF-8 JSON; the leading spaces pad the title and indent
			// the summary.
			String json = new String(data, "utf-8");
			topicVo.decode(json);
			titleText6.setText("  " + topicVo.getTitle());
			summaryText.setText("        " + topicVo.getSummary());
			adapter.setTopics(topicVo.getDataList());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMenuItemSelected(int position) {
	}
}
