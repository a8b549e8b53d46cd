/*
 * Applies a picked date to the midday statistics screen. After the isLoaded gate, a date equal to
 * the stored year, 1-based month and day does nothing; otherwise the date text, calendar, stored
 * fields and weekday label move to the new date, loadedGroups is emptied and the statistics are
 * reloaded for that day in epoch seconds.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldevex.care.common.utils.TimeUtil;

final class MiddayStatDateSetListener implements DatePickerDialog.OnDateSetListener {
    final MiddayStatActivity activity;
    
    MiddayStatDateSetListener(MiddayStatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        if (activity.isLoaded) {
            return;
        }
        
        activity.isLoaded = true;

        if (activity.year == year && activity.month == monthOfYear + 1 && activity.day == dayOfMonth) {
            return;
        }
        
        activity.dateText.setText(new StringBuilder().append(year).append("-")
                .append((monthOfYear + 1)).append("-").append(dayOfMonth).toString());
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        
        activity.year = year;
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;
        
        activity.weekText.setText(TimeUtil.getWeekStr("" + activity.year + "-" + activity.month + "-" + activity.day));
        activity.loadedGroups.clear();
        MiddayStatActivity.reloadStats(activity, (int) (activity.calendar.getTimeInMillis() / 1000));
    }
}
