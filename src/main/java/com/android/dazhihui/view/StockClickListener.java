/*
 * Click handler for one fixed position in AttentionStockAdapter's clickSelf.stockItems. It reads
 * that JrzgzItem's name and code, publishes all codes plus the chosen index through AppGlobals,
 * and opens MinuteScreen with code and name as extras. The position is captured when the listener
 * is built, so the list must still hold it when clicked.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.AppGlobals;
import com.android.dazhihui.vo.JrzgzItem;

final class StockClickListener implements View.OnClickListener {
   final AttentionStockAdapter adapter;
   final int position;

   StockClickListener(AttentionStockAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   /**
    * Opens MinuteScreen for the item at this position. First it stores every item's stock code in
    * AppGlobals.stockCodeList and the position in loadState, as WorldMarketScreen.prepareData does.
    */
   @Override
   public final void onClick(View view) {
      String stockName = ((JrzgzItem)this.adapter.clickSelf.stockItems.get(this.position)).getStockName();
      String stockCode = ((JrzgzItem)this.adapter.clickSelf.stockItems.get(this.position)).getStockCode();
      // get(position) above has already thrown if the position were out of range, so the stored
      // index always fits the code array built just below.
      AppGlobals.selectedStockIndex = this.position;
      AppGlobals.stockCodeList = new String[this.adapter.clickSelf.stockItems.size()];

      for(int i = 0; i < this.adapter.clickSelf.stockItems.size(); ++i) {
         AppGlobals.stockCodeList[i] = ((JrzgzItem)this.adapter.clickSelf.stockItems.get(i)).getStockCode();
      }

      Bundle bundle = new Bundle();
      bundle.putString("code", stockCode);
      bundle.putString("name", stockName);
      this.adapter.clickSelf.openScreenWithExtras(MinuteScreen.class, bundle);
   }
}
