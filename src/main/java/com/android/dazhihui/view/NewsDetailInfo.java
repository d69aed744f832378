/*
 * Shows one news article and lets the user share it. initViews reads url and name from the extras,
 * sets up the WebView, a three-button option popup and ShareSDK, then requests the article by its
 * url under id 903. handleData decodes the JSON reply into NewsContentVo, and showNews renders it
 * as HTML. Choosing page 0 in onPageChanged captures the screen to a JPEG and opens the one-key
 * share dialog. The share callbacks post messages that handleMessage turns into toasts or a
 * notification, which a delayed message cancels 2 s later.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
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
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.ScreenCapture;
import com.android.dazhihui.vo.NewsContentVo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 
 * 新闻资讯详细内容
 * 
 */
public class NewsDetailInfo extends WindowsManager implements Handler.Callback, PlatformActionListener {

	private WebView webView;

	private TextView nameView;

	private TextView timeView;

	private TextView titleView;
	
	private ImageButton backButton;

	/**
	 * Selects which content variant showNews loads and which icon set showSharePopup uses; 1 and 3
	 * have their own icons, any other value gets the default set.
	 */
	int contentType = 2;

	String newsUrl = null;

	private String newsName;

	private View popupView;

	ImageButton[] shareButtons;

	NewsDetailOptionClickListener shareListener;

	/**
	 * The single icon passed to the menu adapter in showPopup.
	 */
	private Integer[] shareIcons = { 2130837939 };

	private String[] shareItemNames = null;

	PopupWindow sharePopup;

	NewsContentVo newsContent;
	
	/**
	 * Top of the visible window frame, refreshed in onWindowFocusChanged and added to the popup's
	 * y offset.
	 */
	int windowTop;
	
	/**
	 * Static and shared by every instance; set to null when capturing or writing the screenshot
	 * fails.
	 */
	public static String screenshotPath;

