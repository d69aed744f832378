/*
 * Collects AdverPice entries in insertion order, along with an integer type and version set by the
 * caller.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

public class AdverVo {
    private List<AdverPice> list = new ArrayList<>();
    private int type;
    private int version;

    public void add(AdverPice advPice) {
        this.list.add(advPice);
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns the internal list itself, so changes the caller makes show up in this object.
     */
    public List<AdverPice> getList() {
        return this.list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
