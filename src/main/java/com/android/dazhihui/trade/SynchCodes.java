/*
 * Screen that synchronises the user's self-selected stock codes with the server by merge, upload
 * or download. startSync copies AppGlobals.selfStocks into AccountDb.localCodes. It then writes
 * the account fields, an operation code and the code list into a type 1902 packet and sends it
 * tagged with the sync type index. handleData branches on that tag. Download replaces the local
 * list with the server's. Merge unions both lists and then starts an upload. Upload only confirms.
 */
package com.android.dazhihui.trade;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.protocol.TradePacket;
import com.android.dazhihui.trade.protocol.TradePacket2;
import com.android.dazhihui.util.Logger2;

import java.util.Vector;

public class SynchCodes extends WindowsManager
{
	TextView statusView;
	private Spinner syncTypeSpinner;
	int lastKeyCode;
	private AccountDb storage;
	/**
	 * Index order matters: 0 is merge, 1 upload and 2 download, and startSync and handleData use
	 * these positions as the sync type and the response marker.
	 */
	private String[] syncTypes = { "合并", "上传", "下载" };

       /**
        * paramInt must be 0, 1 or 2, since it indexes the three-entry operation table below.
        */
       final void startSync(int paramInt) {
           String[] arrayOfString;
           // With no selected stocks a null list is written instead of an empty array.
           if (AppGlobals.selfStocks.size() == 0)
              arrayOfString = null;
           else {
              arrayOfString = new String[AppGlobals.selfStocks.size()];
              for(int i = 0; i < AppGlobals.selfStocks.size(); i++) {
                 arrayOfString[i] = AppGlobals.selfStocks.elementAt(i);
              }
           }
           AccountDb.localCodes = arrayOfString;
           // operation code per sync type; the sync type index itself is the request marker
           int[] arrayOfInt = { 2, 1, 2 };
           TradePacket localTradePacket2 = new TradePacket();
           localTradePacket2.writeString(AccountDb.mobileAccounts[AppGlobals.brokerIndex][0]);
           // A row with a single entry sends an empty string as the second field, whereas
           // ServiceInfo reads index 1 directly.
           localTradePacket2.writeString(AccountDb.mobileAccounts[AppGlobals.brokerIndex].length == 1?"":AccountDb.mobileAccounts[AppGlobals.brokerIndex][1]);
           // Merge and download both send operation 2 and upload sends 1, so the client tells
           // merge from download only by the marker.
           localTradePacket2.writeInt(arrayOfInt[paramInt]);
           localTradePacket2.writeStringArray(AccountDb.localCodes);

           String str = new String(localTradePacket2.toBytes());
           // The debug print shows 0 when the list is null.
           System.out.println(AccountDb.localCodes == null ? 0 : AccountDb.localCodes.length);
           System.out.println(str.length());
           TradePacket2[] arrayOfTradePacket = new TradePacket2[1];
           arrayOfTradePacket[0] = new TradePacket2(1902, localTradePacket2.toBytes());
           Request2 localRequest2 = new Request2(arrayOfTradePacket, 1902, this.screenId);
           // The sync type index is the request id, and handleData checks it as the marker.
           sendRequestWithId(localRequest2, paramInt);
        }

	@Override
	public final void initViews()
	{
		this.storage = new AccountDb(this);
		this.screenId = 3082;

		setContentView(R.layout.synch_codes);

		this.statusView = ((TextView)findViewById(R.id.iwm_title));
		this.syncTypeSpinner = ((Spinner)findViewById(R.id.list));
		this.syncTypeSpinner.setPrompt("请选择同步类型");

		ArrayAdapter localArrayAdapter = new ArrayAdapter(this, 17367048, this.syncTypes);
		localArrayAdapter.setDropDownViewResource(17367049);
		this.syncTypeSpinner.setAdapter(localArrayAdapter);

		this.syncTypeSpinner.setVisibility(1);
		SyncTypeSelectListener localSyncTypeSelectListener = new SyncTypeSelectListener(this);
		this.syncTypeSpinner.setOnItemSelectedListener(localSyncTypeSelectListener);
		Button localButton = (Button)findViewById(R.id.buttonCancel);
		SyncClickListener localSyncClickListener = new SyncClickListener(this);
		localButton.setOnClickListener(localSyncClickListener);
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
	public final void handleException(Exception e) {
	}

	@Override
	public final void handleData(Response response) {
       TradePacket2[] arrayOfTradePacket2 = response.getTradeRecords();
       if(arrayOfTradePacket2 != null) {
          TradePacket2 localTradePacket2 = arrayOfTradePacket2[0];
          if(localTradePacket2.getType() == 1902) {
             TradePacket localTradePacket3 = new TradePacket(localTradePacket2.getData());
             // A false leading boolean shows the failure toast whatever the marker.
             if(!localTradePacket3.readBoolean()) {
                Toast localToast2 = Toast.makeText(this, "　　同步失败，请重试。", 0);
                localToast2.setGravity(17, 0, 0);
                localToast2.show();
             } else if(response.getMarker() == 2) {
                // Download: the server's list replaces localCodes and is stored with
                // storage.save(5) before Logger2 applies and saves it.
                String[] arrayOfString = AccountDb.localCodes = localTradePacket3.readStringArray();
                this.storage.save(5);
                System.out.println("download:" + arrayOfString.length);
                System.out.println("mine_codes:" + AccountDb.localCodes.length);
                Logger2.applyCodes(AccountDb.localCodes);
                Logger2.saveSelfStocks();
                System.out.println("Globe.vecFreeStock:" + AppGlobals.selfStocks.size());
                Toast localToast3 = Toast.makeText(this, "　　同步成功。", 0);
                localToast3.setGravity(17, 0, 0);
                localToast3.show();
             }else if (response.getMarker() == 0) {
                // Merge example: local [A, B] and server [B, C] give [A, B, C]. Local order is
                // kept, server-only codes are appended in server order, server duplicates of local
                // codes are dropped, and a null local list counts as empty.
                String[] local_codes = AccountDb.localCodes;
                String[] download = localTradePacket3.readStringArray();
                Vector<String> wasBought = new Vector<String>();
                for(int j = 0; local_codes != null && j < local_codes.length; j++) {
                   wasBought.addElement(local_codes[j]);
                }
                for(int z = 0; z < download.length; z++) {
                   if(wasBought.indexOf(download[z]) == -1) {
                      wasBought.addElement(download[z]);
                   }
                }
                String[] newCodes = new String[wasBought.size()];
                for(int k = 0; k < newCodes.length; k++) {
                   newCodes[k] = wasBought.elementAt(k);
                }
                AccountDb.localCodes = newCodes;
                this.storage.save(5);

                Logger2.applyCodes(AccountDb.localCodes);
                Logger2.saveSelfStocks();
                // The upload that follows builds its list from AppGlobals.selfStocks, not from
                // the merged array.
                this.startSync(1);
             } else {
                // The remaining marker is 1, the upload, including the upload that follows a
                // merge, so a merge ends with this success toast.
                Toast localToast4 = Toast.makeText(this, "　　同步成功。", 0);
                localToast4.setGravity(17, 0, 0);
                localToast4.show();
             }
          }
       }
     }

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
        // The back key (code 4) closes the screen; returning false for every key means no key
        // event reaches the superclass handler.
        if(paramInt == 4) {
           this.finish();
        }
        return false;
	}

	@Override
	public final void onMenuItemSelected(int paramInt)
	{
	}
}
