/*
 * Holds one main-screen quote and turns its raw packed integers into display strings, colors and
 * icons. The quote's fields are the latest value, previous close, turnover, the up, down and flat
 * counts, and inflow and outflow. Setters only store values, and every getter derives its result
 * again from the current fields on each call. Price color and icon compare zxData with prevClose.
 * Flow color and amount compare the unpackLong results of liuru and liuch. The Context must be set
 * before getLiuType or either flag getter runs, because those read resources.
 */
package com.android.dazhihui.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spanned;

import com.melnero.ydzq.R;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;

/**
 * 主屏显示的股票信息。
 */
public class MainScreenStockVo {

	// 涨
	private static final int UP_COLOR = 0xFFFF0000;
	// 跌
	private static final int DOWN_COLOR = 0xFF1DAE00;
	// 默认
	private static final int INIT_COLOR = 0xFFFFFFFF;

	private String stockCode;
	private String stockName;
	/**
	 * Latest value in packed integer form; compared directly with prevClose by getColor,
	 * getZfColor and both flag getters.
	 */
	private int zxData;
	private int prevClose; // 昨收
	private int type;
	/**
	 * Stored as given by setCje; only getCje reads it, after unpacking.
	 */
	private int turnover; // 成交额
	private int zhangCount;
	private int dieCount;
	private int pingCount;

	/**
	 * Flow values in packed form; getLiuColor, getLiuCountInfo and getLiuCountStr compare or
	 * subtract them only after NumberFormatter.unpackLong.
	 */
	private int liuch; // 流出
	private int liuru; // 流入
	
	/**
	 * Precision handed to formatPrice and formatChange together with zxData or prevClose.
	 */
	private int decl;
	private Context context;

	public MainScreenStockVo(Context context) {
		this.context = context;
	}

	public static int getDownColor() {
		return DOWN_COLOR;
	}

	public static int getUpColor() {
		return UP_COLOR;
	}

	/**
	 * Denominator for getUpPercent and getDiePercent; it is 0 when no count has been set.
	 */
	public int getAllCount() {
		return zhangCount + dieCount + pingCount;
	}

	public String getCje() {
		// The multiply by 10000L happens on the unpacked long, so the scaled amount is not limited
		// to int range.
		return Logger2.formatAmount(NumberFormatter.unpackLong(turnover) * 10000L);
	}

	/**
	 * Latest above close gives UP_COLOR, below gives DOWN_COLOR, and equal or both unset gives
	 * INIT_COLOR.
	 */
	public int getColor() {
		int result = INIT_COLOR;
		if (zxData > prevClose) {
			result = UP_COLOR;
		} else if (zxData < prevClose) {
			result = DOWN_COLOR;
		}

		return result;
	}

	public int getDieCount() {
		return dieCount;
	}

	/**
	 * Cuts formatRatio's text at its first dot and appends "%", so "12.5%" becomes "12%"; text
	 * with no dot after index 0 is returned without that step, and a leading "-" is dropped last.
	 */
	public String getDiePercent() {
		String result = NumberFormatter.formatRatio(getDieCount(), getAllCount());
		if (result.indexOf(".") > 0) {
			result = result.substring(0, result.indexOf(".")) + "%";
		}
		if (result.startsWith("-")) {
			result = result.substring(1);
		}
		return result;
	}

	/**
	 * A net outflow here uses pure green 0xFF00FF00, not DOWN_COLOR.
	 */
	public int getLiuColor() {
		long inflow = NumberFormatter.unpackLong(liuru);
		long outflow = NumberFormatter.unpackLong(liuch);

		int result = INIT_COLOR;
		if (inflow > outflow) {
			result = UP_COLOR;
		} else if (inflow < outflow) {
			result = 0xFF00FF00;
		}
		return result;
	}

