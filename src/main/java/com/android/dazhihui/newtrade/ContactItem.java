/*
 * Model of the telephone-trading list. parseList builds the brokers from the JSON text, each with
 * its numbers as children. indexKey drives sorting through compareTo and searching through
 * matches. Numbers use only name and phone, and a broker's phone stays empty.
 */
package com.android.dazhihui.newtrade;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One broker of the telephone-trading list, or one of its numbers.
 *
 * <p>The list (asset qslist.json) is a JSON array of brokers:
 * <pre>
 * [{"name": "...", "key": "ZSZQ", "items": [{"name": "...", "phone": "电话:95565"}, ...]}, ...]
 * </pre>
 * "key" is the name's pinyin initials; it sorts and indexes the list and is matched by the search.
 * Each entry of "items" is a number of the broker, kept as a ContactItem with a name and a phone.
 */
public class ContactItem implements Comparable<ContactItem> {
    /**
     * Defaults and optString both give empty text, so the getters never return null for items
     * built here.
     */
    private String name = "";
    private String indexKey = "";
    private String phone = "";
    private final List<ContactItem> items = new ArrayList<ContactItem>();

    /** Adds the brokers of the JSON text to list; a text that does not parse adds none. */
    public static void parseList(String text, List<ContactItem> list) {
        try {
            JSONArray brokers = new JSONArray(text);
            for (int i = 0; i < brokers.length(); i++) {
                JSONObject broker = brokers.getJSONObject(i);
                ContactItem item = new ContactItem();
                item.name = broker.optString("name");
                // A broker with no "key" falls back to its name, so it still sorts and can be
                // found by a search.
                item.indexKey = broker.optString("key", item.name);
                JSONArray numbers = broker.optJSONArray("items");
                // A missing or non-array "items" leaves the broker with no numbers.
                for (int j = 0; numbers != null && j < numbers.length(); j++) {
                    ContactItem number = new ContactItem();
                    number.name = numbers.getJSONObject(j).optString("name");
                    number.phone = numbers.getJSONObject(j).optString("phone");
                    item.items.add(number);
                }
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public String getPhone() {
        return phone;
    }

    public ContactItem getItem(int index) {
        return items.get(index);
    }

    public int getItemCount() {
        return items.size();
    }

    /** True when the pinyin initials start with the upper-case keyword. */
    public boolean matches(String keyword) {
        // An empty keyword matches every broker. A lower-case keyword matches none, since the key
        // is upper-cased and the keyword is not.
        return indexKey.toUpperCase().startsWith(keyword);
    }

    @Override
    public int compareTo(ContactItem other) {
        // Both keys are upper-cased, so "zszq" and "ZSZQ" compare equal. Collections.sort is
        // stable, so such brokers keep their order from the file.
        return indexKey.toUpperCase().compareTo(other.indexKey.toUpperCase());
    }
}
