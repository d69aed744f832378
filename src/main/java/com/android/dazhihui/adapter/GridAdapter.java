/*
 * Presents a fixed list of labelled, checkable grid items and can narrow them to a chosen subset.
 * The constructor trims the source arrays and keeps copies of the trimmed data. filterItems
 * rebuilds the live arrays from those copies, or points back at them, and getView and getChecked
 * read whichever arrays are live.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.AppGlobals;
import com.melnero.ydzq.R;

public final class GridAdapter extends BaseGridAdapter {
    private Context context;
    private int[] ids;
    private LayoutInflater inflater;
    private int[] originalIds;
    private String[] originalStrings;
    private String[] strings;
    private int type;
    private boolean[] vis;
    private boolean[] visOld;
    private String str;

    /**
     * Each of idarray, strsource and visIn needs at least two entries, or the new array size is
     * negative and construction throws; for example {a,b,c,d} yields {b,c}.
     */
    public GridAdapter(Context context, int[] idarray, int Type, String[] strsource, boolean[] visIn, String str) {
        this.context = context;
        // The first and last entries of each source array are skipped
        this.ids = new int[(idarray.length - 2)];
        for (int i = 1; i < idarray.length - 1; i++) {
            this.ids[i - 1] = idarray[i];
        }
        this.type = Type;
        this.strings = new String[(strsource.length - 2)];
        for (int i2 = 1; i2 < strsource.length - 1; i2++) {
            this.strings[i2 - 1] = strsource[i2];
        }
        this.vis = new boolean[(visIn.length - 2)];
        for (int i3 = 1; i3 < visIn.length - 1; i3++) {
            this.vis[i3 - 1] = visIn[i3];
        }
        // If visIn supplied fewer flags than there are ids, the missing flags are padded with
        // false so every id has a flag.
        if (this.vis.length < this.ids.length) {
            boolean[] vistemp = new boolean[this.ids.length];
            for (int i4 = 0; i4 < this.ids.length; i4++) {
                if (i4 >= this.vis.length) {
                    vistemp[i4] = false;
                } else {
                    vistemp[i4] = this.vis[i4];
                }
            }
            this.vis = vistemp;
        }
        // The original arrays keep the full trimmed data so filterItems can select from them and
        // restore them after a filter has replaced the live arrays.
        this.originalIds = new int[this.ids.length];
        for (int i5 = 0; i5 < this.ids.length; i5++) {
            this.originalIds[i5] = this.ids[i5];
        }
        this.originalStrings = new String[this.strings.length];
        for (int i6 = 0; i6 < this.strings.length; i6++) {
            this.originalStrings[i6] = this.strings[i6];
        }
        this.visOld = new boolean[this.vis.length];
        for (int i7 = 0; i7 < this.vis.length; i7++) {
            this.visOld[i7] = this.vis[i7];
        }
        this.str = str;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Turns a pixel count into a text size by subtracting half a pixel and dividing by screen
     * density; for example 30 px at density 2 gives 14.75.
     */
    private float px2dp(int px) {
        return (((float) px) - 0.5f) / this.context.getResources().getDisplayMetrics().density;
    }

    @Override
    public final int getCount() {
        return this.strings.length;
    }

    @Override
    public final View getView(int row) {
        // Each call inflates a new view, so no view is reused between rows.
        View myView = this.inflater.inflate((int) R.layout.gridview_item_bg, null);
        ImageView img = (ImageView) myView.findViewById(R.id.item_imageView);
        // The row indexes the flag array as well, so row must be below the length of both arrays;
        // 0 is VISIBLE and 4 is INVISIBLE, which hides the check mark but keeps its space in the
        // layout.
        if (this.vis[row]) {
            img.setVisibility(0);
        } else {
            img.setVisibility(4);
        }
        TextView text = (TextView) myView.findViewById(R.id.complexselcategory);
        text.setTextSize(px2dp(AppGlobals.textWidthLimit));
        text.setText(this.strings[row]);
        return myView;
    }

    /**
     * A null array points the live arrays back at the saved arrays without any copy and sends no
     * notice. Otherwise the first length bytes must each lie from 1 to the original count. For
     * example {3,1} with length 2 shows the original third item and then the first.
     */
    public final void filterItems(byte[] visibility, int length) {
        if (visibility == null) {
            this.ids = this.originalIds;
            this.strings = this.originalStrings;
            this.vis = this.visOld;
        } else {
            // visibility holds 1-based indexes into the original items
            int[] tempids = new int[length];
            String[] tempstr = new String[length];
            boolean[] tempvis = new boolean[length];
            for (int i = 0; i < length; i++) {
                tempids[i] = this.originalIds[visibility[i] - 1];
                tempstr[i] = this.originalStrings[visibility[i] - 1];
                tempvis[i] = this.visOld[visibility[i] - 1];
            }
            // With length 0 the current items stay as they are, but the change notice below still
            // goes out.
            if (tempids.length > 0 && tempstr.length > 0 && tempvis.length > 0) {
                this.ids = tempids;
                this.strings = tempstr;
                this.vis = tempvis;
            }
            notifyChanged();
        }
    }

    @Override
    public final boolean[] getChecked() {
        return this.vis;
    }

    @Override
    public final int[] getIds() {
        return this.ids;
    }

    @Override
    public final int getType() {
        return this.type;
    }

    @Override
    public final View createHeaderView() {
        TextView text = new TextView(this.context);
        text.setText(this.str);
        text.setTextSize(px2dp(AppGlobals.textWidthLimit));
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextColor(this.context.getResources().getColor(R.color.white));
        // -1 is MATCH_PARENT for both sides, and gravity 17 centres the bold white title.
        text.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        text.setGravity(17);
        return text;
    }
}
