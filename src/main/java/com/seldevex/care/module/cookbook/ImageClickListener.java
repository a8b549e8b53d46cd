/*
 * Opens the photo viewer when a row's single picture is tapped, passing the row's URL array
 * through StringTools.urlReplaceThumb with a start index of 1.
 */
package com.seldevex.care.module.cookbook;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class ImageClickListener implements View.OnClickListener {
	final CookbookAdapter adapter;
	private final String[] urls;

	ImageClickListener(CookbookAdapter paramAdapter, String[] paramArrayOfString) {
		adapter = paramAdapter;
		urls = paramArrayOfString;
	}

	public final void onClick(View paramView) {
		CommonViewPagerActivity.launcher(adapter.context,
				StringTools.urlReplaceThumb(urls), 1);
	}
}
