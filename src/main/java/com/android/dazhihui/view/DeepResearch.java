/*
 * Runs a stock research screen: four ranking panels filled from two cash-flow requests, a
 * swipeable pager of one pool's picks, and a popup list for a second pool. initViews wires the
 * views and, when the bit-15 entitlement and its packed date window allow, calls sendRankRequest
 * and onDataReady. Each request goes out through sendRequestAsync with a status code, and
 * handleData tells the replies apart by frame id and by comparing getLastError with those same
 * status values. The pool listing reply sets poolId1 and poolId2, which gate the later pool
 * requests, and onTimer repeats the cash-flow and pool requests every 20 seconds while not paused.
 * sendUserInfoRequest fetches a notice that handleData shows in an alert.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.vo.GpcControl;
import com.android.dazhihui.vo.SdyjVo;
import com.android.dazhihui.vo.YxBangVo;
import com.android.dazhihui.widget.CircleFlowIndicator;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.DeepResearchImageView;
import com.android.dazhihui.widget.DownKeyListener;
import com.android.dazhihui.widget.FlowdPager;
import com.android.dazhihui.widget.MultiScreen;
import com.android.dazhihui.widget.OnePaino_Down;
import com.android.dazhihui.widget.OnePaino_Up;
import com.android.dazhihui.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Also acts as the DownKeyListener for the four panels, so row taps arrive in onClick(View, int).
 */
public class DeepResearch extends WindowsManager implements DownKeyListener
{
  /**
   * panel1 to panel4 are the copies shown in panels[0] to panels[3]; onClick indexes into them by
   * row position, so their order must match the panel order.
   */
  private List<SdyjVo> panel1;
  private List<SdyjVo> panel2;
  private List<SdyjVo> panel3;
  private List<SdyjVo> panel4;
  /**
   * Filled from 2955 replies: the first three rows of a 1001 reply go to rankTopItems and the rest
   * to rankMoreItems; a 2002 reply splits the same way into bossTopItems and bossMoreItems.
   */
  private List<SdyjVo> rankTopItems;
  private List<SdyjVo> bossTopItems;
  private List<SdyjVo> rankMoreItems;
  private List<SdyjVo> bossMoreItems;
  private CustomScrollView scrollView;
  private MultiScreen multiScreen;
  private LinearLayout panelLayout;
  /**
   * Exactly four panels, created in initViews; updateLists writes panels[0] to panels[3], so the
   * array size and that method must change together.
   */
  private OnePaino_Down panels[];
  private ImageView backgroundImage;
  private ImageView refreshIcon;
  private DeepResearchImageView overlayView;
  private RelativeLayout emptyLayout;
  private TextView emptyText;
  FlowdPager pager;
  private Button moreButton;
  private ImageButton refreshButton;
  private TelephonyManager telephonyManager;
  /**
   * Height given to panelLayout, computed once in initViews from the screen size and two dimension
   * resources.
   */
  private int panelHeight;
  /**
   * One OnePaino_Up per entry of gpcControl, rebuilt on every refreshPinoList call.
   */
  private List<OnePaino_Up> pinoViews;
  private OnePainoPagerAdapter pagerAdapter;
  /**
   * -100 means the pool listing reply has not yet supplied this id; requestBangList sends nothing
   * until it changes.
   */
  private int poolId1 = -100;
  
  /**
   * Same -100 rule for the pool behind the popup list; showYxBangDialog does nothing while it is
   * unset.
   */
  int poolId2 = -100;
  
  /**
   * Last notice id: read from the "user_activity_notice" key in initViews, sent in
   * sendUserInfoRequest, and replaced when a reply carries a nonzero id.
   */
  private int noticeId = 0;
  
  private RmsAdapter rmsAdapter;
  private MenuIconAdapter menuAdapter = null;
  
  /**
   * Set by onReady and cleared by onDataReady; onTimer skips its work while true.
   */
  private boolean paused = false;
  
  /**
   * -1 until the first data arrives.
   */
  private long lastRefreshTime;
  
  /**
   * Follows the multiScreen scroll position; pagerIndicator does the same for the pager.
   */
  private CircleFlowIndicator multiScreenIndicator;
  CircleFlowIndicator pagerIndicator;
  
  private void sendRankRequest()
  {
    // Frame 2949 asks for the pool listing, whose reply sets poolId1 and poolId2 and then triggers
    // requestBangList.
    RequestFrame requestFrame = new RequestFrame(2949);
    Request2 requestbody2 = new Request2(requestFrame, this.screenId);
    sendRequestAsync(requestbody2, true);
    
    // Both cash-flow rankings are requested together; only the 1001 reply resets the four ranking
    // lists.
    sendCashFlowRequest(1001);
    sendCashFlowRequest(2002);
  }
  
