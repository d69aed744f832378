/*
 * Opens NewsDetailInfo for a selected news index, passing the entry's URL and the current tab
 * name. Nothing happens when screen.newsVo is null or the URL is null or blank.
 */
package com.android.dazhihui.view;

import android.os.Bundle;

import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.widget.OnIndexSelectedListener;

final class NewsItemClickListener implements OnIndexSelectedListener{

  final InformationScreen screen;

  NewsItemClickListener(InformationScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onIndexSelected(int index) {
    if (screen.newsVo != null) {
      String url = ((NewsVo) screen.newsVo.getDataList().get(index)).getUrl();
      if (url == null || "".equals(url.trim())) {
        return;
      }
      Bundle bundle = new Bundle();
      bundle.putString("url", url);
      // The name is read from tabNames at currentTab, which InformationTabClickListener updates on
      // every tab tap.
      bundle.putString("name", screen.tabNames[screen.currentTab]);
      screen.openScreenWithExtras(NewsDetailInfo.class, bundle);
    }
  }
}
