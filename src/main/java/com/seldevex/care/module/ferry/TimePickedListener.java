/*
 * Time-set listener bound to a FerryClassListActivity; its onTimeSet takes no action on the chosen
 * time.
 */
package com.seldevex.care.module.ferry;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class TimePickedListener implements TimePickerDialog.OnTimeSetListener {
	final FerryClassListActivity activity;

	TimePickedListener(FerryClassListActivity act) {
		activity = act;
	}

	@Override
	public void onTimeSet(TimePicker arg0, int arg1, int arg2) {
	}
}
