/*
 * An Android screen that shows quote details for the stock code held in titleText. initViews reads
 * the screen id and code from the intent and builds the layout through initViews3. Screen 2040
 * requests data at once; screen 2030 first waits for onTimer to build the table adapter and paging
 * footer. handleData parses the binary reply packets into text views and, for 2030, into a list of
 * trade rows. canExit moves the scroll window sent with the 2941 frame and requests again, and
 * several parsed values live in fields so later replies can reuse them.
 */
package com.android.dazhihui.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.BitmapLoader;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 股票详情
 */
public class StockDetailScreen extends WindowsManager {
	boolean dataLoaded = false;
	/**
	 * The number of names sets how many header cells initViews3 builds and how wide each one is.
	 */
	String[] headers = { "时间", "价格", "成交量" };//listview 中显示的列名
	/**
	 * Stays 0 until the first 2030 pass of onTimer, so it also serves as the guard that builds the
	 * footer and adapter only once.
	 */
	private int listHeight;//listview 的高度，
	private ListView listView;
	/**
	 * Sent with the 2941 frame and starts at -1; any value of 0 or below makes handleData reset it
	 * and upperLimit to the latest price in the reply.
	 */
	private int scrollPosition = -1;
	/**
	 * Sent right after scrollPosition in the 2941 frame; canExit switches it between -20 and 20.
	 */
	private int scrollStep = -20;
	/**
	 * Popup menu adapter built in initViews and handed to setPopupConfig by showPopup.
	 */
	private MenuIconAdapter refresher = null;
	/**
	 * Read only by canExit, where the value 3 selects the reset branch.
	 */
	int refreshState;
	private TableLayout tableLayout;
	LinearLayout.LayoutParams cellParams;
	LinearLayout.LayoutParams rowParams;
	private LinearLayout headerLayout; //listview 表头的布局
	/**
	 * These are fields, not locals, so a reply without a 2939 packet still formats turnover and
	 * value figures with the numbers from the last 2939 packet.
	 */
	private int totalAmount = 0;
	private int highPrice = 0;
	private int lowPrice = 0;
	private Request2 requestBatch;
	/**
	 * Also kept between replies: zero sends the data*_1 views their values, anything else sends
	 * the label views theirs.
	 */
	private int errorCode;
	private int latestPrice;
	/**
	 * Set from the latest price whenever the window resets; canExit wraps scrollPosition back to
	 * -1 once it reaches this.
	 */
	private int upperLimit;

	/**
	 * Both screen ids call this; only 2030 gets the three-column header, while every other id gets
	 * layout_stockdetail.
	 */
	private void initViews3() {
		//当前界面是缩略图
		if (screenId == 2030) {
			this.setContentView(R.layout.layout_stockdetail3);
			((CustomTitle) findViewById(R.id.customtitle3)).initTitle();
			setFatherLayout(findViewById(R.id.root3));//获取背景
			tableLayout = (TableLayout) findViewById(R.id.layout_stockdetailtable);//填充数据的布局
			headerLayout = (LinearLayout) findViewById(R.id.layout_listviewhead);
			listView = (ListView) findViewById(R.id.layout_stockdetail3_listview);

			// The three columns split AppGlobals.screenWidth evenly, e.g. 480 gives 160 each. Header
			// cells are 8 px shorter than rows: optionIndex 20 gives 48 and 40.
			int cellWidth = AppGlobals.screenWidth / headers.length;
			int cellHeight = AppGlobals.infoFontSize * 2 + 8;
			this.cellParams = new LinearLayout.LayoutParams(cellWidth,
					cellHeight - 8);
			this.rowParams = new LinearLayout.LayoutParams(cellWidth,
					cellHeight);
			// Adds one centred header cell per column name; the text size is the font pixel size
			// divided by AppGlobals.density.
			int i = 0;
			while (true) {
				int next = i + 1;
				if (i >= headers.length) {
					break;
				}
				TextView textView = new TextView(this);
				textView.setTextColor(-16711681);
				textView.setText(this.headers[i]);
				textView.setTextSize(AppGlobals.infoFontSize / AppGlobals.density);
				textView.setLayoutParams(cellParams);
				textView.setGravity(Gravity.CENTER);
				headerLayout.addView(textView);
				i = next;
			}
		} else {
			setContentView(R.layout.layout_stockdetail);
			setFatherLayout(findViewById(R.id.root2));
			((CustomTitle) findViewById(R.id.customtitle2)).initTitle();
		}
	}

