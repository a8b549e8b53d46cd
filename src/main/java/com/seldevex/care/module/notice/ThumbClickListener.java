/*
 * Opens the picture viewer when a notice's single thumbnail is tapped. It passes the urls through
 * StringTools.urlReplaceThumb and gives the launcher a fixed position argument of 1.
 */
package com.seldevex.care.module.notice;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class ThumbClickListener implements View.OnClickListener {
	final NoticeAdapter adapter;
	private final String[] urls;

	ThumbClickListener(NoticeAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	@Override
	public final void onClick(View view) {
		CommonViewPagerActivity.launcher(adapter.context, StringTools.urlReplaceThumb(urls), 1);
	}
}
