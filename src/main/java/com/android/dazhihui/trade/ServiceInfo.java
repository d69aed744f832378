/*
 * Screen that fetches a text from the server and shows it in a title view. initViews writes the
 * first two entries of the current broker's mobileAccounts row into a packet and wraps it as a
 * type 1903 record. It sends the request at once. handleData reads one string back from a type
 * 1903 record and displays it. The last text fetched is kept in a static field, so every instance
 * of this screen shares it.
 */
package com.android.dazhihui.trade;

import android.view.Menu;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket2;

public class ServiceInfo extends WindowsManager
{
	private TextView infoView;
	private static String tradeInfo;
	private AccountDb storage;

	@Override
	public final void initViews()
	{
        storage = new AccountDb(this);
		this.screenId = 3083;

        setContentView(R.layout.service_info);

		this.infoView = ((TextView)findViewById(R.id.iwm_title));

		// Size 20 and colour -1 (opaque white as ARGB) are set in code on top of the layout.
		this.infoView.setTextSize(20.0F);
		this.infoView.setTextColor(-1);

		TradePacket localTradePacket = new TradePacket();

        // The mobileAccounts row picked by AppGlobals.brokerIndex must hold at least two
        // entries, or index 1 throws.
        localTradePacket.writeString(AccountDb.mobileAccounts[AppGlobals.brokerIndex][0]);
        localTradePacket.writeString(AccountDb.mobileAccounts[AppGlobals.brokerIndex][1]);

        System.out.println("Storage.MOBILE_ACCOUNT [0] : "+AccountDb.mobileAccounts[AppGlobals.brokerIndex][0]);
        // Only the first entry is logged as is; the second is masked.
        System.out.println("Storage.MOBILE_ACCOUNT [1] : ******");

		TradePacket2[] arrayOfTradePacket2 = new TradePacket2[1];

		arrayOfTradePacket2[0] = new TradePacket2(1903, localTradePacket.toBytes());
		Request2 localRequest2 = new Request2(arrayOfTradePacket2, 1904, this.screenId);
		sendRequestAsync(localRequest2, true);
	}

	@Override
	public final void onTimer()
	{
	}

	@Override
	public final void releaseResources()
	{
	}

	@Override
	public final void buildMenu(Menu menu)
	{
	}
	@Override
	public final void handleException(Exception e)
	{
	}

	@Override
	public final void handleData(Response response)
	{
		TradePacket2[] localObject2 = response.getTradeRecords();
        // A null record array shows a "read failed" toast; a first record of any other type leaves
        // the view unchanged without a message.
        if (localObject2 == null) {
            Toast toast = Toast.makeText(this, "读取失败", 0);
            toast.setGravity(17, 0, 0);
            toast.show();
        }
        else{
            TradePacket2 localTradePacket2 = localObject2[0];
            if (localTradePacket2.getType() == 1903)
            {
                // The first string in the record's data becomes the displayed text.
                tradeInfo = new TradePacket(localTradePacket2.getData()).readString();
                this.infoView.setText(tradeInfo);
            }
        }
	}

	@Override
	public final void onMenuItemSelected(int paramInt)
	{
	}
}
