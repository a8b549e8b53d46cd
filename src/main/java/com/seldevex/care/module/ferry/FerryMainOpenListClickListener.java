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
		// The list always opens for year 2014 and month 5, whatever filters are selected.
		intent.putExtra("year", 2014);
		intent.putExtra("month", 5);
		activity.startActivity(intent);		
	}
}
