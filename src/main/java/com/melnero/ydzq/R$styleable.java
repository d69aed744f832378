/*
 * Groups attribute ids for custom views and the index constants that locate each attribute inside
 * its group. Each int[] holds the attr ids of one group in ascending order. Each matching int
 * constant, named group_attribute, is a position in that array. The array goes to
 * Context.obtainStyledAttributes, and the constant goes to a TypedArray getter, so an array and
 * its constants must change together. Ids with package byte 0x7F are the app's own attrs, and ids
 * with 0x01 are platform attrs.
 */
package com.melnero.ydzq;

public final class R$styleable {
    /**
     * This group holds nine app attr ids ascending from 0x7F010014 to 0x7F01001C. The index
     * constants below point into this array. For example, CircleFlowIndicator_radius = 3 picks
     * 2130771991, and CircleFlowIndicator_activeType = 8 picks the last element.
     */
    public static final int[] CircleFlowIndicator = new int[]{2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    public static final int CircleFlowIndicator_activeColor = 1;
    public static final int CircleFlowIndicator_activeType = 8;
    public static final int CircleFlowIndicator_centered = 6;
    public static final int CircleFlowIndicator_count = 0;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 2;
    public static final int CircleFlowIndicator_inactiveType = 7;
    public static final int CircleFlowIndicator_radius = 3;
    public static final int CircleFlowIndicator_spacing = 5;
    /**
     * This group holds seventeen ids from 0x7F010000 to 0x7F010010. The constants below are listed
     * by name, not by index. DZHLayout_type = 0 reads the first element, 2130771968, and
     * DZHLayout_headcolor = 16 reads the last, 2130771984.
     */
    public static final int[] DZHLayout = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
    public static final int DZHLayout_backdrawable = 9;
    public static final int DZHLayout_font_size = 5;
    public static final int DZHLayout_hasstrategy = 15;
    public static final int DZHLayout_headcolor = 16;
    public static final int DZHLayout_headdrawable = 10;
    public static final int DZHLayout_headsep = 13;
    public static final int DZHLayout_leftid = 14;
    public static final int DZHLayout_number = 1;
    public static final int DZHLayout_radium = 3;
    public static final int DZHLayout_rightid = 12;
    public static final int DZHLayout_scroll = 6;
    public static final int DZHLayout_selectdrawable = 7;
    public static final int DZHLayout_space = 2;
    public static final int DZHLayout_title = 4;
    public static final int DZHLayout_type = 0;
    public static final int DZHLayout_unseldrawable = 8;
    public static final int DZHLayout_zdhead = 11;
    /**
     * This group holds one platform attr, 16842828, which is 0x0101004C. Its package byte 0x01 is
     * the reason its index constant carries the android_ prefix.
     */
    public static final int[] Gallery1 = new int[]{16842828};
    public static final int Gallery1_android_galleryItemBackground = 0;
    public static final int[] List = new int[]{2130771986, 2130771987};
    public static final int List_appBottom = 1;
    public static final int List_appTop = 0;
    /**
     * This group holds seven app attr ids, 0x7F010028 through 0x7F01002E. Index 0 is handle and
     * index 6 is slidedirection.
     */
    public static final int[] MultiDirectionSlidingDrawer = new int[]{2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014};
    public static final int MultiDirectionSlidingDrawer_allowSingleTap = 4;
    public static final int MultiDirectionSlidingDrawer_animateOnClick = 5;
    public static final int MultiDirectionSlidingDrawer_bottomOffset = 2;
    public static final int MultiDirectionSlidingDrawer_content = 1;
    public static final int MultiDirectionSlidingDrawer_handle = 0;
    public static final int MultiDirectionSlidingDrawer_slidedirection = 6;
    public static final int MultiDirectionSlidingDrawer_topOffset = 3;
    /**
     * This group holds forty-five platform attr ids, every one with package byte 0x01, in
     * ascending order. The index constants below run from 0 to 44, with one constant for each
     * position.
     */
    public static final int[] View = new int[]{16842851, 16842852, 16842853, 16842854, 16842855, 16842856, 16842857, 16842879, 16842960, 16842961, 16842962, 16842963, 16842964, 16842965, 16842966, 16842967, 16842968, 16842969, 16842970, 16842971, 16842972, 16842973, 16842974, 16842975, 16842976, 16842977, 16842978, 16842979, 16842980, 16842981, 16842982, 16842983, 16842984, 16842985, 16843071, 16843072, 16843285, 16843286, 16843342, 16843358, 16843375, 16843379, 16843432, 16843433, 16843434};
    public static final int View_android_background = 12;
    public static final int View_android_clickable = 29;
    public static final int View_android_contentDescription = 41;
    public static final int View_android_drawingCacheQuality = 32;
    public static final int View_android_duplicateParentState = 33;
    public static final int View_android_fadeScrollbars = 44;
    public static final int View_android_fadingEdge = 23;
    public static final int View_android_fadingEdgeLength = 24;
    public static final int View_android_fitsSystemWindows = 21;
    public static final int View_android_focusable = 18;
    public static final int View_android_focusableInTouchMode = 19;
    public static final int View_android_hapticFeedbackEnabled = 39;
    /**
     * Worked lookup: View_android_id = 8 selects 16842960 (0x010100D0), the ninth element, which
     * comes after the seven scrollbar ids, the style id at index 7 and nothing else.
     */
    public static final int View_android_id = 8;
    public static final int View_android_isScrollContainer = 38;
    public static final int View_android_keepScreenOn = 37;
    public static final int View_android_longClickable = 30;
    public static final int View_android_minHeight = 35;
    public static final int View_android_minWidth = 34;
    public static final int View_android_nextFocusDown = 28;
    public static final int View_android_nextFocusLeft = 25;
    public static final int View_android_nextFocusRight = 26;
    public static final int View_android_nextFocusUp = 27;
    public static final int View_android_onClick = 40;
    public static final int View_android_padding = 13;
    public static final int View_android_paddingBottom = 17;
    public static final int View_android_paddingLeft = 14;
    public static final int View_android_paddingRight = 16;
    public static final int View_android_paddingTop = 15;
    public static final int View_android_saveEnabled = 31;
    public static final int View_android_scrollX = 10;
    public static final int View_android_scrollY = 11;
    public static final int View_android_scrollbarAlwaysDrawHorizontalTrack = 5;
    public static final int View_android_scrollbarAlwaysDrawVerticalTrack = 6;
    public static final int View_android_scrollbarDefaultDelayBeforeFade = 43;
    public static final int View_android_scrollbarFadeDuration = 42;
    public static final int View_android_scrollbarSize = 0;
    public static final int View_android_scrollbarStyle = 7;
    public static final int View_android_scrollbarThumbHorizontal = 1;
    public static final int View_android_scrollbarThumbVertical = 2;
    public static final int View_android_scrollbarTrackHorizontal = 3;
    public static final int View_android_scrollbarTrackVertical = 4;
    public static final int View_android_scrollbars = 22;
    public static final int View_android_soundEffectsEnabled = 36;
    public static final int View_android_tag = 9;
    public static final int View_android_visibility = 20;
    /**
     * This group holds three app attr ids, 0x7F010021 to 0x7F010023. gifView_src at index 0 reads
     * 2130772001.
     */
    public static final int[] gifView = new int[]{2130772001, 2130772002, 2130772003};
    public static final int gifView_delay = 1;
    public static final int gifView_src = 0;
    public static final int gifView_stop = 2;
    /**
     * This group holds four app attr ids, 0x7F010024 to 0x7F010027. Index 3, direction, reads the
     * last, 2130772007.
     */
    public static final int[] verticaltextview = new int[]{2130772004, 2130772005, 2130772006, 2130772007};
    public static final int verticaltextview_direction = 3;
    public static final int verticaltextview_vertext = 0;
    public static final int verticaltextview_vertextColor = 1;
    public static final int verticaltextview_vertextSize = 2;
}
