/*
 * Passes the clicked view, together with the activity, to FerryMainActivity.selectDayCell.
 */
package com.seldevex.care.module.ferry;

import android.view.View;

final class FerryMainFilterClickListener implements View.OnClickListener {
	final FerryMainActivity activity;
	FerryMainFilterClickListener(FerryMainActivity act){
		activity = act;
	}
@Override
public void onClick(View v) {
	FerryMainActivity.selectDayCell(activity, v);
}
}
