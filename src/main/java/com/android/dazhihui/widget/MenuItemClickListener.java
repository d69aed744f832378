/*
 * Turns clicks on a fixed table of view ids into a selection index stored on one MenuItemView. The
 * constructor binds the listener to that view, and onClick does all the work. It looks up the
 * clicked id and compares the index tied to that id with the view's current selectedIndex. On a
 * change it writes the new index, calls refreshItems, and then passes layoutType and the index to
 * the view's listener. selectedIndex is the only state and it lives on the MenuItemView, shared by
 * every id group, so any other code that writes it also decides whether a later click here counts
 * as a change.
 */
package com.android.dazhihui.widget;

import android.view.View;

/**
 * Maps clicks on a fixed set of view ids to a selected index on the MenuItemView and reports
 * changes to its listener.
 */
final class MenuItemClickListener implements View.OnClickListener {
    /**
     * The view that every mapped click reads and writes. Its selectedIndex, layoutType and
     * listener fields are used directly, and refreshItems is its only method called here. The
     * default branch never touches it.
     */
    final MenuItemView menuItem;

    /**
     * One listener is tied to one view for its whole life, since the field is final. If null were
     * passed, construction would still succeed, but the first click on a mapped id would throw a
     * NullPointerException, while clicks on unmapped ids would return quietly.
     */
    MenuItemClickListener(MenuItemView menuItem) {
        this.menuItem = menuItem;
    }

