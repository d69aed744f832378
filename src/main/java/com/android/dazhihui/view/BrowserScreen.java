/*
 * Shows a web page in an embedded WebView whose URL, optional title text and title-colour flag
 * come from the launching intent's extras. The WebView sits with a title bar, bottom buttons, a
 * task bar and a thin progress strip. initViews picks the title and loads the page, unless the
 * title matches one of two gated string resources while AppGlobals.cmccVip is zero. It sizes the
 * strip from AppGlobals.rectBottom, which onPostInit computes from shared screen metrics. For
 * gated titles, onReady overlays a SampleView and locks portrait, onDataReady removes it and loads
 * the URL, and onTimer prompts for access while no overlay is shown. Task-bar cards, the back key
 * and configuration changes lead to other screens, web history or a relayout.
 */
package com.android.dazhihui.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.callback.Listeners;
import com.android.dazhihui.ctrl.ProgressBar2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.CustomTitle;
import com.android.dazhihui.widget.SampleView;
import com.android.dazhihui.widget.TaskBar;

public class BrowserScreen extends WindowsManager {
    /**
     * Root of the browser layout; it is passed to setFatherLayout and is the parent the SampleView
     * overlay is added to and removed from.
     */
    private RelativeLayout rootLayout;
    /**
     * Set from the "nexturl" extra; initViews calls equals and startsWith on it, so the launching
     * intent is expected to carry that extra.
     */
    String nextUrl = "";
    private MenuIconAdapter menuAdapter = null;
    private String titleText2;
    private boolean colorTitle;
    private SampleView sampleView;
    /**
     * True from onReady until onDataReady; it suppresses the onTimer access prompt and lets a
     * portrait configuration change re-lay out the overlay.
     */
    private boolean sampleShown;
    WebView webView;
    private FrameLayout webContainer;
    private CustomTitle titleBar;
    /**
     * Six-pixel-high progress strip placed inside webContainer; its bounds are set in initViews,
     * which starts it at the end.
     */
    ProgressBar2 ctrlView;

    /**
     * Sizes the overlay to the area between the title bar and the bottom and task bars, swapping
     * screenWidth and screenHeight when orientationMode is nonzero. E.g. a 480x800 screen with
     * bars of 50, 60 and 70 gives 480x620 in portrait and 800x300 otherwise.
     */
    private void layoutSampleView() {
        Rect2 rect;
        if (orientationMode == 0) {
            rect = new Rect2(0, AppGlobals.titleBarHeight,
                    AppGlobals.screenWidth, AppGlobals.screenHeight
                            - (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight));
        } else {
            rect = new Rect2(0, AppGlobals.titleBarHeight,
                    AppGlobals.screenHeight, AppGlobals.screenWidth
                            - (AppGlobals.bottomBarHeight + AppGlobals.titleBarHeight + AppGlobals.taskBarHeight));
        }
        LayoutParams param = new LayoutParams(rect.width, rect.height);
        // Only the left and top margins are set, which puts the view's top-left corner at (0,
        // titleBarHeight) in rootLayout.
        param.setMargins(rect.x, rect.y, 0, 0);
        sampleView.setLayoutParams(param);
    }

