/*
 * Delete button on the detail screen. It only opens a confirm dialog; deleteNews runs only through
 * OK in TrendsDetailDeleteConfirmListener.
 */
package com.seldevex.care.module.trends;

import android.view.View;

import com.seldevex.care.common.utils.UIHelp;

final class TrendsDetailDeleteClickListener implements android.view.View.OnClickListener {
    final TrendsDetailActivity activity;

    TrendsDetailDeleteClickListener(TrendsDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View view) {
        // The confirm listener gets this object and reaches the activity through its activity
        // field.
        UIHelp.showConfirmDialog(activity, "\u786E\u8BA4\u5220\u9664\u6B64\u7BC7\u52A8\u6001?", new TrendsDetailDeleteConfirmListener(this));
    }
}
