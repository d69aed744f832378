/*
 * Lists the stock names of one strategy result. The constructor takes the result's codes and data
 * list once. Each row shows one item's sname in a task_bar_two_line_item layout, reusing recycled
 * rows through a holder. A null result gives zero rows.
 */
package com.android.dazhihui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.vo.StrategyItem;
import com.android.dazhihui.vo.StrategyResultVo;

import java.util.ArrayList;
import java.util.Vector;

final class StrategyResultAdapter extends BaseAdapter {

    final StrategyAnalysisScreen screen;

    private StrategyResultVo result;

    private Vector<String> codes;

    private ArrayList<StrategyItem> datas;

    public StrategyResultAdapter(StrategyAnalysisScreen screen, StrategyResultVo result) {
        this.screen = screen;
        this.result = result;

        // With a null result, codes and datas stay null; getCount then reports 0 rows and getItem
        // returns null.
        if (this.result != null) {
            this.codes = this.result.getCodes();
            this.datas = this.result.getDatas();
        }
    }

    @Override
    public final int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    @Override
    public final Object getItem(int index) {
        // Only null data is handled here; an index past the end throws from ArrayList.get.
        if (this.datas == null)
            return null;
        else
            return this.datas.get(index);
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        StrategyResultViewHolder holder;
        // A new row is inflated once and its text view cached in the tagged holder; a recycled row
        // reads the holder back.
        if (convertView == null) {
            holder = new StrategyResultViewHolder(this);
            convertView = LayoutInflater.from(this.screen).inflate(R.layout
                    .task_bar_two_line_item, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.task_bar_two_line_item_text);
            convertView.setTag(holder);
        } else {
            holder = (StrategyResultViewHolder) convertView.getTag();
        }
        // datas is non-null here because rows are requested only below getCount, which is 0 when
        // datas is null.
        holder.nameView.setText(this.datas.get(position).getSname());

        return convertView;
    }

}
