/*
 * Opens NewsDetailInfo for a hot-topic row, passing that row's JrzgzItem content under the "url"
 * key.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.vo.JrzgzItem;

final class HotTopicClickListener implements View.OnClickListener {
  final HotTopicAdapter adapter;
  final int position;

  HotTopicClickListener(HotTopicAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  public final void onClick(View v) {
    Bundle bundle = new Bundle();
      // The item is looked up at click time, so it reflects stockItems as it is then, not as it
      // was when the row was bound.
      bundle.putString("url",((JrzgzItem)adapter.screen.stockItems.get(position)).getContent());
      adapter.screen.openScreenWithExtras(NewsDetailInfo.class, bundle);
  }
}
