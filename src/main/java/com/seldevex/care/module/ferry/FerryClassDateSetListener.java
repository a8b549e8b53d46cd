/*
 * Applies a picked date to the ferry class screen: after the loaded gate, a date equal to the
 * stored year, 1-based month and day changes nothing; otherwise the date text, calendar, stored
 * fields and weekday label all move to the new date.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldevex.care.common.utils.TimeUtil;

final class FerryClassDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FerryClassActivity activity;
    
    FerryClassDateSetListener(FerryClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        if (activity.loaded) {
            return;
        }
        
        activity.loaded = true;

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
        // No request is made here; loadedPositions is emptied and every group is collapsed, so no
        // open group is left showing the old date.
        activity.loadedPositions.clear();
        for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
            activity.listView.collapseGroup(i);
        }
    }
}
