/*
 * Groups nine String fields for one item, each written and read only through its own setter and
 * getter pair, so a caller fills an instance with setters before reading it.
 */
package com.android.dazhihui.vo;

/**
 * Plain holder for one item. Every field is a String kept as given, null until set, with no
 * parsing of the two time fields.
 */
public class PanZhongVo {

	private String mContent;

	private String mId;

	private String mStockName;

	private String mStockCode; // 代码

	private String mQdsj; // 启动时间

	/**
	 * Any sorting or comparison by this or mQdsj must parse the text in the caller, since nothing
	 * here checks its format.
	 */
	private String mTime; // 发布时间

	private String mUserarea; // 出处

	private String mImg;

	private String mTitle;

	public String getmContent() {
		return mContent;
	}

	public String getmId() {
		return mId;
	}

	public String getmImg() {
		return mImg;
	}

	public String getmQdsj() {
		return mQdsj;
	}

	public String getmStockCode() {
		return mStockCode;
	}

	public String getmStockName() {
		return mStockName;
	}

	public String getmTime() {
		return mTime;
	}

	public String getmTitle() {
		return mTitle;
	}

	public String getmUserarea() {
		return mUserarea;
	}

	/**
	 * Passing null puts a field back to its unset state.
	 */
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	public void setmQdsj(String mQdsj) {
		this.mQdsj = mQdsj;
	}

	/**
	 * The code is stored and returned untrimmed, unlike MainScreenStockVo.getStockCode, which
	 * trims on read.
	 */
	public void setmStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}

	public void setmStockName(String mStockName) {
		this.mStockName = mStockName;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public void setmUserarea(String mUserarea) {
		this.mUserarea = mUserarea;
	}

}
