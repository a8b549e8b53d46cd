/*
 * Opens the image pager from the grid built from a homework's file paths. The paths are copied
 * unchanged into an ArrayList, without the urlReplaceThumb step the other grid uses. The tapped
 * cell's position is the starting page.
 */
package com.seldevex.care.module.homework;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;

import java.util.ArrayList;

final class ImageListItemClickListener implements AdapterView.OnItemClickListener {
	
	final HomeworkAdapter adapter;
	
	private final String[] urls;
	
	ImageListItemClickListener(HomeworkAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		ArrayList<String> images = new ArrayList<String>();
		for (int i = 0; i < urls.length; i++) {
			images.add(urls[i]);
		}
		CommonViewPagerActivity.launcher(adapter.context, images, arg2);
	}

}
