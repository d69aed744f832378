/*
 * Launcher entry activity that puts the app's version name and debuggable flag into AppGlobals,
 * then checks a flag kept in RmsAdapter storage. When that flag is 0 it queries the launcher's
 * favorites provider for a shortcut titled with the app name. If no such shortcut is found, it
 * broadcasts a remove-shortcut intent and then an install-shortcut intent, both pointing back at
 * this activity. On every run it then starts InitScreen with the same main/launcher intent, writes
 * 1 under "hascreateshortcut" and finishes itself.
 */
package com.melnero.ydzq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.InitScreen;

public class dzh extends Activity {
	private final String installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
	private final String createShortcutAction = "android.intent.action.CREATE_SHORTCUT";

	@Override
	public void onAttachedToWindow() {
		// window type 2004 (keyguard)
		this.getWindow().setType(2004);
		super.onAttachedToWindow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();
		PackageInfo info;
		try {
			// Both lookups use this app's own package name; a NameNotFoundException is only
			// printed, so brandName and isPending keep their earlier values.
			info = pm.getPackageInfo(getPackageName(), 0);
			AppGlobals.brandName = info.versionName;
			ApplicationInfo appinfo = pm.getApplicationInfo(getPackageName(), 0);
			// isPending is only ever set to true here, never back to false.
			if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
				AppGlobals.isPending = true;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		RmsAdapter rmsAdapter = new RmsAdapter(this);
		// Any stored value other than 0 skips the whole shortcut check below.
		int hasCreateShortcut = rmsAdapter.getInt("hascreateshortcut");
		rmsAdapter.close();
		// One intent object serves as the shortcut target and later, once its class is switched,
		// as the intent that starts InitScreen.
		Intent shortcutIntent = new Intent();
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		if (hasCreateShortcut == 0) {
			System.out.println(Build.VERSION.SDK_INT);
			String uriStr;
			// Below SDK 8 the older launcher provider authority is queried; otherwise the
			// launcher2 authority is used.
			if (Build.VERSION.SDK_INT < 8) {
				uriStr = "content://com.android.launcher.settings/favorites?notify=true";
			} else {
				uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
			}
			Uri CONTENT_URI = Uri.parse(uriStr);
			// The selection matches favorites whose title equals the app_name string; a null or
			// empty cursor leaves result false, so a shortcut is installed.
			Cursor c = getContentResolver().query(CONTENT_URI, null, "title=?", new String[] { getString(R.string.app_name) }, null);
			boolean result = false;
			if (c != null && c.moveToFirst()) {
				c.close();
				result = true;
			}
			if (!result) {
				shortcutIntent.setClass(this, dzh.class);
				// The remove broadcast carries the same name, icon and target as the install
				// broadcast and is sent before it.
				Intent install = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
				install.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
				install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
				install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				sendBroadcast(install);
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(this, R.drawable.icon);
				Intent addShortcutIntent = new Intent(installShortcutAction);
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				sendBroadcast(addShortcutIntent);
			}
		}
		// This runs whether or not the shortcut branch ran, so InitScreen is started on every
		// launch.
		shortcutIntent.setClass(this, InitScreen.class);
		startActivity(shortcutIntent);
		// Writing 1 makes later launches skip the check at the top of the shortcut branch.
		rmsAdapter.putInt("hascreateshortcut", 1);
		rmsAdapter.close();
		finish();
	}

}
