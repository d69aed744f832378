/*
 * Lets Parcel readers rebuild StrategyItem objects through its Parcel constructor and allocate
 * typed arrays of them.
 */
package com.android.dazhihui.vo;

import android.os.Parcel;
import android.os.Parcelable;

final class StrategyItemCreator implements
		Parcelable.Creator<StrategyItem> {
	@Override
	public final StrategyItem createFromParcel(Parcel source) {
		return new StrategyItem(source);
	}

	@Override
	public final StrategyItem[] newArray(int size) {
		return new StrategyItem[size];
	}

}
