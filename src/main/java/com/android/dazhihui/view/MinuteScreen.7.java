package com.android.dazhihui.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;
import cn.sharesdk.framework.PlatformActionListener;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.DetailController;
import com.android.dazhihui.ctrl.MinuteChartView;
import com.android.dazhihui.ctrl.StockMenuBar;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import java.util.Vector;

public class MinuteScreen extends WindowsManager implements Handler.Callback,
		AdapterView.OnItemClickListener, PlatformActionListener

{
	protected MinuteChartView chartCtrl;
	protected DetailController detailCtrl;
	private ListView listView;
	private StockMenuBar listController;
	final Integer[] columnColors;

	private TableLayout dataTable;

	private BottomButton bottomButton;

	private int pageType = 0;

	private int lastRequestType = 0;

	private int pageStart;

	private int pageSize;

	private int pageSize2;

	private int minuteCount2;
	int scrollState;
	int marketType;

	// Rect2(-140, -140, 0, 0) places a control off screen, hiding it.
	public final void switchPanel(int paramInt) {
		// Clears any chart selection before the layout below changes.
		this.chartCtrl.selectIndex(-1);
		// pageType is tested before marketType, so marketType matters only when pageType is not 0,
		// 7, 8 or 17.
		if (this.pageType == 0) {

			if (paramInt == 0) {
				this.detailCtrl.setBounds(AppGlobals.rectList);
				MinuteChartView chartCtrl1 = this.chartCtrl;
				MinuteChartView chartCtrl2 = this.chartCtrl;
				chartCtrl1.setChartMode(1);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
				this.detailCtrl.setPanel(0);
			} else {
				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				this.detailCtrl.setPanel(1);
				MinuteChartView localMinuteChartView1 = this.chartCtrl;
				MinuteChartView localMinuteChartView2 = this.chartCtrl;
				localMinuteChartView1.setChartMode(0);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
			}
		} else if ((this.pageType == 7) || (this.pageType == 8)
				|| (this.pageType == 17)) {
			// Panels 0 and 1 keep the detail view beside chart mode 5. Any other panel hides it
			// and widens the chart to mode 4.
			if ((paramInt == 0) || (paramInt == 1)) {
				this.detailCtrl.setBounds(AppGlobals.rectList);
				MinuteChartView localMinuteChartView3 = this.chartCtrl;
				MinuteChartView localMinuteChartView4 = this.chartCtrl;
				localMinuteChartView3.setChartMode(5);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
				this.detailCtrl.setPanel(paramInt);
			} else {

				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				MinuteChartView localMinuteChartView5 = this.chartCtrl;
				MinuteChartView localMinuteChartView6 = this.chartCtrl;
				localMinuteChartView5.setChartMode(4);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
				this.detailCtrl.setPanel(paramInt);
			}
		} else if ((this.marketType == 2) || (this.marketType == 8)) {
			// When lastRequestType is not 2, panel 4 falls back to panel 0 with the full-width
			// mode 0 chart.
			if (paramInt == 4) {
				this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
				if (this.lastRequestType == 2) {
					MinuteChartView localMinuteChartView13 = this.chartCtrl;
					MinuteChartView localMinuteChartView14 = this.chartCtrl;
					localMinuteChartView13.setChartMode(2);
					this.chartCtrl.setBounds(AppGlobals.rectMenu);
					this.detailCtrl.setPanel(4);
				} else {

					MinuteChartView localMinuteChartView15 = this.chartCtrl;
					MinuteChartView localMinuteChartView16 = this.chartCtrl;
					localMinuteChartView15.setChartMode(0);
					this.chartCtrl.setBounds(AppGlobals.rectTabs);
					this.detailCtrl.setPanel(0);
				}
			} else if (this.lastRequestType == 2) {
				MinuteChartView localMinuteChartView11 = this.chartCtrl;
				MinuteChartView localMinuteChartView12 = this.chartCtrl;
				localMinuteChartView11.setChartMode(3);
				this.detailCtrl.setPanel(5);
				this.detailCtrl.setBounds(AppGlobals.rectDetail);
				this.chartCtrl.setBounds(AppGlobals.rectSearch);
			} else {
				MinuteChartView localMinuteChartView9 = this.chartCtrl;
				MinuteChartView localMinuteChartView10 = this.chartCtrl;
				localMinuteChartView9.setChartMode(1);
				this.detailCtrl.setPanel(paramInt);
				this.detailCtrl.setBounds(AppGlobals.rectList);
				this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
			}
		} else if (paramInt == 1) {
			this.detailCtrl.setBounds(AppGlobals.rectChart);
			this.detailCtrl.setPanel(paramInt);
			this.chartCtrl.setBounds(new Rect2(-140, -140, 0, 0));
		} else if (paramInt == 4) {
			this.detailCtrl.setBounds(new Rect2(-140, -140, 0, 0));
			if (this.lastRequestType == 2) {
				MinuteChartView localMinuteChartView7 = this.chartCtrl;
				MinuteChartView localMinuteChartView8 = this.chartCtrl;
				localMinuteChartView7.setChartMode(2);
				this.chartCtrl.setBounds(AppGlobals.rectMenu);
				this.detailCtrl.setPanel(4);
			} else {

				MinuteChartView localMinuteChartView5 = this.chartCtrl;
				MinuteChartView localMinuteChartView6 = this.chartCtrl;
				localMinuteChartView5.setChartMode(0);
				this.chartCtrl.setBounds(AppGlobals.rectTabs);
				this.detailCtrl.setPanel(0);
			}
		} else if (this.lastRequestType == 2) {
			MinuteChartView localMinuteChartView3 = this.chartCtrl;
			MinuteChartView localMinuteChartView4 = this.chartCtrl;
			localMinuteChartView3.setChartMode(3);
			this.detailCtrl.setPanel(5);
			this.detailCtrl.setBounds(AppGlobals.rectDetail);
			this.chartCtrl.setBounds(AppGlobals.rectSearch);
		} else {

			MinuteChartView localMinuteChartView1 = this.chartCtrl;
			MinuteChartView localMinuteChartView2 = this.chartCtrl;
			localMinuteChartView1.setChartMode(1);
			this.detailCtrl.setPanel(paramInt);
			this.detailCtrl.setBounds(AppGlobals.rectList);
			this.chartCtrl.setBounds(AppGlobals.rectKeyboard);
		}

	}

	@Override
	public final boolean canExit() {

		// In scroll state 3, pages forward 30 rows from minuteCount2. Otherwise it pages back 30
		// rows, or restarts at row 0 going forward once pageStart reaches pageSize2.
		if (this.scrollState == 3) {
			this.pageStart = this.minuteCount2;
			this.pageSize = 30;
		} else {
			pageSize = -30;
			if (this.pageStart >= this.pageSize2) {
				this.pageStart = 0;
				this.pageSize = 30;
			}
		}
		sendRefreshRequest();
		// The list is put back at its top row after each page request.
		this.listView.setSelection(0);
		// Always returns false; this handler only pages the list and never lets the screen exit.
		return false;
	}

	@Override
	public final void prepareData() {
		// Only pageType 0 after request type 1, or pageType 8 after request type 4, opens a stock
		// from the table. Any other state does nothing.
		if ((this.pageType == 0) && (this.lastRequestType == 1)) {
			Vector<String> localVector = this.dataTable.getRowKeys();
			if (localVector != null) {
				int i = this.dataTable.getSelectedRow();
				String name;
				Bundle localBundle;
				int k = localVector.size();
				// An out-of-range or negative selected row opens nothing.
				if ((i >= 0) && (i < k)) {
					String str = localVector.elementAt(i);
					// The display name is the first column of the selected row.
					name = ((String[]) this.dataTable.getRows()
							.elementAt(i))[0];

					// loadState holds the selected index into loadedNames. loadedNames receives
					// every row key in table order.
					AppGlobals.loadState = i;
					AppGlobals.loadedNames = new String[k];
					// The screen opens only after the copy loop reaches the last key.
					for (int j = 0;; j++) {
						if (j >= localVector.size()) {
							localBundle = new Bundle();
							localBundle.putString("code", str);
							localBundle.putString("name", name);
							openScreenWithExtras(MinuteScreen.class,
									localBundle);
							returnToList();
							break;
						}
						AppGlobals.loadedNames[j] = localVector.elementAt(j);
					}
				}
			}
		} else if ((this.pageType == 8) && (this.lastRequestType == 4)) {
			Vector<String> localVector1 = this.dataTable.getRowKeys();
			String name;
			Bundle localBundle;
			if (localVector1 != null) {
				int index = this.dataTable.getSelectedRow();
				int localRows = localVector1.size();
				if ((index >= 0) && (index < localRows)) {
					String str = localVector1.elementAt(index);
					name = ((String[]) this.dataTable.getRows()
							.elementAt(index))[0];
					AppGlobals.loadState = index;
					AppGlobals.loadedNames = new String[localRows];
					for (int i = 0;; i++) {
						if (i >= localVector1.size()) {
							localBundle = new Bundle();
							localBundle.putString("code", str);
							localBundle.putString("name", name);
							openScreenWithExtras(MinuteScreen.class,
									localBundle);
							returnToList();
							break;
						}
						AppGlobals.loadedNames[i] = localVector1.elementAt(i);
					}
				}
			}
		}

	}

	public final void updateSelection(int paramInt) {
		// With no menu bar set, this does nothing.
		if (this.listController != null) {
			this.listController.setSelectedItem(paramInt);
			this.listController.activate();
		}
	}

}
