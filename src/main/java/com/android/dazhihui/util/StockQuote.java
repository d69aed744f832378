package com.android.dazhihui.util;

/**
 * One price alert of the alert list (3001/307): its id, the stock, the five thresholds (a value
 * below 0 is unset), the cycle and close flags and the price decimals. The cycle flags of the fall
 * and turnover thresholds (count, flags) can be set but not read back.
 */
public final class StockQuote {
	private String name;
	private String code;

	private int id;
	private int decimalCount;
	private int flags;

	private float upperPrice;
	private float lowerPrice;
	private float riseRate;
	private float fallRate;
	private int cycleFlag;
	private int count;
	private float turnoverRate;
	private int closeFlag;

	public final float getUpperPrice() {
		return upperPrice;
	}

	public final void setUpperPrice(float upperPrice) {
		this.upperPrice = upperPrice;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final float getRiseRate() {
		return riseRate;
	}

	public final void setRiseRate(float riseRate) {
		this.riseRate = riseRate;
	}

	public final int getCycleFlag() {
		return cycleFlag;
	}

	public final void setCycleFlag(int cycleFlag) {
		this.cycleFlag = cycleFlag;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final float getTurnoverRate() {
		return turnoverRate;
	}

	public final void setTurnoverRate(float turnoverRate) {
		this.turnoverRate = turnoverRate;
	}

	public final float getLowerPrice() {
		return lowerPrice;
	}

	public final void setLowerPrice(float lowerPrice) {
		this.lowerPrice = lowerPrice;
	}

	public final float getFallRate() {
		return fallRate;
	}

	public final void setFallRate(float fallRate) {
		this.fallRate = fallRate;
	}

	public final void setCloseFlag(int closeFlag) {
		this.closeFlag = closeFlag;
	}

	public final int getCloseFlag() {
		return closeFlag;
	}

	public final int getDecimalCount() {
		return decimalCount;
	}

	public final void setDecimalCount(int decimalCount) {
		this.decimalCount = decimalCount;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * True when any of upperPrice, lowerPrice, riseRate, fallRate or turnoverRate is zero or
	 * positive, or closeFlag is nonzero.
	 */
	public final boolean hasData() {
		// Floats start at 0, so a freshly created quote reports true; a quote counts as empty only
		// with all five negative and closeFlag 0.
		int i = 0;
		if (upperPrice >= 0.0f) {
			i = 0 + 1;
		}
		if (lowerPrice >= 0.0f) {
			i++;
		}
		if (riseRate >= 0.0f) {
			i++;
		}
		if (fallRate >= 0.0f) {
			i++;
		}
		if (turnoverRate >= 0.0f) {
			i++;
		}
		if (i <= 0 && closeFlag == 0) {
			return false;
		}
		return true;
	}
}
