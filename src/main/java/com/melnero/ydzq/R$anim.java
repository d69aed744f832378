/*
 * Maps each animation name to a fixed int identifier. Every value shares the upper half 0x7f04.
 * The low 16 bits rise by one from 0x0000 to 0x0013, following the alphabetical order of the
 * names, so the first name gets the lowest value.
 */
package com.melnero.ydzq;

public final class R$anim
{
    /**
     * All fields are static final ints with constant values, so Java copies each value into every
     * class that reads it. Changing a number here means those classes must be recompiled.
     */
    public static final int adv_down_out = 0x7f040000;
    public static final int adv_up_in = 0x7f040001;
    public static final int popup_down_out = 0x7f040002;
    public static final int popup_enter = 0x7f040003;
    public static final int popup_exit = 0x7f040004;
    public static final int popup_up_in = 0x7f040005;
    public static final int push_left_in = 0x7f040006;
    public static final int push_left_in_layout = 0x7f040007;
    public static final int push_left_out = 0x7f040008;
    public static final int push_left_out_layout = 0x7f040009;
    public static final int push_right_in_layout = 0x7f04000a;
    public static final int push_right_out_layout = 0x7f04000b;
    public static final int push_up_in = 0x7f04000c;
    public static final int push_up_out = 0x7f04000d;
    public static final int rotate_back = 0x7f04000e;
    public static final int rotate_down = 0x7f04000f;
    public static final int rotate_run = 0x7f040010;
    public static final int rotate_up = 0x7f040011;
    public static final int zoomin = 0x7f040012;
    public static final int zoomout = 0x7f040013;
}
