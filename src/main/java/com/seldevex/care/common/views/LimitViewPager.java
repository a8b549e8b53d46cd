/*
 * A ViewPager with only the XML constructor; any implementation of its nested listener is also a
 * plain ViewPager.OnPageChangeListener and is passed to the standard setter unchanged.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 沟通页的 ViewPager(会话, 联系人两页)
 */
public class LimitViewPager extends ViewPager {

	/**
	 * 翻页回调, 即 ViewPager 的 OnPageChangeListener
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
	}

	public LimitViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
