/*
 * Time-picker callback for the class statistics screen; onTimeSet ignores the chosen hour and
 * minute.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.TimePicker;

final class ClassStatTimeSetListener implements
		android.app.TimePickerDialog.OnTimeSetListener {

	final BodyTempClassStatListActivity activity;

	ClassStatTimeSetListener(BodyTempClassStatListActivity act) {
		activity = act;
	}

	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	}
}
