/*
 * Binds rows of string cells, keyed by column index, to a table whose first two columns are fixed
 * and whose remaining columns sit in a horizontally scrolled strip. On a new row, getView builds
 * one TextView per scrolling column and tags it with its index. On a recycled row it finds those
 * views by tag and rebinds them, so every row must use the same column count. onIndexChanged
 * stores a horizontal offset, and each row bound afterwards is scrolled to it, which keeps the
 * rows aligned.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.widget.OnIndexChangedListener;

import java.util.HashMap;
import java.util.List;

public final class ScrollTableAdapter extends BaseAdapter implements OnIndexChangedListener {
    private int columnCount;
    private Context context;
    private LayoutInflater inflater;
    private int layoutResId;
    private Resources resources;
    /**
     * Each map goes from column index to display text: 0 and 1 feed the fixed head and code cells,
     * 2 up to columnCount minus 1 feed the scrolling cells, and a missing key shows --.
     */
    private List<HashMap<Integer, String>> rows;
    private static int highlightColor = Color.parseColor("#ff9c00");
    /**
     * Starts at 100 and is converted to pixels by display density in the constructor; for example,
     * 100 becomes 200 px at density 2.
     */
    private int columnWidth = 100;
    private int scrollOffset = 0;
    private boolean enabled = false;
    private WindowManager windowManager;
    private Display display;
    private DisplayMetrics metrics;

    public ScrollTableAdapter(Context context, int columns, List<HashMap<Integer, String>> list) {
        this.context = context;
        this.layoutResId = 2130903313;
        this.columnCount = columns;
        this.rows = list;
        this.inflater = LayoutInflater.from(context);
        this.resources = context.getResources();
        // The window service supplies the display metrics whose density scales the column width.
        this.windowManager = (WindowManager) context.getSystemService("window");
        this.display = this.windowManager.getDefaultDisplay();
        this.metrics = new DisplayMetrics();
        this.display.getMetrics(this.metrics);
        this.columnWidth = (int) (this.columnWidth * this.metrics.density);
    }

    // Red for a positive value, green for a negative one, white for zero or non-numeric text.
    private static int colorForChange(String value) {
        int color = -1;
        try {
            // Non-numeric text such as -- throws NumberFormatException and stays white. NaN
            // compares false both ways, so it also stays white. For example, 1.5 gives red and
            // -0.2 gives green.
            double d = Double.parseDouble(value);
            if (d > 0.0d) {
                color = -65536;
            } else if (d < 0.0d) {
                color = -16711936;
            }
        } catch (NumberFormatException e) {
        }
        return color;
    }

    @Override // com.android.dazhihui.widget.OnIndexChangedListener
    public final void onIndexChanged(int scrollX) {
        // The offset is only stored here: rows already on screen are not scrolled, and each row
        // takes the offset the next time getView binds it.
        this.scrollOffset = scrollX;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.rows.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.rows.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView != null) {
            layout = (LinearLayout) convertView.findViewById(R.id.scrollLayout);
            // For a recycled row, the cells built for it are found by their index tag, and their
            // text and color are overwritten.
            for (int i = 2; i < this.columnCount; i++) {
                TextView itemText = (TextView) layout.findViewWithTag(Integer.valueOf(i));
                if (this.rows.get(position).get(Integer.valueOf(i)) != null) {
                    String num = this.rows.get(position).get(Integer.valueOf(i));
                    itemText.setText(num);
                    // Columns 3 and 5 are colored by sign through colorForChange, and columns 2, 4
                    // and 6 are white; higher columns get no color here.
                    switch (i) {
                        case 2:
                            itemText.setTextColor(-1);
                            break;
                        case 3:
                            itemText.setTextColor(colorForChange(num));
                            break;
                        case 4:
                            itemText.setTextColor(-1);
                            break;
                        case 5:
                            itemText.setTextColor(colorForChange(num));
                            break;
                        case 6:
                            itemText.setTextColor(-1);
                            break;
                        default:
                            break;
                    }
                } else {
                    itemText.setText("--");
                    itemText.setTextColor(-1);
                }
            }
        } else {
            // A new row is inflated against the parent without being attached, so its layout
            // params come from the parent.
            convertView = this.inflater.inflate(this.layoutResId, parent, false);
            layout = (LinearLayout) convertView.findViewById(R.id.scrollLayout);
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            // The strip width is every column's width plus 20 px; for example, 7 columns of 200 px
            // give 1420 px.
            params.width = (this.columnWidth * this.columnCount) + 20;
            layout.setLayoutParams(params);
            for (int i2 = 2; i2 < this.columnCount; i2++) {
                // Each scrolling column gets one bold, single-line, horizontally centered cell
                // sized at 18 dp. It is tagged with its index so a recycled row can find it.
                TextView itemText2 = new TextView(this.context);
                itemText2.setWidth(this.columnWidth);
                itemText2.setTag(Integer.valueOf(i2));
                itemText2.setGravity(1);
                itemText2.setSingleLine(true);
                itemText2.setTypeface(Typeface.DEFAULT_BOLD);
                itemText2.setTextSize(1, 18.0f);
                if (this.rows.get(position).get(Integer.valueOf(i2)) != null) {
                    String num2 = this.rows.get(position).get(Integer.valueOf(i2));
                    itemText2.setText(num2);
                    switch (i2) {
                        case 2:
                            itemText2.setTextColor(-1);
                            break;
                        case 3:
                            itemText2.setTextColor(colorForChange(num2));
                            break;
                        case 4:
                            itemText2.setTextColor(-1);
                            break;
                        case 5:
                            itemText2.setTextColor(colorForChange(num2));
                            break;
                        case 6:
                            itemText2.setTextColor(-1);
                            break;
                        default:
                            break;
                    }
                } else {
                    itemText2.setText("--");
                    itemText2.setTextColor(-1);
                }
                layout.addView(itemText2);
            }
        }
        TextView itemText3 = (TextView) convertView.findViewById(R.id.headTextView);
        TextView itemText4 = (TextView) convertView.findViewById(R.id.codeTxt);
        // The fixed cells are rebound on every call; a null row map or a missing key shows --.
        if (this.rows.get(position) == null || this.rows.get(position).get(0) == null) {
            itemText3.setText("--");
        } else {
            itemText3.setText(this.rows.get(position).get(Integer.valueOf(0)));
        }
        if (this.rows.get(position) == null || this.rows.get(position).get(1) == null) {
            itemText4.setText("--");
        } else {
            itemText4.setText(this.rows.get(position).get(Integer.valueOf(1)));
        }
        // Aligns this row's strip with the last offset reported through onIndexChanged.
        convertView.findViewById(R.id.scrollLayout).scrollTo(this.scrollOffset, 0);
        return convertView;
    }
}
