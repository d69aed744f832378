/*
 * A LinearLayout that inflates the index_board layout into itself and shows one stock's name,
 * turnover, latest value, change and change percent, plus a flag image. The constructor looks up
 * the child views once, and setStock copies each value from a MainScreenStockVo into them, so
 * setStock works only after construction and can be called again to refresh the board.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.MainScreenStockVo;
import com.melnero.ydzq.R;

public class IndexBoard extends LinearLayout {
    TextView stockName;
    TextView turnover;
    TextView latest;
    TextView change;
    TextView changePercent;
    ImageView flag;

    public IndexBoard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.index_board, this);

        stockName = (TextView) findViewById(R.id.txt_name);
        turnover = (TextView) findViewById(R.id.txt_turnover);
        latest = (TextView) findViewById(R.id.txt_latest);
        change = (TextView) findViewById(R.id.txt_change);
        changePercent = (TextView) findViewById(R.id.txt_change_percent);
        flag = (ImageView) findViewById(R.id.img_flag);
    }

    public final void setStock(MainScreenStockVo stockVo) {
        stockName.setText(stockVo.getStockName());
        turnover.setText(stockVo.getCje());
        latest.setText(stockVo.getZx());
        // Latest value, change and change percent always take the same colour from getColor, while
        // name and turnover keep whatever colour the layout gives them.
        latest.setTextColor(stockVo.getColor());
        change.setText(stockVo.getZd());
        change.setTextColor(stockVo.getColor());
        changePercent.setText(stockVo.getZf());
        changePercent.setTextColor(stockVo.getColor());
        flag.setImageBitmap(stockVo.getStockFlag());
    }
}
