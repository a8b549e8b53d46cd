/*
 * Caches the title, date, state and remark text views of one ferry record row.
 */
package com.seldevex.care.module.ferry;

import android.widget.TextView;

final class FerryRecordViewHolder {
	final FerryRecordAdapter adapter;
	
	TextView titleView;
	TextView dateView;
	TextView stateView;
	TextView remarkView;
	
	FerryRecordViewHolder(FerryRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
