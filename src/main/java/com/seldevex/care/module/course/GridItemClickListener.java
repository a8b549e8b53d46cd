/*
 * Opens CommonViewPagerActivity when a grid thumbnail is tapped. It passes the row's picture paths
 * after StringTools.urlReplaceThumb, along with the tapped position.
 */
package com.seldevex.care.module.course;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

import java.util.ArrayList;

/**
 * 图片点击监听
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CourseAdapter adapter;
	private final String[] fileName;
	
	GridItemClickListener(CourseAdapter paramCourseAdapter, String[] paramArrayOfString) {
		this.adapter = paramCourseAdapter;
		this.fileName = paramArrayOfString;
	}
	
	@Override
	public final void onItemClick(final AdapterView<?> arg0, final View arg1, final int arg2, final long arg3) {
		// 图片轮播或查看图片
		ArrayList smallFile = StringTools.urlReplaceThumb(this.fileName);
		// arg2 is the tapped grid position and serves as the viewer's starting index. The context
		// comes from the owning CourseAdapter.
		CommonViewPagerActivity.launcher(this.adapter.context, smallFile, arg2);
	}
}
