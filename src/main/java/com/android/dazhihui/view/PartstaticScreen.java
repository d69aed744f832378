/*
 * Shows a period-statistics stock table, with 7-day and 30-day change and turnover, latest price
 * and change, for one of nine markets or stock lists chosen by the screenId extra. initViews maps
 * screenId to an index into parallel arrays, builds the layout and sends a request of type 2955.
 * handleData parses each reply into row, colour and sort-key matrices, hands them to the table,
 * and may ask again for the visible window. Heartbeat ticks page the table by moving requestStart
 * against lastRequestStart, while column taps change sortColumn and sortOrder and restart from row
 * 0. Picking another market reopens the screen, and picking a row opens the minute screen with
 * every loaded code.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

/** 阶段统计. */
public class PartstaticScreen extends WindowsManager {

	/**
	 * Menu adapter built in initViews and handed to the popup in showPopup; it makes no requests
	 * despite its name.
	 */
	private MenuIconAdapter dataRequest = null;
	String[] columnNames = { "股票名称", "7日涨幅%", "7日换手%", "30日涨幅%",
			"30日换手%", "最新", "涨幅%", "股票代码" };
	private TableLayout table;
	private BottomButton bottomButton;
	private TaskBar taskBar;

	/**
	 * Sort column byte sent to the server; initViews sets it to 0 or 5 depending on screenId, and
	 * onItemChanged sets it from the tapped column.
	 */
	private int sortColumn = 5;
	/**
	 * Sort order byte, 0 or 1, toggled in onItemChanged and passed to both the request and
	 * table.setSortMode.
	 */
	private byte sortOrder;
	boolean[] columnVisible = { false, true, true, true, true, true, true };
	/**
	 * Total record count reported by the last reply, used as the table's total row count.
	 */
	private int recordCount;
	/**
	 * Numeric sort keys, one row per table row and one column per entry of columnNames;
	 * onItemChanged reorders them locally.
	 */
	private long[][] sortValues = null;

	/**
	 * Full market labels, indexed by currentIndex like screenIds, fieldIds and screenTypes; all
	 * nine arrays line up by position.
	 */
	private String[] marketNames = { "沪深Ａ股", "上证Ａ股", "上证Ｂ股", "深证Ａ股",
			"深证Ｂ股", "中小板块", "板块市场", "我的自选", "最新浏览", };
	private String[] marketShortNames = { "沪深Ａ", "上证Ａ", "上证Ｂ", "深证Ａ", "深证Ｂ",
			"中小板", "创业板", "自选", "浏览", };
	/**
	 * Screen ids per market; initViews finds currentIndex by searching here, and onStateChanged
	 * reopens the screen with the id at the picked position.
	 */
	private int[] screenIds = { 4601, 4602, 4603, 4604, 4605, 4606, 4607, 4608,
			4609 };
	/**
	 * Field id written first in a type-1 request and expected back as the first short of the
	 * reply.
	 */
	private int[] fieldIds = { 0x0000, 0x000b, 0x000c, 0x0015, 0x0016, 0x0001,
			0x0019, 0x0000, 0x0000 };
	/**
	 * Request layout per market: 1 sends field id, sort and paging; 2 sends the selfStocks list; 3
	 * sends the pendingCodes list.
	 */
	private int[] screenTypes = { 0x0001, 0x0001, 0x0001, 0x0001, 0x0001,
			0x0001, 0x0001, 0x0002, 0x0003, };
	private DropdownPopup dropdown;
	private int currentIndex = 0;
	/**
	 * Rows asked for per request; set from AppGlobals.defaultPageSize on open or column change,
	 * and to 10 when paging.
	 */
	private int pageStep = 0;
	/**
	 * First row of the page being requested, while lastRequestStart holds the start of the last
	 * page shown; handleData compares the two to pick a full refresh and the shift direction.
	 */
	private int requestStart = 0;
	private int lastRequestStart = 0;
	/**
	 * Both sort fields start with the same value; altSortField is only written for currentIndex 6.
	 */
	private int defaultSortField = 0x8480;
	private int altSortField = 0x8480;
	/**
	 * Code and unit byte per row, kept parallel to sortValues so local sorting can move them
	 * together.
	 */
	private String[] stockCodes = null;
	private int[] stockFlags = null;

