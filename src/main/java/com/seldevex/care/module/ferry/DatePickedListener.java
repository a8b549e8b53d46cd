/*
 * Handles a date picked in the class list's date dialog: writes it to the date text, moves the
 * activity's calendar to that day, and requests records for it when a network is available, else
 * shows a toast.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.NetworkUtil;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final FerryClassListActivity activity;
	DatePickedListener(FerryClassListActivity act){
		activity = act;
	}

	/**
	 * Shows the chosen date and reloads the records for it.
	 */
	@Override
	public void onDateSet(DatePicker dp, int year, int month, int day) {
		// ShowDatePickerListener clears loaded before the dialog is shown, so only the first
		// onDateSet call for that showing gets past this check.
		if (activity.loaded) return;
		activity.loaded = true;
		
		Log.d(">>>teacher care");
		// DatePicker months count from 0, so a month of 2 is shown as 3, with no zero padding on
		// month or day.
		activity.dateText.setText(new StringBuilder().append(year)
				.append("-").append(month + 1).append("-")
				.append(day).toString());// set the date text
		activity.calendar.set(year, month, day);
		
		if(NetworkUtil.isNetworkAvailable(activity)){
			UIHelp.showLoading(activity);
			// Dividing by 1000 turns milliseconds into whole seconds, e.g. 1,500,000,000,000 ms
			// becomes 1,500,000,000.
			activity.requestRecords((int)(activity.calendar.getTimeInMillis()/1000));
		}
		else
		{
			activity.showToast("\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
		}
	}
}
