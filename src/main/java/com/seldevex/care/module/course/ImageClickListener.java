/*
 * Opens CommonViewPagerActivity when a row's single picture is tapped, with the path list first
 * run through StringTools.urlReplaceThumb.
 */
package com.seldevex.care.module.course;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

import java.util.ArrayList;

final class ImageClickListener implements View.OnClickListener {
	/**
	 * Held only for its context, which launches the viewer.
	 */
	final CourseAdapter adapter;
	private final String[] fileName;
	
	ImageClickListener(CourseAdapter adapter, String[] paramArrayOfString) {
		this.adapter = adapter;
		this.fileName = paramArrayOfString;
	}
	
	@Override
	public final void onClick(final View arg0) {
		// 图片轮播或查看图片
		ArrayList smallFile = StringTools.urlReplaceThumb(this.fileName);
		CommonViewPagerActivity.launcher(this.adapter.context, smallFile, 1);
	}
}
