/*
 * Edits which fields appear in one of three hot-key field sets, using names, check flags and byte
 * ids from the intent extras plus a "type" from 0 to 2. The lists are wrapped in a
 * HotKeySettingAdapter, and the item-click, selection and select-all listeners change the
 * adapter's arrays. Pressing Back copies the adapter's arrays into the AppGlobals set chosen by
 * type. Each array is then persisted through RmsAdapter under that set's keys before the screen
 * closes.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.widget.CustomTitle;

public class HotKeySettingScreen extends WindowsManager {
   private int hotkeyType;
   private ListView hotkeyList;
   HotKeySettingAdapter hotkeyAdapter;
   private RmsAdapter rmsAdapter;
   int selectedIndex = 0;

   /**
    * Expects extras to be present. The three arrays go unchanged into the adapter, which the
    * listeners then update.
    */
   @Override
   public final void initViews() {
      this.screenId = 700;
      Bundle extras = this.getIntent().getExtras();
      String[] names = extras.getStringArray("hotkey");
      boolean[] checked = extras.getBooleanArray("ishotkeycheck");
      byte[] codes = extras.getByteArray("hotkeyid");
      this.hotkeyType = extras.getInt("type");
      this.setContentView(2130903120);
      this.setFatherLayout(this.findViewById(2131493312));
      CustomTitle title = (CustomTitle)this.findViewById(2131493313);
      title.setTitle("字段设置");
      this.hotkeyList = (ListView)this.findViewById(2131493315);
      this.hotkeyAdapter = new HotKeySettingAdapter(this, names, checked, codes);
      this.hotkeyList.setAdapter(this.hotkeyAdapter);
      this.rmsAdapter = new RmsAdapter(this);
      this.hotkeyList.setOnItemClickListener(new HotKeySettingItemClickListener(this));
      this.hotkeyList.setOnItemSelectedListener(new HotKeySettingSelectListener(this));
      Button selectAllButton = (Button)this.findViewById(2131493314);
      selectAllButton.setOnClickListener(new HotKeySelectAllListener(this, selectAllButton));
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
   public final void handleData(com.android.dazhihui.net.Response response) {
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode) {
      case 4:
         // Each arraycopy overwrites the start of the global array, so the global arrays must be
         // at least as long as the adapter's, or System.arraycopy throws. Any type other than 0, 1
         // or 2 saves nothing, but the screen still closes.
         if(this.hotkeyType == 0) {
            System.arraycopy(this.hotkeyAdapter.checked, 0, com.android.dazhihui.AppGlobals.hotkeyCheck, 0, this.hotkeyAdapter.checked.length);
            System.arraycopy(this.hotkeyAdapter.names, 0, com.android.dazhihui.AppGlobals.hotkeyTitle, 0, this.hotkeyAdapter.names.length);
            System.arraycopy(this.hotkeyAdapter.codes, 0, com.android.dazhihui.AppGlobals.hotkeyId, 0, this.hotkeyAdapter.codes.length);
            // The store is closed after each write, so every one of the three keys is written and
            // closed on its own.
            this.rmsAdapter.putStringArray("HOTKEY_TITLE", com.android.dazhihui.AppGlobals.hotkeyTitle);
            this.rmsAdapter.close();
            this.rmsAdapter.putBooleanArray("HOTKEY_CHECK", com.android.dazhihui.AppGlobals.hotkeyCheck);
            this.rmsAdapter.close();
            this.rmsAdapter.putBytes("HOTKEY_ID", com.android.dazhihui.AppGlobals.hotkeyId);
            this.rmsAdapter.close();
         } else if(this.hotkeyType == 1) {
            System.arraycopy(this.hotkeyAdapter.checked, 0, com.android.dazhihui.AppGlobals.hotkeyCheck2, 0, this.hotkeyAdapter.checked.length);
            System.arraycopy(this.hotkeyAdapter.names, 0, com.android.dazhihui.AppGlobals.hotkeyTitle2, 0, this.hotkeyAdapter.names.length);
            System.arraycopy(this.hotkeyAdapter.codes, 0, com.android.dazhihui.AppGlobals.hotkeyId2, 0, this.hotkeyAdapter.codes.length);
            // Set 1 uses the same layout as set 0, with keys ending in _2.
            this.rmsAdapter.putStringArray("HOTKEY_TITLE_2", com.android.dazhihui.AppGlobals.hotkeyTitle2);
            this.rmsAdapter.close();
            this.rmsAdapter.putBooleanArray("HOTKEY_CHECK_2", com.android.dazhihui.AppGlobals.hotkeyCheck2);
            this.rmsAdapter.close();
            this.rmsAdapter.putBytes("HOTKEY_ID_2", com.android.dazhihui.AppGlobals.hotkeyId2);
            this.rmsAdapter.close();
         } else if(this.hotkeyType == 2) {
            System.arraycopy(this.hotkeyAdapter.checked, 0, com.android.dazhihui.AppGlobals.hotkeyCheck3, 0, this.hotkeyAdapter.checked.length);
            System.arraycopy(this.hotkeyAdapter.names, 0, com.android.dazhihui.AppGlobals.hotkeyTitle3, 0, this.hotkeyAdapter.names.length);
            System.arraycopy(this.hotkeyAdapter.codes, 0, com.android.dazhihui.AppGlobals.hotkeyId3, 0, this.hotkeyAdapter.codes.length);
            // Set 2 uses keys ending in _3.
            this.rmsAdapter.putStringArray("HOTKEY_TITLE_3", com.android.dazhihui.AppGlobals.hotkeyTitle3);
            this.rmsAdapter.close();
            this.rmsAdapter.putBooleanArray("HOTKEY_CHECK_3", com.android.dazhihui.AppGlobals.hotkeyCheck3);
            this.rmsAdapter.close();
            this.rmsAdapter.putBytes("HOTKEY_ID_3", com.android.dazhihui.AppGlobals.hotkeyId3);
            this.rmsAdapter.close();
         }

         this.finish();
         com.android.dazhihui.AppGlobals.windowStack.removeElement(this);
         break;
      // The search key (84) opens stock search. The method returns false for every key.
      case 84:
         this.openScreen(SearchStockScreen.class);
      }

      return false;
   }

   @Override
   public final void onMenuItemSelected(int item) {
   }
}
