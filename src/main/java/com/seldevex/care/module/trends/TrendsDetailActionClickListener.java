/*
 * Click handler on the detail screen that likes the shown content through
 * TrendsDetailActivity.likeContent; it holds only the activity.
 */
package com.seldevex.care.module.trends;

import android.view.View;

final class TrendsDetailActionClickListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailActionClickListener(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.likeContent();
    }
}
