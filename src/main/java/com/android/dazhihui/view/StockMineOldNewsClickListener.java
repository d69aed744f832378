/*
 * Opens a detail screen for a tapped row of the older list screen. The branch follows the list
 * adapter's mode. In news mode the item URL is rewritten and NewsDetailInfo is opened with a type
 * label. In interaction mode the item goes to CommentListScreen. index reads newsItems or hdItems
 * directly, so they must match the adapter's rows in content and order.
 */
package com.android.dazhihui.view;

import android.os.Bundle;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.JsonHDItem;
import com.android.dazhihui.vo.JsonNewsItem;
import com.android.dazhihui.widget.OnIndexSelectedListener;

final class StockMineOldNewsClickListener implements OnIndexSelectedListener {

    final StockMineListScreenOld screen;

    StockMineOldNewsClickListener(StockMineListScreenOld screen) {
        this.screen = screen;
    }

    @Override
    public final void onIndexSelected(int index) {
        if (this.screen.listAdapter.getMode() == 0) {
            String url = ((JsonNewsItem) this.screen.newsItems.get(index)).getUrl();
            String type = ((JsonNewsItem) this.screen.newsItems.get(index)).getType();
            // Takes the item URL from its first "wap" onward and appends it to the fixed host
            // prefix; a URL without "wap" opens nothing.
            int wapIndex = url.indexOf("wap");
            if (wapIndex < 0) {
                return;
            }
            String newUrl = "http://news.example/" + url.substring(wapIndex,
                    url.length());
            String stypename = "";
            // Type 5 gets a label here, unlike in the row adapter; any type outside 1 to 5 passes
            // an empty name.
            if (type.equals("1")) {
                stypename = this.screen.getResources().getString(R.string.news_type_system);
            } else if (type.equals("2")) {
                stypename = this.screen.getResources().getString(R.string.news_type_trans);
            } else if (type.equals("3")) {
                stypename = this.screen.getResources().getString(R.string.news_type_noti);
            } else if (type.equals("4")) {
                stypename = this.screen.getResources().getString(R.string.news_type_local);
            } else if (type.equals("5")) {
                stypename = this.screen.getResources().getString(R.string.news_type_research);
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", newUrl);
            bundle.putString("name", stypename);
            this.screen.openScreenWithExtras(NewsDetailInfo.class, bundle);
        } else if (this.screen.listAdapter.getMode() == 1) {
            JsonHDItem item = (JsonHDItem) this.screen.hdItems.get(index);
            Bundle bundle = new Bundle();
            // The whole item is passed as a Serializable extra under data, along with a fixed
            // resource title.
            bundle.putSerializable("data", item);
            bundle.putString("title", this.screen.getResources().getString(R.string
                    .comment_info_title));
            this.screen.openScreenWithExtras(CommentListScreen.class, bundle);
        }
    }
}
