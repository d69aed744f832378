/*
 * Gson type token for ArrayList<Map<String, FieldBase>>; the anonymous-style subclass keeps the
 * full generic type, which erasure would otherwise lose, so a JSON array of field maps can be
 * parsed.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class AdviserDetailTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {
	final AdviserScreen screen;
	AdviserDetailTypeToken(AdviserScreen screen) {
		this.screen = screen; }
}
