/*
 * Caches the three text views of one stat row for TempStatAdapter.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.TextView;

final class TempStatViewHolder {

	final TempStatAdapter adapter;

	TextView nameView;

	TextView tempView;

	TextView statusView;

	TempStatViewHolder(TempStatAdapter ad) {
		adapter = ad;
	}

}
