/*
 * Shows the user's open positions in a paged table, derives floating profit/loss and occupied
 * funds from live quotes, and sends close-position orders. reloadPositions resets paging and calls
 * requestPositions, which sends a "16008" trade request with marker 2. The marker 2 reply fills
 * the table and then calls requestQuotes. The quote reply, with request code 1342882, caches
 * prices per name+code and rewrites columns 3 and 5. onHeartbeatTick pages by 10 rows. prepareData
 * shows a popup for the selected row; its confirm button sends a "16022" order, and a successful
 * marker 10002 reply reloads the table.
 */
package com.android.dazhihui.cloud.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.cloud.widget.CloundHeader;
import com.android.dazhihui.cloud.widget.OnValueChangedListener;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.NumberFormatter;
import com.android.dazhihui.widget.TableLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Vector;

/**
 * 我的持仓页面
 * 
 */
public class MyPositionActivity extends WindowsManager implements View.OnClickListener, OnValueChangedListener {
	private CloundHeader header;
	private TableLayout positionTable;
	private TradeResponse tradeResult;
	private String selectedCode;
	private PopupWindow actionPopup;
	private TextView nameView;
	private TextView quantityView;
	private TextView priceView;
	private TextView cancelButton;
	private TextView confirmButton;
	/**
	 * Titles pair by index with columnCodes. handleData, onClick and prepareData read rows by
	 * position: 0 name, 1 quantity, 2 and 7 prices, 8 contract code, 9 order number, 10 direction.
	 * Columns 3 and 5 are overwritten.
	 */
	private String[] columnTitles = { "品种名称", "数量", "建仓价格", "浮动盈亏", "手续费", "占用资金", "建仓时间", "委托价格", "合约编码", "委托编号", "多/空" };
	/**
	 * Field codes read from each reply row, one per title at the same index.
	 */
	private String[] columnCodes = { "3018", "1040", "1048", "3600", "3432", "3600", "1039", "1041", "3017", "1042",
			"3019" };
	/**
	 * Passed to setColumnOrder with count 7. Columns 7 to 10 still live in each row array and are
	 * read by index.
	 */
	private byte[] columnOrder = { 0, 1, 2, 3, 4, 5, 6 };
	/**
	 * Formatted price per quote key (account field 1003 followed by contract code 3017, as built
	 * in requestQuotes). It is used as the order price in onClick and shown in the popup.
	 */
	private HashMap<String, String> priceStrings = new HashMap<String, String>();
	/**
	 * Used for direction "0" profit/loss, while lastPrices is used for direction "1". Both share
	 * the keys of priceStrings.
	 */
	private HashMap<String, Double> openPrices = new HashMap<String, Double>();
	private HashMap<String, Double> lastPrices = new HashMap<String, Double>();
	/**
	 * The first load asks for AppGlobals.defaultPageSize rows, and paging from onHeartbeatTick switches
	 * this to 10.
	 */
	private int pageSize = AppGlobals.defaultPageSize;
	/**
	 * Row offset sent as field 1206 in the next position request; it is also the base row for the
	 * rows that reply adds.
	 */
	private int requestOffset = 0;
	/**
	 * Offset of the previous page, compared with requestOffset after each reply to decide whether
	 * rows shift.
	 */
	private int lastOffset = 0;

	@Override
	public final void initViews() {
		screenId = 0xDAC;
		// The table area covers the whole screen below the title bar.
		AppGlobals.tableRect = new com.android.dazhihui.Rect2(0, AppGlobals.titleBarHeight, AppGlobals.screenWidth, AppGlobals.screenHeight - AppGlobals.titleBarHeight);
		setContentView(R.layout.my_position_activity);
		header = (CloundHeader) findViewById(R.id.my_position_header);
		header.setTitle("我的持仓");
		header.hideRightButton();
		header.setClickListeners(this);
		header.setLeftText("返回");
		positionTable = (TableLayout) findViewById(R.id.pt_my_position_table);
		positionTable.setColumnTitles(columnTitles);
		positionTable.setRowMarked((boolean[]) null);
		positionTable.setTitle(columnTitles[0]);
		positionTable.setStarEnabled(false);
		positionTable.enableCheckColumn();
		positionTable.setColumnOrder(columnOrder, 7);
		reloadPositions();
		AppGlobals.isDebugMode = true;
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}

	@Override
	public final void buildMenu(Menu menu) {
	}

	@Override
	public final void handleException(Exception e) {
	}

