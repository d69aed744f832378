/*
 * Asks the server for the current broker's regions when the screen opens and fills a plain list
 * from the reply tagged 1. A tapped region opens DepartTable. regions holds the texts in list
 * order, so a tap position indexes it directly.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket3;
import com.android.dazhihui.trade.protocol.TradeResponse;
import com.android.dazhihui.widget.CustomTitle;

/**
 * 地区列表: the regions of the current broker's branches; a tapped region opens its branches in
 * DepartTable (extra "region"), from which the login follows. Screen 3003, which the logins close.
 *
 * <p>Function 12054 (chosen here; no caller shows one): 1205=13, 1203 broker id; each reply row
 * carries a region in 1295, the field DepartTable's 12056 asks by.
 */
public class RegionTable extends WindowsManager implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Empty until the reply arrives, matching a list that has no rows yet.
     */
    private String[] regions = new String[0];

    @Override
    public final void initViews() {
        this.screenId = 3003;
        setContentView(R.layout.departtable_layout);
        ((CustomTitle) findViewById(R.id.titleBar)).setTitle("地区列表");
        this.listView = (ListView) findViewById(R.id.listView1);
        this.listView.setOnItemClickListener(this);
        // The broker id is column 0 of AccountDb.brokerInfo at AppGlobals.brokerIndex.
        TradeResponse request = new TradeResponse("12054").put("1205", "13")
                .put("1203", AccountDb.brokerInfo[AppGlobals.brokerIndex][0]);
        sendRequestWithId(new Request2(new TradePacket3[] { new TradePacket3(request.toBytes()) }, 21000, this.screenId), 1);
    }

    @Override
    public final void handleData(Response response) {
        TradePacket3[] packets = response.getTradeItems();
        // The tag is checked before the packets, so a failed reply with another tag shows no
        // toast.
        if (response.getMarker() != 1) {
            return;
        }
        if (packets == null) {
            showToast("　　连接失败，请重试!");
            return;
        }
        TradeResponse result = TradeResponse.parse(packets[0].getData());
        if (!result.isSuccess()) {
            showToast(result.getErrorMessage());
            return;
        }
        // One region per reply row; a reply with no rows leaves the list empty.
        this.regions = new String[result.getRowCount()];
        for (int i = 0; i < this.regions.length; i++) {
            this.regions[i] = result.getString(i, "1295");
        }
        this.listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.regions));
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Positions line up with regions because the adapter was built from this same array.
        bundle.putString("region", this.regions[position]);
        openScreenWithExtras(DepartTable.class, bundle);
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

    @Override
    public final void onMenuItemSelected(int id) {
    }
}
