/*
 * Rebuilds StockVo objects from a Parcel by reading name, code, type and then one boolean, in that
 * fixed order, and allocates typed StockVo arrays.
 */
package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

final class StockVoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        String name = in.readString();
        String code = in.readString();
        int type = in.readInt();
        // readBooleanArray needs an array whose length matches the written count, so exactly one
        // flag is expected.
        boolean[] flag = new boolean[1];
        in.readBooleanArray(flag);
        return new StockVo(name, code, type, flag[0]);
    }

    @Override
    public final Object[] newArray(int size) {
        return new StockVo[size];
    }
}
