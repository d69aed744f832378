/*
 * Builds a row of selectable menu items whose arrangement is chosen by an integer layout type from
 * 0 to 17. The type comes from the DZHLayout styleable or is set later through setLayoutType.
 * buildLayout inflates a fixed outer layout and then the type's own layout into it. It collects
 * that type's TextViews into the matching itemTexts array and gives every one of them a single
 * shared MenuItemClickListener. refreshItems then paints the item at selectedIndex as selected and
 * the others as unselected. setSelectedIndex, setSelectedDrawable and setLayoutType each change
 * state and repaint, so buildLayout must have run for the current type before refreshItems reads
 * that type's array.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.melnero.ydzq.R;

/**
 * Adds the inflated group as a child of this LinearLayout and removes all children before any
 * rebuild, so only the views of the current layout type are on screen.
 */
public class MenuItemView extends LinearLayout {
    /**
     * Set only for layout type 1, together with toggleLayout; both are wired to the same click
     * listener as the items.
     */
    private ImageButton toggleButton;
    private LinearLayout toggleLayout;
    /**
     * One array per layout type, named by its type number. buildLayout fills only the array of the
     * current type, so the others stay null or still hold views from an earlier type.
     */
    private TextView[] itemTexts0;
    private TextView[] itemTexts1;
    /**
     * Allocated with four slots on every build but filled only for layout type 1, whose four
     * containers start hidden; for every other type the slots stay null.
     */
    private LinearLayout[] itemContainers;
    private TextView[] itemTexts10;
    private TextView[] itemTexts11;
    private TextView[] itemTexts12;
    private TextView[] itemTexts13;
    private TextView[] itemTexts14;
    private TextView[] itemTexts15;
    private TextView[] itemTexts16;
    private TextView[] itemTexts17;
    private TextView[] itemTexts2;
    private TextView[] itemTexts3;
    private TextView[] itemTexts4;
    private TextView[] itemTexts5;
    private TextView[] itemTexts6;
    private TextView[] itemTexts7;
    private TextView[] itemTexts8;
    private TextView[] itemTexts9;
    /**
     * Package-private and assigned only through setListener.
     */
    IndexChangeListener listener;
    /**
     * Loaded from fixed resources in the constructor and painted only by layout type 1;
     * setSelectedDrawable does not replace them.
     */
    private Drawable altSelectedDrawable;
    private Drawable altUnselectedDrawable;
    /**
     * Selects both the layout resource to inflate and the item array to fill and paint; the
     * switches handle 0 through 17.
     */
    int layoutType;
    /**
     * Index into the current type's item array. A value outside it, such as -1 or one past the
     * end, leaves every item painted as unselected instead of failing.
     */
    int selectedIndex;
    /**
     * Background of the selected item for every type except 1; setSelectedDrawable swaps it and
     * repaints at once.
     */
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private WindowsManager windowsManager;

    public MenuItemView(Context context) {
        this(context, null);
    }

