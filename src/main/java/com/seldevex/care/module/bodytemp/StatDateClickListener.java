/*
 * Opens the date picker of BodyTempStatActivity when its date area is clicked. It first clears
 * dateSetPending so the chosen date is handled once; with no network it shows a toast instead.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;

import com.seldevex.care.core.NetworkUtil;

final class StatDateClickListener implements View.OnClickListener {

	final BodyTempStatActivity activity;

	StatDateClickListener(BodyTempStatActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		if (NetworkUtil.isNetworkConnected(activity)) {
			activity.dateSetPending = false;
			activity.showDialog(0);
		} else {
			activity.showToast("无网络连接,请稍后重试!");
		}
	}
}
