/*
 * Shows fund lists and fund detail tables in one activity, with the variant chosen by screenId:
 * 2601 and 2602 are the two fund lists; 4048, 4049, 4059 and 4060 are exchange lists sorted on the
 * server; 2613 to 2615 are detail tables; 2611 is a net value chart; and 2612 and 2616 are handed
 * to FundTextScreen. initScreen builds the layout, sets the columns and sends the first request,
 * and handleData later decodes each response block by its id into the TableLayout or the chart.
 * Paging (onHeartbeatTick) and re-sorting (onItemChanged) only change rowOffset, sortType and
 * sortDirection and then resend. handleData compares rowOffset with lastRowOffset to decide
 * between refreshing in place and shifting rows. The list layouts read tableRect, which only
 * onPostInit assigns, so onPostInit has to run before initScreen builds one of them.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DropdownPopup;
import com.android.dazhihui.ctrl.NetValueChartView;
import com.android.dazhihui.ctrl.ScreenMenu;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.lang.reflect.Array;
import java.util.Vector;

public class FundListScreen extends WindowsManager
{
	/**
	 * Trend strip shown only for screen 2611 in portrait. It is set to null in landscape, so
	 * onTimer and onTouchEvent check it before use.
	 */
	private ScreenMenu trendChart;
	/**
	 * Chart for screen 2611. handleData feeds it the 2311 block, using the decimals read from the
	 * 2310 block.
	 */
	private NetValueChartView quoteInfoView;
	/**
	 * Table used by every screen except 2611. All the list and detail branches of handleData write
	 * into it.
	 */
	private TableLayout dataTable;
	private BottomButton bottomButton;
	/**
	 * Dropdown over tabNames, created only by the list and exchange branches of initScreen.
	 * getMarketCode and isIndexFund read its selected label, and the detail screens leave it as it
	 * was.
	 */
	private DropdownPopup tabSelector;
	private TaskBar taskBar;
	/**
	 * Rows asked for per request: AppGlobals.defaultPageSize after a screen build or sort, 10 while
	 * paging.
	 */
	private int visibleRows;
	/**
	 * Comes from the intent, then is overwritten by initScreen for the list screens. The back key
	 * uses it to choose between rebuilding 2601 (true) and 2602 (false).
	 */
	private boolean isStock;
	/**
	 * Popup adapter built once in initViews and handed to setPopupConfig on every showPopup.
	 */
	private MenuIconAdapter dataLoader = null;
	/**
	 * Tab order matches onStateChanged: index 0 rebuilds 2601, index 1 rebuilds 2602, and indexes
	 * 2 to 5 rebuild 4059, 4060, 4048 and 4049. initScreen maps those ids back to the same
	 * indexes.
	 */
	private String[] tabNames = {"开放基金", "货币基金", "上证基金", "深证基金", "ETF基金", "LOF基金"};
	private int tabIndex;
	private int[] detailRequestIds = {2612, 2614, 2615, 2616};
	private int[] listRequestIds = {2611, 2613};
	/**
	 * Either 0 or 1. It is written into every list request, mirrored to the table through
	 * setSortMode, and toggled by onItemChanged.
	 */
	private byte sortDirection = 0;
	/**
	 * Index of the first row asked for in the next list request. Paging moves it, and a sort or
	 * screen rebuild resets it to 0.
	 */
	private int rowOffset = 0;
	/**
	 * Offset of the last response that was applied. handleData compares it with rowOffset to tell
	 * a refresh from a page move, and then sets it equal to rowOffset.
	 */
	private int lastRowOffset = 0;
	/**
	 * Sort column code sent to the server: 2 for the 2601 list and 1 for the exchange tabs when
	 * the screen is built, then whatever onItemChanged maps the clicked column to.
	 */
	private int sortType = 2;
	/**
	 * Chooses which column mapping and which request onItemChanged uses. It is set true by 2601
	 * and false by the exchange tabs; 2602 leaves it unchanged.
	 */
	private boolean isFundScreen;
	/**
	 * Table area for the list screens. onPostInit makes it shorter than AppGlobals.tableRect by
	 * the height of the dropdown strip.
	 */
	private Rect2 tableRect;
	private FrameLayout chartContainer;
	/**
	 * Holds the key code from onKeyDown until onKeyUp clears it to 0.
	 */
	int lastKeyCode;

	public final boolean isStock()
	{
		return isStock;
	}

	/**
	 * Builds request 2955: the market code of the selected tab, the fixed word 33273, then sort
	 * type, direction, offset and row count. It is always sent with true. The reply comes back as
	 * block 2955 and is decoded by parseFieldTable, whose optional fields depend on the mask the
	 * server returns.
	 */
	private void requestStockList()
	{
		dataTable.setSortMode(sortDirection);
		RequestFrame localRequestFrame = new RequestFrame(2955);
		localRequestFrame.writeShort(getMarketCode());
		localRequestFrame.writeShort(33273);
		localRequestFrame.writeByte(sortType);
		localRequestFrame.writeByte(sortDirection);
		// The offset and row count written here are the same pair that handleData later uses to
		// place the returned rows.
		localRequestFrame.writeShort(rowOffset);
		localRequestFrame.writeShort(visibleRows);
		Request2 localRequest = new Request2(localRequestFrame, screenId);
		sendRequestAsync(localRequest, true);
		// The frame is closed only after sendRequestAsync has been given it.
		localRequestFrame.close();
	}

	/**
	 * Request 2300 for the 2601 list. paramBoolean is forwarded to sendRequestAsync unchanged:
	 * true from initScreen and onItemChanged, false from reloadWithLoading and paging.
	 */
	private void requestFundList(boolean paramBoolean)
	{
		dataTable.setSortMode(sortDirection);
		RequestFrame localRequestFrame = new RequestFrame(2300);
		localRequestFrame.writeByte(sortType);
		localRequestFrame.writeByte(sortDirection);
		localRequestFrame.writeShort(rowOffset);
		localRequestFrame.writeShort(visibleRows);
		Request2 localRequest = new Request2(localRequestFrame, screenId);
		sendRequestAsync(localRequest, paramBoolean);
		localRequestFrame.close();
	}

	/**
	 * Request 2301 for the 2602 list. The sort type byte is fixed at 1 and sortType is ignored,
	 * and unlike the other list requests it does not push sortDirection into the table.
	 */
	private void requestCurrencyFundList(boolean paramBoolean)
	{
		RequestFrame localRequestFrame = new RequestFrame(2301);
		localRequestFrame.writeByte(1);
		localRequestFrame.writeByte(sortDirection);
		localRequestFrame.writeShort(rowOffset);
		localRequestFrame.writeShort(visibleRows);
		Request2 localRequest = new Request2(localRequestFrame, screenId);
		sendRequestAsync(localRequest, paramBoolean);
		localRequestFrame.close();
	}

	/**
	 * Registers this screen with ScreenMonitor. If the monitor reports it as cached, only the
	 * request time is refreshed; otherwise the request matching screenId is sent again with false.
	 * The loading view is shown in both cases.
	 */
	@Override
	public final void reloadWithLoading()
	{
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached())
			updateRequestTime();
		else
		{
			switch (screenId)
			{
			case 2601:
				requestFundList(false);
				break;
			case 2602:
				requestCurrencyFundList(false);
				break;
			case 2611:
			{
				// Screen 2611 needs two frames in one Request2: 2310 carries the decimals and 2311
				// the chart data. handleData reads 2311 only when 2310 is present.
				RequestFrame[] arrayOfRequestFrame2 = new RequestFrame[2];
				RequestFrame localRequestFrame3 = new RequestFrame(2310);
				localRequestFrame3.writeString(titleText);
				arrayOfRequestFrame2[0] = localRequestFrame3;
				RequestFrame localRequestFrame4 = new RequestFrame(2311);
				localRequestFrame4.writeString(titleText);
				arrayOfRequestFrame2[1] = localRequestFrame4;
				sendRequestAsync(new Request2(arrayOfRequestFrame2, screenId), false);
				break;
			}
			case 2613:
			{
				RequestFrame localRequestFrame2 = new RequestFrame(2312);
				localRequestFrame2.writeString(titleText);
				Request2 localRequest2 = new Request2(localRequestFrame2, screenId);
				sendRequestAsync(localRequest2, false);
				localRequestFrame2.close();
				break;
			}
			case 2614:
			{
				RequestFrame localRequestFrame1 = new RequestFrame(2313);
				localRequestFrame1.writeString(titleText);
				Request2 localRequest1 = new Request2(localRequestFrame1, screenId);
				sendRequestAsync(localRequest1, false);
				localRequestFrame1.close();
				break;
			}
			case 2615:
			{
				RequestFrame localRequestFrame = new RequestFrame(2314);
				localRequestFrame.writeString(titleText);
				Request2 localRequest = new Request2(localRequestFrame, screenId);
				sendRequestAsync(localRequest, false);
				localRequestFrame.close();
				break;
			}
			// These four exchange tabs share one request and differ only in the market code taken
			// from the selected tab.
			case 4048:
			case 4049:
			case 4059:
			case 4060:
				requestStockList();
				break;
			default:
				break;
			}
		}
		showLoadingView();
	}

	@Override
	public final int getScreenId()
	{
		return screenId;
	}

	/**
	 * Reads screenId and isStock from the intent extras, builds the popup adapter and then builds
	 * the screen.
	 */
	@Override
	public final void initViews()
	{
		Bundle localBundle = getIntent().getExtras();
		screenId = localBundle.getInt("screenId");
		isStock = localBundle.getBoolean("isStock");
		// A saved state overrides the intent, so a recreated activity returns to the screen saved
		// by onSaveInstanceState rather than to the one it was opened with.
		if (savedState != null)
			screenId = savedState.getInt("screenId");
		dataLoader = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		int i = screenId;
		initScreen(screenId, isStock);
		Logger2.logEvent("", 3009);
	}

	/**
	 * Uses postInvalidate rather than invalidate, so both charts can be redrawn from a timer
	 * thread.
	 */
	@Override
	public final void onTimer()
	{
		if (trendChart != null)
			trendChart.postInvalidate();
		if (quoteInfoView != null)
			quoteInfoView.postInvalidate();
	}

	@Override
	public final void releaseResources()
	{
	}

	/**
	 * Maps the selected tab label to the market code for request 2955. The default 14 covers the
	 * first exchange label and any label not listed. Example: tab index 4, the fifth entry of
	 * tabNames, gives 15. If reading the label throws (for example when there is no dropdown), the
	 * exception is logged and 14 is returned.
	 */
	private int getMarketCode()
	{
		int marketCode = 14;
		try
		{
			String text = tabSelector.getSelectedText();
			if (!text.equals("上证基金"))
			{
				if (text.equals("深证基金"))
					marketCode = 24;
				else if (text.equals("ETF基金"))
					marketCode = 15;
				else if (text.equals("LOF基金"))
					marketCode = 16;
			}
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return marketCode;
	}

	/**
	 * Decodes block 2955. The header is a skipped short, then a field mask, the total row count
	 * and the row count in this packet. Each row has a fixed part followed by optional fields,
	 * each present only when its mask bit is set. The rows fill a 17-column grid that is handed to
	 * the table at the paging position given by rowOffset.
	 */
	private void parseFieldTable(byte[] data)
	{
		if (data != null)
		{
			PacketReader reader = new PacketReader(data);
			reader.readUnsignedShort();
			int fieldMask = reader.readUnsignedShort();
			int total = reader.readUnsignedShort();
			int count = reader.readUnsignedShort();
			// The grid width comes from the current column titles, so this method relies on the 17
			// columns set by the exchange branch of initScreen.
			int columns = dataTable.getColumnTitles().length;
			String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { count, columns });
			int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { count, columns });
			boolean[] rowFlags = new boolean[count];
			int last = count - 1;
			// k counts down while row = |k - last| counts up, so rows keep their packet order.
			// With count 3: k=2 gives row 0, k=1 gives row 1, and k=0 gives row 2.
			for (int k = last; k >= 0; k--)
			{
				// An exception is logged per row and the loop moves on to the next row, leaving
				// that row's cells null.
				try
				{
					int row = Math.abs(k - last);
					String code = reader.readString();
					cells[row][0] = reader.readString();
					colors[row][0] = -25600;
					int decimals = reader.readByte();
					reader.readByte();
					int lastClose = reader.readInt();
					reader.readInt();
					int latest = reader.readInt();
					int high = reader.readInt();
					int low = reader.readInt();
					int amount = reader.readInt();
					// Only when screenId is 20105 does an extra short sit in the fixed part.
					if (screenId == 20105)
						reader.readUnsignedShort();
					int volume;
					// Bit 0 brings a skipped short followed by the volume. When the bit is clear,
					// volume is 0.
					if ((fieldMask >>> 0 & 1) != 0)
					{
						reader.readUnsignedShort();
						volume = reader.readInt();
					}
					else
						volume = 0;
					int volumeRatio = (fieldMask >>> 3 & 1) != 0 ? reader.readUnsignedShort() : 0;
					int turnover = (fieldMask >>> 4 & 1) != 0 ? reader.readUnsignedShort() : 0;
					int riseSpeed;
					if ((fieldMask >>> 5 & 1) != 0)
						riseSpeed = reader.readShort();
					else
						riseSpeed = 0;
					int entrustRatio;
					if ((fieldMask >>> 6 & 1) != 0)
						entrustRatio = reader.readShort();
					else
						entrustRatio = 0;
					// Bit 7 controls two things: the suspended byte here and the pair of ratio
					// ints just below. Both are read only when the bit is set.
					int suspended = (fieldMask >>> 7 & 1) != 0 ? reader.readByte() : 0;
					int peRatio;
					int pbRatio;
					if ((fieldMask >>> 7 & 1) != 0)
					{
						peRatio = reader.readInt();
						pbRatio = reader.readInt();
					}
					else
					{
						peRatio = 0;
						pbRatio = 0;
					}
					boolean flag = false;
					// Bit 15 adds a byte whose low bit becomes the row flag.
					if ((fieldMask >>> 15 & 1) != 0)
						flag = (reader.readByte() & 1) == 1;
					rowFlags[row] = flag;
					cells[row][1] = NumberFormatter.formatPrice(latest, decimals);
					colors[row][1] = NumberFormatter.upDownColor(latest, lastClose);
					cells[row][2] = NumberFormatter.formatChangePercent(latest, lastClose);
					colors[row][2] = colors[row][1];
					cells[row][3] = NumberFormatter.formatChange(latest, lastClose, decimals);
					colors[row][3] = colors[row][1];
					cells[row][4] = NumberFormatter.formatPrice(lastClose, decimals);
					colors[row][4] = -1;
					cells[row][5] = Logger2.formatAmount(NumberFormatter.unpackLong(volume));
					colors[row][5] = -256;
					// The amount is unpacked and multiplied by 10000 before being formatted,
					// whereas the volume is formatted without scaling.
					cells[row][6] = Logger2.formatAmount(NumberFormatter.unpackLong(amount) * 10000L);
					colors[row][6] = -16711681;
					cells[row][7] = NumberFormatter.formatPrice(high, decimals);
					colors[row][7] = NumberFormatter.upDownColor(high, lastClose);
					cells[row][8] = NumberFormatter.formatPrice(low, decimals);
					colors[row][8] = NumberFormatter.upDownColor(low, lastClose);
					cells[row][9] = NumberFormatter.formatRatio(high - low, lastClose);
					colors[row][9] = -1;
					cells[row][10] = NumberFormatter.formatPercent(riseSpeed);
					int[] rowColors = colors[row];
					// Shifting the rise speed by 10000 and comparing it with 10000 makes its sign
					// decide the color. Example: -35 becomes 9965, which is below 10000 and colors
					// as a fall.
					riseSpeed += 10000;
					rowColors[10] = NumberFormatter.upDownColor(riseSpeed, 10000);
					cells[row][11] = NumberFormatter.formatPercent(turnover);
					colors[row][11] = -256;
					cells[row][12] = NumberFormatter.formatPrice(volumeRatio, 2);
					colors[row][12] = -1;
					// The entrust ratio arrives in hundredths. Example: 1234 becomes 12.34.
					cells[row][13] = NumberFormatter.formatFloat(entrustRatio / 100.0F, 2);
					colors[row][13] = NumberFormatter.upDownColor(entrustRatio);
					cells[row][14] = NumberFormatter.formatPercent(peRatio);
					colors[row][14] = -256;
					cells[row][15] = NumberFormatter.formatPercent(pbRatio);
					colors[row][15] = -1;
					// A suspended row overrides the name color set at the start of the row.
					if (suspended == 1)
						colors[row][0] = -1;
					cells[row][16] = code;
					colors[row][16] = -16711681;
				}
				catch (Exception localException)
				{
					localException.printStackTrace();
				}
			}
			TableLayout.noOp();
			dataTable.setTotalRows(total);
			dataTable.setBaseRow(rowOffset);
			// Mode 0 refreshes the rows in place when the offset has not moved and the table
			// already has rows. Any page move, or an empty table, uses mode 1.
			int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
			dataTable.addRows(mode, cells, colors);
			dataTable.clearLoading();
			// A page forward shifts rows up only once the table holds at least 50 rows; a page
			// backward always shifts down. lastRowOffset is then synced so the next response
			// compares against this one.
			if (rowOffset != lastRowOffset)
			{
				if (rowOffset > lastRowOffset)
				{
					if (dataTable.getRowCount() >= 50)
						dataTable.shiftUpRows();
				}
				else
					dataTable.shiftDownRows();
			}
			lastRowOffset = rowOffset;
		}
	}

	/**
	 * Builds one screen variant in place; back navigation and onStateChanged also call it to
	 * switch variants without a new activity. It picks one of three layouts: the chart layout for
	 * 2611; the detail layout sized by AppGlobals.tableRect for ids outside the list set; and the
	 * list layout sized by the local tableRect. It then resets paging, configures columns, bars
	 * and dropdown per id, and sends the first request with true.
	 */
	public final void initScreen(int screenId, boolean isStock)
	{
		// 2612 and 2616 build nothing here. They open FundTextScreen with the current name and
		// code and register this screen with it.
		if (screenId != 2612 && screenId != 2616)
		{
			FrameLayout localView;
			RelativeLayout.LayoutParams localLayoutParams;
			// Only the 2611 branch sets localView and only the other branches set dataTable and
			// layout params, so each case below uses just what its own branch prepared.
			if (screenId == 2611)
			{
				this.screenId = screenId;
				setContentView(2130903091);
				localView = (FrameLayout) findViewById(2131493182);
				taskBar = (TaskBar) findViewById(2131493184);
				localLayoutParams = null;
			}
			else if (screenId != 2601 && screenId != 2602 && screenId != 4059 && screenId != 4060
					&& screenId != 4048 && screenId != 4049)
			{
				this.screenId = screenId;
				setContentView(2130903272);
				setFatherLayout(findViewById(2131493686));
				taskBar = (TaskBar) findViewById(2131493689);
				dataTable = ((TableLayout) findViewById(2131494022));
				localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
				localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
				localView = null;
			}
			else
			{
				this.screenId = screenId;
				setContentView(2130903269);
				setFatherLayout(findViewById(2131492991));
				taskBar = (TaskBar) findViewById(2131493022);
				dataTable = ((TableLayout) findViewById(2131493851));
				localLayoutParams = new RelativeLayout.LayoutParams(tableRect.width, tableRect.height);
				localLayoutParams.setMargins(tableRect.x, tableRect.y, 0, 0);
				localView = null;
			}
			// Offsets are reset before any request goes out, so the first response is treated as a
			// fresh page.
			rowOffset = 0;
			lastRowOffset = 0;
			switch (this.screenId)
			{
			case 2601:
			{
				this.isStock = true;
				isFundScreen = true;
				sortType = 2;
				((CustomTitle) findViewById(2131493687)).setTitle("开放基金");
				String[] columnNames = new String[7];
				columnNames[0] = "基金名称";
				columnNames[1] = "净值";
				columnNames[2] = "涨幅";
				columnNames[3] = "累计净值";
				columnNames[4] = "截止日期";
				columnNames[5] = "上期净值";
				columnNames[6] = "基金代码";
				dataTable.setColumnTitles(columnNames);
				// The marked array has one entry per column (7 here) and marks column 1.
				dataTable.setRowMarked(new boolean[]
				{ false, true, false, false, false, false, false });
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				// Portrait (orientationMode 0) shows 4 columns and landscape shows 5.
				// onConfigurationChanged repeats the same rule.
				if (orientationMode == 0)
					dataTable.setColumnCount(4);
				else
					dataTable.setColumnCount(5);
				dataTable.setTitle("开放基金");
				dataTable.setTextSize(AppGlobals.infoFontSize);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493847));
				LinearLayout localLinearLayout2 = (LinearLayout) findViewById(2131493848);
				LinearLayout localLinearLayout3 = (LinearLayout) findViewById(2131493849);
				tabSelector = new DropdownPopup(this, tabNames);
				tabSelector.bind(localLinearLayout2, localLinearLayout3);
				tabSelector.layoutAt(AppGlobals.dropdownRect);
				tabSelector.reset();
				tabIndex = 0;
				// tabIndex 0 keeps the dropdown in step with onStateChanged, where index 0 maps
				// back to 2601.
				tabSelector.select(tabIndex);
				taskBar.setMode(14);
				taskBar.setSelectedIndex(5);
				// In landscape the bottom button and the task bar are hidden. onPostInit sizes the
				// table without them in that case.
				if (orientationMode != 0)
				{
					this.bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				requestFundList(true);
				break;
			}
			case 2602:
			{
				// isFundScreen and sortType are not touched here, so onItemChanged keeps using the
				// values left by the previous screen.
				this.isStock = false;
				((CustomTitle) findViewById(2131493687)).setTitle("货币基金");
				String[] columnNames = new String[7];
				columnNames[0] = "基金名称";
				columnNames[1] = "万(百万)份收益";
				columnNames[2] = "7日年化收益率";
				columnNames[3] = "上期万(百万)份收益";
				columnNames[4] = "上期7日年化收益率";
				columnNames[5] = "截止日期";
				columnNames[6] = "基金代码";
				dataTable.setColumnTitles(columnNames);
				dataTable.setRowMarked((boolean[]) null);
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				if (orientationMode == 0)
					dataTable.setColumnCount(4);
				else
					dataTable.setColumnCount(5);
				dataTable.setTitle("货币基金");
				dataTable.setTextSize(AppGlobals.infoFontSize);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493847));
				LinearLayout localLinearLayout4 = (LinearLayout) findViewById(2131493848);
				LinearLayout localLinearLayout5 = (LinearLayout) findViewById(2131493849);
				tabSelector = new DropdownPopup(this, tabNames);
				tabSelector.bind(localLinearLayout4, localLinearLayout5);
				tabSelector.layoutAt(AppGlobals.dropdownRect);
				tabSelector.reset();
				tabIndex = 1;
				tabSelector.select(tabIndex);
				taskBar.setMode(14);
				taskBar.setSelectedIndex(5);
				if (orientationMode != 0)
				{
					this.bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				requestCurrencyFundList(true);
				break;
			}
			case 2611:
			{
				this.isStock = isStock;
				String text = this.subtitle + "(净值走势)";
				quoteInfoView = new NetValueChartView(this);
				quoteInfoView.setBounds(AppGlobals.rectLeft);
				localView.addView(quoteInfoView);
				chartContainer = (FrameLayout) findViewById(2131493185);
				trendChart = new ScreenMenu(this);
				trendChart.enableHighlight();
				trendChart.setSelectedIndex(0);
				chartContainer.addView(trendChart);
				bottomButton = ((BottomButton) findViewById(2131493183));
				taskBar.setMode(14);
				taskBar.setSelectedIndex(5);
				// In landscape the trend strip is dropped entirely, and its container is emptied
				// and hidden. onConfigurationChanged recreates the strip when the device returns
				// to portrait.
				if (orientationMode != 0)
				{
					trendChart = null;
					chartContainer.removeAllViews();
					chartContainer.setVisibility(4);
					bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				RequestFrame[] arrayOfRequestFrame2 = new RequestFrame[2];
				RequestFrame localRequestFrame3 = new RequestFrame(2310);
				localRequestFrame3.writeString(titleText);
				arrayOfRequestFrame2[0] = localRequestFrame3;
				RequestFrame localRequestFrame4 = new RequestFrame(2311);
				localRequestFrame4.writeString(titleText);
				arrayOfRequestFrame2[1] = localRequestFrame4;
				sendRequestAsync(new Request2(arrayOfRequestFrame2, this.screenId), true);
				break;
			}
			case 2613:
			{
				this.isStock = isStock;
				String text = this.subtitle + "(持股列表)";
				((CustomTitle) findViewById(2131494021)).setTitle(text);
				String[] columnNames = new String[7];
				columnNames[0] = "股票名称";
				columnNames[1] = "本期持股";
				columnNames[2] = "占基金";
				columnNames[3] = "占流通";
				columnNames[4] = "上期持股";
				columnNames[5] = "增减幅度";
				columnNames[6] = "股票代码";
				dataTable.setColumnTitles(columnNames);
				dataTable.setRowMarked((boolean[]) null);
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				dataTable.setTitle(text);
				// Detail screens call setKeepAll(true) and get no column count or dropdown. Their
				// request carries titleText, the code that prepareData stored from the selected
				// row.
				dataTable.setKeepAll(true);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493688));
				taskBar.setMode(14);
				// Index -1 leaves no task bar entry selected on the detail screens.
				taskBar.setSelectedIndex(-1);
				if (orientationMode != 0)
				{
					this.bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				RequestFrame localRequestFrame = new RequestFrame(2312);
				localRequestFrame.writeString(titleText);
				sendRequestAsync(new Request2(localRequestFrame, this.screenId), true);
				localRequestFrame.close();
				break;
			}
			case 2614:
			{
				this.isStock = isStock;
				String text = this.subtitle + "(份额变动)";
				((CustomTitle) findViewById(2131494021)).setTitle(text);
				String[] columnNames = new String[6];
				columnNames[0] = "截止日期";
				columnNames[1] = "期初份额";
				columnNames[2] = "本期申购";
				columnNames[3] = "本期赎回";
				columnNames[4] = "期末份额";
				columnNames[5] = "本期净购";
				dataTable.setColumnTitles(columnNames);
				dataTable.setRowMarked((boolean[]) null);
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				dataTable.setTitle("截止日期");
				dataTable.setKeepAll(true);
				dataTable.setStarEnabled(false);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493688));
				taskBar.setMode(14);
				taskBar.setSelectedIndex(-1);
				if (orientationMode != 0)
				{
					this.bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				RequestFrame localRequestFrame = new RequestFrame(2313);
				localRequestFrame.writeString(titleText);
				sendRequestAsync(new Request2(localRequestFrame, this.screenId), true);
				localRequestFrame.close();
				break;
			}
			case 2615:
			{
				this.isStock = isStock;
				String text = this.subtitle + "(持有人结构)";
				((CustomTitle) findViewById(2131494021)).setTitle(text);
				String[] columnNames = new String[7];
				columnNames[0] = "截止日期";
				columnNames[1] = "持有户数";
				columnNames[2] = "户均份额";
				columnNames[3] = "机构份额";
				columnNames[4] = "机构比例";
				columnNames[5] = "个人份额";
				columnNames[6] = "个人比例";
				dataTable.setColumnTitles(columnNames);
				dataTable.setRowMarked((boolean[]) null);
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				dataTable.setTitle("截止日期");
				dataTable.setKeepAll(true);
				dataTable.setStarEnabled(false);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493688));
				taskBar.setMode(14);
				taskBar.setSelectedIndex(-1);
				if (orientationMode != 0)
				{
					this.bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				RequestFrame localRequestFrame = new RequestFrame(2314);
				localRequestFrame.writeString(titleText);
				sendRequestAsync(new Request2(localRequestFrame, this.screenId), true);
				localRequestFrame.close();
				break;
			}
			case 4048:
			case 4049:
			case 4059:
			case 4060:
			{
				this.isStock = true;
				isFundScreen = false;
				sortType = 1;
				CustomTitle localCustomTitle = (CustomTitle) findViewById(2131493687);
				String[] columnNames = new String[17];
				columnNames[0] = "名称";
				columnNames[1] = "最新";
				columnNames[2] = "涨幅%";
				columnNames[3] = "涨跌";
				columnNames[4] = "昨收";
				columnNames[5] = "成交量";
				columnNames[6] = "成交额";
				columnNames[7] = "最高";
				columnNames[8] = "最低";
				columnNames[9] = "振幅%";
				columnNames[10] = "涨速%";
				columnNames[11] = "换手%";
				columnNames[12] = "量比";
				columnNames[13] = "委比%";
				columnNames[14] = "市盈";
				columnNames[15] = "市净";
				columnNames[16] = "代码";
				dataTable.setColumnTitles(columnNames);
				// Column 2 is the marked one among the 17.
				dataTable.setRowMarked(new boolean[]
				{ false, false, true, false, false, false, false, false, false
						, false, false, false, false, false, false, false, false });
				dataTable.setClickedColumn(0);
				dataTable.setLayoutParams(localLayoutParams);
				if (orientationMode == 0)
					dataTable.setColumnCount(4);
				else
					dataTable.setColumnCount(5);
				dataTable.setTextSize(AppGlobals.infoFontSize);
				this.visibleRows = AppGlobals.defaultPageSize;
				this.bottomButton = ((BottomButton) findViewById(2131493847));
				LinearLayout localLinearLayout6 = (LinearLayout) findViewById(2131493848);
				LinearLayout localLinearLayout7 = (LinearLayout) findViewById(2131493849);
				tabSelector = new DropdownPopup(this, tabNames);
				tabSelector.bind(localLinearLayout6, localLinearLayout7);
				tabSelector.layoutAt(AppGlobals.dropdownRect);
				tabSelector.reset();
				int tab;
				// This is the inverse of onStateChanged: 4048 selects tab 4, 4049 tab 5, 4059 tab
				// 2 and 4060 tab 3.
				switch (this.screenId)
				{
				case 4048:
					tab = 4;
					break;
				case 4049:
					tab = 5;
					break;
				case 4059:
					tab = 2;
					break;
				case 4060:
					tab = 3;
					break;
				default:
					tab = 0;
					break;
				}
				tabIndex = tab;
				tabSelector.select(tabIndex);
				// The screen title and the table title both come from the tab label, so the label,
				// the market code and the title stay consistent.
				String text = tabSelector.getSelectedText();
				localCustomTitle.setTitle(text);
				dataTable.setTitle(text);
				taskBar.setMode(14);
				taskBar.setSelectedIndex(5);
				if (orientationMode != 0)
				{
					bottomButton.setVisibility(4);
					taskBar.setVisibility(4);
				}
				requestStockList();
				break;
			}
			default:
				break;
			}
		}
		else
		{
			Bundle localBundle = new Bundle();
			localBundle.putInt("screenId", screenId);
			localBundle.putBoolean("isStock", this.isStock);
			localBundle.putString("name", subtitle);
			localBundle.putString("code", titleText);
			openScreenWithExtras(FundTextScreen.class, localBundle);
			FundTextScreen.setListScreen(this);
		}
	}

	@Override
	public final void buildMenu(Menu paramMenu)
	{
	}

	@Override
	public final void handleException(Exception paramException)
	{
	}

	/**
	 * Handles a response that can carry several blocks. Each known id is looked up separately and
	 * decoded on its own, so one Response may update both the table and the chart. Any exception
	 * is logged, lastRowOffset is synced and the table's loading state is cleared, so the table
	 * does not stay in loading mode after a bad packet.
	 */
	@Override
	public final void handleData(Response paramResponse)
	{
		try
		{
			byte[] fundData = paramResponse.getResponse(2300);
			if (fundData != null)
			{
				PacketReader reader = new PacketReader(fundData);
				// Unlike block 2955, this block puts the row count first and the total after all
				// the rows.
				int count = reader.readUnsignedShort();
				int columns = dataTable.getColumnTitles().length;
				String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { count, columns });
				int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { count, columns });
				int last = count - 1;
				for (int k = last; k >= 0; k--)
				{
					int row = Math.abs(k - last);
					String code = reader.readString();
					cells[row][0] = reader.readString();
					colors[row][0] = -25600;
					int decimals = reader.readByte();
					int netValue = reader.readInt();
					int lastNetValue = reader.readInt();
					cells[row][1] = NumberFormatter.formatPrice(netValue, decimals);
					colors[row][1] = NumberFormatter.upDownColor(netValue, lastNetValue);
					cells[row][2] = NumberFormatter.formatChangePercent(netValue, lastNetValue);
					colors[row][2] = colors[row][1];
					// Column 3 is an int formatted with the row's decimals, and column 4 is an int
					// shown as plain digits.
					cells[row][3] = NumberFormatter.formatPrice(reader.readInt(), decimals);
					colors[row][3] = -1;
					cells[row][4] = String.valueOf(reader.readInt());
					colors[row][4] = -1;
					cells[row][5] = NumberFormatter.formatPrice(lastNetValue, decimals);
					colors[row][5] = -1;
					cells[row][6] = code;
					colors[row][6] = -256;
				}
				int total = reader.readUnsignedShort();
				TableLayout.noOp();
				dataTable.setTotalRows(total);
				dataTable.setBaseRow(rowOffset);
				int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
				dataTable.addRows(mode, cells, colors);
				dataTable.clearLoading();
				if (rowOffset != lastRowOffset)
				{
					if (rowOffset > lastRowOffset)
					{
						if (dataTable.getRowCount() >= 50)
							dataTable.shiftUpRows();
					}
					else
						dataTable.shiftDownRows();
				}
				lastRowOffset = rowOffset;
			}
			byte[] currencyData = paramResponse.getResponse(2301);
			if (currencyData != null)
			{
				PacketReader reader = new PacketReader(currencyData);
				int count = reader.readUnsignedShort();
				int columns = dataTable.getColumnTitles().length;
				String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { count, columns });
				int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { count, columns });
				int last = count - 1;
				for (int k = last; k >= 0; k--)
				{
					int row = Math.abs(k - last);
					String code = reader.readString();
					cells[row][0] = reader.readString();
					colors[row][0] = -25600;
					int decimals = reader.readByte();
					// The wire order is four values and then an int for column 5. Column 4 is
					// filled from the last of the four values, so the table order differs from the
					// read order.
					int income = reader.readInt();
					int yield = reader.readInt();
					int lastIncome = reader.readInt();
					int lastYield = reader.readInt();
					cells[row][1] = NumberFormatter.formatPrice(income, decimals);
					colors[row][1] = -1;
					cells[row][2] = NumberFormatter.formatPrice(yield, decimals);
					colors[row][2] = -1;
					cells[row][3] = NumberFormatter.formatPrice(lastIncome, decimals);
					colors[row][3] = -1;
					cells[row][5] = String.valueOf(reader.readInt());
					colors[row][5] = -1;
					cells[row][4] = NumberFormatter.formatPrice(lastYield, decimals);
					colors[row][4] = -1;
					cells[row][6] = code;
					colors[row][6] = -256;
				}
				int total = reader.readUnsignedShort();
				TableLayout.noOp();
				dataTable.setTotalRows(total);
				dataTable.setBaseRow(rowOffset);
				int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
				dataTable.addRows(mode, cells, colors);
				dataTable.clearLoading();
				if (rowOffset != lastRowOffset)
				{
					if (rowOffset > lastRowOffset)
					{
						if (dataTable.getRowCount() >= 50)
							dataTable.shiftUpRows();
					}
					else
						dataTable.shiftDownRows();
				}
				lastRowOffset = rowOffset;
			}
			byte[] shareData = paramResponse.getResponse(2313);
			if (shareData != null)
			{
				PacketReader reader = new PacketReader(shareData);
				// Detail tables size the grid from the page count rather than a server total.
				// There is one extra empty row when a full page arrives and another when rowOffset
				// is above 0. Example: with visibleRows 20, count 20 and offset 0, the grid has 21
				// rows and the last one is left null.
				int count = reader.readUnsignedShort();
				int rows;
				if (count == visibleRows)
					rows = count + 1;
				else
					rows = count;
				if (rowOffset > 0)
					rows++;
				TableLayout.noOp();
				dataTable.setTotalRows(count);
				int columns = dataTable.getColumnTitles().length;
				String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { rows, columns });
				int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { rows, columns });
				int last = count - 1;
				for (int k = last; k >= 0; k--)
				{
					int row = Math.abs(k - last);
					int date = reader.readInt();
					int startShares = reader.readInt();
					int purchased = reader.readInt();
					int redeemed = reader.readInt();
					cells[row][0] = String.valueOf(date);
					colors[row][0] = -1;
					cells[row][1] = String.valueOf(startShares);
					colors[row][1] = -1;
					cells[row][2] = String.valueOf(purchased);
					colors[row][2] = -1;
					cells[row][3] = String.valueOf(redeemed);
					colors[row][3] = -1;
					// Columns 4 and 5 are derived rather than read. Example: 1000 at start, 200
					// purchased and 50 redeemed give 1150 and 150.
					cells[row][4] = String.valueOf(startShares + purchased - redeemed);
					colors[row][4] = -1;
					cells[row][5] = String.valueOf(purchased - redeemed);
					colors[row][5] = -1;
				}
				// The detail blocks use no row shifting; only the mode choice and the offset sync
				// are shared with the lists.
				dataTable.setBaseRow(rowOffset);
				int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
				dataTable.addRows(mode, cells, colors);
				dataTable.clearLoading();
				lastRowOffset = rowOffset;
			}
			byte[] holderData = paramResponse.getResponse(2314);
			if (holderData != null)
			{
				PacketReader reader = new PacketReader(holderData);
				int count = reader.readUnsignedShort();
				int rows;
				if (count == visibleRows)
					rows = count + 1;
				else
					rows = count;
				if (rowOffset > 0)
					rows++;
				TableLayout.noOp();
				dataTable.setTotalRows(count);
				int columns = dataTable.getColumnTitles().length;
				String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { rows, columns });
				int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { rows, columns });
				int last = count - 1;
				for (int k = last; k >= 0; k--)
				{
					int row = Math.abs(k - last);
					int date = reader.readInt();
					int holders = reader.readInt();
					int averageShares = reader.readInt();
					int institutionShares = reader.readInt();
					int personalShares = reader.readInt();
					cells[row][0] = String.valueOf(date);
					colors[row][0] = -1;
					cells[row][1] = String.valueOf(holders);
					colors[row][1] = -1;
					cells[row][2] = String.valueOf(averageShares);
					colors[row][2] = -1;
					cells[row][3] = String.valueOf(institutionShares);
					colors[row][3] = -1;
					// Both ratio columns divide by the sum of the two share counts. Example: 300
					// and 700 are each measured against 1000.
					cells[row][4] = NumberFormatter.formatRatio(institutionShares, institutionShares + personalShares);
					colors[row][4] = -1;
					cells[row][5] = String.valueOf(personalShares);
					colors[row][5] = -1;
					cells[row][6] = NumberFormatter.formatRatio(personalShares, institutionShares + personalShares);
					colors[row][6] = -1;
				}
				dataTable.setBaseRow(rowOffset);
				int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
				dataTable.addRows(mode, cells, colors);
				dataTable.clearLoading();
				lastRowOffset = rowOffset;
			}
			byte[] holdingData = paramResponse.getResponse(2312);
			if (holdingData != null)
			{
				PacketReader reader = new PacketReader(holdingData);
				int count = reader.readUnsignedShort();
				int rows;
				if (count == visibleRows)
					rows = count + 1;
				else
					rows = count;
				if (rowOffset > 0)
					rows++;
				TableLayout.noOp();
				dataTable.setTotalRows(count);
				int columns = dataTable.getColumnTitles().length;
				String[][] cells = (String[][]) Array.newInstance(String.class, new int[] { rows, columns });
				int[][] colors = (int[][]) Array.newInstance(int.class, new int[] { rows, columns });
				int last = count - 1;
				for (int k = last; k >= 0; k--)
				{
					int row = Math.abs(k - last);
					// This block sends the code before the name and the previous holding before
					// the current one. Column 5 is the change from the previous holding to the
					// current one.
					cells[row][6] = reader.readString();
					colors[row][6] = -1;
					cells[row][0] = reader.readString();
					colors[row][0] = -25600;
					int lastHolding = reader.readInt();
					int holding = reader.readInt();
					int fundRatio = reader.readInt();
					int floatRatio = reader.readInt();
					cells[row][1] = String.valueOf(holding);
					colors[row][1] = -1;
					cells[row][2] = NumberFormatter.formatFloat(fundRatio, 2) + "%";
					colors[row][2] = -1;
					cells[row][3] = NumberFormatter.formatFloat(floatRatio, 2) + "%";
					colors[row][3] = -1;
					cells[row][4] = String.valueOf(lastHolding);
					colors[row][4] = -1;
					cells[row][5] = NumberFormatter.formatChangePercent(holding, lastHolding);
					colors[row][5] = -1;
				}
				dataTable.setBaseRow(rowOffset);
				int mode = rowOffset == lastRowOffset && dataTable.getRowCount() > 0 ? 0 : 1;
				dataTable.addRows(mode, cells, colors);
				dataTable.clearLoading();
				lastRowOffset = rowOffset;
			}
			byte[] chartHeader = paramResponse.getResponse(2310);
			if (chartHeader != null)
			{
				// Two strings and a byte are skipped to reach the decimals, which set the
				// precision used to load the 2311 chart data.
				PacketReader reader = new PacketReader(chartHeader);
				reader.readString();
				reader.readString();
				reader.readByte();
				int decimals = reader.readByte();
				byte[] chartData = paramResponse.getResponse(2311);
				if (chartData != null)
					quoteInfoView.loadData(chartData, (byte) decimals);
			}
			byte[] stockData = paramResponse.getResponse(2955);
			if (stockData != null)
				parseFieldTable(stockData);
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			lastRowOffset = rowOffset;
			dataTable.clearLoading();
		}
	}

	/**
	 * Reacts to a task bar index. Indexes 0, 1 and 4 finish the other activities and open another
	 * screen, and 5 shows dialog 0. Index 3 leaves the switch and continues below, and any other
	 * index returns without doing anything.
	 */
	@Override
	public final void onPageChanged(int index)
	{
		switch (index)
		{
		default:
			return;
		case 0:
			Bundle localBundle6 = new Bundle();
			localBundle6.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, localBundle6);
			return;
		case 1:
			Bundle localBundle5 = new Bundle();
			localBundle5.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, localBundle5);
			return;
		case 4:
			finishOtherActivities();
			Bundle localBundle4 = new Bundle();
			localBundle4.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, localBundle4);
			return;
		case 5:
			showDialog(0);
			return;
		case 3:
		}
		// Index 3 goes on to open the world market screen only when the access check passes.
		if (!Logger2.checkAccess(1, this))
			return;
		finishOtherActivities();
		Bundle localBundle3 = new Bundle();
		localBundle3.putInt("screenId", 20109);
		openScreenWithExtras(WorldMarketScreen.class, localBundle3);
	}

	/**
	 * The popup is as wide as the screen and two menu rows high, matching the two-entry adapter
	 * built in initViews.
	 */
	@Override
	public final void showPopup()
	{
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, dataLoader);
		super.showPopup();
	}

	/**
	 * Computes the shared table rect and the local one, plus the dropdown strip placed just below
	 * the local one. The task bar height is computed only while it is still 0. In landscape the
	 * bottom and task bar heights are not subtracted, because those bars are hidden there.
	 */
	@Override
	public final void onPostInit()
	{
		if (AppGlobals.taskBarHeight == 0)
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
		if (orientationMode == 0)
		{
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
			// The local rect gives up layoutPercent*30/100 pixels to the dropdown. Example:
			// layoutPercent 150 reserves 45.
			tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
		}
		else
		{
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight);
			tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.layoutPercent * 30 / 100);
		}
		// The dropdown starts right where the local table ends and is as tall as the space taken
		// from it.
		AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + tableRect.height, AppGlobals.screenWidth, AppGlobals.layoutPercent * 30 / 100);
	}

	/**
	 * A column header click re-sorts the list and reloads it from row 0 with a full page. Fund
	 * lists map option 1 to type 2 and everything else to 0; exchange tabs map 1 to 0, 2 to 1 and
	 * anything else to 0.
	 */
	@Override
	public final void onItemChanged(int optionId)
	{
		Logger2.log("seqtable id = " + optionId);
		visibleRows = AppGlobals.defaultPageSize;
		if (isFundScreen)
		{
			int type;
			switch (optionId)
			{
			case 1:
				type = 2;
				break;
			default:
				type = 0;
				break;
			}
			// same column clicked again while descending switches to ascending
			sortDirection = type != sortType || sortDirection != 0 ? (byte) 0 : (byte) 1;
			sortType = type;
			rowOffset = 0;
			lastRowOffset = 0;
			dataTable.resetScrollY();
			dataTable.clearRows();
			requestFundList(true);
		}
		else
		{
			int type;
			switch (optionId)
			{
			case 1:
				type = 0;
				break;
			case 2:
				type = 1;
				break;
			default:
				type = 0;
				break;
			}
			// Example: sortType 1 with direction 0, then option 2 clicked, gives direction 1.
			// Clicking option 2 again gives 0, and clicking a different column always gives 0.
			sortDirection = type != sortType || sortDirection != 0 ? (byte) 0 : (byte) 1;
			sortType = type;
			rowOffset = 0;
			lastRowOffset = 0;
			dataTable.resetScrollY();
			dataTable.clearRows();
			requestStockList();
		}
	}

	/**
	 * Loads scaled bitmaps into shared AppGlobals slots. The frame arrays are created only if
	 * missing, and slots 6 to 10 are overwritten on every call, so the rescaling done after a
	 * rotation replaces the earlier images.
	 */
	@Override
	public final void onPreInit()
	{
		AppGlobals.bmpPressed = BitmapLoader.loadScaledBitmap(getResources(), 2130837901, AppGlobals.scaleX, AppGlobals.layoutScale);
		AppGlobals.bmpArrowUp = BitmapLoader.loadScaledBitmap(getResources(), 2130838137, AppGlobals.scaleX, AppGlobals.layoutScale);
		AppGlobals.bmpArrowDown = BitmapLoader.loadScaledBitmap(getResources(), 2130837902, AppGlobals.scaleX, AppGlobals.layoutScale);
		AppGlobals.bmpCheck = BitmapLoader.loadScaledBitmap(getResources(), 2130838138, AppGlobals.scaleX, AppGlobals.layoutScale);
		if (AppGlobals.bmpFrames == null)
			AppGlobals.bmpFrames = new Bitmap[19];
		if (AppGlobals.bmpAnimFrames == null)
			AppGlobals.bmpAnimFrames = new Bitmap[11];
		AppGlobals.bmpFrames[6] = BitmapLoader.loadScaledBitmap(getResources(), 2130838274, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpFrames[7] = BitmapLoader.loadScaledBitmap(getResources(), 2130837736, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpFrames[8] = BitmapLoader.loadScaledBitmap(getResources(), 2130837634, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpFrames[9] = BitmapLoader.loadScaledBitmap(getResources(), 2130837706, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpFrames[10] = BitmapLoader.loadScaledBitmap(getResources(), 2130837851, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpAnimFrames[6] = BitmapLoader.loadScaledBitmap(getResources(), 2130838275, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpAnimFrames[7] = BitmapLoader.loadScaledBitmap(getResources(), 2130837737, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpAnimFrames[8] = BitmapLoader.loadScaledBitmap(getResources(), 2130837635, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpAnimFrames[9] = BitmapLoader.loadScaledBitmap(getResources(), 2130837707, AppGlobals.wideScale, AppGlobals.wideScale);
		AppGlobals.bmpAnimFrames[10] = BitmapLoader.loadScaledBitmap(getResources(), 2130837852, AppGlobals.wideScale, AppGlobals.wideScale);
	}

	/**
	 * Reacts to a dropdown choice. Indexes 0 and 1 rebuild only when that screen is not already
	 * showing, while indexes 2 to 5 always rebuild their exchange tab, even if it is the current
	 * one.
	 */
	@Override
	public final void onStateChanged(int paramInt)
	{
		int i = 0;
		if ((paramInt == 0) && (screenId != 2601))
			initScreen(2601, true);
		else if ((paramInt == 1) && (screenId != 2602))
			initScreen(2602, false);
		else if (paramInt > 1)
		{
			switch (paramInt)
			{
			case 2:
				i = 4059;
				break;
			case 3:
				i = 4060;
				break;
			case 4:
				i = 4048;
				break;
			case 5:
				i = 4049;
				break;
			default:
				break;
			}
			initScreen(i, true);
		}
	}

	/**
	 * Pages the list screens. Value 2 moves back when rowOffset is above 0, and value 3 moves
	 * forward when the table reports more rows. Both cancel the pending request first and then ask
	 * for 10 rows. On screens outside the list set the offset still changes but no request is
	 * sent.
	 */
	@Override
	public final void onHeartbeatTick(int paramInt)
	{
		if (paramInt == 2)
		{
			if (rowOffset != 0)
			{
				removeRequest(pendingRequest);
				visibleRows = 10;
				// The new start is 10 rows before the first visible row, floored at 0. Example:
				// first row 25 gives 15, and first row 6 gives 0.
				rowOffset = dataTable.getFirstRow() - visibleRows > 0 ? dataTable.getFirstRow() - visibleRows : 0;
				if (screenId == 2601)
					requestFundList(false);
				else if (screenId == 2602)
					requestCurrencyFundList(false);
				else if ((screenId == 4059) || (screenId == 4060) || (screenId == 4048)
						|| (screenId == 4049))
					requestStockList();
			}
		}
		else if ((paramInt == 3) && (dataTable.getRows() != null) && (dataTable.hasMoreRows()))
		{
			removeRequest(pendingRequest);
			// Forward paging starts just after the last loaded row. Example: last row 49 gives 50.
			rowOffset = (dataTable.getLastRow() + 1);
			visibleRows = 10;
			if (screenId == 2601)
				requestFundList(false);
			else if (screenId == 2602)
				requestCurrencyFundList(false);
			else if ((screenId == 4059) || (screenId == 4060) || (screenId == 4048)
					|| (screenId == 4049))
				requestStockList();
		}
	}

	/**
	 * Android reports portrait as 1 and landscape as 2, so orientationMode becomes 0 or 1.
	 * Metrics, bitmaps and rects are rebuilt in that order because onPostInit reads the new screen
	 * sizes. The bars and the 2611 strip are then shown or dropped, and the table is re-laid out.
	 */
	@Override
	public void onConfigurationChanged(Configuration paramConfiguration)
	{
		super.onConfigurationChanged(paramConfiguration);
		orientationMode = (paramConfiguration.orientation - 1);
		Logger2.log("orientation = " + orientationMode);
		initScreenMetrics();
		onPreInit();
		onPostInit();
		hidePopup();
		if (paramConfiguration.orientation == 1)
		{
			// 0 and 4 are the standard View visibility values VISIBLE and INVISIBLE.
			bottomButton.setVisibility(0);
			taskBar.setVisibility(0);
			if (screenId == 2611)
			{
				quoteInfoView.setBounds(AppGlobals.rectLeft);
				chartContainer.setVisibility(0);
				// A fresh strip is created because landscape set the old one to null and removed
				// it from the container.
				trendChart = new ScreenMenu(this);
				trendChart.enableHighlight();
				trendChart.setSelectedIndex(0);
				chartContainer.addView(trendChart);
			}
		}
		else
		{
			bottomButton.setVisibility(4);
			taskBar.setVisibility(4);
			if (screenId == 2611)
			{
				quoteInfoView.setBounds(AppGlobals.rectLeft);
				trendChart = null;
				chartContainer.removeAllViews();
				chartContainer.setVisibility(4);
			}
		}
		if (screenId != 2611)
		{
			RelativeLayout.LayoutParams localLayoutParams;
			// Detail tables use rectRight; the fund lists and exchange tabs use tableRect and
			// switch between 4 and 5 columns.
			if ((screenId != 2601) && (screenId != 2602) && (screenId != 4048) && (screenId != 4049)
					&& (screenId != 4059) && (screenId != 4060))
			{
				localLayoutParams = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
				localLayoutParams.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
				// The view rect is given alongside the layout params, so the table's drawing area
				// matches its new size.
				dataTable.setViewRect(AppGlobals.tableRect);
			}
			else
			{
				localLayoutParams = new RelativeLayout.LayoutParams(tableRect.width, tableRect.height);
				localLayoutParams.setMargins(tableRect.x, tableRect.y, 0, 0);
				if (orientationMode == 0)
					dataTable.setColumnCount(4);
				else
					dataTable.setColumnCount(5);
				dataTable.setViewRect(tableRect);
			}
			dataTable.setLayoutParams(localLayoutParams);
			dataTable.resetScrollY();
			dataTable.updateLayout();
			dataTable.updateScrollRange();
			// the detail screens have no tab selector
			if (tabSelector != null)
				tabSelector.layoutAt(AppGlobals.dropdownRect);
		}
	}

	/**
	 * Records the key and then handles it. Back (4) closes the two list screens and rebuilds a
	 * list screen from any other variant; menu (82) opens the popup; search (84) opens stock
	 * search. Any other key goes to the chart on 2611. The method returns false on every path.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		Logger2.log("keyCode=" + paramInt);
		this.lastKeyCode = paramInt;
		switch (lastKeyCode)
		{
		case 4:
			switch (screenId)
			{
			case 2601:
			case 2602:
				// The screen is removed from the shared window stack before finish, so the stack
				// no longer holds a finished activity.
				AppGlobals.windowStack.removeElement(this);
				finish();
				return false;
			default:
				if (this.isStock)
				{
					initScreen(2601, true);
					return false;
				}
				initScreen(2602, false);
				return false;
			}
		case 82:
			showPopup();
			break;
		case 84:
			openScreen(SearchStockScreen.class);
			break;
		default:
			if ((screenId == 2611) && (quoteInfoView != null))
				quoteInfoView.onKey(paramInt);
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
	{
		this.lastKeyCode = 0;
		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	/**
	 * The saved screenId is what initViews reads back from savedState.
	 */
	@Override
	protected void onSaveInstanceState(Bundle paramBundle)
	{
		super.onSaveInstanceState(paramBundle);
		paramBundle.putInt("screenId", screenId);
	}

	/**
	 * Only screen 2611 routes touches. Down (0) and up (1) go to both the chart and the trend
	 * strip, while move (2) goes to the chart only. The event is reported as consumed on every
	 * screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		if (screenId == 2611)
		{
			int i = paramMotionEvent.getAction();
			int j = (int) paramMotionEvent.getX();
			int k = (int) paramMotionEvent.getY();
			int x = j + 0;
			// Touch y is shifted by AppGlobals.contentTop before reaching the chart views; x is
			// unchanged.
			int y = k - AppGlobals.contentTop;
			switch (i)
			{
			case 0:
				if ((screenId == 2611) && (quoteInfoView != null))
					quoteInfoView.onTouch(x, y);
				if ((screenId == 2611) && (trendChart != null))
					trendChart.onTouch(x, y);
				break;
			case 1:
				if ((screenId == 2611) && (quoteInfoView != null))
					quoteInfoView.onPress(x, y);
				if ((screenId == 2611) && (trendChart != null))
					trendChart.onPress(x, y);
				break;
			case 2:
				if ((screenId == 2611) && (quoteInfoView != null))
					quoteInfoView.onDrag(x, y);
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	public final void onMenuItemSelected(int paramInt)
	{
	}

	/**
	 * Opens the row the user selected. The row key becomes titleText and column 0 becomes
	 * subtitle; later detail requests and FundTextScreen read these two fields. Exchange tabs open
	 * MinuteScreen and the other screens open FundTabHost, each with the code and the name.
	 */
	@Override
	public final void prepareData()
	{
		Vector<String> localVector = dataTable.getRowKeys();
		if (localVector != null)
		{
			int i = dataTable.getSelectedRow();
			int j = localVector.size();
			// A selection outside the key list, including -1, opens nothing.
			if ((i >= 0) && (i < j))
			{
				this.titleText = localVector.elementAt(i);
				this.subtitle = ((String[]) dataTable.getRows().elementAt(i))[0];
				String code = this.titleText;
				String name = this.subtitle;
				Intent intent;
				if (isIndexFund())
					intent = new Intent(this, MinuteScreen.class);
				else
					intent = new Intent(this, FundTabHost.class);
				Bundle localBundle = new Bundle();
				localBundle.putString("code", code);
				localBundle.putString("name", name);
				intent.putExtras(localBundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * True when the selected tab is one of the four exchange labels, false for the first two tabs.
	 * If reading the label throws, for example on a detail screen built without a dropdown, the
	 * result is false and the exception is logged.
	 */
	private boolean isIndexFund()
	{
		boolean result = false;
		try
		{
			String str = tabSelector.getSelectedText();
			if (!str.equals("上证基金") && !str.equals("深证基金") && !str.equals("ETF基金")
					&& !str.equals("LOF基金"))
				return result;
			result = true;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		return result;
	}
}