    /**
     * The clicked view's id is the only input. The view itself is not otherwise used.
     */
    @Override
    public final void onClick(View view) {
        // Each id maps to a fixed index, and the id groups reuse indices 0 to 4, so an index alone
        // does not tell which id was clicked. Every case stores the index, refreshes and then
        // notifies, so the listener sees refreshed items.
        switch (view.getId()) {
            // First group of four ids, covering indices 0 to 3.
            case 2131493590:
                // A click on the already selected index returns without a refresh or a listener
                // call.
                if (this.menuItem.selectedIndex != 0) {
                    // The index is written before refreshItems, so the refresh already works from
                    // 0. Trace: selectedIndex is 3 from the first group's last id; a click here
                    // stores 0, refreshes once and reports (layoutType, 0).
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    // With no listener the index still changes and the items still refresh.
                    if (this.menuItem.listener != null) {
                        // The second argument is read back from the field after refreshItems
                        // returns, not taken from the constant, so if refreshItems changed
                        // selectedIndex the listener would receive that value instead of 0.
                        // layoutType is passed as stored; nothing in this class writes it.
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    // Without a listener the click ends here, after the index and the items have
                    // already changed; nothing later tells a listener that is set afterwards about
                    // this change.
                    return;
                }
                return;
            // Index 1 of the first group.
            case 2131493591:
                // The guard tests only the shared index, not which id last set it. Example: a
                // click on 2131493595 stores 1; a later click here finds 1 already stored and
                // returns with no refresh and no callback, although it belongs to another group.
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        // If onIndexChanged throws, the exception leaves onClick with
                        // selectedIndex already 1 and the items already refreshed; neither step is
                        // undone.
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of the first group.
            case 2131493592:
                // From 0, a click here stores 2, refreshes and reports (layoutType, 2); a second
                // click on the same id then stops at this guard.
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 3, the last of the first group.
            case 2131493593:
                if (this.menuItem.selectedIndex != 3) {
                    // Index 3 is written only by this id, 2131493622, 2131493631 and 2131493646.
                    // Every other mapped id writes a value from 0 to 2, or 4 in the single case of
                    // 2131493647.
                    this.menuItem.selectedIndex = 3;
                    // If refreshItems throws here, selectedIndex already holds 3 but the listener
                    // is never called, because the callback comes after the refresh.
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Start of a two-id group, indices 0 and 1.
            case 2131493594:
                // Although this id directly follows the first group's ids, it restarts at 0. With
                // index 3 held from 2131493593, a click here passes the guard, since 3 is not 0,
                // and resets the view to 0.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that two-id group.
            case 2131493595:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        // From this call the listener gets only layoutType and 1. The clicked view
                        // and its id are not passed on, so this pair's index 1 arrives the same
                        // way as any other group's index 1.
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Start of a three-id group, indices 0 to 2.
            case 2131493596:
                // Equality with 0 is the only test, so any other stored value passes, including
                // values this class never writes, such as -1 or 5; the branch then replaces that
                // value with 0.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    // The refresh runs after 0 is written, and the previous index is not kept
                    // anywhere, so code that needs the old selection must read it before the click
                    // reaches this point.
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of the three-id group.
            case 2131493597:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2, which ends the three-id group.
            case 2131493598:
                // With selectedIndex 1: 1 differs from 2, so 2 is stored, refreshItems runs, the
                // listener receives (layoutType, 2) and the method returns.
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Start of another pair, index 0.
            case 2131493599:
                // Each branch leaves through return rather than break, so no case falls through
                // into the next id's handling. A new case added to the switch needs its own return
                // to keep that.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that pair.
            case 2131493600:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    // refreshItems runs at most once per click and only on this changing path;
                    // repeated clicks on the id already selected cost no refresh.
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Start of a three-id group, index 0.
            case 2131493601:
                // The three ids in a row here set 0, 1 and 2. Clicking them in order while index 2
                // is held gives callbacks for 0, 1 and 2, with three refreshes in all.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of this three-id group.
            case 2131493602:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2, closing this group.
            case 2131493603:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        // After this call onClick returns without reading selectedIndex again, so
                        // a listener that changes the index inside onIndexChanged leaves its own
                        // value in place.
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Another three-id group starts here at index 0.
            case 2131493604:
                // This group uses the same indices 0 to 2 as the one before it. Example: with 0
                // stored by 2131493601, a click here finds 0 already held and produces no
                // callback.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that group.
            case 2131493605:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of that group.
            case 2131493606:
                // Only a stored 2 makes this guard fail; from 0 or 1 the click stores 2.
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Pair starting at index 0.
            case 2131493607:
                // From here to 2131493614 the ids come in four consecutive pairs, each writing 0
                // and then 1, so within this run only those two values are ever stored.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Second id of the pair, index 1.
            case 2131493608:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Another pair, index 0.
            case 2131493609:
                // Clicking 2131493609 and then 2131493610 while index 0 is held: the first click
                // stops at this guard, the second stores 1 and notifies once.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Its second id, index 1.
            case 2131493610:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Another pair, index 0.
            case 2131493611:
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Its second id, index 1.
            case 2131493612:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Last consecutive pair, index 0.
            case 2131493613:
                if (this.menuItem.selectedIndex != 0) {
                    // After this pair the next mapped id is 2131493616; 2131493615 has no case and
                    // returns through default.
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that pair.
            case 2131493614:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // A group of four ids spaced two apart, index 0. The ids in between fall to the
            // default and do nothing.
            case 2131493616:
                // Besides the ids between these spaced entries, 2131493623 and 2131493624 after
                // the group's last id have no case either, so the next mapped id is 2131493625.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of the spaced group.
            case 2131493618:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of the spaced group.
            case 2131493620:
                // With index 3 stored, a click here steps back to 2: the guard passes, 2 is
                // stored, and the listener sees (layoutType, 2).
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 3, the last of the spaced group.
            case 2131493622:
                if (this.menuItem.selectedIndex != 3) {
                    this.menuItem.selectedIndex = 3;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Three-id group after a gap, index 0.
            case 2131493625:
                // This group restarts at 0 right after the spaced group's index 3; with 3 stored,
                // a click here stores 0 and notifies.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that group.
            case 2131493626:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of that group.
            case 2131493627:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Four-id group starting at index 0.
            case 2131493628:
                // Together with the first group and the spaced group, this is one of three four-id
                // runs that write indices 0 through 3 in order.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of the four-id group.
            case 2131493629:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of the four-id group.
            case 2131493630:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 3, closing the four-id group.
            case 2131493631:
                // From 0, clicking 2131493629, 2131493630 and this id in turn gives three
                // refreshes and callbacks with 1, 2 and 3.
                if (this.menuItem.selectedIndex != 3) {
                    this.menuItem.selectedIndex = 3;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Pair starting at index 0.
            case 2131493632:
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that pair.
            case 2131493633:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Single id with index 0. No other id shares its group.
            case 2131493634:
                // As the only id in its group, this one can move the index only to 0. Once 0 is
                // stored, clicks on it do nothing until another id stores a different value.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // New pair, index 0.
            case 2131493635:
                // The pair that follows starts again at 0, so with the 0 left by 2131493634 a
                // click here fails the guard and does nothing.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that pair.
            case 2131493636:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Three-id group, index 0.
            case 2131493637:
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that group.
            case 2131493638:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of that group.
            case 2131493639:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Another three-id group, index 0.
            case 2131493640:
                // Two three-id groups follow each other here, each writing 0 to 2. For this guard,
                // matching positions in the two groups behave the same, since only the stored
                // index is compared.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of that group.
            case 2131493641:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of that group.
            case 2131493642:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Five-id group, the only one that reaches index 4. This is index 0.
            case 2131493643:
                // With index 4 stored, any id writing 0 to 3 passes its guard; only this group's
                // last id can store 4 in the first place.
                if (this.menuItem.selectedIndex != 0) {
                    this.menuItem.selectedIndex = 0;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 1 of the five-id group.
            case 2131493644:
                if (this.menuItem.selectedIndex != 1) {
                    this.menuItem.selectedIndex = 1;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 2 of the five-id group.
            case 2131493645:
                if (this.menuItem.selectedIndex != 2) {
                    this.menuItem.selectedIndex = 2;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 3 of the five-id group.
            case 2131493646:
                if (this.menuItem.selectedIndex != 3) {
                    this.menuItem.selectedIndex = 3;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Index 4, the highest index this listener ever sets.
            case 2131493647:
                // Starting from 0, clicking this group's four later ids in order gives callbacks
                // with 1, 2, 3 and 4. Clicking this id twice gives one callback, since the second
                // click finds 4 stored.
                if (this.menuItem.selectedIndex != 4) {
                    this.menuItem.selectedIndex = 4;
                    this.menuItem.refreshItems();
                    if (this.menuItem.listener != null) {
                        this.menuItem.listener.onIndexChanged(this.menuItem.layoutType, this.menuItem.selectedIndex);
                        return;
                    }
                    return;
                }
                return;
            // Any other id, including the skipped ids inside the ranges above, changes nothing.
            default:
                // A view without an id reports View.NO_ID, which is -1, and ends here too. This
                // branch reads nothing from menuItem, so neither the index nor the listener is
                // consulted.
                return;
        }
    }
}
