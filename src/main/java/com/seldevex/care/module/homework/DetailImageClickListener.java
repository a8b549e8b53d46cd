/*
 * Opens the image pager for the detail screen's images when the bound view is tapped. The stored
 * paths go through StringTools.urlReplaceThumb first, and the pager starts at index 1, the second
 * entry.
 */
package com.seldevex.care.module.homework;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class DetailImageClickListener implements View.OnClickListener{
	
	final HomeworkDetailActivity activity;
	
	private final String[] urls;
	
	DetailImageClickListener(HomeworkDetailActivity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onClick(View v) {
		CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(urls), 1);
	}

}
