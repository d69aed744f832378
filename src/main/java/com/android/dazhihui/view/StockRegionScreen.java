/*
 * Shows a sortable, paged table of rows fetched with request 2955 for the code passed in the
 * intent, with a footer row for that code and a dropdown of three periods. initViews reads the
 * extras, builds the views, asks for the first page through requestPage and sends a separate 2955
 * request under screen id 107 for the footer. handleData decodes 2955 replies into items and
 * states for sTable or into the footer, and turns 2939/2940 replies into footer text and colors.
 * Sorting (onItemChanged), scroll heartbeats (onHeartbeatTick) and the period dropdown
 * (onStateChanged) change sort_id, sortOrder, offerpos or currentIndex, which each page request
 * encodes. Layout reads AppGlobals.tableRect and dropdownRect, which onPostInit computes.
 */
package com.android.dazhihui.view;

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
import com.android.dazhihui.vo.Stock2955Vo;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;

import java.util.Vector;

public class StockRegionScreen extends WindowsManager {
	
	/**
	 * Sent as the only string in every footer request; initViews replaces a missing value with an
	 * empty string.
	 */
	private String stockCode;
	private String stockName;
	private String screenTitle;
	private DropdownPopup listController;
	private BottomButton bottomButton;
	private TaskBar taskBar;
	
	/**
	 * Two-row menu icon adapter that showPopup hands to setPopupConfig.
	 */
	private MenuIconAdapter isPopupShow = null;
	private TableLayout sTable=null;
	/**
	 * Its length sets the column count of items, states and the footer arrays built in handleData.
	 */
	String[] columnTitles={"\u540d\u79f0","\u51c0\u989d","\u5360\u6210\u4ea4\u989d%","\u6d41\u5165","\u6d41\u51fa","\u6210\u4ea4\u989d","\u6da8\u5e45%","\u6362\u624b%","\u4ee3\u7801"};
	

	private int pageSize=0;
	/**
	 * Starts at 17, the id onItemChanged gives column 1. Each request adds currentIndex to it to
	 * form the style byte, so sort 29 with period 2 sends 31.
	 */
	private int sort_id=17;//排序列ID
	/**
	 * Passed to setRowMarked: every column but the first is marked.
	 */
	boolean[] initColSelected=new boolean[]{false,true,true,true,true,true,true,true,true};
	private int startIndex;
	private int offerpos=0;//当前浏览的位置
	private int curOffset=0;//前一次记录的位置
	/**
	 * Either 0 or 1; onItemChanged switches it to 1 only when the current column is chosen again
	 * while it is 0.
	 */
	private byte sortOrder=0;//排序方式
	
	/**
	 * Index into periodLabels chosen in the dropdown; it shifts the style byte and is passed to
	 * getData.
	 */
	private int currentIndex=0;
	
	/**
	 * Choices shown in the dropdown; the selected index becomes currentIndex.
	 */
	private String[] periodLabels={"\u6700\u8fd1\u4e00\u5929"," \u6700\u8fd1\u4e00\u5468","\u6700\u8fd1\u4e00\u6708"};
	protected String[][] items=null;
	protected int[][] states=null;
	int keyCode;
	
	/**
	 * 0 when a reply arrives at the same offset as the last one and the table already has rows
	 * (rows replaced in place), 1 otherwise, which makes handleData ask for the whole visible
	 * range again.
	 */
	protected int mReloadStyle;
	protected int[] rowCfg;
	protected boolean[] loan;
	protected int[] itemTypes;
	protected boolean mDataChanged = false;

	@Override
	public final void onTimer() {
		
	}

