/*
 * Opens the date picker of BodyTempAbsenceStatActivity when its date area is clicked; with no
 * network it shows a toast instead.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;

import com.seldevex.care.core.NetworkUtil;

final class AbsenceDateClickListener implements View.OnClickListener {

	final BodyTempAbsenceStatActivity activity;

	AbsenceDateClickListener(BodyTempAbsenceStatActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		if (NetworkUtil.isNetworkConnected(activity)) {
			// Clearing loading lets AbsenceDateSetListener handle the next date-set callback.
			activity.loading = false;
			activity.showDialog(0);
		} else {
			activity.showToast("无网络连接,请稍后重试!");
		}
	}
}
