/*
 * Runs the candlestick screen for one stock. initViews reads the extras, builds the chart, the sub
 * menu and, in portrait only, the menu bar, and sends the first request. onWindowFocusChanged lays
 * them out once the frame has a height. handleData passes the 2939, 2940 and 2944 replies to the
 * chart. A change of period, stock or indicator resets the chart and resends the request. The
 * static sourceScreen links this screen to the MinuteScreen that opened it, which gets this screen
 * at creation and null on release.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.KlineChart;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.ctrl.SubMenuCtrl;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.melnero.ydzq.R;

/**
 * Candlestick history of one stock: a KlineChart over the sub menu (周期, 指标, 决策 from
 * AppGlobals.rowHistory rows 4, 3 and 2) and, in portrait, the K-line StockMenuBar (type 1). The
 * extras read are "code", "name", "isStock" and "type": type 1 to 5 opens on 决策 panel tab
 * type - 1, anything else on VOL (tab 5). The screen it was opened from is kept in sourceScreen
 * for going back; the chart asks that minute screen whether the stock is HK-through or a fund.
 */
public class KlineScreen extends WindowsManager {
	/**
	 * A static shared by all instances: initViews reads it and releaseResources clears it.
	 */
	private static WindowsManager sourceScreen;
	/** KlineChart period codes by 周期 menu position: 1, 5, 15, 30 and 60 minutes, day, week, month. */
	private static final int[] PERIOD_CODES = {1, 2, 3, 4, 5, 7, 8, 9};
	private FrameLayout chartFrame;
	private KlineChart chart;
	private StockMenuBar menuBar;
	private SubMenuCtrl subMenu;
	/**
	 * Top of the menu bar in frame pixels, set in onWindowFocusChanged; touches at or below it go
	 * to the menu bar.
	 */
	private int menuTop;
	private int isStock;
	/**
	 * Tabs 0 to 4 are the 决策 items (chart types 9 to 13) and tabs 5 to 13 the 指标 items (chart
	 * types 0 to 8).
	 */
	private int panelTab;
	/**
	 * Starts at 7, the day period, so the first request asks for daily bars; codes below 7 are
	 * intraday.
	 */
	private int period = 7;
	private int viewMode;
	/**
	 * 复权 mode picked in the dialog (0 to 2); every 2944 reply is passed to setKlineData with it.
	 */
	private int adjustMode;
	/**
	 * Price decimals from the latest 2939 reply, 0 until one arrives.
	 */
	private int decimals;
	/**
	 * True from initViews until the first focus gain has done the layout, so the layout runs only
	 * once.
	 */
	private boolean layoutPending;

	public static WindowsManager getSourceScreen() {
		return sourceScreen;
	}

	public static void setSourceScreen(WindowsManager screen) {
		sourceScreen = screen;
	}

	@Override
	public final void initViews() {
		// Every Request2 this screen sends is tagged with this id.
		this.screenId = 2100;
		Bundle extras = getIntent().getExtras();
		this.titleText = extras.getString("code");
		this.subtitle = extras.getString("name");
		this.isStock = extras.getInt("isStock");
		int type = extras.getInt("type");
		// type 3 opens tab 2; 0, 6 or a missing extra (getInt gives 0) opens tab 5, VOL.
		this.panelTab = type >= 1 && type <= 5 ? type - 1 : 5;
		setContentView(R.layout.kline_layout);
		setFatherLayout(findViewById(R.id.kline_root));
		this.chartFrame = (FrameLayout) findViewById(R.id.kline_chart);
		this.chart = new KlineChart(this);
		this.chart.setCodeAndName(this.titleText, this.subtitle);
		this.chart.setPeriod(this.period);
		// The sub menu reads its rows from AppGlobals.rowHistory, so the static lists are built
		// first if nothing has filled them yet.
		if (AppGlobals.rowHistory.isEmpty()) {
			InitScreen.initStaticLists();
		}
		// Sub menu positions 0, 1 and 2 map to rowHistory rows 4, 3 and 2, which is why
		// setPanelMode takes 1 for 指标 and 2 for 决策.
		this.subMenu = new SubMenuCtrl(this, new int[] {4, 3, 2}, 0);
		this.subMenu.bindViews((LinearLayout) findViewById(R.id.kline_submenu),
				(FrameLayout) findViewById(R.id.kline_submenu_tabs), (Gallery) findViewById(R.id.kline_submenu_items));
		// Outside portrait, menuBar stays null, and every later use checks for that.
		if (this.orientationMode == 0) {
			this.menuBar = new StockMenuBar(this, 1, this.isStock);
			this.menuBar.setSelectedItem(1);
			this.menuBar.activate();
		}
		// The minute screen that opened this one reuses it through setKlineScreen until it closes.
		if (sourceScreen instanceof MinuteScreen) {
			((MinuteScreen) sourceScreen).setKlineScreen(this);
		}
		this.layoutPending = true;
		// The request goes out before the layout, so bars can arrive while the chart still has no
		// bounds.
		sendKlineRequest();
	}