	/**
	 * Builds one 2955 frame in the layout chosen by screenTypes and sends it; isAsyn is passed
	 * straight to sendRequestAsync.
	 */
	private void sendSortRequest(boolean isAsyn) {
		table.setSortMode(sortOrder);
		RequestFrame[] requestFrame = new RequestFrame[1];
		// The two list layouts carry no sort column, order or paging fields, only the list itself.
		if (screenTypes[currentIndex] == 0x0002) {
			requestFrame[0] = new RequestFrame(2955);
			requestFrame[0].writeShort(107);
			requestFrame[0].writeShort(defaultSortField);
			requestFrame[0].writeStringVector(AppGlobals.selfStocks);
		} else {
			if (screenTypes[currentIndex] == 0x0003) {
				requestFrame[0] = new RequestFrame(2955);
				requestFrame[0].writeShort(106);
				requestFrame[0].writeShort(defaultSortField);
				requestFrame[0].writeStringListReversed(AppGlobals.pendingCodes);
			} else {
				requestFrame[0] = new RequestFrame(2955);
				requestFrame[0].writeShort(fieldIds[currentIndex]);
				// Only market index 6 takes altSortField as its sort field.
				if (currentIndex != 6) {
					requestFrame[0].writeShort(defaultSortField);
				} else {
					requestFrame[0].writeShort(altSortField);
				}
				requestFrame[0].writeByte(sortColumn);
				requestFrame[0].writeByte(sortOrder);
				// requestStart and pageStep select the window; e.g. start 40 with step 10 asks for
				// rows 40 to 49.
				requestFrame[0].writeShort(requestStart);
				requestFrame[0].writeShort(pageStep);
			}
		}
		Request2 request = new Request2(requestFrame, screenId);
		sendRequestAsync(request,isAsyn);
	}

	/**
	 * Reads screenId, saved state winning over the intent, and for every id but 21000 builds the
	 * table, task bar and dropdown, then sends the first request.
	 */
	@Override
	public final void initViews()
	{
		screenId = getIntent().getExtras().getInt("screenId");
		if (savedState != null)
			screenId = savedState.getInt("screenId");
		// The 2 matches the two menu rows sized in showPopup.
		this.dataRequest = new MenuIconAdapter(this,2,MenuResources.shortMenuIconIds,MenuResources.shortMenuLabels);
		switch (screenId) {
		default:
			// Both paging fields start at 0 so the first reply counts as a full refresh.
			requestStart = 0;
			lastRequestStart = 0;
			setContentView(R.layout.screen_parts2);
			setFatherLayout(findViewById(R.id.allscreen));
			CustomTitle title = (CustomTitle) findViewById(R.id.parts_title);
			title.setTitle("阶段统计");
			table = (TableLayout) findViewById(R.id.parts_table);
			table.setColumnTitles(columnNames);
			table.setRowMarked(columnVisible);
			RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(
					AppGlobals.tableRect.width, AppGlobals.tableRect.height);
			tableParams.setMargins(AppGlobals.tableRect.x,
					AppGlobals.tableRect.y, 0, 0);
			table.setLayoutParams(tableParams);
			// orientationMode is 0 in portrait, where the table shows 4 columns; landscape shows
			// 5.
			if (orientationMode == 0)
			{
				table.setColumnCount(4);
			} else {
				table.setColumnCount(5);
			}
			if ((screenId == 0x1200) || (screenId == 0x1201)) {
				table.setClickedColumn(0);
				sortColumn = 0;
			} else {
				table.setClickedColumn(1);
				sortColumn = 5;
			}
			pageStep = AppGlobals.defaultPageSize;
			// If screenId is not in screenIds, currentIndex stays 0 and the first market is shown.
			for (int idx = 0; idx < screenIds.length; idx++) {
				if (screenIds[idx] == screenId) {
					currentIndex = idx;
					break;
				}
			}
			// Indices 7 and 8 are the two list-based screens, types 2 and 3, whose tables keep
			// every row.
			if ((currentIndex == 7) || (currentIndex == 8)) {
				table.setKeepAll(true);
			} else {
				table.setKeepAll(false);
			}
			table.setTitle(marketNames[currentIndex]);

			bottomButton = ((BottomButton) findViewById(R.id.parts_bb));
			taskBar = ((TaskBar) findViewById(R.id.hxtaskbar));
			taskBar.setMode(14);
			taskBar.setSelectedIndex(5);

			LinearLayout dropLeft = (LinearLayout) findViewById(R.id.tbdropleft);
			LinearLayout dropRight = (LinearLayout) findViewById(R.id.tbdropright);

			// The dropdown uses the full market labels only for this searchText value, otherwise
			// the short ones.
			if ("A1680".equals(AppGlobals.searchText)) {
				dropdown = new DropdownPopup(this, marketNames);
			} else {
				dropdown = new DropdownPopup(this, marketShortNames);
			}
			dropdown.bind(dropLeft, dropRight);
			dropdown.layoutAt(AppGlobals.dropdownRect);
			dropdown.reset();
			dropdown.select(currentIndex);
			// In landscape the bottom button and task bar are made invisible (4) to leave room for
			// the wider table.
			if (orientationMode != 0) {
				bottomButton.setVisibility(4);
				taskBar.setVisibility(4);
			}
			sendSortRequest(true);
			break;
		case 21000:
			break;
		}
		Logger2.logEvent("", 1006);
	}

