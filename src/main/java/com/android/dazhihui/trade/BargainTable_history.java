/*
 * Queries historical deals between two yyyyMMdd dates and shows them as a scrollable window of
 * rows in a TableLayout. initViews settles the range, fills the date inputs and the picker fields,
 * and sends the first request; refresh restarts from offset 0 with the typed dates;
 * onHeartbeatTick moves the window 10 rows back or forward; handleData adds the rows and trims the
 * table. requestPending and timedOut carry a failed request over to a single timeout toast on the
 * next onTimer, and prepareData shows the selected row on the Cancel screen.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;

/**
 * 历史成交: deals over a date range (11142 [1022 from, 1023 to, 1206 start, 1277 count], columns of
 * its reply 11143). The range comes from the extras sdate and edate when a date form opened it,
 * otherwise from TradeRequest's default range, and can be changed and queried again on screen.
 * Like LuckyTable_history, heartbeat ticks 2 and 3 fetch the window before or after the rows shown.
 */
public class BargainTable_history extends WindowsManager {
	private TableLayout table;

	EditText startDateInput;
	EditText endDateInput;

	private String startDate;
	private String endDate;

	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;

	/**
	 * Starts at the shared trade page size, drops to 10 once the heartbeat scrolls, and refresh
	 * restores it.
	 */
	private int pageSize = AppGlobals.tradePageSize;
	private int offset = 0;
	/**
	 * The offset of the last window that returned rows; handleData compares the new offset with it
	 * to decide which end of the table to trim.
	 */
	private int lastOffset = 0;

	/** 字段名 */
	private String[] columnNames = TradeLoginCenter.fieldNames11143 == null ? new String[] { "股票名称", "成交数量", "成交价格", "买卖类别", "成交日期", "成交时间" }
			: TradeLoginCenter.fieldNames11143;
	/** 字段代码 */
	private String[] columnKeys = TradeLoginCenter.fieldIds11143 == null ? new String[] { "1037", "1047", "1048", "1026", "1045", "1046" }
			: TradeLoginCenter.fieldIds11143;

	/**
	 * Rows in the last reply that had data; prepareData does nothing while it is 0.
	 */
	protected int rowCount = 0;
	public String[][] cells = null;

	/** Counts the queries started from the query button. */
	int inputFilled = 0;

	/**
	 * Set by handleException only while a request is waiting, and cleared by onTimer after one
	 * toast, so each failure is reported once.
	 */
	private boolean timedOut = false;
	private boolean requestPending = false;

