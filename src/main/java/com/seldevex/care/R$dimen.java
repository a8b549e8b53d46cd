/*
 * Identifiers for dimension resources, 48 constants set out in declaration order from 0x7f080000
 * to 0x7f08002f with no gaps. Each int names a size that is resolved through the Android resources
 * API. The number itself is not a length, so adding an entry at the end means taking 0x7f080030.
 */
package com.seldevex.care;

/** 尺寸
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f080000;
    public static final int activity_vertical_margin=0x7f080001;
    public static final int avatar_less=0x7f080002;
    public static final int avatar_small=0x7f080003;
    public static final int avatar_normal=0x7f080004;
    public static final int avatar_large=0x7f080005;
    public static final int avatar_great=0x7f080006;
    /**
     * The size_ names carry a number and a unit, but the field only identifies a resource. The
     * actual measurement comes from resolving that resource, so these ints must not be used as dp
     * or sp counts in arithmetic.
     */
    public static final int size_5dp=0x7f080007;
    public static final int size_8dp=0x7f080008;
    public static final int size_10dp=0x7f080009;
    public static final int size_20dp=0x7f08000a;
    public static final int size_30dp=0x7f08000b;
    public static final int size_35dp=0x7f08000c;
    public static final int size_40dp=0x7f08000d;
    public static final int size_45dp=0x7f08000e;
    public static final int size_50dp=0x7f08000f;
    public static final int size_60dp=0x7f080010;
    public static final int size_100dp=0x7f080011;
    public static final int size_120dp=0x7f080012;
    public static final int size_130dp=0x7f080013;
    public static final int size_150dp=0x7f080014;
    /**
     * These are static final ints with constant initialisers, so Java copies their values into
     * every class that reads them. Renumbering an entry such as size_8sp at 0x15 without
     * rebuilding those readers leaves them pointing at the old resource.
     */
    public static final int size_8sp=0x7f080015;
    public static final int size_10sp=0x7f080016;
    public static final int size_13sp=0x7f080017;
    public static final int size_15sp=0x7f080018;
    public static final int size_17sp=0x7f080019;
    public static final int size_20sp=0x7f08001a;
    public static final int size_25sp=0x7f08001b;
    public static final int header_bg_height=0x7f08001c;
    public static final int defalut_item_height=0x7f08001d;
    public static final int defalut_item_space=0x7f08001e;
    public static final int defalut_text_size=0x7f08001f;
    public static final int defalut_line_size=0x7f080020;
    public static final int find_item_height=0x7f080021;
    public static final int setting_item_height=0x7f080022;
    public static final int personal_data_tvw_padding=0x7f080023;
    public static final int personal_data_tvw_size=0x7f080024;
    public static final int indicator_right_padding=0x7f080025;
    public static final int indicator_corner_radius=0x7f080026;
    public static final int indicator_internal_padding=0x7f080027;
    public static final int header_footer_left_right_padding=0x7f080028;
    public static final int header_footer_top_bottom_padding=0x7f080029;
    /**
     * Each class here has its own high half: 0x7f08 for dimensions, 0x7f07 for colors and 0x7f0a
     * for booleans. Because of that, the same low half, such as 0x002a, can appear in two classes
     * without clashing.
     */
    public static final int default_circle_indicator_radius=0x7f08002a;
    public static final int default_circle_indicator_stroke_width=0x7f08002b;
    public static final int default_circle_indicator_padding=0x7f08002c;
    /**
     * The padding entries end the run at 0x2d, 0x2e and 0x2f.
     */
    public static final int padding_large=0x7f08002d;
    public static final int padding_medium=0x7f08002e;
    public static final int padding_small=0x7f08002f;
}
