/*
 * Captures the generic type ArrayList<LdbUserInfoVo> as a Gson TypeToken, so a JSON array can be
 * read into a typed user list.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 用户列表类型 - 用于Gson反序列化 */
final class AdviserUserListType extends TypeToken<ArrayList<LdbUserInfoVo>> {

	final AdviserScreen screen;

	AdviserUserListType(AdviserScreen screen) {
		this.screen = screen;
	}
}
