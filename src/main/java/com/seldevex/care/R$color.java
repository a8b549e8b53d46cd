/*
 * Identifiers for color resources, 88 constants that together cover every value from 0x7f070000 to
 * 0x7f070057 exactly once. Each int names a resource that must be resolved into a color through
 * the Android resources API; it is not the color value itself. Declaration order and value order
 * part ways in several places, so check the values, not the line order, before adding an entry.
 * Like every static final int with a constant initialiser, these values are copied into the
 * classes that read them, and they can serve as switch case labels.
 */
package com.seldevex.care;

public final class R$color {
    public static final int black_translucent=0x7f070000;
    public static final int date_yellow=0x7f070001;
    public static final int default_line=0x7f070002;
    public static final int default_text_main_383838=0x7f070003;
    public static final int default_text_golden=0x7f070004;
    public static final int default_bg_golden=0x7f070005;
    public static final int space_background=0x7f070006;
    public static final int default_listView_item_background=0x7f070007;
    public static final int common_bg_listitem_top=0x7f070008;
    public static final int common_bg_listitem_nor=0x7f070009;
    public static final int common_bg_listitem_hover=0x7f07000a;
    public static final int listitem_transparent=0x7f07000b;
    public static final int transparent=0x7f07000c;
    public static final int darkgray=0x7f07000d;
    public static final int white=0x7f07000e;
    public static final int black=0x7f07000f;
    public static final int light_gray=0x7f070010;
    public static final int my_light_gray=0x7f070011;
    public static final int background=0x7f070012;
    public static final int top_background=0x7f070013;
    public static final int blue=0x7f070014;
    public static final int top_background2=0x7f070015;
    public static final int listitem_black=0x7f070016;
    public static final int header_center_text_color=0x7f070017;
    /**
     * The order jumps here. content_list_normal_color is 0x1b, red is 0x1e, and the personal_data
     * pair takes 0x1c and 0x1d. The indicator trio below fills 0x18 to 0x1a, so 0x18 through 0x1e
     * are all taken even though the lines don't show them in order.
     */
    public static final int content_list_normal_color=0x7f07001b;
    public static final int red=0x7f07001e;
    public static final int personal_data_tvw_color=0x7f07001c;
    public static final int personal_data_tvw_color_black=0x7f07001d;
    public static final int default_circle_indicator_fill_color=0x7f070018;
    public static final int default_circle_indicator_page_color=0x7f070019;
    public static final int default_circle_indicator_stroke_color=0x7f07001a;
    /**
     * From contents_text the values run in order again, from 0x1f up to orange at 0x36.
     */
    public static final int contents_text=0x7f07001f;
    public static final int encode_view=0x7f070020;
    public static final int help_button_view=0x7f070021;
    public static final int help_view=0x7f070022;
    public static final int possible_result_points=0x7f070023;
    public static final int result_image_border=0x7f070024;
    public static final int result_minor_text=0x7f070025;
    public static final int result_points=0x7f070026;
    public static final int result_text=0x7f070027;
    public static final int result_view=0x7f070028;
    public static final int sbc_header_text=0x7f070029;
    public static final int sbc_header_view=0x7f07002a;
    public static final int sbc_list_item=0x7f07002b;
    public static final int sbc_layout_view=0x7f07002c;
    public static final int sbc_page_number_text=0x7f07002d;
    public static final int sbc_snippet_text=0x7f07002e;
    public static final int share_text=0x7f07002f;
    public static final int share_view=0x7f070030;
    public static final int status_view=0x7f070031;
    public static final int status_text=0x7f070032;
    public static final int viewfinder_frame=0x7f070033;
    public static final int viewfinder_laser=0x7f070034;
    public static final int viewfinder_mask=0x7f070035;
    public static final int orange=0x7f070036;
    /**
     * From here down to c_B49561 the values climb one at a time, from 0x37 to 0x3f.
     */
    public static final int edeff2=0x7f070037;
    public static final int c_823101=0x7f070038;
    public static final int c_646464=0x7f070039;
    public static final int c_D8D8D8=0x7f07003a;
    public static final int c_ececec=0x7f07003b;
    public static final int c_383838=0x7f07003c;
    public static final int c_C8C8C8=0x7f07003d;
    public static final int c_525252=0x7f07003e;
    public static final int c_B49561=0x7f07003f;
    public static final int c_838383=0x7f070040;
    /**
     * c_373737 takes 0x4d, out of step with its neighbours, and the sequence resumes at 0x41 on
     * c_696969.
     */
    public static final int c_373737=0x7f07004d;
    public static final int c_696969=0x7f070041;
    public static final int c_EA4F4A=0x7f070042;
    public static final int c_F5F5F5=0x7f070043;
    /**
     * These three lines count down, 0x46, 0x45, 0x44, so c_3687B1 holds the highest of the three
     * values even though it is listed first.
     */
    public static final int c_3687B1=0x7f070046;
    public static final int c_D6D6D6=0x7f070045;
    public static final int c_555555=0x7f070044;
    public static final int c_BB0708=0x7f070047;
    public static final int c_8E8E8E=0x7f070048;
    public static final int c_DADADA=0x7f070049;
    public static final int c_EFEFEF=0x7f07004a;
    public static final int c_E1AE54=0x7f07004b;
    public static final int c_D7D7D7=0x7f07004c;
    /**
     * After c_D7D7D7 at 0x4c the next line jumps to 0x4e, because 0x4d was already given to
     * c_373737 above. The values then run without gaps to tab_bottom_normal at 0x57.
     */
    public static final int c_d5d5d5=0x7f07004e;
    public static final int c_e5c264=0x7f07004f;
    public static final int c_7feaeaea=0x7f070050;
    public static final int qrcode_scan_corner=0x7f070051;
    public static final int c_868686=0x7f070052;
    public static final int c_blue=0x7f070053;
    public static final int trends_search_tab_selected=0x7f070054;
    public static final int trends_search_tab_normal=0x7f070055;
    public static final int tab_bottom_hover=0x7f070056;
    public static final int tab_bottom_normal=0x7f070057;
}
