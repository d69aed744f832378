/*
 * Runs an invite screen where the user types phone numbers separated by '.' or adds them from the
 * contacts picker. sendInvite splits the text into numbers and nests frame 0x6a inside frame 2972
 * before sending it. handleData reads the status from the 2972 reply. A zero status clears the
 * input, and any other value shows a failure toast. Page changes close other activities and open a
 * market screen, and the back key removes this screen from AppGlobals.windowStack before
 * finishing.
 */
package com.android.dazhihui.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.MenuResources;
import com.melnero.ydzq.R;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.MenuIconAdapter;
import com.android.dazhihui.net.PacketReader;
import com.android.dazhihui.net.Request2;
import com.android.dazhihui.net.RequestFrame;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Logger2;
import com.android.dazhihui.util.RequestPacket;
import com.android.dazhihui.widget.CustomTitle;

import java.util.Vector;

public class ToldFriendScreen extends WindowsManager{
	private EditText phoneInput;
	/**
	 * Menu adapter shown by showPopup. It is a different object from the local RequestFrame that
	 * sendInvite also calls request.
	 */
	private MenuIconAdapter request = null;
	
	@Override
	public final void initViews() {
		setContentView(R.layout.friend_told);
		// This id is passed with the Request2 built in sendInvite.
		screenId = 2003;
		// showPopup sizes the popup for two menu rows of this adapter's short icon set.
		request = new MenuIconAdapter(this, 2, MenuResources.shortMenuIconIds, MenuResources.shortMenuLabels);
		View grid = findViewById(R.id.layout01);
		setFatherLayout(grid);
		CustomTitle titleBar = (CustomTitle) findViewById(R.id.zhuce_title);
		titleBar.setTitle(getString(R.string.friend_told_label));
		phoneInput = (EditText) findViewById(R.id.phone_input);
		Logger2.logEvent("", 3030);
	}

	@Override
	public final void onTimer() {
	}

