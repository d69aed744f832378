/*
 * Drives a two-part menu bar inside a LinearLayout container: an IndexTabBar of top-level tabs
 * held in a FrameLayout, beside a Gallery of sub-entries fed by a TextAdapter. bindViews must run
 * before setBounds, which sizes the container and calls updateLayout to split the width between
 * tab strip and gallery. setBounds then attaches the adapter and click listener. handleClick and
 * doSelect both look up the value of the selected tab and cast the owning activity to MinuteScreen
 * or KlineScreen to switch tabs, panels or chart periods. subIndex and subText track the current
 * sub-entry.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;

public final class SubMenuCtrl {
    private FrameLayout frame;
    public Rect2 bounds;
    /**
     * The hosting WindowsManager; menu actions further cast it to MinuteScreen or KlineScreen
     * depending on the tab value.
     */
    WindowsManager activity;
    IndexTabBar menuView;
    TextAdapter adapter;
    private LinearLayout container;
    private Gallery gallery;
    /**
     * Caption looked up from AppGlobals.rowHistory by setSubIndex; it keeps its old value when
     * that lookup fails.
     */
    String subText = "";
    int subIndex;
    int index;
    int height;
    int defaultHeight;
    private boolean locked;
    private boolean initialized;
    Handler handler;
    private boolean shown;
    /**
     * Width of one tab in the strip, chosen from the tab count by updateLayout; 0 means there is
     * no visible strip.
     */
    int itemWidth;
    /**
     * The gallery width divided by 3 in orientationMode 0 and by 5 otherwise.
     */
    int itemGap;
    int subX;
    int subTextY;

    /**
     * The handler is created here, so sendOrderMessage works before setBounds; anything touching
     * views must wait for bindViews and setBounds.
     */
    public SubMenuCtrl(Context ctx, int[] items, int index2) {
        this.handler = new RefreshHandler(this);
        this.activity = (WindowsManager) ctx;
        this.menuView = new IndexTabBar(ctx);
        this.menuView.setIndexes(items);
        this.index = index2;
    }

    /**
     * Splits bounds.width between the tab strip and the gallery. For example widthPercent 250 with
     * two tabs gives itemWidth 150 and a 300-pixel strip; bounds width 800 leaves 500 for the
     * gallery and itemGap 166 in orientationMode 0. With more than three tabs itemWidth keeps its
     * previous value.
     */
    public final void updateLayout() {
        this.initialized = true;
        if (this.menuView.getIndexes() == null) {
            this.itemWidth = 0;
        } else if (this.menuView.getIndexes().length == 1) {
            this.itemWidth = 0;
        } else if (this.menuView.getIndexes().length == 2) {
            this.itemWidth = (AppGlobals.widthPercent * 60) / 100;
        } else if (this.menuView.getIndexes().length == 3) {
            this.itemWidth = (AppGlobals.widthPercent * 40) / 100;
        }
        // With no index array the strip is 1 pixel wide; otherwise it is the tab count times
        // itemWidth, so a single tab gives 0.
        int i = this.menuView.getIndexes() == null ? 1 : this.menuView.getIndexes().length * this.itemWidth;
        int nav = this.bounds.width - i;
        // The two scaled bitmaps are reloaded only when a strip exists, sized from the strip width
        // and from one tab width respectively.
        if (this.itemWidth > 0) {
            AppGlobals.bmpInfo = BitmapLoader.loadScaledBitmap(this.activity.getResources(), 2130837961, i / 8.0F / AppGlobals.density, AppGlobals.layoutScale);
            AppGlobals.bmpError = BitmapLoader.loadScaledBitmap(this.activity.getResources(), 2130837962, this.itemWidth / 8.0F / AppGlobals.density, AppGlobals.layoutScale);
        }
        if (this.activity.orientationMode != 0) {
            this.itemGap = nav / 5;
        } else {
            this.itemGap = nav / 3;
        }
        this.subX = this.bounds.x + i;
        this.height = this.bounds.height;
        // Subtraction binds before the shift, so this is (height - infoFontSize) / 2, the offset
        // that centers text vertically; for example height 60 and font 20 give 20.
        this.subTextY = this.height - AppGlobals.infoFontSize >> 1;
        this.defaultHeight = this.height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(i, this.bounds.height);
        params.setMargins(0, 0, 0, 0);
        if (this.frame != null) {
            this.frame.setLayoutParams(params);
        }
        // A zero-width strip hides the frame (visibility 4) and tells the tab bar not to show.
        if (i == 0) {
            if (this.frame != null) {
                this.frame.setVisibility(4);
            }
            this.menuView.setShown(false);
        } else {
            this.menuView.setBounds(new Rect2(0, -1, i, this.height));
            this.menuView.setOffsets(this.subTextY, this.itemWidth);
        }
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(nav, this.bounds.height);
        if (this.gallery != null) {
            this.gallery.setLayoutParams(params2);
        }
        Logger2.log("SubMenuCtrl", "sub init");
    }

    public final void setMenuIndex(int idx) {
        this.menuView.setHighlight(true);
        this.menuView.setSelectedIndex(idx);
    }

    /**
     * Clicks are ignored for a single tab, outside bounds, or right of the tab bar's width. The x
     * offset divided by itemWidth picks the tab, clamped to the last one; for example itemWidth
     * 150 and offset 320 give 2, clamped to 1 when there are two tabs.
     */
    public final void handleClick(int x, int y) {
        if (this.menuView.getIndexes().length != 1 && this.bounds.contains(x, y)) {
            int i = x - this.bounds.x;
            if (i < this.menuView.getWidth()) {
                this.menuView.setHighlight(true);
                if (this.itemWidth == 0) {
                    i = 0;
                } else {
                    int j = i / this.itemWidth;
                    if (j >= this.menuView.getIndexes().length) {
                        j = this.menuView.getIndexes().length - 1;
                    }
                    i = j;
                }
                this.menuView.setSelectedIndex(i);
                Logger2.log("SubMenuCtrl", "doSelect_");
                // Acts on the tab's value, not its position: values 0 and 1 need a MinuteScreen
                // host and values 2 to 4 a KlineScreen. Each branch resets the sub-entry, to 5 for
                // value 4 and to 0 otherwise.
                int index2 = this.menuView.getIndexes()[this.menuView.getSelectedIndex()];
                if (index2 == 1) {
                    if (((MinuteScreen) this.activity).getPageState() != 1) {
                        ((MinuteScreen) this.activity).selectTab(1);
                    }
                    setSubIndex(0);
                } else if (index2 == 0) {
                    if (((MinuteScreen) this.activity).getPageState() != 1) {
                        ((MinuteScreen) this.activity).selectTab(1);
                    }
                    setSubIndex(0);
                } else if (index2 == 2) {
                    ((KlineScreen) this.activity).loadPanelTab(0);
                    ((KlineScreen) this.activity).getTitleText();
                    setSubIndex(0);
                } else if (index2 == 3) {
                    ((KlineScreen) this.activity).loadPanelTab(5);
                    Logger2.logEvent(((KlineScreen) this.activity).getTitleText(), 3034);
                    setSubIndex(0);
                } else if (index2 == 4) {
                    ((KlineScreen) this.activity).switchChartPeriod(5);
                    ((KlineScreen) this.activity).loadPanelTab(5);
                    Logger2.logEvent(((KlineScreen) this.activity).getTitleText(), 3033);
                    setSubIndex(5);
                }
                // The adapter and both views are refreshed after every accepted strip click, even
                // when the value matched no branch.
                this.adapter.refresh();
                this.menuView.postInvalidate();
                this.gallery.postInvalidate();
            }
        }
    }

    public final void bindViews(LinearLayout linearLayout, FrameLayout frameLayout, Gallery gallery2) {
        this.container = linearLayout;
        this.frame = frameLayout;
        this.gallery = gallery2;
    }

    /**
     * Requires bindViews first, since container, frame and gallery are used directly. Each call
     * creates a new adapter and listener and re-adds menuView as the frame's only child.
     */
    public final void setBounds(Rect2 rect) {
        this.bounds = rect;
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(rect.width, rect.height);
        params2.setMargins(rect.x, rect.y, 0, 0);
        this.container.setLayoutParams(params2);
        updateLayout();
        this.frame.removeAllViews();
        this.frame.addView(this.menuView);
        this.adapter = new TextAdapter(this, this.activity);
        this.gallery.setAdapter(this.adapter);
        this.gallery.setOnItemClickListener(new ItemClickListener(this, (byte) 0));
        setMenuActive(true);
        clearFocusState();
    }

    /**
     * Visibility 0 shows and 4 hides both container and gallery; a single-tab menu keeps its tab
     * bar hidden either way.
     */
    public final void setVisible(boolean visible) {
        this.shown = visible;
        if (this.shown) {
            this.container.setVisibility(0);
            this.gallery.setVisibility(0);
        } else {
            this.container.setVisibility(4);
            this.gallery.setVisibility(4);
        }
        if (this.menuView.getIndexes().length == 1) {
            this.menuView.setShown(false);
        } else {
            this.menuView.setShown(visible);
        }
    }

    public final void setMenuData(int[] indexes) {
        this.menuView.setIndexes(indexes);
        if (this.adapter != null) {
            this.adapter.refresh();
        }
    }

    /**
     * Moves the gallery, then reads the caption from rowHistory by the selected tab's value and
     * index2. Any exception from a missing entry is swallowed, leaving subText as it was.
     */
    public final void setSubIndex(int index2) {
        this.subIndex = index2;
        this.gallery.setSelection(index2);
        try {
            this.subText = AppGlobals.rowHistory.elementAt(this.menuView.getIndexes()[this.menuView.getSelectedIndex()])[index2];
            Logger2.log("SubMenuCtrl", "setSubIndex");
        } catch (Exception e) {
        }
    }

    public final void setMenuActive(boolean y) {
        this.menuView.setHighlight(y);
    }

    public final boolean isShown() {
        return this.shown;
    }

    public final void unlock() {
        this.locked = false;
    }

    /**
     * Maps gallery position index2 under the selected tab's value to an action; positions with no
     * mapping do nothing. Value 0 maps positions 0 to 2 to MinuteScreen tabs 1 to 3, and value 1
     * swaps the last two to tabs 3 and 2. Value 2 passes positions 0 to 4 to loadPanelTab
     * unchanged, value 3 adds 5 (0 to 8 become 5 to 13), and value 4 passes positions 0 to 7 to
     * switchChartPeriod.
     */
    public final void doSelect(int index2) {
        Logger2.log("SubMenuCtrl", "doSelect");
        // The menu is hidden first only when the host is a KlineScreen.
        if (this.activity instanceof KlineScreen) {
            ((KlineScreen) this.activity).hideMenu();
        }
        setMenuActive(true);
        switch (this.menuView.getIndexes()[this.menuView.getSelectedIndex()]) {
            case 0:
                if (index2 == 0) {
                    ((MinuteScreen) this.activity).selectTab(1);
                    return;
                } else if (index2 == 1) {
                    ((MinuteScreen) this.activity).selectTab(2);
                    return;
                } else if (index2 == 2) {
                    ((MinuteScreen) this.activity).selectTab(3);
                    return;
                } else {
                    return;
                }
            case 1:
                if (index2 == 0) {
                    ((MinuteScreen) this.activity).selectTab(1);
                    return;
                } else if (index2 == 1) {
                    ((MinuteScreen) this.activity).selectTab(3);
                    return;
                } else if (index2 == 2) {
                    ((MinuteScreen) this.activity).selectTab(2);
                    return;
                } else {
                    return;
                }
            case 2:
                if (index2 == 0) {
                    ((KlineScreen) this.activity).loadPanelTab(0);
                    return;
                } else if (index2 == 1) {
                    ((KlineScreen) this.activity).loadPanelTab(1);
                    return;
                } else if (index2 == 2) {
                    ((KlineScreen) this.activity).loadPanelTab(2);
                    return;
                } else if (index2 == 3) {
                    ((KlineScreen) this.activity).loadPanelTab(3);
                    return;
                } else if (index2 == 4) {
                    ((KlineScreen) this.activity).loadPanelTab(4);
                    return;
                } else {
                    return;
                }
            case 3:
                if (index2 == 0) {
                    ((KlineScreen) this.activity).loadPanelTab(5);
                    return;
                } else if (index2 == 1) {
                    ((KlineScreen) this.activity).loadPanelTab(6);
                    return;
                } else if (index2 == 2) {
                    ((KlineScreen) this.activity).loadPanelTab(7);
                    return;
                } else if (index2 == 3) {
                    ((KlineScreen) this.activity).loadPanelTab(8);
                    return;
                } else if (index2 == 4) {
                    ((KlineScreen) this.activity).loadPanelTab(9);
                    return;
                } else if (index2 == 5) {
                    ((KlineScreen) this.activity).loadPanelTab(10);
                    return;
                } else if (index2 == 6) {
                    ((KlineScreen) this.activity).loadPanelTab(11);
                    return;
                } else if (index2 == 7) {
                    ((KlineScreen) this.activity).loadPanelTab(12);
                    return;
                } else if (index2 == 8) {
                    ((KlineScreen) this.activity).loadPanelTab(13);
                    return;
                } else {
                    return;
                }
            case 4:
                if (index2 == 0) {
                    ((KlineScreen) this.activity).switchChartPeriod(0);
                } else if (index2 == 1) {
                    ((KlineScreen) this.activity).switchChartPeriod(1);
                }
                if (index2 == 2) {
                    ((KlineScreen) this.activity).switchChartPeriod(2);
                    return;
                } else if (index2 == 3) {
                    ((KlineScreen) this.activity).switchChartPeriod(3);
                    return;
                } else if (index2 == 4) {
                    ((KlineScreen) this.activity).switchChartPeriod(4);
                    return;
                } else if (index2 == 5) {
                    ((KlineScreen) this.activity).switchChartPeriod(5);
                    return;
                } else if (index2 == 6) {
                    ((KlineScreen) this.activity).switchChartPeriod(6);
                    return;
                } else if (index2 == 7) {
                    ((KlineScreen) this.activity).switchChartPeriod(7);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns the tab bar's layout rectangle, not the rectangle given to setBounds.
     */
    public final Rect2 getBounds() {
        return this.menuView.getLayout();
    }

    /**
     * Makes the gallery and container unfocusable and clears any focus they hold.
     */
    public final void clearFocusState() {
        this.gallery.setFocusable(false);
        this.container.setFocusable(false);
        this.container.clearFocus();
        this.gallery.clearFocus();
    }

    public final int[] getMenuItems() {
        return this.menuView.getIndexes();
    }

    public final int getMenuIndex() {
        return this.menuView.getSelectedIndex();
    }

    public final void refresh() {
        this.adapter.refresh();
    }

    /**
     * Pending what-0 messages are removed first, so repeated calls leave only the newest queued.
     * The message carries what 0, arg1 1, arg2 1 and a text object for RefreshHandler.
     */
    public final void sendOrderMessage() {
        this.handler.removeMessages(0);
        Message message = this.handler.obtainMessage(0, 1, 1, "Message order");
        this.handler.sendMessage(message);
    }
}
