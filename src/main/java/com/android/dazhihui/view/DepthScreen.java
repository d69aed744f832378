/*
 * Builds a menu screen of four icon grids, each under a tab label, and sends taps and page changes
 * on to other screens. initViews inflates the layout and gives each grid an ImageLabelAdapter
 * built from one entry of MenuResources.iconGroups and one string array. It then sizes the grids
 * from the adapter's item height, and onWindowFocusChanged later redoes that sizing with the
 * height of a view that has been laid out. All four grids share one click listener, while
 * onPageChanged and onKeyDown move between screens through openScreenWithExtras, finish and the
 * shared AppGlobals.windowStack.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ImageLabelAdapter;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.LeftImageView;

import java.util.ArrayList;
import java.util.List;

public class DepthScreen extends WindowsManager  {
	private LeftImageView tabFirst;
	private LeftImageView tabSecond;
	private LeftImageView tabThird;
	private LeftImageView tabFourth;
	private GridView gridFirst;
	private GridView gridSecond;
	private GridView gridThird;
	private GridView gridFourth;
	
	/**
	 * Parallel lists indexed by grid position: entry 0 feeds the first grid and entry 3 the
	 * fourth. sectionIds takes every group in MenuResources.iconGroups, so that array needs at
	 * least four groups or the get(3) in initViews throws.
	 */
	private List<String[]> sectionTitles;
	private List<int[]> sectionIds;
	
	/**
	 * Kept as a field because the focus callback reads its last view to get a measured row height.
	 */
	private ImageLabelAdapter firstGridAdapter;
	private DepthScreenItemClickListener itemClickListener;
	
	private int tabTextColor;

	private CustomTitle titleBar;
	
	/**
	 * Built in initViews and handed to the popup configuration in showPopup.
	 */
	private MenuIconAdapter menuAdapter = null;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// The first grid is two rows tall and the others one, five rows in all, and the height
			// of the adapter's last view stands for one row. A height of 0 means that view has not
			// been measured yet, so the sizing is skipped.
			int myHeight=firstGridAdapter.getLastView().getMeasuredHeight();
			if(myHeight>0){
				// spread the remaining vertical space as padding around the grids
				int padding2;
				// Space left is the screen height minus the bottom bar, the title bar and the
				// menuSelectLine dimension. If it exceeds five rows, the surplus is split into
				// eight equal paddings, a top and a bottom for each of the four grids. For
				// example, 800-80-60-4 = 656 with rows of 100 gives (656-500)/8 = 19, so the first
				// grid is 2*100+38 = 238 tall and each other grid 138.
				if(AppGlobals.screenHeight-AppGlobals.bottomBarHeight-AppGlobals.titleBarHeight-getResources().getDimensionPixelSize(R.dimen.menuSelectLine)>myHeight*5){
					padding2=(AppGlobals.screenHeight-AppGlobals.bottomBarHeight-AppGlobals.titleBarHeight-myHeight*5-getResources().getDimensionPixelSize(R.dimen.menuSelectLine))/8;
				}else padding2=0;
				// The height covers the rows plus both paddings, because the padding is applied
				// inside the view.
				android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,myHeight*2+padding2*2);
				
				gridFirst.setLayoutParams(params);
				gridFirst.setPadding(0, padding2, 0, padding2);
				
				// One params object is shared by the three single-row grids.
				params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,myHeight+padding2*2);
				gridSecond.setLayoutParams(params);
				gridThird.setLayoutParams(params);
				gridFourth.setLayoutParams(params);
				
				gridSecond.setPadding(0, padding2, 0, padding2);
				gridThird.setPadding(0, padding2, 0, padding2);
				gridFourth.setPadding(0, padding2, 0, padding2);
		}
		}
	}

	@Override
	public final void onPageChanged(int index) {
		// Indexes 0 to 4 each close the other activities and open a list screen, passing a
		// screenId in the bundle.
		switch (index) {
		case 0:
			Bundle bundle1 = new Bundle();
			bundle1.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle1);						 
			break;
		case 1:
			Bundle bundle2 = new Bundle();
			bundle2.putInt("screenId",4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle2);				
			break;
		case 2:
			Bundle bundle3 = new Bundle();
			bundle3.putInt("screenId",2601);
			bundle3.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle3);
			break;
		case 3:
			// The world-market screen opens only when Logger2.checkAccess(1, this) passes;
			// otherwise the page change does nothing.
			if(Logger2.checkAccess(1, this)){
				finishOtherActivities();
				Bundle bundle4 = new Bundle();
				bundle4.putInt("screenId",20109);
				openScreenWithExtras(WorldMarketScreen.class,  bundle4);
			}	
			break;
		case 4:
			finishOtherActivities();
			Bundle bundle5=new Bundle();
			bundle5.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle5);
			break;
		case 5:                                                                                                                                                                           
			// Index 5 shows dialog 0 and then reaches the break under default.
			showDialog(0);  	
		default:
			break;
		}
	}

	/**
	 * Exceptions reported to this screen are dropped without effect.
	 */
	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void showPopup() {
		// The popup spans the full screen width and is two menu item heights tall.
		setPopupConfig(AppGlobals.screenWidth,AppGlobals.menuItemHeight*2,menuAdapter);
		super.showPopup();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// When this is the only window on the stack, back shows dialog 0 instead of closing;
			// otherwise the screen finishes and removes itself from the shared stack.
			if(AppGlobals.windowStack.size()<=1)
				showDialog(0);
			else{
				this.finish();
				AppGlobals.windowStack.remove(this);
			}
			break;
		case KeyEvent.KEYCODE_SEARCH: 
			this.openScreen(SearchStockScreen.class);
			break;
		case KeyEvent.KEYCODE_MENU:
			showPopup();
			break;
		}
		// Returns false for every key, including the ones handled above.
		return false;
	}
	@Override
	public final void onMenuItemSelected(int position) {

	}

	@Override
	public final void initViews() {
		screenId=5603;
		setContentView(R.layout.depth_screen1);
		fatherView=findViewById(R.id.ll_depth);
		gridFirst = (GridView) findViewById(R.id.gv_depth_first);
		gridSecond = (GridView) findViewById(R.id.gv_depth_second);
		gridThird = (GridView) findViewById(R.id.gv_depth_third);
		gridFourth = (GridView) findViewById(R.id.gv_depth_fourth);
		titleBar=(CustomTitle)findViewById(R.id.ct_depth_title);
		tabFirst=(LeftImageView)findViewById(R.id.liv_depth_select);
		tabSecond=(LeftImageView)findViewById(R.id.liv_depth_left1);
		tabThird=(LeftImageView)findViewById(R.id.liv_depth_hk);
		tabFourth=(LeftImageView)findViewById(R.id.liv_depth_others);
		menuAdapter = new MenuIconAdapter(this,2,MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		
		titleBar.setTitle(getResources().getString(R.string.menu_depth));
		tabTextColor=getResources().getColor(R.color.menuTabText);
		
		sectionTitles=new ArrayList<String[]>();
		sectionIds=new ArrayList<int[]>();
		// Adds references to the arrays in MenuResources, not copies of them.
		for(int i=0;i< MenuResources.iconGroups.length;i++)
		sectionIds.add(MenuResources.iconGroups[i]);
		sectionTitles.add(getResources().getStringArray(R.array.menu_depth_select));
		sectionTitles.add(getResources().getStringArray(R.array.menu_depth_dapan));
		sectionTitles.add(getResources().getStringArray(R.array.menu_depth_ranklist));
		sectionTitles.add(getResources().getStringArray(R.array.menu_depth_others));
		 
		itemClickListener=new DepthScreenItemClickListener(this);
		firstGridAdapter=new ImageLabelAdapter(this, sectionIds.get(0),sectionTitles.get(0));
		ImageLabelAdapter secondGridAdapter=new ImageLabelAdapter(this, sectionIds.get(1),sectionTitles.get(1));
		ImageLabelAdapter thirdGridAdapter=new ImageLabelAdapter(this, sectionIds.get(2),sectionTitles.get(2));
		ImageLabelAdapter fourthGridAdapter=new ImageLabelAdapter(this, sectionIds.get(3),sectionTitles.get(3));
		gridFirst.setAdapter(firstGridAdapter);
		gridSecond.setAdapter(secondGridAdapter);
		gridThird.setAdapter(thirdGridAdapter);
		gridFourth.setAdapter(fourthGridAdapter);
		gridFirst.setNumColumns(4);
		gridSecond.setNumColumns(4);
		gridThird.setNumColumns(4);
		gridFourth.setNumColumns(4);
		
		// measureItemHeight supplies a row height before layout, and the same five-row padding
		// rule as the focus callback follows; the focus callback later replaces this sizing once a
		// measured height exists.
		int myHeight=firstGridAdapter.measureItemHeight();
		if(myHeight>0){
			// spread the remaining vertical space as padding around the grids
			int padding = 0;
			if(AppGlobals.screenHeight-AppGlobals.bottomBarHeight-AppGlobals.titleBarHeight-getResources().getDimensionPixelSize(R.dimen.menuSelectLine)>myHeight*5){
				padding=(AppGlobals.screenHeight-AppGlobals.bottomBarHeight-AppGlobals.titleBarHeight-myHeight*5-getResources().getDimensionPixelSize(R.dimen.menuSelectLine))/8;
			}
			android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,myHeight*2+padding*2);
			
			gridFirst.setLayoutParams(params);
			gridFirst.setPadding(0, padding, 0, padding);
			
			params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,myHeight+padding*2);
			gridSecond.setLayoutParams(params);
			gridThird.setLayoutParams(params);
			gridFourth.setLayoutParams(params);
			
			gridSecond.setPadding(0, padding, 0, padding);
			gridThird.setPadding(0, padding, 0, padding);
			gridFourth.setPadding(0, padding, 0, padding);
			
		}else{
			//测评字高
			int testWord=BitmapLoader.getTextHeight("真",10);
			// Without a row height, a row is estimated as a quarter of the screen width (one of
			// four columns) plus the height of one character at size 10, and no padding is set.
			// For example, width 480 and a text height of 14 give rows of 134, and the first grid
			// gets 134*2-12 = 256.
			int padding=AppGlobals.screenWidth/4+testWord;
			android.widget.LinearLayout.LayoutParams params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,padding*2-12);
			gridFirst.setLayoutParams(params);
			params=new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,padding);
			gridSecond.setLayoutParams(params);
			gridThird.setLayoutParams(params);
			gridFourth.setLayoutParams(params);
		}
		tabFirst.setLabel("个股", tabTextColor);
		tabSecond.setLabel("大盘", tabTextColor);
		tabThird.setLabel("排行", tabTextColor);
		tabFourth.setLabel("其他", tabTextColor);
		// All four grids report taps to the same DepthScreenItemClickListener.
		gridFirst.setOnItemClickListener(itemClickListener);
		gridSecond.setOnItemClickListener(itemClickListener);
		gridThird.setOnItemClickListener(itemClickListener);
		gridFourth.setOnItemClickListener(itemClickListener);
	}

	/**
	 * This screen does no timer work, handles no network data, releases nothing and builds no
	 * options menu, so these callbacks are empty.
	 */
	@Override
	public final void onTimer() {

	}

	@Override
	public final void handleData(Response response) {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void buildMenu(Menu menu) {

	}

}