  private void refreshPinoList()
  {
    // Locks the instance, the same lock used by updateLists and the open-item methods, so the view
    // list and adapter are swapped as one step.
    synchronized (this)
    {
      // A fresh list each time, so views from an earlier reply are never reused.
      this.pinoViews = new ArrayList();
      int count = this.gpcControl.getViewLength();
      // 0 and 8 are View.VISIBLE and View.GONE: the pager is shown only when gpcControl holds
      // entries, otherwise the empty text is shown.
      if (count > 0)
      {
        this.pager.setVisibility(0);
        this.emptyText.setVisibility(8);
      }
      else
      {
        this.pager.setVisibility(8);
        this.emptyText.setVisibility(0);
      }
      for (int i = 0; i < count; i++)
      {
        OnePaino_Up pinoView = new OnePaino_Up(this);
        pinoView.setClickListener(new DeepResearchPositionClickListener(this));
        pinoView.setData(this.gpcControl.getPino(i));
        this.pinoViews.add(pinoView);
      }
      // Both branches build a new adapter, so the pager always gets one that wraps the current
      // pinoViews list.
      if (this.pagerAdapter == null)
      {
        this.pagerAdapter = new OnePainoPagerAdapter(this, this.pinoViews);
        this.pager.setAdapter(this.pagerAdapter);
      }
      else
      {
        this.pagerAdapter = new OnePainoPagerAdapter(this, this.pinoViews);
        this.pager.setAdapter(this.pagerAdapter);
      }
      // The indicator is never given zero pages: an empty gpcControl still shows one dot.
      int pageCount = this.pinoViews.size();
      if (pageCount <= 0) {
        pageCount = 1;
      }
      this.pagerIndicator.setPageCount(pageCount);
    }
  }
  
  /**
   * Drops the screen's reference to the popup content view; it always returns null.
   */
  static View clearDialogView(DeepResearch research)
  {
    research.dialogView = null;
    return null;
  }
  
  /**
   * Static helper used from outside instance methods; it takes the screen's lock itself.
   */
  static void openSdyjItem(DeepResearch research, List list, int index)
  {
    synchronized (research)
    {
      // Does nothing for a null or empty list or an index at or past the end.
      if ((list != null) && (list.size() > 0) && (index < list.size()))
      {
        AppGlobals.selectedStockIndex = 0;
        // The whole list's codes become the global stock list, so the minute screen can page
        // through every row of the panel, not just the tapped one.
        AppGlobals.stockCodeList = new String[list.size()];
        String loadstocks = ((SdyjVo)list.get(index)).getCode();
        String stockName = ((SdyjVo)list.get(index)).getName();
        for (int i = 0; i < list.size(); i++) {
          AppGlobals.stockCodeList[i] = ((SdyjVo)list.get(i)).getCode();
        }
        // The tapped row's code and name travel as extras to MinuteScreen.
        Bundle extras = new Bundle();
        extras.putString("code", loadstocks);
        extras.putString("name", stockName);
        research.openScreenWithExtras(MinuteScreen.class, extras);
        MinuteScreen.reserved();
      }
    }
  }
  
  /**
   * Opens MinuteScreen for one stock, making a one-element global code list so there is nothing to
   * page through.
   */
  private void openMinuteScreen(String loadstocks, String stockName)
  {
    AppGlobals.selectedStockIndex = 0;
    AppGlobals.stockCodeList = new String[1];
    AppGlobals.stockCodeList[0] = loadstocks;
    Bundle extras = new Bundle();
    extras.putString("code", loadstocks);
    extras.putString("name", stockName);
    openScreenWithExtras(MinuteScreen.class, extras);
    MinuteScreen.reserved();
  }
  
  /**
   * Copies each non-null list into its panel field and pushes it to the matching panel view; a
   * null argument leaves that panel unchanged. For example, a 1001 reply with five rows gives
   * panel1 three rows and panel3 two.
   */
  private void updateLists(List<SdyjVo> listA, List<SdyjVo> listB, List<SdyjVo> listC, List<SdyjVo> listD)
  {
    synchronized (this)
    {
      // The copy keeps the panel's list separate from the ranking lists that handleData rebuilds.
      if (listA != null)
      {
        this.panel1 = new ArrayList();
        for (int i = 0; i < listA.size(); i++) {
          this.panel1.add((SdyjVo)listA.get(i));
        }
        this.panels[0].setItems(this.panel1);
      }
      if (listB != null)
      {
        this.panel2 = new ArrayList();
        for (int i = 0; i < listB.size(); i++) {
          this.panel2.add((SdyjVo)listB.get(i));
        }
        this.panels[1].setItems(this.panel2);
      }
      if (listC != null)
      {
        this.panel3 = new ArrayList();
        for (int i = 0; i < listC.size(); i++) {
          this.panel3.add((SdyjVo)listC.get(i));
        }
        this.panels[2].setItems(this.panel3);
      }
      if (listD != null)
      {
        this.panel4 = new ArrayList();
        for (int i = 0; i < listD.size(); i++) {
          this.panel4.add((SdyjVo)listD.get(i));
        }
        this.panels[3].setItems(this.panel4);
      }
      // This timestamp drives the 20 s refresh check in onTimer.
      this.lastRefreshTime = System.currentTimeMillis();
    }
  }
  
