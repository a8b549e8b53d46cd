/*
 * Clears the loaded flag and then shows dialog 0, so that the next onDateSet call in
 * DatePickedListener is processed rather than skipped.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class ShowDatePickerListener implements View.OnClickListener {
	final FerryClassListActivity activity;
	ShowDatePickerListener(FerryClassListActivity act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		activity.loaded = false;
		activity.showDialog(0);
	}
}