	/**
	 * Recomputes the layout rectangles for the new orientation, toggles the bottom bars and
	 * reapplies the table's size, view rect and scroll range.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Configuration.orientation is 1 for portrait and 2 for landscape, so this yields 0 or 1.
		this.orientationMode = (newConfig.orientation - 1);
		Logger2.log("orientation = " + this.orientationMode);
		// The rectangles must be recomputed before the table and dropdown are laid out from
		// AppGlobals.tableRect and rectOverlay.
		initScreenMetrics();
		onPostInit();
		hidePopup();
		// Visibility 0 shows the bars in portrait; 4 hides them in landscape but keeps their
		// space.
		if (newConfig.orientation == 1) {
			bottomButton.setVisibility(0);
			taskBar.setVisibility(0);
			table.setColumnCount(4);
		} else {
			bottomButton.setVisibility(4);
			taskBar.setVisibility(4);
			table.setColumnCount(5);
		}
		dropdown.layoutAt(AppGlobals.dropdownRect);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,
				AppGlobals.tableRect.height);
		lp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		table.setLayoutParams(lp);
		table.setViewRect(AppGlobals.tableRect);
		table.resetScrollY();
		table.updateLayout();
		table.updateScrollRange();
	}
	
	/**
	 * Parses a 2955 reply into the table, applies the page shift, and after a full refresh asks
	 * again for the current window.
	 */
	@Override
	public final void handleData(Response response)
	{
		try
		{
		byte[] content = response.getResponse(2955);
		if (content != null) {
			PacketReader buffer = new PacketReader(content);
			int fieldId = buffer.readShort();
			int flags = buffer.readShort();
			// Drops a reply whose echoed field id does not match what the current screen type
			// sends: 107 for type 2, 106 for type 3, else fieldIds[currentIndex]; stale replies
			// after a market change are ignored this way.
			if (((screenTypes[currentIndex] == 0x0002) && (fieldId != 107))|| ((screenTypes[currentIndex] == 0x0003) && (fieldId != 106))|| ((((screenTypes[currentIndex] != 0x0002)) && ((screenTypes[currentIndex] != 0x0003)) && (fieldId != fieldIds[currentIndex]))))
				return;
			this.recordCount = buffer.readShort();
			int size = buffer.readShort();
			// All three matrices are size by 8, one column per entry of columnNames.
			String[][] tableRows = (String[][]) Array.newInstance(String.class, new int[] { size, this.columnNames.length });
			this.stockCodes = new String[size];
			this.stockFlags = new int[size];
			int[][] tableColors = (int[][]) Array.newInstance(Integer.TYPE,new int[] { size, this.columnNames.length });
			this.sortValues = ((long[][]) Array.newInstance(Long.TYPE,new int[] { size, this.columnNames.length }));
			boolean[] recBuy = new boolean[size];
			int maxItems = size - 1;
			table.noOp();
			table.setTotalRows(this.recordCount);
			// rows arrive in reverse order
			for (int i = maxItems; i >= 0; i--) {
				// k and l are always equal and count up as i counts down; with size 3, i runs 2,
				// 1, 0 and k runs 0, 1, 2, so each row lands at the index it was read in.
				int k = Math.abs(i - maxItems) + 0;
				int l = Math.abs(i - maxItems);
				this.stockCodes[k] = buffer.readString();
				tableRows[k][0] = buffer.readString();
				tableColors[k][0] = -25600;
				this.sortValues[l][0] = 0L;
				// Each record is read field by field in this fixed order, and any change in order
				// shifts every later read.
				int price = buffer.readByte();
				int unit = buffer.readByte();
				int openPrice = buffer.readIntLE();
				int tick = buffer.readIntLE();
				int latest = buffer.readIntLE();
				int changePct = buffer.readIntLE();
				int changePr = buffer.readIntLE();
				int shares = buffer.readIntLE();
				this.stockFlags[k] = unit;
				int status = buffer.readByte();
				int chg7 = buffer.readIntLE();
				int amplitude7 = buffer.readIntLE();
				int chg30 = buffer.readIntLE();
				int amplitude30 = buffer.readIntLE();
				boolean isBuy = false;
				// The extra byte exists only when bit 15 of flags is set; its lowest bit marks the
				// row in recBuy.
				if ((flags >> 15 & 0x1) != 0)
					isBuy = (buffer.readByte() & 0x1) == 1;
				recBuy[l] = isBuy;

				// The 7-day change is offset by 10000 and formatted against 10000, so a raw 0
				// gives the pair (10000, 10000).
				tableRows[k][1] = NumberFormatter.formatChangePercent(10000 + chg7, 10000);
				tableColors[k][1] = NumberFormatter.upDownColor(10000 + chg7,10000);
				this.sortValues[l][1] = NumberFormatter.toSortValue(10000 + chg7, 10000);

				tableRows[k][2] = NumberFormatter.formatChangePercent(10000 + amplitude7,10000);
				tableColors[k][2] = -16711681;
				if (tableRows[k][2].startsWith("+"))
				{
					// A leading plus sign is stripped from the turnover columns 2 and 4 only, so
					// change columns keep their sign.
					tableRows[k][2] = tableRows[k][2].substring(1);
				}
				this.sortValues[l][2] = NumberFormatter.toSortValue(10000 + amplitude7,10000);

				tableRows[k][3] = NumberFormatter.formatChangePercent(10000 + chg30, 10000);
				tableColors[k][3] = NumberFormatter.upDownColor(10000 + chg30, 10000);
				// The 30-day columns keep the raw value as the sort key, while the 7-day columns
				// use toSortValue.
				this.sortValues[l][3] = chg30;

				tableRows[k][4] = NumberFormatter.formatChangePercent(10000 + amplitude30, 10000);
				tableColors[k][4] = -16711681;
				if (tableRows[k][4].startsWith("+"))
				{
					tableRows[k][4] = tableRows[k][4].substring(1);
				}
				this.sortValues[l][4] = amplitude30;

				// precision is 10 to the power of the price byte, e.g. 2 gives 100, used only for
				// the latest-price sort key.
				int precision = (int) Math.pow(10.0D, price);

				tableRows[k][5] = NumberFormatter.formatPrice(latest, price);
				// Latest price and change percent share one colour, computed against openPrice.
				tableColors[k][5] = NumberFormatter.upDownColor(latest, openPrice);
				this.sortValues[l][5] = NumberFormatter.toSortValue(latest,precision);
				tableRows[k][6] = NumberFormatter.formatChangePercent(latest, openPrice);
				tableColors[k][6] = tableColors[k][5];
				this.sortValues[l][6] = NumberFormatter.toSortValue(latest, openPrice);

				// A status byte of 1 replaces the name colour set at the top of the loop.
				if (status == 1)
					tableColors[k][0] = -1;

				tableRows[k][7] = this.stockCodes[k];
				tableColors[k][7] = -256;
				this.sortValues[l][7] = 0L;
			}
			table.setBaseRow(requestStart);
			// A full refresh happens on a page move or when the table is still empty.
			boolean isFullRefresh = false;
			if ((this.requestStart != this.lastRequestStart)
					|| (table.getRowCount() <= 0))
				isFullRefresh = true;
			table.addRowsWithSelection(isFullRefresh ? 1 : 0, tableRows, tableColors, recBuy);
			table.clearLoading();
			// Moving forward shifts rows up only once the table holds at least 50 rows; moving
			// back always shifts down.
			if (this.requestStart != lastRequestStart) {
				if (this.requestStart > lastRequestStart) {
					if (table.getRowCount() >= 50)
						table.shiftUpRows();
				} else {
					table.shiftDownRows();
				}
			}
			// Recorded after the shift so the next reply compares against this page.
			this.lastRequestStart = this.requestStart;
			// After a full refresh, the visible window (first row, row count) is asked for again,
			// and the request is kept as pendingRequest, so it can be taken out of the refresh cache.
			if (isFullRefresh) {
				table.setSortMode(sortOrder);
				RequestFrame[] requestFrame = new RequestFrame[1];
				if (screenTypes[currentIndex] == 0x0002) {
					requestFrame[0] = new RequestFrame(2955);
					requestFrame[0].writeShort(107);
					requestFrame[0].writeShort(defaultSortField);
					requestFrame[0].writeStringVector(AppGlobals.selfStocks);
				} else if (screenTypes[currentIndex] == 0x0003) {
					requestFrame[0] = new RequestFrame(2955);
					requestFrame[0].writeShort(106);
					requestFrame[0].writeShort(defaultSortField);
					requestFrame[0].writeStringListReversed(AppGlobals.pendingCodes);
				} else {
					requestFrame[0] = new RequestFrame(2955);
					requestFrame[0].writeShort(fieldIds[currentIndex]);
					requestFrame[0].writeShort(defaultSortField);
					requestFrame[0].writeByte(sortColumn);
					requestFrame[0].writeByte(sortOrder);
					requestFrame[0].writeShort(table.getFirstRow());
					requestFrame[0].writeShort(table.getRowCount());
				}
				Request2 request = new Request2(requestFrame, this.screenId);
				sendRequest(request);
				pendingRequest = request;
			}
		}
		
		// This runs even when the reply held no 2955 content. The pending request is taken out of
		// the refresh cache unless serverHour is between 9 and 15; at 15 it still is from minute 30.
		if((!(AppGlobals.serverHour >= 9)) || (!(AppGlobals.serverHour <= 15))|| ((AppGlobals.serverHour == 15) && (AppGlobals.serverMinute >= 30))){
			removeRequest(pendingRequest);
		}
		}
		catch (Exception e)
		{
			// On any parse failure the page start falls back to the last shown page, and the
			// loading mark is cleared so the table does not stay in loading.
			e.printStackTrace();
			this.requestStart = this.lastRequestStart;
			this.table.clearLoading();
		}
	}

