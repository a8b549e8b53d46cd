/*
 * Holds the three text views of one ferry class row, cached for reuse.
 */
package com.seldevex.care.module.ferry;

import android.widget.TextView;

final class FerryClassViewHolder {
	final FerryClassAdapter adapter;
	
	TextView titleView;
	TextView firstView;
	TextView secondView;
	
	FerryClassViewHolder(FerryClassAdapter adapter) {
		this.adapter = adapter;
	}
}