  /**
   * Builds the same 2951 frame as showYxBangDialog but for poolId1 with status 1202, so handleData
   * routes the reply into the pager branch.
   */
  private void requestBangList(boolean popup)
  {
    if (this.poolId1 != -100)
    {
      RequestFrame requestFrame = new RequestFrame(2951);
      requestFrame.writeShort(this.poolId1);
      requestFrame.writeShort(0);
      requestFrame.writeShort(40);
      requestFrame.writeByte((byte)0);
      requestFrame.writeByte((byte)0);
      Request2 requestbody2 = new Request2(requestFrame, this.screenId);
      requestbody2.setStatus(1202);
      sendRequestAsync(requestbody2, popup);
    }
  }
  
  // Shows the hero list dialog and requests its entries.
  static void showYxBangDialog(DeepResearch research)
  {
    // Without a pool id from the listing reply no dialog is shown and nothing is requested.
    if (research.poolId2 != -100)
    {
      // Starts with an empty adapter, so the list stays hidden and the empty text shows until the
      // 2202 reply fills it.
      research.dialogAdapter = new YxBangAdapter(research, new ArrayList<YxBangVo>());
      LoadingDialog dialog = new LoadingDialog(research);
      dialog.setCanceledOnTouchOutside(true);
      // The cancel listener and close button both get this screen, so they can act on the dialog
      // fields stored on it.
      dialog.setOnCancelListener(new DeepResearchCancelListener(research));
      dialog.show();
      research.dialogView = dialog.getContentView();
      View view = research.dialogView;
      // A failed view lookup is printed and skipped; the request below is still sent.
      try
      {
        research.dialogCloseButton = ((ImageView)view.findViewById(2131493123));
        research.dialogCloseButton.setOnClickListener(new DeepResearchDismissListener(research, dialog));
        research.dialogEmptyText = ((TextView)view.findViewById(2131493125));
        research.dialogList = ((ListView)view.findViewById(2131493124));
        research.dialogList.setOnItemClickListener(new DeepResearchItemClickListener(research));
        if (research.dialogAdapter != null) {
          research.dialogList.setAdapter(research.dialogAdapter);
        }
        if ((research.dialogAdapter != null) && (research.dialogAdapter.getCount() > 0))
        {
          research.dialogList.setVisibility(0);
          research.dialogEmptyText.setVisibility(8);
        }
        else
        {
          research.dialogList.setVisibility(8);
          research.dialogEmptyText.setVisibility(0);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (research.poolId2 != -100)
      {
        RequestFrame requestFrame = new RequestFrame(2951);
        requestFrame.writeShort(research.poolId2);
        requestFrame.writeShort(0);
        requestFrame.writeShort(40);
        requestFrame.writeByte((byte)0);
        requestFrame.writeByte((byte)0);
        Request2 request = new Request2(requestFrame, research.screenId);
        // Status 2202 makes handleData treat the reply as popup list data instead of pager data.
        request.setStatus(2202);
        research.sendRequestAsync(request, true);
      }
    }
  }
  
  /**
   * Sends one 2955 cash-flow ranking request and tags it with requestCode as its status, which
   * handleData reads back through getLastError to pick the target lists.
   */
  private void sendCashFlowRequest(int requestCode)
  {
    RequestFrame requestFrame = new RequestFrame(2955);
    requestFrame.writeShort(0);
    requestFrame.writeShort(4096);
    requestFrame.writeByte((byte)17);
    // The byte after 17 selects the ranking: 0 for 1001 and 1 for any other code, so 2002 writes
    // 1.
    if (1001 == requestCode) {
      requestFrame.writeByte((byte)0);
    } else {
      requestFrame.writeByte((byte)1);
    }
    requestFrame.writeShort(0);
    requestFrame.writeShort(6);
    Request2 request = new Request2(requestFrame, this.screenId);
    request.setStatus(requestCode);
    sendRequestAsync(request, false);
  }
  
  /**
   * Same as openSdyjItem but for popup list rows, called from outside with the screen's lock taken
   * here.
   */
  public final void openYxBangItem(List<YxBangVo> items, int index)
  {
    synchronized (this)
    {
      // Null or empty lists and an index at or past the end are ignored.
      if ((items != null) && (items.size() > 0) && (index < items.size()))
      {
        AppGlobals.selectedStockIndex = 0;
        AppGlobals.stockCodeList = new String[items.size()];
        String loadstocks = ((YxBangVo)items.get(index)).getCode();
        String stockName = ((YxBangVo)items.get(index)).getName();
        for (int i = 0; i < items.size(); i++) {
          AppGlobals.stockCodeList[i] = ((YxBangVo)items.get(i)).getCode();
        }
        Bundle extras = new Bundle();
        extras.putString("code", loadstocks);
        extras.putString("name", stockName);
        openScreenWithExtras(MinuteScreen.class, extras);
        MinuteScreen.reserved();
      }
    }
  }
  
  @Override
  public final void initViews()
  {
    // Opened here and closed again after noticeId is read further down.
    this.rmsAdapter = new RmsAdapter(this);
    
    this.screenId = 5603;
    setContentView(2130903141);
    setFatherLayout(findViewById(2131493451));
    this.panelLayout = ((LinearLayout)findViewById(2131493457));
    this.backgroundImage = ((ImageView)findViewById(2131493453));
    this.emptyLayout = ((RelativeLayout)findViewById(2131493452));
    this.scrollView = ((CustomScrollView)findViewById(2131493455));
    this.refreshButton = ((ImageButton)findViewById(2131493454));
    // One listener serves the refresh button, the refresh icon and the more button.
    DeepResearchButtonClickListener listener = new DeepResearchButtonClickListener(this);
    this.refreshButton.setOnClickListener(listener);
    this.refreshIcon = ((ImageView)findViewById(2131493456));
    this.refreshIcon.setOnClickListener(listener);
    this.multiScreen = ((MultiScreen)findViewById(2131493462));
    this.multiScreenIndicator = ((CircleFlowIndicator)findViewById(2131493467));
    this.pagerIndicator = ((CircleFlowIndicator)findViewById(2131493460));
    this.multiScreen.setScrollChangedListener(this.multiScreenIndicator);
    // The order of these four lookups must match the view ids handled in onClick, which map panel
    // i to panel list i+1.
    this.panels = new OnePaino_Down[4];
    this.panels[0] = ((OnePaino_Down)findViewById(2131493463));
    this.panels[1] = ((OnePaino_Down)findViewById(2131493464));
    this.panels[2] = ((OnePaino_Down)findViewById(2131493465));
    this.panels[3] = ((OnePaino_Down)findViewById(2131493466));
    this.moreButton = ((Button)findViewById(2131493461));
    this.pager = ((FlowdPager)findViewById(2131493458));
    this.pager.setScrollListener(this.pagerIndicator);
    this.moreButton.setOnClickListener(listener);
    // Each panel reports row taps back to this screen through onClick(View, int).
    for (int i = 0; i < this.panels.length; i++) {
      this.panels[i].setClickListener(this);
    }
    this.emptyText = ((TextView)findViewById(2131493459));
    
    // The pager stays hidden until refreshPinoList sees pool entries.
    this.pager.setVisibility(8);
    this.emptyText.setVisibility(0);
    
    this.telephonyManager = ((TelephonyManager)getSystemService("phone"));
    
    // -1 marks "never loaded", so onTimer does not start timed refreshes before the first data
    // arrives.
    this.lastRefreshTime = -1L;
    
    this.menuAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
    
    // Integer arithmetic: the usable height minus one dimension is cut to an int, divided by 3
    // with truncation, then the second dimension is added. With 800, 50, 60 and dimensions 90 and
    // 20, that is (800-50-60-90)/3+20 = 220.
    this.panelHeight = ((int)((int)(AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.bottomBarHeight - getResources().getDimension(2131230797)) / 3 + getResources().getDimension(2131230781)));
    this.panelLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, this.panelHeight));
    
    // The background is stretched to the area between title bar and bottom bar, e.g. 480 by
    // 800-50-60 = 690 pixels.
    int bgWidth = AppGlobals.screenWidth;
    int bgHeight = AppGlobals.screenHeight - AppGlobals.titleBarHeight - AppGlobals.bottomBarHeight;
    Bitmap bgOrigin = BitmapFactory.decodeResource(getResources(), 2130837662);
    Bitmap bg = Bitmap.createScaledBitmap(bgOrigin, bgWidth, bgHeight, false);
    this.backgroundImage.setImageBitmap(bg);
    
    // Only read inside the entitlement branch; outside it nothing is requested here.
    int limit15 = 1;
    
    this.loginMode = 4;
    // Entitled when bit 15 of AppGlobals.limits is set or cmccVip is already 1; cmccVip is then
    // set to 1, which stops onTimer's access prompt.
    if (((int)(AppGlobals.limits >>> 15 & 0x1) != 0) || (AppGlobals.cmccVip == 1))
    {
      AppGlobals.cmccVip = 1;
      // A missing or zero entry 15 means no valid window, so limit15 becomes 0 and no data is
      // requested.
      if ((AppGlobals.indexArray != null) && (AppGlobals.indexArray.length > 15) && (AppGlobals.indexArray[15] != 0))
      {
        // Packed date range: start date in the low bits, end date from bit 16.
        int limit = AppGlobals.indexArray[15];
        
        // Each date packs a 7-bit year offset from 2000, a 4-bit month and a 5-bit day; the end
        // date uses bits 16 to 31 and the start date bits 0 to 15.
        int end_year = ((limit >> 16 & 0x7F) + 2000);
        int end_month = limit >>> 23 & 0xF;
        int end_day = limit >>> 27 & 0x1F;
        
        int start_year = ((limit & 0x7F) + 2000);
        int start_month = limit >>> 7 & 0xF;
        int start_day = limit >>> 11 & 0x1F;
        
        Logger2.log(">>>>> Limit 15 timezone: from " + start_year + ":" + start_month + ":" + start_day + " to " + end_year + ":" + end_month + ":" + end_day);
        
        // The current moment comes from AppGlobals.lastRequestTime, not the device clock.
        long dd = AppGlobals.lastRequestTime;
        
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(dd);
        
        Calendar pubishStart = Calendar.getInstance();
        // Calendar.set leaves the time of day taken from getInstance, so the start boundary sits
        // at that time of day on the start date; months are zero-based, hence minus 1.
        pubishStart.set(start_year, start_month - 1, start_day);
        
        Calendar publishEnd = Calendar.getInstance();
        publishEnd.set(end_year, end_month - 1, end_day);
        // Adding 86400000 ms, one day, lets the whole end day count as inside the window.
        publishEnd.setTimeInMillis(publishEnd.getTimeInMillis() + 86400000L);
        
        Logger2.log(">>>>> Limit ends : " + publishEnd.get(1) + ":" + (publishEnd.get(2) + 1) + ":" + publishEnd.get(5));
        
        // Both comparisons are strict, so a moment equal to either boundary falls outside.
        if ((now.after(pubishStart)) && (now.before(publishEnd))) {
          limit15 = 1;
        } else {
          limit15 = 0;
        }
      }
      else
      {
        limit15 = 0;
      }
      if (limit15 != 0)
      {
        // Requests the data and unpauses the screen, which also stamps lastRefreshTime for
        // onTimer.
        sendRankRequest();
        onDataReady();
      }
    }
    // The stored id must be read before sendUserInfoRequest, which sends it.
    this.noticeId = this.rmsAdapter.getInt("user_activity_notice");
    this.rmsAdapter.close();
    sendUserInfoRequest();
  }
  
