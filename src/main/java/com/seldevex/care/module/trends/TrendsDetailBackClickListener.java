/*
 * Back button on the detail screen: it just finishes TrendsDetailActivity and keeps no state
 * besides the activity.
 */
package com.seldevex.care.module.trends;

import android.view.View;

final class TrendsDetailBackClickListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailBackClickListener(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
