/*
 * Runs the warrant exercise screen through three tagged requests whose replies all arrive in
 * handleData. queryWarrantInfo (marker 2) is called from initViews when initialCode is set; its
 * reply fills the price, available amount and seat code and sets needsQuery. The next onTimer call
 * then sends request 11146 (marker 3), whose reply fills the remaining box. submitOrder (marker 4)
 * sends the exercise order, and its reply either shows the contract number and finishes the screen
 * or shows the server's error message. The spinner's position indexes
 * TradeRequest.shareholderAccounts, which every request builder reads.
 */
package com.android.dazhihui.trade;

import android.text.InputFilter;
import android.view.Gravity;
import android.view.Menu;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeRequest;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.util.NumberFormatter;

/**
 * 权证行权。
 * 此类包括初始化，查询权证信息，行权提交。
 */
public class Warrant extends WindowsManager {

    /**
     * Code sent in field 1036 of both queries; initViews copies initialCode into it.
     */
    String stockCode = "";
    EditText codeEdit;
    EditText priceEdit;
    EditText amountEdit;
    EditText availableEdit;
    EditText remainEdit;

    private Spinner typeSpinner;

    /**
     * Maximum exercisable volume from computeMaxVolume after a marker-2 reply; it stays -1 until
     * such a reply arrives.
     */
    private int maxVolume = -1;
    /**
     * Joined and normalized price string from the last marker-2 reply; formatPrice turns it into
     * the price box text.
     */
    private String resultKey = "";
    /**
     * Shareholder account row used for requests: index 0 goes into field 1021 and index 1 into
     * 1019. The fallback {"", ""} is used when no accounts exist.
     */
    private String[] stockUnits;
    /**
     * Taken from field 1003 of a marker-2 reply; while it is still null, submitOrder sends "0"
     * instead.
     */
    String seatCode; // 1003
    /**
     * Code preloaded into codeEdit by initViews when it is not null.
     */
    private String initialCode = null;

    // 标志用户是否手动编辑过price，true=已编辑，查询结果不再覆盖price
    boolean userEditingPrice = false;

    // 为 true 时，onTimer 发出 11146 请求
    private boolean needsQuery = false;

    int windowState;

    /**
     * The spinner shows column 1 of each TradeRequest.shareholderAccounts entry, so spinner position and row
     * index match; onTimer and handleData rely on this.
     */
    @Override
    public final void initViews() {

        // screenId goes into every Request2 this class builds, so it is set before any request can
        // be sent.
        screenId = 3089;
        setContentView(R.layout.warrant);

        // 为 Spinner 加载数据。
        String[] list = new String[TradeRequest.shareholderAccounts.length];
        // Column 1 of each account row becomes the label, so with no accounts the spinner is
        // empty.
        for (int i = 0; i < list.length; i++) {
            list[i] = TradeRequest.shareholderAccounts[i][1];
        }
        Adapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        ((ArrayAdapter<?>) adapter)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner = (Spinner) findViewById(R.id.warrant_menuspinner_entrusttype);
        typeSpinner.setVisibility(1);
        typeSpinner.setAdapter((SpinnerAdapter) adapter);
        typeSpinner.setOnItemSelectedListener(new WarrantSpinnerListener(this));

        Button queryButton = (Button) findViewById(R.id.warrant_confirm_querybutton);
        queryButton.setOnClickListener(new WarrantQueryClick(this));

        codeEdit = (EditText) findViewById(R.id.warrant_textedit_code);
        priceEdit = (EditText) findViewById(R.id.warrant_textedit_price);
        amountEdit = (EditText) findViewById(R.id.warrant_textedit_amount);
        availableEdit = (EditText) findViewById(R.id.warrant_textedit_available);
        remainEdit = (EditText) findViewById(R.id.warrant_textedit_residual);

        // The code box accepts at most six characters, matching the six-character rule in
        // showInputError's message.
        codeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        // These boxes are not focusable; their text is set from reply data in handleData.
        priceEdit.setFocusable(false);
        availableEdit.setFocusable(false);
        remainEdit.setFocusable(false);

        // 如果带有参数，则装载入codeEdit中
        if (initialCode != null) {
            codeEdit.setText(initialCode);
            stockCode = initialCode;
            queryWarrantInfo();
        }

        // The watcher is added after the preset code is written, so loading initialCode does not
        // trigger it.
        codeEdit.addTextChangedListener(new WarrantCodeWatcher(this)); // 添加代码输入框的事件监听器.
    }

