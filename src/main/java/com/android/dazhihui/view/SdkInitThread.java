/*
 * Runs MainMenuScreen.createShareImage for the given screen on its own thread once start is
 * called.
 */
package com.android.dazhihui.view;

final class SdkInitThread extends Thread {
  final MainMenuScreen screen;

  SdkInitThread(MainMenuScreen screen) {
    this.screen = screen;
  }

  @Override
  public void run() {
    MainMenuScreen.createShareImage(screen);
  }
}
