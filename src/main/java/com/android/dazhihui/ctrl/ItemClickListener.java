/*
 * Handles a tap in a SubMenuCtrl's list: it stores the tapped position and label in the owner,
 * refreshes the owner's adapter so the list redraws, then hands the position to doSelect.
 */
package com.android.dazhihui.ctrl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SubMenuCtrl owner;

    private ItemClickListener(SubMenuCtrl owner) {
        super();
        this.owner = owner;
    }

    /**
     * The marker byte is ignored; this only reaches the private constructor.
     */
    ItemClickListener(SubMenuCtrl owner, byte marker) {
        this(owner);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent,
                                  View view, int position, long id) {
        this.owner.subIndex = position;

        if (view != null) {
            // Every item view of this list must be a TextView, or the cast throws.
            TextView textView = (TextView) view;
            this.owner.subText = textView.getText().toString();
            this.owner.adapter.notifyDataSetChanged();
        }

        // Runs even when view is null, after subIndex (and subText when a view was given) are set,
        // so doSelect sees them.
        this.owner.doSelect(position);
    }
}
