/*
 * Holds a decoded strategy result. decode parses a JSON array whose first object carries an
 * optional header and an optional data list. The header holds an error code, two summaries and a
 * table mapping type numbers to names. The data list holds StrategyItem entries. The getters
 * return the live fields, get finds an item by stock code, and getCodes lists each item's code.
 * The object also crosses a Parcel, where the write order and the read order must match.
 */
package com.android.dazhihui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrategyResultVo implements Parcelable {

	private int mError = 0;
	private String mSummary = null;
	private String mNextSummary = null;
	private HashMap<Integer, String> mTypes = new HashMap<Integer, String>();
	private ArrayList<StrategyItem> mData = new ArrayList<StrategyItem>();

	public StrategyResultVo() {
	}

	/**
	 * Reads in the same order that writeToParcel writes: error, summary, next summary, then the
	 * item list.
	 */
	public StrategyResultVo(Parcel p) {
		mError = p.readInt();
		mSummary = p.readString();
		mNextSummary = p.readString();
		mData = p.readArrayList(getClass().getClassLoader());
	}

	/**
	 * json获取策略
	 */
	public void decode(String jsonString) {
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			JSONObject calls = jsonArray.getJSONObject(0);
			// When the header is missing, the earlier values stay. optInt gives 0 and optString
			// gives an empty string for absent keys.
			if (!calls.isNull("header")) {
				JSONObject header = calls.getJSONObject("header");
				mError = header.optInt("error");
				mSummary = header.optString("TopSummary");
				mNextSummary = header.optString("NextTopSummary");

				JSONArray typeAry = header.optJSONArray("types");
				if (typeAry != null) {
					// The table is replaced only when a types array is present. Each entry maps
					// its type number to its Name, and a repeated number keeps the last name.
					mTypes.clear();
					for (int i = 0; i < typeAry.length(); i++) {
						JSONObject object = typeAry.getJSONObject(i);
						mTypes.put(object.optInt("type"), object.optString("Name"));
					}
				}
			}

			if (!calls.isNull("data")) {
				JSONArray dataAry = calls.getJSONArray("data");
				if (dataAry != null) {
					// The item list is replaced, not added to. A JSONException partway through
					// keeps the items decoded so far.
					mData.clear();
					for (int i = 0; i < dataAry.length(); i++) {
						JSONObject object = dataAry.getJSONObject(i);
						StrategyItem item = new StrategyItem();
						item.decodeFromJSON(object);
						mData.add(item);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getError() {
		return mError;
	}

	public String getSummary() {
		return mSummary;
	}

	public String getNextSummary() {
		return mNextSummary;
	}

	public HashMap<Integer, String> getTypes() {
		return mTypes;
	}

	public ArrayList<StrategyItem> getDatas() {
		return mData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<StrategyResultVo> CREATOR = new Parcelable.Creator<StrategyResultVo>() {
		public StrategyResultVo createFromParcel(Parcel p) {
			return new StrategyResultVo(p);
		}

		public StrategyResultVo[] newArray(int size) {
			return new StrategyResultVo[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mError);
		dest.writeString(mSummary);
		dest.writeString(mNextSummary);
		dest.writeList(mData);
	}

	/**
	 * Linear search that returns the first item whose code equals scode, or null if none matches.
	 */
	public StrategyItem get(String scode) {
		StrategyItem item = null;
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				item = mData.get(i);
				if (item.getScode().equals(scode)) {
					return item;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * @return 列表里所有的code集合
	 */
	public Vector<String> getCodes() {
		// Gives one code per item, in list order, with duplicates kept. An empty list gives an
		// empty vector.
		Vector<String> ve = null;
		if (mData != null) {
			ve = new Vector<String>();
			for (int i = 0; i < mData.size(); i++) {
				ve.add(mData.get(i).getScode());
			}
		}
		return ve;
	}
}
