/*
 * Opens CommonViewPagerActivity on the tapped grid picture, using the adapter's context. The row's
 * picture paths pass through StringTools.urlReplaceThumb, and the viewer starts at the tapped
 * position.
 */
package com.seldevex.care.module.article;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

import java.util.ArrayList;

final class GridItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	private final String[] pics;
	final ArticleAdapter articleAdapter;

	GridItemClickListener(ArticleAdapter adapter, String[] picPaths) {
		this.articleAdapter = adapter;
		pics = picPaths;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ArrayList bigPics = StringTools.urlReplaceThumb(pics);
		CommonViewPagerActivity.launcher(articleAdapter.context, bigPics, position);
	}

}