    /**
     * Logs a fixed event code through Logger2.logEvent when the URL ends with one of the listed
     * paths. Matching is by suffix and the first match wins; an unmatched URL logs nothing, and a
     * null argument throws NullPointerException at the first endsWith.
     */
    public static void reportUrlCode(String urlString) {
        if (urlString.endsWith("wap/ui/ydui/index.html")) {
            Logger2.logEvent("", 1011);
        } else if (urlString.endsWith("wap/ui/ydui/jcsj.html")) {
            Logger2.logEvent("", 1012);
        } else if (urlString.endsWith("wap/ui/ydui/ssgs.html")) {
            Logger2.logEvent("", 1013);
        } else if (urlString.endsWith("wap/ui/ydui/hgsj.html")) {
            Logger2.logEvent("", 1014);
        } else if (urlString.endsWith("wap/news/news/gaoduan/zxzx.html")) {
            Logger2.logEvent("", 1016);
        } else if (urlString.endsWith("wap/news/news/gaoduan/rmxw.html")) {
            Logger2.logEvent("", 1017);
        } else if (urlString.endsWith("wap/news/news/gaoduan/jrgg/1.html")) {
            Logger2.logEvent("", 1018);
        } else if (urlString.endsWith("wap/news/news/gaoduan/gsxw/1.html")) {
            Logger2.logEvent("", 1019);
        } else if (urlString.endsWith("wap/news/news/gaoduan/jryw/1.html")) {
            Logger2.logEvent("", 1020);
        } else if (urlString.endsWith("wap/news/news/gaoduan/chjy/1.html")) {
            Logger2.logEvent("", 1021);
        } else if (urlString.endsWith("wap/news/news/gaoduan/yjbg/1.html")) {
            Logger2.logEvent("", 3019);
        } else if (urlString.endsWith("wap/news/news/gaoduan/yzbw/1.html")) {
            Logger2.logEvent("", 1023);
        } else if (urlString.endsWith("wap/news/news/gaoduan/zhyj/1.html")) {
            Logger2.logEvent("", 3021);
        } else if (urlString.endsWith("wap/news/news/gaoduan/bgtd/1.html")) {
            Logger2.logEvent("", 1025);
        } else if (urlString.endsWith("wap/news/news/gaoduan/qqsc/1.html")) {
            Logger2.logEvent("", 3006);
        } else if (urlString.endsWith("http://forum.example/market/index/")) {
            Logger2.logEvent("", 1029);
        } else if (urlString.endsWith("http://forum.example/roadshow")) {
            Logger2.logEvent("", 1031);
        } else if (urlString.endsWith("http://forum.example/roadshow/optionmine")) {
            Logger2.logEvent("", 1032);
        } else if (urlString.endsWith("http://forum.example/guess/index/id/1/")) {
            Logger2.logEvent("", 1030);
        }
    }

