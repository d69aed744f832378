/*
 * Runs the app's home screen: a paged workspace with a "mine" icon menu, a reminder card with a
 * star rating, a headline card, a quote list, a rotating banner and share actions through
 * ShareSDK. initViews looks up the views, picks one of two list layouts from AppGlobals.cmccVip
 * and sends the first HTTP requests, and onResume applies the layout again and asks for quotes.
 * handleData reads every reply in one pass: the 912 home payload, 2955 quote blocks told apart by
 * request status 3002 or 1001, and 2954 notices, then forwards the reply to contentFragment.
 * loadAdvert, onTimer, onSelect and onClick share the static advLink and advPosition to show and
 * open banner ads. Share results arrive through the PlatformActionListener callbacks, which post
 * to handleMessage to show a notification and cancel it later.
 */
package com.android.dazhihui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.ydzq.callback.OneKeyShareCallback;
import cn.sharesdk.ydzq.callback.ShareContentCustomizeDemo;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.ScreenMonitor;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.crypto.CipherDecoder;
import com.android.dazhihui.ctrl.TabArc;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.util.AdCache;
import com.android.dazhihui.util.AdsConfigLoader;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.util.UrlTimeStamper;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.HomeInfoResultVo;
import com.android.dazhihui.vo.HomePageZxHQ;
import com.android.dazhihui.vo.JrzgzItem;
import com.android.dazhihui.vo.PanZhongVo;
import com.android.dazhihui.vo.ZtgzItem;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.AdverViewListener;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.GuideMaskView;
import com.android.dazhihui.widget.OnSelectListener;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.TaskBar;
import com.android.dazhihui.widget.WorkSpace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MainMenuScreen extends WindowsManager implements Handler.Callback, PlatformActionListener, OnSelectListener, AdverViewListener {
	/**
	 * Set in initViews, so it refers to the most recently built screen.
	 */
	private static MainMenuScreen instance;
	
	private WorkSpace workSpace;  // 页面容器，用于多个页面的切换
	private TabArc tabArc;
	private TaskBar taskBar;        // 任务栏
	private CustomTitle titleBar;
	private RelativeLayout stockCard,hotCard;// 提醒和头条布局	
	private GridView topGrid,bottomGrid; // 上下两排菜单
	private ListView listView;
	
	private AdverView adverView; // 广告栏
	private RelativeLayout workSpaceLayout;//滑页布局
	private LinearLayout rootLayout;
	
	private LinearLayout zxLayout,ztLayout;
	private TextView moreText;//更多按钮
	private TextView listTitleView;

	private FrameLayout tabArcContainer;
	private FragmentManager fragmentManager;

	private TextView cardTitleView;//提醒标题
	private RatingBar ratingBar;//幸运星
	private TextView cardTimeView;//幸运星发布时间
	private ImageView cardIcon;//幸运星或shortcut小图标
	private TextView hotTitleView;//头条标题
	private TextView hotNameView;//头条名称
	private TextView hotDateView;//头条发布日期
	private TextView hotTimeView;//头条发布时间
	
	private CustomScrollView partScrollView;
	private LinearLayout contentLayout;
	private MenuIconAdapter topAdapter, bottomAdapter;
	private GuideMaskView loadingView3; // 新手引导浮层
	private RmsAdapter rmsAdapter;
	/**
	 * Filled from string arrays in initViews and passed to MenuIconAdapter together with the icon
	 * array of the same row, which pairs labels and icons by index.
	 */
	private String topLabels[] = null, bottomLabels[] = null;
	private Integer topIcons[] = { R.drawable.mine_warning, R.drawable.mine_share,
			R.drawable.mine_circle, R.drawable.mine_set, R.drawable.mine_feedback,
			R.drawable.mine_eval, R.drawable.mine_about, R.drawable.mine_check,
			R.drawable.shortcut };
	private Integer bottomIcons[] = { R.drawable.mine_exit, R.drawable.mine_reload, R.drawable.mine_exit_default };
	// 弹出菜单上的标签信息
	private String tabLabels[] = null, tabLabelsAlt[] = null;
	private Integer tabIcons[] = { R.drawable.icon_portfolio_manage, R.drawable.icon_portfolio_compare,
			R.drawable.icon_portfolio_factor, R.drawable.icon_portfolio_profit };
	private Integer tabIconsAlt[] = { R.drawable.icon_portfolio_compare, R.drawable.icon_portfolio_capital,
			R.drawable.icon_portfolio_caichao };
	
	private boolean loaded = false; // 该屏幕是否被加载过, 加载标识
	private boolean initialized = false;
	/**
	 * Computed once in onWindowFocusChanged as screen height minus content offset, title bar and
	 * tab highlight height.
	 */
	private int availableHeight; // 上下两块区域可用于填充的高度
	/**
	 * itemHeight stays 0 until the first focus gain where the top grid has a measured item, and
	 * that zero check makes the spacing pass run only once.
	 */
	private int gridSpacing, itemHeight;
	/**
	 * Recorded in onPostInit from AppGlobals.screenWidth.
	 */
	private int cachedScreenWidth; // 缓存的屏宽
	private long lastRefreshTime;
	private int refreshIntervalSec = 15;
	/**
	 * Index of the banner ad on show, static so that onClick opens the link of the same ad;
	 * switchToMainTab and onSelect reset it to 0.
	 */
	private static int advPosition;//广告索引
	/**
	 * Taken from the cached link set in loadAdvert; onTimer rotates the banner only when it is 2
	 * or more.
	 */
	private int advCount; // 广告数量
	/**
	 * Becomes true once a cached banner set has been displayed, which lets onTimer start rotating.
	 */
	private boolean advPending; // 广告轮播
	/**
	 * Last state passed to onSelect; loadAdvert changes the banner picture only while it is 0.
	 */
	private int advState = 0;
	/**
	 * Time the cached banner was last shown, or -1 while a download is awaited.
	 */
	private long advRequestTime; // 广告请求时间
	private boolean newsRequested = false;
	// 资讯页面
	ContentFragment contentFragment = new ContentFragment();
	/**
	 * The lists and spans below are filled from the 912 home payload, while zxhqList is rebuilt
	 * from each quote reply with status 1001.
	 */
	List<HomePageZxHQ> zxhqList;
	ArrayList<JrzgzItem> jrzgzList;
	private ArrayList<ZtgzItem> ztgzList;
	private ArrayList<PanZhongVo> pzjkList;
	private SpannableString ydtxSpan;
	private SpannableString pzSpan;

	private BaseAdapter jrzgzAdapter = new JrzgzAdapter(this);
	private BaseAdapter zxAdapter = new ZxHqAdapter(this);
	/**
	 * onResume posts message 1000 to this handler with a 300000 ms delay and onPause removes it.
	 */
	private Handler handler = new MainMenuHandler(this);
	/**
	 * Loaded from the ad cache in loadAdvert and read by onClick to build the target URL.
	 */
	private static AdvLinkVo advLink;//广告超链
	/**
	 * showShareDialog(0) shares the file at advImagePath and any other type shares shotImagePath;
	 * either is null when writing its file failed.
	 */
	public static String shotImagePath;
	public static String advImagePath;

	// 把用于分享的默认图片写入存储
	static void createShareImage(MainMenuScreen screen) {
		// Uses external storage when it is mounted and exists, otherwise the app's files
		// directory. The JPEG is written only when the file is missing, so an existing file is
		// reused. Any failure sets advImagePath to null.
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
					&& Environment.getExternalStorageDirectory().exists()) {
				advImagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/carrier.jpg";
			} else {
				advImagePath = screen.getApplication().getFilesDir().getAbsolutePath() + "/carrier.jpg";
			}
			File pictureFile = new File(advImagePath);
			if (!pictureFile.exists()) {
				pictureFile.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(screen.getResources(), 2130837982);
				FileOutputStream out = new FileOutputStream(pictureFile);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
			advImagePath = null;
		}
	}

	static void showUpdatePrompt(MainMenuScreen screen) {
		// Opens UpdatePrompt as a new activity on top of this screen.
		Intent intent = new Intent();
		intent.setClass(screen, UpdatePrompt.class);
		screen.startActivity(intent);
	}

	private void requestJrzgzQuotes() {
		// Does nothing until the 912 reply has filled jrzgzList. Otherwise it sends a 2955 frame
		// listing every stock code in the list.
		if (jrzgzList != null) {
			Vector<String> codes = new Vector<String>();
			for (int i = 0; i < jrzgzList.size(); i++) {
				codes.add(jrzgzList.get(i).getStockCode());
			}
			RequestFrame frame = new RequestFrame(2955);
			frame.writeShort(107);
			frame.writeShort(0);
			frame.writeStringVector(codes);
			Request2 request = new Request2(frame, screenId);
			// Status 3002 is what sends the reply into the jrzgz branch of handleData, which
			// updates price and change fields in place.
			request.setStatus(3002);
			sendRequestAsync(request, false);
			sendRequest(request);
			// Kept so that handleData can remove it outside trading hours.
			pendingRequest = request;
			frame.close();
		}
	}

	// 在通知栏显示分享结果, 2秒后自动取消
	private void showNotification(String text) {
		// Cancels any notification with the same id first, so only one share result shows at a
		// time. It then posts a what=3 message that carries the manager and id through UIHandler
		// to handleMessage, which cancels the notification 2000 ms later.
		try {
			Context appContext = getApplicationContext();
			NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(165191050);
			long when = System.currentTimeMillis();
			Notification notification = new Notification(2130837750, text, when);
			notification.setLatestEventInfo(appContext, "sharesdk test", text,
					PendingIntent.getActivity(appContext, 0, new Intent(), 0));
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			manager.notify(165191050, notification);
			long cancelTime = 2000L;
			if (cancelTime > 0L) {
				Message msg = new Message();
				msg.what = 3;
				msg.obj = manager;
				msg.arg1 = 165191050;
				UIHandler.sendMessageDelayed(msg, cancelTime, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showShareDialog(int imageType) {
		// Builds a one-key share with a fixed title, text and URLs. imageType chooses the image: 0
		// is the default image written by createShareImage, anything else is the screenshot saved
		// in onPageChanged.
		OnekeyShare share = new OnekeyShare();
		share.setNotification(2130837750, "星盘版专业版");
		share.setTitle("我正在使用星盘专业版");
		share.setTitleUrl("http://download.stockapp.example/down.php");
		share.setText(getResources().getString(2131296670));
		if (imageType == 0) {
			share.setImagePath(advImagePath);
		} else {
			share.setImagePath(shotImagePath);
		}
		share.setUrl("http://download.stockapp.example/down.php");
		share.setComment("comment");
		share.setSite("site");
		share.setSiteUrl("http://download.stockapp.example/down.php");
		share.setLatitude(23.12262F);
		share.setLongitude(113.37234F);
		share.setSilent(false);
		share.setCallback(new OneKeyShareCallback());
		share.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		share.show(this);
	}

	/**
	 * 解析广告栏数据源，刷新广告栏
	 */
	private void loadAdvert(int advId) {
		// Does nothing while the banner is closed. The cache counts as valid only when a json file
		// exists for advId and the version of the cached links equals the version
		// AppGlobals.adverMap holds for that id. For example, a cached version 3 against version 4
		// in the map starts a reload.
		if (!adverView.isClosed()) {
			boolean cached;
			if (AdCache.findCachedFile(AdCache.cacheSubdir(122, advId) + ".json", this) == null) {
				cached = false;
			} else {
				advLink = AdCache.loadAdLinks(advId, this);
				advCount = advLink.getCount();
				AdverVo vo = AppGlobals.adverMap.get(advId);
				cached = advLink != null && vo != null && vo.getVersion() == advLink.getVersion();
			}
			if (!cached) {
				// A value of -1 stops onTimer from rotating the banner until a cached set is
				// shown again.
				advRequestTime = -1L;
				if (AppGlobals.adverMap != null) {
					// With an adverMap entry and a running AdvLoadServer, the ad list is
					// downloaded. With no entry for advId, the banner is hidden and the workspace
					// margins are cleared so the page fills the gap.
					AdverVo vo = AppGlobals.adverMap.get(advId);
					AdvLoadServer server = AdvLoadServer.getInstance();
					if (server != null && vo != null) {
						server.loadAdvert(vo.getList(), vo.getVersion(), advId);
					} else if (vo == null) {
						adverView.hide();
						if (workSpace != null && adverView != null) {
							RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) workSpace.getLayoutParams();
							if (layoutParams != null) {
								layoutParams.setMargins(0, 0, 0, 0);
								workSpace.setLayoutParams(layoutParams);
								workSpace.requestLayout();
							}
						}
					}
				}
			} else {
				// The cached path marks the set as shown and restarts the 5 s rotation clock, but
				// it changes the picture only while onSelect has not closed the banner (advState
				// 0).
				advPending = true;
				advRequestTime = System.currentTimeMillis();
				if (advState == 0) {
					adverView.show();
					adverView.setData(AdCache.loadCachedPicture(advId, advPosition, this));
				}
			}
		}
	}

	@Override
	public final void reloadWithLoading() {
		// Registers this screen with ScreenMonitor, refreshes the request time only when the
		// screen is cached, then shows the loading view.
		ScreenMonitor.getInstance().setScreen(this);
		if (ScreenMonitor.getInstance().isCurrentScreenCached()){
			updateRequestTime();
		}
		showLoadingView();
	}

	@Override
	public final void refreshLayout() {
		// Recomputes screen metrics before redrawing the top grid so that the items use the new
		// sizes.
		initScreenMetrics();
		loaded = true;
		refreshTopGrid();
	}

	@Override
	public final void initViews() {
		// The labels must be loaded before the grids and popup adapters are built further down.
		topLabels = getResources().getStringArray(R.array.menu_top_item);
		bottomLabels = getResources().getStringArray(R.array.menu_bottom_item);
		tabLabels = getResources().getStringArray(R.array.mine_tab_portfolio_style1);
		tabLabelsAlt = getResources().getStringArray(R.array.mine_tab_portfolio_style2);
		ShareSDK.initSDK(this);
		new SdkInitThread(this).start();
		AppGlobals.taskBarHeight = 0;
		AppGlobals.screenMode = 1;
		//打开数据库
		rmsAdapter= new RmsAdapter(this);
		//请求头ScreenId
		this.screenId = 1000;
		int screenId=this.screenId;
		String url="http://news.stockapp.example/wap/data/bkinfo.json";
		Request2 request = new Request2(url, 950, screenId);
		WindowsManager.sendRequestAsync(request, false);
		//广告位信息请求
		AdsConfigLoader.requestAdsConfig(this.screenId);
		instance = this;
		// Tab choice: 1 when AppGlobals.entrySource is 6, else 0. An intent extra "type" overrides
		// it and a saved "type" overrides both; for example, a saved value of 2 opens the third
		// page.
		int defaultTabId = AppGlobals.entrySource == 6 ? 1 : 0;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			defaultTabId = bundle.getInt("type");
		}
		if (savedState != null) {
			defaultTabId = savedState.getInt("type");
		}
				
		// The layout must be inflated before any findViewById call below.
		setContentView(R.layout.mainmenu_layout);
		RelativeLayout menuLayout=(RelativeLayout)findViewById(R.id.rlayout);//集合除标题栏之外的其它子布局
		// 将需要动态操作的窗口视图缓存起来
		setFatherLayout(menuLayout);
		rootLayout=(LinearLayout)findViewById(R.id.llayout);
		
		titleBar = (CustomTitle) findViewById(R.id.title_bar);//标题栏子布局
		workSpace = (WorkSpace) findViewById(R.id.screenSelectLayout);//滑屏子布局
		workSpaceLayout=(RelativeLayout)findViewById(R.id.workspace);//集合滑页子布局	
		topGrid = (GridView) findViewById(R.id.toplistGrid);
		bottomGrid = (GridView) findViewById(R.id.bottomlistGrid);
		tabArcContainer = (FrameLayout) findViewById(R.id.tabArcContainer);		
		zxLayout=(LinearLayout)findViewById(R.id.zxlayout);
		ztLayout=(LinearLayout)findViewById(R.id.ztlayout);
		moreText=(TextView)findViewById(R.id.moretext);
		
		// The last argument scales 6 by the screen density to get pixels.
		tabArc = new TabArc(this, 2, 20, (int) (6.0F * AppGlobals.density));
		tabArcContainer.addView(tabArc);
		workSpace.setTabArc(tabArc);
		workSpace.setPageListener(this);

		// The content fragment is added once, here, and later receives every response from
		// handleData.
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fragmentLayout, contentFragment);
		fragmentTransaction.commit();

		//幸运星
		stockCard=(RelativeLayout)findViewById(R.id.warning_rela);//幸运星卡片布局
		cardTitleView=(TextView)stockCard.findViewById(R.id.warn_text_title);//提醒标题
		ratingBar = (RatingBar)stockCard.findViewById(R.id.warn_star_ratingbar);//幸运星
		cardTimeView=(TextView)stockCard.findViewById(R.id.warn_time_text);//幸运星发布时间
		cardIcon=(ImageView)stockCard.findViewById(R.id.warn_image);//幸运星或shortcut小图标
		//头条
		hotCard=(RelativeLayout)findViewById(R.id.headline_rela);//头条卡片
		hotTitleView=(TextView)hotCard.findViewById(R.id.newtitle_text_title);//头条标题
		hotTitleView.setText(getString(R.string.wdpe_yzpj));
		hotNameView=(TextView)hotCard.findViewById(R.id.headtitle_text_name);//头条名称
		hotDateView=(TextView)hotCard.findViewById(R.id.headtitle_time_text);//头条发布日期
		hotTimeView=(TextView)hotCard.findViewById(R.id.headtitle_issuetime_text);//头条发布时间

		//轮播广告
		adverView = (AdverView) findViewById(R.id.adverView);
		adverView.setAdverListener(this);
		// The copied bitmap is used only to read the star height for sizing the rating bar.
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.drawable.ic_index_star_not);
		Bitmap newBitmap = Bitmap.createBitmap(bitmap);
		int starHeight=newBitmap.getHeight();
		//星的高度减去2个像素
		ratingBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,starHeight-2));
		// Users who are not VIP (cmccVip not 1) get a fixed title; VIP users get the title span
		// from the 912 reply instead.
		if(AppGlobals.cmccVip!=1){
			cardTitleView.setText(getResources().getString(R.string.wdpe_jrlh));
		}
		AppGlobals.isConnected = true;
		//幸运星
		stockCard.setOnClickListener(new StockCardClickListener(this));
		//头条
		hotCard.setOnClickListener(new MainMenuEntryClickListener(this));
		//更多
		moreText.setOnClickListener(new MainMenuStockMineClickListener(this));

		titleBar = (CustomTitle) findViewById(R.id.title_bar);
		partScrollView = (CustomScrollView) findViewById(R.id.part_scrollview);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		listView = (ListView) findViewById(R.id.listView);
		listTitleView=(TextView)findViewById(R.id.list_title);
		
		// cmccVip 1 shows the jrzgz list and hides the "more" button; any other value shows the zx
		// list. onResume applies the same switch again on every resume.
		if(AppGlobals.cmccVip==1){
			zxLayout.setVisibility(View.VISIBLE);
			ztLayout.setVisibility(View.GONE);
			listView.setAdapter(jrzgzAdapter);
			listTitleView.setText(getResources().getString(R.string.wdpe_jrzgz));
			moreText.setVisibility(View.GONE);
		}else {
			zxLayout.setVisibility(View.GONE);
			ztLayout.setVisibility(View.VISIBLE);
			listView.setAdapter(zxAdapter);
			listTitleView.setText(getResources().getString(R.string.wdpe_zxtj));
			moreText.setVisibility(View.VISIBLE);
		}
		zxLayout.setOnClickListener(new MainMenuAttentionClickListener(this));
		listView.setOnItemClickListener(new MainMenuZxItemClickListener(this));
		
		// Both grids use adapter mode 1 and three columns; only the bottom adapter highlights its
		// text.
		topAdapter = new MenuIconAdapter(this, 1, topIcons, topLabels);
		bottomAdapter = new MenuIconAdapter(this, 1, bottomIcons, bottomLabels);
		bottomAdapter.setTextHighlight();
		topGrid.setAdapter(topAdapter);
		topGrid.setSelector(R.drawable.global_btn_selector);
		topGrid.setNumColumns(3);
		topGrid.setOnItemClickListener(new TopGridItemClickListener(this));
		bottomGrid.setAdapter(bottomAdapter);
		bottomGrid.setSelector(R.drawable.global_btn_selector);
		bottomGrid.setNumColumns(3);
		bottomGrid.setOnItemClickListener(new BottomGridItemClickListener(this));

		taskBar = (TaskBar) findViewById(R.id.taskBar);
		taskBar.setMode(14);
		taskBar.setSelectedIndex(5);

		// A tab id outside 0 to 2 leaves the workspace on its current page.
		if (defaultTabId == 0) {
			workSpace.setCurrentPage(0);
		} else if (defaultTabId == 1) {
			AppGlobals.newsTipVisible = false;
			workSpace.setCurrentPage(1);
		} else if (defaultTabId == 2) {
			AppGlobals.newsTipVisible = false;
			workSpace.setCurrentPage(2);
		}
		//新手引导
		if((AppGlobals.alwaysShowHelp == 1 || AppGlobals.columnWidth == 0 ) && AppGlobals.startX == 0){
			loadingView3 = new GuideMaskView(this);
			menuLayout.addView(loadingView3);
		}
		// 获取广告信息
		String url1="http://news.stockapp.example/wap/data/mobile/advImg.json";
		String  url2="http://news.stockapp.example/wap/data/stockpool/yzpandroid.json";
		// A time key is appended to the advert-image URL before it is sent with func id 911; the
		// pool data goes out with func id 912.
		String  url3=UrlTimeStamper.appendTimeKey(url1);
		request=new Request2(url3, 911, this.screenId);
		sendRequestAsync(request,false);
		request=new Request2(url2, 912, this.screenId);
		sendRequestAsync(request,true);
	}

	
	@Override
	public final void onTimer() {

		// The banner is reloaded only when it is open, holds at least two ads, a cached set is on
		// show, and more than 5 s have passed. For example, a load at t = 10000 ms allows the next
		// reload once onTimer runs after t = 15000 ms.
		if (adverView != null && advRequestTime != -1 && advCount >= 2
				&& !adverView.isClosed() && advPending
				&& System.currentTimeMillis() - advRequestTime > 5 * 1000) {
			loadAdvert(302);
		}

		// 新手引导
		if (null != loadingView3 && loadingView3.getVisibility() != View.GONE) {
			loadingView3.postInvalidate();
		}

		// 提前“超时”的处理
		long time = System.currentTimeMillis();
		// lastRefreshTime is moved forward only once it is already nonzero and more than
		// refreshIntervalSec seconds old.
		if (lastRefreshTime != 0 && time - lastRefreshTime > refreshIntervalSec * 1000) {
			lastRefreshTime = time;
		}
	}

	@Override
	public final void releaseResources() {
		// Stops ShareSDK, drops the global web view and releases the banner. NOT_FIRST_IN is
		// written before rmsAdapter is closed.
		ShareSDK.stopSDK(this);
		AppGlobals.webView = null;
		loaded = true;
		if(adverView != null){
			adverView.release();
		}
		rmsAdapter.putInt("NOT_FIRST_IN", 1);
		rmsAdapter.close();
		AppGlobals.isConnected = true;
	}

	public final void refreshTopGrid() {
		// Both notifications are sent so the grid rebinds its items; any exception is printed and
		// ignored.
		try {
			topAdapter.notifyDataSetChanged();
			topAdapter.notifyDataSetInvalidated();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void requestNewsData() {
		//请求资讯数据
	    newsRequested = true;
	    String url="http://news.stockapp.example/wap/news/news/gaoduan/sjzq/sjzq.json?keytime="+BitmapLoader.currentTimeKey();
	    Request2 request = new Request2(url, 910, screenId);
		sendRequestAsync(request,true);
	}

	/**
	 * 切换到资讯页面
	 */
	public final void switchToNewsTab() {
		// Clears the news tip flag even when page 1 is already showing.
		AppGlobals.newsTipVisible = false;
		if(workSpace.getCurrentPage()!=1){
			workSpace.setCurrentPage(1);
		}
	}
	
	public final void switchToMainTab() {
		// Scrolls to the top every time, but restarts the banner from its first ad only when the
		// page actually changes and the banner is not closed.
		partScrollView.scrollTo(0, 0);
		if(workSpace.getCurrentPage() != 0){
			workSpace.setCurrentPage(0);
			if(!adverView.isClosed()){
				advPosition = 0;
				advState = 0;
				adverView.resetIndex();
				loadAdvert(302);
			}
		}
	}

	@Override
	public final void onPrevious() {
		// Removes the workspace margins once both views exist.
		if( workSpace != null && adverView != null)
		{
			//重置workSpace布局,这里重置左上、右下坐标点
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) workSpace.getLayoutParams();
			if (params != null) {
				params.setMargins(0,0, 0, 0);
				workSpace.setLayoutParams(params);
			}
		}		
	}

	@Override
	public final void buildMenu(Menu aMenu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	@Override
	public final void onSwitchEnd() {
		// Banner height is screenWidth * 78 / 480; for example, a 720 px wide screen gives 117 px.
		if( workSpace!= null && adverView != null)
		{
			//还原广告条高度
			RelativeLayout.LayoutParams adverLayoutParams = (RelativeLayout.LayoutParams) adverView
					.getLayoutParams();
			if (adverLayoutParams != null) {
				adverLayoutParams.height = (int) (AppGlobals.screenWidth * 78 / 480f);
				adverView.setLayoutParams(adverLayoutParams);
			}
		}
	}

	@Override
	public final void onSwitchStart() {
		// 底部只留出标签栏的高度
		if (partScrollView != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) partScrollView.getLayoutParams();
			if (params != null) {
				params.setMargins(0, 0, 0, tabArc.getHighlightSize());
				partScrollView.setLayoutParams(params);
			}
		}
	}

	@Override
	public final void onSwitchBegin() {
		// 底部留出标签栏和广告栏的高度
		if(partScrollView!= null)
		{
			RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) partScrollView.getLayoutParams();
			if (params1 != null) {
				 params1.setMargins(0,0, 0, tabArc.getHighlightSize()+adverView.getHeight());
				 partScrollView.setLayoutParams(params1);
			}			
		}
	}

	@Override
	public final void handleData(Response response) {		
		// One response can pass through several branches in turn: the 912 payload, a 2955 quote
		// block, a 2954 notice and the trading-hours check, and it is then forwarded to
		// contentFragment.
		if(response.getFuncId()==912){
			HomeInfoResultVo vo=new HomeInfoResultVo();
			try {
				byte[] buffer = response.getPendingData();
				if(buffer !=null){
					// The payload is decoded as UTF-8. Each span colors only the name part, so a
					// name of 4 characters with its code gives a span whose first 4 characters are
					// blue.
					String content = new String(buffer,"utf-8");
					vo.decode(content);	
					//金荐专股							
					jrzgzList=vo.getJrzgzs();
					//涨停选股
					ztgzList=vo.getZtgzs();
					//盘中监控
					pzjkList=vo.getPzJK();
					ydtxSpan=new SpannableString(vo.getYdtxName()+"("+vo.getYdtxCode()+")");
					ydtxSpan.setSpan(new ForegroundColorSpan(0xff3ea1e6), 0, vo.getYdtxName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// The headline card shows the first entry of pzjkList.
					pzSpan=new SpannableString(pzjkList.get(0).getmStockName()+"("+pzjkList.get(0).getmStockCode()+")");
					pzSpan.setSpan(new ForegroundColorSpan(0xff3ea1e6), 0, pzjkList.get(0).getmStockName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					hotNameView.setText(pzSpan);//头条名称
					hotDateView.setText(pzjkList.get(0).getmQdsj());//头条发布日期
					hotTimeView.setText("发布时间："+pzjkList.get(0).getmTime());//头条发布时间
					if(AppGlobals.cmccVip == 1){
						cardTitleView.setText(ydtxSpan);//提醒标题
						// VIP users request quotes as soon as the stock list arrives, so the list
						// fills without waiting for the next resume.
						requestJrzgzQuotes();
					}else {
						cardTitleView.setTextColor(0xff3ea1e6);
					}									
					
					try {
						// The rating is parsed as a float and truncated, so "3.8" gives 3 stars
						// and any unparsable text gives 0.
						float floatrating=Float.parseFloat(vo.getYdtxZs());
						int rating=(int)floatrating;
						ratingBar.setRating(rating);//幸运星个数
					} catch (Exception e) {
						ratingBar.setRating(0);
					}
					cardTimeView.setText("发布时间："+vo.getYdtxTime());//幸运星发布时间
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}			
		}
		byte[] buffer = response.getResponse(2955);
		// Both 2955 request kinds come back the same way; the status set on the request (3002 or
		// 1001) tells them apart.
		int status = response.getLastError();
		// 金荐专股行情
		if (buffer != null && status == 3002) {
			//3002 股票列表的动态行情数据 - UI请求版本
			PacketReader packet = new PacketReader(buffer);
			// Three header shorts are skipped. The fourth gives the record count, and the loop
			// counts down from count - 1 to 0, so a count of 5 reads 5 records.
			packet.readShort();
			packet.readShort();
			packet.readShort();
			//个股数量
			int amount=packet.readShort()-1;
			JrzgzItem jrzg=null;
			for(int i=amount;i>=0;i--){
				//股票代码
				String stockCode=packet.readString();
				// Linear search for the list item whose code matches this record; the break leaves
				// jrzg on the match.
				for(int j=0;j<jrzgzList.size();j++){
					jrzg=jrzgzList.get(j);
					if(stockCode.equals(jrzg.getStockCode())){
						break;
					}
				}	
				// Each record holds code, name, a type byte, another byte and six ints, of which
				// the first is the previous close and the third the current price; the others are
				// read only to keep the reader aligned.
				packet.readString();
				int type=packet.readByte();
				packet.readByte();
				// 昨收价
				int yesterdayPrice=packet.readInt();
				packet.readInt();
				int price=packet.readInt();
				packet.readInt();
				packet.readInt();
				packet.readInt();
				// The type byte controls price formatting, and the change fields compare the
				// current price with the previous close.
				jrzg.setPrice(NumberFormatter.formatPrice(price,type));							
				jrzg.setZf(NumberFormatter.formatChangePercent(price, yesterdayPrice)+"%");							
				jrzg.setZp(NumberFormatter.formatChange(price, yesterdayPrice, type));
			}
			jrzgzAdapter.notifyDataSetChanged();
		}else if(buffer != null && status == 1001){
			//1001 股票列表的动态行情数据
			PacketReader packet = new PacketReader(buffer);
			packet.readShort();
			packet.readShort();
			packet.readShort();
			//个股数量					
			int amount=packet.readShort()-1;
			// The list is replaced as a whole on each reply, so its order follows the server's
			// record order.
			zxhqList=new ArrayList<HomePageZxHQ>();
			for(int i=amount;i>=0;i--){
				HomePageZxHQ zxitem=new HomePageZxHQ();
				//股票代码
				String stockCode=packet.readString();
				//股票名称
				String strName=packet.readString();
				int type=packet.readByte();
				packet.readByte();
				// 昨收价
				int yesterdayPrice=packet.readInt();
				packet.readInt();
				int price=packet.readInt();
				packet.readInt();
				packet.readInt();
				packet.readInt();
				zxitem.setCode(stockCode);						
				zxitem.setName(strName);
				zxitem.setZxjg(NumberFormatter.formatPrice(price,type));
				zxitem.setZf(NumberFormatter.formatChangePercent(price, yesterdayPrice)+"%");
				zxitem.setZd(NumberFormatter.formatChange(price, yesterdayPrice, type));
				zxhqList.add(zxitem);
			}
			zxAdapter.notifyDataSetChanged();
		}
		// 处理公告消息
		byte[] buffers = response.getResponse(2954);
		if(buffers != null){
			// The notice string is decoded by CipherDecoder, its prefix is removed, and the text
			// opens WarnActivity as type 103 with this screen as caller.
			PacketReader stream = new PacketReader(buffers);
			stream.readShort();
			String sJson = stream.readString();
			CipherDecoder decode = new CipherDecoder(this);
			decode.decode(sJson.getBytes());
			String txt = decode.getText().substring(decode.getPrefix().length());
			Bundle bundle = new Bundle();
			bundle.putInt("type", 103);
			bundle.putString("body", txt);
			bundle.putString("title", getString(R.string.trd_notify));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this, WarnActivity.class);
			WarnActivity.setCaller(this);
			startActivity(intent);						
		}

		// 不在9:00至15:30之间时
		if (
				(AppGlobals.serverHour < 9
						|| AppGlobals.serverHour > 15
						|| (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)
				)
				) {
			this.removeRequest(pendingRequest);
		}

		if (contentFragment != null) {
			contentFragment.onResponse(response);
		}
	
	}

	@Override
	public final void onPageChanged(int curPage) {
		// Page 0 maps to 2, page 1 to 3 and page 2 to 4, the same mapping showPopup uses, so the
		// cases below follow the items of that popup.
		int tabPageIndex = workSpace.getCurrentPage() + 2;

		if (tabPageIndex == 2 || tabPageIndex == 4) {
			switch (curPage) {
			case 0:	// 账户设置
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				openScreenWithExtras(SettingScreen.class,bundle);
				break;
			case 1: // 分享资讯
				ShareSDK.initSDK(this);
				try {//截图操作完成后再进行分享操作
					// The screenshot is written to shot.jpg on every share, replacing any earlier
					// file. A failure sets shotImagePath to null, and the dialog still opens.
					if (Environment.MEDIA_MOUNTED.equals(Environment
							.getExternalStorageState()) && Environment.getExternalStorageDirectory().exists()) {
						shotImagePath = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+ "/shot.jpg";
					} else {
						shotImagePath = getApplication()
								.getFilesDir().getAbsolutePath() + "/shot.jpg";
					}
					File pictureFile = new File(shotImagePath);
					if (!pictureFile.exists()) {
						pictureFile.createNewFile();
						Bitmap shotBitmap = ScreenCapture.capture(this);
						FileOutputStream out = new FileOutputStream(pictureFile);
						shotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
					} else {
						Bitmap shotBitmap = ScreenCapture.capture(this);
						FileOutputStream out = new FileOutputStream(pictureFile);// 写入数据
						shotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);// 输出数据出来
						out.flush();
						out.close();
					}
				} catch (Throwable e) {
					e.printStackTrace();
					shotImagePath = null;
				}
				showShareDialog(1);
				break;
			case 2: // 系统通知
				// Asks for system notices; the reply is shown by the 2954 branch of handleData.
				RequestFrame frame = new RequestFrame(2954);
				frame.writeShort(2);
				frame.writeShort(0);
				// 发送请求
				Request2 request = new Request2(frame, screenId);
				sendRequestAsync(request, true);
				frame.close();
				break;
			case 3://刷新行情
				// Refreshes the quotes through the loading path.
				reloadWithLoading();
				break;
			default:
				break;
			}
		} else {
			switch (curPage) {
			case 0:// 分享
				ShareSDK.initSDK(this);
				showShareDialog(0);
				break;
			case 1:
				Bundle bundle = new Bundle();
				bundle.putInt("screenId", 4500);
				openScreenWithExtras(StockRegionListScreen.class,bundle);
				break;
			case 2:
				Bundle bundles = new Bundle();
				bundles.putInt("screenId", 4601);
				openScreenWithExtras(PartstaticScreen.class, bundles);						
				break;	
			default:
				break;
			}
		}		
	}

	@Override
	public final void showPopup() {
		// Pages 0 and 2 use the main icons and page 1 the alternate set. The popup is screenWidth
		// wide and screen * menuItemHeight tall, so page 0 gets two rows (for example 160 px with
		// 80 px items) and the other pages one row.
		int screen = 2;
		int type = AppGlobals.screenWidth;
		int tabPageIndex = workSpace.getCurrentPage() + 2;
		MenuIconAdapter mPopMenu;
		if (tabPageIndex == 2) {
			mPopMenu = new MenuIconAdapter(this, tabPageIndex, tabIcons,
					tabLabels);
			setColumns(3);
		} else if (tabPageIndex == 4) {
			mPopMenu = new MenuIconAdapter(this, tabPageIndex, tabIcons,
					tabLabels);
			setColumns(3);
			screen = 1;
		} else {
			mPopMenu = new MenuIconAdapter(this, tabPageIndex, tabIconsAlt,
					tabLabelsAlt);
			setColumns(3);
			screen = 1;
		}
		setPopupConfig(type, screen * AppGlobals.menuItemHeight, mPopMenu);

		super.showPopup();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows a toast. what 2 carries a share result in arg1 (1 done, 2 failed, 3
		// cancelled) from the listener callbacks. what 3 cancels the notification id in arg1. It
		// always returns false.
		switch (msg.what) {
			case 1:{
				Toast.makeText(this,String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			}
			case 2:
				switch (msg.arg1) {
				case 1:
					showNotification("分享完成");
					break;
				case 2:
					showNotification("分享失败");
					break;
				case 3:
					showNotification("取消分享");
					break;
				}
				break;
			case 3:{
				NotificationManager manager = (NotificationManager) msg.obj;
				if(manager != null){
					manager.cancel(msg.arg1);
				}
				break;
			}
		}
		return false;
	}

	@Override
	public final void onPostInit() {
		// Remembers the width in effect when init finished.
		cachedScreenWidth = AppGlobals.screenWidth;
	}

	@Override
	public final void onPreInit() {
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// Posts a cancelled result (arg1 3) to the UI thread through handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onClick(View arg0) {
		//判断用户是否登录
		if (AppGlobals.userName == null || AppGlobals.userName.trim().equals("")) {
			Logger2.logEvent("", 3113);
			showDialog(108);
		} else {
			Logger2.logEvent("", 3114);        
			if (advLink != null) {
				String weburl = advLink.getUrl(advPosition)+ "?uname=carrier" + AppGlobals.userName;
				if ((weburl != null) && (weburl.length() >= 3)) {
					String header = weburl.substring(0, 3);
					//http://www.baidu.com --> 33?http://www.baidu.com
					if (header.equals("33?")) { // 进入系统浏览器
						try {
							// Drops the three-character marker, so "33?" followed by a URL leaves
							// only the URL.
							String url = weburl.substring(3);
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.browser",
									"com.android.browser.BrowserActivity");
							intent.setData(Uri.parse(url));
							startActivity(intent);
						} catch (Exception e) {
							weburl = advLink.getUrl(advPosition)+ "?uname=carrier" + AppGlobals.userName;
							if ((weburl != null) && (weburl.length() >= 3)) {
								header = weburl.substring(0, 3);
								if (header.equals("33?")) { // 跳转到系统浏览器
									weburl = weburl.substring(3);
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									// Without a component name, the system chooses whichever app
									// handles the URL.
									intent.setData(Uri.parse(weburl));
									startActivity(intent);
								} else {
									Intent i = new Intent(this,
											BrowserScreen.class);
									Bundle b = new Bundle();
									b.putString("nexturl", weburl);
									i.putExtras(b);
									startActivity(i);
								}
							}
						}  
					} else {
						Intent i = new Intent(this, BrowserScreen.class);
						Bundle b = new Bundle();
						b.putString("nexturl", weburl);
						i.putExtras(b);
						startActivity(i);
					}
				}
			}
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> arg3) {
		// Posts a completed result (arg1 1) to the UI thread through handleMessage.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
		
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		// Unlike the other callbacks, msg.obj here holds the throwable rather than the platform.
		t.printStackTrace();
		
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = t;
		UIHandler.sendMessage(msg, this);

		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on page 2 returns to the news page, and on other pages shows dialog 0. Menu opens
		// the popup and search opens SearchStockScreen. It returns false for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(workSpace.getCurrentPage()==2){
				switchToNewsTab();
			}else {
				showDialog(0);
			}		    
			break;
		case  KeyEvent.KEYCODE_MENU:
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
		return false;
	}

	/**
	 * 暂停
	 */
	@Override
	public void onPause() {
		super.onPause();
		// Removes the message scheduled in onResume so it does not fire while the screen is
		// paused.
		handler.removeMessages(1000);
	}
	
	/**
	 * 恢复
	 */
	@Override
	public void onResume() {
		// The cmccVip layout switch is applied again on each resume because the flag may change
		// while the screen is away. VIP users also request jrzgz quotes, which does nothing until
		// the home payload has loaded.
		super.onResume();
		if (AppGlobals.cmccVip != 1) {
			cardTitleView.setText(getResources().getString(R.string.wdpe_jrlh));
		} else {
			if (ydtxSpan!=null) {
				cardTitleView.setText(ydtxSpan);
			}			
		}
		if(AppGlobals.cmccVip == 1){
			rootLayout.setVisibility(View.VISIBLE);
			contentFragment.refreshNews();
			hotCard.setVisibility(View.VISIBLE);
			zxLayout.setVisibility(View.VISIBLE);
			ztLayout.setVisibility(View.GONE);
			cardIcon.setVisibility(View.GONE);
			listView.setAdapter(jrzgzAdapter);
			listTitleView.setText(getResources().getString(R.string.wdpe_jrzgz));
			moreText.setVisibility(View.GONE);
			requestJrzgzQuotes();
		}else {
			rootLayout.setVisibility(View.VISIBLE);
			contentFragment.refreshNews();
			hotCard.setVisibility(View.GONE);
			zxLayout.setVisibility(View.GONE);
			ztLayout.setVisibility(View.VISIBLE);
			cardIcon.setVisibility(View.VISIBLE);
			listView.setAdapter(zxAdapter);
			listTitleView.setText(getResources().getString(R.string.wdpe_zxtj));
			moreText.setVisibility(View.VISIBLE);			
		}
		

		// Only the non-jrzgz layout asks for quotes of AppGlobals.selfStocks. Status 1001 routes
		// the answer to the zx branch of handleData.
		if (AppGlobals.cmccVip != 1){
			RequestFrame frame = new RequestFrame(2955);
			frame.writeShort(107);
			frame.writeShort(0);
			frame.writeStringVector(AppGlobals.selfStocks);
			Request2 request = new Request2(frame, screenId);
			request.setStatus(1001);
			this.sendRequestAsync(request, false);
			this.sendRequest(request);
			this.pendingRequest = request;
			frame.close();
		}
		// The title bar button state changes only when the user is logged in and the token is not
		// empty.
		if(AppGlobals.isLoggedIn&&AppGlobals.token.length()!=0){
			titleBar.setButtonState(10);
			titleBar.postInvalidate();
		}
		// Schedules message 1000 after 300000 ms, that is 5 minutes.
		handler.sendMessageDelayed(handler.obtainMessage(1000),300000L);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The task bar height is refreshed on every focus gain, but the grid layout below runs
		// only once.
		if (hasFocus) {
			AppGlobals.taskBarHeight = taskBar.getHeight();
			if (itemHeight == 0) {
				View itemView = topAdapter.getLastView();
				if (itemView != null) {
					itemHeight = itemView.getMeasuredHeight();
				}
				if (itemHeight > 0) {
					int tabHeight = tabArc.getHighlightSize();
					// 按四行菜单平均分配剩余空间
					gridSpacing = (AppGlobals.screenHeight - AppGlobals.contentOffset - AppGlobals.titleBarHeight
							- itemHeight * 4 - tabHeight) / 5;
					// The bottom grid's 4 px bottom padding is matched by shrinking its top margin
					// by 4.
					bottomGrid.setPadding(0, 0, 0, 4);
					((RelativeLayout.LayoutParams) bottomGrid.getLayoutParams()).setMargins(0, gridSpacing - 4, 0, gridSpacing);
					topGrid.setVerticalSpacing(gridSpacing);
					if (tabArcContainer != null) {
						tabArcContainer.setVisibility(View.VISIBLE);
					}
					// With the same example numbers, 1280 - 50 - 100 - 130 = 1000.
					availableHeight = AppGlobals.screenHeight - AppGlobals.contentOffset - AppGlobals.titleBarHeight - tabHeight;
					if (adverView != null) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adverView.getLayoutParams();
						if (layoutParams != null) {
							// The banner and the scroll view both sit above the tab highlight.
							layoutParams.setMargins(0, 0, 0, tabHeight);
							adverView.setLayoutParams(layoutParams);
						}
					}
					if (partScrollView != null) {
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) partScrollView.getLayoutParams();
						if (layoutParams != null) {
							layoutParams.setMargins(0, 0, 0, tabHeight);
							partScrollView.setLayoutParams(layoutParams);
						}
					}
				}
			}
		}
	}

	@Override
	public final void onProgress(int progress) {
		super.onProgress(progress);

		// The progress value is passed to loadAdvert as the advert id.
		loadAdvert(progress);
	}

	@Override
	public final void onCountChanged(int count) {
		super.onCountChanged(count);

		// Only a count of 14 reloads the banner with id 302.
		switch (count) {
		case 14:
			loadAdvert(302);
			break;
		default:
			break;
		}
	}

	@Override
	public final void onMenuItemSelected(int status) {
	}

	@Override
	public final void onSelect(int state) {
		// Stored first so that loadAdvert knows whether it may change the picture. State 1 hides
		// the banner and clears the workspace margins; any other state restarts from the first ad
		// while the banner is open.
		advState = state;
		if (state == 1) {
			adverView.hide();

			if (workSpace != null && adverView != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) workSpace.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.setMargins(0, 0, 0, 0);
					workSpace.setLayoutParams(layoutParams);
					workSpace.requestLayout();
				}
			}

		} else {
			if (!adverView.isClosed()) {
				advPosition = 0;
				adverView.resetIndex();
				loadAdvert(302);
			}
		}
	}

}
