/*
 * Decodes a JSON array whose first object holds an optional header with an error code and an
 * optional data array. Each data entry becomes a YdtxItem that is added to mContents.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YdtxResultVo {

    private int mError;
    private ArrayList<YdtxItem> mContents = new ArrayList<YdtxItem>();

    public void decode(String jsonStr) {
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            JSONObject dataObject = jsonArray.getJSONObject(0);
            if (!dataObject.isNull("header")) {
                JSONObject header = dataObject.getJSONObject("header");
                // Without a header, mError keeps its last value, which is 0 at first.
                mError = header.optInt("error");
            }
            if (!dataObject.isNull("data")) {
                JSONArray contentArray = dataObject.getJSONArray("data");
                if (contentArray != null) {
                    // Items are added without clearing, so calling decode twice keeps the first
                    // call's items. A JSONException stops decoding and keeps what was added.
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject object = contentArray.getJSONObject(i);
                        YdtxItem item = new YdtxItem();
                        item.decodeFromJson(object);
                        mContents.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getError() {
        return mError;
    }

    public ArrayList<YdtxItem> getContents() {
        return mContents;
    }
}
