/*
 * Opens the image pager when a cell in the detail screen's image grid is tapped. The paths are
 * converted by urlReplaceThumb, and the tapped position is the starting page, so tapping the third
 * thumbnail (position 2) opens the third image.
 */
package com.seldevex.care.module.homework;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class DetailImageItemClickListener implements AdapterView.OnItemClickListener{
	
	final HomeworkDetailActivity activity;
	
	private final String[] urls;
	
	DetailImageItemClickListener(HomeworkDetailActivity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(urls), arg2);
	}

}
