/*
 * Click listener whose onClick does nothing; it only holds its owning TrendsListAdapter.
 */
package com.seldevex.care.module.trends;

import android.view.View;

final class TrendsNoopClickListener implements android.view.View.OnClickListener {

	TrendsNoopClickListener(TrendsListAdapter adapter) {
		owner = adapter;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
	}

	final TrendsListAdapter owner;
}
