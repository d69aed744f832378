/*
 * Item-click handler for the PanZhong list that reads the clicked PanZhongVo's stock name and code
 * and opens MinuteScreen with them. It reaches the screen through the handler that created it.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.PanZhongVo;

import java.util.List;

final class PanZhongItemClickListener implements AdapterView.OnItemClickListener {
    final PanZhongHandler handler;
    final List listNum;

    PanZhongItemClickListener(PanZhongHandler panZhongHandler, List list) {
        this.handler = panZhongHandler;
        this.listNum = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String mStockName = ((PanZhongVo) this.listNum.get(position)).getmStockName();
        String mStockCode = ((PanZhongVo) this.listNum.get(position)).getmStockCode();
        Bundle bd = new Bundle();
        // The code goes under "code" and the name under "name".
        bd.putString("code", mStockCode);
        bd.putString("name", mStockName);
        this.handler.screen.openScreenWithExtras(MinuteScreen.class, bd);
    }
}
