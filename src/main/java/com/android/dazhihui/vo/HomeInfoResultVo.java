/*
 * Turns a home-page response, a JSON array whose first object may hold "header" and "data", into
 * an error code, a column key-to-name map, one Ydtx record and three item lists. decode fills
 * these in the order header, Ydtx, jrzgz, pzjk, zttzk. A JSONException stops it where it occurs
 * and keeps what was already stored. The getters hand out the live collections and fields.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * decode only appends to its lists and the column map and never clears them. The Ydtx fields stay
 * null until a response carries "Ydtx".
 */
public class HomeInfoResultVo {
    private int mError = 0;
    private ArrayList<PanZhongVo> mPanZhongJK = new ArrayList();
    private HashMap<String, String> mTypes = new HashMap();
    private String mYdtxCode = null;
    private String mYdtxName = null;
    private String mYdtxTime = null;
    private String mYdtxZs = null;
    private ArrayList<JrzgzItem> mJrzgzs = new ArrayList();
    private ArrayList<ZtgzItem> mZtgzs = new ArrayList();

    public void decode(String json) {
        try {
            // Non-array text or an empty array throws here, so the catch leaves every field as it
            // was.
            JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
            JSONObject tmpJson;
            // isNull is true both for an absent key and for JSON null, so either case skips the
            // header and keeps mError and mTypes from before.
            if (!jsonObject.isNull("header")) {
                tmpJson = jsonObject.getJSONObject("header");
                // optInt gives 0 when "error" is absent.
                this.mError = tmpJson.optInt("error");
                // optJSONArray gives null when "columns" is absent or not an array, which leaves
                // mTypes unchanged.
                JSONArray columns = tmpJson.optJSONArray("columns");
                if (columns != null) {
                    for (int i = 0; i < columns.length(); i++) {
                        // A column that is not an object throws, ending decode with the earlier
                        // columns kept and all of "data" skipped.
                        JSONObject colJson = columns.getJSONObject(i);
                        // A repeated key keeps the last keyName.
                        this.mTypes.put(colJson.optString("key"), colJson.optString("keyName"));
                    }
                }
            }
            if (!jsonObject.isNull("data")) {
                JSONArray tmpArray;
                tmpJson = jsonObject.getJSONObject("data");
                // Without a "Ydtx" object the four Ydtx fields keep their earlier values, which
                // may come from a previous decode.
                JSONObject ydtxJson = tmpJson.optJSONObject("Ydtx");
                if (ydtxJson != null) {
                    this.mYdtxName = ydtxJson.optString("stockname");
                    this.mYdtxCode = ydtxJson.optString("stockcode");
                    this.mYdtxZs = ydtxJson.optString("ydzs");
                    this.mYdtxTime = ydtxJson.optString("otime");
                }
                // Unlike the optional sections, "jrzgz" is required. If it is missing, the
                // exception skips "pzjk" and "zttzk" even when they are present.
                tmpArray = tmpJson.getJSONArray("jrzgz");
                if (tmpArray != null) {
                    for (int i = 0; i < tmpArray.length(); i++) {
                        JrzgzItem item = new JrzgzItem();
                        item.decodeFromJson(tmpArray.getJSONObject(i));
                        this.mJrzgzs.add(item);
                    }
                }
                // Each pzjk object becomes one PanZhongVo with its four values copied as text,
                // appended in array order.
                JSONArray panZhongJK = tmpJson.optJSONArray("pzjk");
                if (panZhongJK != null) {
                    for (int i = 0; i < panZhongJK.length(); i++) {
                        PanZhongVo panZhongVo = new PanZhongVo();
                        JSONObject panZhongJson = panZhongJK.optJSONObject(i);
                        panZhongVo.setmStockCode(panZhongJson.optString("stockcode"));
                        panZhongVo.setmTime(panZhongJson.optString("otime"));
                        panZhongVo.setmStockName(panZhongJson.optString("stockname"));
                        panZhongVo.setmQdsj(panZhongJson.optString("qdsj"));
                        this.mPanZhongJK.add(panZhongVo);
                    }
                }
                JSONArray ztgzArray = tmpJson.optJSONArray("zttzk");
                if (ztgzArray != null) {
                    for (int i = 0; i < ztgzArray.length(); i++) {
                        ZtgzItem item = new ZtgzItem();
                        // A zttzk element that is not an object throws and ends decode, keeping
                        // the items already added.
                        item.decodeFromJson(ztgzArray.getJSONObject(i));
                        this.mZtgzs.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public HashMap<String, String> getTypes() {
        return this.mTypes;
    }

    public ArrayList<JrzgzItem> getJrzgzs() {
        return this.mJrzgzs;
    }

    public ArrayList<PanZhongVo> getPzJK() {
        return this.mPanZhongJK;
    }

    public ArrayList<ZtgzItem> getZtgzs() {
        return this.mZtgzs;
    }

    public String getYdtxName() {
        return this.mYdtxName;
    }

    public String getYdtxCode() {
        return this.mYdtxCode;
    }

    public String getYdtxTime() {
        return this.mYdtxTime;
    }

    public String getYdtxZs() {
        return this.mYdtxZs;
    }

    /**
     * Returns 0 both when a header reports 0 and when no header has been decoded yet.
     */
    public int getError() {
        return this.mError;
    }
}
