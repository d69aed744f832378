/*
 * Shows a sortable, paged table of stocks with money-flow columns for one of nine tabs, each of
 * which is its own screen id. initViews maps the screen id to a tab index and sends the first
 * request through sendRequest. handleData decodes each reply into table rows and keeps per-row
 * codes, markets and numeric sort keys. After a scroll it sends a follow-up request for the
 * table's visible window. Column taps (onItemChanged), heartbeat ticks (onHeartbeatTick) and tab
 * changes (onStateChanged) change scrollPos, pageSize or the sort settings and request again. The
 * loading overlay is added in onReady and removed in onDataReady.
 */
package com.android.dazhihui.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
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
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class Level2RankingScreen extends WindowsManager {
	private BottomButton bottomButton;
	/**
	 * Set on each key press in onKeyDown and reset to 0 in onKeyUp.
	 */
	int lastKeyCode;
	/**
	 * There are eleven columns, indexed 0 to 10; handleData fills each index for every row, and
	 * the last column repeats the stock code.
	 */
	String[] columnNames = {
			"股票名称", "当日ddx", "当日ddy", "当日ddz", "60日ddx", "60日ddy", "10日飘红", "连续飘红", "最新",
			"涨幅%", "股票代码"                                     };

	/**
	 * Sort field id sent in ranking requests. initViews resets it to 0 on the recent-view and
	 * watch-list tabs; onItemChanged replaces it with the id mapped from the tapped column.
	 */
	private int sortType = 0x0a;

	private TaskBar taskBar;
	private TableLayout tableLayout;
	private RelativeLayout contentLayout;
	private MenuIconAdapter dataProvider = null;
	/**
	 * Passed to the table as its row-mark flags; the first entry is false and all the others are
	 * true.
	 */
	boolean[] columnVisible = { false, true, true, true, true, true, true, true, true, true };
	/**
	 * Holds one row per stock and one sort key per column, filled by handleData. onItemChanged
	 * bubble-sorts these rows and uses the tapped column index to pick the key.
	 */
	private long[][] numericValues = null;

	/**
	 * tabNamesFull, tabNamesShort, screenIds, fieldIds and requestModes each have nine entries and
	 * are indexed in parallel by screenIndex.
	 */
	private String[] tabNamesFull = { "最新浏览", "我的自选", "沪深Ａ股", "上证Ａ股", "上证Ｂ股",
			"深证Ａ股", "深证Ｂ股", "中小板块", "创业板块"                      };

	private String[] tabNamesShort = { "浏览", "自选", "沪深Ａ", "上证Ａ", "上证Ｂ", "深证Ａ",
			"深证Ｂ", "中小板", "创业板"                               };
	private DropdownPopup tabController;
	private int[] screenIds = { 4701, 4702, 4703, 4704, 4705, 4706, 4707, 4708,
			4709                                 };
	/**
	 * For ranking-mode tabs, this value is written as the request type, and handleData checks the
	 * reply type against it.
	 */
	private int[] fieldIds = { 0, 0, 0, 0x0b, 0x0c, 0x15, 0x16, 0x01, 0x19                    };
	// 3: recently viewed list, 2: own watch list, 1: market ranking
	private int[] requestModes = { 3, 2, 1, 1, 1, 1, 1, 1, 1        };
	/**
	 * stockCodes and stockMarkets line up with the rows of the last reply. onItemChanged reorders
	 * them together with numericValues.
	 */
	private String[] stockCodes = null;
	private int[] stockMarkets = null;
	/**
	 * Position of the current screen id in screenIds. It stays 0 if initViews finds no match.
	 */
	private int screenIndex = 0;
	/**
	 * Number of rows asked for in a ranking request. It starts as the global default, and the
	 * heartboard paging paths set it to 10.
	 */
	private int pageSize;
	private int itemTotal;
	/**
	 * scrollPos is the first row asked for; lastScrollPos is the first row of the last reply that
	 * was shown. handleData compares the two to tell a refresh from a scroll.
	 */
	private int scrollPos = 0;
	private int lastScrollPos = 0;
	/**
	 * Holds 0 or 1. It is sent as a byte and also passed to the table's sort mode.
	 */
	private byte sortDescending;
	/**
	 * Sets bits 15, 11 and 7, so the value is 0x8880. When the reply echoes bit 15, handleData
	 * reads one extra flag byte per row.
	 */
	private int requestFlag = 1 << 15 |
			1 << 11 | 1 << 7;
	/**
	 * True from onReady until onDataReady, so that onConfigurationChanged knows whether to lay the
	 * overlay out again.
	 */
	private boolean sampleVisible;
	private SampleView sampleView;

	/**
	 * Places the loading overlay just below the title bar. Its height is the screen height less
	 * the title, bottom and task bars. Width and height are swapped when orientationMode is not 0.
	 */
	private void layoutSampleView() {
		RelativeLayout.LayoutParams layout = null;
		int width = orientationMode == 0 ? AppGlobals.screenWidth
				: AppGlobals.screenHeight;
		int height = orientationMode == 0 ? AppGlobals.screenHeight
				: AppGlobals.screenWidth;
		height -= AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight;
		Rect2 rect = new Rect2(0, AppGlobals.titleBarHeight, width, height);
		layout = new RelativeLayout.LayoutParams(rect.width, rect.height);
		layout.setMargins(rect.x, rect.y, 0, 0);
		sampleView.setLayoutParams(layout);
	}

	/**
	 * Builds one request frame of type 2955, in one of three layouts. Modes 2 and 3 send the watch
	 * list or the pending code list after the reply type and flag. Mode 1 sends the field id,
	 * flag, sort field, direction, start row (scrollPos) and row count (pageSize).
	 */
	private void sendRequest(boolean showIngDiag) {
		// Pushes the direction to the table before the reply arrives, so the column header shows
		// the new order.
		this.tableLayout.setSortMode(this.sortDescending);
		RequestFrame[] requests = new RequestFrame[1];
		if (requestModes[this.screenIndex] == 2) {
			requests[0] = new RequestFrame(2955);
			requests[0].writeShort(107);
			requests[0].writeShort(this.requestFlag);
			requests[0].writeStringVector(AppGlobals.selfStocks);
		} else if (requestModes[this.screenIndex] == 3) {
			requests[0] = new RequestFrame(2955);
			requests[0].writeShort(106);
			requests[0].writeShort(this.requestFlag);
			requests[0].writeStringVector(AppGlobals.pendingCodes);
		} else {
			requests[0] = new RequestFrame(2955);
			requests[0].writeShort(this.fieldIds[this.screenIndex]);
			requests[0].writeShort(this.requestFlag);
			requests[0].writeByte(this.sortType);
			requests[0].writeByte(this.sortDescending);
			requests[0].writeShort(this.scrollPos);
			requests[0].writeShort(this.pageSize);
		}
		Request2 request = new Request2(requests, screenId);
		sendRequestAsync(request, showIngDiag);
	}

	@Override
	public final void reloadWithLoading() {
		// Registers this screen with the monitor first, so the cache check applies to it.
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			this.updateRequestTime();
			showLoadingView();
		} else {
			// Without the cmccVip flag nothing is sent and no loading view is shown.
			if (AppGlobals.cmccVip == 1) {
				this.tableLayout.setSortMode(this.sortDescending);
				RequestFrame[] requests = new RequestFrame[1];
				if (requestModes[this.screenIndex] == 2) {
					requests[0] = new RequestFrame(2955);
					requests[0].writeShort(107);
					requests[0].writeShort(this.requestFlag);
					requests[0].writeStringVector(AppGlobals.selfStocks);
				} else if (requestModes[this.screenIndex] == 3) {
					requests[0] = new RequestFrame(2955);
					requests[0].writeShort(106);
					requests[0].writeShort(this.requestFlag);
					requests[0].writeStringVector(AppGlobals.pendingCodes);
				} else {
					requests[0] = new RequestFrame(2955);
					requests[0].writeShort(this.fieldIds[this.screenIndex]);
					requests[0].writeShort(this.requestFlag);
					requests[0].writeByte(this.sortType);
					requests[0].writeByte(this.sortDescending);
					// Unlike sendRequest, this asks for the table's current window (first row and
					// row count) instead of scrollPos and pageSize, so a reload refreshes exactly
					// what is on screen.
					requests[0].writeShort(this.tableLayout.getFirstRow());
					requests[0].writeShort(this.tableLayout.getRowCount());
				}
				Request2 request = new Request2(requests, screenId);
				sendRequestAsync(request, false);
				showLoadingView();
			}
		}
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void initViews() {
		// A saved screenId takes precedence over the intent extra, which keeps the same tab after
		// the activity is recreated.
		screenId = getIntent().getExtras().getInt("screenId");
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		dataProvider = new MenuIconAdapter(this,
				2, MenuResources.shortMenuIconIds,
				MenuResources.shortMenuLabels);
		switch (screenId) {
		// Screen id 4700 builds no layout and sends no request; only the log call below runs.
		case 4700:
			break;
		default:
			// Stops at the first match. An id that matches nothing leaves screenIndex at 0, which
			// is ranking-request mode 3.
			for (int i = 0; i < this.screenIds.length; i++) {
				if (this.screenIds[i] == screenId) {
					this.screenIndex = i;
					break;
				}
			}
			this.scrollPos = 0;
			this.lastScrollPos = 0;
			this.screenId = screenId;
			this.setContentView(R.layout.level2_ranking_layout);
			this.contentLayout = ((RelativeLayout) this
					.findViewById(R.id.mainLayout));
			this.setFatherLayout(this.contentLayout);
			((CustomTitle) this.findViewById(R.id.curTitle))
					.setTitle(getString(R.string.level2_ranking));
			this.tableLayout = ((TableLayout) this
					.findViewById(R.id.seqTable__XXX));
			this.tableLayout.setColumnTitles(this.columnNames);
			this.tableLayout.setRowMarked(columnVisible);
			RelativeLayout.LayoutParams tableParams;
			tableParams = new RelativeLayout.LayoutParams(
					AppGlobals.tableRect.width, AppGlobals.tableRect.height);
			tableParams.setMargins(AppGlobals.tableRect.x,
					AppGlobals.tableRect.y, 0, 0);
			this.tableLayout.setLayoutParams(tableParams);
			// orientationMode 0 is portrait and gets 4 visible columns; otherwise the table shows
			// 5.
			if (orientationMode == 0) {
				this.tableLayout.setColumnCount(4);
			} else {
				this.tableLayout.setColumnCount(5);
			}
			// The recent-view and watch-list tabs keep every row and sort by field 0. Ranking tabs
			// are paged and start sorted by field 0x0a.
			if (screenId == this.screenIds[0]
					|| screenId == this.screenIds[1]) {
				this.tableLayout.setKeepAll((boolean) true);
				this.sortType = 0;
			} else {
				this.tableLayout.setKeepAll((boolean) false);
				this.sortType = 0x0a;
			}
			if (this.screenId == 4701 || this.screenId == 4702) {
				this.tableLayout.setClickedColumn(0);
			} else {
				this.tableLayout.setClickedColumn(1);
			}
			this.tableLayout.setRowHeight(AppGlobals.tableRowHeight);
			this.pageSize = AppGlobals.defaultPageSize;
			this.bottomButton = ((BottomButton) this
					.findViewById(R.id.bottom_bar));
			this.taskBar = ((TaskBar) this.findViewById(R.id.divider));
			LinearLayout leftLayout = (LinearLayout) this
					.findViewById(R.id.leftLayout);
			LinearLayout rightLayout = (LinearLayout) this
					.findViewById(R.id.rightLayout);
			if (AppGlobals.searchText == "A1680") {
				tabController = new DropdownPopup(this,
						tabNamesFull);
			} else {
				tabController = new DropdownPopup(this,
						tabNamesShort);
			}
			tabController.bind(leftLayout, rightLayout);
			tabController.layoutAt(AppGlobals.dropdownRect);
			tabController.reset();
			// Tab index comes straight from the id offset. For example, 4705 minus 4701 is 4,
			// which selects the fifth tab and its full name as the table title.
			int index = screenId - this.screenIds[0];
			String tabName = (String) this.tabNamesFull[index];
			this.tabController.select(index);
			this.tableLayout.setTitle(tabName);
			// In landscape the bottom buttons and task bar are hidden, matching
			// onConfigurationChanged.
			if (orientationMode != 0) {
				this.bottomButton.setVisibility(View.INVISIBLE);
				this.taskBar.setVisibility(View.INVISIBLE);
			}
			// The loading dialog is shown only when cmccVip is 1.
			if (AppGlobals.cmccVip == 1) {
				this.sendRequest(true);
			} else {
				this.sendRequest(false);
			}
			break;
		}
		Logger2.logEvent(
				"", 3002);
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleData(Response response) {
		try {
			// Only the 2955 payload is read; any other reply leaves data null and skips straight
			// to the time check below.
			byte[] data = response.getResponse(2955);
			if (data != null) {
				PacketReader reader = new PacketReader(data);
				// The header is the reply type, then the flag. A type that does not match the
				// current screen's mode (107, 106 or the field id) is dropped, and returning here
				// also skips the removeRequest at the end.
				int requestType = reader.readShort();
				int responseFlag = reader.readShort();
				if (requestModes[this.screenIndex] == 2) {
					if (requestType != 107) {
						return;
					}
				} else if (requestModes[this.screenIndex] == 3) {
					if (requestType != 106) {
						return;
					}
				} else {
					if (requestType != fieldIds[this.screenIndex]) {
						return;
					}
				}
				// itemTotal is the total size of the list on the server, and it becomes the
				// table's total row count. reqCount is the number of rows in this reply.
				this.itemTotal = reader.readShort();
				int reqCount = reader.readShort();
				String[][] cellText = new String[reqCount][this.columnNames.length];
				this.stockCodes = new String[reqCount];
				this.stockMarkets = new int[reqCount];
				int[][] textColors = new int[reqCount][this.columnNames.length];
				this.numericValues = new long[reqCount][this.columnNames.length];
				int[] stockTypes = new int[reqCount];
				boolean[] priority = new boolean[reqCount];
				// Index mapping, worked through: with reqCount 3, i goes 2, 1, 0 and the row index
				// abs(i - reqCount + 1) goes 0, 1, 2.
				int i = reqCount - 1;
				int first = this.scrollPos;
				int totalRecords = this.itemTotal;
				TableLayout.noOp();
				tableLayout.setTotalRows(itemTotal);
				// rows arrive in order; index counts up from 0
				for (; i >= 0; i--) {
					// Each row is read as: code, name, precision byte, type byte, six ints, an
					// extra short only for screen id 4714, a status byte, then the seven
					// money-flow values. This read order must match the server layout exactly.
					this.stockCodes[0 + Math.abs((int) (i - reqCount + 1))] = reader
							.readString();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][0] = reader
							.readString();
					// The name column is drawn orange and gets a sort key of 0; trade status 1
					// below turns it white.
					textColors[0 + Math.abs((int) (i - reqCount + 1))][0] = 0xffff9c00;
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][0] = 0;
					int precision = reader.readByte();
					int type = reader.readByte();
					stockTypes[0 + Math.abs((int) (i - reqCount + 1))] = type;
					int preClose = reader.readInt();
					int todayOpen = reader.readInt();
					int newPrice = reader.readInt();
					int upDown = reader.readInt();
					int changeRate = reader.readInt();
					int vol = reader.readInt();
					// The type byte is stored both as the row's stock type for the table and as
					// its market, which onItemChanged copies into pendingIds.
					this.stockMarkets[0 + Math.abs((int) (i - reqCount + 1))] = type;
					if (screenId == 4714) {
						reader.readShort();
					}
					int tradeStatus = reader.readByte();
					int priceColor = reader.readShort();

					// Columns 1 to 5 are formatted with 3 decimals; columns 6 and 7 hold plain
					// counts with 0 decimals. The raw value is kept as the sort key.
					cellText[0 + Math.abs((int) (i - reqCount + 1))][1] = NumberFormatter
							.formatPrice(priceColor, 3);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][1] = priceColor;
					// priceColor is reused as a scratch value. Columns 1–2 are read as shorts, 3–5
					// as signed ints and 6–7 as single bytes, in that order.
					priceColor = reader.readShort();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][2] = NumberFormatter
							.formatPrice(priceColor, 3);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][2] = priceColor;
					priceColor = reader.readInt();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][3] = NumberFormatter
							.formatPrice(priceColor, 3);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][3] = priceColor;
					priceColor = reader.readInt();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][4] = NumberFormatter
							.formatPrice(priceColor, 3);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][4] = priceColor;
					priceColor = reader.readInt();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][5] = NumberFormatter
							.formatPrice(priceColor, 3);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][5] = priceColor;
					priceColor = reader.readByte();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][6] = NumberFormatter
							.formatPrice(priceColor, 0);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][6] = priceColor;
					priceColor = reader.readByte();
					cellText[0 + Math.abs((int) (i - reqCount + 1))][7] = NumberFormatter
							.formatPrice(priceColor, 0);
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][7] = priceColor;
					boolean contained = false;
					// The flag byte is present only when bit 15 of the reply flag is set. Only its
					// lowest bit marks the row.
					if (((responseFlag >>> 15) & 0x01) != 0) {
						contained = ((reader.readByte() & 0x01) == 1);
					}
					priority[0 + Math.abs((int) (i - reqCount + 1))] = contained;
					// Columns 1 to 7 are drawn in grey.
					for (int k = 1; k < 8; k++) {
						textColors[0 + Math.abs((int) (i - reqCount + 1))][k] = 0xffc0c0c0;
					}
					// The latest price uses the row's own precision, and its colour comes from
					// comparing it with the previous close.
					cellText[0 + Math.abs((int) (i - reqCount + 1))][8] = NumberFormatter
							.formatPrice(newPrice, precision);
					textColors[0 + Math.abs((int) (i - reqCount + 1))][8] = NumberFormatter
							.upDownColor(newPrice, preClose);
					// The divisor is 10 to the power of the precision. For example, precision 2
					// gives 100.
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][8] = NumberFormatter
							.toSortValue(newPrice, (int) Math.pow(10.0,
									precision));
					cellText[0 + Math.abs((int) (i - reqCount + 1))][9] = NumberFormatter
							.formatChangePercent(newPrice, preClose);
					// The change-percent column reuses the price colour, so both rise and fall
					// together.
					textColors[0 + Math.abs((int) (i - reqCount + 1))][9] = textColors[0 + Math
							.abs((int) (i - reqCount + 1))][8];
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][9] = NumberFormatter
							.toSortValue(newPrice, preClose);
					if (tradeStatus == 1) {
						textColors[0 + Math.abs((int) (i - reqCount + 1))][0] = 0xffffffff;
					}
					cellText[0 + Math.abs((int) (i - reqCount + 1))][10] = this.stockCodes[0 + Math
							.abs((int) (i - reqCount + 1))];
					// The code column is yellow and sorts as 0.
					textColors[0 + Math.abs((int) (i - reqCount + 1))][10] = 0xffffff00;
					this.numericValues[0 + Math.abs((int) (i - reqCount + 1))][10] = 0;
				}
				this.tableLayout.setBaseRow(this.scrollPos);
				int needForward;
				// needForward is decided before the rows are added. It is 0 when the start row is
				// unchanged and the table already has rows, meaning an in-place refresh. Otherwise
				// it is 1, meaning a scroll or the first fill.
				if (this.scrollPos == this.lastScrollPos
						&& this.tableLayout.getRowCount() > 0) {
					needForward = 0;
				} else {
					needForward = 1;
				}
				this.tableLayout.addRowsFull(needForward, cellText, textColors,
						priority, stockTypes);
				this.tableLayout.clearLoading();
				if (this.scrollPos != this.lastScrollPos) {
					if (this.scrollPos > this.lastScrollPos) {
						// Moving forward shifts rows up only once the table holds at least 50
						// rows. Moving back shifts them down.
						if (this.tableLayout.getRowCount() >= 50) {
							this.tableLayout.shiftUpRows();
						}
					} else {
						this.tableLayout.shiftDownRows();
					}
				}
				// Recorded before the follow-up request, so the next reply for the same window
				// counts as a refresh.
				this.lastScrollPos = this.scrollPos;
				// After a scroll, asks again for the table's whole visible window using its first
				// row and row count.
				if (needForward == 1) {
					this.tableLayout.setSortMode(this.sortDescending);
					RequestFrame[] requests = new RequestFrame[1];
					if (requestModes[this.screenIndex] == 2) {
						requests[0] = new RequestFrame(2955);
						requests[0].writeShort(107);
						requests[0].writeShort(this.requestFlag);
						requests[0].writeStringVector(AppGlobals.selfStocks);
					} else if (requestModes[this.screenIndex] == 3) {
						requests[0] = new RequestFrame(2955);
						requests[0].writeShort(106);
						requests[0].writeShort(this.requestFlag);
						requests[0].writeStringVector(AppGlobals.pendingCodes);
					} else {
						requests[0] = new RequestFrame(2955);
						requests[0].writeShort(this.fieldIds[this.screenIndex]);
						requests[0].writeShort(this.requestFlag);
						requests[0].writeByte(this.sortType);
						requests[0].writeByte(this.sortDescending);
						requests[0].writeShort(this.tableLayout.getFirstRow());
						requests[0].writeShort(this.tableLayout.getRowCount());
					}
					Request2 request = new Request2(requests, screenId);
					sendRequest(request);
					// Kept so that removeRequest, here and in onHeartbeatTick, can take the last
					// follow-up out of the refresh cache.
					super.pendingRequest = request;
				}
				super.setTitle("资金流向");
			}
			// Server hours 9 to 15 return without removing the request, except 15 with serverMinute
			// 30 or more. For example, 12 returns, 8 removes, and 15 at minute 30 removes. This
			// check also runs when the reply held no 2955 data.
			if (AppGlobals.serverHour >= 9 && AppGlobals.serverHour <= 15
					&& !(AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
				return;
			}
			removeRequest(super.pendingRequest);
		} catch (Exception e) {
			// On a decoding failure the position falls back to the last shown one, so the next
			// page request starts from rows that are actually on screen.
			this.scrollPos = this.lastScrollPos;
			this.tableLayout.clearLoading();
			e.printStackTrace();
		}
	}

	@Override
	public final void handleException(Exception error) {
	}

	@Override
	public final void onPageChanged(int page) {
		Bundle params = new Bundle();
		switch (page) {
		// Pages 0 to 4 close the other activities and open another list screen with a fixed screen
		// id. Page 3 does this only if the access check passes. Page 5 shows dialog 0.
		case 0:
			params.putInt("screenId", 1110);
			this.finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, params);
			break;
		case 1:
			params.putInt("screenId", 4100);
			this.finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, params);
			break;
		case 2:
			params.putInt("screenId", 2601);
			params.putBoolean("isStock", true);
			this.finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, params);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
				this.finishOtherActivities();
				params = new Bundle();
				params.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, params);
			}
			break;
		case 4:
			this.finishOtherActivities();
			params = new Bundle();
			params.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, params);
			break;
		case 5:
			showDialog(0);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onPostInit() {
		// The task bar height is computed once, on first need. For example, a button 36 high at
		// scale 1.5 gives 36*1.5+4 = 58.
		if (AppGlobals.taskBarHeight == 0) {
			AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;
		}
		// The table fills the height left after the dropdown strip (layoutPercent*30/100), the
		// title bar and, in portrait, the bottom bar and task bar. For example, 800 - 30 - 60 - 40
		// - 50 = 620 with layoutPercent 100.
		if (orientationMode == 0) {
			AppGlobals.tableRect = new Rect2(0,
					AppGlobals.titleBarHeight,
					AppGlobals.screenWidth,
					AppGlobals.screenHeight
							- AppGlobals.layoutPercent
							* 30 / 100
							- AppGlobals.bottomBarHeight
							- AppGlobals.taskBarHeight
							- AppGlobals.titleBarHeight);
		} else {
			AppGlobals.tableRect = new Rect2(0,
					AppGlobals.titleBarHeight,
					AppGlobals.screenWidth,
					AppGlobals.screenHeight
							- AppGlobals.layoutPercent * 30 / 100
							- AppGlobals.titleBarHeight);
		}
		// The tab dropdown sits directly under the table and has the strip height taken off above.
		AppGlobals.dropdownRect = new Rect2(
				0,
				AppGlobals.tableRect.y + AppGlobals.tableRect.height,
				AppGlobals.screenWidth,
				AppGlobals.layoutPercent * 30 / 100);
	}

	@Override
	public final void onPreInit() {
	}

	@Override
	public final void onReady() {
		// Shows the loading image over the table, blocks table touches and locks portrait until
		// onDataReady.
		this.sampleVisible = true;
		if (this.sampleView == null) {
			this.sampleView = new SampleView(this);
			this.sampleView.setVisibility(0);
			this.contentLayout.addView(this.sampleView);
		} else {
			this.sampleView.setVisibility(0);
			// Removing and re-adding the view puts it last among the layout's children, so it
			// draws over the table.
			this.contentLayout.removeView(this.sampleView);
			this.contentLayout.addView(this.sampleView);
		}
		this.sampleView.setImage(R.drawable.normal_load);
		this.layoutSampleView();
		this.tableLayout.setTouchDisabled(true);
		setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public final void onDataReady() {
		// The overlay is removed and orientation and touch are restored only if it is still
		// visible. The flag is cleared in either case.
		if (this.sampleView != null && this.sampleView.getVisibility() == View.VISIBLE) {
			this.sampleView.setVisibility(View.GONE);
			this.contentLayout.removeView(this.sampleView);
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			this.tableLayout.setTouchDisabled(false);
		}
		this.sampleVisible = false;
	}

	@Override
	public final void onMenuItemSelected(int menuId) {
	}

	@Override
	public final void onStateChanged(int index) {
		// Choosing a different tab opens a new instance of this screen with that tab's id and
		// finishes this one. The global current-screen id follows only if it pointed at this
		// screen.
		if (screenId != this.screenIds[index]) {
			Bundle params = new Bundle();
			params.putInt("screenId", this.screenIds[index]);
			if (AppGlobals.currentScreenId == screenId) {
				AppGlobals.currentScreenId = this.screenIds[index];
			}
			openScreenWithExtras(Level2RankingScreen.class, params);
			finish();
		}
	}

	@Override
	public final void onHeartbeatTick(int interval) {
		switch (interval) {
		// Interval 2 pages backward, but only when not already at row 0. For example, first row 25
		// gives scrollPos 15, and first row 5 clamps to 0.
		case 2:
			if (this.scrollPos != 0) {
				// The pending follow-up is removed from the refresh cache before the new page is
				// asked for.
				removeRequest(super.pendingRequest);
				this.pageSize = 0x0a;
				this.scrollPos = this.tableLayout.getFirstRow() - this.pageSize > 0 ? this.tableLayout
						.getFirstRow() - this.pageSize
						: 0;
				this.sendRequest(false);
			}
			break;
		case 3:
			// Interval 3 pages forward from the row after the last one shown, while the table
			// reports more rows.
			if (this.tableLayout.getRows() != null && this.tableLayout.hasMoreRows()) {
				removeRequest(super.pendingRequest);
				this.scrollPos = this.tableLayout.getLastRow() + 1;
				this.pageSize = 0x0a;
				this.sendRequest(false);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onItemChanged(int itemId) {
		Logger2.log("seqtable id = " + itemId);
		// Tapping a column restarts from row 0 with the default page size.
		this.pageSize = AppGlobals.defaultPageSize;
		int sortId = 0;
		// Table columns 1 to 9 map to server sort fields. Column 8 (latest) maps to 0x04 and
		// column 9 (change) to 0x01. Any other column leaves sortId at 0.
		switch (itemId) {
		case 1:
			sortId = 0x0a;
			break;
		case 2:
			sortId = 0x0b;
			break;
		case 3:
			sortId = 0x0c;
			break;
		case 4:
			sortId = 0x0d;
			break;
		case 5:
			sortId = 0x0e;
			break;
		case 6:
			sortId = 0x0f;
			break;
		case 7:
			sortId = 0x10;
			break;
		case 8:
			sortId = 0x04;
			break;
		case 9:
			sortId = 0x01;
			break;
		}
		// tapping the same column again flips the direction
		if (sortId == this.sortType && this.sortDescending == 0) {
			this.sortDescending = 1;
		} else {
			this.sortDescending = 0;
		}
		this.sortType = sortId;
		int j;
		// The recent-view and watch-list tabs are not paged by the server, so the rows are
		// reordered locally. The new code order is written back to the list that sendRequest will
		// send.
		if ((screenId == 4701 || screenId == 4702) && this.numericValues != null) {
			if (screenId == 4701) {
				// For screen 4701, sortDescending 1 moves larger keys first. Codes and markets are
				// swapped along with the key rows, and the result replaces pendingCodes and
				// pendingIds.
				for (int i = 0; i < this.numericValues.length - 1; i++) {
					for (j = 0; j < this.numericValues.length - i - 1; j++) {
						if ((this.sortDescending == 1 && this.numericValues[j][itemId] < this.numericValues[j + 1][itemId])
								|| (this.sortDescending == 0 && this.numericValues[j][itemId] > this.numericValues[j + 1][itemId])) {
							long[] tempRow = this.numericValues[j];
							this.numericValues[j] = this.numericValues[j + 1];
							this.numericValues[j + 1] = tempRow;
							int tempMarket = this.stockMarkets[j];
							this.stockMarkets[j] = this.stockMarkets[j + 1];
							this.stockMarkets[j + 1] = tempMarket;
							String tempCode = this.stockCodes[j];
							this.stockCodes[j] = this.stockCodes[j + 1];
							this.stockCodes[j + 1] = tempCode;
						}
					}
				}
				AppGlobals.pendingCodes = new Vector<String>();
				for (int i = 0; i < this.stockCodes.length; i++) {
					AppGlobals.pendingCodes.add(this.stockCodes[i]);
				}
				AppGlobals.pendingIds = new Vector<Integer>();
				for (int i = 0; i < this.stockMarkets.length; i++) {
					AppGlobals.pendingIds.add(new Integer(
							this.stockMarkets[i]));
				}
			} else {
				// For screen 4702 the comparison sense is reversed relative to 4701. Only codes
				// are swapped, and the result replaces selfStocks.
				for (int i = 0; i < this.numericValues.length - 1; i++) {
					for (j = 0; j < this.numericValues.length - i - 1; j++) {
						if ((this.sortDescending == 0 && this.numericValues[j][itemId] < this.numericValues[j + 1][itemId])
								|| (this.sortDescending == 1 && this.numericValues[j][itemId] > this.numericValues[j + 1][itemId])) {
							long[] tempRow = this.numericValues[j];
							this.numericValues[j] = this.numericValues[j + 1];
							this.numericValues[j + 1] = tempRow;
							String tempCode = this.stockCodes[j];
							this.stockCodes[j] = this.stockCodes[j + 1];
							this.stockCodes[j + 1] = tempCode;
						}
					}
				}
				AppGlobals.selfStocks = new Vector<String>();
				for (int i = 0; i < this.stockCodes.length; i++) {
					AppGlobals.selfStocks.add(this.stockCodes[i]);
				}
			}
		}
		this.scrollPos = 0;
		this.lastScrollPos = 0;
		// The table is emptied and scrolled to the top before the re-request, so the reply is
		// treated as a fresh fill.
		this.tableLayout.resetScroll();
		this.tableLayout.clearRows();
		this.sendRequest(true);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Android reports portrait as 1 and landscape as 2, so this gives 0 for portrait and 1 for
		// landscape.
		orientationMode = configuration.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		this.initScreenMetrics();
		// The rectangles must be recomputed before the dropdown and table are laid out again
		// below, because both read them.
		this.onPostInit();
		this.hidePopup();
		if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.bottomButton.setVisibility(View.VISIBLE);
			this.taskBar.setVisibility(View.VISIBLE);
			this.tableLayout.setColumnCount(4);
			// The overlay is resized only in portrait, because onReady locks portrait while it is
			// showing.
			if (this.sampleVisible) {
				this.layoutSampleView();
			}
		} else {
			this.bottomButton.setVisibility(View.INVISIBLE);
			this.taskBar.setVisibility(View.INVISIBLE);
			this.tableLayout.setColumnCount(5);
		}
		this.tabController.layoutAt(AppGlobals.dropdownRect);
		RelativeLayout.LayoutParams layout;
		layout = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,
				AppGlobals.tableRect.height);
		layout.setMargins(AppGlobals.tableRect.x,
				AppGlobals.tableRect.y, 0, 0);
		this.tableLayout.setLayoutParams(layout);
		this.tableLayout.setViewRect(AppGlobals.tableRect);
		this.tableLayout.resetScroll();
		this.tableLayout.updateLayout();
		this.tableLayout.clearLoading();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		this.lastKeyCode = keyCode;
		// Back finishes the screen and drops it from the global window stack. Menu opens the
		// popup, and search opens the stock search screen. The method returns false for every key.
		if (this.lastKeyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			AppGlobals.windowStack.remove(this);
		} else {
			if (this.lastKeyCode == KeyEvent.KEYCODE_MENU) {
				this.showPopup();
			} else {
				if (this.lastKeyCode == KeyEvent.KEYCODE_SEARCH) {
					this.openScreen(SearchStockScreen.class);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger2.log("release=" + keyCode);
		this.lastKeyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity itself is consumed here.
		return true;
	}

	@Override
	public final void showPopup() {
		// The popup spans the screen width and is two menu items tall.
		this.setPopupConfig(AppGlobals.screenWidth, (AppGlobals.menuItemHeight * 2),
				this.dataProvider);
		super.showPopup();
	}

	@Override
	public final void prepareData() {
		// Nothing opens if there are no row keys or if the selected row is outside the list.
		Vector<String> curCodes = this.tableLayout.getRowKeys();
		if (curCodes != null) {
			int curStockPos = this.tableLayout.getSelectedRow();
			int count = curCodes.size();
			if (curStockPos >= 0 && curStockPos < count) {
				String stockCode = (String) curCodes.elementAt(curStockPos);
				// The name comes from column 0 of the selected row's text array.
				String stockName = ((String[]) this.tableLayout.getRows()
						.elementAt(curStockPos))[0];
				AppGlobals.selectedStockIndex = curStockPos;
				// The full list of row codes is copied into the global list, with the selected
				// index saved alongside it, before the minute screen is opened.
				AppGlobals.stockCodeList = new String[count];
				for (int i = 0; i < curCodes.size(); i++) {
					AppGlobals.stockCodeList[i] = (String) curCodes.elementAt(i);
				}
				Bundle params;
				params = new Bundle();
				params.putString("code", stockCode);
				params.putString("name", stockName);
				this.openScreenWithExtras(
						MinuteScreen.class, params);
				MinuteScreen.reserved();
			}
		}
	}

}
