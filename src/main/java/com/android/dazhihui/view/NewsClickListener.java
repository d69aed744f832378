/*
 * Click handler bound to one position: it takes the content string of that JrzgzItem in the
 * adapter's clickSelf.stockItems and opens NewsDetailInfo with it under "url", plus a fixed title
 * under "name". The position is fixed at construction, so stockItems must still hold that index on
 * click.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.vo.JrzgzItem;

final class NewsClickListener implements View.OnClickListener {
   final AttentionStockAdapter adapter;
   final int position;

   NewsClickListener(AttentionStockAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      Bundle bundle = new Bundle();
      bundle.putString("url", ((JrzgzItem)this.adapter.clickSelf.stockItems.get(this.position)).getContent());
      bundle.putString("name", "驱动事件");
      this.adapter.clickSelf.openScreenWithExtras(NewsDetailInfo.class, bundle);
   }
}
