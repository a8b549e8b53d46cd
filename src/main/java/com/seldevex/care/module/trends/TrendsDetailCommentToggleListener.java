/*
 * Shows or hides the comment input on the detail screen when its toggle is clicked.
 */
package com.seldevex.care.module.trends;

import android.view.View;

final class TrendsDetailCommentToggleListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailCommentToggleListener(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        // VISIBLE becomes hidden; GONE or INVISIBLE becomes visible.
        activity.setInputVisible(activity.sendLayout.getVisibility() != View.VISIBLE);
    }
}
