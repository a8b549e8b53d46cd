/*
 * Opens the shared image pager on the detail record's full photo URL, wrapped as a one-element
 * array and passed through StringTools.urlReplaceThumb, with 1 as the last argument.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class DetailPhotoClickListener implements View.OnClickListener{
	final FerryDetailActivity activity;
	DetailPhotoClickListener(FerryDetailActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(new String[] { activity.ferryInfo.getPhoto() }),
			1);
}
}