	/**
	 * Does nothing without a primary account. Each account row contributes field 1003 followed by
	 * field 3017, the same key that handleData later uses. The code 1342882 is the first value
	 * handleData reads from the reply to pick this branch.
	 */
	private void requestQuotes() {
		if (AppGlobals.primaryAccount != null) {
			String[] contractCodes = new String[AppGlobals.primaryAccount.getRowCount()];
			Vector<String> requests = new Vector<String>();
			for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
				contractCodes[i] = AppGlobals.primaryAccount.getString(i, "1003")
						+ AppGlobals.primaryAccount.getString(i, "3017");
				if (contractCodes[i] != null) {
					requests.add(contractCodes[i]);
				}
			}
			RequestFrame[] frameArray = new RequestFrame[1];
			frameArray[0] = new RequestFrame(2978);
			frameArray[0].writeByte(2);
			frameArray[0].writeInt(1342882);
			frameArray[0].writeInt(1342882);
			frameArray[0].writeStringRange(requests, 0, 50);
			Request2 request = new Request2(frameArray, screenId);
			request.setStatus(1002);
			sendRequestAsync(request, false);
		}
	}

	/**
	 * A frame 2978 holding only byte 0, unlike the byte-2 frame of requestQuotes. It is sent
	 * before every position request, when paging and in onDestroy.
	 */
	private void sendQuoteQuery() {
		RequestFrame[] frameArray = new RequestFrame[1];
		frameArray[0] = new RequestFrame(2978);
		frameArray[0].writeByte(0);
		Request2 request = new Request2(frameArray, screenId);
		request.setStatus(1002);
		sendRequestAsync(request, false);
	}

	/**
	 * Resetting scroll, rows and both offsets makes the next reply land at row 0 with no shift.
	 * Without a table, only the urgent request is sent.
	 */
	private void reloadPositions() {
		if (positionTable != null) {
			positionTable.resetScrollY();
			positionTable.clearRows();
			lastOffset = 0;
			requestOffset = 0;
		}
		requestPositions(true);
	}

	private static double roundToCents(double value) {
		// Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so 1.125 becomes 1.13.
		return new BigDecimal(value).setScale(2, 4).doubleValue();
	}

	@Override
	public final void handleData(Response response) {
		// Null when the reply has no quote block; handling then goes straight to the trade items.
		byte[] quoteData = response.getResponse(2978);
		Vector<String[]> rows;
		int row;
		String code;
		if (quoteData != null) {
			PacketReader reader = new PacketReader(quoteData);
			// The header holds the request code, one skipped short and the row count.
			int requestCode = reader.readIntLE();
			reader.readShort();
			int rowCount = reader.readShort();
			switch (requestCode) {
			case 1342882:
				for (row = 0; row < rowCount; row++) {
					code = reader.readString();
					reader.readByte();
					// Of the twelve little-endian ints after this byte, the 7th is the shown
					// price, the 11th goes into openPrices and the 12th into lastPrices; all are
					// scaled by this decimal count.
					int decimals = reader.readByte();
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					int price = reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					reader.readIntLE();
					int fullData = reader.readIntLE();
					int partData = reader.readIntLE();
					double openPrice = Double.parseDouble(NumberFormatter.formatPrice(fullData, decimals));
					double lastPrice = Double.parseDouble(NumberFormatter.formatPrice(partData, decimals));
					String quoteText = NumberFormatter.formatPrice(price, decimals);
					priceStrings.put(code, quoteText);
					openPrices.put(code, openPrice);
					lastPrices.put(code, lastPrice);
				}
				rows = positionTable.getRows();
				for (row = 0; row < rows.size(); row++) {
					String entryPrice;
					String quantityStr;
					String[] cols = rows.elementAt(row);
					String direction = cols[10];
					code = cols[8];
					// findName returns "" when no account row matches, leaving the bare contract
					// code as key. It returns null when there is no account, which skips the row.
					String name = findName(code);
					if (name != null) {
						code = name + code;
						if ((direction != null) && (code != null) && (openPrices.get(code) != null)
								&& (lastPrices.get(code) != null)) {
							entryPrice = cols[7];
							quantityStr = cols[1];
							// A non-numeric value skips the rest of this row. If only column 2
							// fails, column 3 has already been rewritten.
							try {
							double entryValue = Double.parseDouble(entryPrice);
							double quantity = Double.parseDouble(quantityStr);
							double openPriceValue = openPrices.get(code);
							double lastPriceValue = lastPrices.get(code);
							double pnlValue = 0.0D;
							// Example for direction "0": open 105, entry 100, quantity 2 and
							// multiplier 10 give (105-100)*2*10 = 100.0. Any direction other than
							// "0" or "1" gives 0.
							if (direction.equals("0")) {
								pnlValue = (openPriceValue - entryValue) * quantity * findMultiplier(cols[8]);
							} else if (direction.equals("1")) {
								pnlValue = (entryValue - lastPriceValue) * quantity * findMultiplier(cols[8]);
							}
							cols[3] = (roundToCents(pnlValue) + "");
							// Occupied funds are column 2 price times quantity times margin field
							// 3619; for example 100*2*0.1 = 20.0.
							double positionValue = Double.parseDouble(cols[2]) * quantity * findMargin(cols[8]);
							cols[5] = (roundToCents(positionValue) + "");
							rows.setElementAt(cols, row);
							} catch (NumberFormatException e) {
							}
						}
					}
				}
				// The recomputed rows are written back through fillTable.
				fillTable(positionTable, rows);
				break;
			default:
				// An unknown quote request code returns before any trade items are looked at.
				return;
			}
		}
		TradePacket3[] tradePackets = response.getTradeItems();
		// Replies marked -1369 are skipped. Any other reply without trade items shows a centred
		// short connection-failure toast.
		if (response.getMarker() != -1369) {
			if (tradePackets == null) {
				Toast toast = Toast.makeText(this, "连接失败，请重试!", 0);
				toast.setGravity(17, 0, 0);
				toast.show();
			} else {
				// Marker 2 is the position list reply sent by requestPositions.
				if (response.getMarker() == 2) {
					TradeResponse tradeMessage = TradeResponse.parse(tradePackets[0].getData());
					tradeResult = tradeMessage;
					code = tradeMessage.getFunctionId();
					if ((code.equals("16008")) || (code.equals("16009"))) {
						if (!tradeMessage.isSuccess()) {
							Toast toast = Toast.makeText(this, tradeMessage.getErrorMessage(), 0);
							toast.setGravity(17, 0, 0);
							toast.show();
						} else {
							row = tradeMessage.getRowCount();
							int i;
							int j;
							if (row > 0) {
								String[][] data = new String[row][columnTitles.length];
								int[][] colors = new int[row][columnTitles.length];
								// Field 1289 holds the total row count for paging.
								int total = tradeMessage.getInt("1289");
								for (j = 0; j < row; j++) {
									for (i = 0; i < columnTitles.length; i++) {
										try {
											// Any exception while reading or formatting a cell
											// leaves "-" in it.
											data[j][i] = tradeMessage.getString(j, columnCodes[i]).trim();
											if (data[j][i] == null) {
												data[j][i] = "-";
											}
											colors[j][i] = Color.parseColor("#535353");
											boolean isOpenPriceColumn = columnCodes[i].equals("1048");
											if (isOpenPriceColumn) {
												if (data[j][0].equals("模拟白银")) {
													data[j][i] = Logger2.formatSilverPrice(data[j][i]);
												} else {
													String priceText = data[j][i];
													if (TextUtils.isEmpty(priceText)) {
														data[j][i] = "";
													} else {
														// Other open prices get two decimals: "1234.5"
														// becomes "1234.50", and 0.5 becomes ".50" because
														// the pattern has no integer digit.
														data[j][i] = new DecimalFormat(
																".00").format(Double
																.parseDouble(priceText));
													}
												}
											}
										} catch (Exception e) {
											data[j][i] = "-";
										}
									}
								}
								positionTable.setTotalRows(total);
								positionTable.setBaseRow(requestOffset);
								positionTable.setFieldCodes(columnCodes);
								positionTable.addRows(1, data, colors);
								positionTable.clearLoading();
								// Example: previous offset 0, and tick 3 with last row 49 gives
								// offset 50, so rows shift up once the table holds 50 or more.
								// Paging back shifts rows down, and equal offsets, as on a reload,
								// shift nothing.
								if (requestOffset != lastOffset) {
									if (requestOffset > lastOffset) {
										if (positionTable.getRowCount() >= 50) {
											positionTable.shiftUpRows();
										}
									} else {
										positionTable.shiftDownRows();
									}
								}
								lastOffset = requestOffset;
							}
							// Quotes are requested after every successful list reply, even an
							// empty one, so the profit/loss columns follow the new rows.
							requestQuotes();
						}
					}
				}
				// Marker 10002 is the close-order reply sent from onClick.
				if (response.getMarker() == 10002) {
					TradeResponse.parse(tradePackets[0].getData());
					dismissProgress();
					tradePackets = response.getTradeItems();
					if (tradePackets == null) {
						Toast toast = Toast.makeText(this, "　　连接失败，请重试!", 0);
						toast.setGravity(17, 0, 0);
						toast.show();
					} else {
						TradeResponse tradeResult = TradeResponse.parse(tradePackets[0].getData());
						code = tradeResult.getFunctionId();
						if ((code.equals("16022")) || (code.equals("16023"))) {
							if (!tradeResult.isSuccess()) {
								Toast toast = Toast.makeText(this, tradeResult.getErrorMessage(), 0);
								toast.setGravity(17, 0, 0);
								toast.show();
							} else {
								// Status field 3063 equal to "Y" reloads the list and shows
								// contract number field 1042. Any other value shows field 1273,
								// and a null status shows nothing.
								String status = tradeResult.getString(0, "3063");
								if (status != null) {
									if (status.equals("Y")) {
										reloadPositions();
										Toast.makeText(this, "委托请求提交成功。合同号为：" + tradeResult.getString(0, "1042"), 0).show();
									} else {
										Toast toast = Toast.makeText(this, "" + tradeResult.getString(0, "1273"), 0);
										toast.setGravity(17, 0, 0);
										toast.show();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the table's own rows and row colors into arrays and adds them back with mode 0.
	 */
	private static void fillTable(TableLayout table, Vector<String[]> rowData) {
		Vector<int[]> colorRowsVector = table.getRowColors();
		int[][] colors = new int[colorRowsVector.size()][];
		for (int i = 0; i < colorRowsVector.size(); i++) {
			colors[i] = colorRowsVector.elementAt(i);
		}
		String[][] rows = new String[rowData.size()][];
		for (int j = 0; j < rowData.size(); j++) {
			rows[j] = rowData.elementAt(j);
		}
		table.addRows(0, rows, colors);
	}

	/**
	 * Returns field 1003 of the first account row whose field 3017 equals code, "" when no row
	 * matches, and null when there is no account.
	 */
	private static String findName(String code) {
		if (AppGlobals.primaryAccount != null) {
			for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
				if (AppGlobals.primaryAccount.getString(i, "3017").equals(code)) {
					return AppGlobals.primaryAccount.getString(i, "1003");
				}
			}
			return "";
		}
		return null;
	}

	@Override
	public final void onHeartbeatTick(int tick) {
		// Tick 2 loads the page before the first visible row and tick 3 the page after the last.
		// Both take pendingRequest out of the refresh cache first.
		if (tick == 2) {
			if (requestOffset != 0) {
				removeRequest(pendingRequest);
				sendQuoteQuery();
				pageSize = 10;
				// Example: with first row 25 the next offset is 15, and with first row 8 it is 0.
				// At offset 0 tick 2 does nothing.
				requestOffset = ((positionTable.getFirstRow() - pageSize) > 0 ? positionTable.getFirstRow() - pageSize
						: 0);
				requestPositions(false);
			}
		} else if (tick == 3) {
			Vector<?> rows = positionTable.getRows();
			if ((rows != null) && (positionTable.hasMoreRows())) {
				removeRequest(pendingRequest);
				sendQuoteQuery();
				// The next page starts right after the last loaded row.
				requestOffset = (positionTable.getLastRow() + 1);
				pageSize = 10;
				requestPositions(false);
			}
		}
	}

	/**
	 * Sends the byte-0 quote frame first, then a "16008" request with offset field 1206 and page
	 * size field 1277 under marker 2. Nothing is sent when createRequest returns null.
	 */
	private void requestPositions(boolean urgent) {
		sendQuoteQuery();
		TradeResponse request = TradeRequest.createRequest("16008");
		if (request != null) {
			request.put("1206", requestOffset).put("1277", pageSize);
			TradePacket3[] reqs = { new TradePacket3(request.toBytes()) };
			Request2 req = new Request2(reqs, 21000, screenId);
			sendRequestWithPriority(urgent, req, 2);
		}
	}

	@Override
	public void onClick(View v) {
		Vector<String[]> rows;
		TradeResponse tradeRequest;
		String contractCode;
		String direction;
		String entrustPrice;
		switch (v.getId()) {
		case R.id.tv_entrust_cancel:
			actionPopup.dismiss();
			break;
		case R.id.tv_entrust_confim:
			rows = positionTable.getRows();
			int selectedRow = positionTable.getSelectedRow();

			String name = "";
			String[] currentRow = rows.elementAt(selectedRow);
			contractCode = currentRow[8];
			// Without a break, the last matching account row supplies the name.
			for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
				if (AppGlobals.primaryAccount.getString(i, "3017").equals(contractCode)) {
					name = AppGlobals.primaryAccount.getString(i, "1003");
				}
			}
			selectedCode = currentRow[8];
			direction = currentRow[10];
			// The order direction is flipped: "0" becomes "1", and anything else becomes "2".
			if (direction.equals("0")) {
				direction = "1";
			} else {
				direction = "2";
			}
			entrustPrice = priceStrings.get(name + selectedCode);
			String closeNumber;
			// The order is sent only when a quote price is cached for this name+code. Otherwise
			// the popup stays open and nothing is sent.
			if (!TextUtils.isEmpty(entrustPrice)) {
				String code = selectedCode;
				closeNumber = currentRow[1];
				String entrustNo = currentRow[9];
				tradeRequest = TradeRequest.createRequest("16022").put("3017", code).put("1003", name).put("3019", direction)
						.put("1041", entrustPrice).put("1040", closeNumber).put("1007", "0").put("3021", "2")
						.put("1042", entrustNo);
				TradePacket3[] reqs = { new TradePacket3(tradeRequest.toBytes()) };
				Request2 req = new Request2(reqs, 21000, screenId);
				Log.d("test", "sendEntust = " + tradeRequest);
				sendRequestWithId(req, 10002);
				actionPopup.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns field 3616 of the first matching account row, or 0, which makes the profit/loss 0.
	 * It needs a primary account; handleData calls it only after findName returned non-null.
	 */
	private static double findMultiplier(String code) {
		for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
			if (AppGlobals.primaryAccount.getString(i, "3017").equals(code)) {
				return Double.parseDouble(AppGlobals.primaryAccount.getString(i, "3616"));
			}
		}
		return 0.0D;
	}

	/**
	 * Same lookup for margin field 3619; 0 when no row matches makes occupied funds 0.
	 */
	private static double findMargin(String code) {
		for (int i = 0; i < AppGlobals.primaryAccount.getRowCount(); i++) {
			if (AppGlobals.primaryAccount.getString(i, "3017").equals(code)) {
				return Double.parseDouble(AppGlobals.primaryAccount.getString(i, "3619"));
			}
		}
		return 0.0D;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The byte-0 quote frame is sent once more as the screen goes away.
		sendQuoteQuery();
	}

	@Override
	public final void onMenuItemSelected(int index) {
	}

	@Override
	public final void onValueChanged(int index) {
		// Index 0 is the header's left "返回" button.
		if (index == 0) {
			finish();
		}
	}

	/**
	 * Runs only with an account, loaded rows and a selected row in range. The popup is built once
	 * and reused, then filled from the selected row. When no price is cached, the price field
	 * keeps its earlier text.
	 */
	@Override
	public final void prepareData() {
		Vector<String[]> rows = positionTable.getRows();
		if ((AppGlobals.primaryAccount != null) && (rows != null)) {
			int rowCount = rows.size();
			int selectedRow = positionTable.getSelectedRow();
			if ((selectedRow >= 0) && (selectedRow < rowCount)) {
				if (actionPopup == null) {
					View popupView = LayoutInflater.from(this).inflate(R.layout.my_position_popup_view, null);
					nameView = (TextView) popupView.findViewById(R.id.tv_item_popup_name);
					TextView actionLabel = (TextView) popupView.findViewById(R.id.tv_item_popup_title);
					actionLabel.setText("平仓");
					quantityView = (TextView) popupView.findViewById(R.id.tv_item_popup_quantity);
					priceView = (TextView) popupView.findViewById(R.id.tv_item_popup_price);
					((ImageView) popupView.findViewById(R.id.img_item_popup_price_sign)).setVisibility(8);
					cancelButton = ((TextView) popupView.findViewById(R.id.tv_entrust_cancel));
					confirmButton = ((TextView) popupView.findViewById(R.id.tv_entrust_confim));
					cancelButton.setOnClickListener(this);
					confirmButton.setOnClickListener(this);
					// -1 is MATCH_PARENT for width and height, the popup takes focus, and
					// ColorDrawable(0) gives it a transparent background.
					actionPopup = new PopupWindow(popupView, -1, -1, true);
					actionPopup.setBackgroundDrawable(new ColorDrawable(0));
				}
				String contractCode = "";
				String[] rowData = rows.elementAt(selectedRow);
				contractCode = rowData[8];
				nameView.setText(rowData[0]);
				String nameAndCode = findName(contractCode) + contractCode;
				if (priceStrings.get(nameAndCode) != null) {
					priceView.setText(priceStrings.get(nameAndCode));
				}
				quantityView.setText(rowData[1]);
				actionPopup.showAsDropDown(header);
			}
		}
	}
}
