/*
 * Holds one news entry as seven strings that decodeFromJson fills together and the getters read
 * back; there are no setters, so another decodeFromJson call is the only way to change them.
 */
package com.android.dazhihui.vo;

import org.json.JSONObject;

public class DayNewsItem {
    private String mId;
    private String mImg;
    private String mOtime;
    private String mSource;
    private String mSummary;
    private String mTitle;
    private String mUrl;

    /**
     * optString gives "" for an absent key, so after decoding no field is null. Before decoding,
     * every field is null.
     */
    public void decodeFromJson(JSONObject json) {
        // Each key is read on its own, so a missing key costs only that field. A non-string value
        // becomes text, so a numeric id 42 is stored as "42".
        this.mId = json.optString("id");
        this.mSummary = json.optString("summary");
        this.mTitle = json.optString("title");
        this.mOtime = json.optString("otime");
        this.mSource = json.optString("source");
        this.mImg = json.optString("img");
        this.mUrl = json.optString("url");
    }

    public String getId() {
        return this.mId;
    }

    public String getSummary() {
        return this.mSummary;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public String getOtime() {
        return this.mOtime;
    }

    public String getSource() {
        return this.mSource;
    }

    public String getImg() {
        return this.mImg;
    }

    public String getUrl() {
        return this.mUrl;
    }
}
