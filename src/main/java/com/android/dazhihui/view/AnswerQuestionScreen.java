/*
 * Loads the reply layout, registers a view from it through setFatherLayout, and fills the question
 * label with one of ten preset question strings picked from an intent extra. The other overridden
 * callbacks have empty bodies, so the screen sends no requests and shows no menu.
 */
package com.android.dazhihui.view;

import android.view.Menu;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;

/**
 * Shows one preset stock question, chosen by the "INDEX" intent extra.
 */
public class AnswerQuestionScreen extends WindowsManager{
	private TextView questionText;
	
	@Override
	public final void buildMenu(Menu menu) {
		
	}

	@Override
	public final void onMenuItemSelected(int item) {
		
	}

	@Override
	public final void initViews() {
		setContentView(R.layout.screen_mnews_reply);
		setFatherLayout(findViewById(R.id.advise_reply_invite_seat));
		// The label must be looked up before the switch, because every numbered case writes to it.
		questionText = (TextView)findViewById(R.id.label_question_stock);
		// A missing extra gives 0. That value, or any value outside 1..10, hits the default
		// branch, and the layout's own text stays in place.
		int num = getIntent().getIntExtra("INDEX", 0);
		// Each case maps the number to the string resource with the same suffix; for example,
		// INDEX 3 shows stock_question_3.
		switch (num) {
			case 1:
				questionText.setText(getResources().getString(R.string.stock_question_1));
				break;
			case 2:
				questionText.setText(getResources().getString(R.string.stock_question_2));
				break;
			case 3:
				questionText.setText(getResources().getString(R.string.stock_question_3));
				break;
			case 4:
				questionText.setText(getResources().getString(R.string.stock_question_4));
				break;
			case 5:
				questionText.setText(getResources().getString(R.string.stock_question_5));
				break;
			case 6:
				questionText.setText(getResources().getString(R.string.stock_question_6));
				break;
			case 7:
				questionText.setText(getResources().getString(R.string.stock_question_7));
				break;
			case 8:
				questionText.setText(getResources().getString(R.string.stock_question_8));
				break;
			case 9:
				questionText.setText(getResources().getString(R.string.stock_question_9));
				break;
			case 10:
				questionText.setText(getResources().getString(R.string.stock_question_10));
				break;
			default:
				break;
		}
	}

	@Override
	public final void onTimer() {
		
	}

	/**
	 * The body is empty, so any response delivered to this screen is dropped.
	 */
	@Override
	public final void handleData(Response response) {
		
	}

	@Override
	public final void handleException(Exception e) {
		
	}

	@Override
	public final void releaseResources() {
		
	}

}
