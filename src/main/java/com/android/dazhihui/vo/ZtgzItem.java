/*
 * Holds one entry decoded by ZtgzResultVo: names and codes, the zf value, a news URL, and a list
 * of related stock codes split from a comma-separated string.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class ZtgzItem {

    private String mName, mCode; // 股票名称, 代码
    private String mZf;   // 涨幅
    private String mLzgName, mLzgCode; // 历史股名称、代码
    private String[] mStocks; // 题材相关股票
    private String mNewsUrl;// 新闻网址

    public void decodeFromJson(JSONObject object) {
        // A null object leaves every field null.
        if (object != null) {
            mName = object.optString("sname");
            mCode = object.optString("scode");
            mZf = object.optString("zf");  //涨幅
            mLzgName = object.optString("stockname");
            mLzgCode = object.optString("stockcode");
            String stocks = object.optString("stocks");// 题材相关股票
            mNewsUrl = object.optString("newsurl");
            if (stocks != null) {
                // optString never yields null, so this always runs. "600000,000001" gives two
                // entries, while a missing or empty key gives one empty string.
                mStocks = stocks.split(",");
            }
        }
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public String getZf() {
        return mZf;
    }

    public String getLzgName() {
        return mLzgName;
    }

    public String getLzgCode() {
        return mLzgCode;
    }

    public String[] getStocks() {
        return mStocks;
    }

    public String getNewsUrl() {
        return mNewsUrl;
    }

}
