/*
 * Opens the detail screen for a tapped row of the class list, shifting the list position down by
 * one so that row 1 maps to records index 0.
 */
package com.seldevex.care.module.ferry;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.utils.Log;
import com.seldevex.care.module.ferry.model.FerryInfo;

final class ClassItemClickListener implements AdapterView.OnItemClickListener {
	final FerryClassListActivity activity;
	ClassItemClickListener(FerryClassListActivity act){
		activity = act;
	}
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
    	Log.d(">>>position:" + position);
		// Position 0 and below open nothing; a tap at position 3 passes records.get(2) to
		// openDetail.
		if (position <= 0) {
			return;
		}
		activity.openDetail((FerryInfo) activity.records.get(position - 1));
	}
}
