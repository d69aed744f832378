/*
 * Shows a trading account screen for futures (a scrollable table) or options (a pull-down list),
 * chosen by the intent extra "cloud_account_type". Loading is a chain of requests: futures product
 * info (16016), then option product info (16146), then account balances (16002), then a holdings
 * or history query chosen by accountType and marketType. handleData dispatches each reply by its
 * marker, and the quote frame 2978 fills price maps and recomputes floating profit for futures
 * holdings. The contract lookups read AppGlobals.primaryAccount and contractInfoData, so they only
 * work once the first two replies have been stored. Selecting a holding row opens a popup that can
 * send a 16022 close order, and a successful order triggers a fresh account query.
 */
package com.android.dazhihui.cloud.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.NewsPullDownView;
import com.android.dazhihui.cloud.widget.OnIndexSelectedListener;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.TableLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

/**
 * Acts as its own listener for header clicks, for value changes (code 0 finishes the screen) and
 * for index selection (index 4 loads the next options page).
 */
public class AccountActivity extends WindowsManager implements View.OnClickListener, OnValueChangedListener, OnIndexSelectedListener {
	/**
	 * Holds the last successful futures holding reply, set in handleData. Being static, it
	 * outlives this instance.
	 */
	public static TradeResponse holdingData;// 期货持仓数据
	/**
	 * Set from the option product reply. getOptionContractName and getMarginOffset scan it without
	 * a null check, so they must not run before that reply arrives.
	 */
	public static TradeResponse contractInfoData;// 期权品种信息
	private CloundHeader header;
	private TextView titleView;
	private TextView totalAssetsView;
	private TextView availableFundsView;
	MenuItemView firstMenuItem;
	private MenuItemView secondMenuItem;
	private TableLayout dataTable;

	private ListView listView;
	private NewsPullDownView pullDownView;
	private TextView emptyView;

	private TextView popupCloseView;
	private TextView popupCloseViewCell;
	private TextView popupNameView, popupQuantityView, popupPriceView;
	private String selectedCode;

	/**
	 * Read as 0 for current holdings and 1 for history records. Only these two values make
	 * resetView send a query.
	 */
	int marketType;

	/**
	 * Taken from the intent extra: 0 uses dataTable for futures, 1 uses the list for options.
	 * Without the extra it stays 0.
	 */
	int accountType;

	/**
	 * Each entry joins field 1003 and field 3017 of a product row, for example "AB" + "123" gives
	 * "AB123". The quote handler and lastPriceMap key on this same name-plus-code form.
	 */
	String[] futureContractNames;// 期货合约名称
	String[] optionContractNames;// 期权合约名称

	/**
	 * Parallel to holdingColumnKeys by index. Later code reads rows by position ([1] quantity, [2]
	 * open price, [7] order price, [8] contract code, [9] order number, [10] direction), so
	 * reordering breaks the profit calculation and the close order. Positions 3 and 5 are
	 * overwritten with computed values when quotes arrive.
	 */
	private String[] holdingColumnNames = {
			"名称", "数量", "建仓价格", "浮动盈亏", "手续费", "占用资金", "建仓时间", "委托价格", "合约编码", "委托编号", "多/空",
	};
	private String[] holdingColumnKeys = {
			"3018", "1040", "1048", "3600", "3432", "3600", "1039", "1041", "3017", "1042", "3019"
	};
	/**
	 * Lists the first seven column positions and is passed to setColumnOrder together with the
	 * count 7.
	 */
	private byte[] holdingColumnIndexes = {
			0, 1, 2, 3, 4, 5, 6
	};

	/**
	 * Parallel to orderColumnKeys. Key 3019 cells become long/short labels with colors, and key
	 * 3021 cells become open/close or stop labels.
	 */
	private String[] orderColumnNames = {
			"名称",
			"多/空",
			"开/平",
			"数量",
			"成交价格",
			"平仓盈亏",
			"手续费",
			"成交时间", "多/空"
	};
	private String[] orderColumnKeys = {
			"3018", "3019", "3021", "1040", "1048", "1064", "3432", "1039", "3019"
	};

	// 期权持仓表头
	private String[] optionHoldingColumnNames = {
			"品种",
			"期权价格",
			"投资回报",
			"仓位编号",
			"执行价格", "下单时间", "结算时间", "投资", "涨/跌",
			"证券代码"
	};
	/**
	 * Parallel to optionHoldingColumnNames. Index 1 (field 1048) feeds the value computed for
	 * index 2, and index 8 (field 1026) has its 0 and 1 swapped.
	 */
	private String[] optionHoldingColumnKeys = {
			"1037", "1048", "3600", "1042", "3045", "1039", "3447", "1044", "1026", "1036"
	};
	// 期权历史委托表头
	private String[] optionOrderColumnNames = {
			"品种",
			"到期价格",
			"投资回报",
			"仓位编号",
			"执行价格",
			"下单时间", "结算时间", "投资", "涨/跌",
			"证券代码"
	};
	/**
	 * Same layout as the holding keys, except that index 2 reads field 3104 directly and is not
	 * computed.
	 */
	private String[] optionOrderColumnKeys = {
			"1037", "1048", "3104", "1042", "3045", "1039", "3447", "1044", "1026", "1036"
	};
	/**
	 * Accumulates option rows across pages for the list adapter. Only resetView clears it, and its
	 * size is the offset for the next "load more".
	 */
	Vector<String[]> rowList = new Vector<String[]>();
	// 行情报价数据
	HashMap<String, String> lastPriceMap = new HashMap<String, String>();
	/**
	 * Buy and sell prices per name-plus-code key, parsed from the quote frame. They feed the long
	 * and short profit formulas.
	 */
	private HashMap<String, Double> buyPriceMap = new HashMap<String, Double>();
	private HashMap<String, Double> sellPriceMap = new HashMap<String, Double>();

