/*
 * Opens the body temperature search list when the search icon in BodyTempStatActivity's header is
 * clicked.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;

final class StatSearchClickListener implements View.OnClickListener {

	final BodyTempStatActivity activity;

	StatSearchClickListener(BodyTempStatActivity act) {
		activity = act;
	}

	public void onClick(View view) {
		activity.startActivity(BodyTempSearchListActivity.class);
	}
}