	/**
	 * Builds one frame per data kind, each starting with the stock code. Only 2030 adds the 2941
	 * frame with the scroll window, so only that screen receives trade rows.
	 */
	private void requestData() {
		Request2 request2;
		//缩略图数据列表
		if (screenId == 2030) {
			RequestFrame[] requests = new RequestFrame[5];

			requests[0] = new RequestFrame(2939);
			requests[0].writeString(titleText);
			requests[1] = new RequestFrame(2206);
			requests[1].writeString(titleText);
			requests[2] = new RequestFrame(2940);
			requests[2].writeString(titleText);
			requests[3] = new RequestFrame(2942);
			requests[3].writeString(titleText);
			// The 2942 frame also carries AppGlobals.retryTimes as a short.
			requests[3].writeShort(AppGlobals.retryTimes);
			requests[4] = new RequestFrame(2941);
			requests[4].writeString(titleText);
			requests[4].writeInt(scrollPosition);
			requests[4].writeShort(scrollStep);
			request2 = new Request2(requests, screenId);
		} else {//下面的数据列表
				//创建4个请求数据包
			RequestFrame[] requests = new RequestFrame[4];
			requests[0] = new RequestFrame(2939);
			requests[0].writeString(titleText);
			requests[1] = new RequestFrame(2206);
			requests[1].writeString(titleText);
			requests[2] = new RequestFrame(2940);
			requests[2].writeString(titleText);
			requests[3] = new RequestFrame(2942);
			requests[3].writeString(titleText);
			requests[3].writeShort(AppGlobals.retryTimes);

			request2 = new Request2(requests, screenId);
		}
		// Both branches go through the same steps: sendRequestAsync with true, storing in
		// requestBatch, then sendRequest.
		sendRequestAsync(request2, true);
		requestBatch = request2;
		sendRequest(request2);
	}

	//填充 TextView view
	private void fillTextViews(String[] titleValues, int[] valueColors) {
		// Nothing changes when the array is null, empty or has a blank first entry. Otherwise
		// entry i goes to the view with id R.id.label1 + i, so the ids after label1 must be
		// consecutive, and valueColors must be at least as long as titleValues.
		if ((titleValues == null) || (titleValues.length == 0)
				|| (titleValues[0].length() == 0)) {
		} else {//填充TextView
			for (int i = 0; i < titleValues.length; i++) {
				TextView textView = (TextView) findViewById(R.id.label1 + i);
				textView.setText(titleValues[i]);
				textView.setTextColor(valueColors[i]);
			}
		}
	}

	@Override
	public final void refreshLayout() {
	}

