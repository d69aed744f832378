/*
 * Receives loaded bitmaps and puts each into the image view in the owner's list whose tag equals
 * the URL. If no view carries that tag, nothing happens, and a null bitmap shows a "file not
 * found" image.
 */
package com.android.dazhihui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melnero.ydzq.R;
import com.android.dazhihui.util.BitmapCallback;

final class TagImageSetter implements BitmapCallback {
    final PanZhongImageAdapter holder;

    TagImageSetter(PanZhongImageAdapter panZhongImageAdapter) {
        this.holder = panZhongImageAdapter;
    }

    @Override
    public final void onImageLoaded(Bitmap bitmap, String url) {
        ImageView ivIcon = (ImageView) this.holder.listView.findViewWithTag(url);
        if (ivIcon == null) {
            return;
        }
        if (bitmap == null || ivIcon == null) {
            ivIcon.setImageResource(R.drawable.filenotfound);
        } else {
            ivIcon.setImageDrawable(PanZhongImageAdapter.toDrawable(bitmap));
        }
    }
}
