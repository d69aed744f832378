/*
 * Gson type token for ArrayList<Map<String, FieldBase>>; subclassing TypeToken keeps the generic
 * element type at runtime so Gson can build the list of field maps.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class AdviserSnapshotTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {
	final AdviserScreen screen;
	AdviserSnapshotTypeToken(AdviserScreen screen) {
		this.screen = screen; }
}
