/*
 * Opens the picture viewer when a thumbnail in a notice's picture grid is tapped. The url array
 * goes through StringTools.urlReplaceThumb first, and the tapped grid position is passed
 * unchanged, 0 for the first thumbnail.
 */
package com.seldevex.care.module.notice;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeAdapter adapter;
	private final String[] urls;

	GridItemClickListener(NoticeAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(urls), position);
	}
}
