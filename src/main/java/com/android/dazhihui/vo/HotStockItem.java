package com.android.dazhihui.vo;

public class HotStockItem implements Comparable<HotStockItem> {

	private String mName;
	private String mCode;
	private String mZx;
	private String mZf;
	private String mZd;

	public HotStockItem(String name, String code, String zx, String zf, String zd) {
		mName = name;
		mCode = code;
		mZx = zx;
		mZf = zf;
		mZd = zd;
	}

	// Sorts by zf in descending order; items without a valid zf go last
	@Override
	public int compareTo(HotStockItem another) {
		// Starts at 1, so an item whose own zf is null or "-" is placed after one with a valid zf.
		int result = 1;
		if (mZf != null && !mZf.equals("-")) {
			if (another.mZf != null && !another.mZf.equals("-")) {
				// Any zf other than null or "-" must parse as a float, or NumberFormatException
				// escapes from the sort.
				float zf1 = Float.parseFloat(mZf);
				float zf2 = Float.parseFloat(another.mZf);
				float diff = zf1 - zf2;
				if (diff < 0) {
					result = 1;
				} else if (diff == 0) {
					result = 0;
				} else {
					result = -1;
				}
			} else {
				result = -1;
			}
		} else if (another.mZf == null || another.mZf.equals("-")) {
			result = 0;
		}
		return result;
	}

	public String getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}

	public String getZd() {
		return mZd;
	}

	public String getZf() {
		return mZf;
	}

	public String getZx() {
		return mZx;
	}

	@Override
	public String toString() {
		return "name=" + mName + " zf=" + mZf;
	}

}