	/**
	 * Rows requested per query (field 1277). It is reset to the default in resetView, set to 10
	 * when scrolling, and set to the current row count on an account refresh.
	 */
	private int pageSize = AppGlobals.defaultPageSize;
	/**
	 * Offset of the first requested row (field 1206). updateScrollPosition compares it with
	 * lastStartIndex to decide which way the table shifts.
	 */
	private int startIndex = 0;
	private int lastStartIndex = 0;
	/**
	 * Query that reloadCurrentQuery resends. -1, the starting value, resends nothing.
	 */
	private int requestType = -1;
	/**
	 * Each request is sent with one of these ids and comes back with it as its marker, which
	 * handleData compares against.
	 */
	private final static int QUERY_ACCOUNT_INFO = 1;// 账户基本信息
	private final static int QUERY_FUTURE_HOLDING = 2;// 期货持仓
	private final static int QUERY_FUTURE_TABLE = 3;// 期货历史委托成交单
	private final static int QUERY_OPTION_TABLE = 4;// 期权持仓合约
	private final static int QUERY_OPTION_ORDER = 5;// 期权历史合约
	private final static int QUERY_PRODUCT = 1001;// 期货品种信息
	private final static int QUERY_PRODUCT2 = 1002;// 期权品种信息
	private final static int ID_SINGLE_ENTRUST = 10002; // 期货单笔委托

	private PopupWindow popupWindow2;
	/**
	 * Reset to -1 whenever the options view is reset.
	 */
	int pendingRow = -1;

	/**
	 * Scans the futures product rows for field 3017 equal to the code and parses field 3616. The
	 * first match wins, and 0.0 when nothing matches makes the computed profit 0. A non-numeric
	 * field throws NumberFormatException.
	 */
	private static double getContractUnitValue(String contractCode) {
		for (int j = 0; j < AppGlobals.primaryAccount.getRowCount(); j++) {
			if (AppGlobals.primaryAccount.getString(j, "3017").equals(contractCode)) {
				return Double.parseDouble(AppGlobals.primaryAccount.getString(j, "3616"));// 获取合约单位值
			}
		}
		return 0.0;
	}

	/**
	 * Same scan as getContractUnitValue but returns field 3619, the multiplier used for used
	 * capital. It is 0.0 when the code is not found.
	 */
	private static double getContractTickValue(String contractCode) {
		for (int j = 0; j < AppGlobals.primaryAccount.getRowCount(); j++) {
			if (AppGlobals.primaryAccount.getString(j, "3017").equals(contractCode)) {
				return Double.parseDouble(AppGlobals.primaryAccount.getString(j, "3619"));
			}
		}
		return 0.0;
	}

	/**
	 * Returns "" when the code is absent, so the name-plus-code key then reduces to the code alone
	 * and no longer matches subscribed names.
	 */
	private static String getContractName(String contractCode) {
		for (int j = 0; j < AppGlobals.primaryAccount.getRowCount(); j++) {
			if (AppGlobals.primaryAccount.getString(j, "3017").equals(contractCode)) {
				return AppGlobals.primaryAccount.getString(j, "1003");// 获取合约名称
			}
		}
		return "";
	}

	static String getOptionContractName(String optionCode) {
		for (int j = 0; j < contractInfoData.getRowCount(); j++) {
			if (contractInfoData.getString(j, "3017").equals(optionCode)) {
				return contractInfoData.getString(j, "1003");// 获取期权品种名称
			}
		}
		return "";
	}

	/**
	 * Returns field 3631 minus one for the first matching option row, for example 1.8 gives 0.8.
	 * It returns 0.0 when nothing matches, which turns the computed return into 0.
	 */
	static double getMarginOffset(String optionCode) {
		for (int j = 0; j < contractInfoData.getRowCount(); j++) {
			if (contractInfoData.getString(j, "3017").equals(optionCode)) {
				return Double.parseDouble(contractInfoData.getString(j, "3631")) - 1.0;// 市场变化幅度
			}
		}
		return 0.0;
	}

	// 将 yyyyMMddHHmmss 格式的时间转为 yyyy-MM-dd HH:mm，解析失败返回空串
	static String formatTime(String time) {
		String result = "";
		if (time != null && !time.equals("")) {
			try {
				Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(time);
				result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
			} catch (Exception e) {
			}
		}
		return result;
	}

	// 保留五位小数
	static String formatFiveDecimals(String s) {
		// DecimalFormat ".00000" has no integer digit, so 0.5 gives ".50000" and 12.3 gives
		// "12.30000". Non-numeric input throws NumberFormatException.
		return TextUtils.isEmpty(s) ? "" : (new DecimalFormat(".00000")).format(Double.parseDouble(s));
	}

	/**
	 * Notified after rowList changes, and on each quote update while the options holdings view is
	 * shown.
	 */
	private BaseAdapter listAdapter = new RowAdapter(this);

	/**
	 * new BigDecimal(double) keeps the exact binary value, so 2.675 (stored just below) rounds to
	 * 2.67, not 2.68.
	 */
	private static double roundToTwo(double d) {
		BigDecimal bd = new BigDecimal(d);
		bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	@Override
	public final void initViews() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			int t = b.getInt("cloud_account_type");
			accountType = t;
		}
		setContentView(R.layout.account);
		header = (CloundHeader) findViewById(R.id.titleHeader);
		titleView = (TextView) findViewById(R.id.title);
		totalAssetsView = (TextView) findViewById(R.id.total_assets);
		availableFundsView = (TextView) findViewById(R.id.available_funds);
		firstMenuItem = (MenuItemView) findViewById(R.id.first_menu_item);
		secondMenuItem = (MenuItemView) findViewById(R.id.second_menu_item);
		emptyView = (TextView) findViewById(R.id.empty);
		header.setTitle("我的账户");
		header.hideRightButton();
		header.setClickListeners(this);
		header.setLeftText("返回");
		listView = (ListView) findViewById(R.id.list);
		pullDownView = (NewsPullDownView) findViewById(R.id.pullDownView);
		pullDownView.init();
		listView.setAdapter(listAdapter);
		listView.setOnScrollListener(pullDownView);
		pullDownView.setListener(this);
		dataTable = (TableLayout)findViewById(R.id.hold_data_table);
		dataTable.setRowMarked(null);
		dataTable.setStarEnabled(false);
		dataTable.enableCheckColumn();

