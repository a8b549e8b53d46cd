/*
 * Grid item click on the detail screen that opens the full-screen image pager at the tapped image.
 */
package com.seldevex.care.module.trends;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class TrendsDetailImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailImageItemClickListener(TrendsDetailActivity detailActivity, String strings[]) {
        activity = detailActivity;
        urls = strings;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // The position indexes the url array directly, so the grid must list images in the array's
        // order. For example, tapping the third cell opens the pager at index 2 of the
        // urlReplaceThumb result.
        CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(urls), position);
    }

    private final String urls[];
}
