package com.android.dazhihui.util;

/**
 * Mutable quote holder; flags and count can be set but not read back.
 */
public final class StockQuote {
	private String name;
	private String code;

	private int type;
	private int status;
	private int flags;

	private float price;
	private float open;
	private float high;
	private float low;
	private int volume;
	private int count;
	private float change;
	private int extra;

	public final float getPrice() {
		return price;
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final float getHigh() {
		return high;
	}

	public final void setHigh(float high) {
		this.high = high;
	}

	public final int getVolume() {
		return volume;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final float getChange() {
		return change;
	}

	public final void setChange(float change) {
		this.change = change;
	}

	public final float getOpen() {
		return open;
	}

	public final void setOpen(float open) {
		this.open = open;
	}

	public final float getLow() {
		return low;
	}

	public final void setLow(float low) {
		this.low = low;
	}

	public final void setExtra(int extra) {
		this.extra = extra;
	}

	public final int getExtra() {
		return extra;
	}

	public final int getStatus() {
		return status;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * True when any of price, open, high, low or change is zero or positive, or extra is nonzero.
	 */
	public final boolean hasData() {
		// Floats start at 0, so a freshly created quote reports true; a quote counts as empty only
		// with all five negative and extra 0.
		int i = 0;
		if (price >= 0.0f) {
			i = 0 + 1;
		}
		if (open >= 0.0f) {
			i++;
		}
		if (high >= 0.0f) {
			i++;
		}
		if (low >= 0.0f) {
			i++;
		}
		if (change >= 0.0f) {
			i++;
		}
		if (i <= 0 && extra == 0) {
			return false;
		}
		return true;
	}
}
