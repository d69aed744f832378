/*
 * Callback pair telling an observer an ItemSource gained or lost an item.
 */
package com.android.dazhihui.cloud.listener;

public interface ItemObserver {
    void onItemAdded(ItemSource itemSrc);

    void onItemRemoved(ItemSource itemSrc);
}
