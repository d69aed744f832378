/*
 * Pairs a stock name and code with letters that PinyinInitials derives from the name, and sorts
 * items by name using Chinese collation. Instances cross a Parcel as three strings, in name, code,
 * letter order.
 */
package com.android.dazhihui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.dazhihui.util.PinyinInitials;

import java.text.Collator;
import java.util.Locale;

/**
 * 话题选股,需要拼码实体
 */
public class TopicItem implements Parcelable, Comparable<TopicItem> {

    /**
     * 三个属性初始为""
     */
    private String mName = "";
    private String mCode = "";
    private String mLetter = "";

    public TopicItem(Parcel p) {
        mName = p.readString();
        mCode = p.readString();
        mLetter = p.readString();
    }

    /**
     * @param name 股票名称
     * @param code 股票代码
     */
    public TopicItem(String name, String code) {
        mName = name;
        mCode = code;
        // The letters are derived once here. The Parcel constructor reads the stored letters and
        // does not recompute them.
        mLetter = PinyinInitials.getLetters(mName);
    }

    public String getName() {
        return mName;
    }

    public String getCode() {
        return mCode;
    }

    public String getLetter() {
        return mLetter;
    }

    public String toString() {
        return mName + " " + mCode + " " + mLetter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mCode);
        dest.writeString(mLetter);
    }

    public static final Parcelable.Creator<TopicItem> CREATOR = new Parcelable.Creator<TopicItem>() {
        public TopicItem createFromParcel(Parcel p) {
            return new TopicItem(p);
        }

        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
        }
    };

    @Override
    public int compareTo(TopicItem o) {
        Collator instance = Collator.getInstance(Locale.CHINA);
        // Compares names only, so two items with equal names but different codes compare as 0. The
        // collator result is reduced to -1, 0 or 1.
        return instance.compare(mName, o.mName) < 0 ? -1 : instance.compare(mName, o.mName) > 0 ? 1 : 0;
    }
}
