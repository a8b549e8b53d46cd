/*
 * Applies a date picked on BodyTempStatActivity. Later callbacks and an unchanged date do nothing.
 * Otherwise it updates the shown date and calendar, forgets which groups were loaded, collapses
 * every group and requests the new day's stats.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.DatePicker;

import com.seldevex.care.common.utils.TimeUtil;

final class StatDateSetListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	final BodyTempStatActivity activity;

	StatDateSetListener(BodyTempStatActivity act) {
		activity = act;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// dateSetPending stays true even when the date is unchanged, so later callbacks before the
		// next click are ignored.
		if (!activity.dateSetPending) {
			activity.dateSetPending = true;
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
				// 清除展开标记
				activity.expandedGroups.clear();
				// 全部收缩
				for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
					activity.groupListView.collapseGroup(i);
				}

				// Rows from the old date stay in groupDetails until a group is expanded again and
				// its new records arrive.
				activity.requestTempStat((int) (activity.calendar
						.getTimeInMillis() / 1000));
			}
		}
	}
}
