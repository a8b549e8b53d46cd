/*
 * Opens the photo viewer from a tapped thumbnail in a recipe's grid, passing all of the row's URLs
 * through StringTools.urlReplaceThumb together with the tapped position.
 */
package com.seldevex.care.module.cookbook;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final CookbookAdapter adapter;
	private final String[] urls;

	GridItemClickListener(CookbookAdapter paramAdapter,
			String[] paramArrayOfString) {
		adapter = paramAdapter;
		urls = paramArrayOfString;
	}

	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// The viewer is started with the adapter's context, since the listener holds none of its
		// own.
		CommonViewPagerActivity.launcher(adapter.context,
				StringTools.urlReplaceThumb(urls), paramInt);
	}
}