	@Override
	public final void initViews() {
		screenId = 2617;
		setContentView(2130903142);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			newsUrl = bundle.getString("url");
			newsName = bundle.getString("name");
		}
		shareListener = new NewsDetailOptionClickListener(this);
		nameView = (TextView) findViewById(R.id.name);
		titleView = (TextView) findViewById(R.id.titleView);
		timeView = (TextView) findViewById(R.id.timeView);
		webView = (WebView) findViewById(R.id.web);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new NewsDetailClickListener(this));
		setFatherLayout((View) findViewById(2131493336));
		// Color 0 makes the WebView background transparent.
		webView.setBackgroundColor(0);
		
		// setLayerType exists only from API 11, so the check keeps older devices from calling it.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setWebViewClient(new NewsDetailWebViewClient(this));

		popupView = LayoutInflater.from(this).inflate(2130903201, null);
		sharePopup = new PopupWindow(popupView);
		sharePopup.setBackgroundDrawable(new ColorDrawable(0));

		shareButtons = new ImageButton[3];
		shareButtons[0] = (ImageButton) popupView.findViewById(R.id.btn_gold);
		shareButtons[1] = (ImageButton) popupView.findViewById(R.id.btn_robot);
		shareButtons[2] = (ImageButton) popupView.findViewById(R.id.btn_simple);

		for (int i = 0; i < shareButtons.length; i++) {
			shareButtons[i].setOnClickListener(shareListener);
		}
		String path = newsUrl;
		// The article is requested only when the url has at least 5 characters; otherwise the page
		// stays empty.
		if (path != null && path.length() >= 5) {
			Request2 r = new Request2(path, 903, screenId);
			sendRequestAsync(r, true);
		}
		if (newsName != null) {
			nameView.setText(newsName);
		}
		shareItemNames = getResources().getStringArray(2131099705);

		// 开启sdk 分享
		ShareSDK.initSDK(this);
		
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void releaseResources() {
		 ShareSDK.stopSDK(this);
	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	public final void showNews(NewsContentVo vo) {
		// Kept so other code can reach the loaded article after rendering.
		newsContent = vo;
		titleView.setText(vo.getTitle());
		timeView.setText(vo.getTime());
		webView.loadDataWithBaseURL(null, vo.getContent(contentType), "text/html", "utf-8", null);
	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(Response response) {
		// Replies with any id other than 903 are ignored.
		if (response == null || response.getFuncId() != 903) {
			return;
		}
		byte[] data = response.getPendingData();

		// Only the first array element is decoded; any failure is printed and the view is left as
		// it was.
		try {
			NewsContentVo newsContentVo = new NewsContentVo();
			String jsonString = new String(data, "UTF-8");
			JSONArray array = new JSONArray(jsonString);
			newsContentVo.decode(array.getJSONObject(0));
			showNews(newsContentVo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据当前内容类型切换按钮图标，再弹出选项框
	static void showSharePopup(NewsDetailInfo info) {
		// Each content type gets its own set of three icons before the popup is shown.
		if (info.contentType == 3) {
			info.shareButtons[0].setImageResource(2130837721);
			info.shareButtons[1].setImageResource(2130837716);
			info.shareButtons[2].setImageResource(2130837715);
		} else if (info.contentType == 1) {
			info.shareButtons[0].setImageResource(2130837722);
			info.shareButtons[1].setImageResource(2130837716);
			info.shareButtons[2].setImageResource(2130837714);
		} else {
			info.shareButtons[0].setImageResource(2130837721);
			info.shareButtons[1].setImageResource(2130837717);
			info.shareButtons[2].setImageResource(2130837714);
		}
		info.sharePopup.setWidth((int) info.getResources().getDimension(2131230882));
		info.sharePopup.setHeight((int) info.getResources().getDimension(2131230883));
		info.sharePopup.setFocusable(true);
		// Anchored top-right, with y set to titleBarHeight + windowTop so the popup starts below
		// the visible frame's top and the title bar.
		info.sharePopup.showAtLocation(info.fatherView, Gravity.TOP | Gravity.RIGHT,
				(int) info.getResources().getDimension(2131230766),
				AppGlobals.titleBarHeight + info.windowTop);
		info.sharePopup.update();
	}

	@Override
	public final void onPageChanged(int position) {
		switch (position) {
		case 0:
			// 初始化ShareSDK
			ShareSDK.initSDK(this);
			
			//截图并写入SD卡
			try {
				// External storage is used when mounted, otherwise the app files directory; both
				// write to shot.jpg.
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) 
						   && Environment.getExternalStorageDirectory().exists()) {
					screenshotPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/shot.jpg";
				} else {
					screenshotPath = this.getApplication().getFilesDir().getAbsolutePath() + "/shot.jpg";
				}
				File file = new File(screenshotPath);
				FileOutputStream fos = null;
				// Both branches capture and overwrite the file; createNewFile runs only when it is
				// missing.
				if (!file.exists()) {
					file.createNewFile();
					Bitmap b = ScreenCapture.capture(this);
					fos = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				} else {
					Bitmap b = ScreenCapture.capture(this);
					fos = new FileOutputStream(file);
					b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
				}
			} catch (Throwable t) {
				t.printStackTrace();
				screenshotPath = null;
			}
			
			
			// The share sheet uses the screenshot path set above, which is null when capturing
			// failed.
			OnekeyShare oks = new OnekeyShare();
			// 分享时Notification的图标和文字
			oks.setNotification(2130837750, "示例应用");
			
			oks.setTitle("我正在使用示例应用");
			// 标题的网络链接
			oks.setTitleUrl("http://download.example/down.php");
			oks.setText(getResources().getString(2131296670));
			oks.setImagePath(screenshotPath);
			oks.setUrl("http://download.example/down.php");
			oks.setComment("comment"); // 我对这条分享的评论
			oks.setSite("site");
			oks.setSiteUrl("http://download.example/down.php");
			oks.setLatitude(23.122620f); // 纬度
			oks.setLongitude(113.372340f); // 经度
			oks.setSilent(false);

			oks.setCallback(new OneKeyShareCallback());
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
			// 启动分享
			oks.show(this);
			break;
		default:
			break;
		}
	}
	
	private void showProgress(String msg) {
		try {
			Context appContext = getApplicationContext();
			NotificationManager nm = (NotificationManager) appContext
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// A fixed id, so cancelling it first leaves at most one such notification showing.
			int id = 165191050;
			nm.cancel(id);
			
			long when = System.currentTimeMillis();
			
			Notification notification = new Notification(2130837750, msg, when);
			
			Intent it = new Intent(); // 此处可以写你点击通知要跳转的页面
			PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, it, 0);
			notification.setLatestEventInfo(appContext, "sharesdk test", msg, contentIntent);
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			nm.notify(id, notification);
			// After 2000 ms a message with what 3 carries the manager and id back to
			// handleMessage, which cancels this notification.
			long duration = 2000;//显示时间
			if (duration > 0) {
				Message msgs = new Message();
				msgs.what = 3;
				msgs.obj = nm;
				msgs.arg1 = id;
				UIHandler.sendMessageDelayed(msgs, duration, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 显示分享菜单
	 */
	@Override
	public final void showPopup() {
		// The screen width is used as the popup width.
		int cursorRow = AppGlobals.screenWidth;
		// 菜单选项
		MenuIconAdapter menuAdapter = new MenuIconAdapter(this, 4,
				shareIcons, shareItemNames);

		setColumns(3);

		setPopupConfig(cursorRow, AppGlobals.menuItemHeight * 1, menuAdapter);

		super.showPopup();
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// what 1 shows obj as a toast, what 2 maps arg1 1/2/3 to complete/failed/cancelled
		// notifications, and what 3 cancels the notification id in arg1; false is always returned.
		switch(msg.what) {
		case 1: {
			// 成功或失败的文本提示
			Toast.makeText(this,String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
		}
		break;
		case 2: {
			// 分享结果通知
			switch(msg.arg1) {
			case 1: {
				// 成功
				showProgress("分享完成");
			}
			break;
			case 2: {
				// 失败
				showProgress("分享失败");
			}
			break;
			case 3: {
				// 取消
				showProgress("取消分享");
			}
			break;
			}
		}
		break;
		
		case 3: {
			// Notification
			NotificationManager nm = (NotificationManager) msg.obj;
			if (nm != null) {
				nm.cancel(msg.arg1);
			}
		}
		break;
		}
		return false;
	}
	
	/**
	 * 分享回调
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		// arg1 3 is read as cancelled by case 2 of handleMessage; the action goes in arg2.
		Message msg = new Message();
		msg.what = 2;
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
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
        // The throwable goes in obj instead of the platform; case 2 of handleMessage reads only
        // arg1.
        msg.obj = t;
        UIHandler.sendMessage(msg, this);
	}


	@Override
	public final void onMenuItemSelected(int commandId) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The menu key opens the share menu; false is returned for every key.
		case KeyEvent.KEYCODE_MENU: {
			// 菜单键，显示菜单
			 showPopup();
		}
			break;
			
		// 返回键
			case KeyEvent.KEYCODE_BACK:
				finish();
				break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect r = new Rect();  
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);  //获取屏幕的可见区域
        // Recorded here so showSharePopup can place the popup below the status area.
        windowTop = r.top;
	}

}
