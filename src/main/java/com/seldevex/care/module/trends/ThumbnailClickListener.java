/*
 * Opens the shared photo pager when a trend's single thumbnail is tapped. It passes the picture
 * paths after StringTools.urlReplaceThumb with a fixed start index of 1, not the clicked view's
 * position.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.view.View.OnClickListener;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class ThumbnailClickListener implements OnClickListener{
	final TrendsListAdapter adapter;
	private final String[] pics;
	
	ThumbnailClickListener(TrendsListAdapter adapter,String[] pics){
		this.adapter =adapter;
		this.pics = pics;
	}
	
	@Override
	public void onClick(View v) {
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(pics), 1);
	}
};