  @Override
  public final void sendUserInfoRequest()
  {
    // The outer 2972 frame carries a marker byte and then the bytes of an inner 114 packet wrapped
    // by RequestPacket.
    RequestFrame frame = new RequestFrame(2972);
    frame.writeByte((byte)2);
    
    RequestFrame packet = new RequestFrame(114);
    // Names shorter than 11 characters are sent as an empty string.
    if (AppGlobals.userName.length() < 11) {
      packet.writeString("");
    } else {
      packet.writeString(AppGlobals.userName);
    }
    // Without a token, one is built from an upper-cased string resource followed by the user name,
    // or left empty when there is no name.
    if (AppGlobals.token.length() == 0)
    {
      String userToken = "";
      if ((AppGlobals.userName != null) && (AppGlobals.userName.length() > 0)) {
        userToken = getString(2131296523).toUpperCase() + AppGlobals.userName;
      }
      packet.writeString(userToken);
    }
    else
    {
      packet.writeString(AppGlobals.token);
    }
    // The device key is computed once and kept in AppGlobals.lastCommand for later requests.
    if ((AppGlobals.lastCommand == null) || (AppGlobals.lastCommand.length() == 0)) {
      AppGlobals.lastCommand = InitScreen.buildDeviceKey(this.telephonyManager);
    }
    packet.writeString(AppGlobals.lastCommand);
    
    // Sends the last notice id; a reply with a different nonzero id triggers the alert in
    // handleData.
    packet.writeInt(this.noticeId);
    Logger2.log("DeepResearch", "request notification id " + this.noticeId);
    
    RequestPacket reqPacket = new RequestPacket(packet);
    frame.writeBytes(reqPacket.getData());
    
    Request2 request = new Request2(frame, this.screenId);
    request.setStatus(9999);
    sendRequestAsync(request, true);
  }
  
