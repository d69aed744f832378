/*
 * Holds links keyed by integer, a count of stored keys and a version number the caller sets;
 * getUrl returns null for a key never added.
 */
package com.android.dazhihui.vo;

import java.util.HashMap;
import java.util.Map;

public class AdvLinkVo {
    private Map<Integer, String> linkMap = new HashMap<>();
    private int count = 0;
    private int version;

    public void add(int key, String value) {
        String oldVal = this.linkMap.get(Integer.valueOf(key));
        // Replacing an existing key lowers count here and raises it again below, so count stays
        // equal to the number of distinct keys.
        if (oldVal != null) {
            this.linkMap.remove(oldVal);
            this.count--;
        }
        this.linkMap.put(Integer.valueOf(key), value);
        this.count++;
    }

    public String getUrl(int key) {
        return this.linkMap.get(Integer.valueOf(key));
    }

    public int getCount() {
        return this.count;
    }

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
