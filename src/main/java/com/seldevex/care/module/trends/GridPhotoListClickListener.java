/*
 * Opens the shared photo pager for a trend whose pictures are local file paths, starting at the
 * tapped grid cell. The paths are copied unchanged into a new ArrayList for the pager, with no
 * thumbnail rewriting.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.seldevex.care.common.activity.CommonViewPagerActivity;

import java.util.ArrayList;

final class GridPhotoListClickListener implements OnItemClickListener{
	final TrendsListAdapter adapter;
	private final String[] pics;
	
	GridPhotoListClickListener(TrendsListAdapter adapter, String[] pics){
		this.adapter =adapter;
		this.pics = pics;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ArrayList urlList = new ArrayList();
		for(int i =0;i<pics.length;i++){
			urlList.add(pics[i]);
		}
		CommonViewPagerActivity.launcher(adapter.context, urlList, position);
	}
};