    @Override
    public final void onTimer() {
        // 权证信息查询完成后，发出 11146 请求。
        if (needsQuery) {
            // ArrayAdapter returns the position as the item id, so this indexes
            // shareholderAccounts in the same order as the spinner labels.
            int index = (int) typeSpinner.getSelectedItemId();
            if (TradeRequest.shareholderAccounts.length == 0) {
                stockUnits = new String[] {"", ""};
            } else {
                stockUnits = TradeRequest.shareholderAccounts[index];
            }

            TradeResponse request =
                    TradeRequest.createRequest("11146").put("1019", stockUnits[1])
                            .put("1036", stockCode).put("1206", "0")
                            .put("1277", "1");

            TradePacket3[] packets = new TradePacket3[] {new TradePacket3(request.toBytes())};
            int type = 21000;
            // Marker 3 sends the reply to the branch in handleData that fills the remaining box.
            sendRequestWithId(new Request2(packets, type, screenId), 3);

            // Clearing the flag makes each marker-2 reply produce exactly one 11146 request, sent
            // on the next timer tick.
            needsQuery = false;
        }
    }

    @Override
    public final void releaseResources() {}

    /**
     * 查询权证信息。
     */
    public final void queryWarrantInfo() {
        TradeResponse request =
                TradeRequest.createRequest("11102").put("1003", "0").put("1036",
                        stockCode);
        TradePacket3 packetArray[] = new TradePacket3[] {new TradePacket3(request.toBytes())};
        int type = 21000;
        // Marker 2 tags this request so handleData fills the price, available and seat fields from
        // its reply.
        sendRequestWithId(new Request2(packetArray, type, screenId), 2);
    }

    /**
     * 提交行权委托。
     */
    public final void submitOrder() {
        // stockUnits is set in onTimer after an 11102 reply, or below from the spinner selection
        // if no such reply has been handled yet. Field 1041 carries the price
        // box text and 1040 carries the amount box text.
        String code = codeEdit.getText().toString();
        String countStr = priceEdit.getText().toString();
        String cost = amountEdit.getText().toString();

        String seatCode2;
        // Until a marker-2 reply has been handled, seatCode is null and field 1003 is sent as "0".
        if (seatCode == null) {
            seatCode2 = "0";
        } else {
            seatCode2 = seatCode;
        }
        // The row is chosen here only if nothing set it earlier, so after onTimer has run, the row
        // selected at that time is reused even if the spinner has changed since.
        if (stockUnits == null) {
            if (TradeRequest.shareholderAccounts.length == 0) {
                stockUnits = new String[] {"", ""};
            } else {
                stockUnits = TradeRequest.shareholderAccounts[(int) typeSpinner.getSelectedItemId()];
            }
        }
        TradeResponse request =
                TradeRequest.createRequest("12020").put("1021", stockUnits[0])
                        .put("1019", stockUnits[1]).put("1003", seatCode2)
                        .put("1036", code).put("1041", countStr)
                        .put("1040", cost);

        TradePacket3[] packets = new TradePacket3[] {new TradePacket3(request.toBytes())};
        int type = 21000;
        // Marker 4 ties the reply to the submission branch, including the network-error toast when
        // no packets come back.
        sendRequestWithId(new Request2(packets, type, screenId), 4);
    }

    @Override
    public final void buildMenu(Menu menu) {
    }

    @Override
    public final void handleException(Exception e) {
    }

