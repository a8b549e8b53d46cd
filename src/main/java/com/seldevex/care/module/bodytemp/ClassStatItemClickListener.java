/*
 * Handles taps on the class statistics list by logging the tapped position; nothing on screen or
 * in the data changes.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;
import android.widget.AdapterView;

import com.seldevex.care.common.utils.Log;

final class ClassStatItemClickListener implements
		AdapterView.OnItemClickListener {

	final BodyTempClassStatListActivity activity;

	ClassStatItemClickListener(BodyTempClassStatListActivity act) {
		activity = act;
	}

	public void onItemClick(AdapterView adapterview, View view, int position,
			long id) {
		Log.d(">>>position:" + position);
	}
}
