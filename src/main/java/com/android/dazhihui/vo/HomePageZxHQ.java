/*
 * Plain holder for one stock row: code, name and the zxjg, zf and zd strings, each with a getter
 * and setter and null until set. No value is parsed or checked here; callers store whatever text
 * they pass.
 */
package com.android.dazhihui.vo;

public class HomePageZxHQ {
    private String code;
    private String name;
    private String zd;
    private String zf;
    private String zxjg;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZxjg() {
        return this.zxjg;
    }

    public void setZxjg(String zxjg) {
        this.zxjg = zxjg;
    }

    public String getZf() {
        return this.zf;
    }

    public void setZf(String zf) {
        this.zf = zf;
    }

    public String getZd() {
        return this.zd;
    }

    public void setZd(String zd) {
        this.zd = zd;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
