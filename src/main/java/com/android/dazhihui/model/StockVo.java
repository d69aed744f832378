/*
 * Parcelable value object for handing a stock to another screen. writeToParcel fixes the order
 * name, code, type, flag, and StockVoCreator must read the fields back in exactly that order.
 */
package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stock as passed between screens: name, code, market type and a selection flag. It is
 * written to a Parcel in the order StockVoCreator reads it back.
 */
public class StockVo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new StockVoCreator();

    private final String name;
    private final String code;
    private final int type;
    private final boolean selected;

    public StockVo(String name, String code, int type, boolean selected) {
        this.name = name;
        this.code = code;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public int describeContents() {
        // No file descriptors among the fields, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.name);
        out.writeString(this.code);
        out.writeInt(this.type);
        // The flag is written as a one-element boolean array, so the reading side must read an
        // array, not an int.
        out.writeBooleanArray(new boolean[] { this.selected });
    }
}
