/*
 * Item click listener for the search list screen; onItemClick takes no action for any tapped row.
 */
package com.seldevex.care.module.bodytemp;

import android.view.View;
import android.widget.AdapterView;

final class SearchListItemClickListener implements
		AdapterView.OnItemClickListener {

	final BodyTempSearchListActivity activity;

	SearchListItemClickListener(BodyTempSearchListActivity act) {
		activity = act;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
	}
}
