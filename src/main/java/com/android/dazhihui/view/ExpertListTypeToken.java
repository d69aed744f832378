/*
 * Gson type token that captures the generic type ArrayList<Map<String, FieldBase>>, so a JSON
 * array can be parsed into a list of maps from String to FieldBase.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

final class ExpertListTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {

	final AskExpertScreen clickSelf;

	ExpertListTypeToken(AskExpertScreen view) {
		super();
		clickSelf = view;
	}
}
