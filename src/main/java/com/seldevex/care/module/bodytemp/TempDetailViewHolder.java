/*
 * Caches the four text views of one detail row so TempDetailAdapter need not look them up again.
 */
package com.seldevex.care.module.bodytemp;

import android.widget.TextView;

final class TempDetailViewHolder {

	final TempDetailAdapter adapter;

	TextView remarkView;
	
	TextView nameView;

	TextView tempView;

	TextView statusView;

	TempDetailViewHolder(TempDetailAdapter ad) {
		adapter = ad;
	}

}
