/*
 * Gson TypeToken subclass that captures the generic type ArrayList<LdbListVo> for deserialization,
 * holding a reference to the AdviserScreen that created it.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.ldb.LdbListVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class LdbListTypeToken extends TypeToken<ArrayList<LdbListVo>> {
    final AdviserScreen adviserScreen;

    LdbListTypeToken(AdviserScreen screen) {
        adviserScreen = screen;
    }
}
