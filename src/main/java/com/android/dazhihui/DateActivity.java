/*
 * Collects a start and an end date for a range query. Both fields are prefilled from
 * TradeRequest's default start date and today's date. Tapping a field opens a DatePickerDialog on
 * the date kept in the six year, month and day fields. updateStartDate and updateEndDate format
 * those fields back into the text. showDateError provides the toasts used to reject a range. The
 * static instance is set in onCreate and cleared in onDestroy, but only while it still points to
 * this form.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.trade.protocol.TradeRequest;
import com.melnero.ydzq.R;

import java.util.Locale;

/**
 * The date-range form in front of the trade queries that take a range. The extra "screenId" says
 * which query the range is for (queryType, see DateQueryClick): 3055 history orders, 3068 history
 * deals, 3069 allotment numbers, 3070 fund deals, 3087 fund orders, 3088 money flow, 3091 money
 * statement. It is a plain Activity, outside the screen stack, so WindowsManager.finishOtherActivities
 * closes the one that is open through getInstance.
 */
public class DateActivity extends Activity {
	private static DateActivity instance;

	EditText startDateText;
	EditText endDateText;
	int queryType;

	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;

	/** The open date form, null when none is open. */
	public static DateActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Bundle extras = getIntent().getExtras();
		// With no extras, or no "screenId" key, the form defaults to history orders (3055).
		queryType = extras == null ? 3055 : extras.getInt("screenId", 3055);
		setContentView(R.layout.dateactivity_layout);
		setTitle(getQueryName());
		startDateText = (EditText) findViewById(R.id.date_start);
		endDateText = (EditText) findViewById(R.id.date_end);
		String start = TradeRequest.getDefaultStartDate();
		String end = TradeRequest.currentDate();
		startDateText.setText(start);
		endDateText.setText(end);
		// The pickers open on the dates shown; the month is kept zero-based for DatePickerDialog.
		startYear = Integer.valueOf(start.substring(0, 4));
		// Characters 0-3 are read as the year, 4-5 as the month and 6-7 as the day, so both
		// strings must hold at least eight digits or substring throws. A month text of 01 is
		// stored as 0.
		startMonth = Integer.valueOf(start.substring(4, 6)) - 1;
		startDay = Integer.valueOf(start.substring(6, 8));
		endYear = Integer.valueOf(end.substring(0, 4));
		endMonth = Integer.valueOf(end.substring(4, 6)) - 1;
		endDay = Integer.valueOf(end.substring(6, 8));
		startDateText.setOnClickListener(new DateActivityShowDialog0Click(this));
		endDateText.setOnClickListener(new DateActivityShowDialog1Click(this));
		findViewById(R.id.date_query).setOnClickListener(new DateQueryClick(this));
	}

	@Override
	protected void onDestroy() {
		// A newer form may already have replaced instance. It is cleared only if it still refers
		// to this one, so the newer form stays reachable.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	private String getQueryName() {
		switch (queryType) {
		case 3068:
			return "历史成交";
		case 3069:
			return "新股配号";
		case 3070:
			return "基金历史成交";
		case 3087:
			return "基金委托查询";
		case 3088:
			return "资金流水";
		case 3091:
			return "资金对账";
		default:
			return "历史委托";
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds the start picker and id 1 the end picker. Managed dialogs are built once per
		// id, so later opens reuse the same dialog and keep its last date.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, new DateSetStartListener(this), startYear, startMonth, startDay);
		case 1:
			return new DatePickerDialog(this, new DateSetEndListener(this), endYear, endMonth, endDay);
		default:
			return null;
		}
	}

	/** Writes the start picker's date into the start field as yyyyMMdd. */
	final void updateStartDate() {
		// One is added back to the zero-based month, so month 0 is written as 01. Locale.US keeps
		// the digits ASCII.
		startDateText.setText(String.format(Locale.US, "%04d%02d%02d", startYear, startMonth + 1, startDay));
	}

	/** Writes the end picker's date into the end field as yyyyMMdd. */
	final void updateEndDate() {
		endDateText.setText(String.format(Locale.US, "%04d%02d%02d", endYear, endMonth + 1, endDay));
	}

	/**
	 * Mode 0: a date is missing, 1: a date is incomplete, otherwise the start is after the end.
	 */
	final void showDateError(int mode) {
		// Any mode other than 0 or 1 shows the start-after-end text. The leading ideographic
		// spaces indent each message.
		String text = mode == 0 ? "\u3000\u3000起始日期和结束日期都必须填写。" : mode == 1 ? "\u3000\u3000起始日期、结束日期未填写完整。"
				: "\u3000\u3000起始日期,不能比结束日期晚。";
		Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
