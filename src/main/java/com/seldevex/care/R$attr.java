/*
 * Identifiers for custom view attributes. The 40 constants cover every value from 0x7f010000 to
 * 0x7f010027 exactly once. The first 21 are listed alphabetically rather than by value.
 */
package com.seldevex.care;

public final class R$attr {
    /**
     * Reading down gives 0x02, 0x03, 0x0c, 0x05 and so on, so a line's position says nothing about
     * its value. A new attribute needs a value checked against all 40, and 0x7f010028 is the first
     * value this class leaves unused.
     */
    public static final int aspectRatioX=0x7f010002;
    public static final int aspectRatioY=0x7f010003;
    public static final int centered=0x7f01000c;
    public static final int count=0x7f010005;
    public static final int fillColor=0x7f01000d;
    public static final int fixAspectRatio=0x7f010001;
    public static final int guidelines=0x7f010000;
    public static final int imageResource=0x7f010004;
    public static final int padding=0x7f010013;
    public static final int pageColor=0x7f01000e;
    public static final int point_normal_color=0x7f010009;
    public static final int point_radius=0x7f01000a;
    public static final int point_seleted_color=0x7f010008;
    public static final int point_size=0x7f010007;
    public static final int radius=0x7f01000f;
    public static final int snap=0x7f010010;
    public static final int space=0x7f010006;
    public static final int strokeColor=0x7f010011;
    public static final int strokeWidth=0x7f010012;
    public static final int unIndicateCircleType=0x7f010014;
    public static final int vpiCirclePageIndicatorStyle=0x7f01000b;
    /**
     * The ptr group runs in order from 0x7f010015 to 0x7f010027. It continues straight on from
     * unIndicateCircleType at 0x7f010014, so inserting a value inside this range would collide
     * with an existing entry.
     */
    public static final int ptrRefreshableViewBackground=0x7f010015;
    public static final int ptrHeaderBackground=0x7f010016;
    public static final int ptrHeaderTextColor=0x7f010017;
    public static final int ptrHeaderSubTextColor=0x7f010018;
    public static final int ptrMode=0x7f010019;
    public static final int ptrShowIndicator=0x7f01001a;
    public static final int ptrDrawable=0x7f01001b;
    public static final int ptrDrawableStart=0x7f01001c;
    public static final int ptrDrawableEnd=0x7f01001d;
    public static final int ptrOverScroll=0x7f01001e;
    public static final int ptrHeaderTextAppearance=0x7f01001f;
    public static final int ptrSubHeaderTextAppearance=0x7f010020;
    public static final int ptrAnimationStyle=0x7f010021;
    public static final int ptrScrollingWhileRefreshingEnabled=0x7f010022;
    public static final int ptrListViewExtrasEnabled=0x7f010023;
    public static final int ptrRotateDrawableWhilePulling=0x7f010024;
    public static final int ptrAdapterViewBackground=0x7f010025;
    public static final int ptrDrawableTop=0x7f010026;
    public static final int ptrDrawableBottom=0x7f010027;
}