	@Override
	public final void releaseResources() {
	}
	public final void sendInvite(){
		String message = phoneInput.getText().toString();
		// getText().toString() does not give null in practice, so empty input is the real case
		// here: it shows an error and sends nothing.
		if(message==null || message.length()<=0)
		{
			showMessage(getString(R.string.phone_mes_empty_error_label));
		}
		else{
			// The outer frame holds a leading byte 2 followed by the serialized inner frame. The
			// inner frame holds the sender, the number array and a trailing byte 1.
			RequestFrame request = new RequestFrame(2972);
	        request.writeByte(2);
	        RequestFrame packet = new RequestFrame(0x6a);
	        // A user name shorter than 11 characters is replaced by the fixed string. For example,
	        // a 10-character name sends the fixed string, while an 11-character name is sent as
	        // is.
	        if (AppGlobals.userName.length() < 11) {
	            packet.writeString("400-55500000");
	        } else {
	            packet.writeString(AppGlobals.userName);
	        }
	        
	        String mes = phoneInput.getText().toString();
	        
	        // 按'.'拆分多个号码
	        Vector<String> ankes = new Vector<String>();
	        int k = 0;
	        // Each '.' closes the number that started at k. "138.139" gives "138" and "139",
	        // "138." gives "138" and "", and ".." gives empty entries.
	        for (int i = 0;i<mes.length();i++)
	        {
	        	if(mes.charAt(i)=='.')
	        	{
	        		String mesItem = mes.substring(k,i);
	        		k=i+1;
	        		ankes.addElement(mesItem);
	        	}
	        }
	        // The text after the last '.' is always added, so input with no dots yields a single
	        // entry holding the whole text.
	        ankes.addElement(mes.substring(k,mes.length()));	        
			String[] phoneArray = new String[ankes.size()];
			for (int i = 0; i < ankes.size(); i++)
				phoneArray[i] = ankes.elementAt(i);
	        packet.writeStringArray(phoneArray);
	        packet.writeByte(1);
	        // The inner frame goes through RequestPacket and its bytes are appended after the
	        // leading byte 2.
	        request.writeBytes(new RequestPacket(packet).getData());
			Request2 detailReq = new Request2(request, screenId);
            sendRequestAsync(detailReq, true);
            request.close();
		}
	}
	public final void pickContact(){
		// Request code 2 is the one onActivityResult handles.
		startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 2);   
	}
	@Override
	public final void buildMenu(Menu paramMenu){
	}

	@Override
	public final void handleException(Exception paramException){
	}

	@Override
	public final void handleData(Response paramResponse){
        // Only the 2972 reply is handled. It reads and skips an int and three bytes, and the next
        // int is the status.
        byte[] response = paramResponse.getResponse(2972);
        PacketReader reader;
        if(response!=null){
            reader =new PacketReader(response);
            reader.readInt();
            reader.readByte();
            reader.readByte();
            reader.readByte();
            if(reader.readInt()==0)
            {
            	phoneInput.setText("");
            	Toast toast = Toast.makeText(this, getString(R.string.reg_toastzi), Toast.LENGTH_SHORT);
    			toast.show();
            }
            else{
            	Toast toast = Toast.makeText(this, getString(R.string.freind_tod_fail), Toast.LENGTH_SHORT);
    			toast.show();
            }
        }
	}

	@Override
	public final void onPageChanged(int paramInt) {
		// Pages 0 to 4 each open a screen with its own screenId extra. Page 3 does so only when
		// this screen's id is not 20109 and Logger2.checkAccess passes, and page 5 shows dialog 0.
		switch (paramInt){
			case 0:
				this.finishOtherActivities();
				Bundle bundle = new Bundle();
		        bundle.putInt("screenId", 1110);
		        openScreenWithExtras(StockListScreen.class, bundle);
				break;
			case 1:
				this.finishOtherActivities();
				bundle = new Bundle();
		        bundle.putInt("screenId", 4100);
		        openScreenWithExtras(FutruesScreen.class, bundle);
				break;
			case 2:
				this.finishOtherActivities();
				bundle = new Bundle();
		        bundle.putInt("screenId", 2601);
		        bundle.putBoolean("isStock", true);
		        openScreenWithExtras(FundListScreen.class, bundle);
				break;
			case 3:
				if (screenId != 20109 && Logger2.checkAccess(1, this)) {
					this.finishOtherActivities();
					bundle = new Bundle();
					bundle.putInt("screenId", 20109);
					openScreenWithExtras(WorldMarketScreen.class, bundle);
		        }
		        return;
			case 4:
				this.finishOtherActivities();
				bundle = new Bundle();
		        bundle.putInt("screenId", 20013);
		        openScreenWithExtras(BondScreen.class, bundle);
				break;
			case 5:
				// Falls through to default, which only breaks.
				this.showDialog(0);
			default:
				break;
		}
	}

	@Override
	public final void onMenuItemSelected(int paramInt){
	}

	@Override
	public final void showPopup(){
		// The popup is as wide as the screen and two menu rows high, and its content comes from
		// the adapter built in initViews.
		setPopupConfig(AppGlobals.screenWidth,AppGlobals.menuItemHeight * 2, request);
		super.showPopup();
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data){
		// If data is null, data.getData() throws a NullPointerException, which the outer catch
		// prints.
		switch(requestCode){
			case 2:
			try{
				Uri contactData=data.getData();
				if (contactData != null)
					try{
						Cursor cursor=this.managedQuery(contactData, null, null, null, null);
						cursor.moveToFirst();
						cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
						// The contact's _id selects its rows in the phone table.
						int contactId = cursor.getInt(cursor.getColumnIndex("_id"));
						
						ContentResolver cr = this.getContentResolver();   
				        //get all phone number
						Cursor phone = cr.query(Phone.CONTENT_URI,null,Phone.CONTACT_ID + " = " + contactId, null, null);
				        // Only the first phone row of the contact is used.
				        if (phone.getCount() > 0) { 
				            phone.moveToFirst(); 
				            int type = phone.getInt(phone.getColumnIndex(Phone.TYPE)); 
				            String phoneNumber = phone.getString(phone.getColumnIndex(Phone.NUMBER)); 
				            Phone.getTypeLabelResource(type); 
					        // The number is appended after a '.' unless the trimmed text already
					        // ends with one. For example, "138" plus 139 gives "138.139", and
					        // "138." gives "138.139". Blank text is replaced by the number.
					        String message = phoneInput.getText().toString().trim();
					        if(message.length()>0){
					        	if(!(message.endsWith("."))){
					        		System.out.println(phoneInput.getText().toString());
						        	phoneInput.append(".");
						        	System.out.println(phoneInput.getText().toString());
					        	}
					        	phoneInput.append(phoneNumber);
					        	System.out.println(phoneInput.getText().toString());
					        }else{
					        	phoneInput.setText(phoneNumber);
					        }
				        }
					}catch (Exception e) {
						e.printStackTrace();
					}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		// super is called for every request code, including when the lookup fails.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		switch(paramInt)
		{
			// Key code 4 is the back key. The method returns false for every key, including back.
			case 4:
				AppGlobals.windowStack.removeElement(this);
				super.finish();
				break;
		}
		return false;
	}
}
