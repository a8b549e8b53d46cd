package com.seldevex.care.module.trends;

import android.view.View;

import com.seldevex.care.common.activity.CommonViewPagerActivity;
import com.seldevex.care.common.utils.StringTools;

final class TrendsDetailImageClickListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailImageClickListener(TrendsDetailActivity detailActivity, String strings[]) {
        activity = detailActivity;
        urls = strings;
    }

    @Override
    public final void onClick(View view) {
        // Always opens the pager at the first image, whatever image was tapped. The urls first go
        // through urlReplaceThumb.
        CommonViewPagerActivity.launcher(activity, StringTools.urlReplaceThumb(urls), 0);
    }

    private final String urls[];
}
