/*
 * Applies a picked date to the late/early screen and fetches its statistics at once. After the
 * isLoaded gate, a date equal to the stored year, 1-based month and dayOfMonth changes nothing;
 * otherwise the date text, calendar, stored fields and weekday label are updated before
 * submitStatistics gets the day in epoch seconds.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldevex.care.common.utils.TimeUtil;

final class LateEarlyLeftDateSetListener implements DatePickerDialog.OnDateSetListener {
    final LateEarlyLeftActivity activity;
    
    LateEarlyLeftDateSetListener(LateEarlyLeftActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        if (activity.isLoaded) {
            return;
        }
        
        activity.isLoaded = true;

        if (activity.year == year && activity.month == monthOfYear + 1 && activity.dayOfMonth == dayOfMonth) {
            return;
        }
        
        activity.dateText.setText(new StringBuilder().append(year).append("-")
                .append((monthOfYear + 1)).append("-").append(dayOfMonth).toString());
        // Calendar.set leaves the calendar's hour, minute and second as they were, so the seconds
        // value sent below depends on them too.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        
        activity.year = year;
        activity.month = monthOfYear + 1;
        activity.dayOfMonth = dayOfMonth;
        
        activity.weekText.setText(TimeUtil.getWeekStr("" + activity.year + "-" + activity.month + "-" + activity.dayOfMonth));
        activity.submitStatistics((int) (activity.calendar.getTimeInMillis() / 1000));
    }
}
