/*
 * Gson type token that captures ArrayList<LdbListVo>, so JSON can be parsed into a typed list of
 * LdbListVo entries.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.ldb.LdbListVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class LdbListTypeToken2 extends TypeToken<ArrayList<LdbListVo>> {

	final AdviserScreen clickSelf;

	LdbListTypeToken2(AdviserScreen view) {
		super();
		clickSelf = view;
	}
}