    // 以下是创建相关
    @Override
    public final void initViews() {
        // The content view must be set before any findViewById. titleBar must be found and titled
        // before the load decision below, because that decision compares the final title text.
        this.setContentView(R.layout.browser);
        this.screenId = 6000;
        this.menuAdapter = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
        // getExtras returns null for an intent without extras, and the next line would then throw,
        // so callers always have to supply the bundle.
        Bundle bundle = getIntent().getExtras();
        nextUrl = bundle.getString("nexturl");
        titleText2 = bundle.getString("names");
        colorTitle = bundle.getBoolean("color");
        rootLayout = (RelativeLayout) findViewById(R.id.external_web);
        setFatherLayout(rootLayout);
        titleBar = (CustomTitle) findViewById(R.id.browser_titlebar);
        // When the "names" extra is absent, the generic browser label is used.
        if (titleText2 != null) {
            titleBar.setTitle(titleText2);
        } else {
            titleBar.setTitle(getString(R.string.WebBrowser));
        }
        if (colorTitle) {
            titleBar.applyColorStyle();
        }
        // Known URLs replace any title set above, including one from the extras. These are
        // exact-equality checks, except for the feedback URL, which matches by prefix, so trailing
        // parameters still match.
        if (nextUrl.equals("http://portal.example/wap/news/news/qs/index.html")) {
            titleBar.setTitle(getString(R.string.CompanyProfile));
        } else if (nextUrl.startsWith("http://forum.example/feedback/mobile/index.php?r=yjfk.show")) {
            titleBar.setTitle(getString(R.string.OptionalProposal));
        } else if (nextUrl.equals("http://portal.example/wap/news/intor/index_android.html")) {
            titleBar.setTitle(getString(R.string.ProductIntroduction));
        } else if (nextUrl.equals("http://forum.example/yd/adv")) {
            titleBar.setTitle(getString(R.string.AboutAND));
        } else if (nextUrl.equals("http://portal.example/wap/html/1/market/zbxw/1.html")) {
            titleBar.setTitle(getString(R.string.NewChinese));
        }

        // The progress strip is added as a child of the frame that wraps the WebView.
        webContainer = (FrameLayout) findViewById(R.id.browser_web_progress);
        ctrlView = new ProgressBar2(this);
        webContainer.addView(ctrlView);
        webView = (WebView) findViewById(R.id.browser_webview);

        // Loads at once unless cmccVip is zero and the title equals one of the two gated strings;
        // in that case loading waits for onDataReady. Because the final title is compared, the
        // URL-based title overrides above can change the outcome.
        if (AppGlobals.cmccVip != 0 || (!titleBar.getTitle().equals(getString(R.string.key1))
                && !titleBar.getTitle().equals(getString(R.string.key2)))) {
            webView.loadUrl(nextUrl);
        }
        // A colour of 0 makes the WebView background fully transparent.
        webView.setBackgroundColor(0);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        // Both URLs come from string resources and are handed to the WebViewClient together with
        // this screen.
        String correct404Url = getString(R.string.app_main_url);
        String errorUrl = getString(R.string.wap_err_url);
        webView.setWebChromeClient(new BrowserChromeClient(this));
        webView.setWebViewClient(new BrowserWebViewClient(this, correct404Url, errorUrl));
        Object demo = new Listeners();
        // Older WebViews let a page reach the app through a bridge's getClass; from API 21 it is blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            // Exposes a Listeners instance to page scripts under the name "click".
            webView.addJavascriptInterface(demo, "click");
        }
        // 底部导航条
        BottomButton bottomBtns = (BottomButton) findViewById(R.id.browser_bottom);
        TaskBar taskBar = (TaskBar) findViewById(R.id.browser_taskbar);
        taskBar.setMode(14);
        taskBar.setSelectedIndex(5);
        // The shared selectedRow is reset to 0 each time this screen is built.
        AppGlobals.selectedRow = 0;
        // The register page runs full screen: the bars are hidden, the WebView fills its parent,
        // and the strip moves up by titleBarHeight. E.g. with rectBottom.y of 50 and
        // titleBarHeight of 50, the strip sits at y = 0.
        if (nextUrl.startsWith("http://forum.example/market/register")) {
            taskBar.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            bottomBtns.setVisibility(View.GONE);
            LayoutParams param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            webView.setLayoutParams(param);
            ctrlView.setBounds(new Rect2(AppGlobals.rectBottom.x, AppGlobals.rectBottom.y
                    - AppGlobals.titleBarHeight, AppGlobals.rectBottom.width, 6));
        } else {
            ctrlView.setBounds(new Rect2(AppGlobals.rectBottom.x, AppGlobals.rectBottom.y,
                    AppGlobals.rectBottom.width, 6));
        }
        ctrlView.start();
    }

    @Override
    public final void onTimer() {
        // Each call while no overlay is shown and cmccVip is zero prompts again for a gated title.
        // The prompt therefore repeats on every call until onReady sets sampleShown or cmccVip
        // becomes nonzero.
        if (!sampleShown && AppGlobals.cmccVip == 0) {
            if (titleBar.getTitle().equals(getString(R.string.key1))
                    || titleBar.getTitle().equals(getString(R.string.key2))) {
                Logger2.promptAccess(this);
            }
        }
    }

    @Override
    public final void releaseResources() {
    }

    public final void reloadPage() {
        webView.reload();
    }

    /**
     * Loads nextUrl after Logger2.processUrl rewrites it, without the gated-title check that
     * initViews applies.
     */
    public final void loadProcessedUrl() {
        if (nextUrl != null) {
            String url = Logger2.processUrl(nextUrl);
            webView.loadUrl(url);
        }
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void onTouchAction(MotionEvent nativeMsg) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void handleData(Response response) {
    }

    /**
     * Only replaces the title text, and that text then feeds the gated-title checks in onTimer,
     * onReady and onDataReady.
     */
    public final void showProgress(String title) {
        titleBar.setTitle(title);
    }

    @Override
    public final void onPageChanged(int cardIndex) {
        // Maps task-bar card indexes to screens, each launched with a screenId extra after
        // finishOtherActivities. Card 3 opens only when Logger2.checkAccess(1, this) passes, card
        // 5 shows dialog 0 instead, and any other index does nothing.
        switch (cardIndex) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1110);
                finishOtherActivities();
                openScreenWithExtras(StockListScreen.class, bundle);
                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("screenId", 4100);
                finishOtherActivities();
                openScreenWithExtras(FutruesScreen.class, bundle1);
                break;
            case 2:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("screenId", 2601);
                bundle2.putBoolean("isStock", true);
                finishOtherActivities();
                openScreenWithExtras(FundListScreen.class, bundle2);
                break;
            case 3:
                if (Logger2.checkAccess(1, this)) {
                    finishOtherActivities();
                    Bundle bundle3 = new Bundle();
                    bundle3.putInt("screenId", 20109);
                    openScreenWithExtras(WorldMarketScreen.class, bundle3);
                }
                break;
            case 4:
                finishOtherActivities();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("screenId", 20013);
                openScreenWithExtras(BondScreen.class, bundle4);
                break;
            case 5:
                showDialog(0);
                break;
        }
    }

    @Override
    public final void showPopup() {
        // The popup spans the full screen width and two menu-item heights and uses the adapter
        // built in initViews; the config must be set before super.showPopup.
        int line = AppGlobals.screenWidth;
        setPopupConfig(line, AppGlobals.menuItemHeight * 2, menuAdapter);
        super.showPopup();
    }

    @Override
    public final void onPostInit() {
        // taskBarHeight is computed only while it is still zero, as the scaled button height plus
        // 4, with the cast truncating. E.g. 40 * 1.5 + 4 = 64, while 41 * 1.5 = 61.5 becomes 61 +
        // 4 = 65.
        if (AppGlobals.taskBarHeight == 0) {
            AppGlobals.taskBarHeight = (int) (AppGlobals.taskBarButton.height * AppGlobals.wideScale) + 4;

        }
        // rectBottom is the content area below the title bar and is rebuilt on every call,
        // including from onConfigurationChanged. E.g. 480x800 with bottom 60, task 64 and title 50
        // gives y 50 and height 626.
        AppGlobals.rectBottom = new Rect2(0, AppGlobals.titleBarHeight,
                AppGlobals.screenWidth, AppGlobals.screenHeight
                - AppGlobals.bottomBarHeight - AppGlobals.taskBarHeight - AppGlobals.titleBarHeight);
    }

    @Override
    public final void onPreInit() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration.orientation 1 (portrait) or 2 (landscape) becomes 0 or 1, which
        // layoutSampleView tests.
        orientationMode = newConfig.orientation - 1;
        Logger2.log("orientation = " + orientationMode);
        // initScreenMetrics runs before onPostInit, so rectBottom is rebuilt from AppGlobals after
        // the change.
        initScreenMetrics();
        onPostInit();
        hidePopup();
        int browserHeight = AppGlobals.rectBottom.height;
        int browserY = AppGlobals.rectBottom.y;
        LayoutParams param;
        // The register page keeps its full-screen, zero-margin layout; other pages take
        // rectBottom's height and top offset.
        if (nextUrl.startsWith("http://forum.example/market/register")) {
            param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
            param.setMargins(0, 0, 0, 0);
        } else {
            param = new LayoutParams(LayoutParams.WRAP_CONTENT, browserHeight);
            param.setMargins(0, browserY, 0, 0);
        }

        webView.setLayoutParams(param);
        // The overlay is re-laid out only for portrait, matching the portrait lock that onReady
        // sets while it is shown.
        if (newConfig.orientation == 1 && sampleShown) {
            layoutSampleView();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first walks web history. With no history, it shows dialog 0 when
                // windowStack holds at most one window; otherwise it removes this screen from the
                // stack and finishes. Only the history case returns true; the menu and search keys
                // act and then return false.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                } else if (AppGlobals.windowStack.size() <= 1) {
                    showDialog(0);
                } else {
                    AppGlobals.windowStack.remove(this);
                    finish();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                this.showPopup();
                return false;
            case KeyEvent.KEYCODE_SEARCH:
                this.openScreen(SearchStockScreen.class);
                return false;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch event delivered to the activity itself.
        return true;
    }

    @Override
    public final void onMenuItemSelected(int menuId) {
    }

    @Override
    public final void onReady() {
        // Marks the overlay shown and creates it on first use. On later calls it removes and
        // re-adds the view, which moves it to the end of rootLayout's children, above the rest. It
        // then picks the image by gated title, sizes the view and locks portrait.
        sampleShown = true;
        if (sampleView == null) {
            sampleView = new SampleView(this);
            sampleView.setVisibility(View.VISIBLE);
            rootLayout.addView(sampleView);
        } else {
            sampleView.setVisibility(View.VISIBLE);
            rootLayout.removeView(sampleView);
            rootLayout.addView(sampleView);
        }
        // A title matching neither gated string leaves the overlay image as it was.
        if (titleBar.getTitle().equals(getString(R.string.key1))) {
            sampleView.setImage(R.drawable.icon_index);
        } else if (titleBar.getTitle().equals(getString(R.string.key2))) {
            sampleView.setImage(R.drawable.icon_index2);
        }
        layoutSampleView();
        setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final void onDataReady() {
        // Acts only while the overlay is visible: it removes the overlay, unlocks orientation and,
        // for a gated title with cmccVip zero, performs the load that initViews skipped.
        // sampleShown is cleared in every case.
        if (sampleView != null && sampleView.getVisibility() == View.VISIBLE) {
            sampleView.setVisibility(View.GONE);
            rootLayout.removeView(sampleView);
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            if (AppGlobals.cmccVip == 0) {
                if (titleBar.getTitle().equals(getString(R.string.key1))
                        || titleBar.getTitle().equals(getString(R.string.key2))) {
                    webView.loadUrl(nextUrl);
                }
            }
        }
        sampleShown = false;
    }
}
