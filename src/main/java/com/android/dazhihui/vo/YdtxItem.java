/*
 * Holds one entry of the list that YdtxResultVo decodes, filled field by field from a JSON object.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class YdtxItem {

    private int mId, mType, mUser;//id, 类型, 用户
    private String mSname, mScode, mContent, mOtime, mLevel, mTitle;// 股票名称,  code, 内容 , 时间 ,  级别 ,标题
    /**
     * Missing numeric keys become 0 and missing text keys become an empty string. mUser comes from
     * the userarea key. Until this runs, the fields stay at 0 or null.
     */
    public void decodeFromJson(JSONObject object) {
        mType = object.optInt("type");
        mContent = object.optString("content");
        mId = object.optInt("id");
        mTitle = object.optString("title");
        mOtime = object.optString("otime");
        mLevel = object.optString("level");
        mSname = object.optString("sname");
        mScode = object.optString("scode");
        mUser = object.optInt("userarea");
    }
    public int getId() {
        return mId;
    }
    public int getType() {
        return mType;
    }
    public int getUser() {
        return mUser;
    }
    public String getSname() {
        return mSname;
    }
    public String getContent() {
        return mContent;
    }
    public String getOtime() {
        return mOtime;
    }
    public String getScode() {
        return mScode;
    }
    public String getLevel() {
        return mLevel;
    }
    public String getTitle() {
        return mTitle;
    }
}
