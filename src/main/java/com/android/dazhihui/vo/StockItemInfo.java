/*
 * Holds one stock's quote row for list displays. Callers fill parallel lists of display strings
 * and long values in order and read them back by position, alongside name, code, real code, two
 * marks and a market index.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票报价对象信息（用于自选股和板块诊断等）
 *
 */
public class StockItemInfo {

	private String mName = "";
	private String mCode = "";
	private String mRealCode = "";  //实际的股票代码,如主力合约，没有用的字段置空
	private boolean withStarMark = false;
	private boolean withRongMark = false;
	private List<String> mListItem = new ArrayList<String>();
	private List<Long> mLongListItem = new ArrayList<Long>();
	/**
	 * Meant to line up index by index with the addData strings. It is never allocated here, so it
	 * stays null until setColors is called.
	 */
	private int[] colors;   // 字体颜色数值，对应mListItem字符串的数组
	private int mStockIndex; // 0 表示上证 1表示深证，2表示创业板，3表示A股新三板，4表示新基金

	/**
	 * Null or empty input is stored as "-", so every slot prints something and getLength counts
	 * blanks too; for example, addData("") then getData(0) returns "-".
	 */
	public void addData(String item) {
		String value = item;
		if (item == null || "".equals(value)) {
			value = "-";
		}
		mListItem.add(value);
	}

	public void addLongData(long item) {
		mLongListItem.add(item);
	}

	public String getCode() {
		return mCode;
	}

	public int[] getColors() {
		return colors;
	}

	/**
	 * The index must be below getLength, or the list throws IndexOutOfBoundsException; the long
	 * list is indexed separately.
	 */
	public String getData(int index) {
		return mListItem.get(index);
	}

	public int getLength() {
		return mListItem.size();
	}

	public long getLongdata(int index) {
		return mLongListItem.get(index);
	}

	public String getName() {
		return mName;
	}
	
	public String getRealCode() {
		return mRealCode;
	}

	public boolean getRongMark() {
		return withRongMark;
	}

	public boolean getStarMark() {
		return withStarMark;
	}

	public int getStockIndex() {
		return mStockIndex;
	}

	public void setCode(String code) {
		this.mCode = code;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	public void setName(String name) {
		this.mName = name;
	}
	
	public void setRealCode(String realCode) {
		this.mRealCode = realCode;
	}

	public void setRongMark(boolean withRongMark) {
		this.withRongMark = withRongMark;
	}

	public void setStarMark(boolean starMark) {
		this.withStarMark = starMark;
	}

	public void setStockIndex(int stockIndex) {
		this.mStockIndex = stockIndex;
	}

}
