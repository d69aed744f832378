/*
 * Converts the intraday-monitor JSON text into a list of PanZhongVo objects, one per entry of the
 * "data" array. The parser takes that array from the first element of the top-level array and
 * copies each field as a string, by key.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.vo.PanZhongVo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class PanZhongParser {

    /**
     * Reads the intraday-monitor feed (pzjk.json): a one-element array whose "data" array holds
     * one object per item with the keys id, title, content, img, stockcode, stockname, qdsj, otime
     * and userarea; a missing key gives "".
     */
    public static List<PanZhongVo> parse(String json) throws JSONException {
        List<PanZhongVo> list = new ArrayList<PanZhongVo>();
        // new JSONArray and getJSONObject(0) throw JSONException when the text is not an array or
        // its first element is missing or not an object; a missing "data" key only gives an empty
        // list.
        JSONArray items = new JSONArray(json).getJSONObject(0).optJSONArray("data");
        if (items == null) {
            return list;
        }
        for (int i = 0; i < items.length(); i++) {
            // getJSONObject throws when an entry is not an object, so one bad entry fails the
            // whole parse rather than being skipped.
            JSONObject item = items.getJSONObject(i);
            PanZhongVo vo = new PanZhongVo();
            // optString also turns a value that is not a string, such as a number, into its text.
            vo.setmId(item.optString("id"));
            vo.setmTitle(item.optString("title"));
            vo.setmContent(item.optString("content"));
            vo.setmImg(item.optString("img"));
            vo.setmStockCode(item.optString("stockcode"));
            vo.setmStockName(item.optString("stockname"));
            vo.setmQdsj(item.optString("qdsj"));
            vo.setmTime(item.optString("otime"));
            vo.setmUserarea(item.optString("userarea"));
            list.add(vo);
        }
        return list;
    }
}
