/*
 * Passes edits of a search field on to its screen: each change first stores the current text on
 * the screen, then, once the edit is done, the screen reacts to it and the time of input is noted.
 */
package com.android.dazhihui.view;

import android.text.Editable;
import android.text.TextWatcher;

/** 搜索输入框文本监听器 */
final class SearchTextWatcher implements TextWatcher {

	final SearchStockWarnScreen screen;

	SearchTextWatcher(SearchStockWarnScreen screen) {
		this.screen = screen;
	}

	/** 文本变化后 */
	@Override
	public final void afterTextChanged(Editable editable) {
		screen.onInputChanged();
		// Set after onInputChanged, so that call still sees the time of the input before this one.
		screen.lastInputTime = System.currentTimeMillis();
	}

	/** 文本变化前（空实现） */
	@Override
	public final void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	/** 文本变化时 - 保存当前输入文本 */
	@Override
	public final void onTextChanged(CharSequence s, int start,
			int before, int count) {
		screen.inputText = s;
	}
}