	@Override
	public final void initViews() {
		// The extras are used without a null check, so the intent must carry them.
		Bundle bundle = getIntent().getExtras();
		screenId = bundle.getInt("screenId");
		titleText = bundle.getString("code");
		// A saved state replaces screenId but not the code; onSaveInstanceState writes the value
		// read here.
		if (savedState != null) {
			screenId = savedState.getInt("screenId");
		}
		//初始化menu 的包含的button
		this.refresher = new MenuIconAdapter(this, 2,
				MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		// 2040 requests at once. 2030 waits for onTimer, which must create tableAdapter and the
		// footer first, because the 2941 handling below uses both.
		switch (screenId) {
		case 2040:
			this.initViews3();
			requestData();
			break;
		case 2030:
			initViews3();
			Logger2.logEvent("", 3047);
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	public final void onTimer() {
		// Runs only for 2030 and only while listHeight is 0. Setting listHeight first keeps later
		// ticks from rebuilding the footer or sending the request again.
		if ((screenId == 2030)
				&& (listHeight == 0)) {
			// Example: screenHeight 800, bottomBarHeight 60 and infoFontSize 20 give 800 - 60 - 40
			// = 700.
			listHeight = AppGlobals.screenHeight - AppGlobals.bottomBarHeight
					- AppGlobals.infoFontSize * 2;
			
			tableAdapter = new StockDetailTableAdapter(this);
			LinearLayout layout = new LinearLayout(this);
			//LayoutParams ListView 的布局
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			Button button = new Button(this);
			button.setText("上一页");
			// Both buttons share one params object with weight 1, so they split the footer width
			// equally.
			params.weight = 1.0f;
			button.setLayoutParams(params);
			Button button2 = new Button(this);
			button2.setText("下一页");
			params.weight = 1.0f;
			button2.setLayoutParams(params);
			layout.addView(button);
			layout.addView(button2);
			//给listView 添加 上一页 下一页 
			if (this.listView.getFooterViewsCount() == 0) {
				this.listView.addFooterView(layout);
			}
			//设置按钮的点击事件
			button2.setOnClickListener(new StockDetailModeListener(this));
			button.setOnClickListener(new StockDetailModeAltListener(this));
			// The request goes out only after tableAdapter exists, because the 2941 reply is
			// written into it.
			requestData();
		}
	}

	//列表的适配器
	StockDetailTableAdapter tableAdapter;

	@Override
	public final void releaseResources() {
	}
	//菜单的加载
	@Override
	public final void buildMenu(Menu menu) {
	}
	//触摸事件
	@Override
	public final void onTouchAction(MotionEvent event) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	/**
	 * 解析数据，以及填充到界面
	 */
	@Override
	public final void handleData(Response response) {
		//如果不是股票详情界面并且不是缩略图界面
		if ((screenId != 2030)
				&& (screenId != 2040)) {
			
		} else {
			
			// titleValues and valueColor feed the label views when errorCode is non-zero;
			// stringArray and intArray feed the data*_1 views when it is zero. Slots that no
			// packet fills keep colour 0.
			String[] titleValues = new String[19];
			int[] valueColor = new int[19];// 显示出来的文本颜色,长度与文本一致
			String[] stringArray = new String[14];
			int[] intArray = new int[14];

			// Without a 2939 packet in this reply, prices format with 2 decimals and colours
			// compare against a close of 0.
			int decimals = 2;
			int close = 0;//昨收
			int floatStock = 0;//流通股

			// Every string starts empty so unfilled slots show nothing and the blank-first-entry
			// checks later can tell when no 2940 packet arrived.
			int orderIndex = 0;
			while (true) {
				if (orderIndex >= stringArray.length) {
					break;
				}
				stringArray[orderIndex] = "";
				orderIndex = orderIndex + 1;
			}
			int titleIndex = 0;
			while (true) {
				if (titleIndex >= titleValues.length) {
					break;
				}
				titleValues[titleIndex] = "";
				titleIndex = titleIndex + 1;
			}

			byte[] content2939 = response.getResponse(2939);
			if (content2939 != null) {
				PacketReader reader = new PacketReader(content2939);
				// Fields must be read in this fixed order; the two leading strings and the short
				// after decimals are read and dropped.
				reader.readString();
				reader.readString();
				errorCode = reader.readByte();
				decimals = reader.readByte();
				reader.readShort();

				close = reader.readIntLE();//昨收
				highPrice = reader.readIntLE();
				lowPrice = reader.readIntLE();
				floatStock = reader.readIntLE();
				totalAmount = reader.readIntLE();
			}

			byte[] content2940 = response.getResponse(2940);
			if (content2940 != null) {
				PacketReader reader = new PacketReader(content2940);
				// A tradeSign of 1 means three extra ints follow the average price; they are read
				// and dropped further down.
				int tradeSign = reader.readByte();
				int currentPrice = reader.readIntLE();
				int openPrice = reader.readIntLE();
				int maxPrice = reader.readIntLE();
				int minPrice = reader.readIntLE();
				long dealVolume = NumberFormatter.unpackLong(reader.readIntLE());
				long dealAmount = NumberFormatter.unpackLong(reader.readIntLE());
				int innerVolume = reader.readIntLE();
				int change = reader.readIntLE();
				int averagePrice = reader.readIntLE();

				titleValues[1] = NumberFormatter.formatPrice(averagePrice, decimals);
				valueColor[1] = NumberFormatter.upDownColor(averagePrice, close);
				if (tradeSign == 1) {
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
				}

				// valueCount is shown with two decimals. The records after it are two ints each,
				// hence the 8-byte record size, and they are only read past.
				int valueCount = reader.readShort();
				int depthCount = boundedCount(reader.readShort(),
						content2940.length, 8);
				int depthIndex = 0;
				while (true) {
					int next = depthIndex + 1;
					if (depthIndex >= depthCount) {
						break;
					}
					reader.readIntLE();
					reader.readIntLE();
					depthIndex = next;
				}
				// The amount is shown in 万 units in the title and multiplied by 10000 for the data
				// view, so 35 becomes 350000 before Logger2.formatAmount.
				titleValues[11] = (NumberFormatter.formatVolume(dealAmount) + "万");
				valueColor[11] = -11337729;

				stringArray[12] = Logger2.formatAmount(dealAmount * 10000L);
				intArray[12] = valueColor[11];

				titleValues[0] = NumberFormatter.formatPrice(openPrice, decimals);
				valueColor[0] = NumberFormatter.upDownColor(openPrice, close);
				stringArray[0] = NumberFormatter.formatPrice(currentPrice, decimals);
				intArray[0] = NumberFormatter.upDownColor(currentPrice, close);

				titleValues[2] = NumberFormatter.formatChange(currentPrice,
						close, decimals);
				valueColor[2] = NumberFormatter
						.upDownColor(currentPrice, close);
				stringArray[2] = titleValues[2];
				intArray[2] = valueColor[2];

				titleValues[3] = NumberFormatter.formatPrice(close,
						decimals);
				valueColor[3] = -11337729;
				stringArray[1] = titleValues[3];
				intArray[1] = valueColor[3];

				titleValues[4] = NumberFormatter.formatChangePercent(currentPrice,
						close);
				valueColor[4] = NumberFormatter
						.upDownColor(currentPrice, close);
				stringArray[4] = titleValues[4];
				intArray[4] = valueColor[4];

				stringArray[3] = NumberFormatter.formatPrice(openPrice, decimals);
				intArray[3] = NumberFormatter.upDownColor(openPrice, close);

				titleValues[7] = NumberFormatter.formatVolume(dealVolume);
				valueColor[7] = -11337729;
				stringArray[10] = Logger2.formatAmount(dealVolume);
				intArray[10] = valueColor[7];

				titleValues[9] = NumberFormatter.formatVolume(change);
				valueColor[9] = -11337729;

				// dealVolume plus floatStock is passed against floatStock, the same shape as the
				// price change calls, and any leading '+' is cut off. The cast keeps only the low
				// 32 bits of dealVolume.
				titleValues[6] = NumberFormatter.formatChangePercent((
						int) dealVolume + floatStock, floatStock);
				if (titleValues[6].startsWith("+")) {
					titleValues[6] = titleValues[6].substring(1);
				}
				valueColor[6] = -11337729;

				titleValues[12] = NumberFormatter.formatPrice(valueCount,
						2);
				valueColor[12] = -11337729;
				stringArray[8] = titleValues[12];
				intArray[8] = valueColor[12];

				titleValues[8] = NumberFormatter.formatPrice(maxPrice, decimals);
				valueColor[8] = NumberFormatter.upDownColor(maxPrice, close);
				stringArray[5] = titleValues[8];
				intArray[5] = valueColor[8];

				titleValues[10] = NumberFormatter.formatPrice(minPrice, decimals);
				valueColor[10] = NumberFormatter.upDownColor(minPrice,
						close);
				stringArray[7] = titleValues[10];
				intArray[7] = valueColor[10];

				// Unlike the other percentages, this compares maxPrice with minPrice rather than
				// with close.
				titleValues[5] = NumberFormatter.formatChangePercent(maxPrice, minPrice);
				valueColor[5] = -11337729;
				stringArray[6] = titleValues[5];
				intArray[6] = valueColor[5];

				titleValues[13] = NumberFormatter.formatPrice(highPrice, decimals);
				valueColor[13] = -65536;

				titleValues[14] = NumberFormatter.formatPrice(lowPrice, decimals);
				valueColor[14] = -16711936;

				titleValues[15] = NumberFormatter.formatVolume(innerVolume);
				valueColor[15] = -16711936;

				// dealVolume minus innerVolume, narrowed to int before formatting.
				titleValues[16] = NumberFormatter
						.formatVolume((
								int) (dealVolume - innerVolume));
				valueColor[16] = -65536;

				// Division comes before multiplication, so remainders below 10000 are dropped:
				// 1,234,567 gives 123, times price 1050 gives 129,150, over 100 gives 1,291. The
				// product is computed in int and only then cast to long.
				titleValues[17] = "" + (long) (totalAmount / 10000 * currentPrice / 100);
				valueColor[17] = valueColor[0];

				// This value is replaced by the assets figure when a 2206 packet is present, since
				// that packet is parsed after this block.
				titleValues[18] = "" + (long) (floatStock / 10000 * currentPrice);
				valueColor[18] = valueColor[0];
			}

			byte[] content2206 = response.getResponse(2206);
			if (content2206 != null) {
				PacketReader reader = new PacketReader(content2206);
				// The three shorts are shown as plain integers; the two ints after them are read
				// and dropped.
				stringArray[9] = (reader.readShort() + "");
				stringArray[11] = (reader.readShort() + "");
				stringArray[13] = (reader.readShort() + "");
				intArray[9] = -65536;
				intArray[11] = -11337729;
				intArray[13] = -16711936;

				reader.readIntLE();
				reader.readIntLE();
				int assets = reader.readIntLE();

				titleValues[18] = NumberFormatter.formatVolume(assets);
				valueColor[18] = valueColor[0];
			}

			byte[] content2942 = response.getResponse(2942);
			if (content2942 != null) {
				PacketReader reader = new PacketReader(content2942);
				reader.readByte();
				reader.readByte();
				reader.readByte();
				// Three bytes and an int come before the level count; each level is four ints,
				// hence the 16-byte record size.
				reader.readInt();
				// 按记录数创建 n×4 的数组
				int levelCount = boundedCount(reader.readInt(),
						content2942.length, 16);
				
				int[] dimensions = new int[2];
				dimensions[0] = levelCount;
				dimensions[1] = 4;
				int[][] orderQtyArray = new int[dimensions[0]][dimensions[1]];

				int i = 0;
				while (i < orderQtyArray.length) {
					// The third int of each level goes into column 3 and the fourth into column 2.
					orderQtyArray[i][0] = reader.readIntLE();
					orderQtyArray[i][1] = reader.readIntLE();
					orderQtyArray[i][3] = reader.readIntLE();
					orderQtyArray[i][2] = reader.readIntLE();
					i = i + 1;
				}
			}
			if (errorCode == 0) {
				// A blank first entry, meaning no 2940 data arrived, leaves the data views as they
				// were.
				if ((stringArray.length == 0)
						|| (stringArray[0].length() == 0)) {
				} else {
					TextView textView = (TextView) findViewById(R.id.data0_1);
					textView.setText(stringArray[0]);
					textView.setTextColor(intArray[0]);

					textView = (TextView) findViewById(R.id.data1_1);
					textView.setText(stringArray[1]);//设置文案
					textView.setTextColor(intArray[1]);

					textView = (TextView) findViewById(R.id.data2_1);
					textView.setText(stringArray[2]);
					textView.setTextColor(intArray[2]);

					textView = (TextView) findViewById(R.id.data3_1);
					textView.setText(stringArray[3]);
					textView.setTextColor(intArray[3]);

					textView = (TextView) findViewById(R.id.data4_1);
					textView.setText(stringArray[4]);
					textView.setTextColor(intArray[4]);

					textView = (TextView) findViewById(R.id.data5_1);
					textView.setText(stringArray[5]);
					textView.setTextColor(intArray[5]);

					textView = (TextView) findViewById(R.id.data6_1);
					textView.setText(stringArray[6]);
					textView.setTextColor(intArray[6]);

					textView = (TextView) findViewById(R.id.data7_1);
					textView.setText(stringArray[7]);
					textView.setTextColor(intArray[7]);

					textView = (TextView) findViewById(R.id.data8_1);
					textView.setText(stringArray[8]);
					textView.setTextColor(intArray[8]);

					textView = (TextView) findViewById(R.id.data9_1);
					textView.setText(stringArray[9]);
					textView.setTextColor(intArray[9]);

					textView = (TextView) findViewById(R.id.data10_1);
					textView.setText(stringArray[10]);
					textView.setTextColor(intArray[10]);

					textView = (TextView) findViewById(R.id.data11_1);
					textView.setText(stringArray[11]);
					textView.setTextColor(intArray[11]);

					textView = (TextView) findViewById(R.id.data12_1);
					textView.setText(stringArray[12]);
					textView.setTextColor(intArray[12]);

					textView = (TextView) findViewById(R.id.data13_1);
					textView.setText(stringArray[13]);
					textView.setTextColor(intArray[13]);
				}
			} else {//如果 errorCode 不为 0 ，走这个面
				fillTextViews(titleValues, valueColor);
			}
			byte[] content2941 = response.getResponse(2941);// 绘制表格
			if (content2941 != null) {
				PacketReader reader = new PacketReader(content2941);
				// A value of 1 adds a fourth int to each record, making records 16 bytes instead
				// of 12.
				int hasAmount = reader.readByte();
				latestPrice = reader.readIntLE();
				// 如果没有设置滚动范围
				if (scrollPosition <= 0) {
					upperLimit = latestPrice;
					scrollPosition = upperLimit;
				}

				int count = boundedCount(reader.readShort(),
						content2941.length, hasAmount == 1 ? 16 : 12);
				int[] prices = new int[count];
				String[] timeTexts = new String[count];
				
				// Record 0 only gives the previous price for record 1's arrow, so the table has
				// count - 1 rows. Clamping to 0 makes counts of 0 or 1 give an empty table.
				int lastIndex;
				if (count - 1 > 0) {
					lastIndex = count - 1;
				} else {
					lastIndex = 0;
				}
				String[][] orderArray = new String[lastIndex][3];
				int[][] colorArray = new int[lastIndex][3];
				for (int orderCount = 0; orderCount < count; orderCount++) {
					int utcTime = reader.readIntLE();
					int intTmp = reader.readIntLE();
					// The top bit is a side flag and the other 31 bits are the price: 0x80000401
					// gives signBit -1 and price 1025.
					int signBit = intTmp >> 31;// 0 为正，-1 为负
					int price = intTmp & Integer.MAX_VALUE;
					prices[orderCount] = price;
					int tradeVolume = reader.readIntLE();
					if (hasAmount == 1) {
						reader.readIntLE();
					}
					if (orderCount > 0) {
						// Rows come out reversed: with count 4, lastIndex is 3, and records 1, 2,
						// 3 land in rows 2, 1, 0, so the last record read is shown first.
						int index = Math.abs(orderCount - lastIndex);
						timeTexts[orderCount] = NumberFormatter
								.formatTime(utcTime);
						orderArray[index][0] = timeTexts[orderCount];
						colorArray[index][0] = -1;
						String text = NumberFormatter.formatPrice(price,
								decimals);
						colorArray[index][1] = NumberFormatter.upDownColor(price,
								close);
						// The arrow compares each record with the one read just before it; equal
						// prices get no arrow.
						int value = prices[orderCount] - prices[(orderCount - 1)];
						if (value > 0) {
							text = text + "↑";
						} else if (value < 0) {
							text = text + "↓";
						}
						orderArray[index][1] = text;
						orderArray[index][2] = String.valueOf(tradeVolume);
						// The colour of the volume column depends only on the side flag, not on
						// the price.
						if (signBit == 0) {
							colorArray[index][2] = -16711936;
						} else {
							colorArray[index][2] = -65536;
						}
					}
				}
				// tableAdapter must already exist; for 2030, onTimer creates it before the request
				// is sent.
				tableAdapter.setData(colorArray, orderArray);
				this.listView.setAdapter(tableAdapter);
			}
		}
	}

	// 记录数不能超过数据包所能容纳的记录数
	private static int boundedCount(int count, int dataLength, int recordSize) {
		// Negative counts become 0; otherwise the count is capped at packet length over record
		// size, so 500 records in a 1000-byte packet of 12-byte records gives 83. The length
		// includes fields already read, so this is an upper bound, not an exact fit.
		if (count < 0) {
			return 0;
		}
		return Math.min(count, dataLength / recordSize);
	}

	@Override
	public final void onPageChanged(int page) {
		// Pages 0 to 4 close the other activities and open a market screen with its screenId in
		// the extras; page 5 shows dialog 0, and any other page does nothing.
		switch (page) {
		case 0:
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 1110);
			finishOtherActivities();
			openScreenWithExtras(StockListScreen.class, bundle);
			return;
		case 1:
			bundle = new Bundle();
			bundle.putInt("screenId", 4100);
			finishOtherActivities();
			openScreenWithExtras(FutruesScreen.class, bundle);
			return;
		case 2:
			bundle = new Bundle();
			bundle.putInt("screenId", 2601);
			bundle.putBoolean("isStock", true);
			finishOtherActivities();
			openScreenWithExtras(FundListScreen.class, bundle);
			return;
		case 3:
			// Case 3 opens only when Logger2.checkAccess(1, this) allows it; otherwise nothing
			// happens.
			if (Logger2.checkAccess(1, this)) {
				finishOtherActivities();
				bundle = new Bundle();
				bundle.putInt("screenId", 20109);
				openScreenWithExtras(WorldMarketScreen.class, bundle);
			}
			return;
		case 4:
			finishOtherActivities();
			bundle = new Bundle();
			bundle.putInt("screenId", 20013);
			openScreenWithExtras(BondScreen.class, bundle);
			return;
		case 5:
			showDialog(0);
		}
	}

	/**
	 * 显示 menu 
	 */
	@Override
	public final void showPopup() {
		// The popup spans the screen width and two menu item heights; the configuration must be
		// set before super.showPopup shows it.
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2,
				this.refresher);
		super.showPopup();
	}

	//加载图片资源
	@Override
	public final void onPreInit() {
		// Each bitmap is scaled with AppGlobals.scaleX and layoutScale and stored in AppGlobals,
		// replacing what was there before.
		AppGlobals.bmpPressed = BitmapLoader.loadScaledBitmap(getResources(),
				R.drawable.mrowed, AppGlobals.scaleX, AppGlobals.layoutScale);
		AppGlobals.bmpArrowUp = BitmapLoader.loadScaledBitmap(getResources(),
				R.drawable.m_arrowup, AppGlobals.scaleX,
				AppGlobals.layoutScale);
		AppGlobals.bmpArrowDown = BitmapLoader.loadScaledBitmap(getResources(),
				R.drawable.mrounded, AppGlobals.scaleX,
				AppGlobals.layoutScale);
		AppGlobals.bmpCheck = BitmapLoader.loadScaledBitmap(getResources(),
				R.drawable.m_checked, AppGlobals.scaleX,
				AppGlobals.layoutScale);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The popup was sized from the screen width at the time it opened, so it is hidden on any
		// configuration change.
		hidePopup();
	}

	//按键事件的处理
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		
		// Three key codes are handled and super.onKeyDown is never called. For the third, the
		// screen leaves AppGlobals.windowStack before finish. Every path returns false.
		switch (paramInt) {
		case 82:
			showPopup();
			break;
		case 84:
			openScreen(SearchStockScreen.class);
			break;
		case 4:
			AppGlobals.windowStack.remove(this);
			finish();
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		return super.onKeyUp(paramInt, paramKeyEvent);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu paramMenu) {
		return true;
	}

	@Override
	protected void onSaveInstanceState(Bundle paramBundle) {
		super.onSaveInstanceState(paramBundle);
		// initViews reads this back through savedState to restore screenId.
		paramBundle.putInt("screenId", screenId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// Returning true consumes every touch event here.
		return true;
	}

	@Override
	public final void onMenuItemSelected(int paramInt) {
	}

	@Override
	public final boolean canExit() {
		// refreshState 3 jumps back to latestPrice with step -20. Otherwise the position grows by
		// 20 and the step becomes 20; on reaching upperLimit it becomes -1, so the next reply
		// resets it. Example with limit 1040: 1000 becomes 1020, then 1040 becomes -1.
		if (refreshState == 3) {
			scrollPosition = latestPrice;
			scrollStep = -20;
		} else {
			scrollPosition += Math.abs(scrollStep);
			scrollStep = 20;
			if (scrollPosition >= upperLimit) {
				scrollPosition = -1;
				scrollStep = -20;
			}
		}
		//请求数据
		requestData();
		// Always returns false after sending the new request.
		return false;
	}

	@Override
	public final void prepareData() {
	}
}
