/*
 * Handles the date picked for the absence list: the first pick after the activity's loaded flag is
 * cleared shows the date, moves the shared calendar to it and, with a network, shows a loading
 * view and requests that day's records in epoch seconds; without one it shows a toast.
 */
package com.seldevex.care.module.ferry;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.seldevex.care.common.utils.UIHelp;
import com.seldevex.care.core.NetworkUtil;

final class AbsenceListDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AbsenceListActivity activity;
    
    AbsenceListDateSetListener(AbsenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
        if (activity.loaded) {
            return;
        }
        
        activity.loaded = true;
        
        // monthOfYear is zero-based, so index 2 is shown as month 3, while calendar.set takes the
        // index unchanged.
        activity.dateText.setText(new StringBuilder().append(year).append("-")
                .append((monthOfYear + 1)).append("-").append(dayOfMonth).toString());
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        
        if (NetworkUtil.isNetworkAvailable(activity)) {
            UIHelp.showLoading(activity);
            activity.requestRecords((int) (activity.calendar.getTimeInMillis() / 1000));
        } else {
            activity.showToast("亲,没有网络,请打开网络");
        }
    }
}
