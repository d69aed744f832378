/*
 * Builds a soft keyboard from an XML layout, creating every key as a CustomKey and remembering the
 * key whose first code is 10 as the action key. setKeyLabel later restyles that remembered key
 * from an editor's imeOptions, so it does nothing unless such a key was met while the layout was
 * parsed.
 */
package com.android.dazhihui.softkeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.melnero.ydzq.R;

/**
 * 键盘布局，保存所有键盘中按键的信息.
 * <p>
 * 可根据xml文件创建不同功能的键盘布局和对应的按键配置.
 */
public final class ResourceKeyboard extends Keyboard {
	/**
	 * Has no initializer, so the value assigned by createKeyFromXml while the super constructor
	 * parses the XML is not reset afterwards; it stays null when no key has code 10.
	 */
	private Key enterKey;// 软件键盘的动作键

	public ResourceKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}

	public final void setKeyLabel(Resources resources, int imeOptions) {
		if (enterKey != null) {
			// 根据输入框的动作类型设置回车键的图标或文字
			switch (imeOptions & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
				case EditorInfo.IME_ACTION_GO:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_go_key);
					break;
				case EditorInfo.IME_ACTION_NEXT:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_next_key);
					break;
				// Unlike the text cases, this case and default leave iconPreview untouched.
				case EditorInfo.IME_ACTION_SEARCH:
					enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_search);
					enterKey.label = null;
					break;
				case EditorInfo.IME_ACTION_SEND:
					enterKey.iconPreview = null;
					enterKey.icon = null;
					enterKey.label = resources.getText(R.string.label_send_key);
					break;
				default:
					enterKey.icon = resources.getDrawable(R.drawable.sym_keyboard_return);
					enterKey.label = null;
					break;
			}
		}
	}

	@Override
	protected final Key createKeyFromXml(Resources res, Row parent, int x, int y,
										 XmlResourceParser parser) {
		Key key = new CustomKey(res, parent, x, y, parser);
		// When several keys have code 10, the last one parsed becomes the action key.
		if (key.codes[0] == 10) {
			enterKey = key;
		}
		return key;
	}
}
