/*
 * Shows a sortable, paged table built from 0x0b8b server replies, where each reply carries three
 * parallel views of every row (day, week, month) and only the one chosen in the period dropdown is
 * displayed. With screenId 4200 the screen asks for id 105, and tapping a row opens another
 * instance with screenId 4200 plus that row's type. Any other screenId asks for screenId-4200,
 * shows a footer row taken from the parent's saved snapshot, and opens MinuteScreen on a tap.
 * Every request sets currentRequest first, and handleData drops replies with a different id.
 * Paging moves startNumb; handleData compares it with curentStartNumb to shift rows and re-request
 * the visible range.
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

public class SVListScreen extends WindowsManager
{

	/**
	 * Parent layout that receives the sample overlay added in onReady and removed in onDataReady.
	 */
	private RelativeLayout contentLayout;
	private SampleView sampleView;
	/**
	 * True from onReady until onDataReady; while it is false and cmccVip is 0, onTimer prompts for
	 * access.
	 */
	private boolean isSample;
    /**
     * Popup menu adapter handed to setPopupConfig in showPopup.
     */
    private MenuIconAdapter dataLoader = null;
	private TableLayout tableLayout = null;
	private DropdownPopup periodSelector;
	private BottomButton bottomButton;
	private TaskBar taskBar;
    private String screenTitle;
	/**
	 * Set on each key press and cleared to 0 on release.
	 */
	int lastKeyCode; 
	/** 服务器返回的记录总数 */
	private int recordCount;
	/**
	 * Nine column titles; positions 0 to 8 match the third index of the nameList arrays filled in
	 * handleData, where position 8 holds the row code.
	 */
	String[] columnTitles = {"\u540d\u79f0", "\u51c0\u989d", "\u5360\u6210\u4ea4\u989d", "\u6d41\u5165", "\u6d41\u51fa",
			"\u6210\u4ea4\u989d", "\u6da8\u5e45", "\u6362\u624b\u7387", "\u4ee3\u7801"};
	/**
	 * Row count written into each new request: 10 for the first page and for paging,
	 * AppGlobals.defaultPageSize after a sort change.
	 */
	private int maxNumber = 0;
	/** 排序字段 */
	private int sortColumn = 17;
	/**
	 * Eight flags passed to setRowMarked; onStateChanged replaces them when the period changes.
	 */
	boolean[] isFour={false,true,true,true,true,false,true,true};

	/**
	 * 4112 + 1024 = 5136, which sets bits 4, 10 and 12, the three bits handleData tests to read
	 * its optional blocks, so changing this value changes the layout of the reply.
	 */
	private int reqMask = 4112+1024;
	/** 当前请求的类型 */
	private int currentRequest =0;
	/** 请求的起始位置 */
	private int startNumb=0;
	/** 上次请求的起始位置 */
	private int curentStartNumb=startNumb;
	/** 排序方式 */
	private byte sortType = 0;
	/** 统计周期：最近1天、最近1周、最近1月 */
	private String[] stockType={"\u6700\u8fd11\u5929", "\u6700\u8fd11\u5468", "\u6700\u8fd11\u6708"};

	/** 当前统计周期 */
	private int stockIndex=0;
	/**
	 * Taken from the "region" extra, which prepareData sets to the tapped row; it selects the
	 * footer row in AppGlobals.tableData.
	 */
	private int marketIndex=0;

	/**
	 * Runs on a row tap; the tapped row must fall within the row keys, otherwise nothing happens.
	 */
	@Override
	public final void prepareData()
	{
		Vector<String> v=tableLayout.getRowKeys();
		if(v!=null){
			int row=tableLayout.getSelectedRow();
			if(row<0||row>=v.size())return;
			switch (screenId) {
			// Top-level list: all three period views and their colors are saved globally, so the
			// child screen can show this row as its footer.
			case 4200:
				AppGlobals.loadedCount = (Integer)tableLayout.getRowTypes().elementAt(row);
				AppGlobals.tableData = tableLayout.getSnapshot();
				AppGlobals.tableIndex = tableLayout.getSnapshotColors();
				Bundle extra = new Bundle();
				// For example, a row of type 3 opens screenId 4203, which then requests id 3.
				extra.putInt("screenId", 4200+AppGlobals.loadedCount);
				extra.putInt("type", stockIndex);
				extra.putInt("region", row);
				openScreenWithExtras(SVListScreen.class, extra);
				// Type 0 gives screenId 4200 again, the same kind of screen, so this instance
				// finishes.
				if(AppGlobals.loadedCount == 0) {
					finish();
				}
				break;
			default:
				AppGlobals.selectedStockIndex =0;
				// Every row key is copied into stockCodeList in table order and the tapped row
				// becomes the selected index, so MinuteScreen can step through the list.
				String code = v.elementAt(row);
				// The row name comes from column 0 of the stored row array.
				String name = ((String[]) tableLayout.getRows().elementAt(row))[0];
				AppGlobals.loadedCount=0;
				AppGlobals.selectedStockIndex =row;
				AppGlobals.stockCodeList = new String[v.size()];
				for(int i=0;i<v.size();i++){
					AppGlobals.stockCodeList[i]=v.elementAt(i);
				}
				extra = new Bundle();
				extra.putString("name", name);
				extra.putString("code", code);
				openScreenWithExtras(MinuteScreen.class, extra);
				MinuteScreen.reserved();
				break;
			}
		}
	}


	/**
	 * Opens MinuteScreen for the footer row.
	 */
	@Override
	public final void onRetry() {

		Vector<String> v=tableLayout.getRowKeys();
		String[] menuRowData = null;
		if (v!=null) {
			menuRowData=tableLayout.getFooterValues();
			if(menuRowData!=null){
				int i=0;
				String menuStockCode = tableLayout.getFooterTitle();
				String menuStockName=menuRowData[0];
				AppGlobals.loadedCount=0;
				AppGlobals.selectedStockIndex = 0;
				// The footer code goes first and the row keys follow, shifted by one; with 3 rows
				// the array has length 4 and index 0 is selected.
				AppGlobals.stockCodeList = new String[v.size()+1];
				AppGlobals.stockCodeList[0]=menuStockCode;
				for(i=1;i<v.size()+1;i++) {
					AppGlobals.stockCodeList[i]=v.elementAt(i-1);
				}
				Bundle extra = new Bundle();
				extra.putString("name", menuStockName);
				extra.putString("code", menuStockCode);
				openScreenWithExtras(MinuteScreen.class, extra);
				MinuteScreen.reserved();
			}
		}

	}


	@Override
	public final void buildMenu(Menu menu){

	}

	@Override
	public final void handleException(Exception e)
	{
	}






	@Override
	public final void handleData(Response response)
	{

		try {

			// Only 0x0b8b data is decoded; a reply without it skips straight to the trading-hours
			// check.
			byte[] data = response.getResponse(0x0b8b);
			if (data != null) {

				int[][][] index = null;		//每个单元格的颜色
				String[][][] nameList = null;	//每个单元格的文字
				int[] ids = null;
				PacketReader pr = new PacketReader(data);
				int reqId = pr.readInt();
				int fieldMask = pr.readInt();
				// A reply for an older id, such as one sent before a sort or period change, is
				// ignored.
				if(reqId != currentRequest ){
					return;
				}
				// The total on the server, not the number of rows in this reply, is given to
				// setTotalRows.
				recordCount = pr.readInt();
				//日、周、月三组数据
				byte typeLine = 3;
				// count is the number of rows in this reply; colSize is the index of the last one.
				int count = pr.readInt();
				int colSize= count-1;

				if(screenId==4200){
					nameList = new String[typeLine][count][columnTitles.length];
					index = new int[typeLine][count][columnTitles.length];
					// Only the top-level list reads the extra per-row int, so only it needs the
					// ids array.
					ids = new int[count];
				}else{
					nameList = new String[typeLine][count][columnTitles.length];
					index = new int[typeLine][count][columnTitles.length];
				}

				tableLayout.setTotalRows(recordCount);
				// col runs from colSize down to 0, so Math.abs(col-colSize) runs upward; with
				// count 3, col values 2, 1, 0 fill rows 0, 1, 2 in reply order.
				for(int col=colSize;col>=0;col--){
					String pStockCode=pr.readString();
					// The name goes into column 0 of all three period views with the same color.
					nameList[0][0+Math.abs(col-colSize)][0]=pr.readString();
					index[0][0+Math.abs(col-colSize)][0]=-25600;
					nameList[1][0+Math.abs(col-colSize)][0]=nameList[0][0+Math.abs(col-colSize)][0];
					index[1][0+Math.abs(col-colSize)][0]=index[0][0+Math.abs(col-colSize)][0];
					nameList[2][0+Math.abs(col-colSize)][0]=nameList[0][0+Math.abs(col-colSize)][0];
					index[2][0+Math.abs(col-colSize)][0]=index[0][0+Math.abs(col-colSize)][0];
					// These reads discard fields, but they must stay so the reader remains aligned
					// with the reply layout.
					pr.readByte();
					pr.readByte();
					int basePrice = pr.readIntLE();
					pr.readIntLE();
					int lastPrice = pr.readIntLE();
					pr.readIntLE();
					pr.readIntLE();
					// The unpacked day amount is the denominator of the day ratio and is also
					// shown, scaled, in column 5.
					long dayAmount =NumberFormatter.unpackLong(pr.readIntLE()); //当日成交额

					if(screenId==4200){
						// Per-row int used as the row type; it is passed with the rows to
						// setSnapshot and addRowsWithTypes.
						ids[0+Math.abs(col-colSize)]=pr.readInt();
					}

					long dayIn=0;
					long dayOut=0;
					long weekIn=0;
					long weekOut=0;
					long weekAmount=0;
					long monthIn=0;
					long monthOut=0;
					long monthAmount=0;

					int dataAll = 0;
					// Read only when bit 4 of the reply mask is set; otherwise day column 7 is
					// computed from 0.
					if(((fieldMask >>>4) & 1)!=0){
						dataAll=pr.readInt();
					}
					int otherData1 = 0;
					int otherData2 = 0;
					int otherData3 = 0;
					int otherData4 = 0;
					// Bit 10 block: otherData1 and otherData3 feed column 6 of the week and month
					// views, and otherData2 and otherData4 feed column 7.
					if(((fieldMask >>>10) & 1)!=0)
					{
						otherData1 = pr.readIntLE();
						otherData2 = pr.readIntLE();
						otherData3 = pr.readIntLE();
						otherData4 = pr.readIntLE();					 
					}

					// Bit 12 block of eight packed values; when the bit is clear, every inflow,
					// outflow and amount stays 0, so each net is 0.
					if(((fieldMask >>>12) & 1)!=0){
						int rawDayIn = pr.readIntLE();
						int rawDayOut = pr.readIntLE();
						int rawWeekIn = pr.readIntLE();
						int rawWeekOut = pr.readIntLE();
						int rawWeekAmount = pr.readIntLE();
						int rawMonthIn = pr.readIntLE();
						int rawMonthOut = pr.readIntLE();
						int rawMonthAmount = pr.readIntLE();
						dayIn = NumberFormatter.unpackLong(rawDayIn);
						dayOut = NumberFormatter.unpackLong(rawDayOut);
						weekIn = NumberFormatter.unpackLong(rawWeekIn);
						weekOut = NumberFormatter.unpackLong(rawWeekOut);
						weekAmount = NumberFormatter.unpackLong(rawWeekAmount);
						monthIn = NumberFormatter.unpackLong(rawMonthIn);
						monthOut = NumberFormatter.unpackLong(rawMonthOut);
						monthAmount = NumberFormatter.unpackLong(rawMonthAmount);
					}

					//净额 = 流入 - 流出
					long dayNet=dayIn-dayOut;
					long weekNet=weekIn-weekOut;
					long monthNet=monthIn-monthOut;

					// The absolute net is used, so each ratio loses its sign; its color is copied
					// from the net column further down.
					String dayRatio=NumberFormatter.formatRatio(Math.abs(dayNet), dayAmount);
					String weekRatio=NumberFormatter.formatRatio(Math.abs(weekNet), weekAmount);
					String monthRatio= NumberFormatter.formatRatio(Math.abs(monthNet), monthAmount);

					// Column 1 is the net value, colored by its sign through upDownColor.
					nameList[0][0+Math.abs(col-colSize)][1]=Logger2.formatAmount(dayNet);
					index[0][0+Math.abs(col-colSize)][1]=NumberFormatter.upDownColor(dayNet);
					nameList[1][0+Math.abs(col-colSize)][1]=Logger2.formatAmount(weekNet);
					index[1][0+Math.abs(col-colSize)][1]=NumberFormatter.upDownColor(weekNet);
					nameList[2][0+Math.abs(col-colSize)][1]=Logger2.formatAmount(monthNet);
					index[2][0+Math.abs(col-colSize)][1]=NumberFormatter.upDownColor(monthNet);

					nameList[0][0+Math.abs(col-colSize)][3]=Logger2.formatAmount(dayIn);
					// Inflow and outflow take fixed colors whatever their value.
					index[0][0+Math.abs(col-colSize)][3]=  0xffff0000 ;
					nameList[1][0+Math.abs(col-colSize)][3]=Logger2.formatAmount(weekIn);
					index[1][0+Math.abs(col-colSize)][3]= 0xffff0000 ;
					nameList[2][0+Math.abs(col-colSize)][3]=Logger2.formatAmount(monthIn);
					index[2][0+Math.abs(col-colSize)][3]= 0xffff0000 ;

					nameList[0][0+Math.abs(col-colSize)][4]=Logger2.formatAmount(dayOut);
					index[0][0+Math.abs(col-colSize)][4]=  0xff00ff00 ;
					nameList[1][0+Math.abs(col-colSize)][4]=Logger2.formatAmount(weekOut);
					index[1][0+Math.abs(col-colSize)][4]= 0xff00ff00 ;
					nameList[2][0+Math.abs(col-colSize)][4]=Logger2.formatAmount(monthOut);
					index[2][0+Math.abs(col-colSize)][4]= 0xff00ff00 ;

					nameList[0][0+Math.abs(col-colSize)][2]=dayRatio;
					index[0][0+Math.abs(col-colSize)][2]=index[0][0+Math.abs(col-colSize)][1];
					nameList[1][0+Math.abs(col-colSize)][2]=weekRatio;
					index[1][0+Math.abs(col-colSize)][2]=index[1][0+Math.abs(col-colSize)][1];
					nameList[2][0+Math.abs(col-colSize)][2]=monthRatio;
					index[2][0+Math.abs(col-colSize)][2]=index[2][0+Math.abs(col-colSize)][1];

					// The amount is multiplied by 10000 only for display, while the ratios above
					// use the unscaled value; the long literal keeps the product in long
					// arithmetic, so dayAmount 5 is formatted as 50000.
					nameList[0][0+Math.abs(col-colSize)][5]=Logger2.formatAmount(10000L*dayAmount);
					index[0][0+Math.abs(col-colSize)][5]= 0xff00ffff;
					nameList[1][0+Math.abs(col-colSize)][5]=Logger2.formatAmount(10000L*weekAmount);
					index[1][0+Math.abs(col-colSize)][5]= 0xff00ffff;
					nameList[2][0+Math.abs(col-colSize)][5]=Logger2.formatAmount(monthAmount*10000L);
					index[2][0+Math.abs(col-colSize)][5]= 0xff00ffff;

					// The raw value is treated as an offset from a 10000 base; a value of 250 is
					// passed as 10250 against 10000.
					nameList[0][0+Math.abs(col-colSize)][7]=NumberFormatter.formatChangePercent(dataAll+10000, 10000);
					index[0][0+Math.abs(col-colSize)][7]= 0xff00ffff;
					nameList[1][0+Math.abs(col-colSize)][7]=NumberFormatter.formatChangePercent(otherData2+10000, 10000);
					index[1][0+Math.abs(col-colSize)][7]= 0xff00ffff;
					nameList[2][0+Math.abs(col-colSize)][7]=NumberFormatter.formatChangePercent(otherData4+10000, 10000);
					index[2][0+Math.abs(col-colSize)][7]= 0xff00ffff;

					// The day change comes from last price versus base price; the week and month
					// changes use the same 10000-offset scheme as column 7.
					nameList[0][0+Math.abs(col-colSize)][6]=NumberFormatter.formatChangePercent(lastPrice, basePrice);
					index[0][0+Math.abs(col-colSize)][6]=NumberFormatter.upDownColor(lastPrice, basePrice);
					nameList[1][0+Math.abs(col-colSize)][6]=NumberFormatter.formatChangePercent(otherData1+10000, 10000);
					index[1][0+Math.abs(col-colSize)][6]=NumberFormatter.upDownColor(otherData1+10000, 10000);
					nameList[2][0+Math.abs(col-colSize)][6]=NumberFormatter.formatChangePercent(otherData3+10000, 10000);
					index[2][0+Math.abs(col-colSize)][6]=NumberFormatter.upDownColor(otherData3+10000, 10000);

					nameList[0][0+Math.abs(col-colSize)][8]=pStockCode;
					index[0][0+Math.abs(col-colSize)][8]=0xffffff00;
					nameList[1][0+Math.abs(col-colSize)][8]=pStockCode;
					index[1][0+Math.abs(col-colSize)][8]=0xffffff00;
					nameList[2][0+Math.abs(col-colSize)][8]=pStockCode;
					index[2][0+Math.abs(col-colSize)][8]=0xffffff00;
				}

				// Top-level branch; the other branch differs in using the parent's footer, not
				// keeping a snapshot, and asking for screenId-4200.
				if(screenId==4200){

					tableLayout.setBaseRow(startNumb);
					//是否需要按当前显示范围重新请求
					int flag = startNumb == curentStartNumb && tableLayout.getRowCount() > 0 ? 0 : 1;
					// All three period views are kept, so prepareData can hand them to a child
					// screen.
					tableLayout.setSnapshot(nameList, index , ids);
					tableLayout.addRowsWithTypes(flag, nameList[stockIndex], index[stockIndex], ids);
					tableLayout.clearLoading();
					// Moving forward shifts rows up only once the table holds at least 50 rows;
					// moving back always shifts down.
					if (startNumb != curentStartNumb) {
						if (startNumb > curentStartNumb) {
							if (tableLayout.getRowCount() >= 50 ) {
								tableLayout.shiftUpRows();
							}
						} else {
							tableLayout.shiftDownRows();
						}
					}
					// Remembering the start makes the next reply for the same page count as an
					// in-place refresh.
					curentStartNumb=startNumb;
					// After a page change, a request for exactly the table's current first row and
					// row count replaces pendingRequest; its id 105 equals currentRequest, so its
					// replies pass the id check.
					if(flag == 1){
						removeRequest(pendingRequest);
						tableLayout.setSortMode(sortType);
						RequestFrame[] requestFramesList = new RequestFrame[1];
						requestFramesList[0] = new RequestFrame(0x0b8b);
						requestFramesList[0].writeShort(105);
						requestFramesList[0].writeShort(reqMask);
						requestFramesList[0].writeByte(sortColumn);
						requestFramesList[0].writeByte(sortType);
						requestFramesList[0].writeShort(tableLayout.getFirstRow());
						requestFramesList[0].writeShort(tableLayout.getRowCount());
						Request2 req = new Request2(requestFramesList, screenId);
						sendRequest(req);
						pendingRequest=req;
					}

				}else{

					tableLayout.setBaseRow(startNumb);
					int flag = startNumb == curentStartNumb && tableLayout.getRowCount() > 0 ? 0 : 1;
					tableLayout.addRows(flag, nameList[stockIndex], index[stockIndex]);
					// The footer reads the parent's snapshot at the current period and tapped row,
					// so AppGlobals.tableData must have been filled by the parent's prepareData.
					tableLayout.setFooter(AppGlobals.tableData[stockIndex][marketIndex], AppGlobals.tableIndex[stockIndex][marketIndex]);
					tableLayout.clearLoading();
					if (startNumb != curentStartNumb) {
						if (startNumb > curentStartNumb) {
							if (tableLayout.getRowCount() >= 50 ) {
								tableLayout.shiftUpRows();
							}
						} else {
							tableLayout.shiftDownRows();
						}
					}
					curentStartNumb=startNumb;
					if(flag == 1){
						// The same offset that requestPage stored in currentRequest, so replies
						// are accepted.
						int shortScreenId=screenId-4200;
						removeRequest(pendingRequest);
						RequestFrame[] requestFramesList1 = new RequestFrame[1];
						requestFramesList1[0] = new RequestFrame(0x0b8b);
						requestFramesList1[0].writeShort(shortScreenId);
						requestFramesList1[0].writeShort(reqMask);
						requestFramesList1[0].writeByte(sortColumn);
						requestFramesList1[0].writeByte(sortType);
						requestFramesList1[0].writeShort(tableLayout.getFirstRow());
						requestFramesList1[0].writeShort(tableLayout.getRowCount());
						Request2 req1 = new Request2(requestFramesList1, screenId);
						sendRequest(req1);
						pendingRequest=req1;
					}

				}

			}
			// Outside 9:00 to 15:29 server time, pendingRequest is handed to removeRequest; for
			// example 15:29 keeps it and 15:30 removes it.
			if(AppGlobals.serverHour<9||AppGlobals.serverHour>15||AppGlobals.serverHour==15&&AppGlobals.serverMinute>=30) {
				removeRequest(pendingRequest);
			}

		} catch(Exception e) {

		}


	}

	/**
	 * Reads screenId, period ("type") and footer row ("region") from the intent, then builds the
	 * dropdown and the table and sends the first request.
	 */
	@Override
	public final void initViews()
	{
		Bundle extra = getIntent().getExtras();
		screenId = extra.getInt("screenId");
		stockIndex=extra.getInt("type");
		marketIndex=extra.getInt("region");

		dataLoader = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		startNumb=0;
		curentStartNumb=0;
		setContentView(R.layout.list);
		contentLayout = (RelativeLayout)findViewById(R.id.list_rect);
		setFatherLayout(contentLayout);
		((CustomTitle)findViewById(R.id.title)).setTitle(getString(R.string.zjlxib));
		LinearLayout text1=(LinearLayout)findViewById(R.id.root1);
		LinearLayout text2=(LinearLayout)findViewById(R.id.root2);
		periodSelector = new DropdownPopup(this, stockType);
		periodSelector.bind(text1,text2);
		// The dropdown and table are placed using the AppGlobals rects that onPostInit computes.
		periodSelector.layoutAt (AppGlobals.dropdownRect);
		periodSelector.reset();
		periodSelector.select(stockIndex);
		tableLayout = (TableLayout)findViewById(R.id.end_order);
		tableLayout.setColumnTitles(columnTitles);
		tableLayout.setRowMarked(isFour);
		// Column 1 is marked because the default sortColumn 17 is what onItemChanged maps column 1
		// to for the day period.
		tableLayout.setClickedColumn(1);
		tableLayout.setKeepAll(true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		lp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setLayoutParams(lp);
		
		maxNumber=10;
		bottomButton = (BottomButton)findViewById(R.id.bottom_button);
		taskBar = (TaskBar)findViewById(R.id.menu_bar);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);	
		// The request is asynchronous only when cmccVip is 1; screens other than 4200 also get a
		// vertical header.
		switch (screenId) {
		case 4200:
			if(AppGlobals.cmccVip == 1) {
				requestTopPage(true);
			} else {
				requestTopPage(false);
			}
			screenTitle = getString(R.string.zhunaz);
			break;
		default:
			screenTitle = getString(R.string.liujian);
			tableLayout.enableVerticalHeader();
			if(AppGlobals.cmccVip == 1) {
				requestPage(screenId - 4200, true);
			} else {
				requestPage(screenId - 4200, false);
			}
			break;
		}
		tableLayout.setTitle(screenTitle);
		// orientationMode is Configuration.orientation minus 1, so 0 means portrait; any other
		// value hides the bottom button and task bar.
		if(orientationMode != 0) {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		Logger2.logEvent("", 3003);
	}

	@Override
	public final void onTimer()
	{
		// No prompt is shown while the sample overlay is up.
		if(isSample==false&&AppGlobals.cmccVip==0) {
			Logger2.promptAccess(this);
		}
	}

	@Override
	public final void releaseResources()
	{
		// Clears the row type that prepareData stored when it opened a child.
		if(screenId==4200){
			AppGlobals.loadedCount = 0;
		}
	}

	@Override
	public final void onPageChanged(int page)
	{

		// Tabs 0 to 4 finish the other activities and open another list screen; tab 3 does this
		// only when checkAccess passes, and tab 5 shows dialog 0.
		switch(page) {
		case 0:
			/** A股 **/
			Bundle extra = new Bundle();
			extra.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, extra);
			break;
		case 1:
			/** 期货 **/
			extra = new Bundle();
			extra.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, extra);
			break;
		case 2:
			/** 基金 **/
			extra = new Bundle();
			extra.putInt("screenId", 2601);
			extra.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, extra);
			break;
		case 3:
			if(Logger2.checkAccess(1,this)) {
				finishOtherActivities();
				extra = new Bundle();
				extra.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, extra);
			}
			break;
		case 4:
			finishOtherActivities();
			extra = new Bundle();
			extra.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, extra);
			break;
		case 5:
			showDialog(0);
			break;
		}
	}

	@Override
	public final void onStateChanged(int state)
	{
		// A period switch resets paging, scroll, rows and sort direction, then requests the first
		// page again; choosing the period already shown does nothing.
		if(stockIndex != state) {
			stockIndex = state;
			startNumb = 0;
			curentStartNumb = 0;
			tableLayout.resetScrollY();
			tableLayout.clearRows();
			sortType = 0;
			maxNumber=10;
			tableLayout.setSortMode(sortType);
			// The default net sort field is 17, 18 or 19 for day, week or month, the same mapping
			// onItemChanged uses for column 1.
			if(stockIndex==0){
				sortColumn=17;
				isFour=new boolean[]{false,true,true,true,true,false,true,true};
			}else if(stockIndex==1){
				sortColumn=18;
				isFour=new boolean[]{false,true,false,false,false,false,true,true};
			}else{
				sortColumn=19;
				isFour=new boolean[]{false,true,false,false,false,false,true,true};

			}

			// This request is always asynchronous, unlike the cmccVip check in initViews.
			switch (screenId) {
			case 4200:
				requestTopPage(true);
				break;
			default:
				requestPage(screenId - 4200, true);
				break;
			}
			periodSelector.select(stockIndex);
			tableLayout.setClickedColumn(1);
			tableLayout.setRowMarked(isFour);
		}
	}

	@Override
	public final void onDataReady()
	{
		// Only acts when the sample overlay is visible: it removes it, unlocks orientation,
		// re-requests the first page and re-enables touches.
		if(sampleView != null && sampleView.getVisibility() == View.VISIBLE) {
			sampleView.setVisibility(View.GONE);
			contentLayout.removeView(sampleView);
			setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			switch (screenId) {
			case 4200:
				requestTopPage(true);
				break;
			default:
				requestPage(screenId - 4200, true);
				break;
			}

			tableLayout.setTouchDisabled(false);
		}
		isSample=false;
	}

	@Override
	public final void onReady()
	{
		// Shows the sample overlay, disables table touches and locks portrait until onDataReady.
		isSample=true;
		if(sampleView==null){
			sampleView= new SampleView(this);
			sampleView.setVisibility(View.VISIBLE);
			contentLayout.addView(sampleView);
		}else{
			sampleView.setVisibility(View.VISIBLE);
			// Removing and re-adding moves an existing overlay to the last child position, so it
			// is drawn above the table.
			contentLayout.removeView(sampleView);
			contentLayout.addView(sampleView);
		}
		sampleView.setImage(R.drawable.hqnb_lxs);
		layoutSampleView();
		tableLayout.setTouchDisabled(true);
		setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public final void showPopup()
	{
		// The popup spans the screen width and two menu rows.
		setPopupConfig(AppGlobals.screenWidth, 2 * AppGlobals.menuItemHeight, dataLoader);
		super.showPopup();
	}

	@Override
	public final void onPreInit()
	{
	}

	@Override
	public final void onPostInit()
	{
		// The task-bar height is computed only once, while it is still 0.
		if(AppGlobals.taskBarHeight==0){
			AppGlobals.taskBarHeight=(int)(AppGlobals.taskBarButton.height*AppGlobals.wideScale)+4;
		}
		// Portrait table height is the screen height minus 30% of layoutPercent and the three
		// bars; with height 800, layoutPercent 200, bottom 50, task 60 and title 40 it is
		// 800-60-50-60-40 = 590.
		if (orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT - 1) {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.layoutPercent * 30 / 100-AppGlobals.bottomBarHeight-AppGlobals.taskBarHeight-AppGlobals.titleBarHeight);
		} else {
			AppGlobals.tableRect = new Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight-AppGlobals.titleBarHeight- AppGlobals.layoutPercent * 30 / 100);
		}
		// The dropdown sits directly below the table, with height layoutPercent*30/100.
		AppGlobals.dropdownRect = new Rect2(0, AppGlobals.titleBarHeight + AppGlobals.tableRect.height, AppGlobals.screenWidth, (AppGlobals.layoutPercent * 30 / 100));
	}

	private void layoutSampleView() {
		int offx = 0;
		int offy = AppGlobals.titleBarHeight;
		// Outside portrait the screen width and height values are used swapped; the bar heights
		// are then subtracted from the height.
		int width = orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT - 1 ? AppGlobals.screenWidth : AppGlobals.screenHeight;
		int height = orientationMode == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT - 1 ? AppGlobals.screenHeight : AppGlobals.screenWidth;
		height -= AppGlobals.bottomBarHeight+AppGlobals.titleBarHeight+AppGlobals.taskBarHeight;
		Rect2 lp = new Rect2(offx, offy, width, height);
		RelativeLayout.LayoutParams sampleParams = new RelativeLayout.LayoutParams(lp.width, lp.height);
		sampleParams.setMargins(lp.x, lp.y, 0, 0);
		sampleView.setLayoutParams(sampleParams);
	}

	@Override
	public final void onMenuItemSelected(int index)
	{

	}

	/**
	 * Maps a tapped column to a server sort field for the current period; columns 2 to 4 map only
	 * for the day period, and any column without a mapping gives 0.
	 */
	@Override
	public final void onItemChanged(int column)
	{
		Logger2.log("seqtable id = " + column);
		int _sortColumn = 0;
		switch(column) {
		case 1:
			//净额
			if(stockIndex==0){
				_sortColumn=17;
			}else if(stockIndex==1){
				_sortColumn=18;
			}else{
				_sortColumn=19;
			}
			break;
		case 2:
			//占成交额
			if(stockIndex==0){
				_sortColumn = 29;
			}
			break;
		case 3:
			//流入
			if(stockIndex==0){
				_sortColumn = 27;
			}
			break;
		case 4:
			//流出
			if(stockIndex==0){
				_sortColumn = 28;
			}
			break;
		case 6:
			//涨幅
			if(stockIndex==0){
				_sortColumn=1;
			}else if(stockIndex==1){
				_sortColumn=5;
			}else{
				_sortColumn=7;
			}
			break;
		case 7:
			//换手率
			if(stockIndex==0){
				_sortColumn=21;
			}else if(stockIndex==1){
				_sortColumn=6;
			}else{
				_sortColumn=8;
			}
			break;
		}

		//再次点击同一列时切换排序方向
		if (_sortColumn == sortColumn && sortType == 0) {
			sortType = 1;
		} else {
			sortType = 0;
		}
		sortColumn = _sortColumn;
		startNumb = 0;
		curentStartNumb=0;
		tableLayout.resetScrollY();
		tableLayout.clearRows();
		tableLayout.setSortMode(sortType);
		// After a sort change the first page uses AppGlobals.defaultPageSize instead of 10.
		maxNumber=AppGlobals.defaultPageSize;

		if(screenId==4200){
			requestTopPage(true);
		}else{
			requestPage(screenId-4200, true);
		}


	}
	
	@Override
	public final void onHeartbeatTick(int count)
	{
		// Tick 2 pages up and tick 3 pages down; handleData then sees startNumb differ from
		// curentStartNumb and shifts rows.
		if(count == 2) {
			//向上翻页
			if(startNumb != 0) {
				removeRequest(pendingRequest);
				maxNumber=10;
				// Moves back 10 rows from the first visible row, floored at 0; first row 25 gives
				// 15, and first row 6 gives 0.
				startNumb=tableLayout.getFirstRow()-maxNumber>0?tableLayout.getFirstRow()-maxNumber:0;
				if(screenId==4200){
					requestTopPage(false);

				}else{
					requestPage(screenId-4200, false);
				}
				return;
			}
		} else if(count == 3) {
			//向下翻页
			if(tableLayout.getRows() != null && tableLayout.hasMoreRows()) {
				removeRequest(pendingRequest);
				// Continues from the row after the last one shown, but only while the table
				// reports more rows.
				startNumb=tableLayout.getLastRow()+1;
				maxNumber=10;
				if(screenId==4200){
					requestTopPage(false);

				}else{
					requestPage(screenId-4200, false);
				}
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Screen metrics are recomputed before onPostInit, because the table and dropdown rects
		// derive from them.
		orientationMode = newConfig.orientation - 1;
		Logger2.log("orientation = " + orientationMode);
		initScreenMetrics();
		onPostInit();
		hidePopup();
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
			if(isSample){
				layoutSampleView();
			}
		} else {
			bottomButton.setVisibility(View.INVISIBLE);
			taskBar.setVisibility(View.INVISIBLE);
		}
		periodSelector.layoutAt(AppGlobals.dropdownRect);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppGlobals.tableRect.width, AppGlobals.tableRect.height);
		lp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		tableLayout.setViewRect(AppGlobals.tableRect);
		if(screenId!=4200){
			tableLayout.enableVerticalHeader();
		}
		tableLayout.setLayoutParams(lp);
		tableLayout.resetScrollY();
		tableLayout.updateLayout();
		tableLayout.updateScrollRange();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and removes it from windowStack; the method returns false for
		// every key.
		lastKeyCode = keyCode;
		switch (lastKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			AppGlobals.windowStack.remove(this);
			break;

		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_MENU: 
			showPopup();
			break;
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger2.log("release=" + keyCode);
		lastKeyCode = 0;
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only screenId is written to the saved state.
		outState.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

	@Override
	public final void reloadWithLoading() {
		// When the screen is cached, only the request time and loading view are updated;
		// otherwise, and only when cmccVip is 1, the request is resent.
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			updateRequestTime();
			showLoadingView();
		} else {
		switch (screenId) {
		case 4200:
			if(AppGlobals.cmccVip == 1) {
				tableLayout.setSortMode(sortType);
				RequestFrame[] requestFramesList = new RequestFrame[1];
				requestFramesList[0] = new RequestFrame(0x0b8b);
				requestFramesList[0].writeShort(105);
				requestFramesList[0].writeShort(reqMask);
				requestFramesList[0].writeByte(sortColumn);
				requestFramesList[0].writeByte(sortType);
				// Unlike requestTopPage, this asks for the rows currently displayed (first row and
				// row count), not startNumb and maxNumber.
				requestFramesList[0].writeShort(tableLayout.getFirstRow());
				requestFramesList[0].writeShort(tableLayout.getRowCount());
				Request2 req = new Request2(requestFramesList, screenId);
				sendRequestAsync(req, false);
				showLoadingView();
			}
			break;
		default:
			if(AppGlobals.cmccVip == 1) {
				int shortScreenId=screenId-4200;
				RequestFrame[] requestFramesList1 = new RequestFrame[1];
				requestFramesList1[0] = new RequestFrame(0x0b8b);
				requestFramesList1[0].writeShort(shortScreenId);
				requestFramesList1[0].writeShort(reqMask);
				requestFramesList1[0].writeByte(sortColumn);
				requestFramesList1[0].writeByte(sortType);
				requestFramesList1[0].writeShort(tableLayout.getFirstRow());
				requestFramesList1[0].writeShort(tableLayout.getRowCount());
				Request2 req1 = new Request2(requestFramesList1, screenId);
				sendRequestAsync(req1, false);
				showLoadingView();
			}
			break;
		}
		}
	}

	/**
	 * 请求指定分类的数据
	 */
	private void requestPage(int shortScreenId, boolean async) {
		// The previous pendingRequest is passed to removeRequest before each new query.
		// currentRequest is set here so handleData accepts only replies to this id.
		removeRequest(pendingRequest);
		currentRequest = shortScreenId;
		RequestFrame[] requestFramesList1 = new RequestFrame[1];
		requestFramesList1[0] = new RequestFrame(0x0b8b);
		// Frame layout shared by every request here: id short, mask short, sort field byte, sort
		// direction byte, start short, count short.
		requestFramesList1[0].writeShort(currentRequest);
		requestFramesList1[0].writeShort(reqMask);
		requestFramesList1[0].writeByte(sortColumn);
		requestFramesList1[0].writeByte(sortType);
		requestFramesList1[0].writeShort(startNumb);
		requestFramesList1[0].writeShort(maxNumber);
		Request2 req1 = new Request2(requestFramesList1, screenId);
		sendRequestAsync(req1, async);
	}

	/**
	 * 请求总市场的数据
	 */
	private void requestTopPage(boolean async) {
		// Same frame layout as requestPage with the fixed id 105; it also sets the table's sort
		// mode so the header matches the request.
		removeRequest(pendingRequest);
		currentRequest = 105;
		tableLayout.setSortMode(sortType);
		RequestFrame[] requestFramesList = new RequestFrame[1];
		requestFramesList[0] = new RequestFrame(0x0b8b);
		requestFramesList[0].writeShort(currentRequest);
		requestFramesList[0].writeShort(reqMask);
		requestFramesList[0].writeByte(sortColumn);
		requestFramesList[0].writeByte(sortType);
		requestFramesList[0].writeShort(startNumb);
		requestFramesList[0].writeShort(maxNumber);
		Request2 req = new Request2(requestFramesList, screenId);
		sendRequestAsync(req, async);
	}
}
