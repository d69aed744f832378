package com.android.dazhihui.view;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.MinuteTabBar;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.TaskBar;
import java.util.HashMap;

/**
 * 分时页
 */
public class MinuteScreen extends WindowsManager
		implements Handler.Callback, AdapterView.OnItemClickListener,
		PlatformActionListener {

	private int selectedIndex = 0;
	protected MinuteChartView chartCtrl;
	protected DetailController detailCtrl;
	private ListView listView;
	private int lastRequestType = 0;
	private FrameLayout container;
	private StockMenuBar listController;
	private MinuteTabBar chartCtrl2;
	private int currentTab;
	private MenuIconAdapter buttonAdapter = null;
	private WebView webView;
	private int pageType = 0;

	String[] defaultLabels;
	final Integer[] columnColors;
	final Integer[] altIcons;
	private String[] stockCodes = null;
	String[] indexLabels;
	Integer[] iconSet;
	String[] hkMenuLabels;
	String[] ixMenuLabels;
	Integer[] icons2;
	Integer[] iconsC;
	String[] fundMenuLabels;
	private boolean hkThrough = false;
	Integer[] fundMenuIcons;

	String[] bondMenuLabels;
	Integer[] bondMenuIcons;
	int marketType;
	boolean isHeaderVisible;

	private TaskBar taskBar;
	private BottomButton bottomButton;

	private int dividerCount;

	private ProgressBar2 detailView;
	private Handler uiHandler;

	private boolean dataRequested;

	String[] extraLabels;

	private int minuteCount;

	String[] pageTitles;

	private GuideMaskView chartPainter;

	private KlineScreen klineScreen;

	private boolean analysisPending;

	private boolean isInitialized;

	private boolean autoRefresh;

	// chooses which of the two task bar modes (4 or 3) is used in portrait
	private boolean largeTaskBar;

	@Override
	public final void showPopup() {
		// Only the final branch widens the popup to 3 columns. The width passed to setPopupConfig
		// is column times AppGlobals.tradeMode.
		int column = 2;
		updateFavoriteLabels();
		// A retryCount of 2 takes precedence over every pageType check. The menu key sets
		// retryCount to 1 before calling this.
		if (retryCount == 2) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(fundMenuIcons), appendWarningLabel(fundMenuLabels));
			setColumns(3);
		} else if (pageType == 8) {
			// substring(0, 2) throws if titleText is shorter than two characters.
			if ("SF".equals(titleText.substring(0, 2))) {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(icons2), appendWarningLabel(hkMenuLabels));
				setColumns(3);
			} else {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(iconsC), appendWarningLabel(ixMenuLabels));
				setColumns(3);
			}
		} else if (pageType == 7 || pageType == 17) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(iconsC), appendWarningLabel(ixMenuLabels));
			setColumns(3);
		} else if (pageType == 6) {
			String[] items = { defaultLabels[3], defaultLabels[4], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[4], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			setColumns(3);
		} else if (this.pageType == 3) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(bondMenuIcons), appendWarningLabel(bondMenuLabels));
			setColumns(3);
		} else if (this.titleText.startsWith("HK") && !hkThrough) {
			String[] items = { defaultLabels[3], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			int currentPageType = this.pageType;
			String currentCode = this.titleText;
			Logger2.trace();
			setColumns(3);
		} else if (this.titleText.startsWith("IX")) {
			String[] items = { defaultLabels[3], defaultLabels[4], defaultLabels[5], "退出" };
			Integer[] panelIcon = { columnColors[3], columnColors[4], columnColors[5],
					2130837916 };
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(panelIcon), appendWarningLabel(items));
			setColumns(3);
		} else if (this.pageType == 0) {
			buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(iconSet), appendWarningLabel(indexLabels));
			setColumns(3);
		} else {
			if (hkThrough || isFundType()) {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(altIcons), appendWarningLabel(defaultLabels));
			} else {
				buttonAdapter = new MenuIconAdapter(this, 2, appendIcon(columnColors), appendWarningLabel(defaultLabels));
			}
			int currentPageType = this.pageType;
			String currentCode = this.titleText;
			Logger2.trace();
			setColumns(3);
			column = 3;
		}

		setPopupConfig(AppGlobals.cursorRow, column * AppGlobals.tradeMode, buttonAdapter);
		super.showPopup();
	}

	@Override
	public boolean handleMessage(Message paramMessage) {
		// Code 2 carries the share result in arg1, as set by onComplete (1), onError (2) and
		// onCancel (3). Every path returns false.
		switch (paramMessage.what) {
		case 1:
			Toast.makeText(this, String.valueOf(paramMessage.obj), Toast.LENGTH_SHORT).show();
			break;
		case 2:
			switch (paramMessage.arg1) {
			case 1:
				showNotification("分享完成");
				return false;
			case 2:
				showNotification("分享失败");
				return false;
			case 3:
				showNotification("取消分享");
				return false;
			default:
				return false;
			}
		case 3: {
			// Code 3 cancels the notification whose id is in arg1. A null manager is ignored.
			NotificationManager notificationManager = (NotificationManager) paramMessage.obj;
			if (notificationManager != null) {
				notificationManager.cancel(paramMessage.arg1);
			}
			break;
		}
		default:
			break;
		}
		return false;
	}

	@Override
	public final void onPostInit() {
	}

	@Override
	public final void onPreInit() {
		// Each scale is divided by AppGlobals.zoomLevel. The tab and separator bitmaps are
		// stretched unevenly, with scaleY0 on one axis and scaleY on the other.
		float scaleY0 = AppGlobals.scaleY / AppGlobals.zoomLevel;
		float scaleY = AppGlobals.densityFactor / AppGlobals.zoomLevel;
		float scale = AppGlobals.offsetX / AppGlobals.zoomLevel;
		AppGlobals.bmpAlert = BitmapLoader.derive(AppGlobals.bmpWarn = BitmapLoader.loadScaled(getResources(),
				2130837959, scaleY, scaleY));
		AppGlobals.bmpStock = BitmapLoader.loadScaled(getResources(), 2130837860, scale, scale);

		// Tab and frame bitmaps are loaded only in portrait (orientationMode 0).
		// onWindowFocusChanged calls this again when bmpTabSelected is still null.
		if (orientationMode == 0) {
			AppGlobals.bmpUncheck = BitmapLoader.loadScaled(getResources(), 2130838205, scaleY0, scaleY);
			AppGlobals.bmpTab = BitmapLoader.loadScaled(getResources(), 2130838206, scaleY0, scaleY);
			AppGlobals.bmpTabSelected = BitmapLoader.loadScaled(getResources(), 2130838271, scaleY0, scaleY);
			AppGlobals.bmpSeparator = BitmapLoader.loadScaled(getResources(), 2130838272, scaleY0, scaleY);

			if (AppGlobals.bmpFrames == null) {
				// The frame array is allocated once and shared through AppGlobals. Only slots 11
				// to 18 are filled here.
				AppGlobals.bmpFrames = new Bitmap[19];
			}

			if (AppGlobals.bmpAnimFrames == null) {
				AppGlobals.bmpAnimFrames = new Bitmap[11];
			}

			AppGlobals.bmpFrames[11] = BitmapLoader.loadScaled(getResources(), 2130837723, scale, scale);
			AppGlobals.bmpFrames[13] = BitmapLoader.loadScaled(getResources(), 2130837859, scale, scale);

			if (hkThrough || marketType == 8 || marketType == 9 || marketType == 3) {
				AppGlobals.bmpFrames[14] = BitmapLoader.loadScaled(getResources(), 2130838278, scale, scale);
				AppGlobals.bmpFrames[12] = BitmapLoader.loadScaled(getResources(), 2130838273, scale, scale);
			} else {
				AppGlobals.bmpFrames[14] = BitmapLoader.loadScaled(getResources(), 2130838277, scale, scale);
				AppGlobals.bmpFrames[12] = BitmapLoader.loadScaled(getResources(), 2130838270, scale, scale);
			}

			AppGlobals.bmpFrames[15] = BitmapLoader.loadScaled(getResources(), 2130837656, scale, scale);
			AppGlobals.bmpFrames[16] = BitmapLoader.loadScaled(getResources(), 2130837853, scale, scale);
			AppGlobals.bmpFrames[17] = BitmapLoader.loadScaled(getResources(), 2130837724, scale, scale);
			AppGlobals.bmpFrames[18] = BitmapLoader.loadScaled(getResources(), 2130838018, scale, scale);
		}

		// The arrow and rise/fall drawables are decoded only once and then reused by later
		// screens.
		if (AppGlobals.upArrowDrawable == null) {
			AppGlobals.upArrowDrawable = BitmapLoader.decode(getResources(), 2130838056);
		}

		if (AppGlobals.downArrowDrawable == null) {
			AppGlobals.downArrowDrawable = BitmapLoader.decode(getResources(), 2130838057);
		}

		if (AppGlobals.riseDrawable == null) {
			AppGlobals.riseDrawable = BitmapLoader.decode(getResources(), 2130838058);
		}

		if (AppGlobals.fallDrawable == null) {
			AppGlobals.fallDrawable = BitmapLoader.decode(getResources(), 2130838059);
		}
	}

	@Override
	public void onCancel(Platform paramPlatform, int paramInt) {
		// Share callbacks are passed through UIHandler to handleMessage, which shows the result.
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 3;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	@Override
	public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap) {
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 1;
		localMessage.arg2 = paramInt;
		localMessage.obj = paramPlatform;
		UIHandler.sendMessage(localMessage, this);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Configuration orientation is 1 for portrait and 2 for landscape, so orientationMode
		// becomes 0 or 1. onPreInit reads it, so it must be set first.
		orientationMode = configuration.orientation - 1;
		Logger2.debug("orientation = " + orientationMode);
		updateScreenSize();
		onPreInit();
		layoutRects();
		rebuildLayout();

		// The portrait branch builds a new StockMenuBar and MinuteTabBar and puts them into an
		// emptied container.
		if (configuration.orientation == 1) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			lastRequestType = 0;
			taskBar.setVisibility(View.VISIBLE);
			bottomButton.setVisibility(View.VISIBLE);
			container.setVisibility(View.VISIBLE);
			container.removeAllViews();
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			taskBar.selectItem(5);
			if (largeTaskBar && taskBar.getMode() != 4) {
				taskBar.setMode(4);
			} else if (!largeTaskBar && taskBar.getMode() != 3) {
				taskBar.setMode(3);
			}
			listController = new StockMenuBar(this, 0, pageType);
			if (listController != null) {
				listController.setIsStock(pageType);
				listController.setPendingItem(marketType);
			}
			currentTab = 0;
			listController.setSelectedItem(currentTab);
			listController.activate();

			chartCtrl2 = new MinuteTabBar(this);
			chartCtrl2.setBounds(AppGlobals.rectIcon);
			chartCtrl2.pressed = false;
			container.addView(listController);
			container.addView(chartCtrl2);

			if (pageType != 8 && pageType != 7 && pageType != 17 || listController == null
					|| listController.getMenuType() == 3) {
				if (pageType == 0) {
					chartCtrl2.resetLabels();
				}
			} else {
				listController.setMenuType(3);
				listController.setSelectedItem(0);
				listController.activate();
			}

			selectedIndex = 0;
			showChart();
			switchPanel(selectedIndex);

			if (pageType == 7 || pageType == 8 || pageType == 17) {
				if (chartCtrl.getChartMode() != 5) {
					chartCtrl.setChartMode(5);
				}

				chartCtrl.setVisibility(View.VISIBLE);
			}

			onDataReady();
		} else {
			// Landscape hides the bars and clears listController. onTouchEvent checks
			// listController for null before using it.
			lastRequestType = 0;
			taskBar.setVisibility(View.INVISIBLE);
			bottomButton.setVisibility(View.INVISIBLE);
			container.setVisibility(View.INVISIBLE);
			listController = null;
			showChart();

			if (pageType == 0) {
				selectedIndex = 1;
			} else if (pageType != 7 && pageType != 8 && pageType != 17 || lastRequestType != 0) {
				selectedIndex = 4;
			} else {
				selectedIndex = 2;
			}
			switchPanel(selectedIndex);

			if ((pageType == 7 || pageType == 8 || pageType == 17) && chartCtrl.getChartMode() != 4) {
				chartCtrl.setChartMode(4);
			}

			if (chartCtrl.klineArea == null) {
				chartCtrl.initRightLayout();
			}

			if (pageType == 1 && (marketType == 0 || marketType == 1) && chartCtrl.l2Area == null) {
				chartCtrl.initLeftLayout();
			}

			onDataReady();
		}
	}

	@Override
	public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable) {
		paramThrowable.printStackTrace();
		Message localMessage = new Message();
		localMessage.what = 2;
		localMessage.arg1 = 2;
		localMessage.arg2 = paramInt;
		// Unlike the other callbacks, the error path puts the Throwable in obj instead of the
		// Platform.
		localMessage.obj = paramThrowable;
		UIHandler.sendMessage(localMessage, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Out-of-range positions and a null code list are ignored.
		if (stockCodes != null && position >= 0 && position < stockCodes.length) {
			final String stockCode = stockCodes[position];
			AppGlobals.loadState = position;
			// The whole list is copied into AppGlobals.loadedNames with the clicked position as
			// loadState, so switchStock can later cycle through the same list from here.
			AppGlobals.loadedNames = new String[stockCodes.length];
			System.arraycopy(stockCodes, 0, AppGlobals.loadedNames, 0, AppGlobals.loadedNames.length);

			Bundle b = new Bundle();
			b.putString("code", stockCode);
			b.putString("name", "");
			openScreenWithExtras(MinuteScreen.class, b);
			returnToList();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			break;
		// Key codes 21 and 22 are DPAD_LEFT and DPAD_RIGHT. They reach the chart only while it is
		// enabled.
		case 21:
			if (chartCtrl.enabled) {
				chartCtrl.onKey(keyCode);
			}
			break;
		case 22: {
			if (chartCtrl.enabled) {
				chartCtrl.onKey(keyCode);
			}
			break;
		}
		case KeyEvent.KEYCODE_MENU: {
			retryCount = 1;
			showPopup();
			break;

		}
		case KeyEvent.KEYCODE_SEARCH: {
			openScreen(SearchStockScreen.class);
			break;
		}
		case KeyEvent.KEYCODE_BACK: {
			// The back key is handled in priority order: a pending analysis, then web view
			// history, then leaving for the list, otherwise resetting to tab 0. Only the web view
			// case returns true.
			if (analysisPending && !autoRefresh) {
				onDataReady();
				setAutoRefresh(false);
				updateSelection(0);
				selectTab(0);
			} else if (webView.getVisibility() == View.VISIBLE) {
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					updateSelection(0);
					selectTab(0);
				}
				return true;
			} else if (lastRequestType == 0 || orientationMode != 0
					|| autoRefresh) {
				if (currentActivity != null) {
					currentActivity.updateRequestTime();
				}
				AppGlobals.showGrid = false;
				returnToList();
			} else {
				updateSelection(0);
				setAutoRefresh(false);
				selectTab(0);
			}
			break;
		}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((pageType != 0 || this.lastRequestType != 3) && (pageType != 1 || this.lastRequestType != 4)
				&& (pageType != 7 && pageType != 8 && pageType != 17 || this.lastRequestType != 3)
				&& (pageType == 7 || pageType == 8 || pageType == 17)
				&& (marketType == 4 || marketType == 6 || marketType == 7)) {
			int requestType = this.lastRequestType;
		}
		// Both controllers are reset on every key release.
		chartCtrl.onReset();
		detailCtrl.onReset();
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// pageType is saved under "type".
		paramBundle.putInt("type", this.pageType);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			this.minuteCount = event.getAction();
			int x = (int) event.getX();
			// Touch y is shifted by AppGlobals.touchX so it matches the coordinates the
			// controllers' bounds use.
			int y = (int) event.getY() - AppGlobals.touchX;
			Logger2.debug("x = " + x);

			switch (this.minuteCount) {
			case MotionEvent.ACTION_DOWN:
				// The areas are tested in order, so the chart bounds win over the arrow buttons
				// and the detail area when they overlap.
				if (this.chartCtrl.bounds.isOutside(x, y)) {
					this.chartCtrl.enabled = true;
					this.detailCtrl.enabled = false;
					this.chartCtrl.onTouch(x, y);
					updateHeaderBar();
				} else if (this.chartCtrl.leftBtnArea != null && this.chartCtrl.leftBtnArea.isOutside(x, y)) {
					this.chartCtrl.setLeftPressed(true);
				} else if (this.chartCtrl.rightBtnArea != null && this.chartCtrl.rightBtnArea.isOutside(x, y)) {
					this.chartCtrl.setRightPressed(true);
				} else if (this.detailCtrl.bounds.isOutside(x, y)) {
					// The detail area takes a touch only while lastRequestType is 0, or for
					// pageType 1 while it is 0 or 2.
					if (this.lastRequestType == 0
							|| pageType == 1 && (this.lastRequestType == 0 || this.lastRequestType == 2)) {
						this.detailCtrl.enabled = true;
						this.chartCtrl.enabled = false;
						this.detailCtrl.onTouch(x, y);
					}
				} else {
					this.detailCtrl.enabled = false;
					this.chartCtrl.enabled = false;
				}

				if (listController != null) {
					listController.onTouch(x, y);
				}

				if (this.chartCtrl2.pressed) {
					this.chartCtrl2.onTouch(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:

				if (this.chartCtrl.bounds.isOutside(x, y)) {
					this.chartCtrl.enabled = true;
					this.detailCtrl.enabled = false;
					this.chartCtrl.onDrag(x, y);
					updateHeaderBar();
				} else if (this.detailCtrl.bounds.isOutside(x, y)) {
					this.detailCtrl.enabled = true;
					this.chartCtrl.enabled = false;
					this.detailCtrl.onDrag(x, y);
				} else {
					this.detailCtrl.enabled = false;
					this.chartCtrl.enabled = false;
				}
				break;
			case MotionEvent.ACTION_UP:

				if (this.chartCtrl.bounds.isOutside(x, y)) {
					this.chartCtrl.onPress(x, y);
				} else if (this.chartCtrl.leftBtnArea != null && this.chartCtrl.leftBtnArea.isOutside(x, y)) {
					this.chartCtrl.setLeftPressed(false);
					// The left arrow steps back (switchStock(1)) and the right arrow steps forward
					// (switchStock(0)).
					switchStock(1);
				} else if (this.chartCtrl.rightBtnArea != null && this.chartCtrl.rightBtnArea.isOutside(x, y)) {
					this.chartCtrl.setRightPressed(false);
					switchStock(0);
				} else if (this.detailCtrl.bounds.isOutside(x, y)) {
					this.detailCtrl.onPress(x, y);
				}

				if (listController != null) {
					listController.onPress(x, y);
				}

				this.isHeaderVisible = true;
				// Every release marks the header visible and schedules MinuteHideThread on
				// uiHandler 2000 ms later.
				this.uiHandler.postDelayed(new MinuteHideThread(this), 2000L);
				break;
			default:
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			// The task bar height is stored before layoutRects runs.
			AppGlobals.iconIndex = this.taskBar.getHeight();
			// isInitialized is cleared at the end, so this layout runs only once per time it is
			// set.
			if (isInitialized) {
				layoutRects();
				this.detailView.setBounds(new Rect2(AppGlobals.rectButtonA.x, AppGlobals.rectButtonA.y, AppGlobals.rectButtonA.width, 6));
				try {
					if (AppGlobals.bmpTabSelected == null) {
						onPreInit();
					}
					this.chartCtrl2.setBounds(AppGlobals.rectIcon);
				} catch (Exception e) {

				}
				// orientationMode 1 and 3 are both treated as landscape.
				if (orientationMode == 1 || orientationMode == 3) {
					this.taskBar.setVisibility(View.INVISIBLE);
					this.bottomButton.setVisibility(View.INVISIBLE);
					this.container.setVisibility(View.INVISIBLE);
					this.listController = null;
					showChart();
					if (pageType == 0) {
						selectedIndex = 1;
					} else if ((pageType == 7 || pageType == 8 || pageType == 17) && lastRequestType == 0) {
						selectedIndex = 2;
					} else {
						selectedIndex = 4;
					}

					switchPanel(selectedIndex);
					sendPushRequest(this.chartCtrl.getTradeDate());
				} else {
					// dividerCount from 0 to 4 picks the starting tab. Other values skip tab setup
					// but still reattach the list.
					if (this.dividerCount == 0) {
						selectedIndex = 0;
						showChart();
						switchPanel(selectedIndex);
						currentTab = 0;
						dataRequested = true;
						sendPushRequest(this.chartCtrl.getTradeDate());
					} else if (this.dividerCount == 1) {
						dataRequested = false;
						selectTab(this.dividerCount);
						currentTab = 2;
						if (pageType == 0) {
							setAutoRefresh(true);
						} else if (pageType == 1) {
							refreshChart(0);
						}
					} else if (dividerCount == 2) {
						this.dataRequested = false;
						selectTab(dividerCount);
						this.currentTab = 2;
						setAutoRefresh(true);
					} else if (dividerCount == 3 || dividerCount == 4) {
						if (marketType == 2) {
							this.currentTab = 2;
						} else {
							this.currentTab = 3;
						}

						if (this.pageType == 1) {
							refreshChart(2);
						}

						selectTab(this.dividerCount);
						this.dataRequested = true;
						sendPushRequest(this.chartCtrl.getTradeDate());
					}
					// In portrait, listController must already exist at this point.
					this.listController.setSelectedItem(currentTab);
					this.listController.activate();
					this.container.removeAllViews();
					this.container.addView(this.listController);
					this.container.addView(this.chartCtrl2);
				}
				isInitialized = false;
			}
		} else {
			return;
		}
	}

	@Override
	public final void onScreenEvent(int index) {
	}

	/**
	 * Steps AppGlobals.loadState through AppGlobals.loadedNames, wrapping at both ends, then
	 * replaces this screen with a new MinuteScreen for that code. hasNext 0 moves forward and any
	 * other value moves back. It does nothing with fewer than two codes or when this screen is not
	 * in AppGlobals.windowStack.
	 */
	public final void switchStock(int hasNext) {
		if (AppGlobals.loadedNames == null || AppGlobals.loadedNames.length <= 1 || !AppGlobals.windowStack.contains(this)) {
			return;
		}
		if (hasNext == 0) {
			AppGlobals.loadState = (AppGlobals.loadState + 1) % AppGlobals.loadedNames.length;
		} else {
			// Adding the length before subtracting keeps the operand non-negative, because Java's
			// % can return a negative result. With 5 codes at index 0 this gives (0 + 5 - 1) % 5 =
			// 4.
			AppGlobals.loadState = (AppGlobals.loadState + AppGlobals.loadedNames.length - 1) % AppGlobals.loadedNames.length;
		}

		// The open KlineScreen is finished before the new screen opens, so it is not left behind
		// the replacement.
		if (klineScreen != null) {
			klineScreen.finish();
			klineScreen = null;
		}

		String stockCode = AppGlobals.loadedNames[AppGlobals.loadState];
		Bundle b = new Bundle();
		b.putString("code", stockCode);
		b.putString("name", "");
		b.putBoolean("hk_through", hkThrough);
		openScreenWithExtras(MinuteScreen.class, b);
		finish();
	}

}
