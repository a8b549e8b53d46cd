/*
 * Maps each drawable name of the com.seldevex.care package to a fixed int in the Android resource
 * ID layout. In that layout the top byte is the package (0x7f), the next byte is the resource type
 * (0x02 for every field here) and the low 16 bits are the entry index. The class holds no state
 * and no methods. Every member is a public static final int, so the Java compiler copies each
 * value into any class that reads it. Entry indexes start at 0 and rise by one per field in the
 * sorted order of the names, ending at 0x01e2 after 483 fields, so each value depends on every
 * name that sorts ahead of it.
 */
package com.seldevex.care;

/**
 * Declared final and holding only static constants, so nothing in it depends on an instance and
 * callers read each field through the class name. Because every field is a distinct compile-time
 * constant, the values can serve as case labels in a switch. A class compiled against an older
 * copy of this table keeps the older numbers until it is compiled again.
 */
public final class R$drawable {
	/**
	 * First entry: 0x7f020000 splits into package 0x7f, type 0x02 and entry 0x0000, so a_z holds
	 * index 0 because it sorts first. Since every value here starts with 0x7f, none equals 0,
	 * which Android uses to mean no resource.
	 */
	public static final int a_z = 0x7f020000;
	/**
	 * a_z_click sorts directly after a_z because the shorter name is a prefix of the longer one,
	 * which gives it entry 1; a rename that breaks that prefix relation can reorder the pair.
	 */
	public static final int a_z_click = 0x7f020001;
	public static final int add = 0x7f020002;
	/**
	 * amp1 through amp9 occupy entries 0x03 to 0x0b in suffix order, so here ampN equals amp1 plus
	 * N minus 1; for example amp5 = 0x7f020003 + 4 = 0x7f020007. That arithmetic holds only while
	 * every suffix is one digit, since a name amp10 would sort between amp1 and amp2 and shift
	 * amp2 through amp9 up by one.
	 */
	public static final int amp1 = 0x7f020003;
	public static final int amp2 = 0x7f020004;
	public static final int amp3 = 0x7f020005;
	public static final int amp4 = 0x7f020006;
	public static final int amp5 = 0x7f020007;
	public static final int amp6 = 0x7f020008;
	public static final int amp7 = 0x7f020009;
	public static final int amp8 = 0x7f02000a;
	public static final int amp9 = 0x7f02000b;
	/**
	 * app_icon is entry 12 (0x0c) because the twelve names a_z, a_z_click, add and amp1 to amp9
	 * fill indexes 0 to 11 ahead of it.
	 */
	public static final int app_icon = 0x7f02000c;
	public static final int apply_user_icon = 0x7f02000d;
	public static final int badge_bg = 0x7f02000e;
	public static final int badge_ifaux = 0x7f02000f;
	/**
	 * Names that differ only by a _hover or _normal ending get separate, adjacent values (0x10 and
	 * 0x11 here) because _hover sorts before _normal. The ints carry no link between the two, so
	 * any pairing of such entries rests on the names alone.
	 */
	public static final int bg_chat_contact_hover = 0x7f020010;
	public static final int bg_chat_contact_normal = 0x7f020011;
	public static final int bg_chat_tab_hover = 0x7f020012;
	public static final int bg_chat_tab_normal = 0x7f020013;
	public static final int bg_comment_dialog = 0x7f020014;
	public static final int bg_ferry_form_header = 0x7f020015;
	public static final int bg_login_bottom = 0x7f020016;
	public static final int bg_member_delet = 0x7f020017;
	public static final int bg_photopre = 0x7f020018;
	public static final int bg_select_date = 0x7f020019;
	public static final int bg_send_msg = 0x7f02001a;
	public static final int body_temp_bg = 0x7f02001b;
	public static final int body_temp_stat_hover = 0x7f02001c;
	public static final int body_temp_stat_normal = 0x7f02001d;
	public static final int btn_cancle = 0x7f02001e;
	public static final int btn_cancle_t = 0x7f02001f;
	public static final int btn_common_clear = 0x7f020020;
	public static final int btn_contact_agree = 0x7f020021;
	public static final int btn_contact_agreed = 0x7f020022;
	public static final int btn_dialog_selector = 0x7f020023;
	public static final int btn_edit = 0x7f020024;
	public static final int btn_friend_add = 0x7f020025;
	public static final int btn_friend_delete = 0x7f020026;
	/**
	 * btn_guide, btn_guide_normal and btn_guide_pressed take entries 0x27 to 0x29. The bare name
	 * sorts first because it is a prefix of the other two, and the same holds for groups such as
	 * btn_photopre_center with its _hover and _nor forms at 0x2e to 0x30.
	 */
	public static final int btn_guide = 0x7f020027;
	public static final int btn_guide_normal = 0x7f020028;
	public static final int btn_guide_pressed = 0x7f020029;
	public static final int btn_header_ferry_search = 0x7f02002a;
	public static final int btn_header_right_search = 0x7f02002b;
	public static final int btn_login = 0x7f02002c;
	public static final int btn_login_selector = 0x7f02002d;
	public static final int btn_photopre_center = 0x7f02002e;
	public static final int btn_photopre_center_hover = 0x7f02002f;
	public static final int btn_photopre_center_nor = 0x7f020030;
	public static final int btn_photopre_side = 0x7f020031;
	public static final int btn_photopre_side_hover = 0x7f020032;
	public static final int btn_photopre_side_nor = 0x7f020033;
	public static final int btn_pwd_confirm_modify = 0x7f020034;
	public static final int btn_select_trend_emotion = 0x7f020035;
	public static final int btn_send = 0x7f020036;
	public static final int btn_set_user_icon = 0x7f020037;
	public static final int btn_submit = 0x7f020038;
	public static final int btn_submit_t = 0x7f020039;
	/**
	 * Within this run each hover value is even and its normal partner is that value plus one; for
	 * example btn_tab_all_cook_hover is 0x7f02003a and btn_tab_all_cook_normal is 0x7f02003b. The
	 * parity comes only from how many names sort before the run, so it says nothing about state.
	 */
	public static final int btn_tab_all_cook_hover = 0x7f02003a;
	public static final int btn_tab_all_cook_normal = 0x7f02003b;
	public static final int btn_tab_all_course_hover = 0x7f02003c;
	public static final int btn_tab_all_course_normal = 0x7f02003d;
	public static final int btn_tab_all_homework_hover = 0x7f02003e;
	public static final int btn_tab_all_homework_normal = 0x7f02003f;
	public static final int btn_tab_all_notice_hover = 0x7f020040;
	public static final int btn_tab_all_notice_normal = 0x7f020041;
	public static final int btn_tab_all_trends_hover = 0x7f020042;
	public static final int btn_tab_all_trends_normal = 0x7f020043;
	public static final int btn_tab_my_cook_hover = 0x7f020044;
	public static final int btn_tab_my_cook_normal = 0x7f020045;
	public static final int btn_tab_my_course_hover = 0x7f020046;
	public static final int btn_tab_my_course_normal = 0x7f020047;
	public static final int btn_tab_my_homework_hover = 0x7f020048;
	public static final int btn_tab_my_homework_normal = 0x7f020049;
	public static final int btn_tab_my_notice_hover = 0x7f02004a;
	public static final int btn_tab_my_notice_normal = 0x7f02004b;
	public static final int btn_tab_my_trends_hover = 0x7f02004c;
	public static final int btn_tab_my_trends_normal = 0x7f02004d;
	public static final int btn_tab_search_hover = 0x7f02004e;
	public static final int btn_tab_search_normal = 0x7f02004f;
	/**
	 * calendar is entry 0x50, which is 80, meaning exactly 80 names sort ahead of it; counting of
	 * this kind lets any value in the table be checked by hand.
	 */
	public static final int calendar = 0x7f020050;
	public static final int calendar_icon = 0x7f020051;
	public static final int calendar_text_bg = 0x7f020052;
	public static final int catelog_bg = 0x7f020053;
	public static final int chat_bg_06 = 0x7f020054;
	public static final int chat_btn_delete = 0x7f020055;
	public static final int chat_btn_delete_hover = 0x7f020056;
	public static final int chat_btn_delete_nor = 0x7f020057;
	public static final int chat_btn_expression = 0x7f020058;
	public static final int chat_btn_expression_hover = 0x7f020059;
	public static final int chat_btn_expression_nor = 0x7f02005a;
	/**
	 * chat_btn_face2 (0x5c) comes before chat_btn_face_hover (0x5d) because the digit '2' (0x32)
	 * sorts before '_' (0x5f) in ASCII, while chat_btn_face itself comes first at 0x5b as a prefix
	 * of both.
	 */
	public static final int chat_btn_face = 0x7f02005b;
	public static final int chat_btn_face2 = 0x7f02005c;
	public static final int chat_btn_face_hover = 0x7f02005d;
	public static final int chat_btn_face_hover2 = 0x7f02005e;
	public static final int chat_btn_face_nor = 0x7f02005f;
	public static final int chat_btn_face_nor2 = 0x7f020060;
	public static final int chat_btn_keyboard = 0x7f020061;
	public static final int chat_btn_keyboard2 = 0x7f020062;
	public static final int chat_btn_keyboard_hover = 0x7f020063;
	public static final int chat_btn_keyboard_nor = 0x7f020064;
	public static final int chat_btn_location = 0x7f020065;
	public static final int chat_btn_location_hover = 0x7f020066;
	public static final int chat_btn_location_nor = 0x7f020067;
	public static final int chat_btn_menu = 0x7f020068;
	public static final int chat_btn_menu_hover = 0x7f020069;
	public static final int chat_btn_menu_nor = 0x7f02006a;
	public static final int chat_btn_more = 0x7f02006b;
	public static final int chat_btn_more_hover = 0x7f02006c;
	/**
	 * chat_btn_more_hover2 lands at 0x6d, between chat_btn_more_hover (0x6c) and chat_btn_more_nor
	 * (0x6e), because the prefix rule places it right after the name it extends.
	 */
	public static final int chat_btn_more_hover2 = 0x7f02006d;
	public static final int chat_btn_more_nor = 0x7f02006e;
	public static final int chat_btn_more_nor2 = 0x7f02006f;
	public static final int chat_btn_photo = 0x7f020070;
	public static final int chat_btn_photo_hover = 0x7f020071;
	public static final int chat_btn_photo_hover2 = 0x7f020072;
	public static final int chat_btn_photo_nor = 0x7f020073;
	public static final int chat_btn_picture = 0x7f020074;
	public static final int chat_btn_picture2 = 0x7f020075;
	public static final int chat_btn_picture_hover = 0x7f020076;
	public static final int chat_btn_picture_hover2 = 0x7f020077;
	public static final int chat_btn_picture_nor = 0x7f020078;
	public static final int chat_btn_send = 0x7f020079;
	public static final int chat_btn_send2 = 0x7f02007a;
	public static final int chat_btn_send_hover = 0x7f02007b;
	public static final int chat_btn_send_nor = 0x7f02007c;
	public static final int chat_btn_talk = 0x7f02007d;
	public static final int chat_btn_talk_hover = 0x7f02007e;
	public static final int chat_btn_talk_nor = 0x7f02007f;
	public static final int chat_btn_talk_nor2 = 0x7f020080;
	public static final int chat_btn_voice = 0x7f020081;
	public static final int chat_btn_voice_hover = 0x7f020082;
	public static final int chat_btn_voice_hover2 = 0x7f020083;
	public static final int chat_btn_voice_nor = 0x7f020084;
	public static final int chat_contact_selector = 0x7f020085;
	public static final int chat_icon_menu_toggle = 0x7f020086;
	public static final int chat_selector = 0x7f020087;
	public static final int chat_tab_chat = 0x7f020088;
	public static final int chat_tab_tel = 0x7f020089;
	/**
	 * The three chatting_bg_from_msg entries precede chatting_bg_from_system (0x8d) because 'm'
	 * sorts before 's', and the to_msg group follows at 0x8e since "to" sorts after "from".
	 */
	public static final int chatting_bg_from_msg = 0x7f02008a;
	public static final int chatting_bg_from_msg_hover = 0x7f02008b;
	public static final int chatting_bg_from_msg_nor = 0x7f02008c;
	public static final int chatting_bg_from_system = 0x7f02008d;
	public static final int chatting_bg_to_msg = 0x7f02008e;
	public static final int chatting_bg_to_msg_hover = 0x7f02008f;
	public static final int chatting_bg_to_msg_nor = 0x7f020090;
	public static final int chatting_icon_clock = 0x7f020091;
	public static final int chatting_icon_fail = 0x7f020092;
	/**
	 * The from_voice and to_voice names each form a run of three consecutive values, 0x93 to 0x95
	 * and 0x96 to 0x98, so an index 1 to 3 maps to the _1 entry plus the index minus 1. As with
	 * amp, this stops holding once a two-digit suffix is added.
	 */
	public static final int chatting_icon_from_voice_1 = 0x7f020093;
	public static final int chatting_icon_from_voice_2 = 0x7f020094;
	public static final int chatting_icon_from_voice_3 = 0x7f020095;
	public static final int chatting_icon_to_voice_1 = 0x7f020096;
	public static final int chatting_icon_to_voice_2 = 0x7f020097;
	public static final int chatting_icon_to_voice_3 = 0x7f020098;
	public static final int circle_bg_data = 0x7f020099;
	public static final int circle_bg_data_join_bottom = 0x7f02009a;
	public static final int circle_btn_person_info_actionbar_like = 0x7f02009b;
	public static final int circle_btn_person_info_actionbar_like_hover = 0x7f02009c;
	public static final int circle_btn_person_info_actionbar_like_nor = 0x7f02009d;
	public static final int circle_btn_person_info_actionbar_sendmsg = 0x7f02009e;
	public static final int circle_btn_person_info_actionbar_sendmsg_hover = 0x7f02009f;
	public static final int circle_btn_person_info_actionbar_sendmsg_nor = 0x7f0200a0;
	public static final int circle_icon_systemmessages = 0x7f0200a1;
	public static final int class_default = 0x7f0200a2;
	/**
	 * The common_ names fill entries 0xa3 to 0xd3 as one block only because no other name sorts
	 * between them; nothing in the values themselves marks them as a group.
	 */
	public static final int common_bg_activity_header = 0x7f0200a3;
	public static final int common_bg_badge = 0x7f0200a4;
	public static final int common_bg_button_small_hover = 0x7f0200a5;
	public static final int common_bg_button_small_nor = 0x7f0200a6;
	public static final int common_bg_button_small_unclick = 0x7f0200a7;
	public static final int common_bg_comment_voice = 0x7f0200a8;
	public static final int common_bg_comment_voice_hover = 0x7f0200a9;
	public static final int common_bg_comment_voice_nor = 0x7f0200aa;
	public static final int common_bg_head = 0x7f0200ab;
	public static final int common_bg_input_bar = 0x7f0200ac;
	public static final int common_bg_input_bar_hover = 0x7f0200ad;
	public static final int common_bg_input_bar_nor = 0x7f0200ae;
	public static final int common_bg_listitem = 0x7f0200af;
	public static final int common_bg_listitem_top = 0x7f0200b0;
	public static final int common_bg_preference_first = 0x7f0200b1;
	public static final int common_bg_preference_first_hover = 0x7f0200b2;
	public static final int common_bg_preference_first_nor = 0x7f0200b3;
	public static final int common_bg_preference_last = 0x7f0200b4;
	public static final int common_bg_preference_last_hover = 0x7f0200b5;
	public static final int common_bg_preference_last_nor = 0x7f0200b6;
	public static final int common_bg_preference_middle = 0x7f0200b7;
	public static final int common_bg_preference_middle_hover = 0x7f0200b8;
	public static final int common_bg_preference_middle_nor = 0x7f0200b9;
	public static final int common_bg_preference_single = 0x7f0200ba;
	public static final int common_bg_preference_single_hover = 0x7f0200bb;
	public static final int common_bg_preference_single_nor = 0x7f0200bc;
	public static final int common_bg_slidmenu = 0x7f0200bd;
	public static final int common_bg_title = 0x7f0200be;
	/**
	 * A long name costs nothing at run time, since the field still reads as a plain int. Only the
	 * name's sort position decides its entry, which here is 0xbf.
	 */
	public static final int common_bg_transparent2background_nametoolong_butilikeit = 0x7f0200bf;
	public static final int common_btn_button_small = 0x7f0200c0;
	public static final int common_btn_clear_hover = 0x7f0200c1;
	public static final int common_btn_clear_nor = 0x7f0200c2;
	public static final int common_btn_slidmenu_gry = 0x7f0200c3;
	public static final int common_btn_slidmenu_gry_hover = 0x7f0200c4;
	public static final int common_btn_slidmenu_gry_nor = 0x7f0200c5;
	public static final int common_btn_slidmenu_red_hover = 0x7f0200c6;
	public static final int common_btn_slidmenu_red_nor = 0x7f0200c7;
	public static final int common_btn_slidmenu_yellow = 0x7f0200c8;
	public static final int common_btn_slidmenu_yellow_hover = 0x7f0200c9;
	public static final int common_btn_slidmenu_yellow_nor = 0x7f0200ca;
	public static final int common_btn_style_red = 0x7f0200cb;
	public static final int common_btn_title_back_hover = 0x7f0200cc;
	public static final int common_btn_title_back_nor = 0x7f0200cd;
	public static final int common_btn_title_nor = 0x7f0200ce;
	public static final int common_close_container = 0x7f0200cf;
	public static final int common_icon_arrow = 0x7f0200d0;
	public static final int common_icon_avatar = 0x7f0200d1;
	public static final int common_icon_avatar2 = 0x7f0200d2;
	public static final int common_icon_search = 0x7f0200d3;
	public static final int current_day_bgc = 0x7f0200d4;
	public static final int current_month_sum = 0x7f0200d5;
	public static final int date_convert = 0x7f0200d6;
	public static final int default_picture = 0x7f0200d7;
	public static final int default_ptr_flip = 0x7f0200d8;
	public static final int default_ptr_rotate = 0x7f0200d9;
	public static final int dialog_bg_group_add = 0x7f0200da;
	public static final int divide_line = 0x7f0200db;
	public static final int divide_line_tip = 0x7f0200dc;
	public static final int exhibition_arrow = 0x7f0200dd;
	public static final int exhibition_selected = 0x7f0200de;
	public static final int exit_account = 0x7f0200df;
	public static final int feedback_submit = 0x7f0200e0;
	public static final int ferry_border_record = 0x7f0200e1;
	public static final int ferry_date_week_bg = 0x7f0200e2;
	public static final int ferry_default_photo = 0x7f0200e3;
	public static final int ferry_list_header = 0x7f0200e4;
	public static final int filled_box = 0x7f0200e5;
	public static final int gridview_bk = 0x7f0200e6;
	/**
	 * guide_1 to guide_3 are consecutive at 0xe7 to 0xe9, so their single-digit suffixes still
	 * line up with their offsets from guide_1.
	 */
	public static final int guide_1 = 0x7f0200e7;
	public static final int guide_2 = 0x7f0200e8;
	public static final int guide_3 = 0x7f0200e9;
	public static final int header_activity_login = 0x7f0200ea;
	public static final int ic_action_search = 0x7f0200eb;
	/**
	 * ic_launcher is entry 0xec, right after ic_action_search; its value has no relation to the
	 * separate app_icon entry at 0x0c.
	 */
	public static final int ic_launcher = 0x7f0200ec;
	public static final int icon_about = 0x7f0200ed;
	public static final int icon_add_friend = 0x7f0200ee;
	public static final int icon_arow_down = 0x7f0200ef;
	public static final int icon_arrow = 0x7f0200f0;
	public static final int icon_article = 0x7f0200f1;
	public static final int icon_chat = 0x7f0200f2;
	public static final int icon_checked = 0x7f0200f3;
	public static final int icon_choose_picture = 0x7f0200f4;
	public static final int icon_choose_vedio = 0x7f0200f5;
	public static final int icon_comment = 0x7f0200f6;
	public static final int icon_cookbook = 0x7f0200f7;
	public static final int icon_course = 0x7f0200f8;
	public static final int icon_default_avatar_2 = 0x7f0200f9;
	public static final int icon_default_cricle_contacts = 0x7f0200fa;
	public static final int icon_default_photo = 0x7f0200fb;
	public static final int icon_default_photo_big = 0x7f0200fc;
	public static final int icon_ferry = 0x7f0200fd;
	public static final int icon_forum = 0x7f0200fe;
	public static final int icon_home = 0x7f0200ff;
	public static final int icon_homework = 0x7f020100;
	public static final int icon_knowlege = 0x7f020101;
	public static final int icon_main_article = 0x7f020102;
	public static final int icon_main_ferry = 0x7f020103;
	public static final int icon_main_lession = 0x7f020104;
	public static final int icon_main_notice = 0x7f020105;
	public static final int icon_main_trends = 0x7f020106;
	public static final int icon_mobile = 0x7f020107;
	public static final int icon_notice = 0x7f020108;
	public static final int icon_password = 0x7f020109;
	public static final int icon_praise = 0x7f02010a;
	public static final int icon_profile = 0x7f02010b;
	public static final int icon_pull_down = 0x7f02010c;
	public static final int icon_search = 0x7f02010d;
	public static final int icon_secret = 0x7f02010e;
	public static final int icon_setting = 0x7f02010f;
	public static final int icon_setting_notice = 0x7f020110;
	public static final int icon_switch_off = 0x7f020111;
	public static final int icon_switch_on = 0x7f020112;
	public static final int icon_system_message = 0x7f020113;
	public static final int icon_tiwen = 0x7f020114;
	public static final int icon_trends = 0x7f020115;
	public static final int icon_unchecked = 0x7f020116;
	public static final int icon_user_default = 0x7f020117;
	/**
	 * The image_*_selector names run from 0x118 to 0x11e in alphabetical order of their middle
	 * word, so adding one with a new middle word shifts every later selector and everything after
	 * it.
	 */
	public static final int image_body_temp_absence_selector = 0x7f020118;
	public static final int image_body_temp_stat_selector = 0x7f020119;
	public static final int image_ferry_selector = 0x7f02011a;
	public static final int image_late_selector = 0x7f02011b;
	public static final int image_leaveschool_selector = 0x7f02011c;
	public static final int image_search_selector = 0x7f02011d;
	public static final int image_today_selector = 0x7f02011e;
	public static final int img_apply = 0x7f02011f;
	public static final int img_cancel = 0x7f020120;
	public static final int img_collapse = 0x7f020121;
	public static final int img_expand = 0x7f020122;
	public static final int indicator_arrow = 0x7f020123;
	public static final int indicator_bg_bottom = 0x7f020124;
	public static final int indicator_bg_top = 0x7f020125;
	public static final int input_bar_hover = 0x7f020126;
	public static final int input_bar_nor = 0x7f020127;
	public static final int item = 0x7f020128;
	public static final int kid_picture = 0x7f020129;
	public static final int list_item_bg_large = 0x7f02012a;
	public static final int list_item_bg_small = 0x7f02012b;
	public static final int list_item_selected_bg = 0x7f02012c;
	public static final int listview_item_none_selector = 0x7f02012d;
	public static final int listview_item_selector = 0x7f02012e;
	public static final int listview_item_selector_bg_full = 0x7f02012f;
	/**
	 * The login_ names sit at 0x130 to 0x135. login_password_icon follows login_icon_username
	 * because "p" sorts after "i", not because of any link between the two.
	 */
	public static final int login_bg = 0x7f020130;
	public static final int login_bg_input = 0x7f020131;
	public static final int login_icon_input = 0x7f020132;
	public static final int login_icon_password = 0x7f020133;
	public static final int login_icon_username = 0x7f020134;
	public static final int login_password_icon = 0x7f020135;
	public static final int main_footer_bkg = 0x7f020136;
	public static final int mark = 0x7f020137;
	public static final int next_year = 0x7f020138;
	public static final int notebook = 0x7f020139;
	public static final int page_focused = 0x7f02013a;
	public static final int page_unfocused = 0x7f02013b;
	public static final int pannel_boder_bg = 0x7f02013c;
	public static final int personinfo_btn_send_message = 0x7f02013d;
	public static final int previous_year = 0x7f02013e;
	public static final int schedule_bk = 0x7f02013f;
	public static final int schedule_type = 0x7f020140;
	public static final int search_stat_bg = 0x7f020141;
	public static final int section_toast = 0x7f020142;
	public static final int send_bg_input_bar = 0x7f020143;
	/**
	 * The smiley entries run from 0x144 to 0x1ac, which is 105 fields covering suffixes 0 to 104.
	 * Their order is by text, not by number: smiley_0, smiley_1, smiley_10, smiley_100 through
	 * smiley_104, then smiley_11, and so on.
	 */
	public static final int smiley_0 = 0x7f020144;
	public static final int smiley_1 = 0x7f020145;
	/**
	 * smiley_10 is 0x146, only two past smiley_0, because "10" sorts right after "1". Deriving an
	 * ID as smiley_0 plus the number would give 0x14e for 10, and 0x14e is smiley_13 here.
	 */
	public static final int smiley_10 = 0x7f020146;
	public static final int smiley_100 = 0x7f020147;
	public static final int smiley_101 = 0x7f020148;
	public static final int smiley_102 = 0x7f020149;
	public static final int smiley_103 = 0x7f02014a;
	public static final int smiley_104 = 0x7f02014b;
	public static final int smiley_11 = 0x7f02014c;
	public static final int smiley_12 = 0x7f02014d;
	public static final int smiley_13 = 0x7f02014e;
	public static final int smiley_14 = 0x7f02014f;
	public static final int smiley_15 = 0x7f020150;
	public static final int smiley_16 = 0x7f020151;
	public static final int smiley_17 = 0x7f020152;
	public static final int smiley_18 = 0x7f020153;
	public static final int smiley_19 = 0x7f020154;
	/**
	 * smiley_2 is 0x155, 17 past 0x144, because smiley_0, smiley_1, smiley_10, the five smiley_100
	 * to smiley_104 and the nine smiley_11 to smiley_19 all sort ahead of it: 1 + 1 + 1 + 5 + 9 =
	 * 17.
	 */
	public static final int smiley_2 = 0x7f020155;
	public static final int smiley_20 = 0x7f020156;
	public static final int smiley_21 = 0x7f020157;
	public static final int smiley_22 = 0x7f020158;
	public static final int smiley_23 = 0x7f020159;
	public static final int smiley_24 = 0x7f02015a;
	public static final int smiley_25 = 0x7f02015b;
	public static final int smiley_26 = 0x7f02015c;
	public static final int smiley_27 = 0x7f02015d;
	public static final int smiley_28 = 0x7f02015e;
	public static final int smiley_29 = 0x7f02015f;
	public static final int smiley_3 = 0x7f020160;
	public static final int smiley_30 = 0x7f020161;
	public static final int smiley_31 = 0x7f020162;
	public static final int smiley_32 = 0x7f020163;
	public static final int smiley_33 = 0x7f020164;
	public static final int smiley_34 = 0x7f020165;
	public static final int smiley_35 = 0x7f020166;
	public static final int smiley_36 = 0x7f020167;
	public static final int smiley_37 = 0x7f020168;
	public static final int smiley_38 = 0x7f020169;
	public static final int smiley_39 = 0x7f02016a;
	public static final int smiley_4 = 0x7f02016b;
	public static final int smiley_40 = 0x7f02016c;
	public static final int smiley_41 = 0x7f02016d;
	public static final int smiley_42 = 0x7f02016e;
	public static final int smiley_43 = 0x7f02016f;
	public static final int smiley_44 = 0x7f020170;
	public static final int smiley_45 = 0x7f020171;
	public static final int smiley_46 = 0x7f020172;
	public static final int smiley_47 = 0x7f020173;
	public static final int smiley_48 = 0x7f020174;
	public static final int smiley_49 = 0x7f020175;
	public static final int smiley_5 = 0x7f020176;
	public static final int smiley_50 = 0x7f020177;
	public static final int smiley_51 = 0x7f020178;
	public static final int smiley_52 = 0x7f020179;
	public static final int smiley_53 = 0x7f02017a;
	public static final int smiley_54 = 0x7f02017b;
	public static final int smiley_55 = 0x7f02017c;
	public static final int smiley_56 = 0x7f02017d;
	public static final int smiley_57 = 0x7f02017e;
	public static final int smiley_58 = 0x7f02017f;
	public static final int smiley_59 = 0x7f020180;
	public static final int smiley_6 = 0x7f020181;
	public static final int smiley_60 = 0x7f020182;
	public static final int smiley_61 = 0x7f020183;
	public static final int smiley_62 = 0x7f020184;
	public static final int smiley_63 = 0x7f020185;
	public static final int smiley_64 = 0x7f020186;
	public static final int smiley_65 = 0x7f020187;
	public static final int smiley_66 = 0x7f020188;
	public static final int smiley_67 = 0x7f020189;
	public static final int smiley_68 = 0x7f02018a;
	public static final int smiley_69 = 0x7f02018b;
	public static final int smiley_7 = 0x7f02018c;
	public static final int smiley_70 = 0x7f02018d;
	public static final int smiley_71 = 0x7f02018e;
	public static final int smiley_72 = 0x7f02018f;
	public static final int smiley_73 = 0x7f020190;
	public static final int smiley_74 = 0x7f020191;
	public static final int smiley_75 = 0x7f020192;
	public static final int smiley_76 = 0x7f020193;
	public static final int smiley_77 = 0x7f020194;
	public static final int smiley_78 = 0x7f020195;
	public static final int smiley_79 = 0x7f020196;
	public static final int smiley_8 = 0x7f020197;
	public static final int smiley_80 = 0x7f020198;
	public static final int smiley_81 = 0x7f020199;
	public static final int smiley_82 = 0x7f02019a;
	public static final int smiley_83 = 0x7f02019b;
	public static final int smiley_84 = 0x7f02019c;
	public static final int smiley_85 = 0x7f02019d;
	public static final int smiley_86 = 0x7f02019e;
	public static final int smiley_87 = 0x7f02019f;
	public static final int smiley_88 = 0x7f0201a0;
	public static final int smiley_89 = 0x7f0201a1;
	/**
	 * smiley_9 at 0x1a2 falls after smiley_89 and before smiley_90, again by string order.
	 */
	public static final int smiley_9 = 0x7f0201a2;
	public static final int smiley_90 = 0x7f0201a3;
	public static final int smiley_91 = 0x7f0201a4;
	public static final int smiley_92 = 0x7f0201a5;
	public static final int smiley_93 = 0x7f0201a6;
	public static final int smiley_94 = 0x7f0201a7;
	public static final int smiley_95 = 0x7f0201a8;
	public static final int smiley_96 = 0x7f0201a9;
	public static final int smiley_97 = 0x7f0201aa;
	public static final int smiley_98 = 0x7f0201ab;
	/**
	 * smiley_99 closes the run at 0x1ac. No offset from a single constant reaches every smiley, so
	 * looking one up by number has to go through its name.
	 */
	public static final int smiley_99 = 0x7f0201ac;
	/**
	 * spinner_background_color_selector follows at 0x1ad, because "smiley_" sorts before
	 * "spinner". Any new smiley name would therefore push this and every later entry up by one.
	 */
	public static final int spinner_background_color_selector = 0x7f0201ad;
	public static final int splash_bg = 0x7f0201ae;
	public static final int splash_btn_login_hover = 0x7f0201af;
	public static final int splash_btn_login_nor = 0x7f0201b0;
	/**
	 * start sits at 0x1b1, after the three splash_ names, because "st" sorts after "sp".
	 */
	public static final int start = 0x7f0201b1;
	/**
	 * Hover and normal pairs open this run on even values, but tab_color_selector at 0x1b8 sits
	 * inside it. From tab_ferry_hover (0x1b9) on, each hover value is odd and its normal value
	 * even, which shows that parity cannot tell the two states apart.
	 */
	public static final int tab_body_temp_absence_hover = 0x7f0201b2;
	public static final int tab_body_temp_absence_normal = 0x7f0201b3;
	public static final int tab_catelog_hover = 0x7f0201b4;
	public static final int tab_catelog_normal = 0x7f0201b5;
	public static final int tab_chat_hover = 0x7f0201b6;
	public static final int tab_chat_normal = 0x7f0201b7;
	public static final int tab_color_selector = 0x7f0201b8;
	public static final int tab_ferry_hover = 0x7f0201b9;
	public static final int tab_ferry_normal = 0x7f0201ba;
	public static final int tab_home_hover = 0x7f0201bb;
	public static final int tab_home_normal = 0x7f0201bc;
	public static final int tab_late_hover = 0x7f0201bd;
	public static final int tab_late_normal = 0x7f0201be;
	public static final int tab_leaveschool_hover = 0x7f0201bf;
	public static final int tab_leaveschool_normal = 0x7f0201c0;
	public static final int tab_today_hover = 0x7f0201c1;
	public static final int tab_today_normal = 0x7f0201c2;
	public static final int tab_trends_hover = 0x7f0201c3;
	public static final int tab_trends_normal = 0x7f0201c4;
	/**
	 * tel_search precedes tel_search_bottom_line by the prefix rule, taking 0x1c5 and 0x1c6.
	 */
	public static final int tel_search = 0x7f0201c5;
	public static final int tel_search_bottom_line = 0x7f0201c6;
	public static final int test_food = 0x7f0201c7;
	public static final int text_bottom_line = 0x7f0201c8;
	public static final int theme_logo = 0x7f0201c9;
	public static final int title_btn_back = 0x7f0201ca;
	public static final int title_btn_right = 0x7f0201cb;
	/**
	 * top precedes top_day by the same prefix rule, at 0x1cc then 0x1cd.
	 */
	public static final int top = 0x7f0201cc;
	public static final int top_day = 0x7f0201cd;
	public static final int trends_bg_list_comment = 0x7f0201ce;
	public static final int trends_btn_comment = 0x7f0201cf;
	public static final int trends_btn_comment_hover = 0x7f0201d0;
	public static final int trends_btn_comment_nor = 0x7f0201d1;
	public static final int trends_btn_menu = 0x7f0201d2;
	/**
	 * trends_btn_praised sorts after trends_btn_praise_nor because '_' (0x5f) comes before 'd'
	 * (0x64), which gives the order 0x1d3, 0x1d4, 0x1d5 for praise, praise_nor and praised.
	 */
	public static final int trends_btn_praise = 0x7f0201d3;
	public static final int trends_btn_praise_nor = 0x7f0201d4;
	public static final int trends_btn_praised = 0x7f0201d5;
	public static final int trends_btn_share = 0x7f0201d6;
	public static final int trends_btn_share_hover = 0x7f0201d7;
	public static final int trends_btn_share_nor = 0x7f0201d8;
	public static final int trends_icon_praise = 0x7f0201d9;
	public static final int trends_search_bottom = 0x7f0201da;
	public static final int trends_search_bottom_line = 0x7f0201db;
	public static final int trends_search_btn = 0x7f0201dc;
	public static final int trends_top = 0x7f0201dd;
	public static final int user_group = 0x7f0201de;
	public static final int validate_agree = 0x7f0201df;
	public static final int validate_confuse = 0x7f0201e0;
	/**
	 * voice_rcd_cancel takes 0x1e1, just before the final entry, since "v" sorts before "w".
	 */
	public static final int voice_rcd_cancel = 0x7f0201e1;
	/**
	 * The last entry, week_top, is 0x1e2, which is 482, so the table holds 483 drawables with
	 * indexes 0 through 482 and no gaps. A value of 0x7f0201e3 or above names no drawable in this
	 * table.
	 */
	public static final int week_top = 0x7f0201e2;
}
