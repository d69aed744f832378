/*
 * Lets the user pick a start and end date, then queries that range and streams the reply rows into
 * a TableLayout that keeps a moving window of the full result. initViews sets default dates and
 * wires the date pickers and the query button, then sends the first request. refresh starts over
 * from record 0. handleData adds each reply's rows at their base row and shifts the window. The
 * requestPending and timedOut flags connect requestRecords, handleException and onTimer, so a
 * failure while a reply is awaited shows up as a toast on the next timer tick.
 */
package com.android.dazhihui.trade;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;

import java.util.Calendar;

/**
 * Date-range query of allotment records. Results load in windows into a TableLayout, and
 * heartbeat ticks 2 and 3 fetch the window before or after the rows shown.
 */
public class LuckyTable_history extends WindowsManager {
	/**
	 * Holds the last successful reply that had rows.
	 */
	protected TradeResponse lastResponse;

	private TableLayout table;
	private CustomTitle titleView;

	TextView startLabel;
	TextView endLabel;
	EditText startDateInput;
	EditText endDateInput;

	Button queryButton;
	LinearLayout dateBar;

	/** 起始日期 */
	private String startDate;
	/** 截止日期 */
	private String endDate;

	/**
	 * The picker state. Months are zero-based here, as DatePicker uses them, and one is added only
	 * when the text is formatted.
	 */
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;

	/** 每页显示记录数目，初始化一屏显示的数目 */
	private int pageSize = AppGlobals.tradePageSize;
	/** 查询开始位置 */
	private int offset = 0;
	/** 查询上次位置 */
	private int lastOffset = 0;
	private byte direction = 1;

	/** 字段名 */
	private String[] columnNames = TradeLogin.values11149 == null ? new String[] { "股票名称", "起始配号", "配号数量", "配号日期", "股票代码" }
			: TradeLogin.values11149;
	/** 字段代码 */
	private String[] columnKeys = TradeLogin.keys11149 == null ? new String[] { "1037", "1057", "1058", "1056", "1036" }
			: TradeLogin.keys11149;

	protected boolean ready = true;
	protected int rowCount = 0;
	protected int pendingCount = 0;
	protected int recordCount = 0;
	public String[][] cells = null;
	public int[][] cellColors = null;

	/**
	 * When 0, initViews writes default dates into the inputs. Otherwise it takes whatever text the
	 * inputs already hold.
	 */
	int inputFilled = 0;

	/**
	 * Sends the query for startDate to endDate starting at offset with pageSize rows, using id 2,
	 * which handleData matches through getMarker().
	 */
	private void requestRecords() {
		TradeResponse req = TradeRequest.createRequest("11148");
		req.put("1022", startDate);
		req.put("1023", endDate);
		req.put("1206", offset);
		req.put("1277", pageSize);
		TradePacket3[] packets = new TradePacket3[1];
		packets[0] = new TradePacket3(req.toBytes());
		Request2 request = new Request2(packets, 21000, screenId);
		sendRequestWithPriority(false, request, 2);
		// Marks a reply as outstanding. handleException turns an error during this time into a timeout
		// toast on the next onTimer.
		requestPending = true;
	}

