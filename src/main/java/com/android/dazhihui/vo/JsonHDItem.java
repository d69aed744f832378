/*
 * A Gson bean for one topic. Each field starts as "", so a key absent from the reply reads as ""
 * rather than null.
 */
package com.android.dazhihui.vo;

import java.io.Serializable;

/**
 * One discussion topic of the 3005 reply (service 101), filled by Gson from the keys of the same
 * names. It is Serializable because the list hands it to CommentListScreen under the extra
 * "data".
 */
public class JsonHDItem implements Serializable {

    /**
     * Fixed, so an instance serialized by one build reads back in another as long as the fields
     * stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String id = "";
    private String ip = "";
    private String title = "";
    private String summary = "";
    private String otime = "";
    /**
     * browsec and recoverc have getters but no setters, so only Gson fills them.
     */
    private String browsec = "";
    private String recoverc = "";

    public String getBrowsec() {
        return browsec;
    }

    public String getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getOtime() {
        return otime;
    }

    public String getRecoverc() {
        return recoverc;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOtime(String otime) {
        this.otime = otime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