	/**
	 * 流入流出的情况
	 * 
	 * @return
	 */
	public Spanned getLiuCountInfo() {
		long inflow = NumberFormatter.unpackLong(liuru);
		long outflow = NumberFormatter.unpackLong(liuch);

		// The amount is unsigned, and the font color alone shows the direction: red for net
		// inflow, green for net outflow, white for a tie.
		String value = Logger2.formatAmount(Math.abs(inflow - outflow));
		if (inflow > outflow) {
			return Html.fromHtml("<font color=\"#ff0000\">"
					+ value.substring(0, value.length()) + "</font>");
		} else if (inflow < outflow) {
			return Html.fromHtml("<font color=\"#00ff00\">"
					+ value.substring(0, value.length()) + "</font>");
		} else {
			return Html.fromHtml("<font color=\"#ffffff\">"
					+ value.substring(0, value.length()) + "</font>");
		}
	}

	/**
	 * 流入流出情况
	 * 
	 * @return
	 */
	public String getLiuCountStr() {
		long inflow = NumberFormatter.unpackLong(liuru);
		long outflow = NumberFormatter.unpackLong(liuch);
		return Logger2.formatAmount(Math.abs(inflow - outflow));
	}

	/**
	 * 返回净流入or净流出
	 * @return
	 */
	public String getLiuType() {
		// A tie counts as net inflow. The comparison is on the raw liuru and liuch, not on the
		// unpackLong results.
		return liuru - liuch >= 0 ? context.getResources().getString(R.string.jingliuru) : context
				.getResources().getString(R.string.jingliuchu);
	}

	public String getStockCode() {
		// setStockCode must have been called with a non-null value before this getter is used.
		return stockCode.trim();
	}

	/**
	 * Returns bitmap of icon.
	 * 
	 * @return Bitmap 涨 或 跌 的图标bitmap
	 */
	public Bitmap getStockFlag() {
		// A tie with the close shows the same rising icon, and each call decodes a new Bitmap from
		// resources.
		if (zxData > prevClose) {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.iceu);
		} else if (zxData < prevClose) {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.iced);
		} else {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.iceu);
		}
	}

	/**
	 * Returns bitmap of icon.
	 * 
	 * @return Bitmap 涨 或 跌 的图标bitmap
	 */
	public Bitmap getStockFlag2() {
		if (zxData > prevClose) {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outup);
		} else if (zxData < prevClose) {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outdown);
		} else {
			return BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outup);
		}
	}

	public String getStockName() {
		return stockName;
	}

	public int getType() {
		return type;
	}

	public String getUpPercent() {
		String result = NumberFormatter.formatRatio(getZhangCount(), getAllCount());
		if (result.indexOf(".") > 0) {
			result = result.substring(0, result.indexOf(".")) + "%";
		}
		if (result.startsWith("-")) {
			result = result.substring(1);
		}
		return result;
	}

	public String getZd() {
		// Change is computed from latest and previous close at the precision in decl.
		return NumberFormatter.formatChange(zxData, prevClose, decl);
	}

	public String getZf() {
		return NumberFormatter.formatChangePercent(zxData, prevClose);
	}

	/**
	 * Same comparison as getColor, but a fall uses bright green 0xFF00FF00.
	 */
	public int getZfColor() {
		int result = INIT_COLOR;
		if (zxData > prevClose) {
			result = UP_COLOR;
		} else if (zxData < prevClose) {
			result = 0xFF00FF00;
		}
		return result;
	}

	public int getZhangCount() {
		return zhangCount;
	}

	public String getZx() {
		return NumberFormatter.formatPrice(zxData, decl);
	}

	/**
	 * The value is kept packed; getCje unpacks it and scales it when read.
	 */
	public void setCje(int cje) {
		this.turnover = cje;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setDecl(int decl) {
		this.decl = decl;
	}

	public void setDieCount(int dieCount) {
		this.dieCount = dieCount;
	}

	/**
	 * Argument order is inflow first, then outflow.
	 */
	public void setLiuInfo(int liuru, int liuch) {
		this.liuru = liuru;
		this.liuch = liuch;
	}

	public void setPingCount(int pingCount) {
		this.pingCount = pingCount;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setZhangCount(int zhangCount) {
		this.zhangCount = zhangCount;
	}

	/**
	 * 昨收
	 * 
	 * @see #getZd()
	 * @see #getZx()
	 */
	public void setZs(int zs) {
		this.prevClose = zs;
	}

	/**
	 * 主屏行情 最新
	 * @see #getZx()
	 */
	public void setZxData(int zxdata) {
		this.zxData = zxdata;
	}

}
