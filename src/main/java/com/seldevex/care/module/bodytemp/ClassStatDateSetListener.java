/*
 * Applies a date picked on the class statistics screen. Only the first callback after
 * ClassStatDateClickListener clears loading is handled. It updates the shown date, weekday and
 * calendar, then requests that day's class stats behind a loading indicator, or shows a no-network
 * toast.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.DatePicker;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.TimeUtil;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.NetworkUtil;

final class ClassStatDateSetListener implements
		android.app.DatePickerDialog.OnDateSetListener {

	final BodyTempClassStatListActivity activity;

	ClassStatDateSetListener(BodyTempClassStatListActivity act) {
		activity = act;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Unlike the other date-set listeners here, this one reloads even when the date is
		// unchanged.
		if (!activity.loading) {
			activity.loading = true;
			Log.d(">>>teacher care");
			
			activity.dateText.setText(year + "-" + (monthOfYear + 1) + "-"
					+ dayOfMonth);

			activity.calendar.set(year, monthOfYear, dayOfMonth);

			activity.year = year;

			activity.month = monthOfYear + 1;

			activity.day = dayOfMonth;
			
			activity.weekText.setText(TimeUtil.getWeekStr(activity.year
					+ "-" + activity.month + "-" + activity.day));
			if (NetworkUtil.isNetworkConnected(activity)) {
				UIHelp.showLoading(activity);
				// The timestamp is the calendar time in whole seconds.
				activity.requestClassStat((int) (activity.calendar
						.getTimeInMillis() / 1000));
			} else {
				activity.showToast("亲,没有网络,请打开网络");
			}
		}
	}
}
