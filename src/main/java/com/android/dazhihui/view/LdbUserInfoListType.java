/*
 * Gson TypeToken subclass that captures the generic type ArrayList<LdbUserInfoVo> so a JSON array
 * can be parsed into that list type.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class LdbUserInfoListType extends TypeToken<ArrayList<LdbUserInfoVo>> {
    final MyLbdAskTheExpertScreen screen;

    LdbUserInfoListType(MyLbdAskTheExpertScreen myLbdAskTheExpertScreen) {
        this.screen = myLbdAskTheExpertScreen;
    }
}
