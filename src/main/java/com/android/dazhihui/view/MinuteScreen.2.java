package com.android.dazhihui.view;
import android.graphics.Color;
import android.graphics.Path;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import cn.sharesdk.framework.PlatformActionListener;
import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.OrderStatView;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.ctrl.WebPanel;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.StockAnalysisLayout;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

/**
 * 分时线界面
 */
public class MinuteScreen extends WindowsManager implements Handler.Callback,
		AdapterView.OnItemClickListener, PlatformActionListener {

	// 屏幕主显示控制
	protected MinuteChartView chartCtrl; // 行情走势图控制器
	protected DetailController detailCtrl;
	private MenuIconAdapter buttonAdapter = null;

	private GuideMaskView chartPainter;
	private LinearLayout bottomLayout;
	private LinearLayout bottomLayout2;
	private FrameLayout chartFrame;
	private ListView listView; // 表格
	private MinuteTableAdapter listAdapter = null;
	private ScrollView scrollView;
	private WebView webView; // 网页显示
	private ProgressBar2 detailView;
	private WebPanel indicatorCtrl; // 网页调度器
	private OrderStatView headerView;

	private RelativeLayout rootLayout;
	private StockAnalysisLayout analysisLayout = null;
	private TableLayout dataTable; // 默认表格控件
	private TaskBar taskBar; // 底部状态条

	private boolean analysisPending;
	private boolean analysisHidden;
	private int pendingPage;
	private int pageType = 0;
	private int selectedIndex = 0;
	private int lastRequestType = 0;

	private String currentCode = "";
	private int requestVersion;
	private int lastRequestVersion;

	int marketType;

	String pageTitles[];
	String timeColumnNames[];
	String stockColumnNames[];
	String indexColumnNames[];
	private Rect2 listBounds;

	/**
	 * 计算各显示区域
	 */
	private void layoutRects() {
		// cursorRow is used as the full width and cursorCol as the height below. fullHeight adds
		// touchY, and the rects that span the whole height are built from it.
		int maxWidth = AppGlobals.cursorRow;
		int totalHeight = AppGlobals.cursorCol;
		int fullHeight = AppGlobals.touchY + totalHeight;

		int iconTop;
		if (AppGlobals.bmpUncheck != null) {
			iconTop = AppGlobals.bmpUncheck.getHeight();
		} else {
			iconTop = 0;
		}

		// Height left after the icon bitmap, iconIndex and menuIndex are taken off. For example,
		// fullHeight 800, icon 40, iconIndex 50 and menuIndex 60 leave 650.
		int height = fullHeight - iconTop - AppGlobals.iconIndex
				- AppGlobals.menuIndex;

		AppGlobals.rectHeader = new Rect2(0, 0, maxWidth, height);

		// The top rows shift down by iconTop + 1 + selectedTab. The +1 keeps the rect one pixel
		// below the icon bitmap.
		AppGlobals.rectIcon = new Rect2(0, iconTop + 1 + AppGlobals.selectedTab,
				maxWidth, AppGlobals.headerHeight * 38 / 100);
		AppGlobals.rectButtonA = new Rect2(0, iconTop + 1
				+ AppGlobals.selectedTab, maxWidth, height
				- AppGlobals.selectedTab);

		// orientationMode 0 stacks every rect under the icon and tab rows using the reduced
		// height. Any other value sizes them from fullHeight instead.
		if (orientationMode == 0) {
			AppGlobals.rectKeyboard = new Rect2(0, iconTop + 1,
					AppGlobals.fontSize * 190 / 100, height - 2);
			AppGlobals.rectTabs = new Rect2(0, iconTop + 1, maxWidth, height
					- 2);
			AppGlobals.rectSearch = new Rect2(0, AppGlobals.rectIcon.height + iconTop + 1,
					AppGlobals.fontSize * 190 / 100, height
							- AppGlobals.rectIcon.height - 2);
			AppGlobals.rectList = new Rect2(AppGlobals.fontSize * 192 / 100,
					AppGlobals.selectedTab + iconTop + 3,
					AppGlobals.fontSize * 128 / 100, height
							- AppGlobals.selectedTab - 4);
			AppGlobals.rectDetail = new Rect2(AppGlobals.fontSize * 192 / 100,
					AppGlobals.selectedTab + iconTop + AppGlobals.rectIcon.height + 2,
					AppGlobals.fontSize * 128 / 100, height
							- AppGlobals.selectedTab - AppGlobals.rectIcon.height
							- 3);
			AppGlobals.rectButtonB = new Rect2(0, AppGlobals.bmpUncheck.getHeight() + 1 + AppGlobals.selectedTab,
					maxWidth, height - AppGlobals.selectedTab);
			AppGlobals.rectMenu = AppGlobals.rectTabs;
			AppGlobals.rectChart = new Rect2(0, AppGlobals.selectedTab + iconTop
					+ AppGlobals.rectIcon.height + 2, maxWidth, height
					- AppGlobals.selectedTab - AppGlobals.rectIcon.height - 4);

			int cw = (int) (AppGlobals.offsetX * 192.0F);
			int ch = NumberFormatter.textHeight + 4;

			// Height is one header block plus six text rows and 8 px of padding. For example,
			// offsetX 1.5 gives cw 288, and textHeight 20 gives ch 24, so 288 + 6*24 + 8 = 440.
			listBounds = new Rect2(10, 10, maxWidth - 20, cw + (ch * 6 + 8));
		} else {
			AppGlobals.rectKeyboard = new Rect2(0, iconTop,
					AppGlobals.fontSize * 182 / 100, fullHeight - iconTop);
			AppGlobals.rectTabs = new Rect2(0, 0, maxWidth, fullHeight);
			AppGlobals.rectSearch = new Rect2(0, iconTop, AppGlobals.fontSize * 182 / 100,
					fullHeight - iconTop);

			AppGlobals.rectButtonB = new Rect2(0, 0, maxWidth, fullHeight);
			AppGlobals.rectList = new Rect2(AppGlobals.fontSize * 182 / 100,
					AppGlobals.headerHeight * 36 / 100 + iconTop, AppGlobals.fontSize * 138 / 100,
					fullHeight - iconTop - AppGlobals.selectedTab);
			AppGlobals.rectDetail = new Rect2(AppGlobals.fontSize * 182 / 100,
					AppGlobals.headerHeight * 36 / 100 + iconTop, AppGlobals.fontSize * 138 / 100,
					fullHeight - iconTop - AppGlobals.selectedTab);
			AppGlobals.rectChart = new Rect2(0, AppGlobals.headerHeight * 36 / 100,
					maxWidth, fullHeight - AppGlobals.selectedTab);
			AppGlobals.rectMenu = new Rect2(0, iconTop, maxWidth, fullHeight
					- iconTop);
		}

		AppGlobals.rectInfo = new Rect2(0, AppGlobals.selectedTab + iconTop + AppGlobals.rectIcon.height,
				maxWidth, height - AppGlobals.selectedTab
						- AppGlobals.rectIcon.height);
		AppGlobals.rectStatus = new Rect2(0, iconTop + AppGlobals.selectedTab,
				maxWidth, height - AppGlobals.selectedTab);

		if (chartPainter != null) {
			chartPainter.setupBitmaps();
			// taskBar must be set whenever chartPainter is, because its width shapes the notch in
			// the clip path.
			int w = taskBar.getBarWidth();
			// 设置裁剪区域：上方为图表区，下方为底部按钮栏
			Path paths[] = new Path[2];
			// The path has no moveTo, so it starts at (0,0). It outlines the chart area with a
			// notch at the bottom left, w wide and iconIndex tall, sitting just above the menu
			// strip.
			paths[0] = new Path();
			paths[0].lineTo(0, 0);
			paths[0].lineTo(maxWidth, 0);
			paths[0].lineTo(maxWidth, totalHeight - AppGlobals.menuIndex);
			paths[0].lineTo(w, totalHeight - AppGlobals.menuIndex);
			paths[0].lineTo(w, totalHeight - AppGlobals.menuIndex - AppGlobals.iconIndex);
			paths[0].lineTo(0, totalHeight - AppGlobals.menuIndex - AppGlobals.iconIndex);
			paths[0].lineTo(0, 0);
			paths[1] = new Path();
			// This outlines the bottom strip, menuIndex tall, across the full width. The first
			// segment runs down the left edge from the origin, so it adds no area.
			paths[1].lineTo(0, totalHeight - AppGlobals.menuIndex);
			paths[1].lineTo(maxWidth, totalHeight - AppGlobals.menuIndex);
			paths[1].lineTo(maxWidth, totalHeight);
			paths[1].lineTo(0, totalHeight);
			paths[1].lineTo(0, totalHeight - AppGlobals.menuIndex);
			chartPainter.setClipPaths(paths);
			int texth = chartPainter.getRotatedHeight();
			int textw = chartPainter.getRotatedWidth();
			int textSize = chartPainter.getTextSize();
			int cardh = chartPainter.getCardHeight();
			int cardw = chartPainter.getCardWidth();
			// 两张卡片与中间的旋转文字整体水平居中
			int sx = maxWidth - (cardw + cardh + texth + 8) >> 1;
			int points[][] = {
					{ sx + cardw + 4, totalHeight >> 1, textw, texth },
					{ w * 1 / 2, totalHeight - AppGlobals.menuIndex - AppGlobals.iconIndex - 20,
							textw, 20 } };
			// The shift again applies to the whole difference, so each card is centred vertically.
			// For example, (800 - 120) / 2 = 340.
			int shapes[][] = { { sx, totalHeight - cardh >> 1 },
					{ texth + (sx + cardw + 4) + 4, totalHeight - cardw >> 1 } };
			String texts[] = getResources().getStringArray(
					R.array.minute_pulse_text);
			// Only the first text is measured. It is centred under the first card, and the second
			// text is pinned 4 px from the left edge.
			int textw1 = BitmapLoader.textWidth(texts[0], textSize);
			int textPositions[][] = {
					{ maxWidth - textw1 >> 1, cardh + shapes[0][1] + 4 },
					{ 4, points[1][1] - textSize - 5 } };
			chartPainter.setRotatedPositions(points);
			chartPainter.setRotatedAngles(new int[] { 90, 145 });
			chartPainter.setTextPositions(textPositions);
			chartPainter.setTexts(texts);
			chartPainter.setBoxPositions(shapes);
			chartPainter.setBoxFlags(new int[] { 0, 90 });

			AppGlobals.scrollOffset = 1;
		}
	}

	/**
	 * 清空容器
	 */
	private void clearContainer() {
		// This must run before any view is re-added. analysisLayout is kept and added back to
		// rootLayout, and Android throws if a view that already has a parent is added again.
		chartFrame.removeAllViews();
		if (analysisLayout != null) {
			rootLayout.removeView(analysisLayout);
		}
	}

	/**
	 * 切换到走势图视图
	 */
	private void showChart() {
		clearContainer();
		// Auto refresh is switched off before the chart view is shown.
		setAutoRefresh(false);
		chartCtrl.setBounds(AppGlobals.rectKeyboard);
		detailCtrl.setBounds(AppGlobals.rectList);
		bottomLayout.setVisibility(View.GONE);
		chartFrame.addView(chartCtrl);
		chartFrame.addView(detailCtrl);
		scrollView.setVisibility(View.GONE);
		dataTable.setVisibility(View.GONE);
		webView.setVisibility(View.INVISIBLE);
		detailView.stop();
	}

	// 行情
	private void showStockView() {
		clearContainer();
		if (pageType == 0) {
			// 移到屏幕外隐藏
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			detailView.stop();

			// Both counters reset together whenever dataTable gets new columns, so the new table
			// starts with matching versions.
			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(stockColumnNames);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			layoutParams.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y,
					0, 0);
			dataTable.setLayoutParams(layoutParams);

			// This branch fixes the column count at 4. The other table branches keep whatever
			// count dataTable already has.
			dataTable.setColumnCount(4);
			String stockText = "指数贡献";

			dataTable.setTitle(stockText);

			chartFrame.addView(chartCtrl);
		} else if (pageType != 7 && pageType != 8 && pageType != 17) {
			analysisHidden = false;
			selectedIndex = 1;
			detailCtrl.setBounds(new Rect2(
					-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			// The layout is created once and reused. clearContainer detaches it first, so adding
			// it again here is allowed.
			if (analysisLayout == null)
				analysisLayout = new StockAnalysisLayout(this);
			rootLayout.addView(analysisLayout);
			RelativeLayout.LayoutParams layoutParamsbb2 = new RelativeLayout.LayoutParams(
					AppGlobals.rectChart.width, AppGlobals.rectChart.height);
			layoutParamsbb2.setMargins(AppGlobals.rectChart.x, AppGlobals.rectChart.y,
					0, 0);
			analysisLayout.setLayoutParams(layoutParamsbb2);
			// While an analysis is pending, the layout is attached but kept invisible, and
			// analysisHidden records that state.
			if (analysisPending) {
				analysisLayout.setVisibility(View.INVISIBLE);
				analysisHidden = true;
			}
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
			chartFrame.addView(chartCtrl);
		} else {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();

			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(timeColumnNames);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
					AppGlobals.rectStatus.width, AppGlobals.rectStatus.height);
			layoutParams2.setMargins(AppGlobals.rectStatus.x, AppGlobals.rectStatus.y, 0, 0);
			dataTable.setLayoutParams(layoutParams2);
			dataTable.setStarEnabled(false);

			// timeColumnNames must hold at least one entry, because its first name doubles as the
			// table title.
			dataTable.setTitle(timeColumnNames[0]);
			chartFrame.addView(chartCtrl);
		}
	}

	private void showListPage() {
		clearContainer();
		if (pageType == 0) {
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			chartFrame.addView(chartCtrl);

			RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			layoutParams5.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y, 0,
					0);
			scrollView.setVisibility(View.VISIBLE);
			bottomLayout2.setVisibility(View.VISIBLE);
			scrollView.setLayoutParams(layoutParams5);

			// The list, its adapter and the paging footer are built only once. Later calls reuse
			// them, so the footer is never added twice.
			if (listView == null) {
				listView = new ListView(this);
				listAdapter = new MinuteTableAdapter(this);
				listView.setOnItemClickListener(this);
				LinearLayout linearLayout5 = new LinearLayout(this);
				LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				Button mButton = new Button(this);
				mButton.setText("上一页");
				// layoutParams3 is one shared object with weight 1, so both buttons split the row
				// evenly.
				layoutParams3.weight = 1;
				mButton.setLayoutParams(layoutParams3);

				Button nButton = new Button(this);
				nButton.setText("下一页");
				layoutParams3.weight = 1;
				nButton.setLayoutParams(layoutParams3);

				linearLayout5.addView(mButton);
				linearLayout5.addView(nButton);
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(linearLayout5);
				}

				nButton.setOnClickListener(new MinuteThreeClickListener(this));

				mButton.setOnClickListener(new MinuteTwoClickListener(this));

			}

			FrameLayout.LayoutParams layoutParams7 = new FrameLayout.LayoutParams(
					AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
			bottomLayout2.setLayoutParams(layoutParams7);
			// listView is reused across calls and can have only one parent, so the container is
			// emptied before the list is added.
			bottomLayout2.removeAllViews();
			bottomLayout2.addView(listView);
			LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The list starts at listBounds.y, so layoutRects must have run first or listBounds is
			// null.
			layoutParams6.setMargins(0, listBounds.y, 0, 0);
			listView.setLayoutParams(layoutParams6);

		} else if (pageType == 8) {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.VISIBLE);
			webView.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.GONE);
			detailView.stop();

			requestVersion = 0;
			lastRequestVersion = 0;
			dataTable.setColumnTitles(indexColumnNames);
			dataTable.setRowMarked((boolean[]) null);

			RelativeLayout.LayoutParams layoutParams8;
			// In the other mode, the index table takes the whole cursorRow by cursorCol area and
			// the chart is hidden behind it.
			if (orientationMode == 0) {
				layoutParams8 = new RelativeLayout.LayoutParams(
						AppGlobals.rectStatus.width, AppGlobals.rectStatus.height);
				layoutParams8.setMargins(AppGlobals.rectStatus.x, AppGlobals.rectStatus.y, 0, 0);
				chartCtrl.setVisibility(View.VISIBLE);
			} else {
				layoutParams8 = new RelativeLayout.LayoutParams(AppGlobals.cursorRow,
						AppGlobals.cursorCol);
				chartCtrl.setVisibility(View.INVISIBLE);
			}
			dataTable.setLayoutParams(layoutParams8);
			dataTable.setStarEnabled(true);

			dataTable.setTitle(indexColumnNames[0]);
			chartFrame.addView(chartCtrl);
		} else if (pageType == 7 || pageType == 17) {
			// titleText is upper-cased and put into the URL path. Only orientationMode 0 shows the
			// page in the embedded WebView; other modes pass it to Logger2.openUrl.
			String upperCase = titleText;
			upperCase = upperCase.toUpperCase();
			currentCode = "http://news.example/wap/html/1//spsc/" + upperCase + "/1.html";
			Logger2.logEvent(titleText, 1070);
			if (orientationMode == 0) {
				detailCtrl
						.setBounds(new Rect2(-140, -140, 0, 0));
				chartCtrl.setBounds(AppGlobals.rectKeyboard);
				chartCtrl.setChartMode(6);
				chartFrame.addView(chartCtrl);
				scrollView.setVisibility(View.GONE);
				dataTable.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.GONE);
				detailView.start();
				indicatorCtrl = new WebPanel(this, webView,
						detailView, currentCode);
				indicatorCtrl.setLayout(AppGlobals.rectButtonA);
			} else {
				Logger2.openUrl(this, null, currentCode, null);
			}
		} else {
			selectedIndex = 5;
			detailCtrl.setSelection(selectedIndex);
			detailCtrl.setBounds(AppGlobals.rectDetail);
			chartCtrl.setChartMode(3);
			chartCtrl.setBounds(AppGlobals.rectSearch);
			bottomLayout.setVisibility(View.GONE);
			chartFrame.removeAllViews();
			// detailCtrl is added first, so chartCtrl draws above it in the FrameLayout.
			chartFrame.addView(detailCtrl);
			chartFrame.addView(chartCtrl);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
		}
	}

	private void showInfoPage() {
		clearContainer();
		if (pageType == 0 || pageType == 7 || pageType == 8 || pageType == 17) {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			chartFrame.addView(chartCtrl);
			bottomLayout.setVisibility(View.GONE);

			if (pageType == 0) {
				String str13 = "http://news.example/wap/news/news/qs/index.html?keytime="
						+ BitmapLoader.currentTimeKey();
				currentCode = str13;
			} else if (pageType == 7 || pageType == 8 || pageType == 17) {
				currentCode = "http://news.example/wap/html/1/market/"
						+ "indexqhtouch.html?keytime="
						+ BitmapLoader.currentTimeKey();
			} else {
				String gegu = titleText;
				String pre = "";
				if (AppGlobals.lastX == 0) {
					pre = "http://news.example/wap/news/stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index_gaoduan.html";
				} else {
					pre = "http://news.example/wap/html/1//stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index.html";
				}
				String str14 = pre + gegu
						+ "?keytime=" + BitmapLoader.currentTimeKey();
				currentCode = str14;
			}

			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			detailView.start();
			indicatorCtrl = new WebPanel(this, webView, detailView,
					currentCode);
			indicatorCtrl.setLayout(AppGlobals.rectButtonA);
		} else {
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			bottomLayout.setVisibility(View.GONE);
			// For marketType 2, a centred message replaces the order statistics list, placed below
			// the icon and tab rows.
			if (marketType == 2) {
				scrollView.setVisibility(View.GONE);
				TextView textView7 = new TextView(this);
				String hkStockText = getString(R.string.hkstock_function_msg);
				textView7.setText(hkStockText);
				textView7.setTextColor(Color.WHITE);
				int hkStockTextSize = AppGlobals.textWidthLimit;
				textView7.setTextSize(hkStockTextSize);
				FrameLayout.LayoutParams layoutParams11 = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				layoutParams11.gravity = Gravity.CENTER_HORIZONTAL;
				int hkT = AppGlobals.rectKeyboard.y + AppGlobals.rectIcon.height + AppGlobals.selectedTab;
				layoutParams11.setMargins(0, hkT, 0, 0);
				textView7.setLayoutParams(layoutParams11);
				chartFrame.addView(chartCtrl);
				chartFrame.addView(textView7);
			} else {
				RelativeLayout.LayoutParams layoutParams12 = new RelativeLayout.LayoutParams(
						AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
				layoutParams12.setMargins(AppGlobals.rectInfo.x, AppGlobals.rectInfo.y, 0, 0);
				scrollView.setVisibility(View.VISIBLE);
				bottomLayout2.setVisibility(View.VISIBLE);
				scrollView.setLayoutParams(layoutParams12);

				FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
						AppGlobals.rectInfo.width, AppGlobals.rectInfo.height);
				bottomLayout2.setLayoutParams(layoutParams3);
				bottomLayout2.removeAllViews();
				// A new OrderStatView is created on every call. The previous one was dropped by
				// removeAllViews.
				headerView = new OrderStatView(this);
				if (listView == null) {
					listView = new ListView(this);
					listAdapter = new MinuteTableAdapter(this);
				}
				bottomLayout2.addView(headerView);
				bottomLayout2.addView(listView);
				// The header takes listBounds for both its drawing bounds and its margins.
				headerView.setBounds(listBounds);
				LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(
						listBounds.width, listBounds.height);
				layoutParams13.setMargins(listBounds.x, listBounds.y, 0, 0);
				headerView.setLayoutParams(layoutParams13);
				LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				listView.setLayoutParams(layoutParams14);

				chartFrame.addView(chartCtrl);
			}
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.INVISIBLE);
			detailView.stop();
		}
	}

	/**
	 * Webview加载页面
	 */
	private void loadPageUrl() {
		Logger2.logEvent("", 3048);
		String upper = titleText;
		upper = upper.toUpperCase();
		bottomLayout.setVisibility(View.GONE);
		// Types 7, 8 and 17 use titleText-based pages. Type 0 uses the fixed news page, and every
		// other type uses the per-stock page.
		if (pageType != 7 && pageType != 8 && pageType != 17) {
			if (pageType == 0) {
				String url = "http://news.example/wap/news/news/qs/index.html";
				currentCode = url + "?keytime=" + BitmapLoader.currentTimeKey();

			} else {
				String gegu = titleText;
				String pre = "";
				if (AppGlobals.lastX == 0) {
					pre = "http://news.example/wap/news/stock/";
					// titleText must have at least two characters. For example, "AB1234" becomes
					// "AB/1234/trader-index.html"; a shorter title makes substring throw.
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/trader-index.html";
				} else {
					pre = "http://news.example/wap/html/1/stock/";
					gegu = gegu.substring(0, 2) + "/" + gegu.substring(2, gegu.length()) + "/index.html";
				}
				String str14 = pre + gegu
						+ "?keytime=" + BitmapLoader.currentTimeKey();
				currentCode = str14;
			}
		} else {

			// The prefix test runs on the upper-cased title, so lowercase "fy" and "yt" codes
			// match too.
			if (upper.startsWith("FY")) {
				currentCode = "http://data.example/wap/data/fy/f10/"
						+ upper + "/bzhy_Index.html?keytime="
						+ Logger2.timeKey();
			} else if (upper.startsWith("YT")) {
				currentCode = "http://data.example/wap/data/yt/f10/"
						+ upper + "/bzhy_Index.html?keytime="
						+ Logger2.timeKey();
			} else {
				currentCode = "http://news.example/wap/html/1/spsc/" + upper + "/1.html?keytime="
						+ Logger2.timeKey();
			}
		}
		if (orientationMode == 0) {
			clearContainer();
			detailCtrl
					.setBounds(new Rect2(-140, -140, 0, 0));
			chartCtrl.setBounds(AppGlobals.rectKeyboard);
			chartCtrl.setChartMode(6);
			chartFrame.addView(chartCtrl);
			scrollView.setVisibility(View.GONE);
			dataTable.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			detailView.start();
			indicatorCtrl = new WebPanel(this, webView, detailView,
					currentCode);
			indicatorCtrl.setLayout(AppGlobals.rectButtonA);
		} else {
			// pendingPage is recorded in lastRequestType only on the path that hands the URL to
			// Logger2.openUrl.
			lastRequestType = pendingPage;
			Logger2.openUrl(this, null, currentCode, null);
		}

	}

}
