/*
 * Applies a date picked on the absence statistics screen. It ignores repeat callbacks and an
 * unchanged date. Otherwise it updates the shown date, weekday and calendar, then reloads absences
 * for that day.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.DatePicker;

import com.seldevex.care.common.utils.TimeUtil;

final class AbsenceDateSetListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	final BodyTempAbsenceStatActivity activity;

	AbsenceDateSetListener(BodyTempAbsenceStatActivity act) {
		activity = act;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// loading works as a one-shot latch that AbsenceDateClickListener resets, so only the
		// first callback after each click is handled.
		if (!activity.loading) {
			activity.loading = true;
			if (activity.year == year && activity.month == monthOfYear + 1
					&& activity.day == dayOfMonth) {
				return;
			} else {
				activity.dateText.setText(year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth);

				activity.calendar.set(year, monthOfYear, dayOfMonth);

				activity.year = year;

				activity.month = monthOfYear + 1;

				activity.day = dayOfMonth;
				activity.weekText.setText(TimeUtil.getWeekStr(activity.year
						+ "-" + activity.month + "-" + activity.day));
				// The timestamp is the calendar time in whole seconds; calendar.set leaves the
				// earlier time of day in place.
				activity.loadAbsence((int) (activity.calendar
						.getTimeInMillis() / 1000));
			}
		}
	}
}