		// 配置标题信息
		titleView.setText(AppGlobals.token);
		// For options accounts, preselects index 1 on the second menu and switches the first
		// menu's layout type.
		if (accountType == 1) {
			secondMenuItem.setSelectedIndex(1);
			firstMenuItem.setLayoutType(17);
		}
		Log.d("test", "sendQueryContract");
		// First link of the chain. If createRequest returns null, nothing is sent and the account
		// and holdings queries never run.
		TradeResponse dh = TradeRequest.createRequest("16016"); // 期货品种信息
		if (dh != null) {
			TradePacket3 tp2 = new TradePacket3(dh.toBytes());
			TradePacket3[] tpArray = { tp2 };
			Request2 req2 = new Request2(tpArray, 21000, super.screenId);
			sendRequestWithPriority(false, req2, QUERY_PRODUCT);
		}
		firstMenuItem.setListener(new FirstMenuClickListener(this));
		secondMenuItem.setListener(new ConfirmClickListener(this));

		AppGlobals.isDebugMode = true;
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	@Override

	public final void buildMenu(Menu menu) {

	}

	/**
	 * 重置界面并重新查询
	 */

	final void resetView() {
		emptyView.setVisibility(View.GONE);
		// Cancels the quote subscription before the rows are cleared. The next non-empty holding
		// or options reply subscribes again.
		unsubscribeQuotes();
		pageSize = AppGlobals.defaultPageSize;

		if (accountType == 0) { // 期货

			if (dataTable != null) {
				dataTable.resetScrollX();// 重置水平滚动
				dataTable.resetScrollY();// 重置垂直滚动
				dataTable.clearRows();
				// Zeroing both offsets stops updateScrollPosition from shifting rows after the
				// first page loads.
				lastStartIndex = 0;
				startIndex = 0;
			}
			dataTable.setVisibility(View.VISIBLE);
			pullDownView.setVisibility(View.GONE);
			if (marketType == 0) {
				requestType = QUERY_FUTURE_HOLDING;
				sendHoldingQuery(true);
			} else if (marketType == 1) {
				requestType = QUERY_FUTURE_TABLE;
				sendOrderQuery();
			}

		} else if (accountType == 1) { // 期权
			// Clearing rowList here matters because the options reply handlers only append.
			// Without it, pages from the previous view would remain.
			rowList.clear();
			pendingRow = -1;
			lastStartIndex = 0;
			startIndex = 0;
			dataTable.setVisibility(View.GONE);
			pullDownView.setVisibility(View.VISIBLE);
			if (marketType == 0) {
				requestType = QUERY_OPTION_TABLE;
				sendOptionHoldingQuery();
			} else if (marketType == 1) {
				requestType = QUERY_OPTION_ORDER;
				sendOptionHistoryQuery();
			}
		}
	}

	/**
	 * Result lands under QUERY_ACCOUNT_INFO, whose handler updates the balances and then reloads
	 * whatever table is current. It runs at the end of the startup chain and after each accepted
	 * close order.
	 */
	private void sendAccountInfoQuery() {
		TradeResponse dh = TradeRequest.createRequest("16002");
		TradePacket3[] tpArray = { new TradePacket3(dh.toBytes()) };
		Request2 req = new Request2(tpArray, 21000, super.screenId);
		sendRequestWithId(req, QUERY_ACCOUNT_INFO);
	}

	private void sendOrderQuery() {
		TradeResponse dh = TradeRequest.createRequest("16006");
		if (dh != null) {
			// Fields 1022 and 1023 both get today's date, and the window comes from startIndex and
			// pageSize.
			dh.put("1022", TradeRequest.currentDate()).put("1023", TradeRequest.currentDate()).put("1206", startIndex).put("1277", pageSize);
			TradePacket3[] tpArray = { new TradePacket3(dh.toBytes()) };
			Request2 req = new Request2(tpArray, 21000, super.screenId);
			sendRequestWithPriority(false, req, QUERY_FUTURE_TABLE);
		}
	}

	private void sendOptionHoldingQuery() {
		TradeResponse dh = TradeRequest.createRequest("16144");
		if (dh != null) {
			// Differs from the history query by field 3210 = "1", the extra field 1003 = "A3" and
			// today's date in field 1022. It is sent with priority true.
			dh.put("1022", TradeRequest.currentDate()).put("1023", TradeRequest.currentDate()).put("1003", "A3").put("3627", "4")
					.put("3072", "").put("3375", "0").put("3210", "1").put("1206", startIndex).put("1277", pageSize);
			TradePacket3[] tpArray = { new TradePacket3(dh.toBytes()) };
			Request2 req = new Request2(tpArray, 21000, super.screenId);
			sendRequestWithPriority(true, req, QUERY_OPTION_TABLE);
			Log.d("test", "sendQuery16144 dh= " + dh);
		}
	}

