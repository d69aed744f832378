/*
 * Key subclass that adds nothing. Its constructor passes the row, position and XML parser straight
 * to Keyboard.Key, which reads the key's attributes.
 */
package com.android.dazhihui.softkeyboard;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

/**
 * A key of ResourceKeyboard, read from the keyboard's XML like any Keyboard.Key.
 */
final class CustomKey extends Keyboard.Key {
	CustomKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
		super(res, parent, x, y, parser);
	}
}
