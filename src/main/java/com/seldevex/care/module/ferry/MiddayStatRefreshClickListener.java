/*
 * On refresh with the network up, clears isLoaded so the date-set listener acts on the next pick
 * and shows dialog id 0; otherwise it shows a toast.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

import com.seldevex.care.core.NetworkUtil;

final class MiddayStatRefreshClickListener implements View.OnClickListener {
    final MiddayStatActivity activity;
    
    MiddayStatRefreshClickListener(MiddayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.isLoaded = false;
            activity.showDialog(0);
        } else {
            activity.showToast("无网络连接,请稍后重试!");
        }
    }
}
