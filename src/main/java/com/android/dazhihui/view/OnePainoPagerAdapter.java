package com.android.dazhihui.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.widget.OnePaino_Up;

import java.util.ArrayList;
import java.util.List;

/**
 * Each page is a view from the list that was passed in. The same instances are added to and
 * removed from the container.
 */
final class OnePainoPagerAdapter extends PagerAdapter {
    final DeepResearch research;
    List<OnePaino_Up> views;

    public OnePainoPagerAdapter(DeepResearch deepResearch, List views) {
        this.research = deepResearch;
        this.views = views;
        // A null list becomes an empty one, so the pager shows zero pages.
        if (this.views == null) {
            this.views = new ArrayList();
        }
    }

    // Number of pages
    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.views.size();
    }

    // Adds the page view for the position to the container
    @Override // android.support.v4.view.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        container.getLayoutParams();
        OnePaino_Up view = this.views.get(position);
        // A view that still has a parent cannot be added again. Removal in destroyItem must
        // run before the same page is added once more.
        container.addView(view);
        return view;
    }

    // Whether the page view belongs to the object
    @Override // android.support.v4.view.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        // The object returned for a page is the view itself, so identity is enough here.
        return view == object;
    }

    // Item position: -2 for every page
    @Override // android.support.v4.view.PagerAdapter
    public final int getItemPosition(Object object) {
        return -2;
    }

    // Removes the page view at the position from the container
    @Override // android.support.v4.view.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.views.get(position));
    }
}
