/*
 * Opens the year drop-down, passing the clicked view along with the activity's year text, year
 * options and year adapter.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class FerryMainFirstFilterClickListener implements View.OnClickListener {
	final FerryMainActivity activity;
	FerryMainFirstFilterClickListener(FerryMainActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	activity.showDropDown(v, activity.yearView, activity.years, activity.yearAdapter);
}
}
