/*
 * Decodes a paged news response into paging header strings, two totals and a list of DayNewsItem,
 * each item filled by its own decodeFromJson. The current page is not read from the JSON; callers
 * record it with setCurPage and read it back with getCur.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayNewsVo {
    private String mCur;
    private String mFirst;
    private String mLast;
    private String mNext;
    private ArrayList<DayNewsItem> mNews = new ArrayList<>();
    private String mPre;
    private int mTotalPage;
    private int mTotalSize;

    /**
     * Items are appended without clearing, so calling decode twice on one instance keeps the first
     * response's items as well. A JSONException from a malformed string or a bad element is
     * printed and stops decoding, leaving whatever was read before it.
     */
    public void decode(String json) {
        try {
            JSONObject jobject = new JSONArray(json).getJSONObject(0);
            JSONObject tmpJson;
            // A missing or null header leaves the paging fields at their earlier values, which are
            // null and 0 on a fresh instance.
            if (!jobject.isNull("header")) {
                tmpJson = jobject.getJSONObject("header");
                this.mLast = tmpJson.optString("last");
                this.mPre = tmpJson.optString("pre");
                this.mNext = tmpJson.optString("next");
                this.mTotalSize = tmpJson.optInt("totalsize");
                this.mTotalPage = tmpJson.optInt("totalpage");
                this.mFirst = tmpJson.optString("first");
            }
            if (!jobject.isNull("data")) {
                JSONArray tmpArray = jobject.getJSONArray("data");
                if (tmpArray != null) {
                    for (int i = 0; i < tmpArray.length(); i++) {
                        DayNewsItem item = new DayNewsItem();
                        item.decodeFromJson(tmpArray.getJSONObject(i));
                        this.mNews.add(item);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLast() {
        return this.mLast;
    }

    public String getFirst() {
        return this.mFirst;
    }

    public String getPre() {
        return this.mPre;
    }

    public String getNext() {
        return this.mNext;
    }

    public int getTotalSize() {
        return this.mTotalSize;
    }

    public int getTotalPage() {
        return this.mTotalPage;
    }

    public String getCur() {
        return this.mCur;
    }

    public void setCurPage(String mCur) {
        this.mCur = mCur;
    }

    public ArrayList<DayNewsItem> getNews() {
        return this.mNews;
    }
}
