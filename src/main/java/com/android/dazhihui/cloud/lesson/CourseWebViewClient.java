/*
 * Keeps course navigation out of the embedded WebView. URLs ending in "/26" open the phone-login
 * screen, and other links open GeneralWebActivity titled "基础课". Above SDK 10
 * shouldOverrideUrlLoading does this and cancels the load. At 10 and below onPageStarted does it
 * instead and skips the course index URL.
 */
package com.android.dazhihui.cloud.lesson;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.activity.GeneralWebActivity;
import com.android.dazhihui.view.UserPhoneLoginScreen;

/**
 *	课程的{@link WebViewClient}
 */

final class CourseWebViewClient extends WebViewClient {

	final BasicCourseFragment fragment;

	CourseWebViewClient(BasicCourseFragment basicCourseFragment) {
		fragment = basicCourseFragment;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
		// Returning true keeps the WebView on its current page.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() > 10) {
			if (str.endsWith("/26")) {
				((WindowsManager) fragment.getActivity()).openScreen(UserPhoneLoginScreen.class);
				return true;
			}
			Intent intent = new Intent(fragment.getActivity(), GeneralWebActivity.class);
			intent.putExtra("url", str);
			intent.putExtra("title", "基础课");
			intent.putExtra("canGoHome", true);
			fragment.getActivity().startActivity(intent);
			return true;
		}
		// On old SDKs the load proceeds and onPageStarted handles the redirect.
		return false;
	}

	@Override
	public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
		if (Integer.valueOf(Build.VERSION.SDK).intValue() <= 10) {
			if (str.endsWith("/26")) {
				((WindowsManager) fragment.getActivity()).openScreen(UserPhoneLoginScreen.class);
			} else if (!str.startsWith(AppGlobals.baseUrl + "/peixun?ac=")) {
				Intent intent = new Intent(fragment.getActivity(), GeneralWebActivity.class);
				intent.putExtra("url", str);
				intent.putExtra("title", "基础课");
				intent.putExtra("canGoHome", true);
				fragment.getActivity().startActivity(intent);
			}
		}
		// On old SDKs the page still loads in the WebView after any activity is launched.
		super.onPageStarted(webView, str, bitmap);
	}
}
