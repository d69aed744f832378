/*
 * Holds the type, key name, error, page links and service of a JSON header; this class never
 * assigns its fields, so they stay null unless set by other means.
 */
package com.android.dazhihui.vo;

public class JsonHeader {

    private String type;
    private String keyName;
    private String error;
    private String prev;
    private String next;
    private String service;

    public String getError() {
        return error;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getNext() {
        return next;
    }

    public String getPrev() {
        return prev;
    }

    public String getService() {
        return service;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "type:" + type + " | keyName:" + keyName + " | error:" + error
                + " prev:" + prev + " |next:" + next;
    }
}
