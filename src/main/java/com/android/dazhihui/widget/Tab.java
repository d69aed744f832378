/*
 * Draws a three-tab bar and passes taps to the hosting settings screen. onLayout must run first:
 * it records the bar's rect, splits the header bitmap's width into equal tab widths and loads the
 * background. dispatchDraw centers the header bitmap, overlays the footer bitmap on the selected
 * tab's slice and centers each title in its slice. onTouchEvent maps a press's x to a tab index
 * and hands it to the SettingScreen host.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.Rect2;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.view.SettingScreen;

public class Tab extends ViewGroup {
  private int tabCount;
  private Context context;
  private WindowsManager host;
  private int selectedIndex;
  private Rect2 tabRect;
  private String[] tabTitles = {
      "功能设置",
      "账户管理",
      "使用帮助"};
  private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private Drawable background;
  private int tabWidth;

  public Tab(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The context must be a WindowsManager, and touches further require it to be a SettingScreen.
    this.host = (WindowsManager) this.context;
    this.tabCount = 3;
    // AppGlobals.tabIndex serves as the title text size and also centers titles vertically.
    textPaint.setTextSize(AppGlobals.tabIndex);
    textPaint.setColor(Color.WHITE);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    background.draw(canvas);
    // Shift binds looser than minus, so this is (width - header width) / 2. With width 480 and a
    // 360-wide header, xOffset is 60.
    int xOffset = tabRect.width - AppGlobals.bmpHeader.getWidth() >> 1;
    int yOffset = tabRect.height - AppGlobals.bmpHeader.getHeight() >> 1;
    BitmapLoader.drawBitmap(AppGlobals.bmpHeader, xOffset, yOffset, canvas);
    int yTitle = tabRect.y + (tabRect.height - AppGlobals.tabIndex >> 1);
    for (int i = 0; i < tabCount; i++) {
      int x = xOffset + tabWidth * i;
      if (i == selectedIndex) {
        canvas.save();
        // The footer bitmap is drawn at the header's origin but clipped to one tabWidth slice, so
        // only the selected tab shows it.
        BitmapLoader.clipRect(x, 0, tabWidth, tabRect.height, canvas);
        BitmapLoader.drawBitmap(AppGlobals.bmpFooter, xOffset, yOffset, canvas);
        canvas.restore();
      }
      BitmapLoader.drawText(tabTitles[i], x + (tabWidth / 2), yTitle, Paint.Align.CENTER, canvas, textPaint);
    }
  }

  @Override
  protected void onLayout(boolean arg0, int left, int top, int right, int bottom) {
    tabRect = new Rect2(left, top, right - left, bottom - top);
    // Integer division: a 360-wide header gives three tabs 120 wide each.
    tabWidth =  AppGlobals.bmpHeader.getWidth() / tabCount;
    background = BitmapLoader.loadDrawable(this.context.getResources(), R.drawable.selectbar_background);
    background.setBounds(0, 0, right, bottom);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    int x = (int) event.getX();
    @SuppressWarnings("unused")
    int y = (int) event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        // The tab index is x past the header offset / tabWidth, clamped to the tabs. With tabWidth
        // 120 and no offset, x = 250 gives 2, and x = 400 gives 3, which is clamped to 2.
        selectedIndex = Math.max(0, x - (tabRect.width - AppGlobals.bmpHeader.getWidth() >> 1)) / tabWidth;
        selectedIndex = selectedIndex >= tabCount ? tabCount - 1 : selectedIndex;
        switch (this.selectedIndex) {
          case 0:
            ((SettingScreen) this.host).setListSelection(0);
            break;
          case 1:
            ((SettingScreen) this.host).setListSelection(1);
            break;
          case 2:
            ((SettingScreen) this.host).setListSelection(2);
            break;
          default:
            break;
        }
        invalidate();
        break;
      default:
        break;
    }
    // Returns true for every event, so this view keeps receiving the rest of the gesture.
    return true;
  }
}
