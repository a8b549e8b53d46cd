/*
 * On refresh with the network up, clears the activity's loaded flag so its date-set listener acts
 * on the next pick, then shows dialog id 0; otherwise it shows a toast.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

import com.seldevex.care.core.NetworkUtil;

final class FerryClassRefreshClickListener implements View.OnClickListener {
    final FerryClassActivity activity;
    
    FerryClassRefreshClickListener(FerryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            activity.loaded = false;
            activity.showDialog(0);
        } else {
            activity.showToast("无网络连接,请稍后重试!");
        }
    }
}
