/*
 * Binds PanZhongVo entries to list rows that show an image, a title, a content line and a time.
 * For each row, getView reuses or inflates the row and its ItemViewHolder. It then asks an
 * ImageLoader for the entry's image url, passing an on-disk cache directory and a TagImageSetter,
 * and shows a default icon when no bitmap comes back. The storage state, read once in the
 * constructor, decides whether that cache sits on external storage or in the app's data directory.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnero.ydzq.R;
import com.android.dazhihui.util.ImageLoader;
import com.android.dazhihui.vo.PanZhongVo;

import java.io.File;
import java.util.List;

public final class PanZhongImageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<PanZhongVo> items;
    ListView listView;
    /**
     * Read once at construction, so mounting or unmounting storage later does not change which
     * cache directory is used.
     */
    private String storageState;
    private String cacheDirName = ".vendor_carrier_cache";

    public PanZhongImageAdapter(Context context, List<PanZhongVo> items, ListView listView) {
        this.context = context;
        this.items = items;
        this.listView = listView;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader();
        this.storageState = Environment.getExternalStorageState();
    }

    static BitmapDrawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        // A null or empty list gives a count of 0 instead of failing.
        if (this.items == null || this.items.size() <= 0) {
            return 0;
        }
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        Bitmap bitmap;
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder(this, (byte) 0);
            convertView = this.inflater.inflate(R.layout.pan_zhong_items, (ViewGroup) null);
            holder.icon = (ImageView) convertView.findViewById(R.id.cmcc_panzhongitems_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.cmcc_panzhongitems_title);
            holder.priceView = (TextView) convertView.findViewById(R.id.cmcc_panzhongitems_content);
            holder.detailView = (TextView) convertView.findViewById(R.id.cmcc_panzhongitems_time);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        String imageUrl = this.items.get(position).getmImg();
        // The tag is set on every bind, to null when the entry has no url, so a recycled icon
        // never keeps the url of the row it showed before.
        holder.icon.setTag(imageUrl);
        if (imageUrl != null) {
            // Cache on external storage when mounted, otherwise in the app's private data directory.
            String cacheDir = this.storageState.equals("mounted") ? String.valueOf(Environment.getExternalStorageDirectory().getPath()) + File.separator + this.cacheDirName + File.separator + "Carrier" + File.separator : "/data/data/" + this.context.getPackageName() + File.separator + this.cacheDirName + File.separator + "Carrier" + File.separator;
            // For example, with external storage mounted the path is the storage root followed by
            // /.vendor_carrier_cache/Carrier/. The directory tree is created the first time it is
            // missing.
            File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            TagImageSetter imageSetter2 = new TagImageSetter(this);
            bitmap = this.imageLoader.load(imageUrl, cacheDir, imageSetter2);
            // A null bitmap from the loader shows the default icon, the same icon used for entries
            // that have no url.
            if (bitmap != null) {
                holder.icon.setImageBitmap(bitmap);
            } else {
                holder.icon.setImageResource(R.drawable.default_icon);
            }
        } else {
            holder.icon.setImageResource(R.drawable.default_icon);
        }
        holder.nameView.setText(this.items.get(position).getmTitle());
        holder.priceView.setText(this.items.get(position).getmContent());
        holder.detailView.setText(this.items.get(position).getmTime());
        return convertView;
    }
}