  @Override
  public final void onTimer()
  {
    // Each tick while not paused either prompts for access (cmccVip 0) or adds the overlay view
    // once.
    if (!this.paused) {
      if (AppGlobals.cmccVip == 0) {
        Logger2.promptAccess(this);
      } else if ((AppGlobals.startY == 0) && (this.overlayView == null)) {
        this.overlayView = new DeepResearchImageView(this);
        ((ViewGroup)this.fatherView).addView(this.overlayView);
      }
    }
    // Refreshes once more than 20000 ms have passed since the last stamp; with the stamp at t, a
    // tick at t+21 s refreshes and re-stamps before sending.
    if ((!this.paused) && (this.lastRefreshTime != -1L) && (System.currentTimeMillis() - this.lastRefreshTime > 20000L))
    {
      this.lastRefreshTime = System.currentTimeMillis();
      sendCashFlowRequest(1001);
      sendCashFlowRequest(2002);
      // Refreshes only the pager pool; the popup list is not re-requested here.
      requestBangList(false);
      Logger2.log("DeepResearch request SVCashFlow...");
    }
  }
  
  @Override
  public final void releaseResources() {}
  
  @Override
  public final void buildMenu(Menu menu) {}
  
  @Override
  public final void handleData(Response response)
  {
    // Cash-flow ranking reply; getLastError gives back the 1001 or 2002 status set in
    // sendCashFlowRequest.
    byte[] result = response.getResponse(2955);
    if (result != null)
    {
      int serviceAction = response.getLastError();
      PacketReader reader = new PacketReader(result);
      // Three header shorts are skipped; the fourth is the row count.
      reader.readShort();
      reader.readShort();
      reader.readShort();
      int count = reader.readShort();
      // Only a 1001 reply resets all four lists; a 2002 reply appends to the boss lists made by
      // the last 1001 reply.
      if (serviceAction == 1001)
      {
        this.rankTopItems = new ArrayList();
        this.bossTopItems = new ArrayList();
        this.rankMoreItems = new ArrayList();
        this.bossMoreItems = new ArrayList();
      }
      for (int i = 0; i < count; i++)
      {
        // Each row has a fixed field layout; the discarded reads keep the reader aligned, so
        // removing one would shift every later field.
        SdyjVo vo = new SdyjVo(202, this);
        String stockCode = reader.readString();
        String stockName = reader.readString();
        vo.setCode(stockCode);
        vo.setName(stockName);
        vo.setDecl(reader.readByte());
        reader.readByte();
        vo.setZs(reader.readInt());
        reader.readInt();
        int currentPrice = reader.readInt();
        vo.setZxData(currentPrice);
        reader.readInt();
        reader.readInt();
        vo.setCje(reader.readInt());
        int liutong = reader.readInt();
        vo.setLiuInfo(liutong, reader.readInt());
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        if (serviceAction == 1001)
        {
          // Row positions 0 to 2 are the top entries and the rest go to the more lists.
          if (i < 3) {
            this.rankTopItems.add(vo);
          } else {
            this.rankMoreItems.add(vo);
          }
        }
        else if (i < 3) {
          this.bossTopItems.add(vo);
        } else {
          this.bossMoreItems.add(vo);
        }
      }
      // Pushes all four lists, so a 2002 reply also republishes the rank lists from the last 1001
      // reply.
      updateLists(this.rankTopItems, this.bossTopItems, this.rankMoreItems, this.bossMoreItems);
    }
    // User info reply: only an inner frame of type 114 is handled, and an id of 0 means no new
    // notice.
    byte[] datapacket = response.getResponse(2972);
    if (datapacket != null)
    {
      PacketReader reader = new PacketReader(datapacket);
      int frameType = reader.readShort();
      reader.readShort();
      reader.readShort();
      reader.readByte();
      if (114 == frameType)
      {
        int id = reader.readInt();
        if (id != 0)
        {
          this.noticeId = id;
          // The new id is stored right away, so the same notice is not shown again on a later
          // request.
          this.rmsAdapter.putInt("user_activity_notice", this.noticeId);
          this.rmsAdapter.close();
          String text = reader.readString();
          AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(2131296315).setMessage(text).setPositiveButton(2131296320, new DeepResearchNoOpListener(this));
          builder.show();
        }
      }
    }
    // Pool listing: each pool holds a list of business entries, and ids are taken only from the
    // entries whose pool and business names match the constants below; ids stay -100 when no match
    // is found.
    byte[] result2949 = response.getResponse(2949);
    if (result2949 != null)
    {
      PacketReader reader = new PacketReader(result2949);
      int poolCount = reader.readShort();
      for (int i = 0; i < poolCount; i++)
      {
        String poolName = reader.readString();
        reader.readString();
        reader.readShort();
        int business = reader.readShort();
        for (int j = 0; j < business; j++)
        {
          String businessName = reader.readString();
          reader.readString();
          int businessID = reader.readShort();
          reader.readByte();
          reader.readInt();
          if ("超赢一号".equals(poolName))
          {
            if ("超赢1号池".equals(businessName)) {
              this.poolId1 = businessID;
            }
            if ("英雄榜".equals(businessName)) {
              this.poolId2 = businessID;
            }
          }
        }
      }
      // Asks for the pager pool once the ids are known; this does nothing if poolId1 is still
      // -100.
      requestBangList(true);
    }
    byte[] result2951 = response.getResponse(2951);
    // Replies of two bytes or fewer are ignored.
    if ((result2951 != null) && (result2951.length > 2))
    {
      PacketReader reader = new PacketReader(result2951);
      
      int frameType = response.getLastError();
      // The status from the request picks the branch: 2202 for the popup list, 1202 for the pager.
      if (frameType == 2202)
      {
        reader.readShort();
        reader.readShort();
        int count = reader.readShort();
        int tradeDate = reader.readInt();
        reader.readByte();
        List<YxBangVo> items = new ArrayList();
        for (int i = 0; i < count; i++)
        {
          YxBangVo vo = new YxBangVo();
          String stockCode = reader.readString();
          String stockName = reader.readString();
          reader.readByte();
          int timeLevel = reader.readByte();
          reader.readShort();
          int opentocloseRate = reader.readInt();
          reader.readInt();
          reader.readInt();
          reader.readInt();
          reader.readInt();
          reader.readInt();
          int rate = reader.readInt();
          int gprfCount = reader.readShort();
          int gprfValue = 0;
          int gprfDate = 0;
          // Only entries of type 104 supply the value and date; a later type 104 entry overwrites
          // an earlier one.
          for (int j = 0; j < gprfCount; j++)
          {
            int gprfType = reader.readShort();
            if (gprfType == 104)
            {
              gprfValue = reader.readInt();
              gprfDate = reader.readInt();
            }
            else
            {
              reader.readInt();
              reader.readInt();
            }
          }
          // When the value's date equals the trade date, the time of day is shown instead of the
          // date.
          String currentDate = Logger2.formatDate(tradeDate);
          String gpStr = Logger2.formatDate(gprfValue);
          if (currentDate.equals(gpStr)) {
            gpStr = Logger2.formatTime(gprfValue);
          }
          // A rate of 0 falls back to the open-to-close rate read earlier in the row.
          if (rate == 0) {
            rate = opentocloseRate;
          }
          vo.setCode(stockCode);
          vo.setName(stockName);
          vo.setSy(NumberFormatter.formatRatio(rate, gprfDate));
          vo.setJrj(NumberFormatter.formatPrice(gprfDate, timeLevel));
          vo.setTime(gpStr);
          items.add(vo);
        }
        // The adapter is created here only if the dialog has not made one; otherwise its items are
        // replaced.
        if (this.dialogAdapter == null)
        {
          this.dialogAdapter = new YxBangAdapter(this, items);
          this.dialogList.setAdapter(this.dialogAdapter);
        }
        else
        {
          this.dialogAdapter.setItems(items);
        }
        // Visibility is only changed while the dialog's list view exists.
        if ((this.dialogAdapter != null) && (this.dialogAdapter.getCount() > 0) && (this.dialogList != null))
        {
          this.dialogList.setVisibility(0);
          this.dialogEmptyText.setVisibility(8);
        }
        else if (this.dialogList != null)
        {
          this.dialogList.setVisibility(8);
          this.dialogEmptyText.setVisibility(0);
        }
      }
      else if (response.getLastError() == 1202)
      {
        reader.readShort();
        reader.readShort();
        int count = reader.readShort();
        int tTime = reader.readInt();
        reader.readByte();
        // Each 1202 reply replaces the pager data with a new GpcControl.
        this.gpcControl = new GpcControl();
        for (int i = 0; i < count; i++)
        {
          SdyjVo vo = new SdyjVo(101, this);
          String stockCode = reader.readString();
          String stockName = reader.readString();
          reader.readByte();
          int timeLevel = reader.readByte();
          reader.readShort();
          int scTime = reader.readInt();
          reader.readInt();
          reader.readInt();
          reader.readInt();
          reader.readInt();
          int currentPrice = reader.readInt();
          reader.readInt();
          int gprfCount = reader.readShort();
          int gprfType = 0;
          int gprfDate = 0;
          int j = 0;
          // Keeps the first entry whose first int is nonzero: while gprfType is still 0 each entry
          // overwrites both values, and after that further entries are only skipped.
          for (j = 0; j < gprfCount; j++)
          {
            reader.readShort();
            if (gprfType == 0)
            {
              gprfType = reader.readInt();
              gprfDate = reader.readInt();
            }
            else
            {
              reader.readInt();
              reader.readInt();
            }
          }
          NumberFormatter.formatChange(currentPrice, scTime, timeLevel);
          String currentDate = Logger2.formatDate(tTime);
          String gpStr = Logger2.formatDate(gprfType);
          if (currentDate.equals(gpStr)) {
            gpStr = Logger2.formatTime(gprfType);
          }
          // A zero current price falls back to scTime as the base for the ratio.
          int ratioBase = currentPrice == 0 ? scTime : currentPrice;
          vo.setCode(stockCode);
          vo.setName(stockName);
          vo.setZxData(currentPrice);
          vo.setDecl(timeLevel);
          vo.setYll(NumberFormatter.formatRatio(ratioBase, gprfDate));
          vo.setZs(scTime);
          vo.setmFlagTxt("收益");
          vo.setRcType(getResources().getString(2131296349));
          vo.setRcData(NumberFormatter.formatPrice(gprfDate, timeLevel));
          vo.setRctime(gpStr);
          this.gpcControl.add(vo);
        }
        // Rebuilds the pager from the new gpcControl.
        refreshPinoList();
      }
    }
  }
  
