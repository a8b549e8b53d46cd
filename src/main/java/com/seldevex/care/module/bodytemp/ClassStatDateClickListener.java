/*
 * Clears loading on BodyTempClassStatListActivity and shows its date picker, so that the next
 * date-set callback is handled.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;

final class ClassStatDateClickListener implements View.OnClickListener {

	final BodyTempClassStatListActivity activity;

	ClassStatDateClickListener(BodyTempClassStatListActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.loading = false;
		activity.showDialog(0);
	}
}
