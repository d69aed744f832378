/*
 * A started service that exposes itself through a static instance while it is alive, starts
 * advert-loading jobs and passes their progress on to one registered listener. Progress only
 * reaches the listener if it was set before loading begins.
 */
package com.android.dazhihui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.callback.ProgressListener;
import com.android.dazhihui.vo.AdverPice;

import java.util.List;

public class AdvLoadServer extends Service implements ProgressListener {
  /**
   * Set in onCreate and cleared in onDestroy, so getInstance returns null before the service is
   * created and after it is destroyed.
   */
  public static AdvLoadServer instance = null;
  private ProgressListener listener;
  private WindowsManager windowsManager;

  public static AdvLoadServer getInstance() {
    return instance;
  }

  public final void setWindowsManager(WindowsManager windowsManager) {
    this.windowsManager = windowsManager;
  }

  public final void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  public final void loadAdvert(List<AdverPice> adverList, int loadType, int loadFlag) {
    // This service is handed to the loader, so progress reported through it arrives at onProgress
    // below.
    new AdvertLoader(this, adverList, loadType, loadFlag, this).startLoading();
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public void onDestroy() {
    super.onDestroy();
    instance = null;
  }

  @Override
  public final void onProgress(int progress) {
    // With no listener set, progress updates are dropped.
    if (this.listener != null) {
      this.listener.onProgress(progress);
    }
  }
}