	/**
	 * Reads screen id, code, name and period index from the extras, builds the table and dropdown,
	 * then sends the first page request and the footer request.
	 */
	@Override
	public final void initViews() {
		Bundle extras= getIntent().getExtras();
		screenId=extras.getInt("screenId");
		stockCode=extras.getString("code");
		stockName=extras.getString("name");
		currentIndex=extras.getInt("currentIndex",0);
		if(stockCode==null)
			stockCode="";
		if(stockName==null)
			stockName="";
		isPopupShow = new MenuIconAdapter(this, 2,MenuResources.shortMenuIconIds,
				MenuResources.shortMenuLabels);
		
		// A saved screen id overrides the intent's; onSaveInstanceState writes it.
		if(savedState!=null)
			screenId=savedState.getInt("screenId");
		
		offerpos=0;
		curOffset=0;
		setContentView(R.layout.stockmain);
		setFatherLayout(findViewById(R.id.stockRoot));
		CustomTitle screenTitle=(CustomTitle)findViewById(R.id.stockRegionTitle);
		screenTitle.setTitle(stockName);
		sTable=(TableLayout)findViewById(R.id.stockTable);
		sTable.setColumnTitles(columnTitles);	
		sTable.setRowMarked(initColSelected);
		sTable.setClickedColumn(1);
		// The table is placed from AppGlobals.tableRect, which onPostInit computes for the current
		// orientation.
		RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,AppGlobals.tableRect.height);
		rp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
		sTable.setLayoutParams(rp);
		pageSize=AppGlobals.defaultPageSize;
		bottomButton = (BottomButton)findViewById(R.id.bottomBtnsl);
		taskBar = (TaskBar)findViewById(R.id.stockRegionTaskbar);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);
		sTable.enableVerticalHeader();
		this.screenTitle=stockName;
		// First page: offerpos is 0 here, so rows 0 to pageSize-1 are asked for, with the waiting
		// dialog.
		requestPage(screenId,true);
		removeRequest(pendingRequest);
		RequestFrame[] frame=new RequestFrame[1];
		// Screen id 107 is 0x6b, which handleData uses to route this reply to the footer instead
		// of the table.
		frame[0]=new RequestFrame(2955);
		frame[0].writeShort(107);
		frame[0].writeShort(37904);
		Vector<String>  code=new Vector<String>();
		code.add(stockCode);
		frame[0].writeStringVector(code);
		Request2 req=new Request2(frame,screenId);
		sendRequestAsync(req,true);
		sTable.setTitle(this.screenTitle);
		// orientationMode is the configuration orientation minus 1, so portrait (1) gives 0 and
		// shows both bars.
		if (orientationMode == 0) {
			bottomButton.setVisibility(View.VISIBLE);
			taskBar.setVisibility(View.VISIBLE);
		} else {
			bottomButton.setVisibility(View.GONE);
			taskBar.setVisibility(View.GONE);
		}
		Logger2.logEvent("", 3012);//板块统计
		//-----------------------------------------------------------------------
		LinearLayout barview=(LinearLayout)findViewById(R.id.popupAnchor);
		LinearLayout listanchor=(LinearLayout)findViewById(R.id.listAnchor);
		// The dropdown shows periodLabels, starts at currentIndex and is placed in the rect
		// onPostInit computed.
		listController=new DropdownPopup(this,this.periodLabels);
		listController.bind(barview, listanchor);
		listController.reset();
		listController.select(this.currentIndex);
		listController.layoutAt(AppGlobals.dropdownRect);
		
	}

	/**
	 * Frame layout: screen id, 37904, style byte (sort_id+currentIndex), sortOrder byte, start row
	 * offerpos, row count pageSize. For example sort 17, period 0, offset 30, page 10 sends 17,
	 * order, 30, 10.
	 */
	private void requestPage(int screenId,boolean isWaitingDialog){
		removeRequest(pendingRequest);
		RequestFrame[] btnFrames=new RequestFrame[1];
		btnFrames[0]=new RequestFrame(2955);
		btnFrames[0].writeShort(screenId);
		btnFrames[0].writeShort(37904);
		int style=this.sort_id+this.currentIndex;
		btnFrames[0].writeByte(style);
		btnFrames[0].writeByte(sortOrder);
		btnFrames[0].writeShort(this.offerpos);
		btnFrames[0].writeShort(this.pageSize);
		Request2 req=new Request2(btnFrames,screenId);
		sendRequestAsync(req,isWaitingDialog);
	}
	/**
	 * Same frame as requestPage but covering the table's current visible range. It is sent with
	 * sendRequest and kept as pendingRequest, which later calls hand to removeRequest.
	 */
	private void requestFrame(int screenId){
		removeRequest(pendingRequest);
		RequestFrame[] btnFrames=new RequestFrame[3];
		btnFrames[0]=new RequestFrame(2955);
		btnFrames[0].writeShort(screenId);
		btnFrames[0].writeShort(37904);
		int style=this.sort_id+this.currentIndex;
		btnFrames[0].writeByte(style);
		btnFrames[0].writeByte(sortOrder);
		btnFrames[0].writeShort(this.sTable.getFirstRow());
		btnFrames[0].writeShort(this.sTable.getRowCount());
		Request2 req=new Request2(btnFrames,screenId);
		sendRequest(req);
		this.pendingRequest=req;
	}

	/**
	 * When the screen is cached, only updateRequestTime runs. Otherwise the visible rows and the footer quote are
	 * requested again. A refresh is scheduled in both cases.
	 */
	@Override
	public final void reloadWithLoading() {
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached()) {
			updateRequestTime();
		} else {
			// 重新请求当前可见的行以及底部的个股数据
			RequestFrame[] btnFrames=new RequestFrame[1];
			btnFrames[0]=new RequestFrame(2955);
			btnFrames[0].writeShort(screenId);
			btnFrames[0].writeShort(37904);
			btnFrames[0].writeByte(this.sort_id+this.currentIndex);
			btnFrames[0].writeByte(sortOrder);
			btnFrames[0].writeShort(this.sTable.getFirstRow());
			btnFrames[0].writeShort(this.sTable.getRowCount());
			sendRequestAsync(new Request2(btnFrames,screenId),false);
			// The footer code is requested under 107 with 33273, the same frame handleData
			// re-sends after each footer reply.
			removeRequest(pendingRequest);
			RequestFrame[] codeFrames=new RequestFrame[1];
			codeFrames[0]=new RequestFrame(2955);
			codeFrames[0].writeShort(107);
			codeFrames[0].writeShort(33273);
			Vector<String>  code=new Vector<String>();
			code.add(stockCode);
			codeFrames[0].writeStringVector(code);
			sendRequestAsync(new Request2(codeFrames,screenId),false);
		}
		// Runs in both branches, cached or not.
		showLoadingView();
	}

	@Override
	public final void releaseResources() {
		DropdownPopup popup=this.listController;
	}

	@Override
	public final void buildMenu(Menu menu) {
		
	}

	@Override
	public final void handleException(Exception e) {
		
	}

	/**
	 * One Response may carry replies for 2955, 2939 and 2940; each is handled only when present,
	 * in that order.
	 */
	@Override
	public final void handleData(Response response) {
		//---------------------------新行情回包----------------------------
		byte[] pendingData = response.getResponse(2955);
		// Shared by the 2955 footer branch and the 2939/2940 parsing below; both end in setFooter.
		String[] ttls=new String[columnTitles.length];
		int[] clrs=new int[columnTitles.length];
		if(pendingData!=null){
			PacketReader in = new PacketReader(pendingData);
			int screenId = in.readShort();
			int pID = in.readShort();
			// 37904 with any screen id except 107 is a table page; with 107 it is the footer
			// record.
			if(screenId != 0x6b && pID == 37904){
				Stock2955Vo dc2955=new Stock2955Vo();
				// The first short is kept in startIndex and handed to setTotalRows; the second is
				// the number of records that follow.
				startIndex = in.readShort();
				int size = in.readShort();
				int lastOfferPos=offerpos;
				int tempOffer=startIndex;
				TableLayout.noOp();
				sTable.setTotalRows(startIndex);
				// The row arrays are reallocated only when the row count or column count changes;
				// otherwise they are reused and reset by the loop below.
				if(items==null||items.length!=size||(size>0&&items[0].length!= columnTitles.length)) {
					items = new String[size][columnTitles.length];
					states = new int[size][columnTitles.length];
					itemTypes = new int[size];
					rowCfg = new int[size];
					loan = new boolean[size];
				}
				// Prefills every cell with "-" and 0xffffff so fields the decoder leaves unset
				// still show a dash.
				for(int i=0;i<items.length;i++){
					itemTypes[i] = 1;
					for(int j=0;j< columnTitles.length;j++) {
						items[i][j] = "-";
						states[i][j] = 0xffffff;
					}
				}
				// One Stock2955Vo is reused; each decode call advances the reader to the next
				// record.
				for (int i = 0; i < size; i++) {
					dc2955.decode(in, screenId,pID);
					itemTypes[i+0]=dc2955.type;
					rowCfg[i+0]=dc2955.cfg;
					loan[i+0]=dc2955.isLoanable;
					dc2955.getData(columnTitles, items[i+0],states[i+0],currentIndex);
				}
				mDataChanged = true;
				// Example: offerpos 0, curOffset 0 and 20 rows shown gives 0; the first reply,
				// with an empty table, gives 1.
				mReloadStyle = offerpos == curOffset && sTable.getRowCount() > 0 ? 0 : 1;
				sTable.setBaseRow(offerpos);
				if (mDataChanged) {
					sTable.addRowsWithTypes(mReloadStyle, items, states, rowCfg);
					mDataChanged = false;
				}
				sTable.clearLoading();
				// Moving forward drops rows from the top only once the table holds at least 50;
				// moving back always shifts rows down.
				if(offerpos != curOffset)
					if(offerpos>curOffset){//下一屏
						if(sTable.getRowCount()>=50)		
							sTable.shiftUpRows();
					}else{
						sTable.shiftDownRows();
					}
		
				// Recording the offset makes the next reply at the same position count as a
				// refresh.
				curOffset=offerpos;
				if(mReloadStyle==1){
					requestFrame(this.screenId);
				}
			}else if (screenId == 0x6b && pID == 37904) {
				Stock2955Vo dc2955=new Stock2955Vo();
				// Footer reply: one record is decoded straight into ttls/clrs and shown, then the
				// footer request is sent again and kept as pendingRequest so the next
				// removeRequest can drop it.
				in.readShort();
				int rows = in.readShort();
				dc2955.decode(in, screenId,pID);
				dc2955.getData(columnTitles, ttls,clrs,currentIndex);
				sTable.setFooter(ttls, clrs);
				removeRequest(pendingRequest);
				RequestFrame[] btnFrames=new RequestFrame[1];
				btnFrames[0]=new RequestFrame(2955);
				btnFrames[0].writeShort(107);
				btnFrames[0].writeShort(33273);
				Vector<String>  code=new Vector<String>();
				code.add(stockCode);
				btnFrames[0].writeStringVector(code);
				Request2 req=new Request2(btnFrames,this.screenId);
				sendRequest(req);
				this.pendingRequest=req;
			}
		}
		//--------------------------------五档-----------------------------
		int prevClose=0;
		byte[] pendingData1 = response.getResponse(2939);
		if(pendingData1!=null){
            PacketReader in = new PacketReader(pendingData1);
            // Field order: code, name, two bytes, a short, prevClose as int, then four ints read
            // only to advance the reader.
            String stkCode=in.readString();
            String stkName=in.readString();
            in.readByte();
            in.readByte();
            in.readShort();
            prevClose=in.readInt();
            in.readInt();//未使用
            in.readInt();//未使用
            in.readInt();//未使用
            in.readInt();//未使用
            ttls[9]=stkCode;
            ttls[0]=stkName;
		}
		byte[] pendingData2 = response.getResponse(2940);
		if(pendingData2!=null){
            PacketReader in = new PacketReader(pendingData2);
            // When this byte is 1 three extra ints follow; after them a short and a count of int
            // pairs are read past so the whole record is consumed.
            int panKou = in.readByte();//盘口
            
            int nowPrice=in.readInt();
            in.readInt();//未使用
            int buyprice1=in.readInt();
            int saleprice1=in.readInt();
            // Volume and amount come packed in ints; the amount is scaled by 10000 before
            // formatting.
            long nowVol=NumberFormatter.unpackLong(in.readInt());
            long nowVal=NumberFormatter.unpackLong(in.readInt());
            in.readInt();//未使用
            in.readInt();//未使用
            in.readInt();//未使用
            if(panKou==1){
            	in.readInt();//未使用
            	in.readInt();//未使用
            	in.readInt();//未使用
            }
            in.readShort();//未使用
            int size=in.readShort();
            for(int i=0;i<size;i++){
            	in.readInt();//未使用
            	in.readInt();//未使用
            }
            ttls[1]=	NumberFormatter.formatPrice(nowPrice, 2);//最新价
            ttls[2]=	NumberFormatter.formatChangePercent(nowPrice, prevClose);
            ttls[3]=	NumberFormatter.formatChange(nowPrice, prevClose, 2);
            ttls[4]=	NumberFormatter.formatPrice(prevClose, 2);
            ttls[5]=	Logger2.formatAmount(nowVol);
            ttls[6]=    Logger2.formatAmount(10000L*nowVal);
            ttls[7]=	NumberFormatter.formatPrice(buyprice1, 2);
            ttls[8]=	NumberFormatter.formatPrice(saleprice1, 2);
            // ARGB colors; the price, change and bid/ask cells take upDownColor against prevClose,
            // the rest fixed colors.
            clrs[0]=0xffff9c00;
            clrs[1]=NumberFormatter.upDownColor(nowPrice, prevClose);
            clrs[2]=clrs[1];
            clrs[3]=clrs[1];
            clrs[4]=0xffffffff;
            clrs[5]=0xffffff00;
            clrs[6]=0xff00ffff;
            clrs[7]=NumberFormatter.upDownColor(buyprice1, prevClose);
            clrs[8]=NumberFormatter.upDownColor(saleprice1, prevClose);
            clrs[9]=0xffffff00;
            
            // Same offset test and row shifting as the 2955 page branch, but only the footer is
            // set here.
            sTable.setBaseRow(offerpos);
    		int reloadStyle;
    		if (offerpos == curOffset&&sTable.getRowCount() > 0)
    			reloadStyle = 0;
    		else
    			reloadStyle = 1;
    		
    		sTable.setFooter(ttls, clrs);
    		sTable.clearLoading();
    		
    		if(offerpos != curOffset){
				if(offerpos>curOffset){//下一屏
					if(sTable.getRowCount()>=50)		
						sTable.shiftUpRows();
				}else
					sTable.shiftDownRows();
			}
    		
    		curOffset=offerpos;
        	if(reloadStyle==1){
        		requestFrame(screenId);
        	}
		}
		// Triggers for serverHour below 9 or above 15, and for exactly 15 only when serverMinute is 30
		// or more. For example, 8 and 16 trigger, while 12 does not.
		if(AppGlobals.serverHour<9||AppGlobals.serverHour>15||(AppGlobals.serverHour==15&&AppGlobals.serverMinute>=30)){
			removeRequest(pendingRequest);
		}
		//----------------------------- 五档 -------------------------------		
	}
	@Override
	public final void onPostInit() {
		// Computed once, while still 0: button height times wideScale plus 4, e.g. 40 and 1.5 give
		// 64.
		if(AppGlobals.taskBarHeight==0){
			AppGlobals.taskBarHeight=(int)(AppGlobals.taskBarButton.height*AppGlobals.wideScale)+4;
		}
		// layoutPercent*30/100 is reserved under the table for the dropdown, e.g. 200 gives 60;
		// portrait also subtracts the bottom bar and task bar, which landscape hides.
		if (orientationMode==0) 
			AppGlobals.tableRect=new Rect2(0,AppGlobals.titleBarHeight,AppGlobals.screenWidth,
				AppGlobals.screenHeight-AppGlobals.layoutPercent*30/100-AppGlobals.bottomBarHeight-AppGlobals.taskBarHeight-AppGlobals.titleBarHeight);
		else
			AppGlobals.tableRect=new Rect2(0,AppGlobals.titleBarHeight,AppGlobals.screenWidth
					,AppGlobals.screenHeight-AppGlobals.layoutPercent*30/100-AppGlobals.titleBarHeight);
		// The dropdown sits directly under the table and takes the reserved height.
		AppGlobals.dropdownRect=new Rect2(0,AppGlobals.titleBarHeight+AppGlobals.tableRect.height,AppGlobals.screenWidth,AppGlobals.layoutPercent*30/100);
		
	}

	/**
	 * Maps table columns 1 to 7 to server sort ids; any other column leaves id at 0. Picking the
	 * current column while ascending (0) flips to 1, and every other pick resets to 0. Example:
	 * sort 17 order 0, column 1 gives order 1; column 1 again gives 0.
	 */
	@Override
	public final void onItemChanged(int seqTableID) {
		Logger2.log("seqtable id = "+seqTableID);
		int id=0;
		switch(seqTableID){
		case 1:
			id=17;//[2955]按净额排序
		    break;
		case 2:
			id=29;//[2955]按占成交额排序
			break;
		case 3:
			id=27;//[2955]按流入排序
			break;
		case 4:
			id=28;//[2955]按流出排序
			break;
		case 5:
			id=3;//[2955]按成交额排序
			break;
		case 6:
			id=1;//[2955]按涨幅排序
			break;
		case 7:
			id=21;//[2955]换手%
			break;
		}
		if(id==sort_id&&sortOrder==0){
			sortOrder=1;
		}else{
			sortOrder=0;
		}
		//设置排序列
		sort_id=id;
		//每次排序后，显示都是第一页开始排序
		offerpos=0;
		// Both offsets return to 0 so the reply is treated as a fresh first page.
		curOffset=0;
		sTable.resetScrollY();
		sTable.clearRows();
		sTable.setSortMode(sortOrder);
		this.pageSize=AppGlobals.defaultPageSize;
		//将排序条件发送至服务器
		requestPage(screenId,true);
	}

	@Override
	public final void onMenuItemSelected(int id) {
		
	}

	/**
	 * Ids 0 to 4 close other screens and open a list screen with its own screen id, id 3 only
	 * after checkAccess passes; id 5 shows dialog 0.
	 */
	@Override
	public final void onPageChanged(int id) {
		Bundle extras=new Bundle();
		switch(id){
		case 0:
			extras.putInt("screenId",1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, extras);
			break;
		case 1:
			extras.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class,extras);
			break;
		case 2:
			extras.putInt("screenId", 2601);
			extras.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, extras);
			break;
		case 3:
			if (Logger2.checkAccess(1, this)) {
							finishOtherActivities();
							extras = new Bundle();
							extras.putInt("screenId", 20109);
							openScreenWithExtras(WorldMarketScreen.class, extras);
			}
			break;
		case 4:
						finishOtherActivities();
						extras = new Bundle();
						extras.putInt("screenId",20013);
						openScreenWithExtras(BondScreen.class,extras);
			break;
		case 5:
			showDialog(0);
			break;
		}
	}

	/**
	 * Builds AppGlobals.stockCodeList with the footer title first and then every row key, e.g. 3
	 * keys give 4 entries, and opens MinuteScreen on the footer code. Any exception is swallowed.
	 */
	@Override
	public final void onRetry() {
		try{
			Vector<String> key=sTable.getRowKeys();
			if(key!=null&&sTable.getFooterValues()!=null){
				int selectedRow=key.size()+1;
				String[] loadName=new String[selectedRow];
				String selectedCode=sTable.getFooterTitle();
				String selectedName=sTable.getFooterValues()[0];
				loadName[0]=selectedCode;
				AppGlobals.loadedCount=0;
				AppGlobals.selectedStockIndex=0;//重新加载，将之前的状况清零
				for(int i=1;i<key.size()+1;i++){
					loadName[i]=key.elementAt(i-1);
				}
				AppGlobals.stockCodeList=loadName;
				Bundle extras=new Bundle();
				extras.putString("code",selectedCode);
				extras.putString("name",selectedName);
				openScreenWithExtras(MinuteScreen.class, extras);
				MinuteScreen.reserved();
			}
		}catch(Exception e){
			
		}
		
	}

	@Override
	public final void onPreInit() {
		
	}

	
	//------------手机键盘监视------------
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returns false after each key, even ones it handled; back also removes this screen
			// from windowStack.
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
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			Logger2.log("release="+keyCode);
			this.keyCode = 0;
			return super.onKeyUp(keyCode, event);
		}
		
		@Override
		protected void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putInt("screenId", screenId);
		}
		
		/**
		 * Consumes every touch event by returning true.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			return true;
		}
		
		
		@Override
		public final void showPopup() {
			setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight*2, isPopupShow);
			super.showPopup();
		}
		
		/**
		 * Choosing another period reopens this screen with the new currentIndex and the same id,
		 * name and code, then finishes this one; the same index does nothing.
		 */
		@Override
		public final void onStateChanged(int viewID) {
			if(viewID!=currentIndex){
			  Bundle extras=new Bundle();
			  extras.putInt("currentIndex",viewID);
			  extras.putInt("screenId",this.screenId);
			  extras.putString("name",this.stockName);
			  extras.putString("code",this.stockCode);
			  openScreenWithExtras(StockRegionScreen.class,extras);
			  this.finish();
			}
		}

		/**
		 * Id 3 asks for the 10 rows after the last shown row when more exist; id 2 asks for the 10
		 * before the first shown row, clamped at 0 (first row 25 gives 15, first row 5 gives 0),
		 * unless already at offset 0.
		 */
		@Override
		public final void onHeartbeatTick(int id) {
			if (id == 3){
				if (sTable.getRows() != null && sTable.hasMoreRows()) {
					removeRequest(pendingRequest);
					offerpos = sTable.getLastRow()+1;
					pageSize=10;
					requestPage(screenId,false);
				}
			}else if(id == 2){
				if (offerpos != 0) {
					removeRequest(pendingRequest);
					pageSize=10;
					offerpos=sTable.getFirstRow()-pageSize > 0 ? sTable.getFirstRow()-pageSize : 0;
					requestPage(screenId, false);
				}
			}
		}
		
		/**
		 * Recomputes the rects for the new orientation, then applies them to the dropdown and
		 * table and resets scrolling.
		 */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			orientationMode = newConfig.orientation - 1;
			Logger2.log("orientation = " + orientationMode);
			initScreenMetrics();
			onPostInit();
			hidePopup();
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				bottomButton.setVisibility(View.VISIBLE);
				taskBar.setVisibility(View.VISIBLE);
			}
			else{
				bottomButton.setVisibility(View.GONE);
				taskBar.setVisibility(View.GONE);
			}
			listController.layoutAt(AppGlobals.dropdownRect);
			RelativeLayout.LayoutParams rp=new RelativeLayout.LayoutParams(AppGlobals.tableRect.width,AppGlobals.tableRect.height);
			rp.setMargins(AppGlobals.tableRect.x, AppGlobals.tableRect.y, 0, 0);
			sTable.setViewRect(AppGlobals.tableRect);
			sTable.enableVerticalHeader();
			sTable.setLayoutParams(rp);
			sTable.resetScrollY();
			sTable.updateLayout();
			sTable.updateScrollRange();
		}


		/**
		 * When the selected row is within the key list, passes every key as stockCodeList with
		 * selectedStockIndex set to that row and opens MinuteScreen with the row's code and its
		 * first-column name.
		 */
		@Override
		public  final void prepareData() {	 
				Vector<String> key=sTable.getRowKeys();
				if(key!=null){
					int selectedRow=sTable.getSelectedRow();
					
					int length0=key.size();
					if(selectedRow>-1&&selectedRow<length0){
						AppGlobals.selectedStockIndex=0;//重新加载，将之前的状况清零，这样不会引起数组越界的问题
						String selectedCode=key.elementAt(selectedRow);
						String name=((String[])sTable.getRows().elementAt(selectedRow))[0];
						AppGlobals.loadedCount=0;
						AppGlobals.selectedStockIndex=selectedRow;
						int length1=key.size();
						String[] loadName=new String[length1];
						for(int i=0;i<key.size();i++){
							loadName[i]=key.elementAt(i);
						}
						AppGlobals.stockCodeList=loadName;
						Bundle extras=new Bundle();
						extras.putString("code",selectedCode);
						extras.putString("name",name);
						openScreenWithExtras(MinuteScreen.class, extras);
						MinuteScreen.reserved();
					}
			}
		}
}
