/*
 * Integer identifiers for animation resources, one constant per animation. All of them share the
 * 0x7f04 high half, and the low halves run from 0x0000 to 0x0017 in declaration order. Callers
 * pass these ints to Android animation or activity transition APIs instead of doing arithmetic
 * with them, so each value must stay unique within the class.
 */
package com.seldevex.care;

/** 动画
 */
public final class R$anim {
    /**
         ********************************************
		                图片浏览窗口动画
		 ********************************************
	 */
	public static final int activity_imageviewpager_in=0x7f040000;
    public static final int activity_imageviewpager_out=0x7f040001;
	//空动画
    public static final int activity_nothing=0x7f040002;
	// activity 动画
	public static final int activity_slide_bottom_in=0x7f040003;
    /**
     * The in and out identifiers of each direction sit on adjacent values, 0x7f040003 and
     * 0x7f040004 here. These fields are static final ints with constant initialisers, so Java
     * copies their numbers into every class that reads them, and changing one means rebuilding
     * those callers.
     */
    public static final int activity_slide_bottom_out=0x7f040004;
    public static final int activity_slide_left_in=0x7f040005;
    public static final int activity_slide_left_out=0x7f040006;
    public static final int activity_slide_right_in=0x7f040007;
    public static final int activity_slide_right_out=0x7f040008;
	// 动画 聊天语音动画资源
    public static final int chatting_icon_from_voice_playing=0x7f040009;
    public static final int chatting_icon_to_voice_playing=0x7f04000a;
	public static final int circle_bg=0x7f04000b;
	public static final int push_bottom_in=0x7f04000c;
    public static final int push_bottom_out=0x7f04000d;
    public static final int push_left_in=0x7f04000e;
    public static final int push_left_out=0x7f04000f;
    public static final int push_right_in=0x7f040010;
    public static final int push_right_out=0x7f040011;
    public static final int push_top_in=0x7f040012;
    public static final int push_top_out=0x7f040013;
	// slide 动画
	public static final int slide_in_from_bottom=0x7f040014;
    public static final int slide_in_from_top=0x7f040015;
    public static final int slide_out_to_bottom=0x7f040016;
    public static final int slide_out_to_top=0x7f040017;
}