	/**
	 * 起始日期listener
	 */
	private DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			startYear = year;
			startMonth = month;
			startDay = day;
			// Formats the date as year, month and day digits with no separators. For example month
			// 2 (zero-based) and day 7 become "03" and "07".
			startDateInput.setText(new StringBuilder().append(pad2(startYear)).append(pad2(startMonth + 1))
					.append(pad2(startDay)));
		}
	};

	/**
	 * 结束日期listener
	 */
	private DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			endYear = year;
			endMonth = month;
			endDay = day;
			endDateInput.setText(new StringBuilder().append(pad2(endYear)).append(pad2(endMonth + 1))
					.append(pad2(endDay)));
		}
	};

	/**
	 * Left-pads values below 10 with one zero: 7 gives "07" and 12 gives "12".
	 */
	static String pad2(int value) {
		return value >= 10 ? String.valueOf(value) : "0" + String.valueOf(value);
	}

	@Override
	public final void initViews() {
		// The extras are fetched but not used, because the dates come from the inputs instead.
		getIntent().getExtras();

		setContentView(R.layout.trade_query_common);
		titleView = (CustomTitle) findViewById(R.id.title1);
		titleView.setTitle("新股配号");
		this.dateBar = (LinearLayout) findViewById(R.id.tableQueryCriteria);
		table = (TableLayout) findViewById(R.id.mShowTableLayout);
		screenId = 3069;
		table.resetScrollPosition();
		// 设置header
		table.setColumnTitles(columnNames);
		table.setStarEnabled(false);
		table.setTitle("股票名称");
		table.updateLayout();

		startLabel = (TextView) findViewById(R.id.mTextViewIDOrDate1);
		endLabel = (TextView) findViewById(R.id.mTextViewAmountOrDate2);
		startDateInput = (EditText) findViewById(R.id.date1);
		endDateInput = (EditText) findViewById(R.id.date2);
		queryButton = (Button) findViewById(R.id.mbutton_query);

		// On a first start, the default range ends at today's date.
		if (inputFilled == 0) {
			startDate = TradeRequest.getDefaultStartDate();
			endDate = TradeRequest.currentDate();
			startDateInput.setText(startDate);
			endDateInput.setText(endDate);
		} else {
			startDate = startDateInput.getText().toString();
			endDate = endDateInput.getText().toString();
		}

		startDateInput.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				showDialog(0);
			}
		});

		endDateInput.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				showDialog(1);
			}
		});

		queryButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View view) {
				refresh();
			}
		});

		// The start picker fields are parsed from the input text. It must begin with eight digits,
		// year then month then day, or Integer.valueOf or substring throws. The month is stored
		// minus one for the picker.
		this.startYear = Integer.valueOf(startDateInput.getText().toString().substring(0, 4));
		this.startMonth = Integer.valueOf(startDateInput.getText().toString().substring(4, 6)) - 1;
		this.startDay = Integer.valueOf(startDateInput.getText().toString().substring(6, 8));
		Calendar ca = Calendar.getInstance();
		// The end picker starts at today's Calendar date and does not read the end input's text.
		this.endYear = ca.get(Calendar.YEAR);
		this.endMonth = ca.get(Calendar.MONTH);
		this.endDay = ca.get(Calendar.DATE);
		requestRecords();
	}

	@Override
	public final void onTimer() {
		// A timeout flagged by handleException is shown once here and then cleared.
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

	public final void refresh() {
		// The table, the dates and the paging window are reset here, so the new query starts
		// from the first record with the initial page size.
		table.resetScrollPosition();
		table.clearRows();
		offset = 0;
		lastOffset = 0;
		// Restores the initial page size, because onHeartbeatTick lowers it to 10.
		pageSize = AppGlobals.tradePageSize;
		this.startDate = startDateInput.getText().toString();
		this.endDate = endDateInput.getText().toString();
		requestRecords();
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onTouchAction(MotionEvent me) {
	}

	private boolean timedOut = false;
	private boolean requestPending = false;

	@Override
	public final void handleException(Exception paramException) {
		// Only an exception that arrives while a reply is awaited is turned into a timeout, and
		// only once.
		if (requestPending) {
			timedOut = true;
			requestPending = false;
		}
	}

	@Override
	public final void handleData(Response res) {
		// The loading state is cleared for every reply, including failed or ignored ones.
		table.clearLoading();
		TradePacket3[] packets = res.getTradeItems();
		// Replies marked -1369 are dropped without a toast.
		if (res.getMarker() != -1369) {
			if (packets == null) {
				Toast display = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
				display.setGravity(Gravity.CENTER, 0, 0);
				display.show();
			} else {
				if (res.getMarker() == 2) {
					if (packets == null) {
						Toast display = Toast.makeText(this, "\u3000\u3000连接失败，请重试!", Toast.LENGTH_SHORT);
						display.setGravity(Gravity.CENTER, 0, 0);
						display.show();
						return;
					}
					TradeResponse tradeResp = TradeResponse.parse(packets[0].getData());
					if (!tradeResp.isSuccess()) {
						Toast display = Toast.makeText(this, tradeResp.getErrorMessage(), Toast.LENGTH_SHORT);
						display.setGravity(Gravity.CENTER, 0, 0);
						display.show();
						return;
					}

					rowCount = tradeResp.getRowCount();
					// An empty result shows the no-data toast and leaves the table as it was.
					if (rowCount == 0) {
						showStatusToast(2);
						return;
					}

					cells = new String[rowCount][columnNames.length];
					cellColors = new int[rowCount][columnNames.length];
					if (rowCount > 0) {
						this.recordCount = tradeResp.getInt("1289");
						cells = new String[rowCount][columnNames.length];
						for (int row = 0; row < rowCount; row++) {
							for (int col = 0; col < columnNames.length; col++) {
								try {
									// Any failure while reading or trimming a value, such as a
									// missing field, shows "-" in that cell.
									cells[row][col] = tradeResp.getString(row, columnKeys[col]).trim();
								} catch (Exception e) {
									cells[row][col] = "-";
								}
							}
						}
						lastResponse = tradeResp;
						for (int row = 0; row < rowCount; row++) {
							cellColors[row][0] = TradeRequest.getColumnColor(0);
							for (int col = 1; col < columnNames.length; col++) {
								cellColors[row][col] = TradeRequest.getColumnColor(col);
							}
						}
						// setBaseRow(offset) places these rows at their position in the full
						// result, so that getFirstRow and getLastRow report absolute record
						// numbers for the heartbeat paging.
						this.table.setTotalRows(recordCount);
						this.table.setBaseRow(offset);
						this.table.setFieldCodes(columnKeys);
						this.table.addRows(1, cells, cellColors);
						this.table.updateLayout();
						// After a move forward (offset > lastOffset), shiftUpRows runs only once
						// the table holds 50 or more rows. After a move back it always calls
						// shiftDownRows. An unchanged offset, as after refresh, skips both.
						if (offset != lastOffset) {
							if (offset > lastOffset) {
								if (this.table.getRowCount() >= 50) {
									this.table.shiftUpRows();
								}
							} else {
								this.table.shiftDownRows();
							}
						}
						// Remembered so the next reply can tell which way the window moved.
						lastOffset = offset;
					}
				}
				// Reached for any reply that has packets and is not marked -1369, including
				// replies with other markers.
				requestPending = false;
			}
		}
	}

	@Override
	public final void onHeartbeatTick(int paramInt) {
		// Tick 2 fetches the 10 records before the first row shown, clamped at 0. For example,
		// first row 25 gives offset 15, and first row 8 gives -2 and then 0. Nothing is sent while
		// offset is already 0.
		if (paramInt == 2) {
			if (offset != 0) {
				// The outstanding request is dropped, so that only the newest window's reply
				// arrives.
				removeRequest(pendingRequest);
				// From here on, pageSize stays 10 for every later request until refresh.
				pageSize = 10;
				offset = table.getFirstRow() - pageSize > 0 ? table.getFirstRow() - pageSize : 0;
				requestRecords();
			}
		} else if (paramInt == 3) {
			// Tick 3 fetches the next 10 records after the last row shown. For example, last row
			// 29 gives offset 30. This happens only while the table reports more rows.
			if (table.getRows() != null && table.hasMoreRows()) {
				removeRequest(pendingRequest);
				offset = table.getLastRow() + 1;
				pageSize = 10;
				requestRecords();
			}
		}
		// Set on every tick, even when no request was sent, so any exception after a tick raises
		// the timeout toast.
		requestPending = true;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens the stock search screen, and the event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			this.openScreen(SearchStockScreen.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
		switch (itemId) {
		// This menu item shows the details of the selected row.
		case R.id.menu101:
			prepareData();
			break;
		default:
			break;
		}
	}

	@Override
	public final boolean canExit() {
		// Always false, because paging here goes through the heartbeat ticks and not through
		// canExit.
		return false;
	}

	@Override
	public final void prepareData() {
		// Needs a last reply with rows and a selected row inside the table's bounds. Each cell
		// becomes a line "\nname: value", with null shown as "-", and the text goes to the Cancel
		// screen under the key "str". The row must be no longer than columnNames.
		if (this.rowCount != 0) {
			int index = this.table.getSelectedRow();
			int count = this.table.getRowCount();
			if (index >= 0 && index < count) {
				String[] row = (String[]) table.getRows().get(index);
				StringBuffer text = new StringBuffer();
				for (int ii = 0; ii < row.length; ii++) {
					String str = row[ii];
					if (str == null)
						str = "-";
					text.append("\n").append(columnNames[ii]).append(": ").append(str);
				}
				Bundle info = new Bundle();
				info.putString("str", text.toString());
				openScreenWithExtras(Cancel.class, info);
			}
		}

	}

	/**
	 * 提示信息
	 * 
	 * @param status
	 *            状态
	 */
	public final void showStatusToast(int status) {
		// Status 0 is the "please wait" message, 1 the timeout raised from onTimer, and 2 the
		// empty result from handleData. Other values show nothing.
		if (status == 0) {
			Toast display = Toast.makeText(this, "正在查询请等待......", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		}
		if (status == 1) {
			Toast display = Toast.makeText(this, "  网络连接超时请重试......", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		}
		if (status == 2) {
			Toast display = Toast.makeText(this, "没有取到数据 ", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		}
	}

	/**
	 * 开始日期、结束日期填写错误的情况
	 */
	public final void showDateError(int mode) {
		// Mode 0 means both dates are missing and 1 means an incomplete date. Any other mode
		// reports a start date later than the end date.
		if (mode == 0) {
			Toast display = Toast.makeText(this, "\u3000\u3000起始日期和结束日期都必须填写。", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		} else if (mode == 1) {
			Toast display = Toast.makeText(this, "\u3000\u3000起始日期、结束日期未填写完整。", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		} else {
			Toast display = Toast.makeText(this, "\u3000\u3000起始日期,不能比结束日期晚。", Toast.LENGTH_SHORT);
			display.setGravity(Gravity.CENTER, 0, 0);
			display.show();
		}
	}
}
