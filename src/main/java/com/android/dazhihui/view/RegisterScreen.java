/*
 * Drives phone registration, login and the member-info view in one activity, choosing a layout in
 * initViews from the screenId extra: 504 shows member info and asks for it with a 2972 request,
 * 503 and 501 enter the phone/verification-code flow, 500 shows nothing, and any other id shows
 * the login form. Listeners call the static helpers to send 2903 (phone number) and 2904
 * (verification code) requests. handleData reads the 2903, 2904, 2972, 2936 and 2949 replies from
 * one Response, updating AppGlobals, the rmsAdapter store and the views. On screen 503 a
 * successful 2904 leads straight into sendLoginRequest, and loginMode4 decides whether that login
 * result opens a WarnActivity or returns to the phone confirmation layout.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.ctrl.OptionItem;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;

public class RegisterScreen extends WindowsManager {
	/**
	 * Records which layout is showing: 2 code entry, 3 member info, 4 phone confirmation, 5 login
	 * form, 6 phone-number entry.
	 */
	int screenMode;

	private Button loginButton;

	private Button registerButton;

	EditText pwdEdit;

	EditText accountEdit;

	private TextView levelText;

	private TextView pointsText;

	private TextView vipStatusText;

	private TextView vipExpireText;

	private TextView phoneText;

	private TextView vipLevelText;

	EditText codeEdit;

	EditText userNameEdit;

	EditText passwordEdit;

	Button submitButton;

	Button resendButton;

	/**
	 * Parsed with Integer.parseInt in sendCheckCodeRequest, so it must hold only digits within int
	 * range before that call.
	 */
	String verifyCode = "";

	/**
	 * While empty, sendLoginRequest sends a prefix-plus-phone name instead; on login success it is
	 * copied into AppGlobals.token and saved as USER_NAME.
	 */
	String userName = "";

	/**
	 * While empty, sendLoginRequest sends an empty password; on login success it is copied into
	 * AppGlobals.serverAddress and saved as USER_PASSWORD.
	 */
	String password = "";
	/**
	 * 0 makes the 2936 login reply open a WarnActivity and sends the login with true;
	 * sendCheckCodeRequest sets it to 1, which suppresses that dialog and sends with false.
	 */
	int loginMode4 = 0;
	/**
	 * Each put in handleData is followed by close before the next put.
	 */
	RmsAdapter rmsAdapter;

	@Override
	public final void onMenuItemSelected(int viewType) {

	}

	@Override
	public final void initViews() {
		// Created first because handleData writes through it for every screen mode.
		rmsAdapter = new RmsAdapter(this);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, screenId keeps whatever value it already had.
			screenId = extras.getInt("screenId");
		}
		if (screenId == 504) {
			// 会员注册
			screenMode = 3;
			setContentView(R.layout.register_screen_member);
			findViewById(R.id.member_layout);
			phoneText = (TextView) findViewById(R.id.phoneText);
			pointsText = (TextView) findViewById(R.id.pointsText);
			levelText = (TextView) findViewById(R.id.levelText);
			vipStatusText = (TextView) findViewById(R.id.vipStatusText);
			vipExpireText = (TextView) findViewById(R.id.vipExpireText);
			vipLevelText = (TextView) findViewById(R.id.vipLevelText);
			// The member request is only sent when a saved token exists, so a screen without one
			// keeps the layout's default texts.
			if (!(AppGlobals.token == null || AppGlobals.token.length() <= 0)) {
				// The 2972 frame carries a byte 2 followed by the serialized bytes of a nested 110
				// frame holding the saved token and serverAddress.
				RequestFrame frame = new RequestFrame(2972);
				frame.writeByte(2);
				RequestFrame frame2 = new RequestFrame(110);
				frame2.writeString(AppGlobals.token);
				frame2.writeString(AppGlobals.serverAddress);
				frame.writeBytes(new RequestPacket(frame2).getData());
				Request2 request = new Request2(frame, screenId);
				sendRequestAsync(request, true);
				frame.close();
			}

			// Returning here keeps the login layout below from replacing the member layout.
			return;
		} else if (screenId == 503) {
			// AppGlobals.userName holds the phone number and AppGlobals.password the user id once
			// a 2904 reply has succeeded, so both being set means the device is already
			// registered.
			if (AppGlobals.userName.length() != 0 && AppGlobals.password.length() != 0)
				// 已登陆
				showPhoneConfirmScreen();// 显示设备注册
			else
				// 未登陆
				showVerifyCodeScreen();// 注册
			return;
		} else if (screenId == 501) {
			showVerifyCodeScreen();
			return;
		} else if (screenId == 500) {
			// Screen 500 sets no content view here.
			return;
		}
		// 登录界面
		screenMode = 5;
		setContentView(R.layout.login_layout);
		accountEdit = (EditText) findViewById(R.id.account);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		loginButton = (Button) findViewById(R.id.login);
		registerButton = (Button) findViewById(R.id.register);

		TextView versionText = (TextView) findViewById(R.id.version);
		versionText.setText(Logger2.getLabel(3));
		ImageView contactBtn = (ImageView) findViewById(R.id.contactbtn);
		contactBtn.setOnClickListener(new DialServiceClickListener(this));
		CheckBox autoLogin = (CheckBox) findViewById(R.id.saveUserBox);
		// markName 1 leaves "save user" unchecked.
		if (AppGlobals.markName == 1)
			autoLogin.setChecked(false);
		else {
			autoLogin.setChecked(true);
		}
		CheckBox autoConnet = (CheckBox) findViewById(R.id.autoConnetBox);
		// Unless auto-connect was turned off (dragStartY 1), both boxes are checked and markName
		// is reset to 0, which makes the block below prefill the saved credentials.
		if (AppGlobals.dragStartY == 1) {
			autoConnet.setChecked(false);
		} else {
			autoConnet.setChecked(true);
			autoLogin.setChecked(true);
			AppGlobals.markName = 0;
		}
		autoLogin.setOnCheckedChangeListener(new RegisterMarkCheckListener(this, autoConnet, autoLogin));
		autoConnet.setOnCheckedChangeListener(new RegisterAutoLoginCheckListener(this, autoLogin));
		// These look up the same two views as accountEdit and pwdEdit.
		userNameEdit = (EditText) findViewById(R.id.account);
		passwordEdit = (EditText) findViewById(R.id.pwd);
		if (AppGlobals.markName == 0) {
			// After a successful login, token and serverAddress hold the saved user name and
			// password, as set in the 2936 branch of handleData.
			userNameEdit.setText(AppGlobals.token);
			passwordEdit.setText(AppGlobals.serverAddress);
		}
		loginButton.setOnClickListener(new RegisterSubmitListener(this));
		registerButton.setOnClickListener(new RegisterWebLinkListener(this));
	}

	private void showPhoneConfirmScreen() {
		// Shows the registered phone number in bold at the price font size.
		screenMode = 4;
		setContentView(R.layout.register_phone_screen);
		findViewById(R.id.layout);

		Button closeButton = (Button) findViewById(R.id.button_close);
		TextView phoneText = (TextView) findViewById(R.id.editText1);
		phoneText.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
		phoneText.setTextSize(AppGlobals.priceFontSize);
		phoneText.setText(AppGlobals.userName);
		phoneText.setTextColor(0xffc4860f);
		closeButton.setOnClickListener(new RegisterRetryClickListener(this));

		ImageView contactBtn = (ImageView) findViewById(R.id.phone_contactbtn);
		contactBtn.setOnClickListener(new DialHotlineClickListener(this));
		findViewById(R.id.layout1);
	}

	// 发送手机号码以获取验证码
	static void sendVerifyCodeRequest(RegisterScreen screen) {
		RequestFrame frame = new RequestFrame(2903);
		frame.writeString(AppGlobals.userName);
		sendRequestAsync(new Request2(frame, screen.screenId), true);
		frame.close();
	}

	// 输入验证码的界面
	static void showCheckCodeScreen(RegisterScreen screen) {
		// Mode 2: the submit and resend buttons get their listeners here.
		screen.screenMode = 2;
		screen.setContentView(R.layout.register_check_screen);
		screen.findViewById(R.id.check_head);
		screen.submitButton = (Button) screen.findViewById(R.id.check_submit);
		screen.resendButton = (Button) screen.findViewById(R.id.check_resend);
		screen.codeEdit = (EditText) screen.findViewById(R.id.check_code_edit);
		((ImageView) screen.findViewById(R.id.check_contactbtn)).setOnClickListener(new DialSupportClickListener(screen));
		screen.findViewById(R.id.check_foot);
		screen.submitButton.setOnClickListener(new RegisterCodeSubmitListener(screen));
		screen.resendButton.setOnClickListener(new RegisterResendClickListener(screen));
	}

	/**
	 * Clears loginMode4 so the next login reply opens a WarnActivity again; always returns 0.
	 */
	static int resetLoginMode(RegisterScreen screen) {
		screen.loginMode4 = 0;
		return 0;
	}

	// 提交验证码
	static void sendCheckCodeRequest(RegisterScreen screen) {
		// Set before sending so that the login that follows a successful 2904 reply runs without
		// the WarnActivity. The code is sent as an int, so "0123" goes out as 123.
		screen.loginMode4 = 1;
		RequestFrame frame = new RequestFrame(2904);
		frame.writeInt(Integer.parseInt(screen.verifyCode));
		frame.writeString(AppGlobals.userName);
		sendRequestAsync(new Request2(frame, screen.screenId), true);
		frame.close();
	}

	// 注册的第一个界面
	public final void showVerifyCodeScreen() {
		// Mode 6, the first registration step, where the phone number is typed.
		screenMode = 6;

		setContentView(R.layout.register_screen);
		findViewById(R.id.register_head);

		Button submitButton = (Button) findViewById(R.id.verifyButton);
		Button closeButton = (Button) findViewById(R.id.register_close);
		EditText phoneText = (EditText) findViewById(R.id.phoneNumberEditText);
		closeButton.setOnClickListener(new RegisterEmptyClickListener(this));
		submitButton.setOnClickListener(new RegisterPhoneSubmitListener(this, phoneText));
		ImageView contactBtn = (ImageView) findViewById(R.id.register_contactbtn);
		contactBtn.setOnClickListener(new DialPhoneClickListener(this));

		findViewById(R.id.register_foot);
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void buildMenu(Menu menu) {

	}

	@Override
	public final void releaseResources() {

	}

	@Override
	public final void handleException(Exception e) {

	}

	@Override
	public final void handleData(Response response) {
		// Response 2903
		byte[] data = response.getResponse(2903);
		if (data != null) {
			PacketReader reader = new PacketReader(data);

			int sign = reader.readByte();
			Logger2.log("register sign = " + sign);
		}

		// Response 2904
		data = response.getResponse(2904);
		if (data != null) {
			PacketReader reader = new PacketReader(data);
			int sign = reader.readByte();
			// On success the reply carries a little-endian user id and a long limits value; a user
			// id of 123456 is stored as the string "123456" in AppGlobals.password and USER_ID.
			if (sign == 0)// 0：成功
			{
				// 保存手机号码
				rmsAdapter.putString("PHONE_NUMBER", AppGlobals.userName);
				rmsAdapter.close();
				// user id
				AppGlobals.password = reader.readIntLE() + "";
				rmsAdapter.putString("USER_ID", AppGlobals.password);
				rmsAdapter.close();
				// 保存SYSTEM_ID
				rmsAdapter.putString("SYSTEM_ID", AppGlobals.lastCommand + "A");
				rmsAdapter.close();

				// limits
				long limits = reader.readLong();
				if (screenId != 503) {
					AppGlobals.limits = limits;
					rmsAdapter.putLong("LIMITS", AppGlobals.limits);
					rmsAdapter.close();
					parseLimits(reader);
				}
				if (screenId == 503) {
					// On device registration the new user id is used at once to log in.
					sendLoginRequest();
				}
			} else if (sign == 2 || sign == 4) {
				AppGlobals.userName = "";
				Bundle bundle = new Bundle();
				bundle.putInt("type", 8);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(RegisterScreen.this, WarnActivity.class);
				startActivity(intent);
			} else {
				AppGlobals.userName = "";
				Bundle bundle = new Bundle();
				bundle.putInt("type", 9);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(RegisterScreen.this, WarnActivity.class);
				startActivity(intent);
			}
			Logger2.log("CHECK sign = " + sign);
		}
		// The fields written here are only looked up in the 504 member layout. The reply skips a
		// byte and three shorts, reads points and grade as little-endian ints, then skips an int
		// and a string.
		data = response.getResponse(2972);
		if (data != null) {

			PacketReader reader = new PacketReader(data);
			reader.readByte();

			reader.readShort();
			reader.readShort();
			reader.readShort();
			int points = reader.readIntLE();
			int grad = reader.readIntLE();
			reader.readIntLE();
			reader.readString();
			Logger2.log("积分 = " + points);
			Logger2.log("等级 = " + grad);
			levelText.setText(String.valueOf(grad));
			pointsText.setText(String.valueOf(points));
			if (AppGlobals.userName.length() > 0) {
				phoneText.setText(AppGlobals.userName);
			} else {
				phoneText.setText("-");
			}
			// memberMode 1 fills all three VIP fields with the "not open" text.
			if (AppGlobals.memberMode == 1) {
				vipStatusText.setText(getString(R.string.no_open));
				vipExpireText.setText(getString(R.string.no_open));
				vipLevelText.setText(getString(R.string.no_open));
			}
		}

		// ===2936 LOGIN response ==============================
		data = response.getResponse(2936);
		if (data != null) {
			PacketReader reader = new PacketReader(data);
			int sign = reader.readByte();
			Logger2.log("LOGIN sign = " + sign);
			// Sign to warning mapping: 0, 7 and 10 give 7 after saving the key and credentials; 6
			// gives 15; 9 and 8 give 26; anything else keeps 13.
			int warnType = 13;
			if (sign == 0 || sign == 7 || sign == 10)// 登录成功
			{
				AppGlobals.tickCount = reader.readLong();
				Logger2.log("key = " + AppGlobals.tickCount);
				// 保存用户名
				AppGlobals.token = userName;
				// 保存密码
				AppGlobals.serverAddress = password;
				rmsAdapter.putString("USER_NAME", AppGlobals.token);
				rmsAdapter.close();
				// 保存密码
				rmsAdapter.putString("USER_PASSWORD", AppGlobals.serverAddress);
				rmsAdapter.close();

				sendWarnSyncRequest();
				AppGlobals.dragStartY = 0;
				AppGlobals.isLoggedIn = true;

				warnType = 7;

				sendUserInfoRequest();
			} else if (sign == 6) {
				AppGlobals.tickCount = reader.readLong();
				Logger2.log("key = " + AppGlobals.tickCount);
				warnType = 15;
			}

			else if (sign == 9) {
				AppGlobals.tickCount = reader.readLong();
				AppGlobals.dragStartY = 0;
				warnType = 26;
			} else if (sign == 8) {
				warnType = 26;
			} else {
				warnType = 13;
			}

			// Only signs 0 and 7 set the VIP flag; sign 10 logs in without it.
			if (sign == 0 || sign == 7) {
				AppGlobals.vipFlag = 1;
				rmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
				rmsAdapter.close();
			} else {
				AppGlobals.vipFlag = 0;
				rmsAdapter.putInt("IS_VIP", AppGlobals.vipFlag);
				rmsAdapter.close();
			}
			Logger2.log(this.getClass().getSimpleName()
					+ " login resp recved with key: " + AppGlobals.tickCount);
			// Reading continues the same way for every sign: limits, parseLimits, then the
			// limit-name list.
			AppGlobals.limits = reader.readLong();
			Logger2.log("Globe.limits = " + AppGlobals.limits);
			parseLimits(reader);
			// Each entry is an index byte plus a name; indexes at or beyond limitNames.length are
			// dropped.
			int size = reader.readShort();
			for (int i = 0; i < size; i++) {
				int indx = reader.readByte();
				String str = reader.readString();
				if (indx < AppGlobals.limitNames.length)
					AppGlobals.limitNames[indx] = str;
			}
			// In silent mode (loginMode4 1) nothing is shown, except that screen 503 returns to
			// the phone confirmation layout.
			if (loginMode4 == 0) {
				WarnActivity.setCaller(this);
				Bundle bundle = new Bundle();
				bundle.putInt("type", warnType);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(RegisterScreen.this, WarnActivity.class);
				startActivity(intent);
			} else {
				if (screenId == 503) {
					showPhoneConfirmScreen();// 显示设备注册
				}
			}

		}
		// ===2949 LOGIN(MENU) response ========================
		data = response.getResponse(2949);
		if (data != null) {
			if (data.length == 0) {
				AppGlobals.isLoading = false;
			}
			PacketReader reader = new PacketReader(data);

			int size = reader.readShort();

			int[] history = new int[5];
			AppGlobals.menuItems = new OptionItem[size];
			// Child lists are numbered after those of InitScreen.menuItems, so they land in
			// rowHistory after the ones the init screen uses.
			int position = InitScreen.menuItems.length;
			if (size >= 3) {
				size = 3;
				AppGlobals.isLoading = true;
			} else {
				AppGlobals.isLoading = false;
			}
			for (int i = 0; i < size; i++) {
				String chinese = reader.readString();
				String english = reader.readString();
				int type = reader.readShort();

				AppGlobals.menuItems[i] = new OptionItem(chinese, english,
						type, -1);
				// Item types 1–4 map to 2–5 in history; other types leave 0.
				if (type == 1)
					history[i] = 2;
				else if (type == 2)
					history[i] = 3;
				else if (type == 3)
					history[i] = 4;
				else if (type == 4)
					history[i] = 5;

				int kidSize = reader.readShort();
				String[] kidsList = null;

				if (kidSize > 0) {
					AppGlobals.menuItems[i].initChildren(kidSize, position);
					kidsList = new String[kidSize];
				}
				for (int j = 0; j < kidSize; j++) {
					chinese = reader.readString();
					english = reader.readString();
					type = reader.readShort();
					int len2 = reader.readByte();
					reader.readIntLE();
					kidsList[j] = english;
					AppGlobals.menuItems[i].subItems[j] = new OptionItem(chinese,
							english, type, len2);

				}
				// follow subbranches
				if (kidSize > 0) {
					// Grows rowHistory when position is past its end, otherwise replaces the list
					// at that position.
					if (AppGlobals.rowHistory.size() <= position)
						AppGlobals.rowHistory.add(kidsList);
					else
						AppGlobals.rowHistory.set(position, kidsList);
					position++;
				}
			}
			// Slots 3 and 4 are fixed to 0 and 1 whatever the parsed items set.
			history[3] = 0;
			history[4] = 1;
			// Keeps one history entry at index 8, replacing it when the list already reaches that
			// size.
			if (AppGlobals.pointHistory.size() >= 9) {
				AppGlobals.pointHistory.set(8, history);
			} else {
				AppGlobals.pointHistory.add(history);
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return new AlertDialog.Builder(this).setIcon(R.drawable.dialog_delete)
				.setTitle(R.string.det_delete)
				.setPositiveButton(R.string.yes,
						new RegisterExitDialogListener(this))
				.setNegativeButton(R.string.no,
						new RegisterEmptyDialogListener(this)).create();
	}

	/**
	 * Sends the 2936 login and the 2949 menu frames together under id 500. The login frame holds
	 * the user id, the phone number, a name and a password.
	 */
	public final void sendLoginRequest() {
		RequestFrame[] frames = null;

		Logger2.log(this.getClass().getSimpleName() + " login request");
		frames = new RequestFrame[2];
		frames[0] = new RequestFrame(2936);
		// A user id shorter than 2 characters is replaced by 100000; otherwise it must parse as an
		// int.
		if (AppGlobals.password.length() < 2) {
			frames[0].writeInt(100000);
		} else {
			frames[0].writeInt(Integer.parseInt(AppGlobals.password));
		}
		// A phone number shorter than 11 characters is sent as an empty string.
		if (AppGlobals.userName.length() < 11) {
			frames[0].writeString("");
		} else {
			frames[0].writeString(AppGlobals.userName);
		}
		// With no typed name, the uppercased user_prefix string plus the phone number is sent, or
		// an empty string when there is no phone number.
		if (userName.length() == 0) {
			String token;
			if (AppGlobals.userName != null && AppGlobals.userName.length() > 0)
				token = getString(R.string.user_prefix).toUpperCase()
						+ AppGlobals.userName;
			else
				token = "";
			frames[0].writeString(token);
		} else {
			frames[0].writeString(userName);
		}
		if (password.length() == 0) {
			frames[0].writeString("");
		} else {
			frames[0].writeString(password);
		}
		frames[1] = new RequestFrame(2949);

		Request2 request = new Request2(frames, 500);
		if (loginMode4 == 0)
			sendRequestAsync(request, true);
		else
			sendRequestAsync(request, false);
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns false. Back finishes the screen and removes it from windowStack; on 503
		// it first has a current BrowserScreen call loadProcessedUrl.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.screenId == 503) {
				WindowsManager window = currentActivity;
				if (null != window
						&& window instanceof BrowserScreen)
					((BrowserScreen) window).loadProcessedUrl();
			}
			finish();
			AppGlobals.windowStack.remove(this);
			break;
		case KeyEvent.KEYCODE_SEARCH:
			openScreen(SearchStockScreen.class);
			break;
		default:
			break;
		}
		return false;
	}
}
