/*
 * Binds StockItemInfo entries to rows that have a fixed name and code cell followed by a strip of
 * data columns that scrolls horizontally. The constructor and setItems copy the given entries into
 * the adapter's own list. setColumnWidths and setColumnMap change how columns are laid out and
 * request a rebind. getView rebuilds the data columns from scratch on every bind, showing either
 * all of an entry's columns in order or only those the column map chooses. It then scrolls the
 * strip to the offset last passed to onIndexChanged.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;
import com.android.dazhihui.vo.StockItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class StockListAdapter extends BaseAdapter implements OnIndexChangedListener {
    private Context context;
    private int columnWidth;
    private int[] columnWidths;
    private LayoutInflater inflater;
    private List<StockItemInfo> items;
    private int rowHeight;
    private int scrollOffset;
    /**
     * 1-based column numbers in display order; read only when visibleCount is not -1.
     */
    byte[] columnMap = null;
    /**
     * -1 shows every column of each entry; any other value is how many columnMap entries to show.
     */
    int visibleCount = -1;

    public StockListAdapter(Context context, int[] colWidths, int columnWidth2, List<StockItemInfo> itemInfos) {
        this.context = context;
        this.columnWidth = columnWidth2;
        this.inflater = LayoutInflater.from(context);
        // Elements are copied into a new list, so later changes to the caller's list do not reach
        // the adapter; null or empty input leaves it empty.
        this.items = new ArrayList<>();
        if (itemInfos != null && itemInfos.size() > 0) {
            for (int i = 0; i < itemInfos.size(); i++) {
                this.items.add(itemInfos.get(i));
            }
        }
        this.columnWidths = colWidths;
        // Row height is AppGlobals.barCount plus 16 px, fixed at construction.
        this.rowHeight = AppGlobals.barCount + 16;
    }

    private float toDpSize(int value) {
        // Turns a pixel value into the float that setTextSize reads as scaled pixels; for example,
        // 30 px at density 2 gives 14.75.
        return (value - 0.5f) / this.context.getResources().getDisplayMetrics().density;
    }

    @Override // com.android.dazhihui.adapter.ScrollOffsetListener
    public final void onIndexChanged(int scrollX) {
        // The offset is stored for the next bind only; rows already shown are not scrolled here.
        this.scrollOffset = scrollX;
    }

    public final void setItems(List<StockItemInfo> itemInfos) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The list is cleared and refilled in place rather than replaced; null or empty input
        // leaves no rows.
        this.items.clear();
        if (itemInfos != null && itemInfos.size() > 0) {
            for (int i = 0; i < itemInfos.size(); i++) {
                this.items.add(itemInfos.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Passing -1 as the second argument returns to showing every column; any other value must not
     * exceed the length of colMap.
     */
    public final void setColumnMap(byte[] colMap, int visibleColId) {
        this.columnMap = colMap;
        this.visibleCount = visibleColId;
        notifyDataSetChanged();
    }

    public final void setColumnWidths(int[] colWidths) {
        this.columnWidths = colWidths;
        notifyDataSetChanged();
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.layout_header_cell, (ViewGroup) null);
        }
        // The fixed cell is resized on every bind to columnWidth by rowHeight.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(this.columnWidth, this.rowHeight);
        ((LinearLayout) convertView.findViewById(R.id.cellLayout)).setLayoutParams(params);
        StockItemInfo item = this.items.get(position);
        TextView name2 = (TextView) convertView.findViewById(R.id.text_name2);
        name2.setTextColor(-3618616);
        name2.setText(item.getName());
        // Gravity 83 places this text bottom-left; the code view below uses 51, which is top-left.
        name2.setGravity(83);
        name2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        name2.setTextSize(toDpSize(AppGlobals.textWidthLimit));
        name2.setSingleLine(true);
        TextView name = (TextView) convertView.findViewById(R.id.text_name);
        name.setTextColor(-3618616);
        name.setText(item.getRealCode());
        name.setGravity(51);
        name.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        name.setSingleLine(true);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextSize(toDpSize(AppGlobals.nameFontSize));
        ImageView imageStar = (ImageView) convertView.findViewById(R.id.cellStarIcon);
        ImageView imageRong = (ImageView) convertView.findViewById(R.id.cellRongIcon);
        // Star and Rong icons are shown or hidden on every bind, so recycled rows drop the
        // previous entry's marks.
        if (item.getStarMark()) {
            imageStar.setVisibility(0);
        } else {
            imageStar.setVisibility(8);
        }
        if (item.getRongMark()) {
            imageRong.setVisibility(0);
        } else {
            imageRong.setVisibility(8);
        }
        LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layoutColumn);
        // All old column views are removed first, because each bind adds new TextViews.
        layout.removeAllViews();
        if (this.visibleCount == -1) {
            // Shows every column of the entry in order, so columnWidths, and colors when it is
            // non-empty, must have at least getLength entries; without colors the text is white.
            for (int i = 0; i < item.getLength(); i++) {
                TextView textView = new TextView(this.context);
                textView.setText(item.getData(i));
                if (item.getColors() == null || item.getColors().length <= 0) {
                    textView.setTextColor(-1);
                } else {
                    textView.setTextColor(item.getColors()[i]);
                }
                textView.setGravity(17);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(this.columnWidths[i], this.rowHeight);
                textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView.setLayoutParams(params2);
                textView.setSingleLine(true);
                textView.setTextSize(toDpSize(AppGlobals.textWidthLimit));
                layout.addView(textView);
            }
        } else {
            // Column map entries are 1-based column indices.
            for (int i2 = 0; i2 < this.visibleCount; i2++) {
                TextView textView2 = new TextView(this.context);
                // For example, a map of 3, 1 with visibleCount 2 shows data 2 and then data 0,
                // sized by columnWidths[2] and columnWidths[0]; colors are indexed the same way.
                textView2.setText(item.getData(this.columnMap[i2] - 1));
                if (item.getColors() == null || item.getColors().length <= 0) {
                    textView2.setTextColor(-1);
                } else {
                    textView2.setTextColor(item.getColors()[this.columnMap[i2] - 1]);
                }
                textView2.setGravity(17);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(this.columnWidths[this.columnMap[i2] - 1], this.rowHeight);
                textView2.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                textView2.setLayoutParams(params3);
                textView2.setSingleLine(true);
                textView2.setTextSize(toDpSize(AppGlobals.textWidthLimit));
                layout.addView(textView2);
            }
        }
        // Keeps the rebuilt strip aligned with the offset last given to onIndexChanged.
        layout.scrollTo(this.scrollOffset, 0);
        return convertView;
    }
}
