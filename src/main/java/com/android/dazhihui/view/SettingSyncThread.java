/*
 * Runs requestSettings() on the settings screen from its own thread rather than the caller's.
 */
package com.android.dazhihui.view;

/** 设置页后台线程 */
final class SettingSyncThread extends Thread {

	final SettingScreen screen;

	SettingSyncThread(SettingScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		screen.requestSettings();
	}
}