  @Override
  public final void handleException(Exception e) {}
  
  @Override
  public final void onPageChanged(int page)
  {
    // Pages 0 to 4 close other screens and open a market list with its screen id; page 5 shows
    // dialog 0; other pages do nothing.
    switch (page)
    {
    case 0: 
      Bundle extras = new Bundle();
      extras.putInt("screenId", 1110);
      finishOtherActivities();
      openScreenWithExtras(StockListScreen.class, extras);
      break;
    case 1: 
      Bundle extras1 = new Bundle();
      extras1.putInt("screenId", 4100);
      finishOtherActivities();
      openScreenWithExtras(FutruesScreen.class, extras1);
      break;
    case 2: 
      Bundle extras2 = new Bundle();
      extras2.putInt("screenId", 2601);
      extras2.putBoolean("isStock", true);
      finishOtherActivities();
      openScreenWithExtras(FundListScreen.class, extras2);
      break;
    case 3: 
      finishOtherActivities();
      Bundle extras3 = new Bundle();
      extras3.putInt("screenId", 20109);
      openScreenWithExtras(WorldMarketScreen.class, extras3);
      break;
    case 4: 
      finishOtherActivities();
      Bundle extras4 = new Bundle();
      extras4.putInt("screenId", 20013);
      openScreenWithExtras(BondScreen.class, extras4);
      break;
    case 5: 
      showDialog(0);
    }
  }
  
