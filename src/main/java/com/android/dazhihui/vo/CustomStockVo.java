/*
 * Parses a JSON response into four lists of NewsVo, one per TYPE_ constant, and serves them by
 * type. decode reads the data object of the first array element, turns each of four named arrays
 * into a list through decodeItem, and stores each list in mDataMap. getDataByType then looks a
 * list up by its constant.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomStockVo {
    /**
     * Keyed by the TYPE_ constants and rebuilt on every decode call.
     */
    private Map<Integer, List<NewsVo>> mDataMap = new HashMap<>();
    public static final int TYPE_GSGG = 103;
    public static final int TYPE_GSXW = 104;
    public static final int TYPE_XXDL = 101;
    public static final int TYPE_YJBG = 102;

    /**
     * The title, url and otime fields are required: the first element missing one throws, which
     * ends the loop, so the returned list holds only the items before it. id is optional and is
     * trimmed.
     */
    private List<NewsVo> decodeItem(JSONArray array) {
        List<NewsVo> list = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                NewsVo vo = new NewsVo();
                String title = json.getString("title");
                String url = json.getString("url");
                String time = json.getString("otime");
                String id = json.optString("id");
                if (id != null) {
                    id = id.trim();
                }
                vo.setTitle(title);
                vo.setTime(time);
                vo.setUrl(url);
                vo.setId(id);
                list.add(vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void decode(String json) {
        // Arrays are read in the order below and a missing one throws, so every later type stays
        // absent and getDataByType returns null for it. Clearing first keeps no lists from an
        // earlier response.
        this.mDataMap.clear();
        try {
            JSONArray array = new JSONArray(json);
            JSONObject jobject = array.getJSONObject(0);
            jobject = jobject.getJSONObject("data");
            JSONArray dataArray = jobject.getJSONArray("dataYjbg");
            this.mDataMap.put(Integer.valueOf(TYPE_YJBG), decodeItem(dataArray));
            dataArray = jobject.getJSONArray("dataXxdl");
            this.mDataMap.put(Integer.valueOf(TYPE_XXDL), decodeItem(dataArray));
            dataArray = jobject.getJSONArray("dataGsgg");
            this.mDataMap.put(Integer.valueOf(TYPE_GSGG), decodeItem(dataArray));
            dataArray = jobject.getJSONArray("dataGgxw");
            this.mDataMap.put(Integer.valueOf(TYPE_GSXW), decodeItem(dataArray));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<NewsVo> getDataByType(int type) {
        return this.mDataMap.get(Integer.valueOf(type));
    }
}
