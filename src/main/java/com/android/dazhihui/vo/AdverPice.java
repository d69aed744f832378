/*
 * Plain holder for two URL strings and an integer countId, all set through setters; the strings
 * start null and countId starts at 0 until set.
 */
package com.android.dazhihui.vo;

public class AdverPice {
    private String advHrefUrl;
    private String advInfoUrl;
    private int countId;

    public int getCountId() {
        return this.countId;
    }

    public void setCountId(int countId) {
        this.countId = countId;
    }

    public String getAdvHrefUrl() {
        return this.advHrefUrl;
    }

    public void setAdvHrefUrl(String advHrefUrl) {
        this.advHrefUrl = advHrefUrl;
    }

    public String getAdvInfoUrl() {
        return this.advInfoUrl;
    }

    public void setAdvInfoUrl(String advInfoUrl) {
        this.advInfoUrl = advInfoUrl;
    }
}
