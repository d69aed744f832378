/*
 * Holds one comment record as strings set through setters; every field starts empty, and getCtime
 * returns a shortened form of the stored time.
 */
package com.android.dazhihui.vo;

public class JsonCommentItem {

    /**
     * Empty-string defaults mean getters return "" rather than null until a setter stores
     * something else.
     */
    private String content = "";
    private String id = "";
    private String title = "";
    private String ctime = "";
    private String ip = "";
    private String viewcount = "";
    private String cmtcount = "";

    public String getCmtcount() {
        return cmtcount;
    }

    public String getContent() {
        return content;
    }

    /**
     * 去掉最后一个冒号及其后的部分
     */
    public String getCtime() {
        // Cuts at the last colon, so "12:30:45" becomes "12:30"; a value without any colon,
        // including the empty default, comes back unchanged.
        int index = ctime.lastIndexOf(":");
        if (index < 0) {
            return ctime;
        }
        return ctime.substring(0, index);
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getTitle() {
        return title;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setCmtcount(String cmtcount) {
        this.cmtcount = cmtcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    @Override
    public String toString() {
        return "id" + id + " |\u3000ip" + ip;
    }
}
