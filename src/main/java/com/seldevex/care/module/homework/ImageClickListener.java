package com.seldevex.care.module.homework;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class ImageClickListener implements View.OnClickListener {
	
	final HomeworkAdapter adapter;
	private final String[] urls;
	
	ImageClickListener(HomeworkAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	@Override
	public final void onClick(View v) {
		// Paths go through urlReplaceThumb before the pager opens, starting at the first image.
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(urls), 0);
	}

}
