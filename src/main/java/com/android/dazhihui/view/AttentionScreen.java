/*
 * Drives two lists from chained network replies that share one handleData entry point, told apart
 * by function id and the status set on each request. initViews fetches the feed as function 915;
 * its reply is decoded into stockItems, after which subscribeStocks asks for quotes on those codes
 * with frame 2955 and status 3002. Status-3002 replies rebuild stockRows and copy their prices
 * into stockItems. Replies with status 1100+n carry pool page n, and each one triggers the request
 * for the next page until AppGlobals.attention is covered. onResume restarts the pool at page 0,
 * and poolPage is what lets handleData drop replies from an earlier cycle.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.JrzgzItem;
import com.android.dazhihui.vo.JrzgzResultVo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Shows a hot-stock list loaded from a JSON feed, with live prices, and a stock pool fetched in
 * pages of 50 codes taken from AppGlobals.attention.
 */
public class AttentionScreen extends WindowsManager implements View.OnClickListener {
	private ListView stockListView, poolListView;
	private TextView searchView;
	/**
	 * Built from stockItems on the first subscription only and reused afterwards, so a later feed
	 * reply does not change the subscribed codes.
	 */
	private Vector<String> stockCodes;
	private ArrayList<StockRow> stockRows = new ArrayList<StockRow>();
	ArrayList<StockRow> poolRows = new ArrayList<StockRow>();
	ArrayList<JrzgzItem> stockItems;
	/**
	 * poolPage is the page number currently awaited; poolOffset is the first attention index of
	 * the page just received.
	 */
	private int poolOffset = 0, poolPage = 0;
	private MenuIconAdapter choiceDialog = null;
	private Integer[] dialogIcons = { R.drawable.world_investments_icon,
			R.drawable.quit_icon };
	private String[] dialogLabels = { "\u8d35\u91d1\u5c5e", "\u9000\u51fa" };
	private BaseAdapter stockAdapter = new AttentionStockAdapter(this);
	BaseAdapter poolAdapter = new AttentionAdapter(this);

	private void subscribeStocks() {
		if (stockCodes == null) {
			stockCodes = new Vector<String>();
			for (int i = 0; i < stockItems.size(); i++) {
				stockCodes.add(stockItems.get(i).getStockCode());
			}
		}
		RequestFrame request = new RequestFrame(2955);
		// Fields 107 and flag 0 ask for the basic quote record; status 3002 lets handleData tell
		// these replies from pool pages.
		request.writeShort(107);
		request.writeShort(0x0);
		request.writeStringVector(stockCodes);
		Request2 req = new Request2(request, screenId);
		req.setStatus(3002);
		sendRequestAsync(req, false);
		sendRequest(req);
		// Kept so handleData can drop the subscription outside trading hours.
		pendingRequest = req;
	}

	/**
	 * Matches each item to the first row with the same code; items with no quote keep their
	 * previous values.
	 */
	private void updateItemPrices() {
		for (int i = 0; i < stockItems.size(); i++) {
			JrzgzItem item = stockItems.get(i);
			for (int j = 0; j < stockRows.size(); j++) {
				StockRow row = stockRows.get(j);
				if (item.getStockCode().equals(row.code)) {
					item.setPrice(row.price);
					item.setZf(row.dayChange);
					item.setZp(row.amount);
					break;
				}
			}
		}
	}

	@Override
	public final void initViews() {
		screenId = 5608;
		setContentView(R.layout.attention_screen);
		setFatherLayout(findViewById(R.id.alert_root));
		stockListView = (ListView) findViewById(R.id.gold_foreign_exchange_list);
		poolListView = (ListView) findViewById(R.id.stock_pool_content);
		searchView = (TextView) findViewById(R.id.search);
		stockListView.setAdapter(stockAdapter);
		poolListView.setAdapter(poolAdapter);
		searchView.setOnClickListener(this);

		choiceDialog = new MenuIconAdapter(this, 2, dialogIcons, dialogLabels);
		poolListView.setOnItemClickListener(new AttentionItemClickListener(
				this));
		poolListView
				.setOnItemLongClickListener(new AttentionItemLongClickListener(
						this));

		// The reply arrives in handleData as function 915.
		sendRequestAsync(new Request2("http://mnews.stockdata.example/wap/data/stockpool/jrzgz.json", 915,
				screenId), true);

		Logger2.logEvent("", 3069);
	}

