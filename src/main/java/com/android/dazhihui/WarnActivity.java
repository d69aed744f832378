/*
 * Builds a cancelable AlertDialog. Its text is the "body" extra, or the stored message for the
 * type when no body is given. Its title is the "title" extra, or the generic warn string. The
 * switch picks the buttons: a register action for 7, 10, 11 and 33, a confirm-or-dismiss action
 * for 16, accept and decline pairs for 101 and 103, and a plain finish button for any other type.
 * Every dialog handles the back key through WarnCancelListener.
 */
package com.android.dazhihui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnero.ydzq.R;

/**
 * One dialog for the app's warnings and prompts, shown over a see-through window. The extras give
 * the warning's "type"; the server's notices (100, 101, 103) bring their text as "body", and 101
 * and 103 their "title" too. Every other type shows the text kept here for it. sourceScreen is the
 * screen that asked (setCaller before startActivity): some buttons finish it or open the next
 * screen from it. 101 and 103 ask to accept the stock pond and risk notices, whose answers are kept
 * as STOCKPOND_WARN and FIRST_WARN.
 */
public class WarnActivity extends Activity {
	static WindowsManager sourceScreen;

	public static void setCaller(WindowsManager screen) {
		sourceScreen = screen;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		int type = extras.getInt("type");
		String title = extras.getString("title");
		String body = extras.getString("body");
		View view = getLayoutInflater().inflate(R.layout.warn_dialog, null);
		((TextView) view.findViewById(R.id.warn_text)).setText(body != null ? body : getMessage(type));
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title != null ? title : getString(R.string.warn))
				.setView(view).setOnCancelListener(new WarnCancelListener(this));
		// Types 7, 10 and 11 share one listener, which is given the type so it can tell them
		// apart.
		switch (type) {
		case 7:
		case 10:
		case 11:
			builder.setPositiveButton(R.string.confirm, new WarnRegisterActionClickListener(this, type));
			break;
		// Type 33 uses the same register listener as 7, 10 and 11, and adds a cancel button.
		case 33:
			builder.setPositiveButton(R.string.confirm, new WarnRegisterActionClickListener(this, type))
					.setNegativeButton(R.string.cancel, new WarnDismissClickListener(this));
			break;
		case 16:
			builder.setPositiveButton(R.string.confirm, new WarnActionClickListener(this, type))
					.setNegativeButton(R.string.cancel, new WarnDismissClickListener(this));
			break;
		case 101:
			builder.setPositiveButton(R.string.confirm, new WarnStockPondOnClickListener(this))
					.setNegativeButton(R.string.cancel, new WarnStockPondOffClickListener(this));
			break;
		case 103:
			builder.setPositiveButton(R.string.confirm, new WarnFirstWarnOnClickListener(this))
					.setNegativeButton(R.string.cancel, new WarnFirstWarnOffClickListener(this));
			break;
		default:
			builder.setPositiveButton(R.string.confirm, new WarnFinishClickListener(this));
			break;
		}
		builder.show();
	}

	/**
	 * Types not listed here, such as 100, get no stored text, so they depend on a "body" extra.
	 */
	private static String getMessage(int type) {
		switch (type) {
		case 1:
			return "网络连接失败，请稍后再试。";
		case 3:
			return "没有找到该股票。";
		case 7:
			return "登录成功。";
		case 8:
			return "手机号码验证失败，请重新注册。";
		case 9:
			return "手机号码验证未完成，请稍后再试。";
		case 10:
		case 11:
			return "您的账户异常，程序即将退出。";
		case 13:
			return "登录失败，请检查用户名和密码。";
		case 15:
			return "密码验证错误，请重新输入。";
		case 16:
			return "您的账户需要重新注册，是否现在注册？";
		case 21:
			return "设置成功。";
		case 22:
		case 23:
		case 24:
			return "设置失败，请稍后再试。";
		case 26:
			return "您的账户已经过期。";
		case 28:
			return "自选股同步成功。";
		case 29:
			return "自选股同步失败，请稍后再试。";
		case 30:
			return "自选股上传成功。";
		case 31:
			return "自选股下载成功。";
		case 32:
			return "自选股最多50只，请先删除部分自选股。";
		case 33:
			return "您尚未登录，是否现在注册？";
		case 34:
			return "预警功能暂未开放，敬请期待。";
		default:
			return "";
		}
	}
}
