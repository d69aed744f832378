/*
 * Adapter showing NewsXgfxDetailScreen's rows as label/value pairs: each row is a String array
 * whose first element is a key turned into a label by IpoField.labelForKey and whose second
 * element is shown as the value.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.IpoField;
import com.melnero.ydzq.R;

final class NewsXgfxAdapter2 extends BaseAdapter {
    final NewsXgfxDetailScreen screen;

    NewsXgfxAdapter2(NewsXgfxDetailScreen newsXgfxDetailScreen) {
        this.screen = newsXgfxDetailScreen;
    }

    @Override
    public final int getCount() {
        // A null rows list means an empty list.
        return this.screen.rows == null ? 0 : this.screen.rows.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items and ids are not provided here; rows are read straight from screen.rows in getView.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        NewsXgfxViewHolder2 holder;
        if (convertView == null) {
            // The holder is made only when a row is inflated and is kept in the tag for recycling.
            holder = new NewsXgfxViewHolder2(this);
            convertView = this.screen.getLayoutInflater().inflate(R.layout.newsxgfxdetailitem, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.valueView = (TextView) convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (NewsXgfxViewHolder2) convertView.getTag();
        }
        String[] rowArr = (String[]) this.screen.rows.get(position);
        if (rowArr == null || rowArr.length < 2) {
            return null;
        }
        // For a row {key, "12.5"} the title shows the label for key and the value shows "12.5"
        // unchanged.
        holder.titleView.setText(IpoField.labelForKey(rowArr[0]));
        holder.valueView.setText(rowArr[1]);
        return convertView;
    }
}