	/**
	 * Skips the request when the monitor reports this screen cached, otherwise asks again for the
	 * current visible window; the loading view is shown either way.
	 */
	@Override
	public final void reloadWithLoading()
	{
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached())
		{
			updateRequestTime();
		}
		else
		{
			table.setSortMode(sortOrder);

			RequestFrame[] requestFrame = new RequestFrame[1];
			// Same three layouts as sendSortRequest, but the type-1 window is the table's first
			// row and row count, not requestStart and pageStep.
			if (screenTypes[currentIndex] == 0x0002) {
				requestFrame[0] = new RequestFrame(2955);
				requestFrame[0].writeShort(107);
				requestFrame[0].writeShort(defaultSortField);
				requestFrame[0].writeStringVector(AppGlobals.selfStocks);
			} else if (screenTypes[currentIndex] == 0x0003) {
				requestFrame[0] = new RequestFrame(2955);
				requestFrame[0].writeShort(106);
				requestFrame[0].writeShort(defaultSortField);
				requestFrame[0].writeStringListReversed(AppGlobals.pendingCodes);
			} else {
				requestFrame[0] = new RequestFrame(2955);
				requestFrame[0].writeShort(fieldIds[currentIndex]);
				requestFrame[0].writeShort(defaultSortField);
				requestFrame[0].writeByte(sortColumn);
				requestFrame[0].writeByte(sortOrder);
				requestFrame[0].writeShort(this.table.getFirstRow());
				requestFrame[0].writeShort(this.table.getRowCount());
			}
			Request2 request = new Request2(requestFrame, this.screenId);
			sendRequestAsync(request,false);
		}

