/*
 * Opens the detail screen for the tapped row, using the list position directly as the records
 * index, unlike the class list, which subtracts one.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.module.ferry.model.FerryInfo;

final class FerryListItemClickListener implements AdapterView.OnItemClickListener {
	final FerryListActivity activity;
	FerryListItemClickListener(FerryListActivity act){
		activity = act;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
		activity.openDetail((FerryInfo) activity.records.get(arg2));
	}
}
