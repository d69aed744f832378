/*
 * Lists the branch offices of the region passed in the intent extra "region" and shows one
 * numbered name per row. initViews builds a "12056" request from the current broker entry, the
 * region, the start position and a page size, then sends it with marker 1. handleData parses the
 * marker-1 reply, fills the list from field "1006" and keeps "1005"/"1006" pairs in rows. The
 * requested and needRetry flags link handleException to onTimer, so a failed request shows a
 * timeout toast on the next tick.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 隶属营业部页面.
 * 
 */
public class DepartTable extends WindowsManager {

	private ListView listView;

	private CustomTitle titleBar;

	private String region;
	protected TradeResponse response;

	/**
	 * Private and only set at its declaration, so it stays false and the page-size formula
	 * subtracts no header row.
	 */
	private boolean hasHeader = false;
	protected int startPos = 0;
	/**
	 * Zero until a reply with rows arrives, so the first request made from initViews skips the
	 * clamp below.
	 */
	protected int totalCount = 0;

	String[] headers = { "名称"};
	String[] fieldIds = { "1006"};
	/**
	 * One pair per returned row, holding fields "1005" and "1006", in the same order as the list
	 * entries.
	 */
	String[][] rows;

	private ArrayAdapter<String> adapter;
	/**
	 * Starts as a single empty entry so the adapter has something to bind before the reply
	 * arrives.
	 */
	private String[] items;

	private boolean needRetry = false;
	private boolean requested = false;

	@Override
	public final void initViews() {
		// getExtras() must be non-null and carry "region", or this line fails before any view is
		// set up.
		region = this.getIntent().getExtras().getString("region");

		screenId = 3004;
		setContentView(2130903079);

		listView = (ListView) findViewById(R.id.listView1);
		
		titleBar = (CustomTitle) findViewById(R.id.titleBar);
		titleBar.setTitle("营业部列表");

		items = new String[1];
		items[0] = "";
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));

		// 隶属营业部请求
		TradeResponse tradeRequest = new TradeResponse("12056")
				.put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0])
				.put("1295", region).put("1206", startPos);
		// The page size is capped at 50 rows. For example, screenHeight 104 gives 104/26 = 4, so 4*10
		// = 40 rows; screenHeight 260 gives 100, which is capped to 50.
		int rZ = Math.min(50,
				10 * ((AppGlobals.screenHeight / 26) - (this.hasHeader ? 1 : 0)));
		// With totalCount 30, startPos 0 and rZ 40, the request asks for only 30 rows.
		if (this.totalCount > 0) {
			rZ = Math.min(rZ, this.totalCount - startPos);
		}
		tradeRequest = tradeRequest.put("1277", rZ)
				.put("1205", "13");
		if (tradeRequest != null) {
			TradePacket3[] pks = { new TradePacket3(tradeRequest.toBytes()) };
			Request2 request = new Request2(pks, 21000, screenId);
			sendRequestWithId(request, 1);
			// This marks a request as in flight, so handleException only schedules the timeout message
			// for a request this screen sent.
			requested = true;
		}
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void onTimer() {
		// The timeout toast appears once per failed request because the flag is cleared right
		// after.
		if (needRetry) {
			showErrorMessage(1);
			needRetry = false;
		}
	}

	@Override
	public final void handleException(Exception e) {
		// requested is cleared here, so further exceptions do not flag another retry until a new
		// request is sent.
		if (requested) {
			needRetry = true;
			requested = false;
		}
	}

	@Override
	public final void handleData(Response response) {
		TradePacket3[] result = response.getTradeItems();
		// Replies with this marker are dropped without any toast, and requested stays set.
		if (response.getMarker() == -1369) {
			return;
		}
		if (result == null) {
			Toast toast = Toast.makeText(this, "　　连接失败，请重试!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		} else if (response.getMarker() == 1) {

			if (result != null) {
				TradeResponse departTableResponse = TradeResponse.parse(result[0]
						.getData());
				if (departTableResponse.isSuccess()) {
					int count = departTableResponse.getRowCount();

					String[][] table;
					int[][] types = new int[count][headers.length];
					items = new String[count];

					if (count > 0) {
						// totalCount is read only when at least one row came back.
						this.totalCount = departTableResponse.getInt("1289");
						table = new String[count][headers.length];
						for (int i = 0; i < count; i++) {
							for (int j = 0; j < headers.length; j++) {
								String value = departTableResponse.getString(i,
										fieldIds[j]);
								table[i][j] = value;
							}
						}
						rows = new String[count][2];
						for (int i = 0; i < count; i++) {
							rows[i][0] = departTableResponse.getString(i, "1005");
							rows[i][1] = departTableResponse.getString(i, "1006");
						}

						this.response = departTableResponse;

						for (int i = 0; i < count; i++) {
							types[i][0] = TradeRequest.getColumnColor(0);
							for (int j = 1; j < headers.length; j++) {
								types[i][j] = TradeRequest.getColumnColor(j);
							}
							// With startPos 0 and i 2, the name "X" becomes "3、X".
							table[i][0] = startPos + i + 1 + "、" + table[i][0];

							items[i] = table[i][0];
						}
					}
					// items has count entries, so zero rows leads to the "- 无记录 -" placeholder
					// instead of an empty list.
					if (items.length != 0) {
						adapter = new ArrayAdapter<String>(this, 
								android.R.layout.simple_expandable_list_item_1, items);
					} else {
						items = new String[1];
						items[0] = "- 无记录 -";
						adapter = new ArrayAdapter<String>(this,
								android.R.layout.simple_expandable_list_item_1, items);
					}

					listView.setAdapter(adapter);
				} else {
					Toast toast = Toast.makeText(this, departTableResponse.getErrorMessage() + "　　读取失败",
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			} else {
				Toast toast = Toast.makeText(this, "　　读取失败",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		// Reached on success or for markers other than 1; the failure branches return earlier and
		// leave requested set.
		requested = false;
	}

	@Override
	public final void onMenuItemSelected(int itemId) {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	/**
	 * Only reasons 0 and 1 produce a toast; any other value does nothing.
	 */
	public final void showErrorMessage(int reason) {
		if (reason == 0) {
			Toast toast = Toast.makeText(this, "未从服务器上取到数据请重试！",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
		if (reason == 1) {
			Toast toast = Toast.makeText(this, "  网络连接超时请重试......",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
