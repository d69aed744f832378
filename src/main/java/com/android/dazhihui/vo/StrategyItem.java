/*
 * Carries one stock recommendation from a diagnosis strategy. It is filled from JSON by
 * decodeFromJSON and passed between Android components as a Parcelable through
 * StrategyItemCreator. The Parcel constructor and writeToParcel move the same eight fields in the
 * same order, so a new field must go into both at the same position.
 */
package com.android.dazhihui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 名称： 单条股票诊断策略信息 属性：id sname scode otime type inprice summary
 *
 */
public class StrategyItem implements Parcelable {

	// Parcelable 创建器（由系统在反序列化时调用）
	public static final Creator<StrategyItem> CREATOR = new StrategyItemCreator();
	private String mId = null;
	private String mSname = null;
	private String mScode = null; // 市场编号，股票代码
	private String mOtime = null;
	private int mType = 0; // 股票推荐类型   1，追涨停 2，跟板策略 3，追龙头 4，短线波段 5，低吸波段 6，底部策略 7，超跌股 8，掘地三尺 9，打板策略 10，抗跌强势 11，稳健策略 12，稳健进阶 13，阶梯式操作
	private String mInPrice = null; // 股票推荐价格
	private String mSummary = null;  // 推荐理由
	/**
	 * decodeFromJSON never sets this, so a decoded item keeps the default until setColor is
	 * called; it does travel through the Parcel.
	 */
	private String mColor = "0xFFFFFFFF";    // 字体颜色

	public StrategyItem() {
	}

	/**
	 * Reads must follow writeToParcel exactly: four strings, then the int type, then price,
	 * summary and color; any shift puts values in the wrong fields.
	 */
	public StrategyItem(Parcel parcel) {
		this.mId = parcel.readString();
		this.mSname = parcel.readString();
		this.mScode = parcel.readString();
		this.mOtime = parcel.readString();
		this.mType = parcel.readInt();
		this.mInPrice = parcel.readString();
		this.mSummary = parcel.readString();
		this.mColor = parcel.readString();
	}

	public void decodeFromJSON(JSONObject ob) {
		this.mId = ob.optString("id");
		this.mSname = ob.optString("sname");
		this.mScode = ob.optString("scode");
		this.mOtime = ob.optString("otime");
		this.mType = ob.optInt("type");
		this.mInPrice = ob.optString("inprice");
		this.mSummary = ob.optString("summary");
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no file descriptors.
		return 0;
	}

	public String getColor() {
		return mColor;
	}

	public String getId() {
		return mId;
	}

	public String getInPrice() {
		return mInPrice;
	}

	public String getOtime() {
		return mOtime;
	}

	public String getScode() {
		return mScode;
	}

	public String getSname() {
		return mSname;
	}

	public String getSummary() {
		return mSummary;
	}

	public int getType() {
		return mType;
	}

	public void setColor(String color) {
		this.mColor = color;
	}

	@Override
	public String toString() {
		// The color is left out, so items differing only in color print alike.
		return this.mId + " " + this.mSname + " " + this.mScode + " " + this.mOtime
				+ " " + this.mType + " " + this.mInPrice + " "
				+ this.mSummary;
	}

	// 写出参数到 Parcel
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.mId);
		parcel.writeString(this.mSname);
		parcel.writeString(this.mScode);
		parcel.writeString(this.mOtime);
		parcel.writeInt(this.mType);
		parcel.writeString(this.mInPrice);
		parcel.writeString(this.mSummary);
		parcel.writeString(this.mColor);
	}

}