	private void sendOptionHistoryQuery() {
		TradeResponse dh = TradeRequest.createRequest("16144");
		if (dh != null) {
			// Same request as the options holdings query, but with field 3210 = "2" and without
			// field 1003.
			dh.put("1022", "20140304").put("1023", TradeRequest.currentDate()).put("3627", "4").put("3072", "").put("3375", "0")
					.put("3210", "2").put("1206", startIndex).put("1277", pageSize);
			TradePacket3[] tpArray = { new TradePacket3(dh.toBytes()) };
			Request2 req = new Request2(tpArray, 21000, super.screenId);
			sendRequestWithPriority(true, req, QUERY_OPTION_ORDER);
			Log.d("test", "sendQuery16144 dh= " + dh);
		}
	}

	/**
	 * Copies the table's current row colors and rows into arrays and re-adds them at position 0.
	 * This is how computed profit and used capital become visible after a quote.
	 */
	private static void fillTable(TableLayout dataTable, Vector<String[]> rows) {
		Vector<int[]> colors = dataTable.getRowColors();
		int[][] c = new int[colors.size()][];
		for (int i = 0; i < colors.size(); i++) {
			c[i] = colors.elementAt(i);
		}
		String[][] r = new String[rows.size()][];
		for (int i = 0; i < rows.size(); i++) {
			r[i] = rows.elementAt(i);
		}
		dataTable.addRows(0, r, c);
	}

