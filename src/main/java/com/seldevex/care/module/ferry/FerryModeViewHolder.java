/*
 * Caches the name and two detail text views of one ferry mode row.
 */
package com.seldevex.care.module.ferry;

import android.widget.TextView;

final class FerryModeViewHolder {
	final FerryModeAdapter adapter;
	
	TextView nameView;
	TextView firstView;
	TextView secondView;
	
	FerryModeViewHolder(FerryModeAdapter adapter) {
		this.adapter = adapter;
	}
}