    /**
     * Reads the layout type and drawables from the DZHLayout attributes, picks the starting
     * selection, then builds the views. buildLayout ends in refreshItems, so layoutType,
     * selectedIndex and the drawables must all be set before it runs.
     */
    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be a WindowsManager, or this cast throws ClassCastException.
        this.windowsManager = (WindowsManager) context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DZHLayout);
        // Attribute index 0 of DZHLayout, falling back to type 0 when the attribute is absent.
        this.layoutType = a.getInt(0, 0);
        this.selectedDrawable = getResources().getDrawable(2130838193);
        this.altUnselectedDrawable = getResources().getDrawable(2130838199);
        this.unselectedDrawable = getResources().getDrawable(2130838200);
        this.altSelectedDrawable = getResources().getDrawable(2130838194);
        // layout type 4 starts with its second item selected
        if (this.layoutType == 4) {
            this.selectedIndex = 1;
        } else {
            this.selectedIndex = 0;
        }
        // These attribute drawables are assigned after the resource ones above, so they are what
        // the items get. TypedArray.getDrawable returns null for an attribute that is not set,
        // which leaves the items with no background.
        this.selectedDrawable = a.getDrawable(7);
        this.unselectedDrawable = a.getDrawable(8);
        // Recycled once every attribute has been read; the TypedArray must not be touched after
        // this.
        a.recycle();
        // Runs last so the inflated items see the final layoutType, selectedIndex and drawables.
        buildLayout();
    }

    /**
     * Inflates the views for the current layoutType and wires their clicks. It adds a new group
     * each time, so callers must clear the old one first, as setLayoutType does with
     * removeAllViews.
     */
    private void buildLayout() {
        int resId = 0;
        // Inflated with a null root, so the XML supplies no layout params; the next line sets
        // MATCH_PARENT (-1) for both width and height.
        ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(2130903317, null);
        group.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // Maps each layout type to its own layout resource; a type outside 0 to 17 matches no case
        // and leaves resId at 0.
        switch (this.layoutType) {
            case 0:
                resId = 2130903165;
                break;
            case 1:
                resId = 2130903175;
                break;
            case 2:
                resId = 2130903176;
                break;
            case 3:
                resId = 2130903177;
                break;
            case 4:
                resId = 2130903178;
                break;
            case 5:
                resId = 2130903179;
                break;
            case 6:
                resId = 2130903180;
                break;
            case 7:
                resId = 2130903181;
                break;
            case 8:
                resId = 2130903182;
                break;
            case 9:
                resId = 2130903166;
                break;
            case 10:
                resId = 2130903167;
                break;
            case 11:
                resId = 2130903168;
                break;
            case 12:
                resId = 2130903169;
                break;
            case 13:
                resId = 2130903170;
                break;
            case 14:
                resId = 2130903171;
                break;
            case 15:
                resId = 2130903172;
                break;
            case 16:
                resId = 2130903173;
                break;
            case 17:
                resId = 2130903174;
                break;
        }
        // With attachToRoot true the type's views become children of group, which is why the
        // findViewById calls below search group.
        LayoutInflater.from(getContext()).inflate(resId, group, true);
        // A single listener instance, built with this view, receives the clicks of every item in
        // the chosen type.
        MenuItemClickListener listener = new MenuItemClickListener(this);
        // Reallocated on each build, so containers found by an earlier type 1 build are dropped
        // here.
        this.itemContainers = new LinearLayout[4];
        int i;
        switch (this.layoutType) {
            case 0:
                this.itemTexts0 = new TextView[4];
                this.itemTexts0[0] = (TextView) group.findViewById(R.id.menu_0_text_0);
                this.itemTexts0[1] = (TextView) group.findViewById(R.id.menu_0_text_1);
                this.itemTexts0[2] = (TextView) group.findViewById(R.id.menu_0_text_2);
                this.itemTexts0[3] = (TextView) group.findViewById(R.id.menu_0_text_3);
                for (i = 0; i < this.itemTexts0.length; i++) {
                    this.itemTexts0[i].setClickable(true);
                    this.itemTexts0[i].setOnClickListener(listener);
                }
                break;
            case 1:
                // Type 1 is the only type with a toggle button and toggle layout, and the only one
                // that fills itemContainers.
                this.toggleButton = (ImageButton) group.findViewById(R.id.menu_toggle_button);
                this.toggleLayout = (LinearLayout) group.findViewById(R.id.menu_1_layout_0);
                this.toggleButton.setOnClickListener(listener);
                this.toggleLayout.setOnClickListener(listener);
                this.itemTexts1 = new TextView[4];
                this.itemTexts1[0] = (TextView) group.findViewById(R.id.menu_1_text_0);
                this.itemTexts1[1] = (TextView) group.findViewById(R.id.menu_1_text_1);
                this.itemTexts1[2] = (TextView) group.findViewById(R.id.menu_1_text_2);
                this.itemTexts1[3] = (TextView) group.findViewById(R.id.menu_1_text_3);
                this.itemContainers[0] = (LinearLayout) group.findViewById(R.id.menu_1_container_0);
                this.itemContainers[1] = (LinearLayout) group.findViewById(R.id.menu_1_container_1);
                this.itemContainers[2] = (LinearLayout) group.findViewById(R.id.menu_1_container_2);
                this.itemContainers[3] = (LinearLayout) group.findViewById(R.id.menu_1_container_3);
                // Visibility 4 is View.INVISIBLE: the containers keep their space in the layout
                // but are not drawn.
                for (i = 0; i < this.itemContainers.length; i++) {
                    this.itemContainers[i].setVisibility(4);
                }
                for (i = 0; i < this.itemTexts1.length; i++) {
                    this.itemTexts1[i].setClickable(true);
                    this.itemTexts1[i].setOnClickListener(listener);
                }
                break;
            case 2:
                this.itemTexts2 = new TextView[3];
                this.itemTexts2[0] = (TextView) group.findViewById(R.id.menu_2_text_0);
                this.itemTexts2[1] = (TextView) group.findViewById(R.id.menu_2_text_1);
                this.itemTexts2[2] = (TextView) group.findViewById(R.id.menu_2_text_2);
                for (i = 0; i < this.itemTexts2.length; i++) {
                    this.itemTexts2[i].setClickable(true);
                    this.itemTexts2[i].setOnClickListener(listener);
                }
                break;
            case 3:
                this.itemTexts3 = new TextView[4];
                this.itemTexts3[0] = (TextView) group.findViewById(R.id.menu_3_text_0);
                this.itemTexts3[1] = (TextView) group.findViewById(R.id.menu_3_text_1);
                this.itemTexts3[2] = (TextView) group.findViewById(R.id.menu_3_text_2);
                this.itemTexts3[3] = (TextView) group.findViewById(R.id.menu_3_text_3);
                for (i = 0; i < this.itemTexts3.length; i++) {
                    this.itemTexts3[i].setClickable(true);
                    this.itemTexts3[i].setOnClickListener(listener);
                }
                break;
            case 4:
                this.itemTexts4 = new TextView[2];
                this.itemTexts4[0] = (TextView) group.findViewById(R.id.menu_4_text_0);
                this.itemTexts4[1] = (TextView) group.findViewById(R.id.menu_4_text_1);
                for (i = 0; i < this.itemTexts4.length; i++) {
                    this.itemTexts4[i].setClickable(true);
                    this.itemTexts4[i].setOnClickListener(listener);
                }
                break;
            case 5:
                this.itemTexts5 = new TextView[2];
                this.itemTexts5[0] = (TextView) group.findViewById(R.id.menu_5_text_0);
                this.itemTexts5[1] = (TextView) group.findViewById(R.id.menu_5_text_1);
                for (i = 0; i < this.itemTexts5.length; i++) {
                    this.itemTexts5[i].setClickable(true);
                    this.itemTexts5[i].setOnClickListener(listener);
                }
                break;
            case 6:
                this.itemTexts6 = new TextView[3];
                this.itemTexts6[0] = (TextView) group.findViewById(R.id.menu_6_text_0);
                this.itemTexts6[1] = (TextView) group.findViewById(R.id.menu_6_text_1);
                this.itemTexts6[2] = (TextView) group.findViewById(R.id.menu_6_text_2);
                for (i = 0; i < this.itemTexts6.length; i++) {
                    this.itemTexts6[i].setClickable(true);
                    this.itemTexts6[i].setOnClickListener(listener);
                }
                break;
            case 7:
                this.itemTexts7 = new TextView[3];
                this.itemTexts7[0] = (TextView) group.findViewById(R.id.menu_7_text_0);
                this.itemTexts7[1] = (TextView) group.findViewById(R.id.menu_7_text_1);
                this.itemTexts7[2] = (TextView) group.findViewById(R.id.menu_7_text_2);
                for (i = 0; i < this.itemTexts7.length; i++) {
                    this.itemTexts7[i].setClickable(true);
                    this.itemTexts7[i].setOnClickListener(listener);
                }
                break;
            case 8:
                this.itemTexts8 = new TextView[5];
                this.itemTexts8[0] = (TextView) group.findViewById(R.id.menu_8_text_0);
                this.itemTexts8[1] = (TextView) group.findViewById(R.id.menu_8_text_1);
                this.itemTexts8[2] = (TextView) group.findViewById(R.id.menu_8_text_2);
                this.itemTexts8[3] = (TextView) group.findViewById(R.id.menu_8_text_3);
                this.itemTexts8[4] = (TextView) group.findViewById(R.id.menu_8_text_4);
                for (i = 0; i < this.itemTexts8.length; i++) {
                    this.itemTexts8[i].setClickable(true);
                    this.itemTexts8[i].setOnClickListener(listener);
                }
                break;
            case 9:
                this.itemTexts9 = new TextView[2];
                this.itemTexts9[0] = (TextView) group.findViewById(R.id.menu_9_text_0);
                this.itemTexts9[1] = (TextView) group.findViewById(R.id.menu_9_text_1);
                for (i = 0; i < this.itemTexts9.length; i++) {
                    this.itemTexts9[i].setClickable(true);
                    this.itemTexts9[i].setOnClickListener(listener);
                }
                break;
            case 10:
                this.itemTexts10 = new TextView[3];
                this.itemTexts10[0] = (TextView) group.findViewById(R.id.menu_10_text_0);
                this.itemTexts10[1] = (TextView) group.findViewById(R.id.menu_10_text_1);
                this.itemTexts10[2] = (TextView) group.findViewById(R.id.menu_10_text_2);
                for (i = 0; i < this.itemTexts10.length; i++) {
                    this.itemTexts10[i].setClickable(true);
                    this.itemTexts10[i].setOnClickListener(listener);
                }
                break;
            case 11:
                this.itemTexts11 = new TextView[2];
                this.itemTexts11[0] = (TextView) group.findViewById(R.id.menu_11_text_0);
                this.itemTexts11[1] = (TextView) group.findViewById(R.id.menu_11_text_1);
                for (i = 0; i < this.itemTexts11.length; i++) {
                    this.itemTexts11[i].setClickable(true);
                    this.itemTexts11[i].setOnClickListener(listener);
                }
                break;
            case 12:
                this.itemTexts12 = new TextView[3];
                this.itemTexts12[0] = (TextView) group.findViewById(R.id.menu_12_text_0);
                this.itemTexts12[1] = (TextView) group.findViewById(R.id.menu_12_text_1);
                this.itemTexts12[2] = (TextView) group.findViewById(R.id.menu_12_text_2);
                for (i = 0; i < this.itemTexts12.length; i++) {
                    this.itemTexts12[i].setClickable(true);
                    this.itemTexts12[i].setOnClickListener(listener);
                }
                break;
            case 13:
                this.itemTexts13 = new TextView[3];
                this.itemTexts13[0] = (TextView) group.findViewById(R.id.menu_13_text_0);
                this.itemTexts13[1] = (TextView) group.findViewById(R.id.menu_13_text_1);
                this.itemTexts13[2] = (TextView) group.findViewById(R.id.menu_13_text_2);
                for (i = 0; i < this.itemTexts13.length; i++) {
                    this.itemTexts13[i].setClickable(true);
                    this.itemTexts13[i].setOnClickListener(listener);
                }
                break;
            case 14:
                this.itemTexts14 = new TextView[2];
                this.itemTexts14[0] = (TextView) group.findViewById(R.id.menu_14_text_0);
                this.itemTexts14[1] = (TextView) group.findViewById(R.id.menu_14_text_1);
                for (i = 0; i < this.itemTexts14.length; i++) {
                    this.itemTexts14[i].setClickable(true);
                    this.itemTexts14[i].setOnClickListener(listener);
                }
                break;
            case 15:
                this.itemTexts15 = new TextView[2];
                this.itemTexts15[0] = (TextView) group.findViewById(R.id.menu_15_text_0);
                this.itemTexts15[1] = (TextView) group.findViewById(R.id.menu_15_text_1);
                for (i = 0; i < this.itemTexts15.length; i++) {
                    this.itemTexts15[i].setClickable(true);
                    this.itemTexts15[i].setOnClickListener(listener);
                }
                break;
            case 16:
                this.itemTexts16 = new TextView[2];
                this.itemTexts16[0] = (TextView) group.findViewById(R.id.menu_16_text_0);
                this.itemTexts16[1] = (TextView) group.findViewById(R.id.menu_16_text_1);
                for (i = 0; i < this.itemTexts16.length; i++) {
                    this.itemTexts16[i].setClickable(true);
                    this.itemTexts16[i].setOnClickListener(listener);
                }
                break;
            case 17:
                this.itemTexts17 = new TextView[2];
                this.itemTexts17[0] = (TextView) group.findViewById(R.id.menu_17_text_0);
                this.itemTexts17[1] = (TextView) group.findViewById(R.id.menu_17_text_1);
                for (i = 0; i < this.itemTexts17.length; i++) {
                    this.itemTexts17[i].setClickable(true);
                    this.itemTexts17[i].setOnClickListener(listener);
                }
                break;
        }
        addView(group);
        // Paints the initial selection; it reads the item array filled by the switch above, so it
        // has to stay after it.
        refreshItems();
    }

    /**
     * Walks the current type's item array and gives the item whose index equals selectedIndex the
     * selected look and every other item the unselected look. For example, type 4 built with
     * selectedIndex 1 paints item 0 unselected and item 1 selected. Types 0 to 6 change only the
     * background, and types 7 to 17 also set a text color. Only the array of the current
     * layoutType is read, so it must have been filled by buildLayout.
     */
    public final void refreshItems() {
        int i;
        switch (this.layoutType) {
            case 0:
                for (i = 0; i < this.itemTexts0.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts0[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts0[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            // Type 1 paints with the alt pair, so a drawable passed to setSelectedDrawable does
            // not show on it.
            case 1:
                for (i = 0; i < this.itemTexts1.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts1[i].setBackgroundDrawable(this.altSelectedDrawable);
                    } else {
                        this.itemTexts1[i].setBackgroundDrawable(this.altUnselectedDrawable);
                    }
                }
                return;
            case 2:
                for (i = 0; i < this.itemTexts2.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts2[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts2[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            case 3:
                for (i = 0; i < this.itemTexts3.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts3[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts3[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            case 4:
                for (i = 0; i < this.itemTexts4.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts4[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts4[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            case 5:
                for (i = 0; i < this.itemTexts5.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts5[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts5[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            case 6:
                for (i = 0; i < this.itemTexts6.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts6[i].setBackgroundDrawable(this.selectedDrawable);
                    } else {
                        this.itemTexts6[i].setBackgroundDrawable(this.unselectedDrawable);
                    }
                }
                return;
            // From type 7 onward the text color follows the selection too; types 7 to 14 share one
            // selected color and one unselected color.
            case 7:
                for (i = 0; i < this.itemTexts7.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts7[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts7[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts7[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts7[i].setTextColor(-1);
                    }
                }
                return;
            case 8:
                for (i = 0; i < this.itemTexts8.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts8[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts8[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts8[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts8[i].setTextColor(-1);
                    }
                }
                return;
            case 9:
                for (i = 0; i < this.itemTexts9.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts9[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts9[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts9[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts9[i].setTextColor(-1);
                    }
                }
                return;
            case 10:
                for (i = 0; i < this.itemTexts10.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts10[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts10[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts10[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts10[i].setTextColor(-1);
                    }
                }
                return;
            case 11:
                for (i = 0; i < this.itemTexts11.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts11[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts11[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts11[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts11[i].setTextColor(-1);
                    }
                }
                return;
            case 12:
                for (i = 0; i < this.itemTexts12.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts12[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts12[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts12[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts12[i].setTextColor(-1);
                    }
                }
                return;
            case 13:
                for (i = 0; i < this.itemTexts13.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts13[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts13[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts13[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts13[i].setTextColor(-1);
                    }
                }
                return;
            case 14:
                for (i = 0; i < this.itemTexts14.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts14[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts14[i].setTextColor(-4558075);
                    } else {
                        this.itemTexts14[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts14[i].setTextColor(-1);
                    }
                }
                return;
            // Types 15 and 17 use a different selected color from types 7 to 14, and type 16 also
            // changes the unselected color.
            case 15:
                for (i = 0; i < this.itemTexts15.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts15[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts15[i].setTextColor(-9086201);
                    } else {
                        this.itemTexts15[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts15[i].setTextColor(-1);
                    }
                }
                return;
            case 16:
                for (i = 0; i < this.itemTexts16.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts16[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts16[i].setTextColor(-256);
                    } else {
                        this.itemTexts16[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts16[i].setTextColor(-7370108);
                    }
                }
                return;
            case 17:
                for (i = 0; i < this.itemTexts17.length; i++) {
                    if (i == this.selectedIndex) {
                        this.itemTexts17[i].setBackgroundDrawable(this.selectedDrawable);
                        this.itemTexts17[i].setTextColor(-9086201);
                    } else {
                        this.itemTexts17[i].setBackgroundDrawable(this.unselectedDrawable);
                        this.itemTexts17[i].setTextColor(-1);
                    }
                }
                return;
            // Any other type matches no case and repaints nothing.
            default:
                return;
        }
    }

    /**
     * No range check is done: an index outside the current item array just leaves every item
     * unselected.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        refreshItems();
    }

    /**
     * Replaces only the selected background and repaints; it changes every type except 1, and the
     * unselected drawable stays as it was.
     */
    public final void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
        refreshItems();
    }

    /**
     * Only stores the listener; nothing is repainted or called here.
     */
    public final void setListener(IndexChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds only when the type actually changes, so setting the same type keeps the existing
     * views. selectedIndex carries over unchanged. For example, index 4 from type 8 (five items)
     * highlights nothing after a switch to type 4 (two items). Unlike the constructor, this path
     * does not start type 4 at index 1.
     */
    public final void setLayoutType(int layoutType) {
        if (this.layoutType != layoutType) {
            // Removes the old group before buildLayout adds the new one, so items of two types
            // never show together.
            removeAllViews();
            this.layoutType = layoutType;
            buildLayout();
        }
    }
}
