/*
 * Opens the shared image pager on the detail record's thumbnail URL, wrapped as a one-element
 * array and passed through StringTools.urlReplaceThumb, with 1 as the last argument.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class DetailThumbClickListener implements View.OnClickListener {
	final FerryDetailActivity activity;
	DetailThumbClickListener(FerryDetailActivity act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(new String[] { activity.ferryInfo.getPhotoThumb() }),
				1);
	}
}