	/**
	 * Loads the scroll arrows the chart draws and, when no minute screen loaded them before, the
	 * price backgrounds and the menu bar icons.
	 */
	@Override
	public final void onPreInit() {
		// Each group is loaded only when its first slot is null, because these AppGlobals slots
		// are shared with other screens.
		float scale = AppGlobals.wideScale / AppGlobals.density;
		if (AppGlobals.scrollLeftIcon == null) {
			AppGlobals.scrollLeftIcon = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.tbl_arrow_left, scale, scale);
			AppGlobals.scrollRightIcon = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.tbl_arrow_right, scale, scale);
		}
		if (AppGlobals.headerBackground == null) {
			AppGlobals.headerBackground = BitmapLoader.loadDrawable(getResources(), R.drawable.shape03);
			AppGlobals.upPriceBackground = BitmapLoader.loadDrawable(getResources(), R.drawable.shape04);
			AppGlobals.downPriceBackground = BitmapLoader.loadDrawable(getResources(), R.drawable.shape05);
			AppGlobals.flatPriceBackground = BitmapLoader.loadDrawable(getResources(), R.drawable.shape06);
		}
		// The menu bar images are needed only in portrait, where the bar exists.
		if (this.orientationMode == 0 && AppGlobals.bmpUncheck == null) {
			AppGlobals.bmpUncheck = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.upermenubar,
					AppGlobals.scaleX / AppGlobals.density, AppGlobals.layoutScale / AppGlobals.density);
			AppGlobals.bmpFrames[11] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.fs, scale, scale);
			AppGlobals.bmpFrames[12] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.zjlx, scale, scale);
			AppGlobals.bmpFrames[13] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.kline, scale, scale);
			AppGlobals.bmpFrames[14] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.zx, scale, scale);
			AppGlobals.bmpFrames[15] = BitmapLoader.loadScaledBitmap(getResources(), R.drawable.cx, scale, scale);
		}
	}

	/**
	 * The chart, the sub menu and the menu bar share the frame's height: the menu bar at the
	 * bottom, the sub menu above it and the chart over the rest.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus returns many times, but the first gain clears layoutPending, so this block runs
		// once.
		if (hasFocus && this.layoutPending) {
			this.layoutPending = false;
			int width = AppGlobals.screenWidth;
			// The sub menu height is 30% of layoutPercent: 200 gives 60 pixels.
			int subHeight = AppGlobals.layoutPercent * 30 / 100;
			// The frame's height is known only after layout, which is why this waits for focus.
			this.menuTop = this.chartFrame.getHeight();
			// The chart is added only now, since it cannot draw before it has bounds.
			this.chartFrame.addView(this.chart);
			if (this.menuBar != null) {
				this.menuTop -= this.menuBar.height;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, this.menuBar.height);
				params.topMargin = this.menuTop;
				this.chartFrame.addView(this.menuBar, params);
			}
			// A frame 800 high, a menu bar 80 high and a sub menu 60 high give menuTop 720 and a
			// chart 660 high, with the sub menu from y 660 to 720.
			int chartHeight = this.menuTop - subHeight;
			this.chart.setBounds(new Rect2(0, 0, width, chartHeight));
			// Bars that arrived before the layout are scrolled into the new width.
			this.chart.resetScroll();
			// The same intraday rule as switchChartPeriod, applied here to the starting period.
			this.chart.setUseDateText(this.period < 7);
			this.subMenu.setBounds(new Rect2(0, chartHeight, width, subHeight));
			this.subMenu.setVisible(true);
			loadPanelTab(this.panelTab);
			// Tabs below 5 are 决策 items (position 2, item = tab) and the others 指标 items (position
			// 1, item = tab - 5): tab 7 selects 指标 item 2.
			setPanelMode(this.panelTab < 5 ? 2 : 1);
			setTitleMode(this.panelTab < 5 ? this.panelTab : this.panelTab - 5);
		}
	}

	/**
	 * 2939 and 2940 give the name, decimals and latest prices, 2944 the bars. The 2944 frame is the
	 * one the cloud screens send: code, period, 0 and the bar count. The request is also cached, so
	 * it is sent again every AppGlobals.timeKline seconds.
	 */
	private void sendKlineRequest() {
		// All three frames go out in one request for the current titleText and period.
		RequestFrame[] frames = new RequestFrame[3];
		frames[0] = new RequestFrame(2939);
		frames[0].writeString(this.titleText);
		frames[1] = new RequestFrame(2940);
		frames[1].writeString(this.titleText);
		frames[2] = new RequestFrame(2944);
		frames[2].writeString(this.titleText);
		frames[2].writeByte(this.period);
		// The short 0 sits between the period and the bar count, and KlineChart.getRequestCount
		// sets how many bars are asked for.
		frames[2].writeShort(0);
		frames[2].writeInt(KlineChart.getRequestCount());
		Request2 request = new Request2(frames, this.screenId);
		sendRequestAsync(request, true);
		sendRequest(request);
		// This is replaced on every period or stock switch, so the repeats follow the current code
		// and period.
		this.pendingRequest = request;
	}

	/**
	 * Called by the chart when it is scrolled past its oldest bar: the same 2944 frame followed by
	 * the oldest date held, before which the bars are wanted. The chart prepends them.
	 */
	public final void requestEarlierData() {
		RequestFrame frame = new RequestFrame(2944);
		frame.writeString(this.titleText);
		frame.writeByte(this.period);
		frame.writeShort(0);
		frame.writeInt(KlineChart.getRequestCount());
		// At least one bar must be held: getDateCodes().get(0) is the oldest date code.
		frame.writeInt(this.chart.getDateCodes().get(0).intValue());
		sendRequestAsync(new Request2(frame, this.screenId), false);
		frame.close();
	}

	@Override
	public final void handleData(Response response) {
		byte[] data = response.getResponse(2939);
		// Empty 2939 data is skipped just like missing data.
		if (data != null && data.length > 0) {
			PacketReader reader = new PacketReader(data);
			// A reply for another code (the one before a stock switch) is dropped.
			if (reader.readString().equals(this.titleText)) {
				this.subtitle = reader.readString();
				// Fields are read in wire order, and the unused ones (a byte, a short and two
				// ints) are read only to reach the next field that is used.
				reader.readByte();
				this.decimals = reader.readByte();
				reader.readShort();
				this.chart.setPreClose(reader.readInt());
				reader.readInt();
				reader.readInt();
				this.chart.setBaseVolume(reader.readInt());
				this.chart.setCodeAndName(this.titleText, this.subtitle);
			}
		}
		data = response.getResponse(2940);
		if (data != null) {
			PacketReader reader = new PacketReader(data);
			reader.readByte();
			this.chart.setCurrentPrice(reader.readInt());
			reader.readInt();
			// The first int is taken into a variable so that it is read from the stream before the
			// second int.
			int high = reader.readInt();
			this.chart.setRange(high, reader.readInt());
		}
		data = response.getResponse(2944);
		if (data != null) {
			// 2939 is handled earlier in this method, so decimals from a 2939 in the same response
			// already apply to these bars.
			this.chart.setKlineData(data, this.decimals, this.adjustMode);
			// A forced refresh (refreshIndicator) replaces the bars once; later replies merge again.
			this.chart.forceRefresh = false;
		}
		// One repaint per response, whatever frames it held.
		this.chart.postInvalidate();
	}

	@Override
	public final void onTimer() {
		// Only repaints; new data comes from the repeated request, not from here.
		this.chart.postInvalidate();
		if (this.menuBar != null) {
			this.menuBar.postInvalidate();
		}
	}

	@Override
	public final void handleException(Exception e) {
	}

	/**
	 * Lets the chart scroll again after an earlier-data request that got no answer.
	 */
	public final void onNetworkError() {
		this.chart.readingData = false;
	}

	@Override
	public final void releaseResources() {
		// Unregisters from the minute screen before dropping the static link, so the minute screen
		// does not reuse a closed screen.
		if (sourceScreen instanceof MinuteScreen) {
			((MinuteScreen) sourceScreen).setKlineScreen(null);
		}
		sourceScreen = null;
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void onMenuItemSelected(int id) {
	}

	/**
	 * Touch y is shifted by AppGlobals.contentTop as in MinuteScreen. The menu bar draws from its own
	 * top, so its touches are moved up by menuTop.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY() - AppGlobals.contentTop;
		// Before the first layout the chart has no bounds, so touches are consumed and ignored.
		if (this.chart.bounds == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press is routed by region: the chart first, then the sub menu, then the menu bar
			// from menuTop down.
			if (this.chart.bounds.contains(x, y)) {
				this.chart.onTouch(x, y);
			} else if (this.subMenu.bounds.contains(x, y)) {
				this.subMenu.handleClick(x, y);
			} else if (this.menuBar != null && y >= this.menuTop) {
				this.menuBar.onTouch(x, y - this.menuTop);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Drags are handled only inside the chart; moves elsewhere are dropped.
			if (this.chart.bounds.contains(x, y)) {
				this.chart.onDrag(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (this.chart.bounds.contains(x, y)) {
				// A lift inside the chart calls onPress and then onRelease, in that order.
				this.chart.onPress(x, y);
				this.chart.onRelease(x, y);
			} else if (this.menuBar != null && y >= this.menuTop) {
				this.menuBar.onPress(x, y - this.menuTop);
			}
			break;
		default:
			break;
		}
		// Every touch event is consumed, so the base class never receives one.
		return true;
	}

	/**
	 * The D-pad keys (19 to 23) go to the chart.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 19 to 23 are KEYCODE_DPAD_UP, DOWN, LEFT, RIGHT and CENTER; other keys, such as back, go
		// to WindowsManager.
		if (keyCode >= 19 && keyCode <= 23) {
			this.chart.onKey(keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final void loadPanelTab(int tab) {
		this.panelTab = tab;
		// Tab 4 gives chart type 13, tab 5 (VOL) gives type 0 and tab 8 gives type 3.
		this.chart.setChartType(tab < 5 ? tab + 9 : tab - 5);
		this.chart.postInvalidate();
	}

	/**
	 * The 决策 tab 买卖点 (buy and sell points).
	 */
	public final void showTradeKline() {
		loadPanelTab(4);
	}

	public final void switchChartPeriod(int position) {
		// position comes from the 周期 menu: position 6 gives code 8, the week in the table above.
		this.period = PERIOD_CODES[position];
		this.chart.setPeriod(this.period);
		// Intraday bars carry a packed date and time instead of YYYYMMDD.
		this.chart.setUseDateText(this.period < 7);
		// Bars of the old period are cleared before the new request so that the two periods never
		// mix.
		this.chart.clearData();
		sendKlineRequest();
	}

	public final int getChartPeriod() {
		return this.period;
	}

	/**
	 * Non-zero while an indicator other than VOL is shown.
	 */
	public final int getKlineFlag() {
		return this.chart.getChartType();
	}

	/**
	 * The row of AppGlobals.rowHistory the sub menu shows: 4 周期, 3 指标 or 2 决策.
	 */
	public final int getSelectedFlag() {
		// Maps the current sub menu position back through the {4, 3, 2} array built in initViews:
		// position 1 gives row 3.
		return this.subMenu.getMenuItems()[this.subMenu.getMenuIndex()];
	}

	/**
	 * Selects the sub menu tab at this position: 1 指标, 2 决策.
	 */
	public final void setPanelMode(int position) {
		this.subMenu.setMenuIndex(position);
		this.subMenu.refresh();
	}

	/**
	 * Marks the item at this position in the sub menu tab shown.
	 */
	public final void setTitleMode(int position) {
		this.subMenu.setSubIndex(position);
	}

	public final void switchViewMode(int mode) {
		this.viewMode = mode;
	}

	public final int getViewMode() {
		return this.viewMode;
	}

	/**
	 * Resets zoom and scroll; the next bars replace the ones held.
	 */
	public final void refreshIndicator() {
		this.chart.resetView();
	}

	/**
	 * Steps through AppGlobals.stockCodeList as MinuteScreen.switchStock does, 0 forward and any
	 * other value back, and shows the K-line of that code here.
	 */
	public final void switchStockInList(int direction) {
		// A null list, or a list with a single code, leaves everything as it is.
		if (AppGlobals.stockCodeList == null || AppGlobals.stockCodeList.length <= 1) {
			return;
		}
		int count = AppGlobals.stockCodeList.length;
		if (direction == 0) {
			// The index wraps both ways: with 5 codes, index 4 steps forward to 0 and index 0
			// steps back to 4; adding count first keeps the remainder non-negative.
			AppGlobals.selectedStockIndex = (AppGlobals.selectedStockIndex + 1) % count;
		} else {
			AppGlobals.selectedStockIndex = (AppGlobals.selectedStockIndex + count - 1) % count;
		}
		this.titleText = AppGlobals.stockCodeList[AppGlobals.selectedStockIndex];
		// The name stays empty until the 2939 reply for the new code fills it in.
		this.subtitle = "";
		this.chart.setCodeAndName(this.titleText, this.subtitle);
		this.chart.clearData();
		sendKlineRequest();
	}

	/**
	 * 复权 choice: 0 不复权, 1 前复权, 2 后复权; onScrolled gets the position picked.
	 */
	public final void showAdjustDialog() {
		showChoiceDialog("复权", new String[] {getString(R.string.noexright), getString(R.string.exrightprevious),
				getString(R.string.exrightnext)});
	}

	@Override
	public final void onScrolled(int position) {
		// adjustMode is stored for later 2944 replies, while reloadIndicators applies the choice
		// to the bars already held.
		this.adjustMode = position;
		this.chart.reloadIndicators(position);
		this.chart.postInvalidate();
	}

	/**
	 * Brings the minute screen forward and keeps this screen for MinuteScreen.openKline to reuse.
	 */
	public final void returnToMinute() {
		// This brings the existing minute screen forward instead of starting a new one, and leaves
		// this screen in the stack.
		Intent intent = new Intent(this, MinuteScreen.class);
		// 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT.
		intent.setFlags(131072);
		startActivity(intent);
	}

	/**
	 * The 分时 tab: back to the source minute screen, or a new one for this code when there is none.
	 */
	public final void openMinuteScreen() {
		if (sourceScreen instanceof MinuteScreen) {
			returnToMinute();
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("code", this.titleText);
			bundle.putString("name", this.subtitle);
			openScreenWithExtras(MinuteScreen.class, bundle);
			// After opening a new minute screen this screen finishes, since there is no source
			// screen to go back to.
			finish();
		}
	}

	/**
	 * Closes this screen together with the minute screen it came from.
	 */
	public final void closeToMinute() {
		// The minute screen is told to return to its list first, and then this screen finishes.
		if (sourceScreen instanceof MinuteScreen) {
			((MinuteScreen) sourceScreen).returnToList();
		}
		finish();
	}

	/**
	 * The sub menu hides the options popup when one of its items is picked.
	 */
	public final void hideMenu() {
		hidePopup();
	}
}