	private void requestRecords() {
		TradeResponse req = TradeRequest.createRequest("11142");
		req.put("1022", startDate);
		req.put("1023", endDate);
		req.put("1206", offset);
		req.put("1277", pageSize);
		TradePacket3[] packets = new TradePacket3[] { new TradePacket3(req.toBytes()) };
		// Marker 2 is the only one handleData turns into rows; requestPending is set after the
		// send so a failure can be matched to it.
		sendRequestWithPriority(false, new Request2(packets, 21000, screenId), 2);
		requestPending = true;
	}

	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			startYear = year;
			startMonth = month;
			startDay = day;
			// The picker month is zero-based, so 1 is added for the text; the int fields keep the
			// picked values so the dialog can be built on them.
			startDateInput.setText(LuckyTable_history.pad2(year) + LuckyTable_history.pad2(month + 1) + LuckyTable_history.pad2(day));
		}
	};

	private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			endYear = year;
			endMonth = month;
			endDay = day;
			endDateInput.setText(LuckyTable_history.pad2(year) + LuckyTable_history.pad2(month + 1) + LuckyTable_history.pad2(day));
		}
	};

	@Override
	public final void initViews() {
		screenId = 3068;
		Bundle extras = getIntent().getExtras();
		startDate = extras == null ? null : extras.getString("sdate");
		endDate = extras == null ? null : extras.getString("edate");
		// Both extras must be present; if either one is missing both dates fall back to the
		// defaults, so a lone sdate is ignored.
		if (startDate == null || endDate == null) {
			startDate = TradeRequest.getDefaultStartDate();
			endDate = TradeRequest.currentDate();
		}

		setContentView(R.layout.trade_query_common);
		((CustomTitle) findViewById(R.id.title1)).setTitle("历史成交");
		table = (TableLayout) findViewById(R.id.mShowTableLayout);
		table.resetScrollPosition();
		table.setColumnTitles(columnNames);
		table.setStarEnabled(false);
		table.setTitle(columnNames[0]);
		table.updateLayout();

		startDateInput = (EditText) findViewById(R.id.date1);
		endDateInput = (EditText) findViewById(R.id.date2);
		startDateInput.setText(startDate);
		endDateInput.setText(endDate);
		startDateInput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(0);
			}
		});
		endDateInput.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				showDialog(1);
			}
		});
		((Button) findViewById(R.id.mbutton_query)).setOnClickListener(new BargainTableHistoryQueryListener(this));

		// The pickers open on the dates shown; the month is kept zero-based for DatePickerDialog.
		startYear = Integer.valueOf(startDate.substring(0, 4));
		// The dates must be at least 8 digits as yyyyMMdd: shorter text throws
		// StringIndexOutOfBoundsException and non-digits NumberFormatException. Characters 4 and 5
		// being "03" give month index 2.
		startMonth = Integer.valueOf(startDate.substring(4, 6)) - 1;
		startDay = Integer.valueOf(startDate.substring(6, 8));
		endYear = Integer.valueOf(endDate.substring(0, 4));
		endMonth = Integer.valueOf(endDate.substring(4, 6)) - 1;
		endDay = Integer.valueOf(endDate.substring(6, 8));
		requestRecords();
	}

	@Override
	public final void onTimer() {
		// The timeout toast is raised here rather than in handleException, so it shows on the
		// timer pass after the failure.
		if (timedOut) {
			showStatusToast(1);
			timedOut = false;
		}
		if (table != null)
			table.postInvalidate();
	}

	@Override
	public final void releaseResources() {
	}

	/**
	 * Queries the dates typed in the inputs from the first record.
	 */
	public final void refresh() {
		// Clearing rows and zeroing both offsets means the first reply is neither trimmed up nor
		// down.
		table.resetScrollPosition();
		table.clearRows();
		offset = 0;
		lastOffset = 0;
		pageSize = AppGlobals.tradePageSize;
		// The typed text is sent as it is and is not parsed back into the picker fields, so the
		// pickers keep the date last picked or loaded.
		startDate = startDateInput.getText().toString();
		endDate = endDateInput.getText().toString();
		requestRecords();
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onTouchAction(MotionEvent me) {
	}

	@Override
	public final void handleException(Exception e) {
		// Only a failure while a query waits counts as a timeout; other exceptions are ignored.
		if (requestPending) {
			timedOut = true;
			requestPending = false;
		}
	}

	@Override
	public final void handleData(Response res) {
		// The loading mark is cleared on every reply, before any marker or packet check.
		table.clearLoading();
		// Replies with marker -1369 are dropped without a message.
		if (res.getMarker() == -1369) {
			return;
		}
		TradePacket3[] packets = res.getTradeItems();
		if (packets == null) {
			showToast("\u3000\u3000连接失败，请重试!");
			return;
		}
		// The marker is checked after the packet check, so a reply with no packets shows the
		// connection failure whatever its marker.
		if (res.getMarker() != 2) {
			return;
		}
		// Cleared before the success check, so a server error is not later also reported as a
		// timeout.
		requestPending = false;
		TradeResponse tradeResp = TradeResponse.parse(packets[0].getData());
		if (!tradeResp.isSuccess()) {
			showToast(tradeResp.getErrorMessage());
			return;
		}
		rowCount = tradeResp.getRowCount();
		if (rowCount == 0) {
			showStatusToast(2);
			return;
		}
		// A missing field shows as "-", any other value is trimmed; every cell gets the colour of
		// its column index.
		cells = new String[rowCount][columnNames.length];
		int[][] cellColors = new int[rowCount][columnNames.length];
		for (int row = 0; row < rowCount; row++) {
			for (int col = 0; col < columnNames.length; col++) {
				String value = tradeResp.getString(row, columnKeys[col]);
				cells[row][col] = value == null ? "-" : value.trim();
				cellColors[row][col] = TradeRequest.getColumnColor(col);
			}
		}
		// Field 1289 is taken as the total row count and offset as the position of the first new
		// row, so the table knows where this window sits.
		table.setTotalRows(tradeResp.getInt("1289"));
		table.setBaseRow(offset);
		table.setFieldCodes(columnKeys);
		table.addRows(1, cells, cellColors);
		table.updateLayout();
		// As in LuckyTable_history: a later window drops head rows once 50 are held, an earlier one
		// drops tail rows.
		if (offset > lastOffset) {
			// Trimming at the head only starts once the table holds 50 rows.
			if (table.getRowCount() >= 50) {
				table.shiftUpRows();
			}
		} else if (offset < lastOffset) {
			table.shiftDownRows();
		}
		// Only reached when rows arrived; an empty or failed reply leaves the last offset as it
		// was.
		lastOffset = offset;
	}

	@Override
	public final void onHeartbeatTick(int paramInt) {
		// Tick 2 moves back: with the first shown row at 25 the new offset is 15, at 8 it is
		// clamped to 0; at offset 0 nothing is asked.
		if (paramInt == 2) {
			if (offset != 0) {
				// Any request still waiting is dropped so only the new window is fetched.
				removeRequest(pendingRequest);
				pageSize = 10;
				offset = table.getFirstRow() - pageSize > 0 ? table.getFirstRow() - pageSize : 0;
				requestRecords();
			}
		} else if (paramInt == 3) {
			// Tick 3 moves forward only when rows are held and the table reports more beyond them.
			if (table.getRows() != null && table.hasMoreRows()) {
				removeRequest(pendingRequest);
				// With the last shown row at 39 the next window is rows 40 to 49.
				offset = table.getLastRow() + 1;
				pageSize = 10;
				requestRecords();
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			// Ids 0 and 1 are the ones the two date inputs pass to showDialog; each dialog opens
			// on its picker fields.
			dialog = new DatePickerDialog(this, startDateListener, startYear, startMonth, startDay);
			dialog.setTitle("请选择开始日期");
			break;
		case 1:
			dialog = new DatePickerDialog(this, endDateListener, endYear, endMonth, endDay);
			dialog.setTitle("请选择结束日期");
			break;
		}
		return dialog;
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}

	@Override
	public final void prepareData() {
		// Shows the selected row as "name: value" lines on the Cancel screen.
		if (rowCount != 0) {
			// The selected index is checked against the rows the table holds before it is read.
			int index = table.getSelectedRow();
			if (index >= 0 && index < table.getRowCount()) {
				String[] row = table.getRows().get(index);
				StringBuffer text = new StringBuffer();
				// Stops at the shorter of the row and the column titles; a null cell shows as "-".
				for (int i = 0; i < row.length && i < columnNames.length; i++) {
					text.append("\n").append(columnNames[i]).append(": ").append(row[i] == null ? "-" : row[i]);
				}
				Bundle info = new Bundle();
				info.putString("str", text.toString());
				openScreenWithExtras(Cancel.class, info);
			}
		}
	}

	/**
	 * Status 0 means waiting, 1 timeout and 2 no data.
	 */
	public final void showStatusToast(int status) {
		// Any status other than 0 or 1 gives the no-data text.
		String text = status == 0 ? "正在查询请等待......" : status == 1 ? "  网络连接超时请重试......" : "没有取到数据 ";
		showToast(text);
	}

	/**
	 * Mode 0: a date is missing, 1: a date is incomplete, otherwise the start is after the end.
	 */
	public final void showDateError(int mode) {
		// Mode 0 gives the missing-date text, 1 the incomplete-date text, any other value the
		// start-after-end text.
		String text = mode == 0 ? "\u3000\u3000起始日期和结束日期都必须填写。" : mode == 1 ? "\u3000\u3000起始日期、结束日期未填写完整。"
				: "\u3000\u3000起始日期,不能比结束日期晚。";
		showToast(text);
	}
}
