/*
 * Holds the three TextViews of one recycled ferry list row, together with the adapter that created
 * it.
 */
package com.seldevex.care.module.ferry;

import android.widget.TextView;

final class FerryListViewHolder {
	final FerryListAdapter adapter;

	TextView titleView;

	TextView startTimeView;

	TextView endTimeView;

	FerryListViewHolder(FerryListAdapter adapter) {
		this.adapter = adapter;
	}

}
