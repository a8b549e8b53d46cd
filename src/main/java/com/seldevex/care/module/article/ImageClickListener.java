/*
 * Opens CommonViewPagerActivity for a row's single picture, using the adapter's context. The paths
 * pass through StringTools.urlReplaceThumb, and the viewer always starts at index 0.
 */
package com.seldevex.care.module.article;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

import java.util.ArrayList;

final class ImageClickListener implements android.view.View.OnClickListener {
	private final String[] pics;
	final ArticleAdapter articleAdapter;

	ImageClickListener(ArticleAdapter adapter, String[] picPaths) {
		this.articleAdapter = adapter;
		pics = picPaths;
	}

	@Override
	public final void onClick(View view) {
		ArrayList bigPics = StringTools.urlReplaceThumb(pics);
		CommonViewPagerActivity.launcher(articleAdapter.context, bigPics, 0);
	}
}