		showLoadingView();
	}

	@Override
	public final void onPreInit()
	{
	}

	/**
	 * Maps a task bar page to another screen, closing other activities first; page 3 opens only if
	 * Logger2.checkAccess passes, and page 5 shows dialog 0.
	 */
	@Override
	public final void onPageChanged(int newPage)
	{
		switch (newPage)
		{
		case 0:
			Bundle stockArgs = new Bundle();
			stockArgs.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, stockArgs);
			break;
		case 1:
			Bundle futureArgs = new Bundle();
			futureArgs.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, futureArgs);
			break;
		case 2:
			Bundle fundArgs = new Bundle();
			fundArgs.putInt("screenId", 2601);
			fundArgs.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, fundArgs);
			break;
		case 3:
			if (Logger2.checkAccess(1, this))
			{
				finishOtherActivities();
				Bundle worldArgs = new Bundle();
				worldArgs.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, worldArgs);
			}
			break;
		case 4:
			finishOtherActivities();
			Bundle bondArgs = new Bundle();
			bondArgs.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bondArgs);
			break;
		case 5:
			showDialog(0);
			break;
		}
	}

	/**
	 * Picking a dropdown entry reopens this screen with that market's id and finishes the current
	 * one; picking the current market does nothing.
	 */
	@Override
	public final void onStateChanged(int itemId)
	{
		if (screenId != screenIds[itemId])
		{
			Bundle args = new Bundle();
			args.putInt("screenId", screenIds[itemId]);
			// maxRecords follows the new screen id only when it equalled the old one.
			if (AppGlobals.maxRecords == screenId){
				AppGlobals.maxRecords = screenIds[itemId];
			}
			openScreenWithExtras(PartstaticScreen.class, args);
			finish();
		}
	}

	/**
	 * Maps the tapped table column to a server sort column, toggles or resets the order, sorts
	 * locally for screens 0x1200 and 0x1201, then restarts paging and requests again.
	 */
	@Override
	public final void onItemChanged(int itemId)
	{
		Logger2.log("seqtable id = " + itemId);
		pageStep = AppGlobals.defaultPageSize;
		int nextSortColumn = 1;
		// Column 1 maps to 5, 2 to 6, 3 to 7, 4 to 8, 5 to 4, 6 to 1, and any other column to 0.
		switch (itemId)
		{
		case 1:
			nextSortColumn = 5;
			break;
		case 2:
			nextSortColumn = 6;
			break;
		case 3:
			nextSortColumn = 7;
			break;
		case 4:
			nextSortColumn = 8;
			break;
		case 5:
			nextSortColumn = 4;
			break;
		case 6:
			nextSortColumn = 1;
			break;
		default:
			nextSortColumn = 0;
		}

		// clicking the same column again toggles the order
		sortOrder = (byte)((nextSortColumn == sortColumn) && (sortOrder == 0) ? 1 : 0);
		sortColumn = nextSortColumn;

		// Local sorting needs a prior reply, since sortValues is null until handleData has run.
		if (((screenId == 0x1200) || (screenId == 0x1201)) && (this.sortValues != null))
		{
			int i;
			// A bubble sort on column itemId that moves stockFlags and stockCodes with each key
			// row; here order 1 sorts descending and order 0 ascending.
			if (screenId == 0x1201)
			{
				for (i = 0; i < this.sortValues.length - 1; i++)
				{
					for (int k = 0; k < this.sortValues.length - i - 1; k++)
					{
						if (((sortOrder == 1) && (this.sortValues[k][itemId] < this.sortValues[(k + 1)][itemId]))|| ((sortOrder == 0) && (this.sortValues[k][itemId] > this.sortValues[(k + 1)][itemId])))
						{
							long[] tempRow = this.sortValues[k];
							this.sortValues[k] = this.sortValues[(k + 1)];
							this.sortValues[(k + 1)] = tempRow;
							int tempFlag = this.stockFlags[k];
							this.stockFlags[k] = this.stockFlags[(k + 1)];
							this.stockFlags[(k + 1)] = tempFlag;
							String tempString = this.stockCodes[k];
							this.stockCodes[k] = this.stockCodes[(k + 1)];
							this.stockCodes[(k + 1)] = tempString;
						}
					}
				}
				// The sorted codes and flags replace pendingCodes and pendingIds, so later list
				// requests carry this order.
				AppGlobals.pendingCodes = new Vector<String>();
				for (i = 0; i < this.stockCodes.length; i++)
					AppGlobals.pendingCodes.add(this.stockCodes[i]);
				AppGlobals.pendingIds = new Vector<Integer>();
				for (i = 0; i < this.stockFlags.length; i++)
					AppGlobals.pendingIds.add(new Integer(this.stockFlags[i]));
			}
			else
			{
				// Same bubble sort with the order reversed: order 0 is descending and order 1
				// ascending; the result goes to selfStocks.
				for (i = 0; i < this.sortValues.length - 1; i++)
				{
					for (int j = 0; j < this.sortValues.length - i - 1; j++)
					{
						if (((sortOrder == 0) && (this.sortValues[j][itemId] < this.sortValues[(j + 1)][itemId]))|| ((sortOrder == 1) && (this.sortValues[j][itemId] > this.sortValues[(j + 1)][itemId])))
						{
							long[] tempRow = this.sortValues[j];
							this.sortValues[j] = this.sortValues[(j + 1)];
							this.sortValues[(j + 1)] = tempRow;
							int tempFlag = this.stockFlags[j];
							this.stockFlags[j] = this.stockFlags[(j + 1)];
							this.stockFlags[(j + 1)] = tempFlag;
							String tempString = this.stockCodes[j];
							this.stockCodes[j] = this.stockCodes[(j + 1)];
							this.stockCodes[(j + 1)] = tempString;
						}
					}
				}
				AppGlobals.selfStocks = new Vector<String>();
				for (i = 0; i < this.stockCodes.length; i++)
				{
					AppGlobals.selfStocks.add(this.stockCodes[i]);
				}
			}
		}
		// Restarting at 0 with an empty table makes the next reply a full refresh.
		this.requestStart = 0;
		this.lastRequestStart = 0;
		this.table.resetScrollY();
		this.table.clearRows();
		sendSortRequest(true);
	}

	@Override
	public final void releaseResources()
	{
	}

	/**
	 * Tick 2 pages back and tick 3 pages forward, each by 10 rows; the pending request is dropped
	 * first so the refresh does not ask for the old window.
	 */
	@Override
	public final void onHeartbeatTick(int tick)
	{
		if (tick == 2)
		{
			if (this.requestStart != 0)
			{
				removeRequest(pendingRequest);
				this.pageStep = 10;
				// The new start is clamped at 0, e.g. first row 25 gives 15 and first row 5 gives
				// 0.
				this.requestStart = (this.table.getFirstRow() - this.pageStep > 0 ? this.table.getFirstRow() - this.pageStep : 0);
				sendSortRequest(false);
			}
		}
		else if ((tick == 3) && (this.table.getRows() != null)
				&& (this.table.hasMoreRows()))
		{
			removeRequest(pendingRequest);
			// Forward paging starts right after the last loaded row and only runs while the table
			// reports more rows.
			this.requestStart = (this.table.getLastRow() + 1);
			this.pageStep = 10;
			sendSortRequest(false);
		}
	}

	/**
	 * Recomputes the table and dropdown rectangles from the screen metrics; it must run before
	 * those rectangles are applied to views.
	 */
	@Override
	public final void onPostInit() {
		// The task bar height is computed once, from the button height scaled by wideScale plus 4.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.wideScale * AppGlobals.taskBarButton.height) + 4;
		}
		// Portrait also subtracts the bottom bar and task bar; both layouts reserve
		// layoutPercent*30/100 pixels for the dropdown, e.g. 24 when layoutPercent is 80.
		if (this.orientationMode == 0) {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,AppGlobals.screenWidth, AppGlobals.screenHeight
							- AppGlobals.layoutPercent * 30 / 100
							- AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight
							- AppGlobals.titleBarHeight);
		} else {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight,AppGlobals.screenWidth, AppGlobals.screenHeight
							- AppGlobals.layoutPercent * 30 / 100
							- AppGlobals.titleBarHeight);
		}
		// The dropdown strip starts right below the table and spans the full width.
		AppGlobals.dropdownRect = new Rect2(0, AppGlobals.tableRect.y + AppGlobals.tableRect.height,AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
	}

	@Override
	public final void showPopup() {
		// The popup spans the full width and is two menu rows high.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, dataRequest);
		super.showPopup();
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}
	
	@Override
	public final void handleException(Exception ex) {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onTimer() {
	}

	/**
	 * Holds the last pressed key until the matching key-up clears it.
	 */
	int lastKeyCode;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		lastKeyCode = keyCode;
		switch(lastKeyCode){
		case KeyEvent.KEYCODE_MENU:
			showPopup();
		break;
		case KeyEvent.KEYCODE_BACK:
			AppGlobals.windowStack.remove(PartstaticScreen.this);
			finish();
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		default:
			break;
		}
		// Returns false whichever key was handled, without calling super.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger2.log("release="+keyCode);
		lastKeyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Always returns true, so every touch on the screen is consumed here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	/**
	 * Saves screenId so initViews can restore the same market after the activity is recreated.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", this.screenId);
	}

	/**
	 * Opens the minute screen for the selected row, passing its code and its name from column 0.
	 */
	@Override
	public final void prepareData()
	{
		Vector<String> rowKeys = this.table.getRowKeys();
		if (rowKeys != null)
		{
			int selectedRow = this.table.getSelectedRow();
			int maxRow = rowKeys.size();
			// A negative or out-of-range selection opens nothing.
			if ((selectedRow >= 0) && (selectedRow < maxRow))
			{
				String code = rowKeys.elementAt(selectedRow);
				String name = ((String[]) table.getRows().elementAt(selectedRow))[0];
				AppGlobals.selectedStockIndex = (selectedRow);
				// Every loaded code is copied with the selected index, so the next screen can move
				// between rows of this table.
				AppGlobals.stockCodeList = new String[maxRow];
				for (int k = 0; k < rowKeys.size(); k++) {
					AppGlobals.stockCodeList[k] = ((String) rowKeys.elementAt(k));
				}
				Bundle stockArgs = new Bundle();
				stockArgs.putString("code", code);
				stockArgs.putString("name", name);
				openScreenWithExtras(MinuteScreen.class, stockArgs);
				MinuteScreen.reserved();
			}
		}
	}
}