    @Override
    public final void handleData(Response data) {
        TradePacket3[] packets = data.getTradeItems();
        if (data.getMarker() == -1369) {
            // 标记为 -1369 的响应不作处理。
            packets = null;
        }
        // Without packets, only a failed submission (marker 4) is reported, telling the user to
        // check today's orders; failed queries pass without notice.
        if (packets == null) {
            // 提交时的网络错误提示
            if (data.getMarker() == 4) {
                Toast noEntrustToast =
                        Toast.makeText(
                                Warrant.this,
                                "　　网络连接异常，请查询今日委托，检查本次委托是否提交成功。",
                                Toast.LENGTH_SHORT);
                noEntrustToast.setGravity(Gravity.CENTER, 0, 0);
                noEntrustToast.show();
            }

        } else {

            // Only the first packet is parsed, and every branch reads row 0 of it.
            TradeResponse result = TradeResponse.parse(packets[0].getData());

            if (data.getMarker() == 2) {
                // A failed lookup still reaches the row check, so the method returns after the
                // toast only when no rows came back.
                if (!result.isSuccess()) {
                    Toast noEntrustToast = Toast.makeText(Warrant.this, "无此证券代码.",
                            Toast.LENGTH_SHORT);
                    noEntrustToast.setGravity(Gravity.CENTER, 0, 0);
                    noEntrustToast.show();
                }
                if (result.getRowCount() == 0) {
                    return;
                }

                String seatCode0 = result.getString(0, "1021");
                // If accounts exist and field 1021 differs from column 0 of the selected row, the
                // spinner moves to the first row whose column 0 matches; with no match, the
                // selection stays.
                if (TradeRequest.shareholderAccounts.length > 0
                        && !seatCode0.equals(TradeRequest.shareholderAccounts[(int) typeSpinner.getSelectedItemId()][0])) {
                    // 返回的 1021 与当前选中项不同时，同步 Spinner 的选中项
                    for (int i = 0; i < TradeRequest.shareholderAccounts.length; i++) {
                        if (seatCode0.equals(TradeRequest.shareholderAccounts[i][0])) {
                            typeSpinner.setSelection(i);
                            break;
                        }
                    }
                }
                seatCode = result.getString(0, "1003");

                String strikePrice = result.getString(0, "1181");
                String exerciseRatio = result.getString(0, "1178");
                // Fields 1181 and 1178 are joined and normalized, then joined again with the
                // normalized 1178 value. The result feeds both computeMaxVolume and the price
                // text.
                String normalizedPrice = TradeRequest.normalize(TradeRequest.join(strikePrice, exerciseRatio));
                String normalizedRatio = TradeRequest.normalize(exerciseRatio);
                String joined = TradeRequest.join(normalizedPrice, normalizedRatio);

                //计算最大可行权份数。
                maxVolume = NumberFormatter.computeMaxVolume(joined, normalizedRatio);
                resultKey = joined;

                availableEdit.setText(result.getString(0, "1037"));
                // 查询完成后，由 onTimer 发出 11146 请求
                needsQuery = true;

                // 如果用户还未手动设置Price值的话，设置Price值
                if (!userEditingPrice) {
                    priceEdit.setText(TradeRequest.formatPrice(resultKey));
                }

            } else if (data.getMarker() == 3) {
                // An empty reply shows 0 instead of leaving the previous figure in place.
                if (result.getRowCount() == 0) {
                    remainEdit.setText("0");
                } else {
                    remainEdit.setText(result.getString(0, "1061"));
                }

            } else if (data.getMarker() == 4) {
                // On success, the contract number from field 1042 is shown and finish closes the
                // screen; on failure, the screen stays open with the server's message.
                if (result.isSuccess()) {

                    Toast noEntrustToast =
                            Toast.makeText(
                                    Warrant.this,
                                    "　　"
                                        + "委托请求提交成功。合同号为："
                                        + result.getString(0, "1042"),
                                Toast.LENGTH_SHORT);
                    noEntrustToast.setGravity(Gravity.CENTER, 0, 0);
                    noEntrustToast.show();
                    finish();
                } else {
                    Toast errorToast = Toast.makeText(Warrant.this, result.getErrorMessage(), Toast.LENGTH_SHORT);
                    errorToast.setGravity(Gravity.CENTER, 0, 0);
                    errorToast.show();
                }
            }
        }
    }

    @Override
    public final void onMenuItemSelected(int item) {
    }

    /**
     * 信息检查错误提示
     * 
     * @param inex: 根据inex来判断是哪一个文本框错误
     */
    public final void showInputError(int inex) {
        // Code 0 covers empty fields, 1 a code of the wrong length, and any other value shows the
        // submitting notice.
        if (inex == 0) {
            Toast toast = Toast.makeText(this, "　　行权代码、数量都必须填写。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if (inex == 1) {
            Toast toast =
                    Toast.makeText(this, "　　" + "行权代码须为完整 6 位。", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            Toast toast =
                    Toast.makeText(this, "　　" + "委托请求提交中，请稍候……", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
