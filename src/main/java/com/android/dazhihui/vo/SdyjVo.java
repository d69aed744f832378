/*
 * Holds one stock row for one of two list kinds, chosen by type: TYPE_GPC or TYPE_ZJL. The type
 * decides how getColor picks a color and whether getmFlagTxt returns a net inflow or outflow label
 * or the stored text. The latest value, change and percent come from zxData, zs and decl through
 * NumberFormatter. A Context is needed only by the flow-type label.
 */
package com.android.dazhihui.vo;

import android.content.Context;

import com.melnero.ydzq.R;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

public class SdyjVo {
	public static final int TYPE_GPC = 101;
	public static final int TYPE_ZJL = 202;
	private String code;// 股票代码
	private String name;// 股票名称
	private int cje;// 成交额(万元)
	private int lr;// 流入
	private int lc;// 流出
	private String yll;
	private String sy;// 市盈
	private int zxData;// 最新价
	private int zs;// 昨收
	private int decl; // 精确度
	private String zf;// 涨幅
	private String zd;// 涨跌
	private String rctime;// 发生时间
	private String rcType; // 入池or退池
	private String rcData;// 入池or退池股价
	private int type;

	private String mFlagTxt; // 标记文字

	private Context context;
	/**
	 * Recomputed and overwritten on every getColor call, never read elsewhere.
	 */
	private int color;

	public SdyjVo(int type, Context context) {
		this.type = type;
		this.context = context;
	}

	public int getCje() {
		return cje;
	}

	public String getCode() {
		return code;
	}

	public int getColor() {
		if (type == TYPE_ZJL) {
			// The flow type compares raw lr and lc, not their unpacked values; a tie is white.
			if (lr > lc) {
				color = 0xFFF65454;
			} else if (lr < lc) {
				color = 0xFF63F654;
			} else {
				color = 0xFFFFFFFF;
			}
		} else {
			// Other types go by the sign of yll: "-1.2" gives green and "3.4" gives red, while
			// null or one-character text, even "-", gives white.
			if (yll != null && yll.length() > 1) {
				if ((yll.trim().subSequence(0, 1)).equals("-")) {
					color = 0xFF63F654;
				} else {
					color = 0xFFF65454;
				}
			} else {
				color = 0xFFFFFFFF;
			}
		}
		return color;
	}

	public int getDecl() {
		return decl;
	}

	public String getJluData() {
		long inflow = NumberFormatter.unpackLong(lr);
		long outflow = NumberFormatter.unpackLong(lc);

		// Unpacks both flows before subtracting, and returns the absolute difference as a
		// formatted amount.
		return Logger2.formatAmount(Math.abs(inflow - outflow));
	}

	public int getLc() {
		return lc;
	}

	public int getLr() {
		return lr;
	}

	public String getName() {
		return name;
	}

	public String getRcData() {
		return rcData;
	}

	public String getRcType() {
		return rcType;
	}

	public String getRctime() {
		return rctime;
	}

	public String getSy() {
		return sy;
	}

	public int getType() {
		return type;
	}
	
	public String getYll() {
		return yll;
	}

	public String getZd() {
		return NumberFormatter.formatChange(zxData, zs, decl);
	}

	public String getZf() {
		return NumberFormatter.formatChangePercent(zxData, zs);
	}

	public int getZs() {
		return zs;
	}

	public String getZx() {
		return NumberFormatter.formatPrice(zxData, decl);
	}

	public int getZxData() {
		return zxData;
	}

	/**
	 * 资金流类型返回净流入or净流出
	 */
	public String getmFlagTxt() {
		if (type == TYPE_ZJL) {
			// For the flow type, a tie counts as net inflow; any other type returns whatever
			// setmFlagTxt stored, possibly null.
			return lr - lc >= 0 ? context.getResources().getString(R.string.jingliuru) : context
					.getResources().getString(R.string.jingliuchu);
		}
		return mFlagTxt;
	}

	public void setCje(int cje) {
		this.cje = cje;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDecl(int decl) {
		this.decl = decl;
	}

	public void setLc(int lc) {
		this.lc = lc;
	}

	public void setLiuInfo(int lr, int lc) {
		// Argument order is inflow first, then outflow, the same as setLr and setLc.
		this.lr = lr;
		this.lc = lc;
	}

	public void setLr(int lr) {
		this.lr = lr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRcData(String rcData) {
		this.rcData = rcData;
	}

	public void setRcType(String rcType) {
		this.rcType = rcType;
	}

	public void setRctime(String rctime) {
		this.rctime = rctime;
	}

	public void setSy(String sy) {
		this.sy = sy;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setYll(String yll) {
		this.yll = yll;
	}

	public void setZd(String zd) {
		this.zd = zd;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}

	public void setZs(int zs) {
		this.zs = zs;
	}

	public void setZxData(int zxData) {
		this.zxData = zxData;
	}

	public void setmFlagTxt(String mFlagTxt) {
		this.mFlagTxt = mFlagTxt;
	}

}
