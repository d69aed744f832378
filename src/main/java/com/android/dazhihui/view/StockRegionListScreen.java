/*
 * Shows a server-fed price table in one of two modes, chosen by screenId. With 4500 it lists
 * sectors using table type 105. Any other id lists one sector's members, using type screenId minus
 * 4500, and adds a footer row built from two extra frames keyed by stockCode. The send methods
 * write a request for a window given by pageOffset and pageSize. handleData decodes each reply
 * into string and colour grids, feeds tableLayout, then registers a request for the visible window
 * as pendingRequest. onItemChanged re-sorts, onHeartbeatTick pages in 10-row steps, and
 * prepareData opens the selected row.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class StockRegionListScreen extends WindowsManager {
	/**
	 * Both come from the intent extras and become "" when absent. stockCode is written into frames
	 * 2940 and 2939, and stockName is the table title on member screens.
	 */
	private String stockName, stockCode;
	private BottomButton bottomButton;
	private TaskBar taskBar;
	/**
	 * Holds the last key seen by onKeyDown; onKeyUp resets it to 0.
	 */
	int keyCode;
	/**
	 * Despite its name, this is the adapter handed to setPopupConfig in showPopup as the popup
	 * menu's content.
	 */
	private MenuIconAdapter requestManager = null;
	/**
	 * The one table view. Every request method reads its first row and row count, and handleData
	 * writes rows into it.
	 */
	private TableLayout tableLayout = null;

	/** 列名称 */
	String[] columnNames = { "板块名称", "最新", "涨幅", "涨跌", "昨收", "成交量", "成交额", "最高", "最低", "代码", };

	/** 记录数 */
	private int recordCount;
	/** 每页可容纳的项目数 */
	private int pageSize = 0;
	/** 排序类型 */
	private int sortType = 1;
	/** 列显示标志 */
	boolean[] columnVisible = { false, true, true, false, false, true, true,
			false, false };
	/** 字段掩码 */
	private int fieldMask = 129;
	/** 请求后返回的表类型 */
	private int requestType = 0;
	/** 当前列表头项目 */
	private int pageOffset = 0;
	/** 上次请求时列表头项目 */
	private int lastOffset = 0;
	/** 是否反序排列 */
	private byte sortReverse = 0;
	/**
	 * Set once in initViews: "板块名称" for the sector list, the sector's name otherwise.
	 */
	private String currentTitle;

	/**
	 * 发送成分股及其代码请求
	 * 
	 * @param type
	 *            int
	 * @param flag
	 *            boolean
	 */
	private void sendPageRequest(final int type, final boolean flag) {
		// The previous refresh request is dropped first, because handleData registers a fresh one
		// for the window this request loads.
		removeRequest(pendingRequest);
		// handleData compares the table type echoed in the 2955 reply with this value and abandons
		// the whole reply on a mismatch, so a late reply for another type is ignored.
		requestType = type;
		RequestFrame[] requests = new RequestFrame[3];
		// Frame 2955 carries type (short), mask (short), sort field (byte), reverse flag (byte),
		// start row (short) and row count (short). The default mask 129 is 128 + 1, so bits 7 and
		// 0 are set; handleData tests exactly these bits to read the volume pair and the trailing
		// flag byte.
		requests[0] = new RequestFrame(2955);
		requests[0].writeShort(type);
		requests[0].writeShort(fieldMask);
		requests[0].writeByte(sortType);
		requests[0].writeByte(sortReverse);
		requests[0].writeShort(pageOffset);
		requests[0].writeShort(pageSize);
		
		// Frames 2940 and 2939 both carry stockCode; handleData builds the footer row from their
		// replies.
		requests[1] = new RequestFrame(2940);
		requests[1].writeString(stockCode);
		
		requests[2] = new RequestFrame(2939);
		requests[2].writeString(stockCode);
				
		// initViews and onItemChanged pass true here; the paging calls in onHeartbeatTick pass
		// false.
		Request2 request = new Request2(requests, screenId);
		sendRequestAsync(request, flag);
	}

	/**
	 * 发送板块列表请求
	 * 
	 * @param flag
	 *            boolean
	 */
	private void sendTableRequest(final boolean flag) {
		removeRequest(pendingRequest);
		// Type 105 is the fixed type of the sector list; handleData checks replies against it.
		requestType = 105;
		tableLayout.setSortMode(sortReverse);
		RequestFrame[] requests = { new RequestFrame(
				2955) };
		requests[0].writeShort(requestType);
		requests[0].writeShort(fieldMask);
		requests[0].writeByte(sortType);
		requests[0].writeByte(sortReverse);
		requests[0].writeShort(pageOffset);
		requests[0].writeShort(pageSize);
		Request2 request = new Request2(requests, screenId);
		sendRequestAsync(request, flag);
	}

	@Override
	public final void reloadWithLoading() {
		ScreenMonitor.getInstance().setScreen(this);
		// A cached screen only gets its request time updated. Otherwise the request is rebuilt
		// from the table's current first row and row count rather than pageOffset and pageSize, so
		// exactly the rows on display are reloaded.
		boolean auto = ScreenMonitor.getInstance().isCurrentScreenCached();
		if (auto) {
			updateRequestTime();
		} else {
			switch (screenId) {
			case 4500:
				tableLayout.setSortMode(sortReverse);
				RequestFrame[] requests0 = { new RequestFrame(
						2955) };
				requests0[0].writeShort(105);
				requests0[0].writeShort(fieldMask);
				requests0[0].writeByte(sortType);
				requests0[0].writeByte(sortReverse);
				requests0[0].writeShort(tableLayout.getFirstRow());
				requests0[0].writeShort(tableLayout.getRowCount());
				Request2 request0 = new Request2(requests0, screenId);
				sendRequestAsync(request0, false);
				break;
			default:
				// The member table type is the offset of screenId from 4500; for example screenId
				// 4512 requests type 12.
				int id = screenId - 4500;
				RequestFrame[] requests = new RequestFrame[3];
				requests[0] = new RequestFrame(2955);
				requests[0].writeShort(id);
				requests[0].writeShort(fieldMask);
				requests[0].writeByte(sortType);
				requests[0].writeByte(sortReverse);
				requests[0].writeShort(tableLayout.getFirstRow());
				requests[0].writeShort(tableLayout.getRowCount());
				
				requests[1] = new RequestFrame(2940);
				requests[1].writeString(stockCode);
				
				requests[2] = new RequestFrame(2939);
				requests[2].writeString(stockCode);
				
				Request2 request = new Request2(requests, screenId);
				sendRequestAsync(request, false);
				break;
			}
		}
		showLoadingView();
	}

	@Override
	public final void initViews() {
		Bundle bundle = getIntent().getExtras();
		// screenId is the mode switch for the whole screen: 4500 is the sector list, anything else
		// a member list.
		screenId = bundle.getInt("screenId");
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");
		if (stockCode == null)
			stockCode = "";
		if (stockName == null)
			stockName = "";
		requestManager = new MenuIconAdapter(this, 2,
				MenuResources.menuIconIds, MenuResources.menuLabels);
		// A saved screenId, written by onSaveInstanceState, overrides the one in the extras.
		if (savedState != null)
			screenId = savedState.getInt("screenId");
		// With both offsets at 0 and an empty table, the first reply gets status 1 in handleData,
		// which registers the refresh request.
		pageOffset = 0;
		lastOffset = 0;
		setContentView(R.layout.activity_main);
		View fatherWindow = findViewById(R.id.fatherWindow);
		setFatherLayout(fatherWindow);
		CustomTitle customTitle = (CustomTitle) findViewById(R.id.mainTitle);
		customTitle.setTitle("板块监测");
		// 表格
		tableLayout = (TableLayout) findViewById(R.id.main);
		tableLayout.setColumnTitles(columnNames);
		tableLayout.setRowMarked(columnVisible);
		tableLayout.setColumnCount(2);
		// AppGlobals.tableRect is computed in onPostInit and again after rotation in
		// onConfigurationChanged.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		layoutParams.setMargins(AppGlobals.tableRect.x,
				AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(layoutParams);
		// The first page size comes from AppGlobals.defaultPageSize. Paging then switches to 10-row
		// steps.
		pageSize = AppGlobals.defaultPageSize;
		bottomButton = (BottomButton) findViewById(R.id.bottomBar);
		taskBar = (TaskBar) findViewById(R.id.commandBar);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);
		// 发送请求
		switch (screenId) {
		// Only member lists get the vertical header; onConfigurationChanged re-enables it for them
		// after rotation.
		case 4500:
			currentTitle = "板块名称";
			sendTableRequest(true);
			break;
		default:
			tableLayout.enableVerticalHeader();
			currentTitle = stockName;
			sendPageRequest(screenId - 4500, true);
			break;
		}
		tableLayout.setTitle(currentTitle);
		// onConfigurationChanged sets orientationMode to orientation minus 1, so portrait (1)
		// gives 0; any other mode hides both bars.
		if (orientationMode != 0) {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		Logger2.logEvent("", 3012);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
		// prepareData sets loadedCount to a sector's row type when opening it; only the sector
		// list resets it.
		if (screenId == 4500)
			AppGlobals.loadedCount = 0;
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(final Response response) {
		String[][] contents = null;
		int[][] colors = null;
		int[] blockIds = null;
		// The 2955 frame holds the table rows; if it is missing, only the footer frames are
		// decoded.
		byte[] tableData = response.getResponse(2955);
		if (tableData != null) {
			PacketReader reader = new PacketReader(tableData);
			int tableType = reader.readShort();
			// This local mask is the one echoed by the server and decides which optional fields
			// follow each record; it shadows the field until the block ends.
			int fieldMask = reader.readShort();
			if (tableType != requestType)
				return;
			// recordCount is the total the server reports for the table, while count is the number
			// of records in this reply.
			recordCount = reader.readShort();
			int count = reader.readShort();
			int maxIndex = count - 1;
			// Only sector records carry an extra short id per row, collected into blockIds.
			if (screenId == 4500) {
				contents = new String[count][columnNames.length];
				colors = new int[count][columnNames.length];
				blockIds = new int[count];
			} else {
				contents = new String[count][columnNames.length];
				colors = new int[count][columnNames.length];
			}
			TableLayout.noOp();
			tableLayout.setTotalRows(recordCount);
			// 解报文
			for (int i = maxIndex; i >= 0; i--) {
				String key = reader.readString();
				contents[0 + Math.abs(i - maxIndex)][0] = reader.readString();
				colors[0 + Math.abs(i - maxIndex)][0] = -25600;
				// Record order: key, name, decimal byte, a skipped byte, then ints for the
				// reference price, a skipped value, latest, high, low and amount. Sector records
				// then add a short id; mask bit 0 adds a skipped short plus a volume int, and bit
				// 7 adds a flag byte.
				int decimalFlg = reader.readByte();// 小数位数
				reader.readByte();
				int time = reader.readInt();// 昨收
				reader.readInt();
				int latest = reader.readInt();// 现价
				int high = reader.readInt();// 最高
				int low = reader.readInt();// 最低
				int volume = reader.readInt();// 成交额
				int code = 0;
				if (screenId == 4500) {
					code = reader.readShort();
					blockIds[0 + Math.abs(i - maxIndex)] = code;
				}
				int hand = 0;
				if ((fieldMask >>> 0 & 0x01) != 0) {
					reader.readShort();
					hand = reader.readInt();// 成交量
				}
				int time_1 = 0;
				if ((fieldMask >>> 7 & 0x01) != 0)
					time_1 = reader.readByte();
				
				contents[0 + Math.abs(i - maxIndex)][1] = NumberFormatter.formatPrice(latest, decimalFlg);
				colors[0 + Math.abs(i - maxIndex)][1] = NumberFormatter.upDownColor(latest, time);
				// The change and percent columns compare latest against the value read into time,
				// which is also shown in column 4 under "昨收".
				contents[0 + Math.abs(i - maxIndex)][2] = NumberFormatter.formatChangePercent(latest, time);
				colors[0 + Math.abs(i - maxIndex)][2] = colors[0 + Math.abs(i - maxIndex)][1];
				contents[0 + Math.abs(i - maxIndex)][3] = NumberFormatter.formatChange(latest, time, decimalFlg);
				colors[0 + Math.abs(i - maxIndex)][3] = colors[0 + Math.abs(i - maxIndex)][1];
				contents[0 + Math.abs(i - maxIndex)][4] = NumberFormatter.formatPrice(time, decimalFlg);// 昨收
				colors[0 + Math.abs(i - maxIndex)][4] = -1;
				contents[0 + Math.abs(i - maxIndex)][5] = Logger2.formatAmount(NumberFormatter.unpackLong(hand));
				colors[0 + Math.abs(i - maxIndex)][5] = -256;
				// Both size columns are packed ints expanded by unpackLong; the amount column is
				// additionally multiplied by 10000 before formatting.
				contents[0 + Math.abs(i - maxIndex)][6] = Logger2.formatAmount(NumberFormatter.unpackLong(volume) * 10000);
				colors[0 + Math.abs(i - maxIndex)][6] = -16711681;
				contents[0 + Math.abs(i - maxIndex)][7] = NumberFormatter.formatPrice(high, decimalFlg);
				colors[0 + Math.abs(i - maxIndex)][7] = NumberFormatter.upDownColor(high, time);
				contents[0 + Math.abs(i - maxIndex)][8] = NumberFormatter.formatPrice(low, decimalFlg);
				colors[0 + Math.abs(i - maxIndex)][8] = NumberFormatter.upDownColor(low, time);
				// A flag byte of 1 replaces the name colour set at the start of the row.
				if (time_1 == 1)
					colors[0 + Math.abs(i - maxIndex)][0] = -1;
				// Column 9 holds the record key, shown under the last column title.
				contents[0 + Math.abs(i - maxIndex)][9] = key;
				colors[0 + Math.abs(i - maxIndex)][9] = -256;
			}
			if (screenId == 4500) {
				// Status 0 means the same window was reloaded into a table that already has rows
				// (a refresh). Status 1 means a first fill or a scroll, which also triggers the
				// new refresh request below.
				tableLayout.setBaseRow(pageOffset);
				int status = 0;
				if (pageOffset == lastOffset && tableLayout.getRowCount() > 0)
					status = 0;
				else
					status = 1;
				tableLayout.addRowsWithTypes(status, contents, colors, blockIds);
				tableLayout.clearLoading();
				// Moving forward shifts rows up only once the table holds at least 50 rows; moving
				// back always shifts down.
				if (pageOffset != lastOffset) {
					if (pageOffset > lastOffset) {
						if (tableLayout.getRowCount() >= 50)
							tableLayout.shiftUpRows();
					} else
						tableLayout.shiftDownRows();
				}
				// Recording the offset makes the next reply for the same window count as a
				// refresh.
				lastOffset = pageOffset;
				// After a scroll or a first fill, a request for exactly the visible window (start
				// index, row count) is sent and kept as pendingRequest. Later refreshes then use
				// that window.
				if (status == 1) {
					removeRequest(pendingRequest);
					tableLayout.setSortMode(sortReverse);
					RequestFrame[] requests2 = { new RequestFrame(
							2955) };
					requests2[0].writeShort(105);
					// this.fieldMask is the screen's own mask, not the one echoed in the reply.
					requests2[0].writeShort(this.fieldMask);
					requests2[0].writeByte(sortType);
					requests2[0].writeByte(sortReverse);
					requests2[0].writeShort(tableLayout.getFirstRow());
					requests2[0].writeShort(tableLayout.getRowCount());
					Request2 nextRequest = new Request2(requests2, screenId);
					// Unlike the paging requests, this one goes through sendRequest and is kept as
					// pendingRequest.
					sendRequest(nextRequest);
					pendingRequest = nextRequest;
				}
			}
		}
		// The footer arrays are always built; only member screens use them.
		String[] content = new String[columnNames.length];
		int[] colors2 = new int[columnNames.length];
		int px = 0;
		// Frame 2939 gives key, name and, after two bytes and a short, an int px that serves as
		// the reference price for every footer column.
		byte[] buffer2 = response.getResponse(2939);
		if (buffer2 != null) {
			PacketReader reader = new PacketReader(buffer2);
			String key = reader.readString();
			String name = reader.readString();
			reader.readByte();
			reader.readByte();
			reader.readShort();
			px = reader.readInt();// 昨收
			reader.readInt();
			reader.readInt();
			reader.readInt();
			reader.readInt();
			// The footer uses the same column order as the rows: name in column 0, key in column
			// 9.
			content[9] = key;
			content[0] = name;
		}
		byte[] tableData2 = response.getResponse(2940);
		if (tableData2 != null) {
			PacketReader reader = new PacketReader(tableData2);
			// Frame 2940: a byte, then an int shown in column 1, a skipped int, two ints for
			// columns 7 and 8, two packed values for columns 5 and 6, and three skipped ints. A
			// byte value of 1 adds three more ints; then come a skipped short and a counted list
			// of int pairs, which are all skipped.
			int decimalFlg = reader.readByte();
			int time = reader.readInt();// 现价
			reader.readInt();
			int latest = reader.readInt();// 最高
			int high = reader.readInt();// 最低
			long volume = NumberFormatter.unpackLong(reader.readInt());// 成交量
			long hand = NumberFormatter.unpackLong(reader.readInt());// 成交额
			reader.readInt();
			reader.readInt();
			reader.readInt();
			if (decimalFlg == 1) {
				reader.readInt();
				reader.readInt();
				reader.readInt();
			}
			reader.readShort();
			int detailCount = reader.readShort();
			for (int j = 0; j < detailCount; j++) {
				reader.readInt();
				reader.readInt();
			}
			// Footer prices are always formatted with two decimals; the byte read above only
			// decides the extra fields.
			content[1] = NumberFormatter.formatPrice(time, 2);
			content[2] = NumberFormatter.formatChangePercent(time, px);
			content[3] = NumberFormatter.formatChange(time, px, 2);
			content[4] = NumberFormatter.formatPrice(px, 2);
			content[5] = Logger2.formatAmount(volume);
			content[6] = Logger2.formatAmount(hand * 10000);
			content[7] = NumberFormatter.formatPrice(latest, 2);
			content[8] = NumberFormatter.formatPrice(high, 2);

			colors2[0] = -25600;
			colors2[1] = NumberFormatter.upDownColor(time, px);
			colors2[2] = colors2[1];
			colors2[3] = colors2[1];
			colors2[4] = -1;
			colors2[5] = -256;
			colors2[6] = -16711681;
			colors2[7] = NumberFormatter.upDownColor(latest, px);
			colors2[8] = NumberFormatter.upDownColor(high, px);
			colors2[9] = -256;
			// Member rows are added here, after both footer frames are decoded, so this table is
			// only refreshed when frame 2940 is present.
			if (screenId != 4500) {
				tableLayout.setBaseRow(pageOffset);
				int status = 0;
				if (pageOffset == lastOffset && tableLayout.getRowCount() > 0)
					status = 0;
				else
					status = 1;
				tableLayout.addRows(status, contents, colors);
				tableLayout.setFooter(content, colors2);
				tableLayout.clearLoading();
				if (pageOffset != lastOffset) {
					if (pageOffset > lastOffset) {
						if (tableLayout.getRowCount() >= 50)
							tableLayout.shiftUpRows();
					} else
						tableLayout.shiftDownRows();
				}
				lastOffset = pageOffset;
				// The refresh request for member lists again includes both footer frames, so each
				// refresh also renews the footer.
				if (status == 1) {
					int id = screenId - 4500;
					removeRequest(pendingRequest);
					RequestFrame[] requests = new RequestFrame[3];
					requests[0] = new RequestFrame(2955);
					requests[0].writeShort(id);
					requests[0].writeShort(fieldMask);
					requests[0].writeByte(sortType);
					requests[0].writeByte(sortReverse);
					requests[0].writeShort(tableLayout.getFirstRow());
					requests[0].writeShort(tableLayout.getRowCount());
					
					requests[1] = new RequestFrame(2940);
					requests[1].writeString(stockCode);
					
					requests[2] = new RequestFrame(2939);
					requests[2].writeString(stockCode);
					
					Request2 request = new Request2(requests, screenId);
					sendRequest(request);
					pendingRequest = request;
				}
			}
		}
		// pendingRequest is taken out of the refresh cache when AppGlobals.serverHour is outside
		// 9..15, or when it equals 15 and serverMinute is at least 30.
		if (AppGlobals.serverHour < 9 || AppGlobals.serverHour > 15) {
			removeRequest(pendingRequest);
		} else if (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30) {
			removeRequest(pendingRequest);
		}
	}

	@Override
	public final void onPageChanged(final int id) {
		// Each tab opens another market screen with a fixed screenId. Tabs 0 to 4 close other
		// activities first (tab 3 only when Logger2.checkAccess allows), tab 5 does not, and tab 6
		// shows dialog 0.
		switch (id) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			break;
		case 1:// 期指
			Bundle bundle2 = new Bundle();
			bundle2.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle2);
			break;
		case 2:// 基金
			Bundle bundle3 = new Bundle();
			bundle3.putInt("screenId", 2601);
			bundle3.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle3);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				Bundle bundle4 = new Bundle();
				bundle4.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle4);
			}
			break;
		case 4:// 债券
			finishOtherActivities();
			Bundle bundle5 = new Bundle();
			bundle5.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle5);
			break;
		case 5:
			Bundle bundle6 = new Bundle();
			bundle6.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle6);
			break;
		case 6:
			showDialog(0);
			break;
		}
		return;
	}

	@Override
	public final void showPopup() {
		// The popup spans the screen width and two menu rows in height.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2,
				requestManager);
		super.showPopup();
	}

	@Override
	public final void onPostInit() {
		// taskBarHeight is computed once, from the scaled task bar button height plus 4, and
		// reused afterwards.
		if (AppGlobals.taskBarHeight == 0)
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
		// In portrait the table fills the height left after the title, bottom and task bars; for
		// example 800 − 60 − 70 − 50 = 620. Otherwise, with the bars hidden, only the title bar is
		// subtracted.
		if (orientationMode == 0) {
			AppGlobals.tableRect = new Rect2(
					0,
					AppGlobals.titleBarHeight,
					AppGlobals.screenWidth,
					(AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight)
							- AppGlobals.titleBarHeight);
		} else
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,
					AppGlobals.screenWidth, AppGlobals.screenHeight
							- AppGlobals.titleBarHeight);
	}

	@Override
	public final void onItemChanged(final int id) {
		// Maps the tapped column to a server sort field. Ids 0, 7, 8 and any unlisted id keep
		// field 0, the same as ids 3 and 4.
		int field = 0;
		Logger2.log("seqtable id = " + id);
		switch (id) {
		case 0:
			break;
		case 1:
			field = 4;
			break;
		case 2:
			field = 1;
			break;
		case 3:
			field = 0;
			break;
		case 4:
			field = 0;
			break;
		case 5:
			field = 2;
			break;
		case 6:
			field = 3;
			break;
		case 7:
			break;
		case 8:
			break;
		}
		// Tapping the current sort field while it is ascending (0) switches to reverse; any other
		// tap sorts ascending. For example, with sortType 4 and reverse 0, id 1 gives reverse 1,
		// and tapping it again gives 0.
		if (field == sortType && sortReverse == 0)
			sortReverse = 1;
		else
			sortReverse = 0;
		sortType = field;
		// A new sort restarts from row 0 with an empty table, so the first reply is treated as a
		// fresh fill.
		pageOffset = 0;
		lastOffset = 0;
		tableLayout.resetScroll();
		tableLayout.clearRows();
		tableLayout.setSortMode(sortReverse);
		pageSize = AppGlobals.defaultPageSize;
		if (screenId == 4500) {
			sendTableRequest(true);
		} else
			sendPageRequest(screenId - 4500, true);

	}

	@Override
	public final void onPreInit() {
	}

	@Override
	public final void onHeartbeatTick(final int type) {
		// Type 2 pages back only when the window is not at the top. The new start is firstRow
		// minus 10, clamped at 0: firstRow 25 gives 15, and firstRow 8 gives 0.
		if (type == 2) {
			if (pageOffset != 0) {
				removeRequest(pendingRequest);
				pageSize = 10;
				pageOffset = tableLayout.getFirstRow() - pageSize > 0 ? tableLayout
						.getFirstRow() - pageSize : 0;
				if (screenId == 4500) {
					sendTableRequest(false);
				} else
					sendPageRequest(screenId - 4500, false);
			}
		} else if (type == 3) {
			// Type 3 pages forward by 10 rows, starting just after the last row shown, when the
			// table reports more rows.
			if (tableLayout.getRows() != null) {
				if (tableLayout.hasMoreRows()) {
					removeRequest(pendingRequest);
					pageOffset = tableLayout.getLastRow() + 1;
					pageSize = 10;
					if (screenId == 4500) {
						sendTableRequest(false);
					} else
						sendPageRequest(screenId - 4500, false);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait (1) becomes 0 and landscape (2) becomes 1, matching the checks in initViews and
		// onPostInit.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		// Metrics are refreshed before onPostInit recomputes tableRect, which the layout below
		// depends on.
		initScreenMetrics();
		onPostInit();
		hidePopup();
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		layoutParams.setMargins(AppGlobals.tableRect.x,
				AppGlobals.tableRect.y, 0, 0);
		tableLayout.setViewRect(AppGlobals.tableRect);
		if (screenId != 4500)
			tableLayout.enableVerticalHeader();
		tableLayout.setLayoutParams(layoutParams);
		// Scroll position and range are recomputed for the new view size.
		tableLayout.resetScroll();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Every key returns false. Back also finishes the screen and removes it from
		// AppGlobals.windowStack.
		this.keyCode = keyCode;
		switch (this.keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			AppGlobals.windowStack.remove(this);
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		Logger2.log("release=" + keyCode);
		this.keyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touch events are consumed here.
		return true;
	}

	@Override
	public final void onMenuItemSelected(final int index) {
	}

	@Override
	public final void prepareData() {
		// The selected index must lie within the row keys; otherwise nothing opens.
		Vector<String> cache = tableLayout.getRowKeys();
		if (cache != null) {
			int index = tableLayout.getSelectedRow();
			int count = cache.size();
			if (index >= 0 && index < count) {
				switch (screenId) {
				// A sector row's type, taken from the blockIds passed in handleData, gives the
				// child screenId 4500 + id; for example id 12 opens 4512 with that row's name and
				// key. An id of 0 reopens the sector list and finishes this one.
				case 4500:
					String code = cache.elementAt(index);
					String name = ((String[]) tableLayout.getRows().elementAt(index))[0];
					AppGlobals.loadedCount = (Integer) tableLayout.getRowTypes()
							.elementAt(index);
					Bundle bundle = new Bundle();
					bundle.putInt("screenId", AppGlobals.loadedCount + 4500);
					bundle.putString("name", name);
					bundle.putString("code", code);
					openScreenWithExtras(StockRegionListScreen.class, bundle);
					if (AppGlobals.loadedCount == 0)
						finish();
					break;
				default:
					// stockCodeList receives every row key in table order, and selectedStockIndex
					// points at the chosen row before MinuteScreen opens.
					AppGlobals.selectedStockIndex = 0;
					code = cache.elementAt(index);
					name = ((String[]) tableLayout.getRows().elementAt(index))[0];
					AppGlobals.loadedCount = 0;
					AppGlobals.selectedStockIndex = index;
					AppGlobals.stockCodeList = new String[count];
					for (int i = 0; i < cache.size(); i++) {
						AppGlobals.stockCodeList[i] = cache.elementAt(i);
					}
					Bundle bundle2 = new Bundle();
					bundle2.putString("code", code);
					bundle2.putString("name", name);
					openScreenWithExtras(MinuteScreen.class, bundle2);
					MinuteScreen.reserved();
					break;
				}
			}
		}
	}

	@Override
	public final void onRetry() {
		try {
			// Opens the footer stock. Its key goes at index 0 of stockCodeList and the row keys
			// follow shifted by one, so 3 rows give 4 entries. Any exception here is caught and
			// ignored.
			Vector<String> cache = tableLayout.getRowKeys();
			if (cache != null) {
				if (tableLayout.getFooterValues() != null) {
					int count = cache.size() + 1;
					String code = tableLayout.getFooterTitle();
					String name = tableLayout.getFooterValues()[0];
					AppGlobals.loadedCount = 0;
					AppGlobals.selectedStockIndex = 0;
					AppGlobals.stockCodeList = new String[count];
					AppGlobals.stockCodeList[0] = code;
					for (int i = 1; i < cache.size() + 1; i++) {
						AppGlobals.stockCodeList[i] = cache.elementAt(i - 1);
					}
					Bundle bundle2 = new Bundle();
					bundle2.putString("code", code);
					bundle2.putString("name", name);
					openScreenWithExtras(MinuteScreen.class, bundle2);
					MinuteScreen.reserved();
				}
			}
		} catch (Exception e) {
		}
	}
	
}