	// 发送期货委托
	private void sendEntrust(String name, String code, String stockDirection, String price, String amount, String enumber) {
		for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
		}
		// Field 3021 is "2", the value the order table labels as a close. The reply returns under
		// ID_SINGLE_ENTRUST.
		TradeResponse dh = TradeRequest.createRequest("16022").put("3017", code).put("1003", name).put("3019", stockDirection).put("1041", price).put("1040", amount)
				.put("1007", "0").put("3021", "2").put("1042", enumber); // 平仓;
		Request2 req = new Request2(new TradePacket3[] { new TradePacket3(dh.toBytes()) }, 21000, screenId);
		Log.d("test", "sendEntust = " + dh);
		sendRequestWithId(req, ID_SINGLE_ENTRUST);
	}

	/**
	 * 订阅行情
	 */
	private void subscribeQuotes(String[] fields) {
		// A null array sends nothing, and null entries are dropped. The header writes the value
		// 1342882 that handleData later requires as the first int of a quote reply.
		if (fields != null) {
			Vector<String> vector = new Vector<String>();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i] != null) {
					vector.add(fields[i]);
				}
			}
			RequestFrame[] frames = new RequestFrame[1];
			RequestFrame f0 = new RequestFrame(2978);
			frames[0] = f0;
			f0.writeByte(2);
			f0.writeInt(1342882);
			f0.writeInt(1342882);
			// Passes the names with the range 0 to 50.
			f0.writeStringRange(vector, 0, 50);
			Request2 req2 = new Request2(frames, super.screenId);
			req2.setStatus(1002);
			sendRequestAsync(req2, false);
		}
	}

	/**
	 * Resends the current query with whatever startIndex and pageSize the caller has just set.
	 * Only futures holdings go without priority.
	 */
	private void reloadCurrentQuery() {
		Log.d("test", "fetchHistoryRecords " + requestType);
		switch (requestType) {

		case QUERY_FUTURE_HOLDING:
			sendHoldingQuery(false);
			break;
		case QUERY_FUTURE_TABLE:
			sendOrderQuery();
			break;
		case QUERY_OPTION_TABLE:
			sendOptionHoldingQuery();
			break;
		case QUERY_OPTION_ORDER:
			sendOptionHistoryQuery();
			break;
		default:
			break;
		}
	}

	/**
	 * Moving forward shifts rows up once the table holds at least 50 rows, and moving back always
	 * shifts down. For example, going from offset 0 to 50 with 50 rows loaded shifts up. It must
	 * run after addRows, and it records the new offset.
	 */
	private void updateScrollPosition() {
		if (startIndex != lastStartIndex) {
			if (startIndex > lastStartIndex) { // [OO...XX]
				if (dataTable.getRowCount() >= 50) {
					dataTable.shiftUpRows();
				}
			} else { // [XX...OO]
				dataTable.shiftDownRows();
			}
		}
		lastStartIndex = startIndex;
	}

	private void unsubscribeQuotes() {
		RequestFrame[] frames = new RequestFrame[1];
		RequestFrame f0 = new RequestFrame(2978);
		frames[0] = f0;
		// Mode byte 0, where subscribeQuotes writes 2 followed by names.
		f0.writeByte(0);
		Request2 req2 = new Request2(frames, super.screenId);
		req2.setStatus(1002);
		sendRequestAsync(req2, false);
	}

	/**
	 * 发送期货持仓查询
	 */
	private void sendHoldingQuery(boolean priority) {
		TradeResponse dh = TradeRequest.createRequest("16008");
		if (dh != null) {
			dh.put("1206", startIndex).put("1277", pageSize);
			TradePacket3[] tpArray = { new TradePacket3(dh.toBytes()) };
			Request2 req = new Request2(tpArray, 21000, super.screenId);
			Log.d("test", "sendHolding" + dh);
			sendRequestWithPriority(priority, req, QUERY_FUTURE_HOLDING);
		}
	}

	@Override
	public final void handleData(Response baseResponse) {
		dismissProgress();
		byte[] quotesResult = baseResponse.getResponse(2978);
		if (quotesResult != null) {
			PacketReader pr = new PacketReader(quotesResult);
			// 读取协议头
			int marker = pr.readIntLE();
			pr.readShort();
			int num = pr.readShort();
			// A mismatched header returns from the whole method, so any trade items in the same
			// reply are dropped too.
			if (marker != 1342882) {
				return;
			}
			// The reads follow a fixed record layout: name, one skipped byte, price digits, six
			// skipped ints, last price, three skipped ints, buy price, sell price. Adding or
			// removing a read misaligns every later record.
			for (int i = 0; i < num; i++) {
				String stockName = pr.readString();
				pr.readByte();
				int priceDigit = pr.readByte();
				pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				int price = pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				pr.readIntLE();
				int buyPrice = pr.readIntLE();
				int sellPrice = pr.readIntLE();
				// The integer prices are scaled by priceDigit through formatPrice and then parsed
				// back to double for the arithmetic.
				double buyDouble = Double.parseDouble(NumberFormatter.formatPrice(buyPrice, priceDigit));
				double sellDouble = Double.parseDouble(NumberFormatter.formatPrice(sellPrice, priceDigit));
				String p = NumberFormatter.formatPrice(price, priceDigit);

				lastPriceMap.put(stockName, p);
				buyPriceMap.put(stockName, buyDouble);
				sellPriceMap.put(stockName, sellDouble);
				// 计算行情预估盈亏
				if (accountType == 0 && marketType == 0) {
					// Every table row whose contract name plus code equals the quote's name is
					// recomputed. Rows for other contracts are left as they are.
					Vector<String[]> values = dataTable.getRows();
					for (int k = 0; k < values.size(); k++) {
						String[] rowData = values.elementAt(k);
						String s = rowData[10];
						String buySell = s;
						String weakStockName2 = rowData[8];
						String name = getContractName(rowData[8]) + weakStockName2;
						if (buySell != null && name != null && name.equals(stockName)) {
							double profit = 0.0;
							String openPrice = rowData[7];
							String amount = rowData[1];// 数量
							try {
							double stockPrice = Double.parseDouble(openPrice);
							double amountInt = Double.parseDouble(amount);
							// Long example: buy price 100.5, order price 100, quantity 2, unit 10
							// gives (0.5)*2*10 = 10.0. Short example: sell price 99 gives
							// (100-99)*2*10 = 20.0. Any other direction value leaves profit at 0.
							if (buySell.equals("0")) {
								// 做多：(买价 - 价格) × 数量 × 合约单位
								profit = (buyDouble - stockPrice) * amountInt * getContractUnitValue(rowData[8]);
							} else if (buySell.equals("1")) {
								// 做空：(价格 - 卖价) × 数量 × 合约单位
								profit = (stockPrice - sellDouble) * amountInt * getContractUnitValue(rowData[8]);
							}
							// roundToTwo returns a double, so the cell reads like "10.0" and not
							// "10.00".
							rowData[3] = roundToTwo(profit) + "";
							// 计算占用资金
							double usedCapitalDouble = Double.parseDouble(rowData[2]) * amountInt * getContractTickValue(rowData[8]);
							rowData[5] = roundToTwo(usedCapitalDouble) + "";
							values.setElementAt(rowData, k);
							} catch (NumberFormatException e) {
							}
						}
					}
					// The table is rebuilt once per quote record, even when no row matched that
					// record.
					fillTable(dataTable, values);
				}
			}
			// 动态更新期权持仓界面
			if (accountType == 1 && marketType == 0) {
				// Option rows hold no quote-derived values here, so this refresh only redraws the
				// list.
				listAdapter.notifyDataSetChanged();
			}
		}
		TradePacket3[] tpArray = baseResponse.getTradeItems();

		if (baseResponse.getMarker() != -1369) {// 行情接口
			// A null item array under any marker other than -1369 is reported as a connection
			// failure.
			if (tpArray == null) {

				Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				if (baseResponse.getMarker() == QUERY_ACCOUNT_INFO) {

					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					Log.d("test", "id=4 " + dh);
					String id = dh.getFunctionId();
					if (id.equals("16002") || id.equals("16003")) {
						if (!dh.isSuccess()) {

							Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {

							// Total assets adds the truncated integers of fields 1132 (0 when
							// empty) and 1236. For example, "1000.9" and "500.5" give 1500.
							// Available funds come from field 1078, also truncated.
							String s = dh.getString(0, "1132");
							int temp1 = TextUtils.isEmpty(s) ? 0 : (int) Float.parseFloat(s);
							int temp2 = (int) Float.parseFloat(dh.getString(0, "1236"));
							float totalAssets = (float) temp1 + temp2;
							float availableFunds = Float.parseFloat(dh.getString(0, "1078"));
							totalAssetsView.setText(Logger2.formatAmount((long) (int) totalAssets));
							availableFundsView.setText(Logger2.formatAmount((long) (int) availableFunds));
							// Refreshes the same window: an empty table gets a full reset,
							// otherwise the query resends from the first visible row with pageSize
							// equal to the rows currently shown.
							startIndex = dataTable.getFirstRow();
							int count = dataTable.getRowCount();
							if (count == 0) {
								resetView();
							} else {
								pageSize = count;
								dataTable.clearRows();
								reloadCurrentQuery();
							}
						}
					}

				}

				if (baseResponse.getMarker() == QUERY_FUTURE_HOLDING) { // 期货持仓查询
					// 设置当前表格状态
					dataTable.setColumnTitles(holdingColumnNames);
					dataTable.setColumnOrder(holdingColumnIndexes, 7);

					TradeResponse tradeResponse = TradeResponse.parse(tpArray[0].getData());
					String id = tradeResponse.getFunctionId();
					if (id.equals("16008") || id.equals("16009")) {
						if (!tradeResponse.isSuccess()) {
							Toast toast = Toast.makeText(this, tradeResponse.getErrorMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							int curr = tradeResponse.getRowCount();
							// An empty page returns before subscribeQuotes. The empty view appears
							// only if earlier pages left no rows.
							if (curr == 0) {
								// 当前无数据返回
								if (dataTable.getRowCount() == 0) {
									emptyView.setVisibility(View.VISIBLE);
								}
								return;
							} else if (curr > 0) {
								String[][] values = new String[curr][holdingColumnNames.length];
								int[][] colors = new int[curr][holdingColumnNames.length];
								int total = tradeResponse.getInt("1289");
								Logger2.log(">>> mystocks curr:" + curr + " total:" + total);
								// 重新按照表头代码排布行情表格
								dataTable.setTitle("名称");
								dataTable.setColumnTitles(holdingColumnNames);
								dataTable.setColumnOrder(holdingColumnIndexes, 7);

								for (int i = 0; i < curr; i++) {
									for (int j = 0; j < holdingColumnNames.length; j++) {
										try {
											// A missing field fails on trim and is caught, so that
											// cell shows "-".
											values[i][j] = tradeResponse.getString(i, holdingColumnKeys[j]).trim();
											if (values[i][j] == null) {
												values[i][j] = "-";
											}
											colors[i][j] = Color.parseColor("#535353");

											// Open prices get two decimals, for example "3.14159"
											// becomes "3.14". The name "模拟白银" has its own
											// formatter instead.
											if (holdingColumnKeys[j].equals("1048")) {// 建仓价格
												if (values[i][0].equals("模拟白银")) {
													values[i][j] = Logger2.formatSilverPrice(values[i][j]);
												} else {
													String s = values[i][j];
													values[i][j] = TextUtils.isEmpty(s) ? "" : (new DecimalFormat(".00")).format(Double.parseDouble(s));
												}
											}
										} catch (Exception e) {
											values[i][j] = "-";
										}
									}
								}
								holdingData = tradeResponse;
								// Total row count comes from field 1289, and base row is the
								// requested offset. addRows must come before updateScrollPosition
								// so the shift acts on the new rows.
								dataTable.setTotalRows(total);
								dataTable.setBaseRow(startIndex);
								dataTable.setFieldCodes(holdingColumnKeys);
								dataTable.addRows(1, values, colors);
								dataTable.clearLoading();
								updateScrollPosition();
							}
							// Subscribes after every non-empty page. futureContractNames is null
							// if the product reply failed, and then nothing is sent.
							subscribeQuotes(futureContractNames);
						}
					}
				}

				if (baseResponse.getMarker() == QUERY_FUTURE_TABLE) {
					// 设置当前表格状态
					dataTable.setColumnTitles(orderColumnNames);
					dataTable.setColumnOrder(null, 7);

					TradeResponse tradeResponse = TradeResponse.parse(tpArray[0].getData());
					Log.d("test", "id=3 " + tradeResponse);

					String id = tradeResponse.getFunctionId();
					if (id.equals("16006") || id.equals("16007")) {
						if (!tradeResponse.isSuccess()) {
							Toast toast = Toast.makeText(this, tradeResponse.getErrorMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							int curr = tradeResponse.getRowCount();
							if (curr == 0) {
								// 当前无数据返回
								if (dataTable.getRowCount() == 0) {
									emptyView.setVisibility(View.VISIBLE);
								}
							} else if (curr > 0) {
								String[][] values = new String[curr][orderColumnNames.length];
								int[][] colors = new int[curr][orderColumnNames.length];
								int total = tradeResponse.getInt("1289");

								// 重新按照表头代码排布行情表格
								dataTable.setTitle("名称");
								dataTable.setColumnTitles(orderColumnNames);
								dataTable.setColumnOrder(null, 7);

								for (int i = 0; i < curr; i++) {
									for (int j = 0; j < orderColumnNames.length; j++) {
										try {
											values[i][j] = tradeResponse.getString(i, orderColumnKeys[j]).trim();
											if (values[i][j] == null) {
												values[i][j] = "-";
											}
											colors[i][j] = Color.parseColor("#535353");

											// Direction "0" becomes 多 in red and "1" becomes 空 in
											// green. Other values stay as received, in the default
											// grey.
											if (orderColumnKeys[j].equals("3019")) {
												if (values[i][j].equals("0")) {
													values[i][j] = "多";
													colors[i][j] = Color.parseColor("#ff282a");
												} else if (values[i][j].equals("1")) {
													values[i][j] = "空";
													colors[i][j] = Color.parseColor("#21b43f");
												}
											} else if (orderColumnKeys[j].equals("3021")) {
												if (values[i][j].equals("1")) {
													values[i][j] = "开仓";
												} else if (values[i][j].equals("2")) {
													values[i][j] = "平仓";
												} else if (values[i][j].equals("4")) {
													values[i][j] = "设定止盈价";
												} else if (values[i][j].equals("5")) {
													values[i][j] = "设定止损价";
												} else if (values[i][j].equals("6")) {
													values[i][j] = "设定委托价";
												}
											}

										} catch (Exception e) {
											values[i][j] = "-";
										}
									}
								}
								dataTable.setTotalRows(total);
								dataTable.setBaseRow(startIndex);
								dataTable.setFieldCodes(holdingColumnKeys);
								dataTable.addRows(1, values, colors);
								dataTable.clearLoading();
								updateScrollPosition();
							}
						}
					}
				}
				if (baseResponse.getMarker() == QUERY_OPTION_TABLE) {

					// Stops the pull-down indicator whatever the reply holds, so a failed page
					// does not leave it spinning.
					pullDownView.finishLoading();
					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					String id = dh.getFunctionId();
					if (id.equals("16144") || id.equals("16145")) {
						if (!dh.isSuccess()) {

							Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							int curr = dh.getRowCount();
							// Returns only when both the reply and the list are empty. An empty
							// page after earlier pages still falls through to notify and
							// resubscribe.
							if (curr == 0 && listAdapter.getCount() == 0) {
								// 当前无数据返回
								if (listAdapter.getCount() == 0) {
									emptyView.setVisibility(View.VISIBLE);

								}
								return;
							} else if (curr > 0) {
								String[][] values = new String[curr][optionHoldingColumnNames.length];
								int[][] colors = new int[curr][optionHoldingColumnNames.length];
								dh.getInt("1289");
								for (int i = 0; i < curr; i++) {
									for (int j = 0; j < optionHoldingColumnNames.length; j++) {
										try {
											values[i][j] = dh.getString(i, optionHoldingColumnKeys[j]).trim();
										} catch (Exception e) {
											values[i][j] = "-";
										}
										try {
											if (values[i][j] == null) {
												values[i][j] = "-";
											}
											colors[i][j] = Color.parseColor("#989898");

											if (optionHoldingColumnKeys[j].equals("1026")) {
												// 涨跌
												if (values[i][j].equals("0")) {
													values[i][j] = "1";
												} else if (values[i][j].equals("1")) {
													values[i][j] = "0";
												}

											} else if (optionHoldingColumnKeys[j].equals("1595")) {
											}
											// Runs after column 1 is already filled and replaces
											// the field 3600 value. Example: price 12.345 and
											// field 3631 of 1.8 give offset 0.8, margin 9.876,
											// then (int)987.6 = 987 and 9.87f, shown as "9.87". An
											// unparseable price yields "-".
											if (j == 2) {
												// 计算投资回报（保证金，占用资金）
												double price = Double.parseDouble(values[i][1]);
												double offset = getMarginOffset(dh.getString(i, "1036"));
												double margin = price * offset;
												values[i][2] = ((int) (margin * 100)) / 100f + "";

											}
										} catch (Exception e) {
											values[i][j] = "-";
										}

									}
									// Appends instead of replacing, so "load more" pages
									// accumulate in order.
									rowList.add(values[i]);
								}
							}
							listAdapter.notifyDataSetChanged();
							subscribeQuotes(optionContractNames);
						}
					}

				}
				if (baseResponse.getMarker() == QUERY_OPTION_ORDER) {
					pullDownView.finishLoading();
					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					Log.d("test", "id=5 " + dh);
					String id = dh.getFunctionId();
					if (id.equals("16144") || id.equals("16145")) {
						if (!dh.isSuccess()) {

							Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							int curr = dh.getRowCount();
							if (curr == 0 && listAdapter.getCount() == 0) {
								// 当前无数据返回
								if (listAdapter.getCount() == 0) {
									emptyView.setVisibility(View.VISIBLE);

								}
								return;

							} else if (curr > 0) {

								String[][] values = new String[curr][optionOrderColumnNames.length];
								int[][] colors = new int[curr][optionOrderColumnNames.length];
								// History rows take field 3104 directly for column 2, with no
								// margin calculation and no quote subscription.
								dh.getInt("1289");

								for (int i = 0; i < curr; i++) {

									for (int j = 0; j < optionOrderColumnNames.length; j++) {
										try {
											values[i][j] = dh.getString(i, optionOrderColumnKeys[j]).trim();
											if (values[i][j] == null) {
												values[i][j] = "-";
											}
											colors[i][j] = Color.parseColor("#989898");
											if (optionOrderColumnKeys[j].equals("1026")) {
												// 涨跌
												if (values[i][j].equals("0")) {
													values[i][j] = "1";
												} else if (values[i][j].equals("1")) {
													values[i][j] = "0";
												}

											}
										} catch (Exception e) {
											values[i][j] = "-";
										}

									}
									rowList.add(values[i]);
								}
							}
							listAdapter.notifyDataSetChanged();
						}

					}

				}

				// Second step of the chain. It stores the product rows used by every contract
				// lookup, builds the quote names, then requests option products. A failure ends
				// the chain here.
				if (baseResponse.getMarker() == QUERY_PRODUCT) {// 期货品种信息
					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					Log.d("test", " id=1001 dh= " + dh);
					if (!dh.isSuccess()) {
						Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						AppGlobals.primaryAccount = dh;
						futureContractNames = new String[dh.getRowCount()];
						for (int i = 0; i < dh.getRowCount(); i++) {
							futureContractNames[i] = dh.getString(i, "1003") + dh.getString(i, "3017");
						}
						// 请求期权品种信息
						Log.d("test", "sendQueryContract");
						TradeResponse dh2 = TradeRequest.createRequest("16146");
						Request2 req2 = new Request2(new TradePacket3[] { new TradePacket3(dh2.toBytes()) }, 21000, screenId);
						sendRequestWithPriority(false, req2, QUERY_PRODUCT2);
					}
				} else if (baseResponse.getMarker() == QUERY_PRODUCT2) {// 期权品种信息
					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					if (!dh.isSuccess()) {
						Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						// Third step. It stores the option products for the margin and name
						// lookups, then requests account balances, which load the first table.
						contractInfoData = dh;
						optionContractNames = new String[dh.getRowCount()];
						for (int i = 0; i < dh.getRowCount(); i++) {
							optionContractNames[i] = dh.getString(i, "1003") + dh.getString(i, "3017");

						}
						sendAccountInfoQuery();
					}
				} else if (baseResponse.getMarker() == ID_SINGLE_ENTRUST) {// 期货委托
					TradeResponse dh = TradeResponse.parse(tpArray[0].getData());
					dismissProgress();
					TradePacket3[] tpArray2 = baseResponse.getTradeItems();
					if (tpArray2 == null) {
						Toast toast = Toast.makeText(this, "　　连接失败，请重试!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						dh = TradeResponse.parse(tpArray2[0].getData());
						String id = dh.getFunctionId();
						if (id.equals("16022") || id.equals("16023")) {
							if (!dh.isSuccess()) {

								Toast toast = Toast.makeText(this, dh.getErrorMessage(), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							} else {

								// Field 3063 equal to "Y" means the order was accepted: balances
								// and the table are refreshed and field 1042 is shown. Any other
								// value shows the text of field 1273, and a null value shows
								// nothing.
								String s = dh.getString(0, "3063");
								if (s != null) {
									if (s.equals("Y")) {
										sendAccountInfoQuery();// 委托成功，刷新界面
										Toast.makeText(this, "委托请求提交成功。" + "合同号为：" + dh.getString(0, "1042"), Toast.LENGTH_SHORT).show();
									} else {
										Toast toast = Toast.makeText(this, "" + dh.getString(0, "1273"), Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								}
							}
						}
					}
				}

			}
		}

	}

	@Override
	public final void handleException(Exception exception) {
	}

	@Override
	public final void onHeartbeatTick(final int tick) {
		// Tick 2 pages back by 10 rows. For example, first row 25 gives offset 15, and first row 8
		// or 10 gives 0. The outstanding request and the quote subscription are dropped before
		// resending.
		if (tick == 2) {
			// 向上滑动
			if (startIndex != 0) {
				removeRequest(pendingRequest);
				unsubscribeQuotes();
				pageSize = 10;
				startIndex = (dataTable.getFirstRow() - pageSize > 0) ? dataTable.getFirstRow() - pageSize : 0;
				reloadCurrentQuery();
			}
		} else if (tick == 3) {
			// 向下滑动
			if (dataTable.getRows() != null) {
				// Tick 3 pages forward from the row after the last loaded one, but only while the
				// table reports more rows.
				if (dataTable.hasMoreRows()) {
					removeRequest(pendingRequest);
					unsubscribeQuotes();
					startIndex = dataTable.getLastRow() + 1;
					pageSize = 10;
					reloadCurrentQuery();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.popup_close:
			popupWindow2.dismiss();
			dataTable.resetSelectedRow();
			dataTable.postInvalidate();
			break;
		case R.id.popup_close_cell:
			// Closes the selected holding. If several product rows share the code, the name from
			// the last one is used.
			int index = dataTable.getSelectedRow();
			String[] rowData = (String[]) dataTable.getRows().elementAt(index);
			String code = rowData[8];
			String stockName = "";
			for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
				if (AppGlobals.primaryAccount.getString(i, "3017").equals(code)) {
					stockName = AppGlobals.primaryAccount.getString(i, "1003");
				}
			}
			selectedCode = rowData[8];

			// A row direction of "0" sends "2", and anything else sends "1".
			String stockDirection = rowData[10].equals("0") ? "2" : "1";
			String keyString = stockName + selectedCode;
			String lp = lastPriceMap.get(keyString);// 当前价格
			String entrustNum = rowData[1];// 委托数量
			String enumber = rowData[9];// 委托编号
			// Nothing is sent and the popup stays open until a quote has supplied a last price for
			// this contract.
			if (!TextUtils.isEmpty(lp)) {

				sendEntrust(stockName, selectedCode, stockDirection, lp, entrustNum, enumber);
				popupWindow2.dismiss();
				dataTable.resetSelectedRow();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The table's size is only known after layout, so its view rectangle is set when the
		// window gains focus.
		if (hasFocus && dataTable != null) {
			int w = dataTable.getWidth();
			int h = dataTable.getHeight();
			dataTable.setViewRect(new Rect2(0, 0, w, h));
		}
	}

	@Override
	public final void onMenuItemSelected(int i) {
	}

	@Override
	public final void onIndexSelected(int i) {

		switch (i) {
		// The next page starts after the rows already listed. For example, 20 loaded rows request
		// offset 20 with the current pageSize.
		case 4:
			// 加载更多
			startIndex = rowList.size();
			unsubscribeQuotes();
			reloadCurrentQuery();
			break;
		default:
			break;
		}

	}

	@Override
	public final void onValueChanged(int valueCode) {
		switch (valueCode) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public final void prepareData() {
		boolean isFuture = (marketType != 1);
		if (!isFuture) {
			return;
		}

		// 获取期货合约数据表格
		final Vector<String[]> rows = dataTable.getRows();
		if (AppGlobals.primaryAccount == null || rows == null) {
			return;
		}

		// 获取选中行数据
		int rowCount = rows.size();
		int row = dataTable.getSelectedRow();
		if (row < 0 || row >= rowCount) {
			return;
		}

		// 初始化相关的界面
		if (popupWindow2 == null) {
			LayoutInflater lif = LayoutInflater.from(this);
			View moreView = lif.inflate(R.layout.stock_popup2, null);
			popupNameView = (TextView) moreView.findViewById(R.id.popup_name);
			TextView popup_entrust = (TextView) moreView.findViewById(R.id.popup_entrust);
			popup_entrust.setText("平仓");
			popupQuantityView = (TextView) moreView.findViewById(R.id.popup_quantity);
			popupPriceView = (TextView) moreView.findViewById(R.id.entrust_price);
			ImageView iv = (ImageView) moreView.findViewById(R.id.stock_data_open_branket);
			iv.setVisibility(View.GONE);

			popupCloseView = (TextView) moreView.findViewById(R.id.popup_close);
			popupCloseViewCell = (TextView) moreView.findViewById(R.id.popup_close_cell);
			// 设置监听事件
			popupCloseView.setOnClickListener(this);
			popupCloseViewCell.setOnClickListener(this);
			popupWindow2 = new PopupWindow(moreView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow2.setBackgroundDrawable(new ColorDrawable(0x00000000));
		}
		String[] rowData = rows.elementAt(row);
		String code = rowData[8];
		String stockName = getContractName(code);
		String p = stockName + code;
		popupNameView.setText(rowData[0]);// 名称
		// The price line is filled only after a quote for this name-plus-code key has arrived.
		if (lastPriceMap.get(p) != null) {
			popupPriceView.setText(lastPriceMap.get(p));// 价格
		}
		popupQuantityView.setText(rowData[1]);// 数量
		// Anchored below the header, and it fills the screen because of its MATCH_PARENT size.
		popupWindow2.showAsDropDown(header);
	}

}
