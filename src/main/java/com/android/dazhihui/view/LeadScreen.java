/*
 * Full-screen gallery screen. initViews fixes screen id 8500, sets the window's fullscreen flag,
 * attaches a SlowlyGallery to its adapter and a selection listener, and reads the optional
 * "gallery" extra into galleryMode. In mode 1 the back key opens MainMenuScreen and finishes this
 * screen instead of going to the default handling.
 */
package com.android.dazhihui.view;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.widget.CircleDotIndicator;
import com.android.dazhihui.widget.SlowlyGallery;

public class LeadScreen extends WindowsManager
{
  private NoOpItemSelectedListener itemSelectedListener;
  private SlowlyGallery gallery;
  private LeadPagerAdapter galleryAdapter;
  /**
   * Taken from the "gallery" extra; it stays 0 when no extras are passed.
   */
  int galleryMode;
  private int galleryWidth;
  LayoutInflater inflater2;
  CircleDotIndicator dotIndicator;
  LeadClickListener touchListener;

  @Override
  public final void buildMenu(Menu paramMenu)
  {
  }

  @Override
  public final void handleData(Response paramResponse)
  {
  }

  @Override
  public final void onTimer()
  {
  }

  @Override
  public final void initViews()
  {
    this.screenId = 8500;
    getWindow().setFlags(1024, 1024);
    setContentView(2130903147);
    this.gallery = ((SlowlyGallery)findViewById(2131493480));
    this.dotIndicator = ((CircleDotIndicator)findViewById(2131493481));
    LeadItemSelectedListener localLeadItemSelectedListener = new LeadItemSelectedListener(this);
    this.gallery.setOnItemSelectedListener(localLeadItemSelectedListener);
    // Above a screen height of 500, the width is 10/11 of height plus 30, minus 10, so 800 gives
    // 744. Otherwise it is height plus 5, so 480 gives 485.
    if (AppGlobals.screenHeight > 500)
      this.galleryWidth = (10 * (30 + AppGlobals.screenHeight) / 11 - 10);
    else
      this.galleryWidth = (30 + AppGlobals.screenHeight - 25);
    this.inflater2 = LayoutInflater.from(this);
    if (getIntent().getExtras() != null)
      this.galleryMode = getIntent().getExtras().getInt("gallery");
    this.galleryAdapter = new LeadPagerAdapter(this);
    this.gallery.setAdapter(this.galleryAdapter);
    this.itemSelectedListener = new NoOpItemSelectedListener(this);
    this.touchListener = new LeadClickListener(this);
  }

  @Override
  public final void onMenuItemSelected(int paramInt)
  {
  }

  @Override
  public final void handleException(Exception paramException)
  {
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Returning true consumes the back key so super.onKeyDown does not also handle it.
    if ((this.galleryMode == 1) && (paramInt == 4))
    {
      openScreen(MainMenuScreen.class);
      finish();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public final void releaseResources()
  {
  }
}
