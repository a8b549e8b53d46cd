/*
 * ViewPager whose touch interception turns an IllegalArgumentException from the base class into a
 * plain false result instead of letting it propagate.
 */
package com.seldevex.care.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放可缩放图片(PhotoView)的 ViewPager. 双指缩放时 ViewPager 取触点会抛
 * IllegalArgumentException(pointerIndex out of range), 这里吞掉, 不拦截这次事件.
 */
public class MyImageViewPager extends ViewPager {

	public MyImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Not intercepting leaves this gesture with the child, so a zooming image keeps
			// handling the touch.
			return false;
		}
	}
}
