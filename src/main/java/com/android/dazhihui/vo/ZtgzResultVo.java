/*
 * Decodes the same one-object array shape as the other result classes. It first strips a leading
 * byte-order mark, then reads the header's error code and turns each non-null data entry into a
 * ZtgzItem.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 涨停跟踪
 */
public class ZtgzResultVo {
    private int mError;
    private ArrayList<ZtgzItem> mContent = new ArrayList<ZtgzItem>();

    public void decode(String str) {
        try {
            if(str != null && str.startsWith("\ufeff")){//UTF-8的BOM是: EF BB BF的字符串内容，如果不清除，会出现截取json串异常
                str = str.substring(1);
            }
            JSONArray dataAry = new JSONArray(str);
            JSONObject data = dataAry.getJSONObject(0);

            if (!data.isNull("header")) {
                JSONObject header = data.getJSONObject("header");
                // When the header is absent, mError keeps its previous value, which is 0 at first.
                // When the header has no error key, mError becomes 0.
                mError = header.optInt("error");
            }
            if (!data.isNull("data")) {
                JSONArray array = data.getJSONArray("data");
                if (array != null) {
                    // Entries are added and never cleared, so repeated decode calls build up. A
                    // JSONException at entry 3 keeps entries 0 to 2.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object != null) {
                            ZtgzItem item = new ZtgzItem();
                            item.decodeFromJson(object);

                            mContent.add(item);
                            item.getCode();
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ZtgzItem> getContent() {
        return mContent;
    }
}
