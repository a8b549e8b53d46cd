/*
 * Opens the month drop-down, passing the clicked view along with the activity's month text, month
 * options and month adapter.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class FerryMainSecondFilterClickListener implements View.OnClickListener {
	final FerryMainActivity activity;
	FerryMainSecondFilterClickListener(FerryMainActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	activity.showDropDown(v, activity.monthView, activity.months, activity.monthAdapter);
}
}
