/*
 * Opens the shared photo pager when a cell of a trend's picture grid is tapped. It passes the
 * picture paths after StringTools.urlReplaceThumb and starts at the tapped position.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class GridPhotoClickListener implements OnItemClickListener{
	final TrendsListAdapter adapter;
	private final String[] pics;
	
	GridPhotoClickListener(TrendsListAdapter adapter, String[] pics){
		this.adapter =adapter;
		this.pics = pics;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(pics), position);
	}
};
