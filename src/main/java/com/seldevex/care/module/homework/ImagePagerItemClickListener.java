/*
 * Opens the image pager from the grid built from a homework's picture paths, with the paths
 * converted by urlReplaceThumb. The tapped position is the starting page, so position 0 shows the
 * first image.
 */
package com.seldevex.care.module.homework;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class ImagePagerItemClickListener implements AdapterView.OnItemClickListener{
	
	final HomeworkAdapter adapter;
	
	private final String[] urls;
	
	ImagePagerItemClickListener(HomeworkAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(urls), arg2);
	}

}
