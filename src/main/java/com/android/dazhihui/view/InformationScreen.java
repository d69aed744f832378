/*
 * Shows a paged news list with a tab picker, and shares a screenshot through ShareSDK. initViews
 * picks a tab from the intent extra "data" and requests its URL with function 905. handleData
 * decodes the 905 reply into newsVo and hands the items to newsAdapter inside the HAppendList; the
 * list's paging callbacks then request newsVo's previous or next URL. handleData also loads body
 * HTML from 906 replies into webView and parses 956 replies as JSON into xgfxList for
 * tabListAdapter. Share results from the ShareSDK listener callbacks are posted as messages to
 * handleMessage, which shows a notification and cancels it 2 seconds later.
 */
package com.android.dazhihui.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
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
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.adapter.SelectableIconAdapter;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.vo.NewsXgfxVo;
import com.android.dazhihui.widget.HAppendList;
import com.android.dazhihui.widget.OnPageChangeListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资讯页面
 */
public class InformationScreen extends WindowsManager implements Handler.Callback,
        View.OnClickListener, PlatformActionListener, OnPageChangeListener {
    private ListView newsListView;
    HAppendList appendList;
    View loadingContainer;
    String[] tabNames;
    String[] tabUrls;
    PopupWindow sharePopup;
    private View popupView;
    /**
     * Passed to the grid adapter when it is created, and marked as selected again each time the
     * tab title is tapped.
     */
    int currentTab;
    private SelectableIconAdapter gridAdapter;
    TextView titleText4;
    /**
     * Top of the window's visible frame, refreshed in onWindowFocusChanged and added to the tab
     * popup's y offset.
     */
    private int statusBarOffset;
    /**
     * Holds the current, previous and next page URLs that drive paging. loadNewsContent creates it
     * when it is missing.
     */
    JpNewsVo newsVo;
    private NewsItemClickListener refreshListener;
    private NewsAdapter newsAdapter;

    /**
     * Paired with shareTexts to build the menu popup in showPopup.
     */
    private Integer[] tabIcons = {2130837939,
            2130837935};
    private String[] shareTexts = null;

    WebView webView;
    /**
     * When this is true and pendingUrl is not empty, the refresh button reloads the 956 list from
     * pendingUrl instead of reloading the news page.
     */
    boolean hasPendingUrl = false;
    String pendingUrl = "";
    private String htmlHeader = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\"><html><head><meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0, maximum-scale=1.0\" /><meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\"><meta http-equiv=\"Content-Style-Type\" content=\"text/css\"><title></title><meta name=\"Generator\" content=\"Cocoa HTML Writer\"><meta name=\"CocoaVersion\" content=\"1138.47\"><style type=\"text/css\"> body {color:#FFFFFF;} img { max-width: 300px; width: expression(this.width > 300 ? 300: true);}</style></head>";

    /**
     * Event ids logged by tab index, the same index used for tabUrls. This array needs at least as
     * many entries as there are tabs, since initViews checks the index only against tabUrls and
     * tabNames.
     */
    final int[] screenIds = {3084, 3085,
            3086, 3087, 3088,
            3089, 3090, 3105,
            3106};
    /**
     * Replaced on each 956 reply that parses. tabListAdapter is notified after every 956 reply,
     * even when parsing fails and the old list stays.
     */
    List<NewsXgfxVo> xgfxList;
    private BaseAdapter tabListAdapter = new NewsXgfxAdapter(this);

    private int maxTabCount = 13;

    /**
     * appendList may still be null if a response or exception arrives before initViews has set it.
     * The state code is passed through with the fixed value 3001.
     */
    private void setRefreshState(int state, boolean isSuccess) {
        if (appendList != null)
            appendList.postUpdate(state, 3001, isSuccess);
    }

    /**
     * Stores the URL as current before sending, so the 905 reply and later paging resolve against
     * this page.
     */
    void loadNewsContent(String url) {
        if (newsVo == null)
            newsVo = new JpNewsVo();
        newsVo.setCurrentUrl(url);
        sendRequestAsync(new Request2(url, 905, screenId),
                true);
    }

    /**
     * The reply is handled in handleData as function 956. It is tagged with getScreenId() rather
     * than the field directly.
     */
    void loadXgfxList(String url) {
        sendRequestAsync(new Request2(url, 956, getScreenId()),
                true);
    }

    /**
     * Static, so the path is shared across instances. It is set in onPageChanged and becomes null
     * when capture or writing fails; either way it is passed to the share dialog as the image
     * path.
     */
    public static String screenshotPath;

    /**
     * Uses one fixed notification id, so cancelling it first means at most one share notification
     * is shown. Any exception is printed and swallowed.
     */
    private void showShareNotification(String text) {
        try {
            Context appContext = getApplicationContext();
            NotificationManager nm = (NotificationManager) appContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            int notificationId = 165191050;
            // Removes the previous share notification before posting the new one.
            nm.cancel(notificationId);
            int icon = 2130837750;
            long when = System.currentTimeMillis();
            Notification notification = new Notification(icon, text, when);
            Intent nfIntent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0,
                    nfIntent, 0); // 设置PendingIntent
            notification.setLatestEventInfo(appContext, "sharesdk test", text,
                    pendingIntent);
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            nm.notify(notificationId, notification);

            // A message with what = 3, carrying the manager and the id, is posted back to
            // handleMessage after 2000 ms to cancel the notification.
            long time = 2000;
            if (time > 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = nm;
                msg.arg1 = notificationId;
                UIHandler.sendMessageDelayed(msg, time, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void initViews() {
        // Set before any request is built, because loadNewsContent tags requests with screenId.
        screenId = 6001;
        setContentView(2130903126);

        setFatherLayout(findViewById(2131493336));
        appendList = (HAppendList) findViewById(R.id.append_list);
        // The append list reports scrolling to refreshListener and paging to this screen through
        // onPageScrolled, onPageSelected, onPageStateChanged, onItemViewChanged and onRefresh.
        // initList runs after the listeners and animations are attached.
        refreshListener = new NewsItemClickListener(this);
        appendList.setScrollListener(refreshListener);
        appendList.setAppendListener(this);
        appendList.setFooterAnimations(AnimationUtils.loadAnimation(this, 2130968592),
                AnimationUtils.loadAnimation(this, 2130968590));
        appendList.setHeaderAnimations(AnimationUtils.loadAnimation(this, 2130968592),
                AnimationUtils.loadAnimation(this, 2130968590));
        appendList.initList();
        webView = (WebView) findViewById(R.id.news_web_view);
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(0);
        loadingContainer = findViewById(R.id.news_list_loading);
        newsListView = (ListView) findViewById(R.id.jp_news_list);
        newsListView.setOnItemClickListener(new InformationItemClickListener(
                this));
        loadingContainer.setVisibility(View.GONE);

        // newsListView shows the 956 list through tabListAdapter, while the news pages go to
        // appendList through newsAdapter below.
        newsListView.setAdapter(tabListAdapter);

        titleText4 = (TextView) this.findViewById(R.id.tab_text);
        titleText4.setOnClickListener(this);
        tabNames = getResources().getStringArray(2131099767);
        tabUrls = getResources().getStringArray(2131099768);
        popupView = LayoutInflater.from(this).inflate(
                2130903215, null);
        sharePopup = new PopupWindow(popupView);
        // A PopupWindow needs a background drawable for setOutsideTouchable to dismiss it on
        // outside touches, so a transparent ColorDrawable is set.
        sharePopup.setBackgroundDrawable(new ColorDrawable(0));
        sharePopup.setOutsideTouchable(true);
        GridView gridView = (GridView) popupView
                .findViewById(R.id.select_grid_sahredpop);


        // Nine grid icons, shown in the tab picker alongside tabNames.
        Integer[] icons = {2130837773,
                2130837801,
                2130837769,
                2130837754,
                2130837768,
                2130837767,
                2130837796,
                2130837765,
                2130837776};

        gridAdapter = new SelectableIconAdapter(this, icons, tabNames,

                currentTab);
        gridView.setAdapter(gridAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) getResources().getDimension(2131230806), -2);
        popupView.setLayoutParams(params);
        gridView.setOnItemClickListener(new InformationTabClickListener(this));
        Intent i = getIntent();
        int j = 0;
        Bundle v = i.getExtras();
        if (v != null) {
            // getInt returns 0 when the key is absent. An index past either array is reset to 0,
            // so "data" = 20 with 9 tabs opens tab 0.
            j = v.getInt("data");
            if (j >= tabUrls.length || j >= tabNames.length) {
                j = 0;
            }
        }
        newsAdapter = new NewsAdapter(this);
        appendList.setAdapter(newsAdapter);

        // The chosen tab's URL, title and event id all use the same index j.
        loadNewsContent(tabUrls[j]);
        titleText4.setText(tabNames[j]);
        Logger2.logEvent("", screenIds[j]);

        shareTexts = this.getResources().getStringArray(
                2131099705);
        // Started here and stopped in releaseResources. onPageChanged calls initSDK again before
        // each share.
        ShareSDK.initSDK(this);

    }

    @Override
    public final void onTimer() {

    }

    @Override
    public final void releaseResources() {
        ShareSDK.stopSDK(this);
    }

    /**
     * Resets both the previous and next indicators to their idle arrow and text and hides both
     * progress bars.
     */
    @Override
    public final void onRefresh() {
        ((ImageView) findViewById(R.id.prev_arrow)).setImageResource(2130837528);
        ((TextView) findViewById(R.id.prev_text)).setText(getResources().getString(
                2131296677));
        ((ProgressBar) findViewById(R.id.prev_load_progress))
                .setVisibility(View.INVISIBLE);
        ((ImageView) findViewById(R.id.next_arrow)).setImageResource(2130837527);
        ((TextView) findViewById(R.id.next_text)).setText(getResources().getString(
                2131296678));
        ((ProgressBar) findViewById(R.id.next_load_progress))
                .setVisibility(View.INVISIBLE);
    }

    @Override
    public final void buildMenu(Menu menu) {

    }

    @Override
    public final void handleException(Exception ex) {
        // Any request failure reports a failed 2100 state to the append list.
        setRefreshState(2100, false);
    }

    @Override
    public final void handleData(Response response) {
        // Decodes the page, replaces the adapter items and reports success. Any exception,
        // including null pending data, is printed, and then no success state is posted.
        if (response.getFuncId() == 905) {
            byte[] pending = response.getPendingData();
            try {
                String content = new String(pending, "UTF-8");
                newsVo.decode(content);
                newsAdapter.setItems(newsVo.getDataList());
                setRefreshState(2100, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (response.getFuncId() == 906) {
            byte[] pending = response.getPendingData();
            try {
                String content = new String(pending, "UTF-8");
                // Keeps the text from "<body" up to just before "</body" and adds a closing tag
                // back. If either marker is missing, indexOf returns -1, substring throws, and the
                // catch leaves webView unchanged.
                int start = content.indexOf("<body");
                int end = content.indexOf("</body");
                String str = content.substring(start, end) + "</body>";
                webView.setVisibility(View.VISIBLE);
                webView.loadDataWithBaseURL(null, str, "text/html", "utf-8",
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (response.getFuncId() == 956) {
            byte[] pending = response.getPendingData();
            try {
                String content = new String(pending, "UTF-8");
                // Exactly one leading character is dropped when the text does not begin with "[",
                // so "x[...]" becomes "[...]".
                if (!content.startsWith("[")) {
                    content = content.substring(1);
                }
                try {
                    // Takes the "data" array of the first element and converts it to a list with
                    // Gson, using the type from NewsXgfxListType. On a JSON error xgfxList keeps
                    // its previous value.
                    JSONArray jsonArray = new JSONArray(content);
                    xgfxList = (List) new Gson().fromJson(
                            jsonArray.getJSONObject(0).getJSONArray("data")
                                    .toString(),
                            new NewsXgfxListType(this).getType());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger2.log("===d: Error Response.");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            tabListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public final void onMenuItemSelected(int itemId) {

    }

    @Override
    public final void onPageChanged(int position) {
        // Position 0 captures the screen and opens the one-key share dialog. Position 1 opens
        // WorldMarketScreen with screenId 20110 in its extras. Other positions do nothing.
        switch (position) {
            case 0:


                ShareSDK.initSDK(this);


                try {
                    // Writes to external storage when it is mounted and exists, and otherwise to
                    // the app's files directory, always as shot.jpg.
                    if (Environment.MEDIA_MOUNTED.equals(Environment
                            .getExternalStorageState())
                            && Environment.getExternalStorageDirectory()
                            .exists()) {// 优先保存到SD卡中

                        screenshotPath = Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + "/shot.jpg";

                    } else {// 如果SD卡不存在或无法使用，则保存到应用的文件目录中
                        screenshotPath = getApplication().getFilesDir()
                                .getAbsolutePath()
                                + "/shot.jpg";

                    }
                    File file = new File(screenshotPath);


                    // Both branches capture the screen and write it over the file as a JPEG at
                    // quality 100. The only difference is that a missing file is created first.
                    if (!file.exists()) {//如果不存在文件
                        file.createNewFile();
                        Bitmap bitmap = ScreenCapture
                                .capture(InformationScreen.this);
                        // 定义流
                        FileOutputStream fileOS = new FileOutputStream(file);
                        // 开始写入流（使用jpg格式创建图片，100是保存图片后的质量，0-100）
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOS);
                        fileOS.flush();
                        fileOS.close();
                    } else {//如果存在文件
                        Bitmap bitmap = ScreenCapture
                                .capture(this);
                        FileOutputStream fileOS = new FileOutputStream(file);
                        // 开始写入流（使用jpg格式创建图片，100是保存图片后的质量，0-100）
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOS);
                        fileOS.flush();
                        fileOS.close();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Any failure clears screenshotPath, so the share below gets a null image
                    // path.
                    screenshotPath = null;
                }


                // The share dialog reports results through OneKeyShareCallback, not through this
                // screen's listener methods.
                OnekeyShare oks = new OnekeyShare();

                // 分享时Notification的图标和文字
                oks.setNotification(2130837750, "股讯通");
                // title标题
                oks.setTitle("我正在使用股讯通");
                // titleUrl是标题的网络链接
                oks.setTitleUrl("http://app.example/down.php");
                // text是分享文本
                oks.setText(this.getResources().getString(2131296670));


                // 设置为本机图片路径
                oks.setImagePath(screenshotPath);



                oks.setUrl("http://app.example/down.php");
                // comment是我对这条分享的评论
                oks.setComment("comment");
                // site是分享此内容的网站名称
                oks.setSite("site");
                // siteUrl是分享此内容的网站地址
                oks.setSiteUrl("http://app.example/down.php");

                oks.setLatitude(23.122620f);
                oks.setLongitude(113.372340f);
                oks.setSilent(false);

                oks.setCallback(new OneKeyShareCallback());
                // 自定义不同平台的字段内容
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
                // 启动分享

                oks.show(this);
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 20110);
                this.openScreenWithExtras(WorldMarketScreen.class, bundle);
                break;
        }
    }

    @Override
    public final void onItemViewChanged(View scrollView, int direction) {
        // For the same direction, the previous and next arrows get opposite images. Direction 4000
        // sets the shared 2131296675 text on either side, and any other direction restores that
        // side's idle text.
        if (scrollView.getId() == R.id.prev_arrow) {
            TextView text = (TextView) findViewById(R.id.prev_text);
            if (direction == 4000) {
                ((ImageView) scrollView).setImageResource(2130837528);
                text.setText(getResources().getString(
                        2131296675));
            } else {
                ((ImageView) scrollView).setImageResource(2130837527);
                text.setText(getResources().getString(
                        2131296677));
            }
        } else {
            TextView text = (TextView) findViewById(R.id.next_text);
            if (direction == 4000) {
                ((ImageView) scrollView).setImageResource(2130837527);
                text.setText(getResources().getString(
                        2131296675));
            } else {
                ((ImageView) scrollView).setImageResource(2130837528);
                text.setText(getResources().getString(
                        2131296678));
            }
        }
    }

    @Override
    public final void showPopup() {
        // The popup spans the screen width and is one menu row high, with 3 columns.
        int gratHeight = AppGlobals.screenWidth;

        MenuIconAdapter menuAdapter = new MenuIconAdapter(this, 4, tabIcons,
                shareTexts);
        setColumns(3);

        setPopupConfig(gratHeight, AppGlobals.menuItemHeight * 1, menuAdapter);
        super.showPopup();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // what = 1 shows msg.obj as a toast. what = 2 turns arg1 into a notification: 1 complete
        // (from onComplete), 2 failed (from onError), 3 cancelled (from onCancel). what = 3
        // cancels the notification id in arg1 using the manager in obj. The method always returns
        // false.
        switch (msg.what) {
            case 1: {
                Toast.makeText(this, String.valueOf(msg.obj), Toast.LENGTH_SHORT)
                        .show();
            }
            break;
            case 2: {
                switch (msg.arg1) {
                    case 1: {
                        showShareNotification("分享完成");
                    }
                    break;
                    case 2: {
                        showShareNotification("分享失败");
                    }
                    break;
                    case 3: {
                        showShareNotification("取消分享");
                    }
                    break;
                }
            }
            break;


            case 3: {
                NotificationManager nm = (NotificationManager) msg.obj;
                if (nm != null) {
                    nm.cancel(msg.arg1);
                }
            }
            break;
        }

        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // The result is posted through UIHandler, so the notification work runs in handleMessage.
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 3;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_text: {

                // Before the tab picker is shown, the grid selection is synced to currentTab. The
                // popup is placed just under the title bar: with a title bar of 48 and an offset
                // of 25, y is 73.
                gridAdapter.setSelectedIndex(currentTab);
                sharePopup.setWidth(AppGlobals.screenWidth);
                sharePopup.setHeight((int) (getResources().getDimension(
                        2131230808)));
                sharePopup.setFocusable(true);

                sharePopup.showAtLocation(fatherView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                        AppGlobals.titleBarHeight + statusBarOffset);
                sharePopup.update();
            }
            break;
            case R.id.refresh_btn: {
                    // A non-empty pendingUrl takes priority, and the break leaves the switch.
                    // Otherwise the current news page is reloaded if newsVo exists.
                    if (hasPendingUrl && !pendingUrl.equals("")) {
                        loadXgfxList(pendingUrl);
                        break;
                    }
                    if (newsVo != null)
                        loadNewsContent(newsVo.getCurrentUrl());
            }
            break;
            case R.id.search_btn: {
                openScreen(SearchStockScreen.class);
            }
            break;
        }
    }

    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();

        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = 2;
        msg.arg2 = action;
        // Unlike onComplete and onCancel, obj carries the throwable instead of the platform.
        // handleMessage only reads arg1 for what = 2.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Menu opens the popup and Back finishes the screen. The method always returns false.
        if (paramInt == KeyEvent.KEYCODE_MENU) {
            this.showPopup();
        } else if (paramInt == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The visible frame's top is the status bar height, for example 25 px, and it offsets the
        // tab popup.
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarOffset = frame.top;
    }

    @Override
    public final void onPageSelected(int position) {
        // 2200 resets the previous indicator's text; any other position resets the next
        // indicator's text.
        if (position == 2200) {
            ((TextView) findViewById(R.id.prev_text)).setText(getResources().getString(
                    2131296677));
        } else {
            ((TextView) findViewById(R.id.next_text)).setText(getResources().getString(
                    2131296678));
        }
    }

    @Override
    public final void onPageScrolled(int position) {
        TextView text;
        ProgressBar bar;
        String url;
        // 2200 uses the previous indicator's widgets but requests newsVo's next URL; any other
        // position requests the previous URL.
        if (position == 2200) {
            text = (TextView) findViewById(R.id.prev_text);
            bar = (ProgressBar) findViewById(R.id.prev_load_progress);
        } else {
            text = (TextView) findViewById(R.id.next_text);
            bar = (ProgressBar) findViewById(R.id.next_load_progress);
        }
        bar.setVisibility(View.VISIBLE);
        text.setText(getResources().getString(2131296674));
        if (position == 2200) {
            url = newsVo.getNextUrl();
        } else {
            url = newsVo.getPreUrl();
        }
        if (newsVo == null) {
            newsVo = new JpNewsVo();
        } else {
            // Paging stops with a failed state and a toast when both the target URL and the
            // current URL are the first page (state 2100), or both are the last page (state 2200).
            if (newsVo.isFirst(url) && newsVo.isFirst(newsVo.getCurrentUrl())) {
                setRefreshState(2100, false);
                Toast.makeText(this,
                        getResources().getString(2131296672),
                        2000).show();
                return;
            }
            if (newsVo.isLast(url) && newsVo.isLast(newsVo.getCurrentUrl())) {
                setRefreshState(2200, false);
                Toast.makeText(this,
                        getResources().getString(2131296673), 2000)
                        .show();
                return;
            }
        }
        // The target becomes current before sending, so the next paging step is computed from this
        // page.
        newsVo.setCurrentUrl(url);
        sendRequestAsync(new Request2(url, 905,
                screenId), true);
    }

    @Override
    public final void onPageStateChanged(int position) {
        // Hides only the progress bar on the side that 2200 selects, matching onPageScrolled.
        if (position == 2200) {
            ((ProgressBar) findViewById(R.id.prev_load_progress))
                    .setVisibility(View.INVISIBLE);
        } else {
            ((ProgressBar) findViewById(R.id.next_load_progress))
                    .setVisibility(View.INVISIBLE);
        }
    }

}