  @Override
  public final void onMenuItemSelected(int position) {}
  
  @Override
  public final void showPopup()
  {
    // The popup spans the screen width and two menu rows.
    setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2, this.menuAdapter);
    super.showPopup();
  }
  
  @Override
  public void onClick(View v, int position)
  {
    // The view id tells which panel was tapped; a position past the end of that panel's list, or
    // an empty panel, is ignored.
    switch (v.getId())
    {
    case 2131493463: 
      if ((this.panel1 == null) || (position >= this.panel1.size())) {
        break;
      }
      openMinuteScreen(((SdyjVo)this.panel1.get(position)).getCode(), ((SdyjVo)this.panel1.get(position)).getName());
      break;
    case 2131493464: 
      if ((this.panel2 == null) || (position >= this.panel2.size())) {
        break;
      }
      openMinuteScreen(((SdyjVo)this.panel2.get(position)).getCode(), ((SdyjVo)this.panel2.get(position)).getName());
      break;
    case 2131493465: 
      if ((this.panel3 == null) || (position >= this.panel3.size())) {
        break;
      }
      openMinuteScreen(((SdyjVo)this.panel3.get(position)).getCode(), ((SdyjVo)this.panel3.get(position)).getName());
      break;
    case 2131493466: 
      if ((this.panel4 == null) || (position >= this.panel4.size())) {
        break;
      }
      openMinuteScreen(((SdyjVo)this.panel4.get(position)).getCode(), ((SdyjVo)this.panel4.get(position)).getName());
    }
  }
  
  @Override
  public final void onReady()
  {
    // While paused, onTimer neither adds the overlay nor refreshes.
    this.emptyLayout.setVisibility(0);
    // The data area is hidden until onDataReady shows it again.
    this.scrollView.setVisibility(8);
    this.paused = true;
  }
  
  @Override
  public final void onDataReady()
  {
    // Unpauses the screen, stamps lastRefreshTime so the 20 s countdown starts now, and requests
    // fresh data.
    super.onDataReady();
    this.emptyLayout.setVisibility(8);
    this.scrollView.setVisibility(0);
    this.paused = false;
    this.lastRefreshTime = System.currentTimeMillis();
    sendRankRequest();
  }
  
  /**
   * Replaced on each 1202 reply and read by refreshPinoList.
   */
  GpcControl gpcControl;
  TextView dialogEmptyText;
  ListView dialogList;
  ImageView dialogCloseButton;
  /**
   * The dialog fields are null until showYxBangDialog runs; handleData fills the list when the
   * 2202 reply arrives.
   */
  View dialogView;
  YxBangAdapter dialogAdapter;
}