	@Override
	public final void onTimer() {

	}

	@Override
	public final void releaseResources() {

	}

	public final void openWonderCase() {
		Bundle bundle = new Bundle();
		bundle.putInt("functionid", 2);
		openScreenWithExtras(WonderCaseScreen.class, bundle);
	}

	@Override
	public final void buildMenu(Menu m) {

	}

	@Override
	public final void handleData(Response data) {
		// The feed is decoded as UTF-8; the quote subscription starts only after stockItems
		// exists, because subscribeStocks reads it.
		if (data.getFuncId() == 915) {
			byte[] list = data.getPendingData();
			if (list != null) {
				JrzgzResultVo result = new JrzgzResultVo();
				try {
					result.decode(new String(list, "utf-8"));
					stockItems = result.getRmgps();
					poolAdapter.notifyDataSetChanged();
					subscribeStocks();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		
		byte[] response = data.getResponse(2955);
		if (response != null) {
			if (data.getLastError() == 3002) {
				PacketReader p = new PacketReader(response);
				// Three header shorts are skipped, and the fourth is the record count.
				p.readShort();
				p.readShort();
				p.readShort();
				// The loop counts down from count-1 to 0, so it reads exactly count records; e.g.
				// count 5 gives i = 4..0.
				int numStocks = (int) p.readShort() - 1;
				stockRows.clear();
				for (int i = numStocks; i >= 0; i--) {
					StockRow item = new StockRow(this, (byte) 0);
					item.code = p.readString();
					item.name = p.readString();
					// Both precision bytes and every unused int must be read to keep the reader
					// aligned on the next record.
					int pricePrecision = p.readByte();
					int volumePrecision = p.readByte();
					int lastPrice = p.readIntLE();
					int openPrice = p.readIntLE();
					int currentPrice = p.readIntLE();
					p.readIntLE();
					p.readIntLE();
					p.readIntLE();
					item.price = NumberFormatter.formatPrice(currentPrice,
							pricePrecision);
					// Percentage change of the current price against the previous close, then the
					// absolute change at the price precision.
					item.dayChange = NumberFormatter.formatChangePercent(currentPrice, lastPrice);
					item.amount = NumberFormatter.formatChange(currentPrice,
							lastPrice, pricePrecision);
					stockRows.add(item);
				}
				updateItemPrices();
				stockAdapter.notifyDataSetChanged();
			} else if (data.getLastError() >= 1100) {
				byte[] fundResponse = response;
				// The page number is status minus 1100; e.g. 1102 is page 2. A page other than the
				// one awaited is dropped, which discards replies still in flight when onResume
				// restarts at page 0.
				int id = data.getLastError() - 1100;
				if (poolPage != id) {
					return;
				}
				// Page 2 gives offset 100; page 0 clears the rows so each cycle starts from an
				// empty list.
				poolOffset = (data.getLastError() - 1100)  * 50;
				if (poolOffset == 0)
					poolRows.clear();
				PacketReader p = new PacketReader(fundResponse);
				p.readShort();
				// The flag echoes the 0x400 written in the pool requests.
				int flag = p.readShort();
				p.readShort();
				int numStocks = (int) p.readShort() - 1;
				// Declared outside the loop, so both stay 0 for every record when the flag bit is
				// clear.
				int upOrDown = 0, totalVolume = 0;
				for (int i = numStocks; i >= 0; i--) {
					StockRow item = new StockRow(this, (byte) 0);
					item.code = p.readString();
					item.name = p.readString();
					int pricePrecision = p.readByte();
					int volumePrecision = p.readByte();
					int lastPrice = p.readIntLE();
					int openPrice = p.readIntLE();
					int currentPrice = p.readIntLE();
					p.readIntLE();
					p.readIntLE();
					p.readIntLE();
					// bit 10 of the flag marks four extra values per stock
					if (((flag >>> 10) & 1) != 0) {
						upOrDown = p.readIntLE();
						p.readIntLE();
						totalVolume = p.readIntLE();
						p.readIntLE();
					}
					item.price = NumberFormatter.formatPrice(currentPrice,
							pricePrecision);
					item.dayChange = NumberFormatter.formatChangePercent(currentPrice, lastPrice)+"%";
					// The extra values are passed against a base of 10000; e.g. 250 gives
					// formatChangePercent(10250, 10000).
					item.weekChange = NumberFormatter.formatChangePercent(upOrDown + 10000, 10000)+"%";
					item.monthChange = NumberFormatter.formatChangePercent(totalVolume + 10000, 10000)+"%";
					poolRows.add(item);
				}
				// Example with 120 codes: page 0 leaves 120 > 50, so page 1 (offset 50) is
				// requested; page 1 leaves 70, so page 2 (offset 100) follows; page 2 leaves 20 ≤
				// 50, so paging resets and the adapter refreshes once, after the last page.
				if (AppGlobals.attention.size() - poolPage * 50 <= 50) {
					poolPage = 0;
					poolAdapter.notifyDataSetChanged();
				} else {
					poolPage++;
					int size = 50;
					int offset = poolPage * 50;
					RequestFrame request = new RequestFrame(2955);
					request.writeShort(107);
					request.writeShort(0x400);
					request.writeStringRange(AppGlobals.attention, offset, size);
					Request2 req = new Request2(request, screenId);
					// offset / size equals poolPage, so the status is 1100 + page number.
					req.setStatus(1100 + offset / size);
					sendRequestAsync(req, false);
					request.close();
				}
			}
		}
		// Before 9:00, or from 15:30 onward in server time, the quote subscription is removed
		// after each reply; e.g. 15:29 keeps it and 15:30 drops it.
		if ((AppGlobals.serverHour < 9) || (AppGlobals.serverHour > 15) || (AppGlobals.serverHour == 15 && AppGlobals.serverMinute >= 30)) {
			removeRequest(pendingRequest);
		}
	}

	@Override
	public final void handleException(Exception ex) {

	}

	@Override
	public final void onPageChanged(int index) {
		// Page 0 opens WorldMarketScreen with screenId 20110; page 1 shows dialog 0.
		switch (index) {
		case 0: {
			Bundle bundle = new Bundle();
			bundle.putInt("screenId", 20110);
			openScreenWithExtras(WorldMarketScreen.class, bundle);
			break;
		}
		case 1: {
			showDialog(0);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public final void showPopup() {
		setPopupConfig(AppGlobals.screenWidth, AppGlobals.menuItemHeight * 2 / 2,
				choiceDialog);
		super.showPopup();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search: {
			Logger2.logEvent("", 3108);
			Bundle bundle = new Bundle();
			bundle.putBoolean("BUNDLE_KEY_ISATTE", true);
			bundle.putString("BUNDLE_KEY_MYSSTG", "myssstg");
			openScreenWithExtras(SearchStockScreen.class, bundle);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final void onMenuItemSelected(int index) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the screen comes back, so the pool is rebuilt from the first 50 attention
		// codes, with the same flag and starting status that handleData's paging expects.
		RequestFrame request = new RequestFrame(2955);
		request.writeShort(107);
		request.writeShort(0x400);
		request.writeStringRange(AppGlobals.attention, 0, 50);
		Request2 req = new Request2(request, screenId);
		req.setStatus(1100);
		sendRequestAsync(req, false);
		// Resetting here makes handleData reject any later pages from an earlier cycle.
		poolPage = 0;
	}
}
