/*
 * Opens FerryListActivity with the year and month currently shown on the main screen, sent as int
 * extras named "year" and "month".
 */
package com.seldevex.care.module.ferry;

import android.content.Intent;
import android.view.View;

final class FerryMainOpenListClickListener implements View.OnClickListener {
	final FerryMainActivity activity;
	FerryMainOpenListClickListener(FerryMainActivity act){
		activity = act;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity, FerryListActivity.class);
		// Both texts must parse as integers, otherwise parseInt throws NumberFormatException
		// before the screen opens.
		intent.putExtra("year", Integer.parseInt(activity.yearView.getText().toString()));
		intent.putExtra("month", Integer.parseInt(activity.monthView.getText().toString()));
		activity.startActivity(intent);		
	}
}
