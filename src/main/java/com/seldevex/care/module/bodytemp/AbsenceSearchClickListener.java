/*
 * Opens the body temperature search list when the absence screen's search control is clicked.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;

final class AbsenceSearchClickListener implements View.OnClickListener {

	final BodyTempAbsenceStatActivity activity;

	AbsenceSearchClickListener(BodyTempAbsenceStatActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.startActivity(BodyTempSearchListActivity.class);
	}
}
